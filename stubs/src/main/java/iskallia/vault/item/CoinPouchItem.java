// Stand-in for the_vault's CoinPouchItem: the coin pouch item.
package iskallia.vault.item;

import net.minecraft.world.item.Item;

public class CoinPouchItem extends Item {
}
