// Stand-in for the_vault's OptionsCatalogue: the_vault's own client option entries.
package iskallia.vault.client.gui.screen.options.entry;

import iskallia.vault.client.gui.screen.options.OptionsMenuTab;
import java.util.ArrayList;
import java.util.List;

public final class OptionsCatalogue {
    /** The values the_vault's two stand-in entries write. */
    public static boolean totemParticles = true;
    public static boolean vaultMapKeyHold = false;

    /** A new mutable list on every call. */
    public static List<OptionEntry> clientEntries() {
        List<OptionEntry> entries = new ArrayList<>();
        entries.add(new ToggleEntry("totem_particles", OptionsMenuTab.ACCESSIBILITY, "Particles", "Totem Particles",
                "The totem fountain and range ring.", () -> totemParticles, v -> totemParticles = v, true));
        entries.add(new ToggleEntry("vault_map_hold", OptionsMenuTab.INTERFACE, "Vault Map", "Hold For Map",
                "Shows the vault map only while its key is held.", () -> vaultMapKeyHold, v -> vaultMapKeyHold = v, false));
        return entries;
    }
}
