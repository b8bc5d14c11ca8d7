/*
 * Checks that the addon's entries in the client catalogue write to the saved config as they
 * change, and that resetting them can be undone. AccessibilityScreenOptionsTest.fresh supplies a
 * default config and is called again in finally so later tests start from defaults. saved checks
 * the stored JSON for a fragment.
 */
package hu.sellalix.vaultdisplay.client.options;

import static hu.sellalix.vaultdisplay.client.options.AccessibilityScreenOptionsTest.saved;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import iskallia.vault.client.gui.screen.options.entry.CycleEntry;
import iskallia.vault.client.gui.screen.options.entry.OptionEntry;
import iskallia.vault.client.gui.screen.options.entry.OptionsCatalogue;
import iskallia.vault.client.gui.screen.options.entry.SliderEntry;
import iskallia.vault.client.gui.screen.options.entry.ToggleEntry;
import iskallia.vault.client.gui.screen.options.page.EntriesTabPage;

import java.util.List;

import org.junit.jupiter.api.Test;

class VaultDisplayOptionsTest {

    @Test
    void catalogueEntriesSaveResetAndUndo() throws Exception {
        VaultDisplayConfig c = AccessibilityScreenOptionsTest.fresh();
        try {
            List<OptionEntry> all = OptionsCatalogue.clientEntries();
            assertEquals("totem_particles", all.get(0).id());
            // The catalogue holds two entries ahead of the addon's, starting with totem_particles,
            // so the addon's part starts at index 2 and must match VaultDisplayOptions.entries in
            // order.
            List<OptionEntry> ours = all.subList(2, all.size());
            assertEquals(VaultDisplayOptions.entries().stream().map(OptionEntry::id).toList(),
                    ours.stream().map(OptionEntry::id).toList());
            assertTrue(ours.stream().allMatch(e -> e.tab().displayName().equals("Vault Display")));
            assertFalse(ours.stream().anyMatch(OptionEntry::isChanged));

            ((ToggleEntry) ours.get(0)).flip();
            assertTrue(saved("\"elixirParticlesHidden\": true"));
            SliderEntry length = (SliderEntry) ours.get(5);
            // set only moves the slider and leaves the saved length at 64. commit then stores 37.6
            // rounded to 38.
            length.set(37.6);
            assertTrue(saved("\"trailLength\": 64"));
            length.commit();
            assertTrue(saved("\"trailLength\": 38"));
            ((CycleEntry) ours.get(6)).next();
            assertTrue(saved("\"trailKeyMode\": \"HOLD\""));
            // Three entries have changed: the toggle, the slider and the cycle.
            assertEquals(3, ours.stream().filter(OptionEntry::isChanged).count());

            // resetEntries puts the defaults back at once: particles shown, the key mode no longer
            // HOLD, length 64. The Runnable it returns restores all three changed values.
            Runnable undo = EntriesTabPage.resetEntries(ours);
            assertFalse(c.elixirParticlesHidden || c.trailKeyIsHold() || ours.stream().anyMatch(OptionEntry::isChanged));
            assertTrue(saved("\"trailLength\": 64"));
            undo.run();
            assertTrue(c.elixirParticlesHidden && c.trailKeyIsHold() && c.trailLength == 38);
        } finally {
            AccessibilityScreenOptionsTest.fresh();
        }
    }
}
