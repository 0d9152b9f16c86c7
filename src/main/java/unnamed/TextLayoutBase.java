/*
 * Base for laying out the text tokens of a widget node. The constructor derives firstType and
 * lineType from the widget's rotation and alignment. Static helpers split text into matches, glyph
 * tokens and line-break offsets. splitNewlines cuts children at newlines and then runs
 * prepareLayout, applyMatrix, finish and layoutContent in that order, with subclasses supplying
 * geometry and drawing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public abstract class TextLayoutBase {
	public static float LINE_SPACING_FACTOR = 0.67f;

	static {
		new NamedGroupPattern("", 32);
	}
	
	public static RegexWrapper TOKEN_PATTERN = new RegexWrapper("");
	public static RegexWrapper ALT_TOKEN_PATTERN = new RegexWrapper("");
	public static RegexWrapper SEGMENT_PATTERN = new RegexWrapper("");
	
	public RenderVisitor canvasInfo;
	public ConstraintWidgetNode context;
	public double[] matrix;

	// Segment buffer
	public ArrayList segments;

	public float left = 0f;
	public float top = 0f;
	public float right = 0f;
	public float bottom = 0f;
	public float rotation;
	public int lineType;
	public boolean autoInvert = false;
	public int firstType;
	
	public static float DEFAULT_WIDTH = ScaleDefaults.defaultWidth();
	
	public boolean[] flags = {false};
	
	public TextLayoutBase(ConstraintWidgetNode elem, float x, float y,
			float R, double[] m) {
		this.rotation = R;
		this.matrix = m;
		this.context = elem;

		this.segments = new ArrayList();
		this.left = x;
		this.top = y;
		// firstType defaults to ownerId. A rotation of 90 maps alignment 0 to 7 and 9 to 8, and a
		// rotation of -90 swaps those. Other alignments pass through, and unrotated owners 4 and 6
		// map to 7 and 6.
		firstType = elem.ownerId;
		if (elem.widget.rotation == 90) {
			final int AR = elem.widget.getAlignment();
			if (AR == 0) {
				firstType = 7;
			} else if (AR == 9) {
				firstType = 8;
			} else {
				firstType = elem.widget.getAlignment();
			}
		} else if (elem.widget.rotation == -90) {
			final int AR = elem.widget.getAlignment();
			if (AR == 0) {
				firstType = 8;
			} else if (AR == 9) {
				firstType = 7;
			} else {
				firstType = elem.widget.getAlignment();
			}
		} else if (elem.ownerId == 4) {
			firstType = 7;
		} else if (elem.ownerId == 6) {
			firstType = 6;
		}

		lineType = elem.widget.getAlignment();
		autoInvert = elem.placed;
	}
	
	public static ArrayList findAllMatches(String text) {
		ArrayList array = new ArrayList();
		int i = text.length();
		PatternMatchResult m;
		// Each search resumes at the previous match start plus its length, but at least 1, so an
		// empty match at 5 resumes at 6 instead of looping.
		for (int j = 0; j < i; j = m.start() + Math.max(m.end() - m.start(), 1)) {
			m = new PatternMatchResult(SEGMENT_PATTERN.pattern, text);
			if (!m.m.find(j)) {
				break;
			}
			array.add(m.group());
			array.size();
		}
		return array;
	}

	/**
	 * Adds break offsets to breaks while consuming tokens from the start. Empty text adds nothing,
	 * and a positive maxBreaks caps the count.
	 */
	public static void breakLines(String text, boolean alternate, int maxBreaks,
			DataBuffer breaks) {
		int i = text.length();
		if (i < 1) {
			return;
		}
		int j = 0;
		int k = 0;
		while (j < i) {
			RegexMatchResult r;
			if (alternate) {
				r = new RegexMatchResult(ALT_TOKEN_PATTERN.pattern, text, j);
			} else {
				r = new RegexMatchResult(TOKEN_PATTERN.pattern, text, j);
			}

			if (!r.found) {
				break;
			}
			j += r.getLength();
			String group = null;

			// At the end of the text no break is added. If earlier breaks exist and the last token
			// captured group 1, breaks is marked trailing instead.
			if (j == i) {
				if (k > 0) {
					if (r.found && 1 <= r.matcher.groupCount()) {
						group = r.matcher.m.group(1);
					}
					OptionalGroup firstGroup = group == null ? OptionalGroup.ABSENT : new OptionalGroup(group, true);
					if (firstGroup.present) {
						breaks.markTrailing();
					}
				}
				break;
			}

			if (r.found && 1 <= r.matcher.groupCount()) {
				group = r.matcher.m.group(1);
			}
			OptionalGroup firstGroup = group == null ? OptionalGroup.ABSENT : new OptionalGroup(group, true);
			// A token that captured group 1 adds a break only when none exists yet; tokens without
			// it always add one.
			if (firstGroup.present) {
				if (k < 1) {
					breaks.addBreak(j);
					k++;
				}
				continue;
			} else {
				breaks.addBreak(j);
				k++;

				// A maxBreaks of zero or less means no limit, while maxBreaks 2 stops right after
				// the second break.
				if (maxBreaks > 0 && k >= maxBreaks) {
					break;
				}
			}
		}
	}

	/**
	 * Rebuilds the list in place. Tokens of kind 1 are kept as they are, and all others are split
	 * by GlyphMap into one token per glyph entry, each keeping the source's font and kind.
	 */
	public static void expandSegments(ArrayList tokens) {
		ArrayList arrayList = new ArrayList();
		int i = 0;
		while (i < tokens.size()) {
			TextToken token = (TextToken) tokens.get(i);
			if (token.kind == 1) {
				arrayList.add(token);
				arrayList.size();
			} else {
				for (GlyphEntry entry : GlyphMap.INSTANCE.split(token.text)) {
					TextToken piece = new TextToken();
					piece.text = GlyphMap.INSTANCE
							.toText(entry.codePoint);
					piece.font = token.font;
					piece.kind = token.kind;
					arrayList.add(piece);
					arrayList.size();
				}
			}
			i++;
		}
		tokens.clear();
		tokens.addAll(arrayList);
	}

	public static boolean isRotatedImage(CellState style) {
		return (style.isMirrored())
				|| (style.getAlignment() == 6)
				|| (style.getVertical() == 6)
				|| (style.rotation == 255);
	}

	/**
	 * Replaces each token with its regex matches, each keeping the source's font and kind. Either
	 * flag selects ALT_TOKEN_PATTERN, and reverse reverses the pieces within each token but not
	 * the order of the tokens.
	 */
	public static void splitSegments(ArrayList tokens,
			boolean reverse, boolean alternate) {
		ArrayList result = new ArrayList();
		int i = 0;
		while (i < tokens.size()) {
			ArrayList parts = new ArrayList();
			TextToken token = (TextToken) tokens.get(i);
			FontState font = token.font;
			int j = token.text.length();
			for (int k = 0; k < j;) {
				RegexMatchResult r;
				if ((reverse) || (alternate)) {
					r = ALT_TOKEN_PATTERN.find(token.text, k);
				} else {
					r = TOKEN_PATTERN.find(token.text, k);
				}

				if (!r.found) {
					break;
				}
				// Advancing at least one character past the match start keeps empty matches from
				// stalling the loop.
				k = r.getStart() + Math.max(r.getLength(), 1);

				TextToken piece = new TextToken();
				piece.text = r.getMatchedText();
				piece.font = font;
				piece.kind = token.kind;
				parts.add(piece);
				parts.size();
			}
			if (reverse) {
				Collections.reverse(parts);
			}
			result.addAll(parts);
			i++;
		}
		tokens.clear();
		tokens.addAll(result);
	}

	/**
	 * Carriage returns become spaces first. For a child containing a newline, the text before the
	 * first one becomes a head token, the rest stays in the original token, and a separator of
	 * kind 16 goes between them.
	 */
	public void splitNewlines() {
		int j;
		for (int i = 0; i < context.children.size(); i++) {
			TextToken token = (TextToken) context.children.get(i);
			if ((token == null) || (token.text == null)
					|| (token.text.length() == 0)) {
				continue;
			}
			token.text = token.text.replace('\r', ' ');
			j = token.text.indexOf('\n');
			if (j < 0) {
				continue;
			}
			TextToken head = new TextToken();
			head.font = token.font;
			head.text = token.text.substring(0, 0 + j);

			if (context.widget.isMirrored()) {
				head.text = StringUtils.mirror(head.text);
			}

			token.text = token.text.substring(j + 1);

			TextToken separator = new TextToken();
			separator.font = token.font;
			separator.text = "";
			separator.kind = 16;

			// Both inserts use index i, so head lands before separator. Later iterations reach the
			// empty separator, which is skipped, then the remainder, so further newlines are split
			// in turn. An empty head is not inserted.
			context.children.add(i, separator);
			if (head.text.length() > 0) {
				context.children.add(i, head);
			}
		}

		prepareLayout(context);

		applyMatrix(matrix);

		finish();

		layoutContent(context);
	
	}

	public abstract void layoutContent(ConstraintWidgetNode c);

	public abstract void applyMatrix(double[] values);

	public abstract void finish();

	public abstract void drawTo(RenderGroup c);
	
	public void prepareLayout(ConstraintWidgetNode c){}
	
	public static float roundFloat(double i, float d) { return ScaleCalculator.scale(i, d); }
			
			
}
