/*
 * Static helpers for chart label numbers. format moves 1904 date serials, then hands text
 * formatting to FormulaEngine. colorFor finds the colour itself: it splits the code into sections,
 * picks the one the value falls in and reads its colour tag. splitSections and isDateFormat treat
 * quotes, escapes and bracketed tags alike, so a semicolon or letter inside them is not taken as a
 * separator or date part.
 */
package unnamed;

/**
 * Text and colour of chart labels from a number format code: the text comes from the workbook's
 * formatting engine, the colour from the [Color] tag of the section the value falls in.
 */
public final class LabelFactory {

    private LabelFactory() {
    }

    /**
     * value shown with formatCode. Date serials of a 1904 workbook are moved to the 1900 system
     * the engine counts in (1462 days) when the code shows a date or time.
     */
    public static String format(FormulaEngine engine, Object value, String formatCode, boolean date1904) {
        // Only numbers that are shown as dates move; the result is always a Double. Example:
        // serial 0 under d/m/yyyy in a 1904 workbook becomes 1462.0.
        if (date1904 && value instanceof Number && isDateFormat(formatCode)) {
            value = ((Number) value).doubleValue() + 1462;
        }
        return engine.format(value, formatCode);
    }

    /** The colour the section of formatCode that value falls in asks for, or base without one. */
    public static Color2 colorFor(Object value, String formatCode, Color2 base) {
        if (formatCode == null) {
            return base;
        }
        String[] sections = splitSections(formatCode);
        String section;
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            // Section 0 is used for positives or a single-section code, section 1 for negatives,
            // and section 2 for zero (and for NaN, which is neither). min clamps the choice to the
            // last section. Example: -3 with 0;[Red]-0 picks [Red]-0.
            int i = d > 0 || sections.length == 1 ? 0 : d < 0 ? 1 : 2;
            section = sections[Math.min(i, sections.length - 1)];
            // Zero with two sections uses the positive section, so 0 with [Blue]0;[Red]-0 comes
            // out blue.
            if (i == 2 && sections.length == 2) {
                section = sections[0];
            }
        } else if (sections.length >= 4) {
            section = sections[3];
        } else {
            return base;
        }
        Color2 c = tagColor(section);
        return c != null ? c : base;
    }

    /** The sections of a code, split at semicolons outside quotes and brackets. */
    static String[] splitSections(String code) {
        java.util.ArrayList<String> parts = new java.util.ArrayList<>();
        boolean quoted = false;
        int depth = 0;
        int start = 0;
        // A backslash skips the next character, so an escaped semicolon stays inside its section.
        // depth keeps a semicolon inside [ ] from splitting, and a stray ] at depth 0 is ignored.
        // Example: 0;"a;b" splits into 0 and "a;b".
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (!quoted && c == '\\') {
                i++;
            } else if (!quoted && c == '[') {
                depth++;
            } else if (!quoted && c == ']' && depth > 0) {
                depth--;
            } else if (!quoted && depth == 0 && c == ';') {
                parts.add(code.substring(start, i));
                start = i + 1;
            }
        }
        // The tail after the last separator is always added. A code with no semicolon gives one
        // section, and a trailing semicolon gives an empty last one.
        parts.add(code.substring(start));
        return parts.toArray(new String[0]);
    }

    /** The colour of the first [Name] or [ColorN] tag (N 1 to 8 of the default palette), or null. */
    static Color2 tagColor(String section) {
        int open = section.indexOf('[');
        while (open >= 0) {
            int close = section.indexOf(']', open);
            if (close < 0) {
                return null;
            }
            // Tags that are not colours, such as [>100], are passed over, and the search moves on
            // to the next tag.
            String tag = section.substring(open + 1, close).trim().toLowerCase();
            Color2 c = named(tag);
            if (c == null && tag.startsWith("color")) {
                try {
                    // [Color3] reads 3 and maps to red. A number outside 1 to 8, or a tag with no
                    // digits, gives null, and the scan continues.
                    c = palette(Integer.parseInt(tag.substring(5).trim()));
                } catch (NumberFormatException e) {
                    c = null;
                }
            }
            if (c != null) {
                return c;
            }
            open = section.indexOf('[', close);
        }
        return null;
    }

    private static Color2 named(String name) {
        switch (name) {
            case "black": return Color2.fromRgb(0, 0, 0);
            case "white": return Color2.fromRgb(255, 255, 255);
            case "red": return Color2.fromRgb(255, 0, 0);
            case "green": return Color2.fromRgb(0, 255, 0);
            case "blue": return Color2.fromRgb(0, 0, 255);
            case "yellow": return Color2.fromRgb(255, 255, 0);
            case "magenta": return Color2.fromRgb(255, 0, 255);
            case "cyan": return Color2.fromRgb(0, 255, 255);
            default: return null;
        }
    }

    private static Color2 palette(int n) {
        String[] order = {"black", "white", "red", "green", "blue", "yellow", "magenta", "cyan"};
        return n >= 1 && n <= order.length ? named(order[n - 1]) : null;
    }

    /** True when the code shows a date or time: y, m, d, h or s outside quotes, escapes and tags. */
    static boolean isDateFormat(String code) {
        if (code == null || code.equalsIgnoreCase("general")) {
            return false;
        }
        boolean quoted = false;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (quoted) {
                continue;
            } else if (c == '\\' || c == '_' || c == '*') {
                i++;
            } else if (c == '[') {
                int close = code.indexOf(']', i);
                String tag = close < 0 ? "" : code.substring(i + 1, close).toLowerCase();
                // An elapsed-time tag such as [h] or [mm] marks a time. Other tags such as [Red]
                // are skipped whole, so their letters never count as date parts.
                if (tag.matches("h+|m+|s+")) {
                    return true;
                }
                i = close < 0 ? code.length() : close;
            } else if ("yYmMdDhHsS".indexOf(c) >= 0) {
                return true;
            }
        }
        return false;
    }
}
