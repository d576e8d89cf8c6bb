// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.IntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Packet bytes over a netty buffer: var-length numbers, strings, ids, stacks and collections. */
public class FriendlyByteBuf {

    /** Writes one value. */
    public interface Writer<T> extends BiConsumer<FriendlyByteBuf, T> {}

    /** Reads one value. */
    public interface Reader<T> extends Function<FriendlyByteBuf, T> {}

    private static final int MAX_STRING = 32767;

    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public FriendlyByteBuf writeLong(long value) {
        source.writeLong(value);
        return this;
    }

    public long readLong() {
        return source.readLong();
    }

    /** writeVarInt */
    public FriendlyByteBuf m_130130_(int value) {
        return m_130103_(value & 0xFFFFFFFFL);
    }

    /** readVarInt */
    public int m_130242_() {
        // Up to ten bytes are taken and the result is cut to 32 bits; the host stops with an error
        // after five bytes.
        return (int) m_130258_();
    }

    /** writeVarLong: seven bits a byte, low first, the top bit flags another byte */
    public FriendlyByteBuf m_130103_(long value) {
        while ((value & ~0x7FL) != 0) {
            source.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        source.writeByte((int) value);
        return this;
    }

    /** readVarLong */
    public long m_130258_() {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift > 63) {
                throw new IllegalStateException("VarLong too big");
            }
            byte b = source.readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    /** writeUtf */
    public FriendlyByteBuf m_130070_(String value) {
        return m_130072_(value, MAX_STRING);
    }

    /** writeUtf, refusing more than {@code maxLength} characters */
    public FriendlyByteBuf m_130072_(String value, int maxLength) {
        // Only the character count is checked, with IllegalArgumentException; the host throws
        // netty's EncoderException and also refuses more than three bytes per allowed character.
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + value.length() + ", max " + maxLength + ")");
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        return m_130136_(MAX_STRING);
    }

    /** readUtf, refusing more than {@code maxLength} characters */
    public String m_130136_(int maxLength) {
        int length = m_130242_();
        if (length < 0 || length > maxLength * 3 || length > source.readableBytes()) {
            // The host throws netty's DecoderException here and below.
            throw new IllegalStateException("String length " + length + " out of bounds");
        }
        String value = source.readCharSequence(length, StandardCharsets.UTF_8).toString();
        if (value.length() > maxLength) {
            throw new IllegalStateException("String too big (was " + value.length() + ", max " + maxLength + ")");
        }
        return value;
    }

    /** writeResourceLocation */
    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        return m_130070_(id.toString());
    }

    /** readResourceLocation */
    public ResourceLocation m_130281_() {
        return new ResourceLocation(m_130277_());
    }

    /** writeEnum */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    /** readEnum */
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }

    /** writeBlockPos */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        // Three ints, twelve bytes; the host packs a position into one long.
        source.writeInt(pos.x()).writeInt(pos.y()).writeInt(pos.z());
        return this;
    }

    /** readBlockPos */
    public BlockPos m_130135_() {
        return new BlockPos(source.readInt(), source.readInt(), source.readInt());
    }

    /** writeItem: presence, item id, count and tag */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        writeBoolean(!stack.m_41619_());
        if (!stack.m_41619_()) {
            // The host sends the item's numeric registry id as a VarInt rather than this name, and
            // marks a missing tag with an end byte instead of a boolean.
            m_130085_(BuiltInRegistries.f_257033_.getKey(stack.m_41720_()));
            source.writeByte(stack.m_41613_());
            CompoundTag tag = stack.m_41783_();
            writeBoolean(tag != null);
            if (tag != null) {
                try {
                    tag.write(new ByteBufOutputStream(source));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return this;
    }

    /** readItem */
    public ItemStack m_130267_() {
        if (!readBoolean()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.get(m_130281_()), source.readByte());
        if (readBoolean()) {
            try {
                stack.setTag(CompoundTag.readRoot(new ByteBufInputStream(source)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return stack;
    }

    /** writeCollection */
    public <T> void m_236828_(Collection<T> values, Writer<T> writer) {
        m_130130_(values.size());
        values.forEach(v -> writer.accept(this, v));
    }

    /** readCollection */
    public <T, C extends Collection<T>> C m_236838_(IntFunction<C> factory, Reader<T> reader) {
        int size = m_130242_();
        C values = factory.apply(size);
        for (int i = 0; i < size; i++) {
            values.add(reader.apply(this));
        }
        return values;
    }

    /** writeMap */
    public <K, V> void m_236831_(Map<K, V> map, Writer<K> keys, Writer<V> values) {
        m_130130_(map.size());
        map.forEach((k, v) -> {
            keys.accept(this, k);
            values.accept(this, v);
        });
    }

    /** readMap */
    public <K, V, M extends Map<K, V>> M m_236841_(IntFunction<M> factory, Reader<K> keys, Reader<V> values) {
        int size = m_130242_();
        M map = factory.apply(size);
        for (int i = 0; i < size; i++) {
            map.put(keys.apply(this), values.apply(this));
        }
        return map;
    }
}
