/*
 * Converts an array of texts into an array of ints; failure handling is left to implementations.
 */
package unnamed;

/** Turns texts into ints. */
public interface IntParser {
    int[] toIntArray(String[] parts);
}
