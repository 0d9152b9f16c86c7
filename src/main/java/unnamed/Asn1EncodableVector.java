/*
 * Collects DataObjects in insertion order for a constructed ASN.1 object, backed by a plain
 * ArrayList.
 */
package unnamed;

import java.util.ArrayList;

/** The objects a constructed ASN.1 object holds, in order: a(i) the i-th, b() how many. */
public class Asn1EncodableVector {
    public final ArrayList<DataObject> items = new ArrayList<>();

    public void add(DataObject object) {
        items.add(object);
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to b() - 1.
     */
    public DataObject a(int index) {
        return items.get(index);
    }

    public int b() {
        return items.size();
    }
}
