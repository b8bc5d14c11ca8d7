// Stand-in for Forge's ForgeRegistry: a name-to-value registry that a test or the host fills.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public void register(ResourceLocation key, V value) {
        entries.put(key, value);
    }

    /** The registered value, or null when nothing is registered under this name. */
    public V getValue(ResourceLocation key) {
        return entries.get(key);
    }
}
