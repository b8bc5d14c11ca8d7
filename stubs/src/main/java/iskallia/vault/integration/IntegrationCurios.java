// Stand-in for the_vault's IntegrationCurios: the worn curios by slot name, set by tests.
package iskallia.vault.integration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.Tuple;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class IntegrationCurios {
    public static Map<String, List<Tuple<ItemStack, Integer>>> curios = new HashMap<>();

    public static Map<String, List<Tuple<ItemStack, Integer>>> getCuriosItemStacks(Player player) {
        return curios;
    }
}
