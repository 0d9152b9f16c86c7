/*
 * Holds one finder pattern match: its index, its counts, and two points marking its start and end
 * on one row. Its identity rests on index alone.
 */
package unnamed;

import com.google.zxing.ResultPoint;

public final class FinderPattern {
    public final int index;
    public final int[] values;
    public final ResultPoint[] resultPoints;

    public FinderPattern(int index, int[] values, int startValue, int stopValue, int rowNumber) {
        this.index = index;
        this.values = values;
        // Both points lie on the same row, converted to float.
        float row = rowNumber;
        // With startValue 10, stopValue 25 and row 7, the points are (10,7) and (25,7).
        this.resultPoints = new ResultPoint[]{new ResultPoint(startValue, row), new ResultPoint(stopValue, row)};
    }

    /**
     * Equality and hash use only index; values and resultPoints are ignored.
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
        // Returning index keeps hashCode consistent with equals, so equal patterns share a bucket.
        return this.index;
    }
}
