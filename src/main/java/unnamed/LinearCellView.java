/*
 * Presents a cursor along a single row or column as a CellView. The vertical flag decides which
 * axis carries first, last and length, while the other axis is fixed at 0 or 1. A negative bound
 * is reported as -1 on both axes.
 */
package unnamed;

/**
 * Bounds of a one-row or (vertical) one-column cursor: the first and last set cell along it and
 * its length.
 */
public class LinearCellView extends CellView {
    public final int first;
    public final int last;
    public final int length;
    public final boolean vertical;

    public LinearCellView(PlaybackCursor source, Value tail, int first, int last, int length, boolean vertical) {
        super(source, tail);
        this.first = first;
        this.last = last;
        this.length = length;
        this.vertical = vertical;
    }

    @Override
    public int firstRow() {
        // With vertical true and first 3, this gives row 3 while firstColumn gives 0. If first is
        // -1, both give -1.
        return first < 0 ? -1 : vertical ? first : 0;
    }

    @Override
    public int firstColumn() {
        return first < 0 ? -1 : vertical ? 0 : first;
    }

    @Override
    public int lastRow() {
        return last < 0 ? -1 : vertical ? last : 0;
    }

    @Override
    public int lastColumn() {
        return last < 0 ? -1 : vertical ? 0 : last;
    }

    @Override
    public int rows() {
        // The length comes straight from the constructor and is not derived from first or last;
        // across the line the count is always 1.
        return vertical ? length : 1;
    }

    @Override
    public int columns() {
        return vertical ? 1 : length;
    }

    @Override
    public int first() {
        return first;
    }

    @Override
    public int last() {
        return last;
    }
}
