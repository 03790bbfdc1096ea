// Stand-in for Forge's SimpleChannel: messages by id, encoded, decoded and handled on the server.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public final class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Integer, Message<?>> messages = new TreeMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (messages.containsKey(id)) throw new IllegalArgumentException("Message id " + id + " is taken on " + name);
        messages.put(id, new Message<>(type, encoder, decoder, handler));
    }

    public Map<Integer, Message<?>> messages() { return messages; }

    /**
     * The message is encoded, decoded and handled at once on the calling thread for the integrated
     * server's player, where Forge sends a packet and handles it later on the network thread.
     */
    public <M> void sendToServer(M message) {
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        int id = messages.entrySet().stream().filter(e -> e.getValue().type == message.getClass()).findFirst().orElseThrow().getKey();
        buffer.m_130130_(id);
        messages.get(id).write(message, buffer);
        receive(buffer, new NetworkEvent.Context(Minecraft.m_91087_().serverPlayer));
    }

    private void receive(FriendlyByteBuf buffer, NetworkEvent.Context context) { messages.get(buffer.m_130242_()).read(buffer, context); }

    public record Message<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        @SuppressWarnings("unchecked")
        void write(Object message, FriendlyByteBuf buffer) { encoder.accept((M) message, buffer); }
        void read(FriendlyByteBuf buffer, NetworkEvent.Context context) { handler.accept(decoder.apply(buffer), () -> context); }
    }
}
