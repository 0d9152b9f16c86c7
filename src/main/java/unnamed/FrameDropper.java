/*
 * Base of the frame-dropping policies. Accumulating spreads the kept frames evenly over the input.
 */
package unnamed;

/** Decides which source frames an encoder renders, to lower the frame rate. */
public abstract class FrameDropper {

    /**
     * Adds step (output rate / input rate) per frame and renders a frame each time the sum passes
     * threshold; the first frame is always rendered.
     */
    public static final class Accumulating extends FrameDropper {
        public final double step;
        public final double threshold = 1.0;
        public double accumulated;
        public int frameCount;

        public Accumulating(double step) {
            this.step = step;
        }

        public boolean shouldRender() {
            // The step is added even for the first frame. With step 0.5, frames 1, 3 and 5 render,
            // because 1.0 is not above the threshold but 1.5 is.
            accumulated += step;
            if (frameCount++ == 0) {
                return true;
            }
            if (accumulated > threshold) {
                // Subtracting instead of resetting keeps the remainder, so over many frames the
                // share rendered stays at step.
                accumulated -= threshold;
                return true;
            }
            return false;
        }
    }
}
