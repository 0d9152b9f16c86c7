/*
 * Takes sample values, one byte code array and a position, and leaves how they combine to the
 * implementation.
 */
package unnamed;

/** Computes a value from sample values, their type codes and a position. */
public interface Interpolator {
    float evaluate(double[] values, byte[] types, long position);
}
