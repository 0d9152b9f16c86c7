/*
 * Lays out pie slices end to end from start plus rotation, each taking a share of the sweep and
 * the full radius.
 */
package unnamed;

/** A pie: the sweep is shared out in proportion to the values, every item at the full radius. */
public class FlatSeries extends Measure {

    public FlatSeries(MeasureRequest request, float rotation, float start, float sweep, double[] data) {
        super(request, rotation, start, sweep, data);
    }

    @Override
    protected void layout() {
        double sum = total();
        float angle = start + rotation;
        for (int i = 0; i < data.length; ++i) {
            // With a sum of 4 and a sweep of 360, a value of -1 gets 90 degrees. A zero sum gives
            // every slice 0 rather than NaN, so all slices share one start angle.
            sweeps[i] = sum == 0 ? 0 : (float) (Math.abs(data[i]) / sum * sweep);
            startAngles[i] = angle;
            radii[i] = request.radius;
            angle += sweeps[i];
        }
    }
}
