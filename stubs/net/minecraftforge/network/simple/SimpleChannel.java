// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * A channel of registered messages. Each message is encoded with its id into bytes and decoded
 * from them at the other end, then handed to its consumer; the client and the server run in this
 * one process.
 */
public class SimpleChannel {

    /** A registered message. */
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    private final ResourceLocation name;
    private final Supplier<String> version;
    private final Predicate<String> clientAccepts;
    private final Predicate<String> serverAccepts;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version,
                         Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        this.name = name;
        this.version = version;
        this.clientAccepts = clientAccepts;
        this.serverAccepts = serverAccepts;
    }

    public boolean versionsAccepted() {
        return clientAccepts.test(version.get()) && serverAccepts.test(version.get());
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(type, id);
    }

    /** Sends to the clients of the target's players; a player without a connection gets nothing. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayer player : target.players()) {
            if (player.f_8906_ != null) {
                FriendlyByteBuf bytes = encode(message);
                // Only the local client reads what arrives; the other players' clients are not here.
                if (player.f_8906_.client() != null) {
                    receive(bytes, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
                }
            }
        }
    }

    /** Sends from the local client to the server, where its player is the sender. */
    public <M> void sendToServer(M message) {
        Minecraft client = Minecraft.m_91087_();
        if (client.connection != null) {
            receive(encode(message), new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, client.connection.player()));
        }
    }

    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M message) {
        Message<M> registered = (Message<M>) byType.get(message.getClass());
        if (registered == null) {
            throw new IllegalArgumentException("unregistered message " + message.getClass() + " on " + name);
        }
        FriendlyByteBuf bytes = new FriendlyByteBuf(Unpooled.buffer());
        bytes.m_130130_(registered.id());
        registered.encoder().accept(message, bytes);
        return bytes;
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf bytes, NetworkEvent.Context context) {
        Message<M> registered = (Message<M>) byId.get(bytes.m_130242_());
        M message = registered.decoder().apply(bytes);
        registered.consumer().accept(message, () -> context);
    }

    /** Registers one message type. */
    public final class MessageBuilder<M> {

        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(Class<M> type, int id) {
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> value) {
            encoder = value;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> value) {
            decoder = value;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> value) {
            consumer = value;
            return this;
        }

        public void add() {
            Message<M> message = new Message<>(id, encoder, decoder, consumer);
            byType.put(type, message);
            byId.put(id, message);
        }
    }
}
