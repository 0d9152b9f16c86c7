/*
 * Static helpers that read a list from its end and create builders.
 */
package unnamed;

import java.util.List;

public final class CommonHelpers {
    private CommonHelpers() {
    }

    /** The n-th item counted from the end: 1 is the last one. */
    public static <T> T getListItemFromEnd(List<T> list, int n) {
        // n of 1 gives the last item and n of list.size() the first; 0, or more than the size,
        // throws IndexOutOfBoundsException.
        return list.get(list.size() - n);
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }
}
