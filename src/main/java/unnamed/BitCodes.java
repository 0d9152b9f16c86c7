/*
 * Checks strings meant to be read as base-2 digit masks.
 */
package unnamed;

/** Bit strings as functions take them (a weekend mask "0000011"). */
public final class BitCodes {
    private BitCodes() {
    }

    /** The string when it holds only the digits 0 and 1, ready to be read in base 2; null otherwise. */
    public static String toBinary(String s) {
        // A null string throws a NullPointerException at length().
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '0' && c != '1') {
                return null;
            }
        }
        return s;
    }
}
