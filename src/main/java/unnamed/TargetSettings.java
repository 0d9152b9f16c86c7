package unnamed;

/**
 * How a rendered fill draws its picture (b): rotated with the shape (d); tiled (e) with offsets f/g
 * in points, scales h/i in percent, alignment j and flip k; or stretched with mode l into the
 * rectangle inset by m/n/o/p percent, at most q.
 */
public class TargetSettings {
    public byte[] b;
    public boolean d;
    public boolean e;
    public double f;
    public double g;
    public double h;
    public double i;
    public int j;
    public int k;
    public int l;
    public double m;
    public double n;
    public double o;
    public double p;
    public double q;

    /** value clamped to min..max. */
    public double a(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
