/*
 * Pairs a name with an integer index. Lookup builds two views over an array of them: a map keyed
 * by name, and a list in which each entry's position equals its index.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NamedIndex implements Serializable {
    
    public String name;
    public int index;
    
    public NamedIndex(String str, int i) {
        name = str;
        index = i;
    }

    @Override
    public final int hashCode() {
        // The hash uses only the name, so a null name throws NullPointerException here.
        return name.hashCode();
    }

    @Override
    public final String toString() {
        return name;
    }
    
    public static final class Lookup {
        public Map byName;
        public List byIndex;

        public Lookup(NamedIndex[] entries) {
            byName = new HashMap(entries.length);
            byIndex = new ArrayList(entries.length + 1);
            for (int i = 0; i < entries.length; i++) {
                // When names repeat, the later array entry replaces the earlier one in byName.
                byName.put(entries[i].name, entries[i]);
                int ix = entries[i].index;
                // Pads with nulls up to the index, so indices {0,3} give [e0,null,null,e3]. A
                // negative index skips this loop, and set then throws.
                while (byIndex.size() <= ix) {
                    byIndex.add(null);
                }
                byIndex.set(ix, entries[i]);
            }
        }

        public NamedIndex findByIndex(int index) {
            // Out-of-range indices and gap slots both return null.
            if (index >= 0 && index < byIndex.size()) {
                return (NamedIndex)byIndex.get(index);
            } else {
                return null;
            }
        }
    }
}
