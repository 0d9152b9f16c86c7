/*
 * Describes a font by family, size and style bits, reads its vertical metrics from a face found
 * through FontEngineProvider, and creates a Font2 the first time one is asked for. obtain shares
 * instances in two caches: the resolved family name per name and style, then the spec per combined
 * id. Each cache is checked, locked and checked again. measure pairs the face's text width with
 * its base glyph height.
 */
package unnamed;

public class FontSpec2 {
	public static MeasureContext defaultContext;

	static {
		defaultContext = new MeasureContext(MeasureContext.defaultFlags());
		defaultContext.flags |= 2048;
	}

	public int style;
	public String family = "";
	public float size;
	public float ascent;
	public float descent;
	public float leading;
	public FontFace metrics;
	public Font2 font;

	public Font2 getFont() {
		return createFont(false);
	}

	public Font2 createFont(boolean forDraw) {
		int style = this.style;
		if (!forDraw) {
			// style bit 4 is dropped unless the font is used for drawing
			style &= 0xb;
		}
		// The font is built once and kept in the field, so later calls return it whatever forDraw
		// says. If building fails, styles 0, 1 and 2 are tried in turn.
		if (font == null)
			try {
				font = new Font2(family, size, style, 3, (byte) -128);
			} catch (Exception e) {
				// do nothing
			}
		if (font == null)
			try {
				font = new Font2(family, size, 0);
			} catch (Exception e) {
				//do nothing
			}
		if (font == null)
			try {
				font = new Font2(family, size, 1);
			} catch (Exception e) {
				//do nothing
			}
		if (font == null)
			try {
				font = new Font2(family, size, 2);
			} catch (Exception e) {
				//do nothing
			}
		if (font == null) {
			// The last attempt uses a fixed family and the unmasked style, with no catch, so its
			// exception reaches the caller.
			font = new Font2("Arial", size, this.style);
		}
		return font;
	}

	public FontSpec2(String family, float size, int style) {
		this.style = style;
		this.size = size;

		metrics = FontEngineProvider.getInstance()
				.findFace(family, style, false);
		this.family = family;
		// A base glyph height below Float.MIN_VALUE, that is zero or less, makes the line height
		// the source of all three metrics: line height 20 gives ascent 20, descent 16 and leading
		// 4.
		if (metrics.glyphHeight(metrics.baseChar, size) < Float.MIN_VALUE) {
			float fontHeight = metrics.getLineHeight(size);
			this.ascent = fontHeight;
			this.descent = fontHeight * 0.80f;
			this.leading = fontHeight * 0.2f;
		} else {
			this.ascent = metrics.getLineHeight(size);
			this.descent = metrics.glyphHeight(metrics.ascentChar, size);
			this.leading = metrics.glyphHeight(metrics.descentChar, size);
		}
	}

	public static FontSpec2 obtain(String name, float size, int style) {
		FontRegistry registry = FontEngineProvider.getInstance();
		// the resolved family name is looked up once per name and style and cached
		String key = StringUtil.append(name, style);
		String f = registry.familyNames.get(key);
		// An empty name counts as missing and is resolved again; the repeated check under the lock
		// lets only one thread store it.
		if (f == null || f.length() == 0) {
			synchronized (registry.familyNames) {
				f = registry.familyNames.get(key);
				if (f == null || f.length() == 0) {
					f = FontEngineProvider.getInstance()
							.findFace(name, style, false).familyName;
					registry.familyNames.put(key, f);
				}
			}
		}
		// The id XORs the family hash, the Float hash of the size and the style bits.
		int id = f.hashCode();
		id ^= (new Float(size)).hashCode();
		id ^= style;
		FontSpec2 spec = (FontSpec2) registry.fonts.get(id);
		if (spec == null) {
			synchronized (registry.fonts) {
				spec = (FontSpec2) registry.fonts.get(id);
				if (spec == null) {
					spec = new FontSpec2(f, size, style);
					registry.fonts.put(id, spec);
				}
			}
		}
		return spec;
	}

	public static Size2 measure(String text, FontSpec2 font) {
		FontFace metrics = font.metrics;
		float height = metrics.glyphHeight(metrics.baseChar, font.size);
		float width = font.metrics.measureWidth(text, font.size);
		return new Size2(width, height);
	}

	public boolean isBold() {
		return (style & 1) != 0;
	}

	public boolean isItalic() {
		return (style & 2) != 0;
	}

	public boolean isUnderlined() {
		return (style & 4) != 0;
	}
}
