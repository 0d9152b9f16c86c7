/*
 * Helpers the injection runtime calls to size maps, to null-check set contributions, and to mirror
 * indexes through MathStringHelpers.
 */
package unnamed;

import java.util.ArrayList;

/** Small collection helpers of the injection runtime. */
public final class CollectionUtil {
    /** The HashMap/HashSet capacity that holds expectedSize entries without a rehash. */
    public static int capacityFor(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        // Sizes for a 0.75 load factor: 12 gives 12 / 0.75 + 1 = 17. Sizes from 2^30 up get
        // Integer.MAX_VALUE.
        return expectedSize < (1 << 30) ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
    }

    public static <T> T checkNotNull(T element) {
        return dagger.internal.Preconditions.checkNotNull(element, "Set contributions cannot be null");
    }

    public static int mirrorIndex(ArrayList list, int offset, int index) {
        return MathStringHelpers.mirrorIndex(list, offset, index);
    }
}
