// Stand-in for the_vault's ScreenTextures: sprite regions of its screen atlas.
package iskallia.vault.client.gui.framework;

import iskallia.vault.VaultMod;
import iskallia.vault.client.atlas.TextureAtlasRegion;
import iskallia.vault.init.ModTextureAtlases;

/**
 * Three sprite regions on the screen atlas, each built once from a the_vault path.
 */
public final class ScreenTextures {
    public static final TextureAtlasRegion TAB_BACKGROUND_RIGHT = region("gui/screen/tab_background_right");
    public static final TextureAtlasRegion TAB_BACKGROUND_RIGHT_SELECTED = region("gui/screen/tab_background_right_selected");
    public static final TextureAtlasRegion TAB_ICON_GREED = region("gui/screen/tab_icon_greed");

    private static TextureAtlasRegion region(String path) {
        return TextureAtlasRegion.of(ModTextureAtlases.SCREEN, VaultMod.id(path));
    }
}
