// Stand-in for Forge's ModList: which mods are loaded (a test may change LOADED).
package net.minecraftforge.fml;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ModList {
    public static final Set<String> LOADED = ConcurrentHashMap.newKeySet();
    private static final ModList INSTANCE = new ModList();

    static {
        LOADED.add("vaultdisplay");
        LOADED.add("the_vault");
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return LOADED.contains(modId);
    }
}
