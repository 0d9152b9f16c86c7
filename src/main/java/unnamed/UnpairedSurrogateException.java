/*
 * Unchecked exception for a lone surrogate; because it is an IllegalArgumentException, handlers of
 * that type also catch it.
 */
package unnamed;

/**
 * Thrown when a string contains an unpaired surrogate.
 */
public final class UnpairedSurrogateException extends IllegalArgumentException {
    /**
     * The message reports both the offending index and the total size.
     */
    public UnpairedSurrogateException(int index, int size) {
        super(MathStringHelpers.newBuilderFiveValuesAlt(54, "Unpaired surrogate at index ", index, " of ", size));
    }
}
