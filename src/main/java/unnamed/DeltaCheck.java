/*
 * Two abstract threshold tests, one on a single value and one on a pair of values.
 */
package unnamed;

public abstract class DeltaCheck {
    public abstract boolean isAboveThreshold(double value);

    public abstract boolean isDifferenceAboveThreshold(double value1, double value2);
}
