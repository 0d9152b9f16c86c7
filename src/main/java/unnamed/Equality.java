/*
 * Null-tolerant equality that defers entirely to Objects.equals, so two nulls are equal.
 */
package unnamed;

import java.util.Objects;

public final class Equality {
    private Equality() {
    }

    /** Equal by equals, two nulls included. */
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
