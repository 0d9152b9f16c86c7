/*
 * Keeps parallel ends and values arrays after start, stored as given and not copied, so later
 * changes to them show through.
 */
package unnamed;

/**
 * Values over a span that begins at start: one value per end (the ends ascending), or a single
 * value up to one end.
 */
public class ValueSpan {
    public final int start;
    public final int[] ends;
    public final int[] values;

    public ValueSpan(int start, int end, int value) {
        this(start, new int[] {end}, new int[] {value});
    }

    public ValueSpan(int start, int[] ends, int[] values) {
        this.start = start;
        this.ends = ends;
        this.values = values;
    }

    public int getMinValue() {
        // With no values the minimum stays Integer.MAX_VALUE; getMaxValue likewise returns
        // Integer.MIN_VALUE.
        int min = Integer.MAX_VALUE;
        for (int v : values) {
            min = Math.min(min, v);
        }
        return min;
    }

    public int getMaxValue() {
        int max = Integer.MIN_VALUE;
        for (int v : values) {
            max = Math.max(max, v);
        }
        return max;
    }

    /** True when the span covers nothing: its last end is not past its start. */
    public boolean isEmpty() {
        // For example, start 5 with ends {3, 5} is empty, because the last end, 5, is not past 5.
        return ends.length == 0 || ends[ends.length - 1] <= start;
    }
}
