/*
 * Single-method test on an int; the answer rests entirely on the implementation.
 */
package unnamed;

/** Tells whether an int (an enum's wire number) is one the reader knows. */
public interface IntPredicate {
    boolean isValid(int value);
}
