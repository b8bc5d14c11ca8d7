/*
 * Tests the ghost block fix through MultiPlayerGameMode.handleBlockBreakAck on a fresh, empty
 * ClientLevel. Only the case that meets every condition gets the server block back in the client's
 * map. Turning any single condition the other way leaves the map empty: the action, a non-air
 * server block, a loaded position, a non-creative player and the fix switch. ack sets the player
 * and the switch, then restores both in finally.
 */
package hu.sellalix.vaultdisplay.mining;

import static net.minecraft.network.protocol.game.ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK;
import static net.minecraft.network.protocol.game.ServerboundPlayerActionPacket.Action.STOP_DESTROY_BLOCK;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hu.sellalix.vaultdisplay.config.VaultDisplayConfig;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket.Action;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

import standin.Host;

class GhostBlockFixTest {
    private static final BlockPos POS = new BlockPos(1, 2, 3);
    private static final BlockState STONE = new BlockState(new Block(), false, true);

    /** The client's blocks after the game handles the acknowledgement over client air. */
    private static Map<BlockPos, BlockState> ack(BlockState server, Action action, boolean unloaded, boolean creative,
                                                 boolean on) {
        Host.boot();
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer oldPlayer = mc.f_91074_;
        boolean old = VaultDisplayConfig.get().ghostBlockFix;
        mc.f_91074_ = new LocalPlayer();
        mc.f_91074_.creative = creative;
        VaultDisplayConfig.get().ghostBlockFix = on;
        try {
            ClientLevel level = new ClientLevel();
            if (unloaded) level.unloaded.add(POS);
            new MultiPlayerGameMode().handleBlockBreakAck(level, POS, server, action, true);
            // This is the level's own block map, which starts empty, so an empty result means
            // nothing was written.
            return level.blocks;
        } finally {
            mc.f_91074_ = oldPlayer;
            VaultDisplayConfig.get().ghostBlockFix = old;
        }
    }

    @Test
    void acknowledgedStartOverClientAirPutsTheServerBlockBack() {
        assertEquals(Map.of(POS, STONE), ack(STONE, START_DESTROY_BLOCK, false, false, true));
    }

    @Test
    void otherCasesChangeNothing() {
        // In order, these are a STOP action, an air server block, an unloaded position, a creative
        // player and the fix switched off.
        assertEquals(Map.of(), ack(STONE, STOP_DESTROY_BLOCK, false, false, true));
        assertEquals(Map.of(), ack(BlockState.AIR, START_DESTROY_BLOCK, false, false, true));
        assertEquals(Map.of(), ack(STONE, START_DESTROY_BLOCK, true, false, true));
        assertEquals(Map.of(), ack(STONE, START_DESTROY_BLOCK, false, true, true));
        assertEquals(Map.of(), ack(STONE, START_DESTROY_BLOCK, false, false, false));
    }
}
