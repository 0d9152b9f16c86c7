/*
 * Holds one series' values and per-item arrays of angles, sweeps and radii. initialize sizes the
 * arrays to the data and then calls the subclass layout, which fills them, so the arrays stay null
 * until initialize runs.
 */
package unnamed;

/** A radial series laid out from its values: each item gets a start angle, a sweep and an outer radius. */
public abstract class Measure {
    public final MeasureRequest request;
    public final float rotation;
    public final float start;
    public final float sweep;
    public final double[] data;
    public ItemClickListener listener;
    public float[] startAngles;
    public float[] sweeps;
    public float[] radii;

    protected Measure(MeasureRequest request, float rotation, float start, float sweep, double[] data) {
        this.request = request;
        this.rotation = rotation;
        this.start = start;
        this.sweep = sweep;
        this.data = data;
    }

    public void initialize() {
        int n = data.length;
        startAngles = new float[n];
        sweeps = new float[n];
        radii = new float[n];
        layout();
    }

    protected abstract void layout();

    protected double total() {
        double sum = 0;
        for (double v : data) {
            // Uses absolute values, so a negative item still counts by its size; empty data totals
            // 0.
            sum += Math.abs(v);
        }
        return sum;
    }
}
