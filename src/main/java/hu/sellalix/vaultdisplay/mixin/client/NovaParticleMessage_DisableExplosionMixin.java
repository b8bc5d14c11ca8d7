/*
 * Cancels Nova explosion particle spawning whenever the config flag is set.
 */
package hu.sellalix.vaultdisplay.mixin.client;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import iskallia.vault.network.message.NovaParticleMessage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Optionally suppresses the Nova explosion particles, controlled by
 * {@link hu.sellalix.vaultdisplay.config.VaultDisplayConfig} field {@code novaEffectsHidden}.
 */
@Mixin(value = NovaParticleMessage.class, remap = false)
public class NovaParticleMessage_DisableExplosionMixin {

    /**
     * One handler covers both methods at their start; cancelling there skips the whole body of
     * whichever method was called.
     */
    @Inject(
            method = {"spawnParticles", "spawnForKind"},
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void vaultdisplay$disableNovaExplosion(CallbackInfo ci) {
        // The flag is read on every call, so toggling it takes effect at once.
        if (VaultDisplayConfig.get().novaEffectsHidden) {
            ci.cancel();
        }
    }
}
