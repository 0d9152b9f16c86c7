/*
 * Builds a display string for a value under a format code. Booleans, and text under a code without
 * '@', bypass the FormulaEngine.
 */
package unnamed;

/** A value written with a number format code (TEXT): the text, or failed when the code does not apply. */
public class FormattedValue {
    public final String text;
    public final boolean failed;

    public FormattedValue(String text, boolean failed) {
        this.text = text;
        this.failed = failed;
    }

    public String getText() {
        return text;
    }

    /**
     * value (of the type code of CanvasUtil.typeCode: 3 boolean, 18 text...) written with the
     * format code by the engine; booleans, and text under a code without a text section ('@'),
     * stay as they are.
     */
    public static FormattedValue of(FormulaEngine engine, String format, int typeCode, Object value) {
        if (typeCode == 3) {
            return new FormattedValue((Boolean) value ? "TRUE" : "FALSE", false);
        }
        if (typeCode == 18 && format.indexOf('@') < 0) {
            return new FormattedValue(String.valueOf(value), false);
        }
        String text = engine.format(value, format);
        // A null from the engine becomes null text with failed set, so callers must check failed
        // before using the text.
        return new FormattedValue(text, text == null);
    }
}
