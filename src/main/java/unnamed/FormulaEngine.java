/*
 * Turns number format ids and codes into formatted text for one locale. The constructor settles
 * the locale and language id, then refresh builds a ParseContext2 and a compiler bound to it.
 * formatCode and formatIndex map ids and codes both ways over the built-in table and the custom
 * list. resolveFormat chains a style's id through them into the compiler, and toDate converts
 * 1900-system serials.
 */
package unnamed;

import java.time.LocalDate;
import java.util.ArrayList;

/**
 * The formatting environment of a workbook: its locale and language, the context number formats
 * are parsed in, and the event formats are evaluated against.
 */
public class FormulaEngine {
    public LocaleInfo locale;
    public int languageCode;
    public short languageId;
    public boolean verbose;
    public PaletteLookup lookup;
    /** The render settings' locale settings, shared so later changes reach the engine. */
    public LocaleSettings localeSettings;
    public final LogEvent calcContext = new LogEvent();
    /** Parses and applies number format codes for the current locale. */
    public ParseContext2 formats;
    /** The workbook's own number format codes; the first has id 164. */
    public final ArrayList<String> customFormats = new ArrayList<>();

    /** The built-in number formats by id; ids without a code here are not built in. */
    private static final String[] BUILT_IN_FORMATS = {
        "General", "0", "0.00", "#,##0", "#,##0.00", "\"$\"#,##0_);(\"$\"#,##0)",
        "\"$\"#,##0_);[Red](\"$\"#,##0)", "\"$\"#,##0.00_);(\"$\"#,##0.00)",
        "\"$\"#,##0.00_);[Red](\"$\"#,##0.00)", "0%", "0.00%", "0.00E+00", "# ?/?", "# ??/??",
        "m/d/yyyy", "d-mmm-yy", "d-mmm", "mmm-yy", "h:mm AM/PM", "h:mm:ss AM/PM", "h:mm", "h:mm:ss",
        "m/d/yyyy h:mm", null, null, null, null, null, null, null, null, null, null, null, null, null,
        null, "#,##0_);(#,##0)", "#,##0_);[Red](#,##0)", "#,##0.00_);(#,##0.00)",
        "#,##0.00_);[Red](#,##0.00)", "_(* #,##0_);_(* (#,##0);_(* \"-\"_);_(@_)",
        "_(\"$\"* #,##0_);_(\"$\"* (#,##0);_(\"$\"* \"-\"_);_(@_)",
        "_(* #,##0.00_);_(* (#,##0.00);_(* \"-\"??_);_(@_)",
        "_(\"$\"* #,##0.00_);_(\"$\"* (#,##0.00);_(\"$\"* \"-\"??_);_(@_)", "mm:ss", "[h]:mm:ss",
        "mm:ss.0", "##0.0E+0", "@"
    };

    public FormulaEngine() {
        this(LocaleInfo.DEFAULT);
    }

    public FormulaEngine(LocaleInfo locale) {
        this.locale = locale == null ? LocaleInfo.DEFAULT : locale;
        // The language id is the locale's id cut to a short. It must be set before refresh, which
        // passes it to ParseContext2.
        this.languageId = (short) this.locale.id;
        refresh();
    }

    /** Rebuilds the format context after the locale or language changed. */
    public void refresh() {
        formats = new ParseContext2(locale.locale, languageId);
        // A PatternParser keeps the scan state of one pattern, so each code gets a new one.
        ParseContext2 context = formats;
        formatCompiler = formats.compiler = (code, cached) -> new PatternParser(context).parse(code, cached);
    }

    /** The code of a number format id; unknown ids give "General". */
    public String formatCode(int index) {
        if (index >= 0 && index < BUILT_IN_FORMATS.length && BUILT_IN_FORMATS[index] != null) {
            return BUILT_IN_FORMATS[index];
        }
        // Custom ids start at 164. With two custom codes, 165 gives the second and 166 gives
        // General, as do negative ids and ids 50 to 163.
        int custom = index - 164;
        return custom >= 0 && custom < customFormats.size() ? customFormats.get(custom) : BUILT_IN_FORMATS[0];
    }

    /** The id of a number format code: its built-in id, else its custom id, added when new. */
    public int formatIndex(String code) {
        for (int i = 0; i < BUILT_IN_FORMATS.length; i++) {
            // Built-ins match ignoring case, and null slots never match. The returned id maps back
            // to the table's own spelling.
            if (code.equalsIgnoreCase(BUILT_IN_FORMATS[i])) {
                return i;
            }
        }
        // Custom codes match exactly. The first new one gets 164, and asking for it again returns
        // 164 without adding a duplicate.
        int custom = customFormats.indexOf(code);
        if (custom < 0) {
            customFormats.add(code);
            custom = customFormats.size() - 1;
        }
        return 164 + custom;
    }

    /** value shown with a number format code. */
    public String format(Object value, String formatCode) {
        // Width 0 never pads, since any text is at least that long.
        return formats.format(formatCode, value, false).textAt(0, true);
    }

    /**
     * The calendar date of a 1900-system serial number: day 1 is 1900-01-01, and from day 61 the
     * count skips the 29 February 1900 that the system counts but the calendar lacks. The time of
     * day is dropped.
     */
    public CalendarDate toDate(double serial) {
        long days = (long) Math.floor(serial);
        // Before day 61 the count starts at 31 December 1899, so serial 1 is 1 January 1900. From
        // 61 it starts a day earlier, so 61 is 1 March 1900, and 60 also gives 1 March. The floor
        // drops the time, so 45000.75 counts as 45000.
        LocalDate d = (days < 61 ? LocalDate.of(1899, 12, 31) : LocalDate.of(1899, 12, 30)).plusDays(days);
        return new CalendarDate(d.getYear(), d.getMonthValue(), d.getDayOfMonth());
    }

    /** Parses number format codes (PatternParser over the engine's formats). */
    public FormatCompiler formatCompiler;

    /** The compiled number format of code; shared parts may be cached. */
    public FormatPart compileFormat(String code, boolean shared) {
        return this.formatCompiler.parse(code, shared);
    }

    /** The compiled number format of a style. */
    public FormatPart resolveFormat(CellState style) {
        return this.compileFormat(this.formatCode(style.getFormatIndex()), true);
    }
}
