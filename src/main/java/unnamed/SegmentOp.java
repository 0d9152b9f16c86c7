/*
 * evaluate resolves each flagged parameter through shape, using the results of earlier formulas,
 * and keeps unflagged parameters as literal numbers. The low byte of flags then picks one of
 * seventeen operations, 0 through 16.
 */
package unnamed;

/**
 * One guide formula of a preset shape geometry: the operation (low byte of flags) on three
 * parameters. Flag bits 0x2000, 0x4000 and 0x8000 mark the first, second and third parameter as
 * references (an adjust value 327.., a geometry edge 320..323, or the result of formula n as
 * 1024 + n) instead of literal values.
 */
public class SegmentOp {
    public final int flags;
    public final int param1;
    public final int param2;
    public final int param3;

    public SegmentOp(int flags, int param1, int param2, int param3) {
        this.flags = flags;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
    }

    /** The formula's value; angles are degrees in 16.16 fixed point. */
    public double evaluate(ShapeInfo shape, double[] results) {
        // results holds the values of the formulas already evaluated, so a reference to an earlier
        // formula can be read from it through shape.resolve.
        double a = (flags & 0x2000) != 0 ? shape.resolve(param1, results) : param1;
        double b = (flags & 0x4000) != 0 ? shape.resolve(param2, results) : param2;
        double c = (flags & 0x8000) != 0 ? shape.resolve(param3, results) : param3;
        switch (flags & 0xff) {
            case 0: return a + b - c;
            // A zero divisor yields 0 rather than infinity or NaN; for example, a=10, b=20, c=5
            // gives 40.
            case 1: return c == 0 ? 0 : a * b / c;
            case 2: return (a + b) / 2;
            case 3: return Math.abs(a);
            case 4: return Math.min(a, b);
            case 5: return Math.max(a, b);
            case 6: return a > 0 ? b : c;
            case 7: return Math.sqrt(a * a + b * b + c * c);
            // Example: a=1 and b=1 give 45 degrees, stored as 45 * 65536 = 2949120.
            case 8: return Math.toDegrees(Math.atan2(b, a)) * 65536;
            case 9: return a * Math.sin(Math.toRadians(b / 65536));
            case 10: return a * Math.cos(Math.toRadians(b / 65536));
            case 11: return a * Math.cos(Math.atan2(c, b));
            case 12: return a * Math.sin(Math.atan2(c, b));
            case 13: return Math.sqrt(Math.max(a, 0));
            case 14: return a + b * 65536 - c * 65536;
            // The value under the root is clamped at 0, so |a| > |b| gives 0 rather than NaN, and
            // b of 0 also gives 0.
            case 15: return b == 0 ? 0 : c * Math.sqrt(Math.max(0, 1 - (a / b) * (a / b)));
            case 16: return a * Math.tan(Math.toRadians(b / 65536));
            // Any other operation code yields 0 instead of failing.
            default: return 0;
        }
    }
}
