// Stand-in for the_vault's OptionsMenuTab: the Vault Options menu's own tabs.
package iskallia.vault.client.gui.screen.options;

import iskallia.vault.VaultMod;
import iskallia.vault.client.atlas.TextureAtlasRegion;
import iskallia.vault.init.ModTextureAtlases;
import java.util.Locale;

/**
 * Each tab's icon comes from its lowercased name, so HUD gives gui/screen/options/hud.
 */
public enum OptionsMenuTab implements MenuTab {
    GAMEPLAY("Gameplay"), INTERFACE("Interface"), HUD("HUD"),
    ACCESSIBILITY("Accessibility"), AUDIO("Audio"), PRIVACY("Privacy");

    private final String displayName;

    OptionsMenuTab(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String displayName() {
        return this.displayName;
    }

    @Override
    public TextureAtlasRegion icon() {
        return TextureAtlasRegion.of(ModTextureAtlases.SCREEN,
                VaultMod.id("gui/screen/options/" + this.name().toLowerCase(Locale.ROOT)));
    }
}
