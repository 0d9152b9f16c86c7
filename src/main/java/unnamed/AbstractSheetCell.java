/*
 * Base for formula array values. It fixes the type code and operand kind every array reports and
 * leaves the row and column bounds and the per-row cells to subclasses. It also supplies the item
 * and row separators for writing the array as text, falling back to ',' and ';' when no renderer
 * is given.
 */
package unnamed;

/**
 * Base of the array values of formulas ({1,2;3,4} constants and array results).
 */
public abstract class AbstractSheetCell extends Value {
    @Override
    public int getType() {
        return 5;
    }

    /** Operand class of an array. */
    @Override
    public int getKind() {
        return 96;
    }

    public abstract int getMaxRow();

    public abstract int getMaxColumn();

    /** The cells of row index. */
    public abstract Value[] getSegments(int index);

    /** Separates the items of a row when the array is written: the renderer's, else ','. */
    public char getArgSeparator(FormulaTextRenderer renderer) {
        return renderer == null ? ',' : renderer.colSeparator;
    }

    /** Separates the rows when the array is written: the renderer's, else ';'. */
    public char getListSeparator(FormulaTextRenderer renderer) {
        return renderer == null ? ';' : renderer.rowSeparator;
    }
}
