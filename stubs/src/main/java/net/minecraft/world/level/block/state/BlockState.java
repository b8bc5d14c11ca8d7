// Stand-in for Minecraft's BlockState: a block, whether it is air and whether it has collision.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    public static final BlockState AIR = new BlockState(new Block(), true, false);

    public final Block block;
    public final boolean air;
    public final boolean collides;

    public BlockState(Block block, boolean air, boolean collides) {
        this.block = block;
        this.air = air;
        this.collides = collides;
    }

    /** isAir */
    public boolean m_60795_() {
        return air;
    }

    /** getBlock */
    public Block m_60734_() {
        return block;
    }

    /** getCollisionShape */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return new VoxelShape(!collides);
    }
}
