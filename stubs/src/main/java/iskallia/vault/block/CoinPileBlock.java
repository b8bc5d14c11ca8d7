// Stand-in for the_vault's CoinPileBlock: the vault's coin pile.
package iskallia.vault.block;

import net.minecraft.world.level.block.Block;

public class CoinPileBlock extends Block {
}
