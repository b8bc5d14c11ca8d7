// Stand-in for Forge's NetworkEvent: holds the Context handed to a packet handler.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;
        public boolean packetHandled;

        /** sender: the sending player on the server side, null on the client side. */
        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        public ServerPlayer getSender() {
            return sender;
        }

        /** Runs the work at once (one thread plays both sides). */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public void setPacketHandled(boolean handled) {
            this.packetHandled = handled;
        }
    }
}
