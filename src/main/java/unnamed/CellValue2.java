package unnamed;

/**
 * The formula of a cell: its compiled code, the cell it belongs to, and the last result
 * (valueType and value). Cells of a shared or array formula point at the owner cell, whose value
 * is a SharedFormulaCell carrying the shared tokens.
 */
public class CellValue2 {
    public int row;
    public int col;
    /** Key of the formula in the sheet's formula store. */
    public long key;
    /** Id of the formula among the workbook's formulas, for dependencies. */
    public int id;
    public byte[] bytes;
    /** Type of the last result, coded as the cell value types; 0 when not calculated. */
    public int valueType;
    public Object value;
    /** The cell is part of an array formula. */
    public boolean array;

    public CellValue2(int row, int col) {
        this.row = row;
        this.col = col;
    }

    public CellValue2(int row, int col, byte[] bytes) {
        this(row, col);
        this.bytes = bytes;
    }

    /** The tokens shared with other cells; only the owner of a shared or array formula has them. */
    public FormulaTokens getTokens() {
        return null;
    }

    public boolean isFormulaOwner() {
        return getTokens() != null;
    }

    public boolean isArray() {
        return array;
    }

    public void hasArrayRef(boolean array) {
        this.array = array;
    }

    /** The owner cell of an array formula. */
    public boolean hasArrayRefCell() {
        return array && getTokens() != null;
    }

    /** The owner cell of a shared (not array) formula. */
    public boolean isSharedOwner() {
        return !array && getTokens() != null;
    }

    /** A cell whose code only points (token 1) at the owner of a shared formula of the sheet. */
    public boolean isSharedMemberOf(Worksheet sheet) {
        return !array && getTokens() == null && bytes != null && bytes.length > 0 && bytes[0] == 1;
    }

    public void copyFrom(CellValue2 other) {
        this.key = other.key;
        this.id = other.id;
        this.bytes = other.bytes;
        this.valueType = other.valueType;
        this.value = other.value;
        this.array = other.array;
    }

    public String render(FormulaTextRenderer renderer) {
        return bytes == null ? "" : renderer.render(bytes, 0, bytes.length);
    }
}
