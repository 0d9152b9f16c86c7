/*
 * Holds one int constant assigned in a static initializer.
 */
package unnamed;

public final class ProgressIndicatorIds {
    public static final int indicator;

    static {
        indicator = 2131558574;
    }
}
