// Stand-in for Forge's NetworkRegistry: builds network channels.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    /** The version a peer reports when it does not have the channel. */
    public static final String ABSENT = "ABSENT";

    public static Predicate<String> acceptMissingOr(String protocolVersion) {
        return version -> ABSENT.equals(version) || protocolVersion.equals(version);
    }

    public static class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version;
        private Predicate<String> clientAccepted;
        private Predicate<String> serverAccepted;

        private ChannelBuilder(ResourceLocation name) {
            this.name = name;
        }

        public static ChannelBuilder named(ResourceLocation name) {
            return new ChannelBuilder(name);
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.version = version;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
            this.clientAccepted = accepted;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            this.serverAccepted = accepted;
            return this;
        }

        /**
         * Builds the channel without registering it anywhere, so one name can be built twice;
         * Forge's builder registers it and rejects a duplicate name.
         */
        public SimpleChannel simpleChannel() {
            return new SimpleChannel(name, version, clientAccepted, serverAccepted);
        }
    }
}
