// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

/** Network events; only the context a packet handler receives is used. */
public final class NetworkEvent {

    private NetworkEvent() {}

    /** Where a packet came from and how it travelled. */
    public static final class Context {

        private final NetworkDirection direction;
        @Nullable
        private final ServerPlayer sender;

        public Context(NetworkDirection direction, @Nullable ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        /** The player who sent it, on the server; null on the client. */
        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }

        /** Runs the work on the main thread; the stand-in handles packets there already. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean value) {
            // Every packet reaches its consumer in the stand-in, so nothing reads the flag.
        }
    }
}
