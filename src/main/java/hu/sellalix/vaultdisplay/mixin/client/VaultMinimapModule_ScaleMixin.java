/*
 * Hooks the return of the minimap module's getScale and multiplies the result by the configured
 * minimap scale, which is read from VaultDisplayConfig on every call.
 */
package hu.sellalix.vaultdisplay.mixin.client;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import iskallia.vault.client.render.hud.module.vault.VaultMinimapModule;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Multiplies the scale returned by {@code getScale} by the user's
 * {@code minimapScale}.
 */
@Mixin(value = VaultMinimapModule.class, remap = false)
public abstract class VaultMinimapModule_ScaleMixin {

    @Inject(method = "getScale", at = @At("RETURN"), cancellable = true, remap = false)
    private void vaultdisplay$scaleMinimap(CallbackInfoReturnable<Float> cir) {
        float multiplier = VaultDisplayConfig.get().clampedMinimapScale();
        // A multiplier of exactly 1.0 leaves the original value alone; otherwise a base scale of
        // 2.0 with a multiplier of 1.5 returns 3.0.
        if (multiplier != 1.0F) {
            cir.setReturnValue(cir.getReturnValueF() * multiplier);
        }
    }
}
