/*
 * Asks the server for one owner's elixir values in one vault. The two ids are read back in the
 * order they were written. handle passes them, with the sending player, to
 * VaultDisplayNetwork.answerElixirValues on the main thread.
 */
package hu.sellalix.vaultdisplay.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → server: asks for the elixir values of one participant's goal.
 */
public record ElixirValuesRequest(UUID vaultId, UUID owner) {

    public static void encode(ElixirValuesRequest message, FriendlyByteBuf buffer) {
        buffer.m_130077_(message.vaultId());
        buffer.m_130077_(message.owner());
    }

    public static ElixirValuesRequest decode(FriendlyByteBuf buffer) {
        return new ElixirValuesRequest(buffer.m_130259_(), buffer.m_130259_());
    }

    public static void handle(ElixirValuesRequest message, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        // getSender is evaluated when the queued task runs, and answerElixirValues returns early
        // if it is null.
        ctx.enqueueWork(() -> VaultDisplayNetwork.answerElixirValues(
                ctx.getSender(), message.vaultId(), message.owner()));
        ctx.setPacketHandled(true);
    }
}
