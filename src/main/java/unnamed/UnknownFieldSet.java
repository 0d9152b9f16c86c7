/*
 * Growable store of unknown fields kept in two parallel arrays, where tags[i] pairs with
 * objects[i] and count marks how many slots are in use. storeField appends fields in arrival order
 * and grows both arrays together.
 */
package unnamed;

import java.util.Arrays;

/** The fields of a message that its schema doesn't know, kept as wire tags and values to write them back. */
public final class UnknownFieldSet {
    /** The shared empty set; it is never written to. */
    public static final UnknownFieldSet DEFAULT_INSTANCE = new UnknownFieldSet(0, new int[0], new Object[0]);

    public int count;
    public int[] tags;
    public Object[] objects;

    public UnknownFieldSet(int count, int[] tags, Object[] objects) {
        this.count = count;
        this.tags = tags;
        this.objects = objects;
    }

    public static UnknownFieldSet newInstance() {
        return new UnknownFieldSet(0, new int[8], new Object[8]);
    }

    public void storeField(int tag, Object value) {
        if (count == tags.length) {
            // Small arrays jump to 8 slots and larger ones double: the ninth field stored in a new
            // instance grows both arrays from 8 to 16.
            int capacity = count < 4 ? 8 : count * 2;
            tags = Arrays.copyOf(tags, capacity);
            objects = Arrays.copyOf(objects, capacity);
        }
        tags[count] = tag;
        objects[count] = value;
        count++;
    }
}
