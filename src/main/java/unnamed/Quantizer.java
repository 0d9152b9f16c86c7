/*
 * Declares a single mapping from a double value to an int level.
 */
package unnamed;

/** Turns a value into a whole level. */
public interface Quantizer {
    int quantize(double value);
}
