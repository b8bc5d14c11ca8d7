// Stand-in for Minecraft's GuiComponent: records the texture blits it is asked for.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;

/**
 * Only records blits in a shared list; Minecraft draws them.
 */
public abstract class GuiComponent {
    public record Blit(int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}

    public static final List<Blit> BLITS = new ArrayList<>();

    /** blit */
    public static void m_93133_(PoseStack poseStack, int x, int y, float u, float v, int width, int height,
                                int textureWidth, int textureHeight) {
        BLITS.add(new Blit(x, y, u, v, width, height, textureWidth, textureHeight));
    }
}
