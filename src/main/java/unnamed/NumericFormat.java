/*
 * Formats a date-time value through a SimpleDateFormat built from a spreadsheet section. The full
 * constructor picks the locale, rewrites the section into SimpleDateFormat syntax and builds the
 * formatter. format lets the base class fill its result, then replaces entry 1 with the
 * formatter's text for the GMT instant that toJavaDate derives from the value's ticks. convert can
 * supply a copy for another calendar.
 */
package unnamed;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A date or time section without special tokens (such as d/m/yy or h:mm), shown by a
 * SimpleDateFormat made from the section: pattern is the section in SimpleDateFormat form.
 */
public class NumericFormat extends DateFormatPart {
    /** Ticks (100 ns) from 0001-01-01 to 1970-01-01. */
    private static final long UNIX_EPOCH_TICKS = -LocalDate.of(1, 1, 1).toEpochDay() * DateTimeValue.TICKS_PER_DAY;

    public String pattern;
    public DateFormat dateFormat;

    public NumericFormat(ConverterContext context) {
        super(context);
    }

    public NumericFormat(ConverterContext context, String section, int flags) {
        super(context);
        this.flags = flags;
        Locale locale = locale(context);
        // Side effect: the shared context's settings get a LocaleInfo for this section's locale,
        // so code reading context.settings afterwards sees it.
        context.settings.localeInfo = new LocaleInfo(locale);
        this.pattern = convertPattern(section);
        this.dateFormat = newDateFormat(pattern, locale, flags);
    }

    /** The section's language ([$-LCID]), else the parser's locale. */
    public static Locale locale(ConverterContext context) {
        // Ids 0, -3072 and -2048 are not mapped to a language and fall through to the fallback.
        if (context.localeId != 0 && context.localeId != -3072 && context.localeId != -2048) {
            return Locale.forLanguageTag(CanvasUtil.toLanguageTag(context.localeId));
        }
        return context.context != null ? context.context.locale.locale : context.settings.localeInfo.locale;
    }

    /** A date format in GMT, so that dates show as stored; flag 0x10 takes the stand-alone month names. */
    public static SimpleDateFormat newDateFormat(String pattern, Locale locale, int flags) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        if ((flags & 0x10) != 0) {
            // getDateFormatSymbols returns a copy, so the edited symbols only take effect through
            // setDateFormatSymbols below.
            DateFormatSymbols symbols = format.getDateFormatSymbols();
            symbols.setMonths(DateUtils.loadAltMonthNames());
            if (DateFormatPart.shortMonths != null) {
                symbols.setShortMonths(DateFormatPart.shortMonths);
            }
            format.setDateFormatSymbols(symbols);
        }
        // GMT matches toJavaDate, which builds the instant from ticks with no offset, so the
        // stored wall-clock time is what gets printed.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    /**
     * The section in SimpleDateFormat form: quoted and escaped text becomes quoted text, y and e
     * runs give yy or yyyy, d days, aaa/aaaa (ddd/dddd) weekday names, m months unless it follows an
     * hour or comes before seconds (then minutes), h and H hours, s seconds and g eras.
     */
    public String convertPattern(String section) {
        char[] s = section.toCharArray();
        StringBuilder out = new StringBuilder(s.length + 8);
        for (int i = 0; i < s.length; ) {
            char c = s[i];
            int run = i;
            // Counts the run of identical characters starting at i; n decides the output width,
            // and i jumps past the whole run at the end.
            while (run < s.length && s[run] == c) {
                run++;
            }
            int n = run - i;
            switch (c) {
                case '"': {
                    // An unclosed quote takes the rest of the section; i then lands past the end
                    // and the loop stops.
                    int end = section.indexOf('"', i + 1);
                    end = end < 0 ? s.length : end;
                    quote(section.substring(i + 1, end), out);
                    i = end + 1;
                    continue;
                }
                case '\\':
                    if (i + 1 < s.length) {
                        quote(String.valueOf(s[i + 1]), out);
                    }
                    // Skips the backslash and the escaped character; a trailing backslash adds
                    // nothing.
                    i += 2;
                    continue;
                case 'y': case 'Y': case 'e': case 'E':
                    out.append(n > 2 ? "yyyy" : "yy");
                    break;
                case 'd': case 'D':
                    out.append(n > 3 ? "EEEE" : n == 3 ? "EEE" : n == 2 ? "dd" : "d");
                    break;
                case 'a': case 'A':
                    out.append(n > 3 ? "EEEE" : "EEE");
                    break;
                case 'M':
                    appendRun('M', Math.min(n, 4), out);
                    break;
                case 'm':
                    // Trace: in d/m/yy the nearest letters are d and y, so m becomes M and the
                    // result is d/M/yy; in h:mm the h before it makes mm minutes.
                    appendRun(isMinute(s, i, run) ? 'm' : 'M', Math.min(n, isMinute(s, i, run) ? 2 : 4), out);
                    break;
                case 'h': case 'H':
                    appendRun(c, Math.min(n, 2), out);
                    break;
                case 's': case 'S':
                    appendRun('s', Math.min(n, 2), out);
                    break;
                case 'g': case 'G':
                    out.append(n > 2 ? "GGGG" : "G");
                    break;
                default:
                    if (Character.isLetter(c)) {
                        // Other letters are quoted so SimpleDateFormat does not read them as
                        // pattern letters; a single quote is doubled because it is that class's
                        // quote character.
                        quote(section.substring(i, run), out);
                    } else if (c == '\'') {
                        out.append("''");
                    } else {
                        out.append(section, i, run);
                    }
            }
            i = run;
        }
        return out.toString();
    }

