/*
 * A single helper that appends every element of items to target, in the collection's iteration
 * order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/** List helpers. */
public final class ListUtils {

    private ListUtils() {
    }

    public static void appendAll(ArrayList target, Collection items) {
        target.addAll(items);
    }
}
