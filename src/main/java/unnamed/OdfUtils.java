/*
 * Static helpers that turn values into the text OpenDocument output uses: numbers, lengths,
 * colours, wrap options, number-format sections and print ranges.
 */
package unnamed;

import java.util.ArrayList;

/** Text forms of values as OpenDocument files write them. */
public final class OdfUtils {
    /** Points (and so marker sizes) in an inch. */
    public static final double pointsPerInch = 72.0;

    private OdfUtils() {
    }

    public static boolean isBlank(String s) {
        // Null, empty and whitespace-only strings all count as blank.
        return s == null || s.trim().isEmpty();
    }

    public static String intText(int value) {
        return Integer.toString(value);
    }

    public static String shortText(short value) {
        return Short.toString(value);
    }

    /** The number rounded to four decimals, invariant: 0.70000001 gives "0.7". */
    public static String formatDecimal(double value) {
        return NumberText.format(DoubleUtil.round(value, 4));
    }

    /** A length given in units of which unitsPerInch make an inch, in inches: 914400 units give "1in". */
    public static String lengthInches(int unitsPerInch, int units) {
        return formatDecimal((double) units / unitsPerInch) + "in";
    }

    /** An RGB colour (0xRRGGBB) as "#rrggbb". */
    public static String colorString(int rgb) {
        // Bits above the low 24 are dropped and the hex is zero-padded: 0xFF gives "#0000ff", and
        // 0xFF00FF00 gives "#00ff00".
        return String.format("#%06x", rgb & 0xFFFFFF);
    }

    public static String wrapOption(boolean wrapped) {
        return wrapped ? "wrap" : "no-wrap";
    }

    /** The sections of a number format code: the parts between semicolons outside quotes and escapes. */
    public static String[] splitSections(String code) {
        ArrayList<String> sections = new ArrayList<>();
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == '\\' && !quoted) {
                // A backslash outside quotes skips the next character, so an escaped ';' or '"'
                // neither splits nor toggles quoting.
                i++;
            } else if (c == ';' && !quoted) {
                sections.add(code.substring(start, i));
                start = i + 1;
            }
        }
        // The last section is always added: "" gives one empty section, and a trailing ';' gives a
        // trailing empty one; 0;"a;b";-0 gives 0, "a;b" and -0.
        sections.add(code.substring(start));
        return sections.toArray(new String[0]);
    }

    /**
     * A print area ("A1:C10", several joined by commas, each maybe with its sheet before '!') as
     * OpenDocument cell ranges on the table: "Sheet1.A1:Sheet1.C10", ranges separated by spaces.
     */
    public static String printRangeAddress(String area, String tableName) {
        // A name with anything but letters, digits and underscores is quoted, with inner
        // apostrophes doubled: My Sheet becomes 'My Sheet'.
        String table = tableName.matches("[A-Za-z0-9_]+") ? tableName : "'" + tableName.replace("'", "''") + "'";
        StringBuilder out = new StringBuilder();
        for (String range : area.split(",")) {
            // Any sheet before the last '!' is dropped and the range is put on this table:
            // "Sheet2!A1:B2,C3" on Data gives "Data.A1:Data.B2 Data.C3".
            String cells = range.substring(range.lastIndexOf('!') + 1).trim();
            if (out.length() > 0) {
                out.append(' ');
            }
            int colon = cells.indexOf(':');
            if (colon < 0) {
                out.append(table).append('.').append(cells);
            } else {
                out.append(table).append('.').append(cells, 0, colon).append(':')
                        .append(table).append('.').append(cells.substring(colon + 1));
            }
        }
        return out.toString();
    }
}
