/*
 * A mutable HashSet filled from the given strings; duplicates collapse into one entry.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

/** A fixed set of strings (file extensions and the like). */
public class StringSet extends HashSet<String> {
    public StringSet(String... values) {
        super(Arrays.asList(values));
    }
}
