// Stand-in for the_vault's VaultBarrelBlock: the vault's barrel.
package iskallia.vault.block;

import net.minecraft.world.level.block.Block;

public class VaultBarrelBlock extends Block {
}
