// Stand-in for the_vault's MenuTab: a tab of the Vault Options menu.
package iskallia.vault.client.gui.screen.options;

import iskallia.vault.client.atlas.TextureAtlasRegion;

public interface MenuTab {
    String name();

    String displayName();

    TextureAtlasRegion icon();
}
