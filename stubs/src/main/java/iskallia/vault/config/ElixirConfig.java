// Stand-in for the_vault's ElixirConfig: orb sizes by elixir amount, and entity group membership.
package iskallia.vault.config;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.function.BiPredicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class ElixirConfig {
    /** Size brackets, fed by tests: lowest amount of a bracket -> orb size. */
    public final NavigableMap<Integer, Integer> sizes = new TreeMap<>();
    /** Group membership, fed by tests. */
    public BiPredicate<LivingEntity, ResourceLocation> inGroup = (entity, group) -> false;

    public int getSize(int amount) {
        Map.Entry<Integer, Integer> bracket = sizes.floorEntry(amount);
        return bracket == null ? 0 : bracket.getValue();
    }

    public boolean isEntityInGroup(LivingEntity entity, ResourceLocation group) {
        return inGroup.test(entity, group);
    }
}
