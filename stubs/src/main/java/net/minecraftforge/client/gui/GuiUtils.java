// Stand-in for Forge's GuiUtils: records the gradient rectangles it is asked to draw.
package net.minecraftforge.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.math.Matrix4f;

public class GuiUtils {
    public record GradientRect(Matrix4f matrix, int zLevel, int left, int top, int right, int bottom,
                               int startColor, int endColor) {}

    public static final List<GradientRect> GRADIENTS = new ArrayList<>();

    /**
     * Draws nothing, unlike Forge's; it only records the call in GRADIENTS.
     */
    public static void drawGradientRect(Matrix4f matrix, int zLevel, int left, int top, int right, int bottom,
                                        int startColor, int endColor) {
        GRADIENTS.add(new GradientRect(matrix, zLevel, left, top, right, bottom, startColor, endColor));
    }
}
