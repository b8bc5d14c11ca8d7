// Stand-in for the_vault's MinedBlocksStat: blocks mined by block id, with their counts.
package iskallia.vault.core.vault.stat;

import iskallia.vault.core.data.DataObject;
import iskallia.vault.core.data.FieldKey;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class MinedBlocksStat {
    /** Fed by tests. */
    public final Map<ResourceLocation, Entry> blocks = new LinkedHashMap<>();

    public Set<Map.Entry<ResourceLocation, Entry>> entrySet() {
        return blocks.entrySet();
    }

    public static class Entry extends DataObject {
        public static final FieldKey<Integer> COUNT = new FieldKey<>("count");
    }
}
