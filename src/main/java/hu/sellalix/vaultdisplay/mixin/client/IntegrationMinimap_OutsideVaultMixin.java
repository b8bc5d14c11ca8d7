/*
 * Controls the vault's minimap integration tick using state kept in MinimapOutsideVault. Inside a
 * vault the tick always runs and the entry is recorded. Outside a vault it is cancelled, except on
 * ticks where leftVault reports that the exit tick should pass.
 */
package hu.sellalix.vaultdisplay.mixin.client;

import hu.sellalix.vaultdisplay.client.minimap.MinimapOutsideVault;
import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import iskallia.vault.core.vault.ClientVaults;
import iskallia.vault.integration.IntegrationMinimap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips the vault's minimap tick outside a vault, once the tick right after
 * leaving one has been let through.
 */
@Mixin(value = IntegrationMinimap.class, remap = false)
public class IntegrationMinimap_OutsideVaultMixin {

    @Inject(method = "onClientTick", at = @At("HEAD"), cancellable = true, remap = false)
    private static void vaultdisplay$leaveMinimapAlone(CallbackInfo ci) {
        // With the fix off, forget resets the tracked state and the tick always runs, so no
        // leftover state is used when the fix is turned back on.
        if (!VaultDisplayConfig.get().minimapOutsideVaultFix) {
            MinimapOutsideVault.forget();
            return;
        }
        if (ClientVaults.getActive().isPresent()) {
            MinimapOutsideVault.enteredVault();
            return;
        }
        // A true result lets this tick run normally, which is how the tick right after leaving a
        // vault still reaches the integration.
        if (MinimapOutsideVault.leftVault()) {
            return;
        }
        // reportOnce is called on every cancelled tick; the cancel is what stops the integration's
        // tick body from running outside a vault.
        MinimapOutsideVault.reportOnce();
        ci.cancel();
    }
}
