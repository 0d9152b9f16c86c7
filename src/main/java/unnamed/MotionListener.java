/*
 * A callback pair that a motion source calls for each sample and for each reset.
 */
package unnamed;

/** Hears camera-motion samples: the rotation (three floats) at a time, and position resets. */
public interface MotionListener {
    void onMotion(long timeUs, float[] rotation);

    void onReset();
}
