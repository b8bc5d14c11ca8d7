package hu.sellalix.vaultdisplay.mixin.client;

import iskallia.vault.client.gui.screen.player.legacy.SplitTabContent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Adjusts the footer layout in {@code SplitTabContent#renderModern}: a shorter board, and
 * shifted footer text and button. All adjustments are optional ({@code require = 0}).
 */
@Mixin(value = SplitTabContent.class, remap = false)
public abstract class SplitTabContent_FooterLayoutMixin {

    /**
     * All shifts are in the same units as the arguments they adjust. Negative Y values move
     * content up.
     */
    private static final int FOOTER_GROWTH = 5;
    private static final float TEXT_SHIFT = -6.0f;
    private static final float BUTTON_SHIFT_Y = -5.0f;
    private static final float BUTTON_SHIFT_X = 3.0f;

    /** Shrinks the board height by the footer growth. */
    @ModifyArg(method = "renderModern", at = @At(value = "INVOKE", target = "Ljava/lang/Math;max(II)I", ordinal = 1),
            index = 1, require = 0, remap = false)
    private int vaultdisplay$shorterBoard(int height) {
        // Ordinal 1 is the second Math.max(int, int) call in renderModern, and index 1 is its
        // second argument. Example: 200 becomes 195. With require = 0, a missing match leaves the
        // height unchanged without error.
        return height - FOOTER_GROWTH;
    }

    /** Moves the footer text's y position. */
    @ModifyArg(method = "renderModern", at = @At(value = "INVOKE",
            target = "Liskallia/vault/client/gui/screen/options/ui/OptionsCanvas;text(Ljava/lang/String;FFIZ)V", ordinal = 0),
            index = 2, require = 0, remap = false)
    private float vaultdisplay$centreFooterText(float y) {
        // Index 2 of text(String, float, float, int, boolean) is its second float argument.
        // Example: 100 becomes 94.
        return y + TEXT_SHIFT;
    }

    /** Moves the footer button's x position. */
    @ModifyArg(method = "renderModern", at = @At(value = "INVOKE",
            target = "Liskallia/vault/client/gui/screen/options/ui/OptionsWidgets;button(Ljava/lang/String;Ljava/lang/String;FFFF)Liskallia/vault/client/gui/screen/options/ui/OptionsWidgets$Button;", ordinal = 0),
            index = 2, require = 0, remap = false)
    private float vaultdisplay$alignCentreButton(float x) {
        // This handler and the next one modify the same first button call (ordinal 0). Index 2 is
        // its first float, index 3 its second. Example: 50 becomes 53.
        return x + BUTTON_SHIFT_X;
    }

    /** Moves the footer button's y position. */
    @ModifyArg(method = "renderModern", at = @At(value = "INVOKE",
            target = "Liskallia/vault/client/gui/screen/options/ui/OptionsWidgets;button(Ljava/lang/String;Ljava/lang/String;FFFF)Liskallia/vault/client/gui/screen/options/ui/OptionsWidgets$Button;", ordinal = 0),
            index = 3, require = 0, remap = false)
    private float vaultdisplay$centreButton(float y) {
        // The button moves up by 5, one less than the text's 6. Example: 120 becomes 115.
        return y + BUTTON_SHIFT_Y;
    }
}
