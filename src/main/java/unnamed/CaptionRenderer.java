/*
 * Turns the laid-out lines of a caption node into glyph runs in a RenderGroup, builds those lines
 * from the node's child tokens, and trims trailing blank tokens. updateLayout fills lines, and
 * drawLines then reads them. drawLines also reads and may raise right, and it keeps a horizontal
 * shift across all lines once a kind 1 segment sets it. createBackground wraps single rotatable
 * glyphs in their own group, and drawLines adds that group instead of the bare run.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class CaptionRenderer extends LineLayoutBase {
    public CaptionRenderer(ConstraintWidgetNode constraint, float width, float height, float padding, double[] array) {
        super(constraint, width, height, padding, array);
    }

    @Override
    public void drawLines(RenderGroup group) {
        // A whole-line decoration is drawn only when there is at least one line and the node has a
        // baseline anchor, a widget and a font. Underline styles 3 and 4 are drawn once here as an
        // empty-label run on the last line, and the per-segment loop below clears them so they are
        // not drawn twice.
        if (this.lines.size() != 0 && this.node.baselineAnchor != null && this.node.widget != null && this.node.widget.getFont() != null) {
            FontState styles = this.node.widget.getFont();
            if (styles.getUnderline() == 3 || styles.getUnderline() == 4) {
                Color2 color = Color2.of(styles.getColor().rgb);
                // Font size is scaled by fontScale and floored at 0.1, then shrunk by scriptScale
                // for superscript or subscript; each segment below follows the same rule.
                float max = Math.max(0.1f, ScaleCalculator.scale(styles.getSize(), fontScale));
                if (styles.isSuperscript() || styles.isSubscript()) {
                    max *= TextLayoutBase.scriptScale;
                }
                FontSpec2 font = FontSpec2.obtain(styles.getName(), max, styles.getStyleFlags());
                TextMetricsBase lastLine = (TextMetricsBase) MathStringHelpers.getListItemMinus(this.lines, 1);
                // The run starts at x 1, or at 2 for alignment 8, and is pushed past a leading
                // kind 4 segment; for example, alignment 8 with a 5-wide first kind 4 segment
                // starts at 7.
                float start = 1.0f;
                if (this.alignment == 8) {
                    start = 2.0f;
                }
                if (lastLine.items.size() > 0) {
                    TextSegment firstSegment = (TextSegment) lastLine.items.get(0);
                    if (firstSegment.token.kind == 4) {
                        start += firstSegment.width;
                    }
                }
                float trailing;
                // Trailing is 1 plus the width of the last segment when there are at least two
                // segments and the last is kind 4; it is subtracted from the end offset so the
                // decoration stops before that segment.
                if (lastLine.items.size() > 1) {
                    TextSegment lastSegment = (TextSegment) MathStringHelpers.getListItemMinus(lastLine.items, 1);
                    if (lastSegment.token.kind == 4) {
                        trailing = lastSegment.width + 1.0f;
                    } else {
                        trailing = 1.0f;
                    }
                } else {
                    trailing = 1.0f;
                }
                GlyphRun element = new GlyphRun(font, color, new Point3(start, lastLine.minWidth - lastLine.descent), "", styles.isSubscript(), styles.isSuperscript());
                // For span 1 or locked nodes the end offset converts left into points (left
                // divided by unitsPerInch, times 72); otherwise it is the anchor's glyph width
                // times scales[0].
                if (this.node.getSpan() == 1 || this.node.isLocked()) {
                    element.offset = (this.left / TextLayoutBase.unitsPerInch) * 72.0f;
                } else {
                    element.offset = (float) (LineMetrics.getGlyphWidthPt(this.node.baselineAnchor.position, this.node.originY) * scales[0]);
                }
                element.offset -= trailing;
                element.decorationStyle = styles.getUnderline();
                group.add(element);
            }
        }
        RenderGroup pendingGroup = null;
        // shift is not reset per line, so once a kind 1 segment sets it, it applies to every later
        // segment that is not kind 1. For example, left at 30 points and right at 10 gives a shift
        // of 18 and raises right to 30.
        float shift = 0.0f;
        for (int lineIndex = 0; lineIndex < this.lines.size(); lineIndex++) {
            TextMetricsBase line = (TextMetricsBase) this.lines.get(lineIndex);
            // x starts at the line's ascent and, outside alignments 3 and 6, advances by each
            // segment width so runs are laid end to end.
            float x = line.ascent;
            Iterator it = line.items.iterator();
            int index = 0;
            while (it.hasNext()) {
                TextSegment segment = (TextSegment) it.next();
                // Null segments do not advance index.
                if (segment == null) {
                    continue;
                }
                if (segment.token.kind == 1) {
                    shift = (this.left / TextLayoutBase.unitsPerInch) * 72.0f - 2.0f - this.right;
                    if (shift < 0.0f) {
                        shift = 0.0f;
                    }
                    float leftPt = (this.left / TextLayoutBase.unitsPerInch) * 72.0f;
                    if (this.right < leftPt) {
                        this.right = leftPt;
                    }
                }
                Color2 color = Color2.of(segment.token.style.getColor().rgb);
                int style = segment.token.style.getStyle();
                TextToken token = segment.token;
                // Carriage returns are replaced in the token itself, not only in the drawn copy,
                // so the change stays in the node's token.
                token.text = token.text.replace('\r', ' ');
                String text = segment.token.text;
                // An empty segment is still drawn when it has any underline; without one it is
                // skipped and does not advance index.
                if (text.length() == 0 && segment.token.style.getUnderline() == 0) {
                    continue;
                }
                float size = Math.max(0.1f, ScaleCalculator.scale(segment.token.style.getSize(), fontScale));
                if (segment.token.style.isSuperscript() || segment.token.style.isSubscript()) {
                    size *= TextLayoutBase.scriptScale;
                }
                FontSpec2 font = FontSpec2.obtain(segment.token.style.getFontName(), size, style);
                GlyphRun element;
                if (this.node.locked) {
                    // Locked nodes are placed back from the right edge: for right 200, ascent 0,
                    // segment x 10, width 20, index 1 and leading 3, the run starts at 167. No
                    // rotation group is built on this path.
                    float position = this.right - (line.ascent + segment.x + segment.width) - index * line.leading;
                    element = new GlyphRun(font, color, new Point3(position, line.minWidth - line.descent), text, segment.token.style.isSubscript(), segment.token.style.isSuperscript());
                } else {
                    float position = line.ascent + segment.x;
                    // Alignments 3 and 6 place each run at its own segment x plus index times
                    // leading plus shift, ignoring the running x. Other alignments place it at the
                    // running x and add shift unless the segment is kind 1.
                    if (this.alignment != 3 && this.alignment != 6) {
                        element = new GlyphRun(font, color, new Point3(segment.token.kind == 1 ? x : x + shift, line.minWidth - line.descent), text, segment.token.style.isSubscript(), segment.token.style.isSuperscript());
                        pendingGroup = createBackground(line, segment, element);
                        x += segment.width;
                        // offset records where the run ends: the running x after adding this
                        // segment's width, plus shift.
                        element.offset = x + shift;
                    } else {
                        element = new GlyphRun(font, color, new Point3(index * line.leading + position + shift, line.minWidth - line.descent), text, segment.token.style.isSubscript(), segment.token.style.isSuperscript());
                        pendingGroup = createBackground(line, segment, element);
                    }
                }
                int decoration = segment.token.style.getUnderline();
                // Styles 3 and 4 were already drawn once for the whole line above, so they are
                // cleared for each run.
                if (decoration == 3 || decoration == 4) {
                    decoration = 0;
                }
                element.decorationStyle = decoration;
                // Kind 4 segments only take up space and are not added. When createBackground
                // returned a group, the group is added instead of the run because it already holds
                // it.
                if (segment.token.kind != 4) {
                    if (pendingGroup != null) {
                        group.add(pendingGroup);
                        pendingGroup = null;
                    } else {
                        group.add(element);
                    }
                }
                // index is bumped for kind 4 segments too, so they still count as a leading step
                // in index-based positions.
                index++;
            }
        }
    }

    @Override
    public void updateLayout(double[] scaleValues) {
        // The loop ends only once the node has no children, so each build must take tokens from
        // the node. Only the first line built into an empty list gets the true first flag.
        while (this.node.children.size() > 0) {
            boolean z = this.lines.size() == 0;
            LineBuilder builder = new LineBuilder(z, this.lineFlags, MathStringHelpers.computeMulDivOffset(this.node.bias, TextLayoutBase.unitsPerInch, 72.0f, this.left), this.width, this.node, this.fontScale, scaleValues);
            builder.mode = lineMode;
            builder.build();
            ByteUtil2.addItem(this.lines, builder);
        }
    }

    @Override
    public void trimSpaces(ConstraintWidgetNode facetNode) {
        ArrayList tokens = facetNode.children;
        CellState widget = facetNode.widget;
        if (widget != null && widget.shouldTrimTrailing()) {
            // Walks back from the last token to index 1. It removes kind 8 tokens whose non-null
            // text trims to empty, and kind 4 tokens when the layout mode is 8 and the node is not
            // visited; the first token is never removed.
            for (int i = tokens.size() - 1; i > 0; i--) {
                TextToken token = (TextToken) tokens.get(i);
                String text;
                if ((token.kind != 8 || (text = token.text) == null || StringUtils.trim(text).length() != 0)
                        && (token.kind != 4 || facetNode.widget.getLayoutMode() != 8 || facetNode.visited)) {
                    // Any other token ends trimming, so only a trailing run of such tokens is
                    // removed.
                    return;
                }
                // A token that follows a kind 16 token is kept, and trimming stops there.
                if (((TextToken) tokens.get(i - 1)).kind == 16) {
                    return;
                }
                tokens.remove(i);
            }
        }
    }

    // single glyphs that need rotation are wrapped in a group rotated by 90 degrees
    public final RenderGroup createBackground(TextMetricsBase line, TextSegment segment, GlyphRun element) {
        String label = element.label;
        // Wrapping applies only when the widget rotation is 255 and the label is one character
        // that CanvasUtil reports as needing rotation; otherwise null tells drawLines to add the
        // bare run.
        if (this.node.widget.rotation == 255 && label.length() == 1 && CanvasUtil.needsRotation(label.charAt(0))) {
            float f = element.origin.x;
            // f2 is minWidth less half of textWidth and f3 is half the segment width; the group is
            // translated to (f, f2 - f3) before rotating.
            float f2 = line.minWidth - (line.textWidth / 2.0f);
            float f3 = segment.width / 2.0f;
            if (this.alignment == 1) {
                f = MathStringHelpers.computeOffsetDivSubAlt(line.textWidth, line.maxWidth, 2.0f, f);
            } else if (this.alignment == 8) {
                f -= element.measureLabel().height - line.maxWidth;
            }
            RenderGroup group = new RenderGroup();
            group.transform = new Transform(1.0f, 0.0f, 0.0f, 1.0f, f, f2 - f3);
            group.transform.rotate(90.0f, new Point3(0.0f, 0.0f));
            // The run's origin is reset relative to the group, so its placement now comes from the
            // transform alone.
            element.origin = new Point3(0.0f, -line.descent);
            group.add(element);
            return group;
        }
        return null;
    }
}
