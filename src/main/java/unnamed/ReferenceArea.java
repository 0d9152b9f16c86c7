/*
 * Public mutable fields. The cell bounds default to zero and are not range-checked.
 */
package unnamed;

/**
 * The sheet and cells a reference points at; sheetIndex -1 for none.
 */
public class ReferenceArea {
    public int sheetIndex = -1;
    public int firstRow;
    public int firstColumn;
    public int lastRow;
    public int lastColumn;
}
