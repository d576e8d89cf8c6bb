// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** One NBT value. Ids as the host numbers them: 3 int, 4 long, 8 string, 9 list, 10 compound. */
public interface Tag {

    byte getId();

    /** @return a deep copy */
    Tag copy();

    void write(DataOutput out) throws IOException;

    /** Reads one value of type {@code id}, as written by {@link #write}. */
    static Tag read(byte id, DataInput in) throws IOException {
        return switch (id) {
            case 3 -> new IntTag(in.readInt());
            case 4 -> new LongTag(in.readLong());
            case 8 -> new StringTag(in.readUTF());
            case 9 -> ListTag.read(in);
            case 10 -> CompoundTag.read(in);
            default -> throw new IOException("unknown tag type " + id);
        };
    }

    /** An int. */
    record IntTag(int value) implements Tag {
        @Override
        public byte getId() {
            return 3;
        }

        @Override
        public Tag copy() {
            return this;
        }

        @Override
        public void write(DataOutput out) throws IOException {
            out.writeInt(value);
        }
    }

    /** A long. */
    record LongTag(long value) implements Tag {
        @Override
        public byte getId() {
            return 4;
        }

        @Override
        public Tag copy() {
            return this;
        }

        @Override
        public void write(DataOutput out) throws IOException {
            out.writeLong(value);
        }
    }

    /** A string. */
    record StringTag(String value) implements Tag {
        @Override
        public byte getId() {
            return 8;
        }

        @Override
        public Tag copy() {
            return this;
        }

        @Override
        public void write(DataOutput out) throws IOException {
            out.writeUTF(value);
        }
    }
}
