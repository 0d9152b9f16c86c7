/*
 * Maps field numbers, kept in ascending order by the TreeMap, to their raw bytes. clone copies
 * each byte array.
 */
package unnamed;

import java.util.TreeMap;

/** The unknown and extension fields of a message, by field number, as their encoded bytes. */
public final class ExtensionData implements Cloneable {
    public TreeMap<Integer, byte[]> fields = new TreeMap<>();

    /** A deep copy: the clone shares no arrays with this. */
    @Override
    public ExtensionData clone() {
        ExtensionData copy = new ExtensionData();
        for (java.util.Map.Entry<Integer, byte[]> e : fields.entrySet()) {
            // The Integer keys are immutable, so only the byte arrays need copying.
            copy.fields.put(e.getKey(), e.getValue().clone());
        }
        return copy;
    }
}
