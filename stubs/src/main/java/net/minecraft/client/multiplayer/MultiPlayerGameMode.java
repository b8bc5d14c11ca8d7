// Stand-in for Minecraft's MultiPlayerGameMode: records each block break acknowledgement it handles.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Only records the position, ignoring the other arguments, unlike Minecraft.
 */
public class MultiPlayerGameMode {
    public final List<BlockPos> acknowledged = new ArrayList<>();

    public void handleBlockBreakAck(ClientLevel level, BlockPos pos, BlockState state,
                                    ServerboundPlayerActionPacket.Action action, boolean allGood) {
        acknowledged.add(pos);
    }
}
