// Stand-in for the_vault's UIColors: records the rectangles it is asked to fill.
package iskallia.vault.client.gui.screen.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;

public final class UIColors {
    public record Rect(int x, int y, int width, int height, int radius, int color) {}

    /** Every rectangle asked for, in order; radius 0 for plain fills. */
    public static final List<Rect> FILLS = new ArrayList<>();

    public static void fill(PoseStack poseStack, int x, int y, int width, int height, int color) {
        FILLS.add(new Rect(x, y, width, height, 0, color));
    }

    public static void drawRoundedRect(PoseStack poseStack, int x, int y, int width, int height, int radius, int color) {
        FILLS.add(new Rect(x, y, width, height, radius, color));
    }
}
