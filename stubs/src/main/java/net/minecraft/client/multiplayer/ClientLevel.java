// Stand-in for Minecraft's ClientLevel: the client's copy of the world.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    public ClientLevel() {
        f_46443_ = true;
    }

    /** setKnownState */
    public void m_104755_(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }
}
