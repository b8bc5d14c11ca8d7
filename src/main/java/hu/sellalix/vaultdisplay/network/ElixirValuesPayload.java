/*
 * Carries one goal's elixir values from server to client, keyed by vault id and goal owner. encode
 * writes the count first and then each entry as kind ordinal, detail and elixir amount. decode
 * must read in that same order and with the same string limit. handle defers the result to
 * VaultDisplayNetwork.receiveElixirValues on the main thread.
 */
package hu.sellalix.vaultdisplay.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → client: every elixir task value in one participant's goal.
 */
public record ElixirValuesPayload(UUID vaultId, UUID owner, List<ElixirValue> values) {

    private static final int MAX_VALUES = 64;

    public static void encode(ElixirValuesPayload message, FriendlyByteBuf buffer) {
        buffer.m_130077_(message.vaultId());
        buffer.m_130077_(message.owner());
        buffer.m_130130_(message.values().size());
        for (ElixirValue value : message.values()) {
            buffer.m_130130_(value.kind().ordinal());
            buffer.m_130072_(value.detail(), 128);
            buffer.m_130130_(value.elixir());
        }
    }

    public static ElixirValuesPayload decode(FriendlyByteBuf buffer) {
        UUID vaultId = buffer.m_130259_();
        UUID owner = buffer.m_130259_();
        // The count is capped at 64, so a claimed count of 1000 gives only 64 loop passes and a
        // bounded list.
        int count = Math.min(buffer.m_130242_(), MAX_VALUES);
        List<ElixirValue> values = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            ElixirValue.Kind kind = ElixirValue.Kind.byId(buffer.m_130242_());
            String detail = buffer.m_130136_(128);
            int elixir = buffer.m_130242_();
            // An entry with an unknown kind id is still read in full, so later entries stay
            // aligned, but it is left out of the list.
            if (kind != null) {
                values.add(new ElixirValue(kind, detail, elixir));
            }
        }
        return new ElixirValuesPayload(vaultId, owner, values);
    }

    public static void handle(ElixirValuesPayload message, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> VaultDisplayNetwork.receiveElixirValues(message));
        ctx.setPacketHandled(true);
    }
}
