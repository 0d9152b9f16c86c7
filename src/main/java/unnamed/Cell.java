/*
 * Holds one cell's column, type code, value and style index. resolved unwraps a formula's cached
 * result, getString and toDisplayString render the value as text, and assign fills type and value
 * from a boxed value.
 */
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
        // The column is narrowed to a short, so values above 32767 wrap to negative numbers.
        this.column = (short) column;
    }

    /** The cell itself, or for a formula the cell as its cached result (type and value). */
    public Cell resolved() {
        // A formula whose value is not a FormulaCellValue is returned unchanged.
        if (type != 5 || !(value instanceof FormulaCellValue)) {
            return this;
        }
        FormulaCellValue formula = (FormulaCellValue) value;
        // The copy carries the column and style index, while row and index stay 0; this cell is
        // left as it was.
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
        // A null value gives the empty string rather than "null".
        return value == null ? "" : value.toString();
    }

    /** The value as shown without a number format; a formula shows its cached result. */
    public String toDisplayString(boolean resolve, RenderSettings settings) {
        Cell cell = resolve ? resolved() : this;
        // Text types bypass ByteUtil2, so shared text shows its run's text.
        if (cell.type == 3 || cell.type == 4) {
            return cell.getString();
        }
        return ByteUtil2.toDisplayString(cell.value);
    }

    /** Row of the cell when it is read with its position. */
    public int row;
    /** Position of the cell in its row. */
    public int index;
    /** Bit 0x8000 of the style index marks the cell. */
    public static final int MARK = 0x8000;

    public int getRow() {
        return this.row;
    }

    public boolean isMarked() {
        // A negative style index never counts as marked, even though its bit 0x8000 is set.
        return this.styleIndex >= 0 && (this.styleIndex & MARK) != 0;
    }

    public boolean hasFormula() {
        return this.type == 5;
    }

    /**
     * Sets type and value from a boxed value of CanvasUtil.typeCode. False when the caller must
     * finish it: a date (type 1 holding a DateTimeValue), or a text to parse when parse is set.
     */
    public boolean assign(int typeCode, Object value, boolean parse) {
        switch (typeCode) {
            case 3:
                // Boolean code 3 is stored as type 2, holding one of Config2's two values.
                this.type = 2;
                this.value = (Boolean) value ? Config2.trueValue : Config2.falseValue;
                return true;
            case 6:
            case 7:
            case 9:
            case 11:
            case 13:
            case 14:
            case 15:
                // These codes are numbers of various widths, all widened to a Double; an Integer 7
                // becomes 7.0.
                this.type = 1;
                this.value = ((Number) value).doubleValue();
                return true;
            case 16:
                this.type = 1;
                // Code 16 keeps the value unchanged under type 1, and false tells the caller to
                // convert it.
                this.value = value;
                return false;
            case 18:
                this.type = 4;
                this.value = value;
                // Code 18 keeps the value unconverted and reports it finished only when parse is
                // false.
                return !parse;
            default:
                // Any other code stores the value's text, so the value must not be null here.
                this.type = 4;
                this.value = value.toString();
                return true;
        }
    }
}
