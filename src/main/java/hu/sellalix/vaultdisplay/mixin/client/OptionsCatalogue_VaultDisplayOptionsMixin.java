/*
 * Appends VaultDisplay's option entries to TheVault's client options list as it is returned.
 */
package hu.sellalix.vaultdisplay.mixin.client;

import hu.sellalix.vaultdisplay.client.options.VaultDisplayOptions;

import iskallia.vault.client.gui.screen.options.entry.OptionEntry;
import iskallia.vault.client.gui.screen.options.entry.OptionsCatalogue;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Appends VaultDisplay's option entries to the list returned by
 * {@link OptionsCatalogue#clientEntries()}.
 */
@Mixin(value = OptionsCatalogue.class, remap = false)
public abstract class OptionsCatalogue_VaultDisplayOptionsMixin {

    @Inject(method = "clientEntries", at = @At("RETURN"), remap = false)
    private static void vaultdisplay$addOptions(CallbackInfoReturnable<List<OptionEntry>> cir) {
        // Adds to the returned list in place, so that list must be mutable; entries() is called
        // again on every call of clientEntries.
        cir.getReturnValue().addAll(VaultDisplayOptions.entries());
    }
}
