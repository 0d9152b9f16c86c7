/*
 * Abstract cursor whose subclasses decide how stored cells are walked; callers check hasNext
 * before each next.
 */
package unnamed;

/**
 * Walks stored cells: hasNext and next step through them, currentRow is the row of the last one.
 */
public abstract class StyledElementBase {
    public abstract boolean hasNext();

    public abstract Cell next();

    public abstract StoredRow currentRow();
}
