/*
 * Cancels the Arcane Nova message's particle spawning at its very start while nova effects are
 * hidden, so the message spawns no particles at all. When the flag is off, the method runs
 * unchanged.
 */
package hu.sellalix.vaultdisplay.mixin.client;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import iskallia.vault.network.message.ArcaneNovaParticleMessage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ArcaneNovaParticleMessage.class, remap = false)
public class ArcaneNovaParticleMessage_DisableExplosionMixin {

    @Inject(method = "spawnParticles", at = @At("HEAD"), cancellable = true, remap = false)
    private static void vaultdisplay$disableArcaneNovaExplosion(CallbackInfo ci) {
        // The flag is read on every call, so flipping the Nova Effects toggle applies to the next
        // message received.
        if (VaultDisplayConfig.get().novaEffectsHidden) {
            ci.cancel();
        }
    }
}
