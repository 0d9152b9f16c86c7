/*
 * Lookup table mapping a stored preference type code to its switch case number.
 */
package unnamed;

/** Maps SharedPrefsBundleProvider's value type (1 string, 2 number, 3 boolean; index type - 1) to its case. */
public final class PrefTypeSwitchMap {
    public static final int[] cases = {1, 2, 3};

    private PrefTypeSwitchMap() {
    }
}
