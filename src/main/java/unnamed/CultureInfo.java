/*
 * Wraps the Locale used when text is formatted or parsed; invariantCulture is fixed to Locale.US.
 */
package unnamed;

import java.util.Locale;

/** The locale that formats and parses text. */
public final class CultureInfo {
    /** English conventions, independent of the user's settings. */
    public static final CultureInfo invariantCulture = new CultureInfo(Locale.US);

    public final Locale locale;

    public CultureInfo(Locale locale) {
        this.locale = locale;
    }
}
