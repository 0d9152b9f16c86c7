package unnamed;

import com.google.zxing.ResultPoint;

public final class FinderPattern {
    public final int index;
    public final int[] values;
    public final ResultPoint[] stops;

    public FinderPattern(int index, int[] values, int startValue, int stopValue, int color) {
        this.index = index;
        this.values = values;
        // Both stops get the same color, converted to float.
        float stopColor = color;
        this.stops = new ResultPoint[]{new ResultPoint(startValue, stopColor), new ResultPoint(stopValue, stopColor)};
    }

    /**
     * Equality and hash use only index; values and stops are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FinderPattern)) {
            return false;
        }
        return this.index == ((FinderPattern) obj).index;
    }

    @Override
    public int hashCode() {
        return this.index;
    }
}
