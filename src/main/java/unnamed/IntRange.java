/*
 * Holds an int value with bounds that default to 0 and 65535. The two-argument constructor starts
 * value at lowerBound.
 */
package unnamed;

public class IntRange {
    public int lowerBound = 0;
    public int upperBound = 65535;
    public int value;
    public IntRange(int initialValue) {
        this.value = initialValue;
    }

    public IntRange(int lowerBound, int upperBound) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.value = lowerBound;
    }
}
