package hu.sellalix.vaultdisplay.mixin.client;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import iskallia.vault.block.render.TotemGlowRenderer;
import iskallia.vault.block.render.TotemManaRegenRenderer;
import iskallia.vault.block.render.TotemMobDamageRenderer;
import iskallia.vault.block.render.TotemRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Drawn every frame by their own renderers, not spawned as particles, so the
 * fountain and the range ring options do not reach them. Cancelling the
 * render calls leaves everything else of the totem untouched.
 */
@Mixin(value = {
        TotemRenderer.class,
        TotemGlowRenderer.class,
        TotemMobDamageRenderer.class,
        TotemManaRegenRenderer.class
}, remap = false)
public class TotemRenderers_DisableEffectsMixin {

    // Cancelling draws nothing from these renderers for that frame, and the option is read on
    // every call. One mixin covers four classes, so each of them must have this method.
    @Inject(method = "m_6922_", at = @At("HEAD"), cancellable = true, remap = false)
    private void vaultdisplay$disableTotemRenderEffects(CallbackInfo ci) {
        if (VaultDisplayConfig.get().totemEffectsHidden) {
            ci.cancel();
        }
    }
}
