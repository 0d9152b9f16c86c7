/*
 * Provides a static check of whether an axis value and a neighbour are spaced by the expected
 * step.
 */
package unnamed;

import java.util.List;

/** Checks on the values of a value axis. */
public final class AxisUtils {
    private AxisUtils() {
    }

    /**
     * How far the gap between value and its neighbour values[index] is from step, both rounded to the decimals
     * of precision: 0 when the neighbour sits exactly one step away.
     */
    public static double overlap(List values, int index, double value, double step, double precision) {
        int decimals = MathUtil.decimalsOf(precision);
        // Rounding both sides to the same decimals keeps floating-point noise from counting as a
        // difference; index must lie inside values.
        double gap = MathUtil.roundTo(Math.abs(value - ByteUtil2.toDouble(values.get(index))), decimals);
        return Math.abs(gap - MathUtil.roundTo(step, decimals));
    }
}
