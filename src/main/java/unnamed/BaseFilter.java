/*
 * Filters cells for aggregates: a scan hands each index to accept, which moves the shared cursor
 * and then defers to the subclass's accepts.
 */
package unnamed;

/**
 * Decides which cells of a reference take part in an aggregate. A sheet scan stops at the first
 * accepted cell; found, result and fallback then say what it yielded.
 */
public abstract class BaseFilter implements Accumulator {
    public EvalContext context;
    public final Object visitor;
    public boolean found;
    public Value result;
    public FormulaCellValue fallback;

    protected BaseFilter(EvalContext context, Object visitor) {
        this.context = context;
        this.visitor = visitor;
    }

    public abstract boolean apply(FormulaCellValue value);

    public abstract boolean accepts(StoredRow cursor);

    @Override
    public boolean accept(StoredRow cursor, int index) {
        // The cursor is moved before the test, so accepts reads the row at index and one cursor
        // can serve the whole scan.
        cursor.setIndex(index);
        return accepts(cursor);
    }
}
