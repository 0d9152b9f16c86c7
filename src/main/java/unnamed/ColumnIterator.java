/*
 * A single-method cursor over column positions that signals its end with -1.
 */
package unnamed;

/** Walks positions of a column store; -1 once past the end. */
public interface ColumnIterator {
    int next();
}
