package unnamed;

/**
 * One cached point value of a chart series: the value and its type (0 number, 1 text, 2 boolean,
 * 3 error, 4 date), the text shown or its shared-string index, the number format, and whether the
 * point is blank or hidden.
 */
public class Item2 {
    public Object value;
    public int valueType;
    public String text;
    public int stringIndex;
    public int formatId;
    public boolean isBlank;
    public boolean visible = true;
    // the formula the value was read through
    public String formula;

    public Item2(Object value, int valueType, String text) {
        this.value = value;
        this.valueType = valueType;
        this.text = text;
        this.isBlank = value == null;
    }

    public String getText() {
        if (text != null) {
            return text;
        }
        return value == null ? "" : value.toString();
    }
}
