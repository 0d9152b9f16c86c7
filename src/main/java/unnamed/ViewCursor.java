/*
 * Wraps a PlaybackCursor and answers every bound and position query from a CellView fixed at
 * construction. Navigation, item reads, range checks and membership tests go straight to the
 * wrapped source. The source and context are handed to BaseCursor. Only withFilter keeps the
 * wrapper around its result; withIndex and subset hand back the source's own cursors.
 */
package unnamed;

/**
 * A cursor read through another one whose bounds were measured in advance (view), so asking for
 * them costs nothing; walking, reading and seeking go to the source.
 */
public class ViewCursor extends BaseCursor {
    /**
     * Final, and passed by reference to every cursor that withFilter derives from this one.
     */
    public final CellView view;

    public ViewCursor(PlaybackCursor source, CellView view, EvalContext context) {
        super(source, context);
        this.view = view;
    }

    @Override
    public Value getRoot() {
        return source.getRoot();
    }

    /**
     * The tail comes from the view, while getRoot above asks the source.
     */
    @Override
    public Value getTail() {
        return view.getTail();
    }

    @Override
    public Value getItem(int row, int column) {
        return source.getItem(row, column);
    }

    @Override
    public int getDepth() {
        return source.getDepth();
    }

    @Override
    public void reset() {
        source.reset();
    }

    @Override
    public boolean isValid() {
        return source.isValid();
    }

    @Override
    public boolean isInRange(int row, int column) {
        return source.isInRange(row, column);
    }

    @Override
    public boolean isSet(int index) {
        return source.isSet(index);
    }

    @Override
    public boolean contains(Value value) {
        return source.contains(value);
    }

    @Override
    public int getWidth() {
        return source.getWidth();
    }

    /**
     * These eight getters read only the view, so their values stay the same while the source
     * moves. Each returns one view bound; for example, getFlags gives the view's first column and
     * getIndex its column count.
     */
    @Override
    public int getEndIndex() {
        return view.firstRow();
    }

    @Override
    public int getFlags() {
        return view.firstColumn();
    }

    @Override
    public int getGroupCount() {
        return view.lastRow();
    }

    @Override
    public int getPosition() {
        return view.lastColumn();
    }

    @Override
    public int getYPosition() {
        return view.first();
    }

    @Override
    public int getVersion() {
        return view.last();
    }

    @Override
    public int getJumpCount() {
        return view.rows();
    }

    @Override
    public int getIndex() {
        return view.columns();
    }

    /**
     * Returns the source's cursor unwrapped, so the result no longer answers bounds from the view.
     */
    @Override
    public PlaybackCursor withIndex(int row) {
        return source.withIndex(row);
    }

    @Override
    public PlaybackCursor subset(int column) {
        return source.subset(column);
    }

    /**
     * The filtered source is rewrapped with the same view and the new context, so the bound
     * getters return the same values as before filtering.
     */
    @Override
    public PlaybackCursor withFilter(EvalContext context) {
        return new ViewCursor(source.withFilter(context), view, context);
    }

    @Override
    public void onAttach(EvalContext context) {
        source.onAttach(context);
    }
}
