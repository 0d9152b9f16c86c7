/*
 * Writes a date's weekday name into out, using the weekday symbols of the context's locale, in
 * full or short form as fullName chooses.
 */
package unnamed;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.TimeZone;

/** The weekday name of a date (dddd or aaaa in full, ddd or aaa abbreviated). */
public class WeekdayConverter extends PatternConverter {
    public final boolean fullName;

    public WeekdayConverter(ConverterContext context, String prefix, String suffix, boolean fullName, int flags) {
        super(context, prefix, suffix);
        this.fullName = fullName;
        this.flags = flags;
    }

    @Override
    public void format(LogEvent event, DateTimeValue date, double serial, StringBuilder out) {
        // A GMT calendar takes the weekday from the Date's UTC fields, not the device's time zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTime(NumericFormat.toJavaDate(date));
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(NumericFormat.locale(context));
        String[] names = fullName ? symbols.getWeekdays() : symbols.getShortWeekdays();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), matching the symbol arrays, whose
        // index 0 is empty; a Monday, for example, reads index 2.
        out.append(names[calendar.get(Calendar.DAY_OF_WEEK)]);
    }
}
