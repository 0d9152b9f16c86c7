package unnamed;

import java.time.LocalDate;

/**
 * The formatting environment of a workbook: its locale and language, the context number formats
 * are parsed in, and the event formats are evaluated against.
 */
public class FormulaEngine {
    public LocaleInfo locale;
    public int languageCode;
    public short languageId;
    public boolean verbose;
    public ConstantLookup lookup;
    public final LogEvent calcContext = new LogEvent();
    /** Parses and applies number format codes for the current locale. */
    public ParseContext2 formats;

    public FormulaEngine() {
        this(LocaleInfo.DEFAULT);
    }

    public FormulaEngine(LocaleInfo locale) {
        this.locale = locale;
        this.languageId = (short) locale.id;
        refresh();
    }

    /** Rebuilds the format context after the locale or language changed. */
    public void refresh() {
        formats = new ParseContext2(locale.locale, languageId);
    }

    /** value shown with a number format code. */
    public String format(Object value, String formatCode) {
        return formats.format(formatCode, value, false).textAt(0, true);
    }

    /**
     * The calendar date of a 1900-system serial number: day 1 is 1900-01-01, and from day 61 the
     * count skips the 29 February 1900 that the system counts but the calendar lacks. The time of
     * day is dropped.
     */
    public CalendarDate toDate(double serial) {
        long days = (long) Math.floor(serial);
        LocalDate d = (days < 61 ? LocalDate.of(1899, 12, 31) : LocalDate.of(1899, 12, 30)).plusDays(days);
        return new CalendarDate(d.getYear(), d.getMonthValue(), d.getDayOfMonth());
    }
}
