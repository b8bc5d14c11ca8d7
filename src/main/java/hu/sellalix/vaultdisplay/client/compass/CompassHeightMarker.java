package hu.sellalix.vaultdisplay.client.compass;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.math.Matrix4f;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import iskallia.vault.client.gui.screen.custom.UIColors;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraftforge.client.gui.GuiUtils;

/**
 * A small arrow pointing up or down when the compass target is above or
 * below the player, with a gradient shading over the 16x16 module behind it.
 */
public final class CompassHeightMarker {
    /** Side length of the area the marker is drawn over. */
    private static final int MODULE_SIZE = 16;

    private static final int ARROW_WIDTH = 8;
    private static final int ARROW_HEIGHT = 4;

    private static final int RGB_ABOVE = 0x7BE86F;
    private static final int RGB_BELOW = 0xFF5555;

    /**
     * 176 is 0xB0, so color(SHADE_ALPHA, true) is 0xB07BE86F, the same value as CompassSlotTint's
     * COLOR_ABOVE.
     */
    private static final int SHADE_ALPHA = 176;

    /**
     * Shifted into the top byte with no RGB, this gives 0x80000000, black at about half alpha.
     */
    private static final int OUTLINE_ALPHA = 128;
    private static final int TRANSPARENT = 0x00000000;

    private CompassHeightMarker() {}

    /**
     * Draws nothing when the option is off or the target is level or unknown. All coordinates are
     * relative to the module's top-left corner.
     */
    public static void render(PoseStack poseStack) {
        if (!VaultDisplayConfig.get().compassHeightMarker) return;
        CompassTargetView.Height height = CompassTargetView.read();
        if (height == null || height == CompassTargetView.Height.LEVEL) return;

        boolean up = height == CompassTargetView.Height.ABOVE;
        // drawn without depth testing; restored at the end
        RenderSystem.m_69465_();
        poseStack.m_85836_();
        // lift the marker above the geometry it is drawn over
        poseStack.m_85837_(0.0, 0.0, 150.0);
        drawShading(poseStack, up);

        // Centers the arrow: (16 - 8) / 2 = 4. An upward arrow takes the four rows above the
        // module (y = -4), a downward one the rows just below it (y = 16).
        int x = (MODULE_SIZE - ARROW_WIDTH) / 2;
        int y = up ? -ARROW_HEIGHT : MODULE_SIZE;

        // outline first, one pixel larger, then the colored arrow on top of it
        drawArrow(poseStack, x - 1, up ? y - 1 : y, ARROW_WIDTH + 2,
                ARROW_HEIGHT + 1, up, OUTLINE_ALPHA << 24);
        // The 10x5 outline shows one pixel left and right of the 8x4 arrow and one beyond its tip.
        // An upward outline starts a row higher; a downward one ends a row lower.
        drawArrow(poseStack, x, y, ARROW_WIDTH, ARROW_HEIGHT, up, color(SHADE_ALPHA, up));

        poseStack.m_85849_();
        RenderSystem.m_69482_();
    }

    /** A module-wide gradient, opaque on the side the target lies. */
    private static void drawShading(PoseStack poseStack, boolean up) {
        int color = color(SHADE_ALPHA, up);
        Matrix4f matrix = poseStack.m_85850_().m_85861_();
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder bufferBuilder = tesselator.m_85915_();
        MultiBufferSource.BufferSource bufferSource =
                MultiBufferSource.m_109898_(bufferBuilder);
        // The start color is the top edge and the end color the bottom, so an upward target colors
        // the top of the module.
        GuiUtils.drawGradientRect(matrix, -99, 0, 0, MODULE_SIZE, MODULE_SIZE,
                up ? color : TRANSPARENT, up ? TRANSPARENT : color);
        bufferSource.m_109911_();
    }

    /**
     * The alpha must be 0-255. It is shifted into the top byte and ORed over the 24-bit RGB.
     */
    private static int color(int alpha, boolean up) {
        return (alpha << 24) | (up ? RGB_ABOVE : RGB_BELOW);
    }

    /**
     * A triangle as stacked one-pixel rows; {@code inset} narrows each row
     * from both sides by that much.
     */
    private static void drawArrow(PoseStack poseStack, int x, int y, int width,
                                  int height, boolean up, int color) {
        for (int row = 0; row < height; row++) {
            // an upward arrow narrows toward its top row, a downward one toward its bottom row
            int inset = up ? height - 1 - row : row;
            // For the 8x4 upward arrow, row 0 has inset 3 and is 2 pixels wide, and row 3 has
            // inset 0 and is 8 wide.
            int rowWidth = width - inset * 2;
            // Rows of zero or negative width are skipped, so an arrow taller than width / 2 keeps
            // only its wider rows.
            if (rowWidth > 0) {
                UIColors.fill(poseStack, x + inset, y + row, rowWidth, 1, color);
            }
        }
    }
}
