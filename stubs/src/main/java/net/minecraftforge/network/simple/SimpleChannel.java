// Stand-in for Forge's SimpleChannel: a loopback between this process's client and server.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    /** The player whose client sends to the server; set by a test or the host. */
    public static ServerPlayer serverPlayer;

    public final ResourceLocation name;
    public final Supplier<String> networkProtocolVersion;
    public final Predicate<String> clientAcceptedVersions;
    public final Predicate<String> serverAcceptedVersions;
    /** Whether the other side has this channel; a test sets false for a server without the mod. */
    public boolean remotePresent = true;

    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                              Optional<NetworkDirection> direction) {}

    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                         Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.networkProtocolVersion = networkProtocolVersion;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        messages.put(type, new Message<>(encoder, decoder, handler, direction));
    }

    public boolean isRemotePresent(Connection connection) {
        return remotePresent;
    }

    /** Client to server: the handler's context has serverPlayer as sender. */
    public <M> void sendToServer(M message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, serverPlayer);
    }

    /** Server to the client of this process; the context has no sender. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> registered = (Message<M>) messages.get(message.getClass());
        // Unregistered messages, or ones registered for the other direction, are dropped.
        if (registered == null || registered.direction().map(d -> d != direction).orElse(false)) {
            return;
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        registered.encoder().accept(message, buffer);
        M decoded = registered.decoder().apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        registered.handler().accept(decoded, () -> context);
    }
}
