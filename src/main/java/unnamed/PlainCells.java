/*
 * Adds no behaviour to RowCells; it only passes its owning table up.
 */
package unnamed;

/** Hands out a fresh Cell holder on each read and keeps nothing. */
public class PlainCells extends RowCells {
    public PlainCells(CellTable owner) {
        super(owner);
    }
}
