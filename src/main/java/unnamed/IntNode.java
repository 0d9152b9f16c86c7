/*
 * Wraps one immutable double as a formula value of type 3. It shares constants for common numbers,
 * returns itself when asked for a number, and compares by exact double equality. toString prints
 * whole numbers without a fractional part, and isDefault picks out negative zero so callers can
 * swap it for DEFAULT.
 */
package unnamed;

/**
 * A number value (type 3).
 */
public class IntNode extends Value {
    /**
     * Shared instances; TRUE_NUMBER, FALSE_NUMBER and DEFAULT are the same objects as ONE or ZERO,
     * while EMPTY is its own object, so an identity test can tell an empty cell from a computed
     * zero.
     */
    public static final IntNode ZERO = new IntNode(0.0);
    public static final IntNode ONE = new IntNode(1.0);
    /** The numbers TRUE and FALSE convert to. */
    public static final IntNode TRUE_NUMBER = ONE;
    public static final IntNode FALSE_NUMBER = ZERO;
    /** What a negative zero result is replaced with. */
    public static final IntNode DEFAULT = ZERO;
    /** An empty cell read as a number. */
    public static final IntNode EMPTY = new IntNode(0.0);

    public final double value;

    public IntNode(double value) {
        this.value = value;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public IntNode toNumber(EvalContext context, int requireType) {
        // Already a number, so requireType is ignored and no new node is made.
        return this;
    }

    @Override
    public Object getObject() {
        return Double.valueOf(value);
    }

    public boolean isNaN() {
        return Double.isNaN(value);
    }

    public double toDouble() {
        return value;
    }

    public boolean isZero() {
        return value == 0.0;
    }

    /** -1, 0 or 1. */
    public int signum() {
        return value > 0.0 ? 1 : (value < 0.0 ? -1 : 0);
    }

    /** True for a negative zero, which callers replace with DEFAULT. */
    public boolean isDefault() {
        // -0.0 == 0.0 is true, but only negative zero has the sign bit set in its raw bits.
        // Example: -0.0 gives true, 0.0 gives false.
        return value == 0.0 && Double.doubleToRawLongBits(value) != 0L;
    }

    @Override
    public boolean isSameAs(Value other) {
        // Uses double ==, so 0.0 matches -0.0 and a NaN node never matches, not even itself.
        return other instanceof IntNode && ((IntNode) other).value == value;
    }

    @Override
    public boolean matches(Value other) {
        return isSameAs(other);
    }

    @Override
    public String toString() {
        // A whole, finite number below 1e15 in size prints as a long. Examples: 3.0 gives "3" and
        // -0.0 gives "0", while 2.5 gives "2.5", 1e15 gives "1.0E15", and NaN fails the first test
        // and gives "NaN".
        if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15) {
            return Long.toString((long) value);
        }
        return Double.toString(value);
    }
}
