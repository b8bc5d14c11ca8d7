// Stand-in for Forge's PacketDistributor: names the receivers of a server-sent packet.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(this, input);
    }

    /** A distributor with its argument (e.g. the player). */
    public static class PacketTarget {
        public final PacketDistributor<?> distributor;
        public final Supplier<?> input;

        public PacketTarget(PacketDistributor<?> distributor, Supplier<?> input) {
            this.distributor = distributor;
            this.input = input;
        }
    }
}
