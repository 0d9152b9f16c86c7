/*
 * Formats a date's month as the first letter of its full name in the context's locale and appends
 * that letter to the output buffer.
 */
package unnamed;

import java.time.Month;
import java.time.format.TextStyle;

/** The first letter of the month name (mmmmm), such as J for January. */
public class MonthInitialConverter extends PatternConverter {
    public MonthInitialConverter(ConverterContext context, String prefix, String suffix, int flags) {
        super(context, prefix, suffix);
        this.flags = flags;
    }

    @Override
    public void format(LogEvent event, DateTimeValue date, double serial, StringBuilder out) {
        // FULL_STANDALONE asks for the name as it stands alone rather than inside a date. Month.of
        // throws DateTimeException for a month outside 1 to 12.
        String name = Month.of(date.getMonth()).getDisplayName(TextStyle.FULL_STANDALONE, NumericFormat.locale(context));
        // offsetByCodePoints(0, 1) ends the substring after the first code point, so a letter
        // stored as a surrogate pair is kept whole. An empty name appends nothing.
        out.append(name.isEmpty() ? "" : name.substring(0, name.offsetByCodePoints(0, 1)));
    }
}
