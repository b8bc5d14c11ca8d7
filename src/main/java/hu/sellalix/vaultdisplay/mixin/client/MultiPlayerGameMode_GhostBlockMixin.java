/*
 * Forwards each server acknowledgement of a block action to GhostBlockFix once the game mode's own
 * handler has returned. The fix therefore sees the block state that the handler left behind.
 */
package hu.sellalix.vaultdisplay.mixin.client;

import hu.sellalix.vaultdisplay.mining.GhostBlockFix;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MultiPlayerGameMode.class)
public class MultiPlayerGameMode_GhostBlockMixin {

    /**
     * The target is a Minecraft class, so remapping stays on here, unlike the vault mixins.
     * allGood is accepted to match the signature but is not passed on.
     */
    @Inject(method = "handleBlockBreakAck", at = @At("RETURN"))
    private void vaultdisplay$restoreGhostBlock(ClientLevel level, BlockPos pos, BlockState state, ServerboundPlayerActionPacket.Action action, boolean allGood, CallbackInfo ci) {
        GhostBlockFix.onBlockBreakAck(level, pos, state, action);
    }
}
