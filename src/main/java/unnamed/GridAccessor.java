/*
 * Exposes a grid's row and column counts and indexed row or column lookup.
 */
package unnamed;

public interface GridAccessor extends ArrayType2 {
    int getRowCount();

    int getColumnCount();

    GridCell getRowAt(int index);

    GridCell getColumnAt(int index);
}
