// Stand-in for the_vault's ModItems: the items the mod reads.
package iskallia.vault.init;

import net.minecraft.world.item.Item;

public class ModItems {
    public static final Item VAULT_COMPASS = new Item();
    public static final Item GREED_COIN = new Item();
}
