/*
 * Wraps a raw list; get casts each element to LegendEntry, so a list holding anything else fails
 * with ClassCastException when read.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The legend entries a text frame keeps, by index.
 */
public class LegendEntries {
    public ArrayList entries;

    public LegendEntries(ArrayList entries) {
        this.entries = entries;
    }

    public int size() {
        return entries.size();
    }

    public LegendEntry get(int index) {
        return (LegendEntry) entries.get(index);
    }
}
