/*
 * Delta check with a strict threshold on absolute values: with a threshold of 0.5, a value or
 * difference of exactly 0.5 does not exceed it, but 0.6 does.
 */
package unnamed;

public class ToleranceChecker extends DeltaCheck {

    public double threshold;

    public ToleranceChecker(double threshold) {
        this.threshold = threshold;
    }

    @Override
    public boolean isAboveThreshold(double value) {
        return Math.abs(value) > this.threshold;
    }

    @Override
    public boolean isDifferenceAboveThreshold(double value1, double value2) {
        return Math.abs(value1 - value2) > this.threshold;
    }
}
