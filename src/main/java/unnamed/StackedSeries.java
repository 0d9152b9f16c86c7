/*
 * Overrides Measure.layout to fill startAngles, sweeps and radii for each item of data.
 */
package unnamed;

/** Stacked radially: equal sweeps, each item reaching out to its running share of the total. */
public class StackedSeries extends Measure {

    public StackedSeries(MeasureRequest request, float rotation, float start, float sweep, double[] data) {
        super(request, rotation, start, sweep, data);
    }

    @Override
    protected void layout() {
        double sum = total();
        double running = 0;
        // Empty data gives 0 and skips the loop. For a sweep of 360 over four items, each is 90,
        // so start 0 and rotation 90 give starts of 90, 180, 270 and 360.
        float each = data.length == 0 ? 0 : sweep / data.length;
        for (int i = 0; i < data.length; ++i) {
            running += Math.abs(data[i]);
            startAngles[i] = start + rotation + each * i;
            sweeps[i] = each;
            // Absolute values are summed, so a negative item still pushes later radii outward; a
            // zero total gives radius 0 instead of dividing by zero.
            radii[i] = sum == 0 ? 0 : (float) (running / sum * request.radius);
        }
    }
}
