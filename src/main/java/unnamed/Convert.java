/*
 * Static helpers for converting label values; the class cannot be instantiated.
 */
package unnamed;

/** Conversions of label values. */
public final class Convert {

    private Convert() {
    }

    public static int toInt(Object value) {
        // Throws ClassCastException when the value is not a number, and truncates fractions, so
        // 2.9 gives 2.
        return ((Number) value).intValue();
    }

    public static java.util.ArrayList<android.os.Bundle> toBundleList(java.util.List<android.os.Bundle> bundles) {
        // A new ArrayList holding the same Bundle objects, so later changes to that list do not
        // touch the source list.
        return new java.util.ArrayList<>(bundles);
    }
}
