/*
 * Strict casts: null throws NullPointerException and a non-Number throws ClassCastException,
 * unlike ValueConverter's lenient reads.
 */
package unnamed;

/** Reading boxed numbers. */
public final class Values {
    private Values() {
    }

    public static int toInt(Object value) {
        return ((Number) value).intValue();
    }

    public static double toDouble(Object value) {
        return ((Number) value).doubleValue();
    }
}
