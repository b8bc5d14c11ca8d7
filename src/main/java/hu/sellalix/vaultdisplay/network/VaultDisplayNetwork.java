package hu.sellalix.vaultdisplay.network;

import hu.sellalix.vaultdisplay.client.elixir.ElixirSourceTracker;
import hu.sellalix.vaultdisplay.server.ElixirTaskReader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The Vault Display wire protocol.
 *
 * <p>The client asks for the elixir task values of a participant's goal; the
 * server answers only if the requesting player is a participant of the same
 * elixir objective.
 */
public final class VaultDisplayNetwork {

    private static final String PROTOCOL = "1";

    /**
     * A peer without this channel or with the same PROTOCOL is accepted; changing PROTOCOL makes
     * differing versions refuse each other.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder.named(
                    ResourceLocation.fromNamespaceAndPath("vaultdisplay", "main"))
            .networkProtocolVersion(() -> PROTOCOL)
            .clientAcceptedVersions(NetworkRegistry.acceptMissingOr(PROTOCOL))
            .serverAcceptedVersions(NetworkRegistry.acceptMissingOr(PROTOCOL))
            .simpleChannel();

    // Limits how often a single player gets an answer.
    private static final long ANSWER_COOLDOWN_MS = 1_000;
    private static final Map<UUID, Long> LAST_ANSWER = new HashMap<>();

    private VaultDisplayNetwork() {
    }

    public static void register() {
        // Ids 0 and 1 must be registered identically on client and server.
        CHANNEL.registerMessage(0, ElixirValuesRequest.class,
                ElixirValuesRequest::encode, ElixirValuesRequest::decode, ElixirValuesRequest::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(1, ElixirValuesPayload.class,
                ElixirValuesPayload::encode, ElixirValuesPayload::decode, ElixirValuesPayload::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    /** Server: compute and send the requested elixir values. */
    public static void answerElixirValues(ServerPlayer player, UUID vaultId, UUID owner) {
        if (player == null || vaultId == null || owner == null) {
            return;
        }
        // Keep this check ahead of the ElixirTaskReader call, which uses The Vault classes.
        if (!ModList.get().isLoaded("the_vault")) {
            return;
        }
        if (isOnCooldown(player.m_142081_())) {
            return;
        }
        List<ElixirValue> values = ElixirTaskReader.read(player, vaultId, owner);
        // An empty result sends nothing, so the client gets no reply at all.
        if (values.isEmpty()) {
            return;
        }
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new ElixirValuesPayload(vaultId, owner, values));
    }

    /**
     * The time is recorded before the read happens, so a request yielding no values still starts
     * the one-second cooldown.
     */
    private static synchronized boolean isOnCooldown(UUID playerId) {
        long now = System.currentTimeMillis();
        Long last = LAST_ANSWER.get(playerId);
        if (last != null && now - last < ANSWER_COOLDOWN_MS) {
            return true;
        }
        // Clearing also resets every player's cooldown at once.
        if (LAST_ANSWER.size() > 256) {
            LAST_ANSWER.clear(); // players leave; this map must not grow forever
        }
        LAST_ANSWER.put(playerId, now);
        return false;
    }

    /** Client: hand the received values to the tracker. */
    public static void receiveElixirValues(ElixirValuesPayload payload) {
        // Keeps the client-only tracker off the dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ElixirSourceTracker.onServerValues(payload));
    }
}
