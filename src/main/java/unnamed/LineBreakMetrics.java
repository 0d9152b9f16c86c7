/*
 * Measures text tokens for line layout on top of TextMetricsBase, getting font faces from the
 * FontFinder returned by FontEngineProvider. layoutRun measures one token, advances a y cursor
 * held in a one-element array, widens maxWidth and appends a LineItem. breakLine walks a token
 * list and adds an estimated width per glyph until the spare width is exceeded or a kind-16 token
 * is reached. It reports the break index and break flag through one-element array parameters.
 */
package unnamed;

import java.util.ArrayList;

public class LineBreakMetrics extends TextMetricsBase {

	public LineBreakMetrics(boolean longLines, boolean[] wrapNewlines, float truncW, float truncH, ConstraintWidgetNode root, float dpi, double[] scale) {
		super(longLines, wrapNewlines, truncW, truncH, root, dpi, scale);
	}

	@Override
	public float computeTextWidth(FontFace fontMetrics, String sentence, float spc) {
		return fontMetrics.measureWidth(sentence, spc);
	}

	@Override
	public float computeStretch(double stretch, float fontSize) {
		return ScaleCalculator.scale(stretch, fontSize);
	}

	public final void layoutRun(TextToken string, float[] currentY) {
		FontFinder man = (FontFinder) FontEngineProvider.getInstance();
		FontFace fontMetrics = man.findFace(string.font.getName(), string.font.getStyleFlags(), false);

		float defSpacing = ScaleCalculator.scale(string.font.getSize(), paragraphScale);
		float kString = adjustWidth(fontMetrics, defSpacing, string);

		// Converts the measured height by 72 over dpiScale and then the vertical scale: a measured
		// 20 at dpiScale 96 and scale 1 gives 15.
		float fontHeight = measureText(fontMetrics, string) * 72f / TextMetricsBase.dpiScale * (float) scaleFactors[1];

		float dist = defSpacing;
		if (string.font.isExpanded() || string.font.isStretched()) {
			dist *= TextLayoutBase.LINE_SPACING_FACTOR;
		}

		var stringWidth = fontMetrics.measureWidth(string.text, dist);

		if (stringWidth > maxWidth)
			maxWidth = stringWidth;

		// The cursor is advanced before the LineItem is built, so the item's y already includes
		// this run's height.
		currentY[0] += fontHeight;
		LineItem lt = new LineItem(string, 0.0F, currentY[0], stringWidth, fontHeight, kString);
		ByteUtil2.append(items, lt);
	}

	@Override
	public float computeCharWidth(FontFace fontIn, int code, float scale) {
		return fontIn.charWidth(code, scale);
	}

	@Override
	public float measureText(FontFace fontIn, TextToken string) {
		float len = ByteUtils.lookupHeight(string.font.getName(), string.font.getSize());
		if (len > -1f)
			return len;

		return super.measureText(fontIn, string);
	}

	public final boolean breakLine(FontState initFont, float consumedWidth, ArrayList strings, boolean hitLimit, boolean[] breakAt, float spareWidth, int[] offX) {
		boolean isValidLine = false;

		FontFace activeFont = null;
		FontState instFont = null;
		float fontWidth = 0;
		float consumed = 0;
		int whitespaceOff = -1;

		// Starts at -1 so the first increment in the loop makes it 0, the index of the first
		// token.
		offX[0] = -1;

		outer:
		for (int i = 0; i < strings.size(); i++) {
			TextToken string = (TextToken) strings.get(i);
			breakAt[0] = false;
			offX[0]++;

			if (string.font == null) {
				string.font = initFont;
			}

			// The face and per-glyph width are recomputed only when the token's FontState is a
			// different object, so consecutive tokens sharing one font reuse them.
			if (activeFont == null || instFont == null || string.font != instFont) {
				FontFinder man = (FontFinder) FontEngineProvider.getInstance();
				activeFont = man.findFace(string.font.getName(), string.font.getStyleFlags(), false);
				fontWidth = measureText(activeFont, string);
				fontWidth *= (float) scaleFactors[1];
				instFont = string.font;
			}

			if (string.kind == 16) {
				breakAt[0] = true;
				// Trailing space tokens recorded in whitespaceOff are removed before the break,
				// and the break index moves back to where the spaces began.
				if (whitespaceOff > -1) {
					ByteUtil2.removeRange(strings, whitespaceOff, offX[0] - whitespaceOff);
					offX[0] = whitespaceOff;
				}
				isValidLine = true;
				break;
			}

			string.text = StringUtils.replace(string.text, "\0", "");

			// Split the text into glyphs
			var subList = GlyphMap.INSTANCE.split(string.text);

			for (GlyphEntry sub : subList) {
				int code = sub.codePoint;

				// whitespaceOff keeps the token index where the current run of spaces started; any
				// non-space glyph clears it.
				if (code == ' ') {
					if (whitespaceOff == -1)
						whitespaceOff = offX[0];
				} else whitespaceOff = -1;

				// Every glyph adds the same fontWidth, taken from the font's text height times the
				// scale, not from each glyph's own advance: with fontWidth 10 and spareWidth 35,
				// the fourth glyph brings the total to 40 and forces a break.
				consumed += fontWidth;

				// The 0.0001 tolerance keeps a total that equals spareWidth apart from float
				// rounding from forcing a break.
				if (consumed - 0.0001f > spareWidth) {
					// Keep at least one token on the line
					if (offX[0] == 0)
						offX[0] += 1;

					isValidLine = true;
					break outer;
				}
			}
		}

		// False means the tokens ran out before any width limit or kind-16 token was reached.
		return isValidLine;
	}
}
