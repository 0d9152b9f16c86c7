/*
 * Derives an int id from a Locale's language code only, ignoring its region. The language's
 * 1-based position in LANGUAGES is ORed with 1 << 10, and an unlisted language uses 9. For
 * example, "de" sits at index 6, so primary is 7 and id is 1024 | 7 = 1031. An unlisted language
 * gives 1033, and code always equals id.
 */
package unnamed;

import java.util.Locale;

/** A locale with its Windows language id (LCID), the form the file formats store. */
public class LocaleInfo
{
	private static final String[] LANGUAGES = {"ar", "bg", "ca", "zh", "cs", "da", "de", "el", "en", "es", "fi", "fr", "he", "hu", "is", "it", "ja", "ko", "nl", "no", "pl", "pt", "rm", "ro", "ru", "hr", "sk", "sq", "sv", "th", "tr"};

	public static final LocaleInfo DEFAULT = new LocaleInfo(Locale.US);

	public final Locale locale;
	/** The LCID: the primary language id with the default sub-language. */
	public final int id;
	public final int code;

	public LocaleInfo(Locale locale) {
		this.locale = locale;
		int primary = 0x09;
		for (int i = 0; i < LANGUAGES.length; i++) {
			if (LANGUAGES[i].equals(locale.getLanguage())) {
				primary = i + 1;
				break;
			}
		}
		this.id = (1 << 10) | primary;
		this.code = this.id;
	}
}
