// Stand-in for Forge's LoadingModList: the mod files found at launch; only the_vault's is known.
package net.minecraftforge.fml.loading;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.moddiscovery.ModFile;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

public class LoadingModList {
    private static final LoadingModList INSTANCE = new LoadingModList();
    private final ModFileInfo theVault = new ModFileInfo(new ModFile("iskallia/"));

    public static LoadingModList get() {
        return INSTANCE;
    }

    /** the_vault's file while ModList lists it as loaded; null for any other id. */
    public ModFileInfo getModFileById(String modId) {
        return "the_vault".equals(modId) && ModList.get().isLoaded(modId) ? theVault : null;
    }
}
