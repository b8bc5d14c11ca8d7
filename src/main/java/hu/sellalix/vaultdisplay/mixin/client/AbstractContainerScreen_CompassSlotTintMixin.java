/*
 * Hooks the end of AbstractContainerScreen.renderSlot and passes the same pose stack and slot to
 * CompassSlotTint.render, which tints the slot when it holds the compass.
 */
package hu.sellalix.vaultdisplay.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import hu.sellalix.vaultdisplay.client.compass.CompassSlotTint;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tints the compass's inventory slot after the slot is drawn, as the hotbar tint does.
 */
@Mixin(AbstractContainerScreen.class)
public class AbstractContainerScreen_CompassSlotTintMixin {

    /**
     * The TAIL injection runs after the slot's item has been drawn, so the tint lies over it.
     */
    @Inject(method = "renderSlot", at = @At("TAIL"))
    private void vaultdisplay$tintCompassSlot(PoseStack poseStack, Slot slot, CallbackInfo ci) {
        CompassSlotTint.render(poseStack, slot);
    }
}
