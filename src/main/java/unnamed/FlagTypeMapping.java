/*
 * Holds only the table, and the private constructor stops instances from being created.
 */
package unnamed;

/** Maps a Flag's type (1 boolean, 2 long, 3 double, 4 string; index type - 1) to the case Flag.get reads it by. */
public final class FlagTypeMapping {
    /**
     * A type of 3 reads ordinals[2], which is 3.
     */
    public static final int[] ordinals = {1, 2, 3, 4};

    private FlagTypeMapping() {
    }
}
