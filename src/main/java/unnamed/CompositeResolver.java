/*
 * Keeps one PlaybackCursor per row or per column of the context's range, counted from the range's
 * first row or column, and gives each context the cursor of its own row or column. merge stores a
 * cursor in the context's slot and lookup reads it back; bind, which apply also reaches, and open
 * act on that cursor. Contexts outside the range get null or are ignored.
 */
package unnamed;

/**
 * The cursors a node kept for the cells of an array formula, one per row (byRow) or per column of
 * the evaluated range; the cursor of the row or column being evaluated serves its cells.
 */
public class CompositeResolver implements ClipState {
    public final boolean byRow;
    public final int first;
    public final PlaybackCursor[] cursors;
    public boolean disposable = true;

    public CompositeResolver(EvalContext context, boolean byRow) {
        this.byRow = byRow;
        CellRange range = context.range;
        this.first = byRow ? range.firstRow : range.firstColumn;
        this.cursors = new PlaybackCursor[byRow ? range.getRowCount() : range.getColumnCount()];
    }

    /**
     * Maps the context to an index into cursors, or -1 outside them: with first row 5 and three
     * cursors, row 6 gives 1, while row 9 gives 4, past the end, so -1, as does row 4.
     */
    private int slot(EvalContext context) {
        int index = (byRow ? context.row : context.column) - first;
        return index >= 0 && index < cursors.length ? index : -1;
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public PlaybackCursor lookup(EvalContext context) {
        int index = slot(context);
        return index < 0 ? null : cursors[index];
    }

    @Override
    public ClipState resolve(EvalContext context) {
        return this;
    }

    @Override
    public void merge(EvalContext context, PlaybackCursor cursor) {
        int index = slot(context);
        if (index >= 0) {
            cursors[index] = cursor;
        }
    }

    @Override
    public void bind(EvalContext context) {
        PlaybackCursor cursor = lookup(context);
        if (cursor != null) {
            cursor.onAttach(context);
        }
    }

    @Override
    public PlaybackCursor open(EvalContext context) {
        PlaybackCursor cursor = lookup(context);
        return cursor == null ? null : cursor.reopen(context);
    }

    @Override
    public void setDisposable(boolean disposable) {
        this.disposable = disposable;
    }

    @Override
    public void apply(EvalContext context) {
        bind(context);
    }
}
