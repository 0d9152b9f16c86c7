/*
 * Gives format parts shared behaviour. evaluate resets one reused FormulaResult and either
 * finishes it for a null value or marks it type 7 for the subclass. The helpers convert dates with
 * the section's date system, merge part results and walk pattern literals. consumeChar and replace
 * apply the same quote and backslash rules, so quoted or escaped text is kept whole.
 */
package unnamed;

/**
 * Base of the format parts. evaluate hands back the part's shared result: text for a null value,
 * otherwise type 7, which tells the subclass to fill it in. Literal text of a pattern (quoted
 * strings and backslash escapes) is copied by consumeChar.
 */
public abstract class Formatter2 implements FormatPart {
    public ConverterContext context;
    /** Shared by every call, so a result is only valid until the next one. */
    public FormulaResult result = new FormulaResult();

    public Formatter2(ConverterContext context) {
        this.context = context;
    }

    @Override
    public FormulaResult evaluate(LogEvent event, int kind, Object value) {
        // Cleared first because the same object serves every call.
        result.reset();
        if (value == null) {
            result.set(1, "");
        } else {
            result.type = 7;
        }
        return result;
    }

    @Override
    public ConverterContext getSection() {
        return context;
    }

    /** How the part changes a value before it is shown; the base leaves it as it is. */
    public double scaleValue(double value) {
        return value;
    }

    public void applyBoolean(LogEvent event, Boolean value, FormulaResult result) {
        result.set(1, value ? "TRUE" : "FALSE");
    }

    /** Values the part has no rule for are shown as their text. */
    public void handleOther(Object value, FormulaResult result) {
        result.set(1, String.valueOf(value));
    }

    public double toSerialNumber(DateTimeValue value) {
        // Uses the date system in the section's settings, so one date can give different serials
        // under different workbook settings.
        return DateSerialConverter.toSerialNumber(value, context.settings.dateSystem);
    }

    /** Carries a part's failure or overflow over to the whole result (position: where the part's text goes). */
    public void mergeResult(FormulaResult result, FormulaResult part, int position) {
        // Only the failure, its error and the overflow flag carry over; position is not used.
        if (part.failed) {
            result.setError(part.error);
        }
        // OR-ed, so one overflowing part marks the whole result.
        result.overflow |= part.overflow;
    }

    /** Copies one literal of the pattern at position to target and returns the position after it. */
    public int parseLiteral(char[] source, int position, int end, StringBuilder target) {
        return consumeChar(source, position, end, target);
    }

    /**
     * Copies one literal: a quoted string with its quotes, a backslash with the character it
     * escapes, or a single character. Returns the position after it.
     */
    public static int consumeChar(char[] source, int i, int end, StringBuilder target) {
        char c = source[i];
        if (c == '"') {
            int j = i + 1;
            while (j < end && source[j] != '"') {
                j++;
            }
            // An unclosed quote copies up to end.
            int stop = Math.min(j + 1, end);
            target.append(source, i, stop - i);
            return stop;
        }
        // A backslash in the last position is copied alone.
        if (c == '\\' && i + 1 < end) {
            target.append(source, i, 2);
            return i + 2;
        }
        target.append(c);
        return i + 1;
    }

    /**
     * Replaces from with to in source[start..end), leaving quoted strings and escaped characters
     * alone. Returns whether anything was replaced.
     */
    public static boolean replace(char[] source, int start, int end, char from, char to) {
        boolean changed = false;
        boolean quoted = false;
        // Example: x"x"\xx with 'x' to 'y' becomes y"x"\xy. The quoted x and the escaped x stay,
        // and only the first and last change.
        for (int i = start; i < end; i++) {
            char c = source[i];
            if (c == '"') {
                quoted = !quoted;
            } else if (!quoted && c == '\\') {
                // Skips the escaped character; inside quotes a backslash has no effect.
                i++;
            } else if (!quoted && c == from) {
                source[i] = to;
                changed = true;
            }
        }
        return changed;
    }

    public static boolean replaceChars(char[] source, int start, int end, char from, char to) {
        return replace(source, start, end, from, to);
    }
}
