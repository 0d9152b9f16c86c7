/*
 * Holds the centre point and outer radius that a radial series is drawn around; all three fields
 * stay writable after construction.
 */
package unnamed;

/** Where a radial series is laid out: its centre and outer radius. */
public class MeasureRequest {
    public float centerX;
    public float centerY;
    public float radius;

    public MeasureRequest(float centerX, float centerY, float radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }
}
