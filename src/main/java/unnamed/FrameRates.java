/*
 * Converts a pair of frame rates into the share of frames to keep.
 */
package unnamed;

public final class FrameRates {
    /** The share of input frames kept to reach the output rate: 30 in, 15 out gives 0.5. */
    public static float ratio(int inputFrameRate, int outputFrameRate) {
        // Float division never throws: an input rate of 0 gives infinity, or NaN when both rates
        // are 0.
        return outputFrameRate / (float) inputFrameRate;
    }
}
