package unnamed;

/**
 * The stored content of one cell of a row: its column, value type (0 empty, 1 number as Double,
 * 3 shared text, 4 String, 5 formula, 6 int as Integer), value and style index.
 */
public class Cell {
    public short column;
    public int type;
    public Object value;
    public int styleIndex;

    public Cell() {
    }

    public Cell(int column) {
        this.column = (short) column;
    }

    /** The cell itself, or for a formula the cell as its cached result (type and value). */
    public Cell resolved() {
        if (type != 5 || !(value instanceof CellValue2)) {
            return this;
        }
        CellValue2 formula = (CellValue2) value;
        Cell result = new Cell(column);
        result.type = formula.valueType;
        result.value = formula.value;
        result.styleIndex = styleIndex;
        return result;
    }

    /** The text of a text value (shared or plain); other values as text. */
    public String getString() {
        if (type == 3 && value instanceof RichTextRun) {
            return ((RichTextRun) value).text;
        }
        return value == null ? "" : value.toString();
    }

    /** The value as shown without a number format; a formula shows its cached result. */
    public String toDisplayString(boolean resolve, RenderSettings settings) {
        Cell cell = resolve ? resolved() : this;
        if (cell.type == 3 || cell.type == 4) {
            return cell.getString();
        }
        return ByteUtil2.toDisplayString(cell.value);
    }
}
