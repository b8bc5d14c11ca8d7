// Stand-in for the_vault's VaultChestBlock: a vault chest of one type.
package iskallia.vault.block;

import iskallia.vault.core.vault.stat.VaultChestType;

import net.minecraft.world.level.block.Block;

public class VaultChestBlock extends Block {
    private final VaultChestType type;

    public VaultChestBlock(VaultChestType type) {
        this.type = type;
    }

    public VaultChestType getType() {
        return type;
    }
}
