/*
 * Pairs a locale with its number-format symbols, built once in the constructor. invariant is
 * fixed, while current can be replaced and starts from the default locale at class load.
 */
package unnamed;

import java.util.Locale;

/** How text is parsed into numbers: the locale, or plain integers only. */
public class NumberParseOptions {
    public static final NumberParseOptions invariant = new NumberParseOptions(Locale.ROOT, false);
    public static NumberParseOptions current = new NumberParseOptions(Locale.getDefault(), false);

    public final Locale locale;
    public final boolean integerOnly;
    public final FormatSettings.Symbols numberFormat;

    public NumberParseOptions(Locale locale, boolean integerOnly) {
        this.locale = locale;
        this.integerOnly = integerOnly;
        this.numberFormat = new FormatSettings.Symbols(locale);
    }
}
