package hu.sellalix.vaultdisplay.mixin.client;

import hu.sellalix.vaultdisplay.client.options.AddonTabs;
import hu.sellalix.vaultdisplay.client.options.VaultDisplayOptions;

import iskallia.vault.client.gui.screen.options.MenuTab;
import iskallia.vault.client.gui.screen.options.OptionsMenu;
import iskallia.vault.client.gui.screen.options.entry.OptionEntry;
import iskallia.vault.client.gui.screen.options.page.SearchPage;
import iskallia.vault.client.gui.screen.options.row.HintRow;
import iskallia.vault.client.gui.screen.options.row.OptionsRow;

import java.util.List;
import java.util.Locale;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds search results from the addon tabs to TheVault's search page.
 */
@Mixin(value = SearchPage.class, remap = false)
public abstract class SearchPage_VaultDisplayTabsMixin {

    @Shadow
    @Final
    private List<OptionEntry> entries;

    @Shadow
    @Final
    private String query;

    @Inject(method = "rows", at = @At("RETURN"), remap = false)
    private void vaultdisplay$addAddonResults(OptionsMenu menu, CallbackInfoReturnable<List<OptionsRow>> cir) {
        // Only add results when the VaultDisplay tab leads the addon tabs.
        List<MenuTab> tabs = AddonTabs.of(entries);
        if (!AddonTabs.leads(tabs, VaultDisplayOptions.TAB)) return;

        // Locale.ROOT keeps lower-casing independent of the user's locale, so matching behaves the
        // same everywhere.
        String needle = query.trim().toLowerCase(Locale.ROOT);
        List<OptionsRow> found = AddonTabs.searchRows(tabs, entries, needle);
        // With no matches, TheVault's rows stay as they are, including any "no results" hint.
        if (found.isEmpty()) return;

        // A lone hint row is the "no results" placeholder; drop it once there are real results.
        List<OptionsRow> rows = cir.getReturnValue();
        if (rows.size() == 1 && rows.get(0) instanceof HintRow) {
            rows.clear();
        }
        // Addon results follow TheVault's own rows. This relies on the returned list being
        // mutable.
        rows.addAll(found);
    }
}
