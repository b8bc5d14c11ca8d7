/*
 * Overrides the render type getter shared by five nova particle classes. While nova effects are
 * hidden, the getter returns a fixed vanilla render type instead of the particle's own. Only the
 * drawing path changes; the abilities that spawn these particles are untouched.
 */
package hu.sellalix.vaultdisplay.mixin.client;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import iskallia.vault.client.particles.NovaDotParticle;
import iskallia.vault.client.particles.NovaExplosionCloudParticle;
import iskallia.vault.client.particles.NovaExplosionParticle;
import iskallia.vault.client.particles.NovaExplosionWaveParticle;
import iskallia.vault.client.particles.NovaSpeedParticle;

import net.minecraft.client.particle.ParticleRenderType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Swaps the render type of the nova particles while nova effects are hidden,
 * without touching the abilities themselves.
 */
@Mixin(value = {
        NovaExplosionParticle.class,
        NovaExplosionWaveParticle.class,
        NovaExplosionCloudParticle.class,
        NovaDotParticle.class,
        NovaSpeedParticle.class
}, remap = false)
public class NovaParticles_DisableRenderMixin {

    // The target is named by its runtime method name with remap off, so this string must match the
    // runtime name exactly. The one injector applies to all five listed classes.
    @Inject(method = "m_7556_", at = @At("HEAD"), cancellable = true, remap = false)
    private void vaultdisplay$disableNovaParticleRender(CallbackInfoReturnable<ParticleRenderType> cir) {
        if (VaultDisplayConfig.get().novaEffectsHidden) {
            // On a cancellable returnable callback, setReturnValue also cancels the original
            // method, so the particle's own render type is never computed while the flag is on.
            cir.setReturnValue(ParticleRenderType.f_107434_);
        }
    }
}
