/*
 * Renders the text section of a number format. The constructor scans the section once with no
 * value to count its @ placeholders and the characters it shows on its own; evaluate and
 * formatText scan it again, putting the value's text at each @. All routes share append, so the
 * counts and the output always agree on which characters are literal.
 */
package unnamed;

/**
 * The text section of a number format, such as @" kg" or "n/a". Each @ shows the value; quoted
 * text and escaped characters are shown as written, _x leaves a space and *x (fill) is dropped.
 */
public class StringFormat extends Formatter2 {
    public final String text;
    /** Number of @ placeholders. */
    public final int placeholders;
    /** Number of characters the section shows besides the value. */
    public final int literalCount;

    public StringFormat(ConverterContext context, String text) {
        super(context);
        this.text = text;
        StringBuilder fixed = new StringBuilder();
        // text must be set before this call, since append reads it; passing null makes each @ add
        // nothing, so fixed holds only the literal output, e.g. @" kg" gives 1 placeholder and
        // literalCount 3.
        this.placeholders = append(fixed, null);
        this.literalCount = fixed.length();
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getPrecedence() {
        return 1;
    }

    /** True when the section shows anything: the value or text of its own. */
    public boolean hasContent() {
        return placeholders > 0 || literalCount > 0;
    }

    /** True when the section shows only its own text, not the value. */
    public boolean isLiteral() {
        return placeholders == 0;
    }

    @Override
    public FormulaResult evaluate(LogEvent event, int kind, Object value) {
        return evaluateFlagged(event, kind, value, true);
    }

    /** Formats value with this section; without showValue only the section's own text is shown. */
    public FormulaResult evaluateFlagged(LogEvent event, int kind, Object value, boolean showValue) {
        // The returned object is the inherited result field, reset here, so a later call
        // overwrites what an earlier caller got back.
        result.reset();
        StringBuilder out = new StringBuilder();
        append(out, showValue ? valueText(kind, value) : null);
        result.set(1, out.toString());
        return result;
    }

    public FormulaResult formatText(LogEvent event, int kind, Object value, boolean showValue) {
        return evaluateFlagged(event, kind, value, showValue);
    }

    private static String valueText(int kind, Object value) {
        if (value == null) {
            return "";
        }
        // Kind 3 takes the value as a Boolean; any other object there throws a ClassCastException.
        if (kind == 3) {
            return (Boolean) value ? "TRUE" : "FALSE";
        }
        if (value instanceof Number) {
            return CompositeFormat.general(((Number) value).doubleValue());
        }
        return String.valueOf(value);
    }

    /** Writes the section with value for each @ (left out when null); returns the number of @. */
    private int append(StringBuilder out, String value) {
        int at = 0;
        char[] s = text.toCharArray();
        for (int i = 0; i < s.length; i++) {
            char c = s[i];
            // A quoted run is copied without its quotes; an unclosed quote copies up to the end
            // and leaves i there, so the loop stops.
            if (c == '"') {
                int j = i + 1;
                while (j < s.length && s[j] != '"') {
                    out.append(s[j++]);
                }
                i = j;
            } else if (c == '\\' && i + 1 < s.length) {
                out.append(s[++i]);
            } else if (c == '_' && i + 1 < s.length) {
                out.append(' ');
                i++;
            } else if (c == '*' && i + 1 < s.length) {
                i++;
            } else if (c == '@') {
                at++;
                if (value != null) {
                    out.append(value);
                }
            } else {
                out.append(c);
            }
        }
        return at;
    }
}
