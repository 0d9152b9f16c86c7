/*
 * Holds a fixed int array containing 1 through 6, set once at class load.
 */
package unnamed;

public final class IntSequences
{
    public static final int[] DEFAULT_VALUES;
    
    static {
        DEFAULT_VALUES = new int[] { 1, 2, 3, 4, 5, 6 };
    }
}
