// Stand-in for Forge's ForgeRegistries: the game's registries the mod reads.
package net.minecraftforge.registries;

import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
    public static final ForgeRegistry<Block> BLOCKS = new ForgeRegistry<>();
}
