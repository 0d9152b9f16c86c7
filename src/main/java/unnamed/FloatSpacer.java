/*
 * Wraps one mutable float value.
 */
package unnamed;

/** A number object: one float value. */
public class FloatSpacer {
    public float value;

    /**
     * The int is widened to float, which can lose precision above 2^24.
     */
    public FloatSpacer(int value) {
        this.value = value;
    }

    public FloatSpacer(float value) {
        this.value = value;
    }
}
