/*
 * add fills the lowest free slot, get and delete map an index to a slot through slot, and delete
 * frees a slot for the next add.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The objects a metafile creates, by index. A created object takes the lowest free slot, as the
 * recording device allocated it. In an enhanced metafile (stock = true) the first 20 objects are
 * the stock objects, reached with the high bit of an index set, and created objects are counted
 * from handle 1.
 */
public class ObjectTable {
    private static final int STOCK_COUNT = 20;

    private final boolean stock;
    private final ArrayList<Object> slots = new ArrayList<>();

    public ObjectTable(boolean stock) {
        this.stock = stock;
    }

    /** Places the object in the lowest free slot; null reserves a new empty slot. */
    public int add(Object o) {
        if (o == null) {
            slots.add(null);
            return slots.size() - 1;
        }
        // Once the stock slots exist, the search starts past them, so an empty stock slot is never
        // reused.
        int from = stock && slots.size() >= STOCK_COUNT ? STOCK_COUNT : 0;
        for (int i = from; i < slots.size(); i++) {
            if (slots.get(i) == null) {
                slots.set(i, o);
                return i;
            }
        }
        slots.add(o);
        return slots.size() - 1;
    }

    private int slot(long index) {
        if (!stock) {
            return (int) index;
        }
        // A stock reference: the high bit is dropped, so 0x80000004 reaches slot 4.
        if ((index & 0x80000000L) != 0) {
            return (int) (index & 0x7fffffffL);
        }
        // Created handles count from 1 after the 20 stock slots: handle 1 is slot 20, and handle 3
        // is slot 22.
        return (int) index + STOCK_COUNT - 1;
    }

    /** The object at the index; null for an empty or unknown index. */
    public Object get(long index) {
        int i = slot(index);
        return i >= 0 && i < slots.size() ? slots.get(i) : null;
    }

    /**
     * Without stock objects, given slots a, b and c, delete(1) then add(d) puts d back at 1.
     */
    public void delete(long index) {
        int i = slot(index);
        if (i >= 0 && i < slots.size()) {
            slots.set(i, null);
        }
    }
}
