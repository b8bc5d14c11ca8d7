package hu.sellalix.vaultdisplay.mining;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.world.level.block.state.BlockState;

/**
 * When the server acknowledges the start of a survival block break with a
 * solid block while the client already shows air there, the server's block is
 * put back on the client.
 */
public final class GhostBlockFix {

    private GhostBlockFix() {
    }

    /**
     * Runs after every block break acknowledgement. Each guard below returns without touching the
     * world, so the last line is the only change made.
     */
    public static void onBlockBreakAck(ClientLevel level, BlockPos pos, BlockState serverState, ServerboundPlayerActionPacket.Action action) {
        if (!VaultDisplayConfig.get().ghostBlockFix) {
            return;
        }
        // Only an acknowledged start of a break is handled. Every other action is left to the
        // game.
        if (action != ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK) {
            return;
        }
        if (level == null || pos == null || serverState == null || serverState.m_60795_()) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91074_.m_7500_()) {
            return;
        }
        if (!level.m_46749_(pos) || !level.m_8055_(pos).m_60795_()) {
            return;
        }
        // Reached only when every check above passed.
        level.m_104755_(pos, serverState);
    }
}
