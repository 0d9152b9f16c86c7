/*
 * Sets the global FormatSettings and NumberParseOptions on the first call only; later calls return
 * at once, even if the default locale has changed since.
 */
package unnamed;

import java.util.Locale;

/** Fills the locale-dependent number tables once, from the device locale. */
public class StartupTables {
    private static boolean loaded;

    public static synchronized void load() {
        if (loaded) {
            return;
        }
        Locale locale = Locale.getDefault();
        FormatSettings.active = new FormatSettings(locale);
        NumberParseOptions.current = new NumberParseOptions(locale, false);
        // Set last, so if a constructor throws, the next call tries again.
        loaded = true;
    }
}
