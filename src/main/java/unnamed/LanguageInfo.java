/*
 * Built once per id: the locale comes from CanvasUtil.toLanguageTag, and the AM and PM names from
 * the JDK's date symbols for that locale.
 */
package unnamed;

import java.text.DateFormatSymbols;
import java.util.Locale;

/** What the engine shows in a language given by its Windows language id: its locale and day period names. */
public class LanguageInfo {
    public final Locale locale;
    public final DayPeriodNames dayPeriods;

    /** languageId: a Windows language id; withSubLanguage false looks the primary language up only. */
    public LanguageInfo(int languageId, boolean withSubLanguage) {
        // Windows language ids keep the primary language in the low 10 bits, so 0x0409 becomes
        // 0x009.
        this.locale = Locale.forLanguageTag(CanvasUtil.toLanguageTag((short) (withSubLanguage ? languageId : languageId & 0x3FF)));
        String[] ampm = DateFormatSymbols.getInstance(locale).getAmPmStrings();
        this.dayPeriods = new DayPeriodNames(ampm[0], ampm[1]);
    }
}
