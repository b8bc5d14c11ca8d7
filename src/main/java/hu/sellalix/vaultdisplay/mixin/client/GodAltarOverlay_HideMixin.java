/*
 * Suppresses the stock god altar overlay by cancelling its render call at the start whenever this
 * mod's god altar HUD is enabled. With that HUD disabled, the original overlay draws as before.
 */
package hu.sellalix.vaultdisplay.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import hu.sellalix.vaultdisplay.config.GodAltarHudSettings;

import iskallia.vault.client.gui.overlay.GodAltarOverlay;

import net.minecraftforge.client.gui.ForgeIngameGui;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hides the stock god altar overlay while the god altar HUD is enabled.
 */
@Mixin(value = GodAltarOverlay.class, remap = false)
public class GodAltarOverlay_HideMixin {

    /**
     * The handler copies render's full parameter list so it matches the target signature. None of
     * those parameters are read.
     */
    @Inject(method = "render", at = @At("HEAD"), cancellable = true, remap = false)
    private void vaultdisplay$hideOriginal(ForgeIngameGui gui, PoseStack poseStack, float partialTicks, int width, int height, CallbackInfo ci) {
        if (GodAltarHudSettings.get().enabled) {
            ci.cancel();
        }
    }
}
