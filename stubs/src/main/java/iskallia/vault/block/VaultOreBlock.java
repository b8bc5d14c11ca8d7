// Stand-in for the_vault's VaultOreBlock: the vault's ore block.
package iskallia.vault.block;

import net.minecraft.world.level.block.Block;

public class VaultOreBlock extends Block {
}
