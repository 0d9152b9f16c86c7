/*
 * A thin wrapper on Double.parseDouble; text it cannot read throws NumberFormatException.
 */
package unnamed;

/** Reads the numbers of number format conditions such as [>=100], written with '.' whatever the locale. */
public final class NumberParser {
    private NumberParser() {
    }

    public static double parse(String text) {
        return Double.parseDouble(text);
    }
}
