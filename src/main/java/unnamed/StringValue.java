/*
 * Holds an immutable text as a Value of type 2, with shared instances for the empty text and for
 * the texts of the two truth values.
 */
package unnamed;

/**
 * A text value (type 2).
 */
public class StringValue extends Value {
    public static final StringValue EMPTY = new StringValue("");
    /** The texts TRUE and FALSE convert to. */
    public static final StringValue TRUE_TEXT = new StringValue("TRUE");
    public static final StringValue FALSE_TEXT = new StringValue("FALSE");

    public final String text;

    public StringValue(String text) {
        this.text = text;
    }

    @Override
    public int getType() {
        return 2;
    }

    public String stringValue() {
        return text;
    }

    @Override
    public Object getObject() {
        return text;
    }

    @Override
    public boolean isSameAs(Value other) {
        // Equality is exact and case-sensitive, and a Value of any other type is never the same,
        // even one showing the same characters.
        return other instanceof StringValue && ((StringValue) other).text.equals(text);
    }

    @Override
    public String toString() {
        return text;
    }
}
