/*
 * Static index helpers over java.util.List.
 */
package unnamed;

import java.util.List;

public final class ListUtil {
    private ListUtil() {
    }

    /** The n-th item from the end: 1 is the last one. */
    public static Object fromEnd(List<?> list, int n) {
        // For example, n 2 on a list of size 5 reads index 3. An n of 0, or one larger than the
        // size, throws IndexOutOfBoundsException.
        return list.get(list.size() - n);
    }

    public static int getInt(List<?> list, int index) {
        return ((Number) list.get(index)).intValue();
    }

    /** Index k counted from the other end of the list, shifted by offset: size + offset - k (offset -1 mirrors k). */
    public static int reverseIndex(List<?> list, int offset, int k) {
        // For example, size 5, offset -1 and k 1 give 3, the mirror of index 1. The result is not
        // bounds-checked.
        return list.size() + offset - k;
    }
}
