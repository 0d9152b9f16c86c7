/*
 * Deduplicates strings: intern maps each text to the first equal instance seen and records new
 * texts in order, so a text's position in strings is its order of first use; consume removes a
 * text from both the index and the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/** The shared strings of a workbook being written: each text is stored once, in order of first use. */
public class StringPool {
    public final HashMap<String, String> index = new HashMap<>();
    public final ArrayList<String> strings = new ArrayList<>();

    /** The pooled instance of text, added if new. */
    public String intern(String text) {
        String pooled = index.get(text);
        if (pooled == null) {
            // A new text goes into both structures; they must stay in step, because consume
            // removes from both.
            index.put(text, text);
            strings.add(text);
            pooled = text;
        }
        return pooled;
    }

    /** How many strings the pool holds. */
    public int remaining() {
        return strings.size();
    }

    /** Takes a string a cell referred to out of the pool, so remaining counts only those still to write. */
    public void consume(Object ref) {
        // The list is touched only when the index still held the text, so consuming the same text
        // twice does nothing the second time.
        if (index.remove(ref) != null) {
            strings.remove(ref);
        }
    }
}
