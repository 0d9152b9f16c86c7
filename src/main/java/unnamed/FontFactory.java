/*
 * Builds a PdfTextFont from a family or font name, encoding, size, style and spec. A name that is
 * a registered family is narrowed to the first member whose name's bold and italic markers match
 * the requested style, and the matched style bits are then cleared from the style passed on. The
 * chosen name is loaded through the shared registry. A null load result, an IOException or a
 * NullPointerException falls back to an undefined-family font, while a DocumentException is
 * rethrown wrapped.
 */
package unnamed;

import com.itextpdf.text.DocumentException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class FontFactory {
	public static FontRegistry fontRegistry = new FontRegistry();
	public static String defaultEncoding = "Cp1252";
	public static boolean fallbackEnabled = false;

	public static PdfTextFont createFont(String name, String encoding, boolean isLocal, float size, int fontStyle, FontSpec specification) {
		if (fontRegistry == null) {
			throw null;
		} else {
			PdfTextFont.Family undefined = PdfTextFont.Family.UNDEFINED;
			Object fontInstance;
			if (name == null) {
				fontInstance = new PdfTextFont(undefined, size, fontStyle, specification);
			} else {
				// Families are looked up by the lower-cased name, so only lower-case registry keys
				// can match.
				String normalizedKey = name.toLowerCase();
				ArrayList<String> availableFonts = fontRegistry.fontFamilies.get(normalizedKey);
				String fontName = name;
				if (availableFonts != null) {
					// The family list is locked while it is being iterated.
					synchronized (availableFonts) {
						int targetStyle;
						// A style of -1 is matched as 0 (no bold or italic), and the style itself
						// stays -1 afterwards.
						if (fontStyle == -1) {
							targetStyle = 0;
						} else {
							targetStyle = fontStyle;
						}

						boolean matchFound = false;
						int matchedStyle = 0;

						// Pick the first font of the family whose bold/italic style matches the requested one
						Iterator<String> iterator = availableFonts.iterator();
						while (iterator.hasNext()) {
							String candidate = iterator.next();
							String styleString = candidate.toLowerCase();
							int currentStyle;
							if (styleString.indexOf("bold") != -1) {
								currentStyle = 1;
							} else {
								currentStyle = 0;
							}

							if (styleString.indexOf("italic") != -1 || styleString.indexOf("oblique") != -1) {
								currentStyle |= 2;
							}

							// Only the low two bits are compared, so a requested style of 3
							// matches a name that contains both bold and oblique (1|2 = 3).
							if ((targetStyle & 3) == currentStyle) {
								fontName = candidate;
								matchedStyle = currentStyle;
								matchFound = true;
								break;
							}
						}

						if (fontStyle != -1 && matchFound) {
							// Only the matched bits are removed, so a style of 7 matched by a
							// bold-italic name becomes 4.
							fontStyle &= ~matchedStyle;
						}
					}
				}

				try {
					FontFile fontFile = fontRegistry.loadFont(fontName, encoding, isLocal, true);
					fontInstance = fontFile != null ? new PdfTextFont(fontFile, size, fontStyle, specification) : new PdfTextFont(undefined, size, fontStyle, specification);
				} catch (DocumentException e) {
					throw new WrappedRuntimeException(e);
				} catch (IOException e) {
					fontInstance = new PdfTextFont(undefined, size, fontStyle, specification);
				} catch (NullPointerException e) {
					fontInstance = new PdfTextFont(undefined, size, fontStyle, specification);
				}
			}

			return (PdfTextFont)fontInstance;
		}
	}
}
