/*
 * Orders strings by UTF-16 code unit, with null first.
 */
package unnamed;

/** Ordinal (UTF-16 code unit) order of strings, null first. */
public class StringOrdering {

    public static int compare(String a, String b) {
        // The identity check makes two nulls, or one instance compared with itself, equal before
        // any null test runs.
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }
}
