/*
 * Checks the options search page against the full client catalogue. The search helper builds a
 * SearchPage for a query and flattens its rows to strings. The expected lists show vault matches
 * first, then a "Vault Display" section heading followed by the addon's matches, or a single hint
 * line when nothing matches.
 */
package hu.sellalix.vaultdisplay.client.options;

import static org.junit.jupiter.api.Assertions.assertEquals;

import iskallia.vault.client.gui.screen.options.entry.OptionEntry;
import iskallia.vault.client.gui.screen.options.entry.OptionsCatalogue;
import iskallia.vault.client.gui.screen.options.entry.ToggleEntry;
import iskallia.vault.client.gui.screen.options.page.SearchPage;
import iskallia.vault.client.gui.screen.options.row.EntryRow;
import iskallia.vault.client.gui.screen.options.row.HintRow;
import iskallia.vault.client.gui.screen.options.row.SectionRow;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Host;

class AddonSearchTest {

    /**
     * Entry rows become their id and section rows "# " plus their title. Every other row is cast
     * to HintRow, so any other row type would throw ClassCastException here.
     */
    static List<String> search(List<OptionEntry> entries, String query) {
        return new SearchPage(entries, query).rows(null).stream().map(r -> r instanceof EntryRow e ? e.entry().id()
                : r instanceof SectionRow s ? "# " + s.title() : ((HintRow) r).text()).toList();
    }

    @Test
    void addonEntriesMatchingTheQueryFollowTheVaultResults() {
        Host.boot();
        List<OptionEntry> entries = OptionsCatalogue.clientEntries();
        // The leading space and the capitals in the query still match the lower-case id.
        assertEquals(List.of("# Vault Display", "vaultdisplay_minimap_outside_vaults"), search(entries, " Minimap OUTSIDE"));
        assertEquals(List.of("totem_particles", "# Vault Display", "vaultdisplay_elixir_particles",
                "vaultdisplay_totem_effects"), search(entries, "particles"));
        assertEquals(List.of("No settings match \"zzz\"."), search(entries, "zzz"));

        List<OptionEntry> otherModLeads = new ArrayList<>(entries);
        // Once another addon's tab has an entry in the list, the Vault Display matches for
        // "particles" drop out and only the vault result stays.
        otherModLeads.add(new ToggleEntry("a", new AddonTab("another", "Another", "x"), "", "A", "", () -> true, v -> { }, true));
        assertEquals(List.of("totem_particles"), search(otherModLeads, "particles"));
    }
}
