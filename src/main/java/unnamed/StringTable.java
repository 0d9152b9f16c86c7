/*
 * Holds shared strings in a list, where a string's index is its position.
 */
package unnamed;

import java.util.ArrayList;

/** The shared strings that cell values refer to by index. */
public class StringTable {
    public final ArrayList<String> strings = new ArrayList<>();
}
