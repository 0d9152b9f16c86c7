/*
 * Holds one cached point value. empty is derived from value being null at construction and is not
 * updated if value changes later. getText prefers the stored text, then the value's toString, then
 * an empty string.
 */
package unnamed;

/**
 * One cached point value of a chart series: the value and its type code, the text shown or its shared-string index, the number format, and whether the
 * point is blank or hidden.
 */
public class ChartPointValue {
    public Object value;
    public int type;
    public String text;
    public int stringIndex;
    public int formatId;
    // the number format code of the cell (formatId, when non-zero, names a built-in one instead)
    public String formatCode;
    // a marked point: selected as a category, and hidden when its text is blank
    public boolean marked;
    public boolean empty;
    public boolean visible = true;
    // the formula the value was read through
    public String formula;

    public ChartPointValue(Object value, int valueType, String text) {
        this.value = value;
        this.type = valueType;
        this.text = text;
        this.empty = value == null;
    }

    public String getText() {
        if (text != null) {
            return text;
        }
        // For example, a null text with the value 2.5 gives "2.5".
        return value == null ? "" : value.toString();
    }
}
