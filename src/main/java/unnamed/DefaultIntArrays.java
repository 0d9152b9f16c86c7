/*
 * Exposes one public constant int array holding 1, 2 and 3.
 */
package unnamed;

public final class DefaultIntArrays {
    public static final int[] DEFAULTS = {1, 2, 3};
}
