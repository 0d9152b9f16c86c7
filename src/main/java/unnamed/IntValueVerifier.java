/*
 * Single-method check on whether an int is one of the values the implementation knows.
 */
package unnamed;

public interface IntValueVerifier {
    boolean isKnownValue(int value);
}
