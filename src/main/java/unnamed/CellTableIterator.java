/*
 * Walks the cells of a CellTable by pulling column indexes from the row's CellIterator and
 * wrapping each one in a CellHandle bound to the row. hasNext pulls an index only when next has
 * consumed the previous one, so the usual hasNext/next alternation reads each index once. Removal
 * is not supported.
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterator used to iterate over the cells in a row.
 */
public class CellTableIterator implements Iterator
{
    /**
     * Contains the current column.
     */
    public int index;

    /**
     * Current cell.
     */
    public CellHandle current;

    /**
     * Row containing the cells.
     */
    public CellTable owner;

    /**
     * Iterator that yields the column indexes.
     */
    public CellIterator cursor;

    /**
     * True if the cursor has moved to an index that next has not yet returned.
     */
    private boolean advanced;

    /**
     * Constructs a new cell iterator for the given row.
     */
    public CellTableIterator(CellTable row)
    {
        // Cell indexes come from the row's own cell iterator. A null cursor makes the iteration
        // empty.
        this.owner = row;
        // The iterator comes from the row field of the CellTable passed in.
        cursor = row.row.cellIterator();
    }

    /**
     * @see java.util.Iterator#hasNext()
     */
    @Override
    public boolean hasNext()
    {
        if(cursor == null)
        {
            return false;
        }
        // The cursor advances only once per cell returned by next. advance returning
        // -1 ends the iteration.
        if(!advanced)
        {
            // Drops the cached handle so that next builds one for the new index instead of
            // returning the old cell.
            current = null;
            index = cursor.next();
            advanced = true;
        }

        // Any index from 0 upward is a cell, and a negative index ends the walk.
        return index > -1;
    }

    /**
     * @see java.util.Iterator#next()
     */
    @Override
    public Object next()
    {
        // Caches the cell, so repeated next calls return the same CellHandle until hasNext advances.
        advanced = false;
        return (current != null) ? current : (current = new CellHandle(owner, index));
    }

    /**
     * @throws UnsupportedOperationException This operation is not supported.
     * @see java.util.Iterator#remove()
     */
    @Override
    public void remove()
    {
        // Cells cannot be removed through this iterator.
        throw new UnsupportedOperationException();
    }
}
