// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** An ordered list of tags of one type. */
public class ListTag extends AbstractList<Tag> implements Tag {

    /**
     * Only get, size and add are backed, so set and remove throw UnsupportedOperationException
     * from AbstractList; the host's list supports both.
     */
    private final List<Tag> items = new ArrayList<>();

    /** The type of the elements, 0 while empty. */
    public byte elementType() {
        return items.isEmpty() ? 0 : items.get(0).getId();
    }

    @Override
    public Tag get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int index, Tag tag) {
        if (!items.isEmpty() && tag.getId() != elementType()) {
            throw new UnsupportedOperationException("mixed tag types in a list");
        }
        items.add(index, tag);
    }

    @Override
    public byte getId() {
        return 9;
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        items.forEach(t -> copy.add(t.copy()));
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(elementType());
        out.writeInt(items.size());
        for (Tag tag : items) {
            tag.write(out);
        }
    }

    static ListTag read(DataInput in) throws IOException {
        byte type = in.readByte();
        ListTag list = new ListTag();
        for (int i = in.readInt(); i > 0; i--) {
            list.add(Tag.read(type, in));
        }
        return list;
    }
}