    private static void appendRun(char c, int n, StringBuilder out) {
        for (int i = 0; i < n; i++) {
            out.append(c);
        }
    }

    private static void quote(String text, StringBuilder out) {
        out.append('\'').append(text.replace("'", "''")).append('\'');
    }

    /** An m run is minutes when the nearest letter before it is an hour or the nearest after it a second. */
    private static boolean isMinute(char[] s, int start, int end) {
        for (int i = start - 1; i >= 0; i--) {
            if (Character.isLetter(s[i])) {
                if ((s[i] | 0x20) == 'h') {
                    return true;
                }
                break;
            }
        }
        for (int i = end; i < s.length; i++) {
            if (Character.isLetter(s[i])) {
                return (s[i] | 0x20) == 's';
            }
        }
        return false;
    }

    /** The date of a value as a java.util.Date in GMT. */
    public static Date toJavaDate(DateTimeValue value) {
        // floorDiv rounds toward earlier times, so one tick before 1970 gives -1 ms rather than 0.
        return new Date(Math.floorDiv(value.getTicks() - UNIX_EPOCH_TICKS, DateTimeValue.TICKS_PER_MILLISECOND));
    }

    @Override
    public FormulaResult format(LogEvent event, DateTimeValue value, double serial, boolean adjust) {
        FormulaResult result = super.format(event, value, serial, adjust);
        result.set(1, dateFormat.format(toJavaDate(value)));
        return result;
    }

    /**
     * This section in the calendar its locale code names (byte 3 of [$-LCID]): 3 the Japanese era
     * calendar and 7 the Thai Buddhist one; other calendars show the Gregorian date.
     */
    public FormatPart convert() {
        String calendar = context.conversionMode == 3 ? "japanese" : context.conversionMode == 7 ? "buddhist" : null;
        if (calendar == null) {
            return this;
        }
        // Built with the short constructor, so the context's settings are left as they are; flags
        // and pattern are copied, and only the formatter changes.
        NumericFormat converted = new NumericFormat(context);
        converted.flags = flags;
        converted.pattern = pattern;
        // The ca Unicode keyword makes SimpleDateFormat use that calendar, such as Japanese eras,
        // for this locale.
        Locale locale = new Locale.Builder().setLocale(locale(context)).setUnicodeLocaleKeyword("ca", calendar).build();
        converted.dateFormat = newDateFormat(pattern, locale, flags);
        return converted;
    }

    /** The section for its digit variant ([DBNum1] to [DBNum3]); dates keep western digits. */
    public Formatter2 adjusted() {
        return this;
    }
}
