/*
 * All six fields refer to the same list, so adding, removing or reading through any name is seen
 * through every other.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The adjust values of a preset shape, in order (the first is the first adjust handle). The callers read the one
 * list under several names: entries, items, values, sizes, properties and adjustments.
 */
public class TransformInfo {
    public final ArrayList<Size> entries = new ArrayList<>();
    public final ArrayList<Size> items = entries;
    public final ArrayList<Size> values = entries;
    public final ArrayList<Size> sizes = entries;
    public final ArrayList<Size> properties = entries;
    public final ArrayList<Size> adjustments = entries;
}
