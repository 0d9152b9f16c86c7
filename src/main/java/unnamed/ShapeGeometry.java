/*
 * Computes bounding rectangles for connectors and for shapes with adjust handles, builds pens and
 * brushes from line and fill formats, and lays out and draws a shape's text. The bounds methods
 * read the shape's position, size, rotation, line format and adjust values from shape.transform
 * (fractions scaled by 100000), grow the box to take in handles and arrowheads, and pad it by part
 * of the line width. Text goes through drawText, which for orientation 3 stacks one character per
 * fixed cell in columns via layoutText and layoutLine, sharing a four-element cursor array. Other
 * orientations use drawLabel directly or drawWrappedText, which runs a LineLayout. createStroke
 * calls applyArrowHead for each end, and the arrow-size helpers feed the connector bound
 * calculations. Some text paths add a temporary LayoutItem to shape.textRuns and clear the list
 * again before returning.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShapeGeometry {
    /**
     * Shared default font, Arial at size 8, assigned once by the static initializer when the class
     * loads. It is a public mutable static, so a reassignment is seen by every caller that reads
     * it afterwards.
     */
    public static Font2 defaultFont;

    static {
        defaultFont = new Font2("Arial", (float) 8.0);
    }

    /**
     * Returns the box a shape spans across its grid of columns and rows, and stores the signed
     * spans on shape.offsetX and shape.offsetY as a side effect. Each axis is measured forward
     * (from the shape's cell to the max cell) or backward, depending on how the cell compares with
     * the max. With relative set, the box is moved back by the forward spans so it starts at the
     * far cell instead of the shape.
     */
    public static Rect3 computeBounds(Connector shape, boolean relative) {
        int column = shape.column;
        int row = shape.row;
        int maxColumn = shape.maxColumn;
        int maxRow = shape.maxRow;
        // The horizontal test compares column + 1 with maxColumn while the vertical test compares
        // row itself with maxRow, so a shape whose column equals maxColumn measures backward while
        // one whose row equals maxRow measures forward.
        int nextColumn = column + 1;
        float dx;
        float right;
        float width;
        // Forward span: dx is the distance from the next column to maxColumn, with the page width
        // as the end offset. The width covers the shape, the span and a 5-unit margin; a shape 40
        // wide with dx 100 gives right 140 and width 145.
        if (nextColumn <= maxColumn) {
            int columnOffset = shape.context.getPageWidth();
            dx = ShapeContext.horizontalDistance(shape.context, nextColumn, 0, maxColumn, columnOffset);
            right = shape.getBounds().width + dx;
            width = right + 5.0F;
        } else {
            // Backward span: the distance is measured from maxColumn, offset by the page width,
            // back to the next column. The box is dx + 5 wide unless the shape is wider than dx:
            // dx 100 with a 40-wide shape gives 105, with a 120-wide shape gives 125.
            int columnOffset = shape.context.getPageWidth();
            dx = ShapeContext.horizontalDistance(shape.context, maxColumn, columnOffset, nextColumn, 0);
            width = dx + 5.0F;
            if (shape.getBounds().width > dx) {
                right = shape.getBounds().width;
                width = right + 5.0F;
            }
        }
        float dy;
        float bottom;
        float height;
        // Same forward rule for rows: the box height is the shape height plus the row span plus 5.
        if (row <= maxRow) {
            int rowOffset = shape.context.getPageHeight();
            dy = ShapeContext.verticalDistance(shape.context, row, 0, maxRow, rowOffset);
            bottom = shape.getBounds().height + dy;
            height = bottom + 5.0F;
        } else {
            // Backward rows: the height is dy + 5, or the shape height + 5 when the shape is
            // taller than the span.
            int rowOffset = shape.context.getPageHeight();
            dy = ShapeContext.verticalDistance(shape.context, maxRow, rowOffset, row, 0);
            height = dy + 5.0F;
            if (shape.getBounds().height > dy) {
                bottom = shape.getBounds().height;
                height = bottom + 5.0F;
            }
        }
        // The spans are written onto the shape before the relative shift reads them back, so the
        // shift and any later reader see the values of this call; each call overwrites them.
        shape.offsetX = dx;
        shape.offsetY = dy;
        // The box keeps the shape's own origin; only its size reflects the spans until the
        // relative shift below.
        Rect3 bounds = new Rect3(shape.getBounds().x, shape.getBounds().y, width, height);
        // Traced case by case, the nested branches reduce to one rule: x moves by -offsetX only
        // when column + 1 <= maxColumn, and y moves by -offsetY only when row <= maxRow. Both
        // backward gives no shift at all.
        if (relative) {
            int currentRow = shape.row;
            int currentMaxRow = shape.maxRow;
            float shiftY = 0.0F;
            float shiftX;
            if (currentRow > currentMaxRow && shape.column + 1 <= shape.maxColumn) {
                shiftX = -shape.offsetX;
            } else {
                float swap;
                if (shape.column + 1 <= shape.maxColumn || shape.row > shape.maxRow) {
                    if (shape.column + 1 > shape.maxColumn && shape.row > shape.maxRow) {
                        shiftX = 0.0F;
                    } else {
                        shiftY = -shape.offsetX;
                        swap = -shape.offsetY;
                        shiftX = shiftY;
                        shiftY = swap;
                    }
                } else {
                    swap = -shape.offsetY;
                    shiftX = shiftY;
                    shiftY = swap;
                }
            }
            // Example: both axes forward with offsetX 100 and offsetY 30 move a box at (10, 20) to
            // (-90, -10); only the column forward moves it to (-90, 20).
            bounds.x += shiftX;
            bounds.y += shiftY;
        }
        return bounds;
    }

    /**
     * Draws text into bounds inside one saveState/restoreState pair. Orientation 3 places each
     * character in a fixed-size cell, filling columns top to bottom, and draws every glyph itself.
     * Other orientations draw the string as a single label (rotated, scaled or plain). When the
     * shape already has text runs, or the alignment is 3 or 6, the text goes to drawWrappedText
     * instead, which takes its colours from the runs rather than from color.
     */
    public static void drawText(AbstractGraphics canvas, Connector shape, Rect3 bounds, String text, int orientation, Font2 font, Color2 color, int alignment, int lineAlignment, int direction) {
        Rect3 rect = bounds;
        canvas.saveState();
        canvas.setFontSmoothing(4, true);
        if (orientation == 3) {
            boolean wrapText = !shape.noWrap;
            float left = bounds.x;
            float top = bounds.y;
            float maxWidth = bounds.width;
            float maxHeight = bounds.height;
            PageModel page = shape.context.getPage();
            Paragraph none = null;
            ParagraphIterator paragraphs = new ParagraphIterator(page);
            // The alignment comes from the page's first paragraph and is passed to every
            // layoutLine call, where 1 and 8 position a short last column. The expression
            // dereferences the iterator result, so the page needs at least one paragraph here.
            int paragraphAlignment = (paragraphs.hasNext() ? paragraphs.next() : none).getAlignment();
            // A capital H sets the cell size for every character. Both sides are rounded up so all
            // cells share one whole-number pitch; a measure of 7.3 x 11.6 becomes 8 x 12.
            Size2 charSize = canvas.backend.measureText("H", font);
            charSize.width = ceilToInt(charSize.width);
            charSize.height = ceilToInt(charSize.height);
            String normalized = StringUtils.normalize(text);
            // Direction 2 fills columns from the right edge leftward, so the first column starts
            // one cell in from the right; any other direction starts at the left edge and moves
            // right.
            float startX = direction == 2 ? left + maxWidth - charSize.width : left;
            // Shared layout state passed to every layoutText and layoutLine call: [0] is the y of
            // the next cell in the current column, [1] the x of the current column, [2] the total
            // width used so far (one cell to begin with, plus one per new column), and [3] the
            // longest column length seen.
            float[] cursor = new float[4];
            cursor[0] = top;
            cursor[1] = startX;
            cursor[2] = charSize.width;
            float offsetY = 0.0F;
            cursor[3] = 0.0F;
            ArrayList list = new ArrayList<>();
            // The text is split at runs of newlines so that each newline can force a column break,
            // while the text between runs goes through layoutText, which only wraps on overflow.
            NamedGroupPattern pattern = new NamedGroupPattern("(\\n){1,}", 32);
            MatchList matches = new MatchList();
            int length = normalized.length();
            int position = 0;
            // Each search starts where the previous match ended, so matches are collected left to
            // right without overlap. The empty-match test only stops an endless loop; this pattern
            // always consumes at least one character.
            while (position < length) {
                PatternMatchResult matcher = new PatternMatchResult(pattern, normalized);
                if (!matcher.m.find(position)) {
                    break;
                }
                RegexMatchResult match = new RegexMatchResult(matcher, true, normalized);
                matches.items.add(match);
                position = matcher.end();
                if (position == matcher.start()) {
                    break;
                }
            }
            // Lays out each text segment, then the newline run that follows it. For "ab\n\ncd\ne"
            // the matches are at 2 (length 2) and 6 (length 1): "ab" is laid out, two column
            // breaks follow, then "cd", one break, and finally the tail "e".
            if (matches.size() > 0) {
                for (int i = 0; i < matches.size(); i++) {
                    // Text before the first newline run is laid out only when the run does not
                    // start at index 0.
                    if (i == 0) {
                        if (matches.get(i).getStart() != 0) {
                            layoutText(canvas, normalized.substring(0, matches.get(i).getStart() + 0), font, wrapText, maxHeight, charSize, direction, top, list, paragraphAlignment, cursor);
                        }
                    } else {
                        int previous = i - 1;
                        int previousStart = matches.get(previous).getStart();
                        int segmentStart = matches.get(previous).getLength() + previousStart;
                        int previousStart2 = matches.get(previous).getStart();
                        int previousEnd = matches.get(previous).getLength() + previousStart2;
                        int nextStart = matches.get(i).getStart();
                        int previousStart3 = matches.get(previous).getStart();
                        // The end index nextStart - previousEnd + previousEnd reduces to
                        // nextStart, so the segment is the text from the end of the previous run
                        // to the start of the current one.
                        layoutText(canvas, normalized.substring(segmentStart, nextStart - (matches.get(previous).getLength() + previousStart3) + previousEnd), font, wrapText, maxHeight, charSize, direction, top, list, paragraphAlignment, cursor);
                    }
                    RegexMatchResult match = matches.get(i);
                    int next;
                    // every line break starts a new column
                    for (int k = 0; k < match.getLength(); k = next) {
                        String matched = match.getMatchedText();
                        next = k + 1;
                        String character = matched.substring(k, next);
                        // Each newline moves one column (left when direction is 2), returns to the
                        // top and adds one cell to the used width. The newline is still stored as
                        // a glyph to keep its position, but the drawing loop skips glyphs whose
                        // text starts with '\n'.
                        if (direction == 2) {
                            cursor[1] -= charSize.width;
                        } else {
                            cursor[1] += charSize.width;
                        }
                        cursor[0] = top;
                        PlacedGlyph glyph = new PlacedGlyph();
                        glyph.text = character;
                        glyph.x = cursor[1];
                        glyph.y = cursor[0];
                        list.add(glyph);
                        list.size();
                        cursor[2] += charSize.width;
                    }
                }
                // The four start/length reads below all point at the last newline run; the tail
                // end index reduces to the full text length.
                int lastStart = matches.get(matches.size() - 1).getStart();
                int tailStart = matches.get(matches.size() - 1).getLength() + lastStart;
                int lastStart2 = matches.get(matches.size() - 1).getStart();
                int tailStart2 = matches.get(matches.size() - 1).getLength() + lastStart2;
                int totalLength = normalized.length();
                int lastStart3 = matches.get(matches.size() - 1).getStart();
                // The text after the last run: for "ab\n\ncd\ne", length 8, this is substring(7,
                // 8), "e".
                layoutText(canvas, normalized.substring(tailStart, totalLength - (matches.get(matches.size() - 1).getLength() + lastStart3) + tailStart2), font, wrapText, maxHeight, charSize, direction, top, list, paragraphAlignment, cursor);
            } else {
                // With no newline at all, the whole normalized string is laid out as one piece.
                layoutText(canvas, normalized, font, wrapText, maxHeight, charSize, direction, top, list, paragraphAlignment, cursor);
            }
            float span;
            float offsetX;
            // lineAlignment 0 pushes the columns to the far side and 1 centres them; any other
            // value leaves them where they were laid out. Left to right with 36 units of columns
            // in a 100-wide box, 0 shifts by 64 and 1 by 32. Right to left, 0 shifts by 36 - 100 =
            // -64.
            if (direction == 2) {
                if (lineAlignment == 0) {
                    offsetX = cursor[2] - maxWidth;
                } else if (lineAlignment != 1) {
                    offsetX = 0.0F;
                } else {
                    span = cursor[2] - maxWidth;
                    offsetX = span / 2.0F;
                }
            } else if (lineAlignment == 0) {
                offsetX = maxWidth - cursor[2];
            } else if (lineAlignment != 1) {
                offsetX = 0.0F;
            } else {
                span = maxWidth - cursor[2];
                offsetX = span / 2.0F;
            }
            // Vertical placement uses the longest column: alignment 8 moves everything down by the
            // free space and 1 by half of it, so a 60-long column in a 100-high box moves 40 or
            // 20. Any other alignment keeps offsetY at 0.
            if (alignment == 8) {
                offsetY = maxHeight - cursor[3];
            } else if (alignment == 1) {
                offsetY = (maxHeight - cursor[3]) / 2.0F;
            }
            SolidBrush brush = new SolidBrush(color);
            // The offsets are added to the stored glyphs in place, then each glyph is drawn with
            // one shared brush in the requested colour.
            for (int i = 0; i < list.size(); i++) {
                PlacedGlyph glyph = (PlacedGlyph) list.get(i);
                glyph.x += offsetX;
                glyph.y += offsetY;
                String glyphText = glyph.text;
                if ('\n' != glyphText.charAt(0)) {
                    if (StringUtil.isIdeographic(glyphText.charAt(0))) {
                        int angle = '\u3002' == glyphText.charAt(0) ? 180 : 90;
                        canvas.saveState();
                        float glyphX = glyph.x;
                        float centerX = charSize.width / 2.0F + glyphX;
                        float glyphY = glyph.y;
                        // The helper receives the cell centre x, the glyph top and half the cell
                        // height; the text is then drawn half a cell up and left of the canvas
                        // origin so the rotation turns it about the cell centre.
                        MathStringHelpers.sendComputedPosition(charSize.height, 2.0F, glyphY, canvas, centerX);
                        canvas.rotate(angle);
                        canvas.drawTextAt(glyphText, font, brush, -charSize.width / 2.0F, -charSize.height / 2.0F);
                        canvas.restoreState();
                    } else {
                        // Other characters are drawn unrotated; the x passed in is worked out by a
                        // helper from the glyph's measured width, the cell width, 2 and the cell
                        // x.
                        float glyphX = glyph.x;
                        canvas.drawTextAt(glyphText, font, brush, MathStringHelpers.computeOffsetDivSubAlt(glyph.width, charSize.width, 2.0F, glyphX), glyph.y);
                    }
                }
            }
        } else {
            int useScale = 0;
            // The single-label path is taken only when the shape has no text runs and the
            // alignment is neither 3 nor 6; in every other case the text goes to drawWrappedText.
            if (shape.textRuns.size() <= 0 && alignment != 3 && alignment != 6) {
                // Null, empty or a lone newline draws nothing here, though the state saved at the
                // start is still restored.
                if (text != null && !"".equals(text) && !text.equals("\n")) {
                    String normalized = StringUtils.normalize(text);
                    // Orientation 0 maps to -90 degrees, 1 to 90 and any other value to 0, and
                    // then the shape angle, truncated to an int, is subtracted. Orientation 1 with
                    // a shape angle of 30.7 gives 60.
                    int angle = (orientation != 0 ? orientation != 1 ? 0 : 90 : -90) - (int) shape.angle;
                    MeasureContext format = new MeasureContext(MeasureContext.getDefault());
                    // Two flag bits are cleared only when the settings unit is 2 and the context
                    // mode is 2; non-fixed-size shapes then get the 0x1000 bit.
                    if (shape.context.getSettings().getUnits() == 2 && shape.context.getMode() == 2) {
                        format.flags = format.flags & ~0x2000 & ~4;
                    }
                    if (!shape.fixedSize) {
                        format.flags |= 0x1000;
                    }
                    // Rich text longer than one character is laid out with both alignments at 0;
                    // otherwise the shape's alignments are mapped through mapAlignment. Any rich
                    // text also loses the 0x2000 bit.
                    if (shape.isRichText() && shape.text.length() > 1) {
                        format.alignment = 0;
                        format.lineAlignment = 0;
                    } else {
                        format.alignment = mapAlignment(alignment);
                        format.lineAlignment = mapAlignment(lineAlignment);
                    }
                    if (shape.isRichText()) {
                        format.flags &= ~0x2000;
                    }
                    Rect3 layoutRect = Rect3.create();
                    // A page without metrics counts as type 202. Only the four ids tested next
                    // turn on scaling.
                    ComponentInfo info = shape.context.getPage().getComponentInfo();
                    int typeId;
                    if (info.metrics == null) {
                        typeId = 202;
                    } else {
                        typeId = info.metrics.type;
                    }
                    // For these four type ids the text is drawn at its natural measured size and
                    // the canvas is scaled so it fills the bounds exactly.
                    if (typeId == 170 || typeId == 171 || typeId == 169 || typeId == 168) {
                        useScale = 1;
                    }
                    float scaleX = 1.0F;
                    float scaleY;
                    if (useScale != 0) {
                        // Example: bounds 200 x 50 and a measured size of 100 x 25 give scale
                        // factors 2 and 2; the layout rect keeps the bounds origin but takes the
                        // measured size.
                        Size2 size = MathUtil.measureSize(canvas, !shape.noWrap, shape.text, font);
                        layoutRect = new Rect3(bounds.x, bounds.y, size.width, size.height);
                        scaleX = bounds.width / size.width;
                        scaleY = bounds.height / size.height;
                    } else {
                        scaleY = 1.0F;
                    }
                    // Any non-zero angle draws through a saved canvas state that is rotated about
                    // the centre of the layout rect. With scaling, the scale is applied inside
                    // that state, before the rotation.
                    int absAngle = Math.abs(angle);
                    if (absAngle != 0) {
                        canvas.saveState();
                        Rect3 textRect;
                        ElementLayout element;
                        SolidBrush brush;
                        // General angles: the text is re-measured with wrapping at a width equal
                        // to the layout rect's diagonal, so a line that fits across the rect also
                        // fits when turned.
                        if (absAngle != 90) {
                            if (absAngle != 180) {
                                if (useScale != 0) {
                                    canvas.scale(scaleX, scaleY);
                                } else {
                                    layoutRect = rect;
                                }
                                double widthSquared = Math.pow(layoutRect.width, 2.0);
                                double diagonal = MathStringHelpers.hypotenuse(layoutRect.height, 2.0, widthSquared);
                                // All earlier flags are replaced by 4096, which is the same 0x1000
                                // bit set above for non-fixed-size shapes.
                                format.flags = 4096;
                                Size2 size = canvas.backend.measureWrapped(normalized, font, (int) diagonal, format);
                                float rectX = layoutRect.x;
                                float centerX = layoutRect.width / 2.0F + rectX;
                                float rectY = layoutRect.y;
                                MathStringHelpers.sendComputedPosition(layoutRect.height, 2.0F, rectY, canvas, centerX);
                                // The canvas is turned by minus the computed angle, so positive
                                // angles turn the text the opposite way.
                                canvas.rotate(-angle);
                                float textWidth;
                                float textHeight;
                                // The text rect has the measured size and is centred on the canvas
                                // origin, which now lies at the centre of the layout rect.
                                textRect = new Rect3(-(textWidth = size.width) / 2.0F, -(textHeight = size.height) / 2.0F, textWidth, textHeight);
                                element = shape.element;
                                brush = new SolidBrush(color);
                            } else {
                                if (useScale != 0) {
                                    canvas.scale(scaleX, scaleY);
                                } else {
                                    layoutRect = rect;
                                }
                                // At 180 degrees the text rect keeps the layout rect's own size,
                                // centred on the origin.
                                float rectX = layoutRect.x;
                                float centerX = layoutRect.width / 2.0F + rectX;
                                float rectY = layoutRect.y;
                                MathStringHelpers.sendComputedPosition(layoutRect.height, 2.0F, rectY, canvas, centerX);
                                canvas.rotate(-angle);
                                float rectWidth;
                                float rectHeight;
                                textRect = new Rect3(-(rectWidth = layoutRect.width) / 2.0F, -(rectHeight = layoutRect.height) / 2.0F, rectWidth, rectHeight);
                                element = shape.element;
                                brush = new SolidBrush(color);
                            }
                        } else {
                            // At 90 degrees, either sign, the text rect swaps width and height so
                            // the text runs along the turned axis.
                            if (useScale != 0) {
                                canvas.scale(scaleX, scaleY);
                            } else {
                                layoutRect = rect;
                            }
                            float rectX = layoutRect.x;
                            float centerX = layoutRect.width / 2.0F + rectX;
                            float rectY = layoutRect.y;
                            MathStringHelpers.sendComputedPosition(layoutRect.height, 2.0F, rectY, canvas, centerX);
                            canvas.rotate(-angle);
                            float rectHeight;
                            float rectWidth;
                            textRect = new Rect3(-(rectHeight = layoutRect.height) / 2.0F, -(rectWidth = layoutRect.width) / 2.0F, rectHeight, rectWidth);
                            element = shape.element;
                            brush = new SolidBrush(color);
                        }
                        // Draws the rotated label with the shape's element styling, then pops the
                        // rotation and any scale together.
                        drawLabel(canvas, element, normalized, font, brush, textRect, format);
                        canvas.restoreState();
                    } else if (!shape.noWrap && normalized.length() > 20) {
                        LayoutItem child = new LayoutItem(normalized, font, color, shape.textEffects, 2, shape.alignment);
                        child.element = shape.element;
                        shape.textRuns.clear();
                        ByteUtil2.addItem(shape.textRuns, child);
                        drawWrappedText(canvas, shape, bounds);
                        shape.textRuns.clear();
                    } else {
                        // Short or non-wrapping unrotated text is drawn straight into bounds with
                        // the format built above.
                        drawLabel(canvas, shape.element, normalized, font, new SolidBrush(color), bounds, format);
                    }
                }
            } else {
                // The run-based path; the text, font and colour arguments play no part here
                // because drawWrappedText reads the shape itself.
                drawWrappedText(canvas, shape, bounds);
            }
        }
        canvas.restoreState();
    }

    /**
     * Returns the axis-aligned size of the shape's rectangle once it is rotated by shape.rotation
     * degrees, anchored at the unrotated top-left (x, y), not re-centred. The box is padded by the
     * line width and widened for arrowheads.
     */
    public static Rect3 getRotatedBounds(Connector shape) {
        int rotation = shape.rotation;
        // 0.017453292519943295 is pi / 180, converting degrees to radians; the complement is 90
        // degrees minus the rotation.
        double angle = rotation * 0.017453292519943295;
        double complement = (90 - rotation) * 0.017453292519943295;
        double width = shape.width;
        float widthSin = (float) (Math.sin(angle) * width);
        double width2 = shape.width;
        float widthCos = (float) (Math.cos(angle) * width2);
        double height = shape.height;
        float heightCos = (float) (Math.cos(complement) * height);
        double height2 = shape.height;
        float heightSin = (float) (Math.sin(complement) * height2);
        float absWidthCos = Math.abs(widthCos);
        // Because cos(90 - a) equals sin a, this gives the standard rotated-box size: width |w cos
        // a| + |h sin a|, height |w sin a| + |h cos a|. A 100 x 50 shape at 30 degrees gives about
        // 111.6 x 93.3; at 90 degrees, 50 x 100.
        float boundsWidth = Math.abs(heightCos) + absWidthCos;
        float absWidthSin = Math.abs(widthSin);
        float boundsHeight = Math.abs(heightSin) + absWidthSin;
        float x = shape.x;
        float y = shape.y;
        // With an end arrow, the origin is moved 4 * cos(angle) along y when the shape is rotated
        // sideways, otherwise along x.
        if (shape.line.endArrow != 0) {
            boolean rotated = shape.isRotatedSideways();
            float arrowOffset = (float) (Math.cos(angle) * 4.0);
            if (rotated) {
                y += arrowOffset;
            } else {
                x += arrowOffset;
            }
        }
        Rect3 rect = new Rect3(x, y, boundsWidth, boundsHeight);
        float lineWidth = shape.line.width;
        // Padding here uses the full line width, whereas most other bounds methods in this class
        // pad by half of it.
        rect.expand(lineWidth, lineWidth);
        LineFormat scale = shape.line;
        // With an arrow at either end, 4 units are added to whichever dimension is smaller, or to
        // the height when they are equal.
        if (scale.startArrow != 0 || scale.endArrow != 0) {
            float rectWidth = rect.width;
            float rectHeight = rect.height;
            if (rectWidth < rectHeight) {
                rect.width = rectWidth + 4.0F;
            } else {
                rect.height = rectHeight + 4.0F;
            }
        }
        return rect;
    }

    /**
     * Returns a list of three items: the padded box enclosing the shape and its two adjust
     * handles, then minX and then minY, boxed as Float. minX and minY are the handles' reach left
     * of and above the shape, or 0 when they stay inside. The box keeps the shape's origin, so
     * callers that need to move it left or up use those two values.
     */
    public static ArrayList getHandleList(Connector shape) {
        TransformInfo coordinates = shape.transform;
        float adjustY1;
        float adjustX1;
        float adjustY2;
        float adjustX2;
        if (coordinates != null) {
            // Adjust values are fractions scaled by 100000: indexes 0 and 2 are vertical positions
            // scaled by the height, indexes 1 and 3 horizontal ones scaled by the width.
            adjustY1 = MathStringHelpers.computeListItemDivided(coordinates.values, 0, 100000.0F) * shape.height;
            adjustX1 = MathStringHelpers.computeListItemDivided(shape.transform.values, 1, 100000.0F) * shape.width;
            adjustY2 = MathStringHelpers.computeListItemDivided(shape.transform.values, 2, 100000.0F) * shape.height;
            adjustX2 = MathStringHelpers.computeListItemDivided(shape.transform.values, 3, 100000.0F) * shape.width;
        } else {
            // Defaults used when the shape has no adjust values.
            float height = shape.height;
            // Defaults for a 120 x 80 shape: x1 is about -10, x2 about -46, y1 15 and y2 90.
            adjustY1 = 0.1875F * height;
            float width = shape.width;
            adjustY2 = height * 1.125F;
            adjustX1 = -0.08333F * width;
            adjustX2 = width * -0.38333F;
        }
        // After these two steps minX holds the smaller handle x and adjustX1 the larger; the same
        // pattern is used for y below.
        float minX;
        if (adjustX1 > adjustX2) {
            minX = adjustX2;
        } else {
            minX = adjustX1;
        }
        if (adjustX1 < adjustX2) {
            adjustX1 = adjustX2;
        }
        float extraHeight = 0.0F;
        float extraWidth;
        // Left reach adds to the width; when no handle is left of the shape, minX is reset to 0 so
        // the returned offset is 0.
        if (minX < 0.0F) {
            extraWidth = -minX + 0.0F;
        } else {
            minX = 0.0F;
            extraWidth = 0.0F;
        }
        float width = shape.width;
        // A handle beyond the right edge adds its overshoot. With the defaults for 120 x 80, the
        // width grows by 46 and the height by 10 (90 - 80), giving a 166 x 90 box before padding.
        if (adjustX1 > width) {
            extraWidth += adjustX1 - width;
        }
        float minY;
        if (adjustY1 > adjustY2) {
            minY = adjustY2;
        } else {
            minY = adjustY1;
        }
        if (adjustY1 < adjustY2) {
            adjustY1 = adjustY2;
        }
        if (minY < 0.0F) {
            extraHeight = 0.0F + -minY;
        } else {
            minY = 0.0F;
        }
        float height = shape.height;
        // The larger y handle past the bottom edge adds its overshoot to any reach above the top.
        float totalExtraHeight = adjustY1 > height ? extraHeight + (adjustY1 - height) : extraHeight;
        Rect3 rect = new Rect3(shape.x, shape.y, shape.width + extraWidth, shape.height + totalExtraHeight);
        // Half the line width is added around the box because the stroke is centred on the
        // outline.
        float halfLine = shape.line.width / 2.0F;
        rect.expand(halfLine, halfLine);
        ArrayList list = new ArrayList<>();
        list.add(rect);
        list.size();
        list.add(Float.valueOf(minX));
        list.size();
        list.add(Float.valueOf(minY));
        list.size();
        return list;
    }

    /**
     * Returns a one-item list holding the padded bounds of three adjust handles plus the shape's
     * two opposite corners, after the shape's flips and rotation are applied about its centre.
     */
    public static ArrayList getCurveHandles(Connector shape) {
        TransformInfo coordinates = shape.transform;
        float x1;
        float y1;
        float x2;
        float y2;
        float x3;
        float y3;
        if (coordinates != null) {
            // Handle pairs are read as (x index 5, y index 4), (1, 0) and (3, 2), each a fraction
            // scaled by 100000 of the width or height.
            x1 = MathStringHelpers.computeListItemDivided(coordinates.values, 5, 100000.0F) * shape.width;
            y1 = MathStringHelpers.computeListItemDivided(shape.transform.values, 4, 100000.0F) * shape.height;
            x2 = MathStringHelpers.computeListItemDivided(shape.transform.values, 1, 100000.0F) * shape.width;
            y2 = MathStringHelpers.computeListItemDivided(shape.transform.values, 0, 100000.0F) * shape.height;
            x3 = MathStringHelpers.computeListItemDivided(shape.transform.values, 3, 100000.0F) * shape.width;
            y3 = MathStringHelpers.computeListItemDivided(shape.transform.values, 2, 100000.0F) * shape.height;
        } else {
            float width = shape.width;
            x1 = -0.46667F * width;
            float height = shape.height;
            x2 = width * -0.08333F;
            y2 = height * 0.1875F;
            y3 = y2;
            x3 = width * -0.16667F;
            y1 = 1.125F * height;
        }
        float left = shape.x;
        float centerX = shape.width / 2.0F + left;
        float top = shape.y;
        float centerY = shape.height / 2.0F + top;
        boolean flipHorizontal = shape.flippedH;
        boolean flipVertical = shape.flippedV;
        // Each flip is a scale of -1 followed by a shift of twice the centre, which mirrors points
        // about the centre line: for a horizontal flip, x becomes 2 * centerX - x.
        Transform transform = new Transform(flipHorizontal ? -1.0F : 1.0F, 0.0F, 0.0F, flipVertical ? -1.0F : 1.0F, flipHorizontal ? centerX * 2.0F : 0.0F,
                flipVertical ? centerY * 2.0F : 0.0F);
        // When exactly one axis is flipped the rotation direction reverses, so the angle is
        // negated; with both or neither flipped it is used as is.
        float angle = flipHorizontal ^ flipVertical ? -shape.rotation : shape.rotation;
        MathUtil.checkValue(centerX);
        transform.rotateAbout(angle, new Point3(centerX, centerY));
        // The two corners keep the shape itself inside the result even when all handles lie inside
        // it.
        Point3[] points = new Point3[5];
        points[0] = new Point3(shape.x + x1, shape.y + y1);
        points[1] = new Point3(shape.x + x2, shape.y + y2);
        points[2] = new Point3(shape.x + x3, shape.y + y3);
        points[3] = new Point3(shape.x, shape.y);
        points[4] = new Point3(shape.x + shape.width, shape.y + shape.height);
        transform.transformPoints(points);
        Path2 path = new Path2();
        path.setPoints(points);
        // The bounds come from a path built from the transformed points, then padded by half the
        // line width.
        Rect3 rect = ByteUtil2.pathBounds(path);
        float halfLine = shape.line.width / 2.0F;
        rect.expand(halfLine, halfLine);
        ArrayList list = new ArrayList<>();
        list.add(rect);
        list.size();
        return list;
    }

    /**
     * Returns the padded box enclosing the shape and four adjust handles, anchored at the shape's
     * origin: reach to the left or above widens it and overshoot past the right or bottom edge
     * extends it.
     */
    public static Rect3 getCornerBounds(Connector shape) {
        TransformInfo coordinates = shape.transform;
        float x1;
        float y1;
        float x2;
        float y2;
        float x3;
        float y3;
        float x4;
        float y4;
        if (coordinates != null) {
            // Handle pairs are (x index 1, y index 0), (3, 2), (5, 4) and (7, 6), each a fraction
            // scaled by 100000 of the shape width or height.
            x1 = MathStringHelpers.computeListItemDivided(coordinates.values, 1, 100000.0F) * shape.width;
            y1 = MathStringHelpers.computeListItemDivided(shape.transform.values, 0, 100000.0F) * shape.height;
            x2 = MathStringHelpers.computeListItemDivided(shape.transform.values, 3, 100000.0F) * shape.width;
            y2 = MathStringHelpers.computeListItemDivided(shape.transform.values, 2, 100000.0F) * shape.height;
            x3 = MathStringHelpers.computeListItemDivided(shape.transform.values, 5, 100000.0F) * shape.width;
            y3 = MathStringHelpers.computeListItemDivided(shape.transform.values, 4, 100000.0F) * shape.height;
            x4 = MathStringHelpers.computeListItemDivided(shape.transform.values, 7, 100000.0F) * shape.width;
            y4 = MathStringHelpers.computeListItemDivided(shape.transform.values, 6, 100000.0F) * shape.height;
        } else {
            // Defaults for 120 x 80: x1 -10, x2 -20, x3 -20, x4 -10, and y1 15, y2 15, y3 80, y4
            // about 90.37.
            float width = shape.width;
            float height = shape.height;
            y3 = height * 1.0F;
            y4 = height * 1.12963F;
            x3 = width * -0.16667F;
            x4 = -0.08333F * width;
            y2 = 0.1875F * height;
            x1 = x4;
            y1 = y2;
            x2 = x3;
        }
        // minX becomes the least of x1, x2 and x3, and the test that follows folds in x4, so a tie
        // with x4 keeps the same value.
        float minX;
        if (x3 > (x1 > x2 ? x2 : x1)) {
            if (x1 > x2) {
                minX = x2;
            } else {
                minX = x1;
            }
        } else {
            minX = x3;
        }
        if (!(x4 > minX)) {
            minX = x4;
        }
        // x1 becomes the largest of x1, x2 and x3, and the test that follows moves that maximum
        // into x4, which ends up holding the largest of all four.
        if (x3 < (x1 < x2 ? x2 : x1)) {
            if (x1 < x2) {
                x1 = x2;
            }
        } else {
            x1 = x3;
        }
        if (x4 < x1) {
            x4 = x1;
        }
        float extraHeight = 0.0F;
        float extraWidth;
        // With the defaults, minX is -20, so the box grows 20 to the right of its origin to cover
        // the left reach.
        if (minX < 0.0F) {
            extraWidth = -minX + 0.0F;
        } else {
            extraWidth = 0.0F;
        }
        float width = shape.width;
        if (x4 > width) {
            extraWidth += x4 - width;
        }
        // The y values use the same four-way min and max: minY ends as the smallest and y4 as the
        // largest.
        float minY;
        if (y3 > (y1 > y2 ? y2 : y1)) {
            if (y1 > y2) {
                minY = y2;
            } else {
                minY = y1;
            }
        } else {
            minY = y3;
        }
        if (!(y4 > minY)) {
            minY = y4;
        }
        if (y3 < (y1 < y2 ? y2 : y1)) {
            if (y1 < y2) {
                y1 = y2;
            }
        } else {
            y1 = y3;
        }
        if (y4 < y1) {
            y4 = y1;
        }
        if (minY < 0.0F) {
            extraHeight = 0.0F + -minY;
        }
        float height = shape.height;
        // Defaults for 120 x 80 give a height of 80 + (90.37 - 80) = 90.37 and a width of 140,
        // before padding by half the line width.
        float totalExtraHeight = y4 > height ? extraHeight + (y4 - height) : extraHeight;
        Rect3 rect = new Rect3(shape.x, shape.y, shape.width + extraWidth, shape.height + totalExtraHeight);
        float halfLine = shape.line.width / 2.0F;
        rect.expand(halfLine, halfLine);
        return rect;
    }

    /**
     * Same four-handle calculation as getCornerBounds, but the box is positioned at the handles:
     * when they reach left of or above the shape, the origin moves to that handle.
     */
    public static Rect3 getCornerBoundsWithOffset(Connector shape) {
        Rect3 output = new Rect3();
        TransformInfo coordinates = shape.transform;
        float x1;
        float y1;
        float x2;
        float y2;
        float x3;
        float y3;
        float x4;
        float y4;
        if (coordinates != null) {
            x1 = MathStringHelpers.computeListItemDivided(coordinates.values, 1, 100000.0F) * shape.width;
            y1 = MathStringHelpers.computeListItemDivided(shape.transform.values, 0, 100000.0F) * shape.height;
            x2 = MathStringHelpers.computeListItemDivided(shape.transform.values, 3, 100000.0F) * shape.width;
            y2 = MathStringHelpers.computeListItemDivided(shape.transform.values, 2, 100000.0F) * shape.height;
            x3 = MathStringHelpers.computeListItemDivided(shape.transform.values, 5, 100000.0F) * shape.width;
            y3 = MathStringHelpers.computeListItemDivided(shape.transform.values, 4, 100000.0F) * shape.height;
            x4 = MathStringHelpers.computeListItemDivided(shape.transform.values, 7, 100000.0F) * shape.width;
            y4 = MathStringHelpers.computeListItemDivided(shape.transform.values, 6, 100000.0F) * shape.height;
        } else {
            float width = shape.width;
            float height = shape.height;
            y3 = height * 1.0F;
            y4 = height * 1.12963F;
            x3 = width * -0.16667F;
            x4 = -0.08333F * width;
            y2 = 0.1875F * height;
            x1 = x4;
            y1 = y2;
            x2 = x3;
        }
        float minX;
        if (x3 > (x1 > x2 ? x2 : x1)) {
            if (x1 > x2) {
                minX = x2;
            } else {
                minX = x1;
            }
        } else {
            minX = x3;
        }
        if (!(x4 > minX)) {
            minX = x4;
        }
        if (x3 < (x1 < x2 ? x2 : x1)) {
            if (x1 < x2) {
                x1 = x2;
            }
        } else {
            x1 = x3;
        }
        if (x4 < x1) {
            x4 = x1;
        }
        float extraHeight = 0.0F;
        float extraWidth;
        // Only a negative minX sets output.x, to shape.x + minX, so the box starts at the leftmost
        // handle; the width still grows by the same reach.
        if (minX < 0.0F) {
            extraWidth = -minX + 0.0F;
            output.x = minX + shape.x;
        } else {
            extraWidth = 0.0F;
        }
        float width = shape.width;
        // Width is the shape width plus left reach plus overshoot past the right edge.
        float totalExtraWidth = x4 > width ? extraWidth + (x4 - width) : extraWidth;
        output.width = shape.width + totalExtraWidth;
        float minY;
        if (y3 > (y1 > y2 ? y2 : y1)) {
            if (y1 > y2) {
                minY = y2;
            } else {
                minY = y1;
            }
        } else {
            minY = y3;
        }
        if (!(y4 > minY)) {
            minY = y4;
        }
        if (y3 < (y1 < y2 ? y2 : y1)) {
            if (y1 < y2) {
                y1 = y2;
            }
        } else {
            y1 = y3;
        }
        if (y4 < y1) {
            y4 = y1;
        }
        // Only a negative minY sets output.y, to shape.y + minY.
        if (minY < 0.0F) {
            extraHeight = 0.0F + -minY;
            output.y = minY + shape.y;
        }
        float height = shape.height;
        float totalExtraHeight = y4 > height ? extraHeight + (y4 - height) : extraHeight;
        output.height = shape.height + totalExtraHeight;
        float halfLine = shape.line.width / 2.0F;
        output.expand(halfLine, halfLine);
        return output;
    }

    /**
     * Two-handle version of the box calculation, with the same default handles as getHandleList,
     * returning only the padded rectangle anchored at the shape's origin.
     */
    public static Rect3 getSideBounds(Connector shape) {
        TransformInfo coordinates = shape.transform;
        float x1;
        float x2;
        float y1;
        float y2;
        if (coordinates != null) {
            // x values come from indexes 1 and 3 and y values from 0 and 2, each a fraction scaled
            // by 100000.
            x1 = MathStringHelpers.computeListItemDivided(coordinates.values, 1, 100000.0F) * shape.width;
            x2 = MathStringHelpers.computeListItemDivided(shape.transform.values, 3, 100000.0F) * shape.width;
            y1 = MathStringHelpers.computeListItemDivided(shape.transform.values, 0, 100000.0F) * shape.height;
            y2 = MathStringHelpers.computeListItemDivided(shape.transform.values, 2, 100000.0F) * shape.height;
        } else {
            float width = shape.width;
            x1 = -0.08333F * width;
            x2 = width * -0.38333F;
            float height = shape.height;
            y1 = 0.1875F * height;
            y2 = height * 1.125F;
        }
        // minX takes the smaller x and x1 the larger; for y, minY takes the smaller and y2 keeps
        // the larger.
        float minX;
        if (x1 > x2) {
            minX = x2;
        } else {
            minX = x1;
        }
        if (x1 < x2) {
            x1 = x2;
        }
        float extraHeight = 0.0F;
        float extraWidth;
        if (minX < 0.0F) {
            extraWidth = -minX + 0.0F;
        } else {
            extraWidth = 0.0F;
        }
        float width = shape.width;
        if (x1 > width) {
            extraWidth += x1 - width;
        }
        float minY;
        if (y1 > y2) {
            minY = y2;
        } else {
            minY = y1;
        }
        if (!(y1 < y2)) {
            y2 = y1;
        }
        if (minY < 0.0F) {
            extraHeight = 0.0F + -minY;
        }
        float height = shape.height;
        // Defaults for 120 x 80 give a 166 x 90 box before padding, the same as getHandleList.
        float totalExtraHeight = y2 > height ? extraHeight + (y2 - height) : extraHeight;
        Rect3 rect = new Rect3(shape.x, shape.y, shape.width + extraWidth, shape.height + totalExtraHeight);
        float halfLine = shape.line.width / 2.0F;
        rect.expand(halfLine, halfLine);
        return rect;
    }

    /**
     * Three-handle box anchored at the shape's origin, with no rotation or flip, using the same
     * index pairs as getCurveHandles.
     */
    public static Rect3 getLeftBounds(Connector shape) {
        TransformInfo coordinates = shape.transform;
        float x1;
        float y1;
        float x2;
        float y2;
        float x3;
        float y3;
        if (coordinates != null) {
            x1 = MathStringHelpers.computeListItemDivided(coordinates.values, 5, 100000.0F) * shape.width;
            y1 = MathStringHelpers.computeListItemDivided(shape.transform.values, 4, 100000.0F) * shape.height;
            x2 = MathStringHelpers.computeListItemDivided(shape.transform.values, 1, 100000.0F) * shape.width;
            y2 = MathStringHelpers.computeListItemDivided(shape.transform.values, 0, 100000.0F) * shape.height;
            x3 = MathStringHelpers.computeListItemDivided(shape.transform.values, 3, 100000.0F) * shape.width;
            y3 = MathStringHelpers.computeListItemDivided(shape.transform.values, 2, 100000.0F) * shape.height;
        } else {
            // Defaults for 120 x 80: x1 -56, x2 -10, x3 -20, y1 90, y2 15, y3 15.
            float width = shape.width;
            x1 = -0.46667F * width;
            float height = shape.height;
            x3 = -0.16667F * width;
            y1 = 1.125F * height;
            y3 = height * 0.1875F;
            x2 = -0.08333F * width;
            y2 = y3;
        }
        // minX becomes the least of the three x values and, in the next block, x1 the largest; y
        // follows the same pattern.
        float minX;
        if (x3 > (x1 > x2 ? x2 : x1)) {
            if (x1 > x2) {
                minX = x2;
            } else {
                minX = x1;
            }
        } else {
            minX = x3;
        }
        if (x3 < (x1 < x2 ? x2 : x1)) {
            if (x1 < x2) {
                x1 = x2;
            }
        } else {
            x1 = x3;
        }
        float extraHeight = 0.0F;
        float extraWidth;
        // With the defaults the left reach is 56 and the bottom overshoot 10, giving 176 x 90
        // before padding.
        if (minX < 0.0F) {
            extraWidth = -minX + 0.0F;
        } else {
            extraWidth = 0.0F;
        }
        float width = shape.width;
        if (x1 > width) {
            extraWidth += x1 - width;
        }
        float minY;
        if (y3 > (y1 > y2 ? y2 : y1)) {
            if (y1 > y2) {
                minY = y2;
            } else {
                minY = y1;
            }
        } else {
            minY = y3;
        }
        if (y3 < (y1 < y2 ? y2 : y1)) {
            if (y1 < y2) {
                y1 = y2;
            }
        } else {
            y1 = y3;
        }
        if (minY < 0.0F) {
            extraHeight = 0.0F + -minY;
        }
        float height = shape.height;
        float totalExtraHeight = y1 > height ? extraHeight + (y1 - height) : extraHeight;
        Rect3 rect = new Rect3(shape.x, shape.y, shape.width + extraWidth, shape.height + totalExtraHeight);
        float halfLine = shape.line.width / 2.0F;
        rect.expand(halfLine, halfLine);
        return rect;
    }

    /**
     * Same three-handle calculation as getLeftBounds, but the origin moves to the leftmost or
     * topmost handle when either lies outside the shape.
     */
    public static Rect3 getRightBounds(Connector shape) {
        Rect3 output = new Rect3();
        TransformInfo coordinates = shape.transform;
        float x1;
        float y1;
        float x2;
        float y2;
        float x3;
        float y3;
        if (coordinates != null) {
            x1 = MathStringHelpers.computeListItemDivided(coordinates.values, 5, 100000.0F) * shape.width;
            y1 = MathStringHelpers.computeListItemDivided(shape.transform.values, 4, 100000.0F) * shape.height;
            x2 = MathStringHelpers.computeListItemDivided(shape.transform.values, 1, 100000.0F) * shape.width;
            y2 = MathStringHelpers.computeListItemDivided(shape.transform.values, 0, 100000.0F) * shape.height;
            x3 = MathStringHelpers.computeListItemDivided(shape.transform.values, 3, 100000.0F) * shape.width;
            y3 = MathStringHelpers.computeListItemDivided(shape.transform.values, 2, 100000.0F) * shape.height;
        } else {
            float width = shape.width;
            x1 = -0.46667F * width;
            float height = shape.height;
            x3 = -0.16667F * width;
            y1 = 1.125F * height;
            y3 = height * 0.1875F;
            x2 = -0.08333F * width;
            y2 = y3;
        }
        float minX;
        if (x3 > (x1 > x2 ? x2 : x1)) {
            if (x1 > x2) {
                minX = x2;
            } else {
                minX = x1;
            }
        } else {
            minX = x3;
        }
        if (x3 < (x1 < x2 ? x2 : x1)) {
            if (x1 < x2) {
                x1 = x2;
            }
        } else {
            x1 = x3;
        }
        float extraHeight = 0.0F;
        float extraWidth;
        // Only a negative minX sets output.x, to shape.x + minX, with the width growing by the
        // same amount.
        if (minX < 0.0F) {
            extraWidth = -minX + 0.0F;
            output.x = minX + shape.x;
        } else {
            extraWidth = 0.0F;
        }
        float width = shape.width;
        float totalExtraWidth = x1 > width ? extraWidth + (x1 - width) : extraWidth;
        output.width = shape.width + totalExtraWidth;
        float minY;
        if (y3 > (y1 > y2 ? y2 : y1)) {
            if (y1 > y2) {
                minY = y2;
            } else {
                minY = y1;
            }
        } else {
            minY = y3;
        }
        if (y3 < (y1 < y2 ? y2 : y1)) {
            if (y1 < y2) {
                y1 = y2;
            }
        } else {
            y1 = y3;
        }
        // Only a negative minY sets output.y, to shape.y + minY.
        if (minY < 0.0F) {
            extraHeight = 0.0F + -minY;
            output.y = minY + shape.y;
        }
        float height = shape.height;
        float totalExtraHeight = y1 > height ? extraHeight + (y1 - height) : extraHeight;
        output.height = shape.height + totalExtraHeight;
        float halfLine = shape.line.width / 2.0F;
        output.expand(halfLine, halfLine);
        return output;
    }

    /**
     * Four-handle box anchored at the shape's origin, computed as in getCornerBounds; only the
     * default handles differ.
     */
    public static Rect3 getSlantedBounds(Connector shape) {
        TransformInfo coordinates = shape.transform;
        float x1;
        float y1;
        float x2;
        float y2;
        float x3;
        float y3;
        float x4;
        float y4;
        if (coordinates != null) {
            x1 = MathStringHelpers.computeListItemDivided(coordinates.values, 1, 100000.0F) * shape.width;
            y1 = MathStringHelpers.computeListItemDivided(shape.transform.values, 0, 100000.0F) * shape.height;
            x2 = MathStringHelpers.computeListItemDivided(shape.transform.values, 3, 100000.0F) * shape.width;
            y2 = MathStringHelpers.computeListItemDivided(shape.transform.values, 2, 100000.0F) * shape.height;
            x3 = MathStringHelpers.computeListItemDivided(shape.transform.values, 5, 100000.0F) * shape.width;
            y3 = MathStringHelpers.computeListItemDivided(shape.transform.values, 4, 100000.0F) * shape.height;
            x4 = MathStringHelpers.computeListItemDivided(shape.transform.values, 7, 100000.0F) * shape.width;
            y4 = MathStringHelpers.computeListItemDivided(shape.transform.values, 6, 100000.0F) * shape.height;
        } else {
            // Defaults for 120 x 80: x1 and x2 -10, x3 -20, x4 about -10.7, y1 and y2 15, y3 80,
            // y4 about 90.37.
            float width = shape.width;
            float height = shape.height;
            x3 = width * -0.16667F;
            y3 = height * 1.0F;
            x4 = width * -0.08918F;
            y4 = height * 1.12963F;
            x1 = -0.08333F * width;
            y2 = 0.1875F * height;
            y1 = y2;
            x2 = x1;
        }
        float minX;
        if (x3 > (x1 > x2 ? x2 : x1)) {
            if (x1 > x2) {
                minX = x2;
            } else {
                minX = x1;
            }
        } else {
            minX = x3;
        }
        if (!(x4 > minX)) {
            minX = x4;
        }
        if (x3 < (x1 < x2 ? x2 : x1)) {
            if (x1 < x2) {
                x1 = x2;
            }
        } else {
            x1 = x3;
        }
        if (x4 < x1) {
            x4 = x1;
        }
        float extraHeight = 0.0F;
        float extraWidth;
        if (minX < 0.0F) {
            extraWidth = -minX + 0.0F;
        } else {
            extraWidth = 0.0F;
        }
        float width = shape.width;
        if (x4 > width) {
            extraWidth += x4 - width;
        }
        float minY;
        if (y3 > (y1 > y2 ? y2 : y1)) {
            if (y1 > y2) {
                minY = y2;
            } else {
                minY = y1;
            }
        } else {
            minY = y3;
        }
        if (!(y4 > minY)) {
            minY = y4;
        }
        if (y3 < (y1 < y2 ? y2 : y1)) {
            if (y1 < y2) {
                y1 = y2;
            }
        } else {
            y1 = y3;
        }
        if (y4 < y1) {
            y4 = y1;
        }
        if (minY < 0.0F) {
            extraHeight = 0.0F + -minY;
        }
        float height = shape.height;
        float totalExtraHeight = y4 > height ? extraHeight + (y4 - height) : extraHeight;
        Rect3 rect = new Rect3(shape.x, shape.y, shape.width + extraWidth, shape.height + totalExtraHeight);
        float halfLine = shape.line.width / 2.0F;
        rect.expand(halfLine, halfLine);
        return rect;
    }

    /**
     * Four-handle box positioned at the handles, computed as in getCornerBoundsWithOffset, with
     * the same default handles as getSlantedBounds.
     */
    public static Rect3 getTiltedBounds(Connector shape) {
        Rect3 output = new Rect3();
        TransformInfo coordinates = shape.transform;
        float x1;
        float y1;
        float x2;
        float y2;
        float x3;
        float y3;
        float x4;
        float y4;
        if (coordinates != null) {
            x1 = MathStringHelpers.computeListItemDivided(coordinates.values, 1, 100000.0F) * shape.width;
            y1 = MathStringHelpers.computeListItemDivided(shape.transform.values, 0, 100000.0F) * shape.height;
            x2 = MathStringHelpers.computeListItemDivided(shape.transform.values, 3, 100000.0F) * shape.width;
            y2 = MathStringHelpers.computeListItemDivided(shape.transform.values, 2, 100000.0F) * shape.height;
            x3 = MathStringHelpers.computeListItemDivided(shape.transform.values, 5, 100000.0F) * shape.width;
            y3 = MathStringHelpers.computeListItemDivided(shape.transform.values, 4, 100000.0F) * shape.height;
            x4 = MathStringHelpers.computeListItemDivided(shape.transform.values, 7, 100000.0F) * shape.width;
            y4 = MathStringHelpers.computeListItemDivided(shape.transform.values, 6, 100000.0F) * shape.height;
        } else {
            float width = shape.width;
            float height = shape.height;
            x3 = width * -0.16667F;
            y3 = height * 1.0F;
            x4 = width * -0.08918F;
            y4 = height * 1.12963F;
            x1 = -0.08333F * width;
            y2 = 0.1875F * height;
            y1 = y2;
            x2 = x1;
        }
        float minX;
        if (x3 > (x1 > x2 ? x2 : x1)) {
            if (x1 > x2) {
                minX = x2;
            } else {
                minX = x1;
            }
        } else {
            minX = x3;
        }
        if (!(x4 > minX)) {
            minX = x4;
        }
        if (x3 < (x1 < x2 ? x2 : x1)) {
            if (x1 < x2) {
                x1 = x2;
            }
        } else {
            x1 = x3;
        }
        if (x4 < x1) {
            x4 = x1;
        }
        float extraHeight = 0.0F;
        float extraWidth;
        if (minX < 0.0F) {
            extraWidth = -minX + 0.0F;
            // Only a negative minX moves the origin, to shape.x + minX.
            output.x = minX + shape.x;
        } else {
            extraWidth = 0.0F;
        }
        float width = shape.width;
        float totalExtraWidth = x4 > width ? extraWidth + (x4 - width) : extraWidth;
        output.width = shape.width + totalExtraWidth;
        float minY;
        if (y3 > (y1 > y2 ? y2 : y1)) {
            if (y1 > y2) {
                minY = y2;
            } else {
                minY = y1;
            }
        } else {
            minY = y3;
        }
        if (!(y4 > minY)) {
            minY = y4;
        }
        if (y3 < (y1 < y2 ? y2 : y1)) {
            if (y1 < y2) {
                y1 = y2;
            }
        } else {
            y1 = y3;
        }
        if (y4 < y1) {
            y4 = y1;
        }
        if (minY < 0.0F) {
            extraHeight = 0.0F + -minY;
            // Only a negative minY moves the origin, to shape.y + minY.
            output.y = minY + shape.y;
        }
        float height = shape.height;
        float totalExtraHeight = y4 > height ? extraHeight + (y4 - height) : extraHeight;
        output.height = shape.height + totalExtraHeight;
        float halfLine = shape.line.width / 2.0F;
        output.expand(halfLine, halfLine);
        return output;
    }

    /**
     * Box for a shape with one adjust point measured from its centre: only the part of the offset
     * beyond half the size adds room, plus a margin of one 36th of the size, on the side the
     * offset points to.
     */
    public static Rect3 getOffsetBounds(Connector shape) {
        float width = shape.width;
        float height = shape.height;
        TransformInfo coordinates = shape.transform;
        float adjustX;
        float adjustY;
        if (coordinates != null) {
            // Unlike the other handle methods, index 0 is the x fraction here and index 1 the y
            // fraction, both scaled by 100000.
            adjustX = ByteUtil2.toFloat(coordinates.values.get(0)) / 100000.0F * width;
            adjustY = ByteUtil2.toFloat(shape.transform.values.get(1)) / 100000.0F * height;
        } else {
            adjustX = -0.20833F * width;
            adjustY = height * 0.625F;
        }
        float absX = Math.abs(adjustX);
        float halfWidth = width / 2.0F;
        float extraX;
        // Example for 120 x 80 with the defaults: x is -25, within the half-width of 60, so no
        // extra width; y is 50, past the half-height of 40, so extra height is 10 + 80 / 36, about
        // 12.22.
        if (absX > halfWidth) {
            extraX = width / 36.0F + (Math.abs(adjustX) - halfWidth);
        } else {
            extraX = 0.0F;
        }
        float absY = Math.abs(adjustY);
        float halfHeight = height / 2.0F;
        float extraY;
        if (absY > halfHeight) {
            extraY = height / 36.0F + (Math.abs(adjustY) - halfHeight);
        } else {
            extraY = 0.0F;
        }
        // A negative offset grows the box to the left or upward by moving its origin; a positive
        // one grows it to the right or downward.
        float left = 0.0F > adjustX ? shape.x - extraX : shape.x;
        float top = 0.0F > adjustY ? shape.y - extraY : shape.y;
        Rect3 rect = new Rect3(left, top, shape.width + extraX, shape.height + extraY);
        float halfLine = shape.line.width / 2.0F;
        rect.expand(halfLine, halfLine);
        return rect;
    }

    /**
     * Returns the union of the connector path's padded bounds and the endpoint and arrowhead
     * bounds from getEndpointBounds, as the box through the eight corners of the two rectangles.
     */
    public static Rect3 getBoundsWithHandles(Connector shape) {
        float x = shape.x;
        float y = shape.y;
        float width = shape.getBounds().width;
        float height = shape.getBounds().height;
        // Only the first path returned by the builder is measured, so the builder must return at
        // least one.
        Path2[] paths = ConnectorPathBuilder.build(shape, new Rect3(x, y, width, height));
        int count = paths.length;
        Rect3 pathRect = ByteUtil2.pathBounds(paths[0]);
        float halfLine = shape.line.width / 2.0F;
        pathRect.expand(halfLine, halfLine);
        Rect3 endpoints = getEndpointBounds(shape);
        // boundsOfPoints rounds the union's size up to whole units, with a minimum of 1.
        return boundsOfPoints(new Point3[]{new Point3(pathRect.x, pathRect.y), new Point3(pathRect.right(), pathRect.y), new Point3(pathRect.x, pathRect.bottom()), new Point3(pathRect.right(), pathRect.bottom()),
                new Point3(endpoints.x, endpoints.y), new Point3(endpoints.right(), endpoints.y), new Point3(endpoints.x, endpoints.bottom()), new Point3(endpoints.right(), endpoints.bottom())});
    }

    /**
     * Like getBoundsWithHandles, but for curved connector subtypes 37, 38 and 39 only; any other
     * subtype uses the shape's own bounds before the union with the endpoints.
     */
    public static Rect3 getShapeBounds(Connector shape) {
        Rect3 rect = new Rect3(shape.getBounds().x, shape.getBounds().y, shape.getBounds().width, shape.getBounds().height);
        Path2[] paths;
        switch (shape.subtype) {
            case 37:
                paths = CurvedConnector2Path.build(shape, rect);
                break;
            case 38:
                paths = CurvedConnector3Path.build(shape, rect);
                break;
            case 39:
                paths = CurvedConnector4Path.build(shape, rect);
                break;
            default:
                paths = null;
                break;
        }
        Rect3 pathRect;
        // A null or empty path array falls back to the plain bounds rectangle.
        if (paths != null && paths.length > 0) {
            pathRect = ByteUtil2.pathBounds(paths[0]);
        } else {
            pathRect = new Rect3(shape.getBounds().x, shape.getBounds().y, shape.getBounds().width, shape.getBounds().height);
        }
        float halfLine = shape.line.width / 2.0F;
        pathRect.expand(halfLine, halfLine);
        Rect3 endpoints = getEndpointBounds(shape);
        return boundsOfPoints(new Point3[]{new Point3(pathRect.x, pathRect.y), new Point3(pathRect.right(), pathRect.y), new Point3(pathRect.x, pathRect.bottom()), new Point3(pathRect.right(), pathRect.bottom()),
                new Point3(endpoints.x, endpoints.y), new Point3(endpoints.right(), endpoints.y), new Point3(endpoints.x, endpoints.bottom()), new Point3(endpoints.right(), endpoints.bottom())});
    }

    /**
     * Returns the union of the elbow path's padded bounds and the points covered by both
     * arrowheads, computed inline from the elbow bounds rather than from the shape. The arrowhead
     * points are shifted by 2 before the union.
     */
    public static Rect3 getConnectorBounds(Connector shape) {
        float x = shape.x;
        float y = shape.y;
        float width = shape.getBounds().width;
        float height = shape.getBounds().height;
        Rect3 rect = ByteUtil2.pathBounds(ElbowPathBuilder.build(shape, new Rect3(x, y, width, height))[0]);
        float halfLine = shape.line.width / 2.0F;
        rect.expand(halfLine, halfLine);
        LineFormat scale = shape.line;
        ArrayList list = new ArrayList<>();
        int anchor = shape.orientation;
        Point3 end;
        // The two line ends lie on the box's diagonal: top-left and bottom-right for orientations
        // 1 and 4, bottom-left and top-right for any other value.
        if (anchor != 1 && anchor != 4) {
            list.add(new Point3(rect.x, rect.bottom()));
            list.size();
            end = new Point3(rect.right(), rect.y);
        } else {
            list.add(new Point3(rect.x, rect.y));
            list.size();
            end = new Point3(rect.right(), rect.bottom());
        }
        list.add(end);
        list.size();
        // A line with no stroke contributes only its two ends.
        if (!scale.isNone()) {
            float lineWidth = scale.width;
            Size2 startSize = getArrowSizes(scale, true);
            float startArrowWidth = startSize.width;
            float startArrowLength = startSize.height;
            double widthSquared = Math.pow(rect.width, 2.0);
            double diagonal = MathStringHelpers.hypotenuse(rect.height, 2.0, widthSquared);
            int startArrow = scale.startArrow;
            double insetY;
            double insetX;
            // Arrow types 2 and 5 set the arrowhead base back from the tip along the diagonal. For
            // a 30 x 40 box, whose diagonal is 50, an arrow length of 10 gives insets of 6 and 8.
            if (startArrow != 2 && startArrow != 5) {
                insetY = 0.0;
                insetX = 0.0;
            } else {
                insetX = rect.width * startArrowLength / diagonal;
                insetY = rect.height * startArrowLength / diagonal;
            }
            int anchor1 = shape.orientation;
            double baseX;
            // For orientations 1 to 4 the base lies the inset in from the tip corner; orientations
            // 1 and 2 put it near the left edge and 1 and 4 near the top.
            if (anchor1 != 1 && anchor1 != 2) {
                baseX = rect.right() - insetX;
            } else {
                baseX = rect.x + insetX;
            }
            int anchor2 = shape.orientation;
            double baseY;
            if (anchor2 != 1 && anchor2 != 4) {
                baseY = rect.bottom() - insetY;
            } else {
                baseY = rect.y + insetY;
            }
            int anchor3 = shape.orientation;
            float lineEndYValue;
            double tipY;
            double tipX;
            double lineEndX;
            // Start tip and far line end by orientation: 1 top-left to bottom-right, 2 bottom-left
            // to top-right, 3 bottom-right to top-left, 4 top-right to bottom-left, and any other
            // value top-left to bottom-right.
            if (anchor3 != 1) {
                if (anchor3 != 2) {
                    if (anchor3 != 3) {
                        if (anchor3 != 4) {
                            tipX = rect.x;
                            tipY = rect.y;
                            lineEndX = rect.right();
                        } else {
                            tipX = rect.right();
                            tipY = rect.y;
                            lineEndX = rect.x;
                        }
                        lineEndYValue = rect.bottom();
                    } else {
                        tipX = rect.right();
                        tipY = rect.bottom();
                        lineEndX = rect.x;
                        lineEndYValue = rect.y;
                    }
                } else {
                    tipX = rect.x;
                    tipY = rect.bottom();
                    lineEndX = rect.right();
                    lineEndYValue = rect.y;
                }
            } else {
                tipX = rect.x;
                tipY = rect.y;
                lineEndX = rect.right();
                lineEndYValue = rect.bottom();
            }
            double lineEndY = lineEndYValue;
            // Curved subtypes draw the start arrow along the top edge: the tip is the top-left
            // corner and the base lies the arrow length to its right.
            if (isCurvedShape(shape)) {
                float left = rect.x;
                baseY = rect.y;
                float right = rect.right();
                lineEndY = rect.y;
                baseX = left + startArrowLength;
                tipY = baseY;
                tipX = left;
                lineEndX = right;
            }
            double headWidth = startArrowWidth;
            // Without a start arrow, the two points still span the line's own width at the tip, so
            // the stroke end is included.
            if (scale.startArrow == 0) {
                headWidth = lineWidth;
                baseX = tipX;
                baseY = tipY;
            }
            // Adds the two points half the head width either side of the base, on the line through
            // the base perpendicular to the tip-to-line-end direction.
            ByteUtil2.appendArray(list, computeLineIntersections(tipX, tipY, baseX, baseY, headWidth, lineEndX, lineEndY));
            int startArrowType = scale.startArrow;
            Point3 extra;
            // Types 3 and 4 add one more point, half the arrow length past the tip corner along
            // the diagonal, using the same orientation rules as the base.
            if (startArrowType == 3) {
                double halfLength = startArrowLength / 2.0F;
                double offsetX = rect.width * halfLength / diagonal;
                double offsetY = rect.height * halfLength / diagonal;
                int anchor4 = shape.orientation;
                double pointX = anchor4 != 1 && anchor4 != 2 ? rect.right() + offsetX : rect.x - offsetX;
                int anchor5 = shape.orientation;
                double pointY = anchor5 != 1 && anchor5 != 4 ? rect.bottom() + offsetY : rect.y - offsetY;
                extra = new Point3((float) pointX, (float) pointY);
                list.add(extra);
                list.size();
            } else if (startArrowType == 4) {
                double halfLength = startArrowLength / 2.0F;
                double offsetX = rect.width * halfLength / diagonal;
                double offsetY = rect.height * halfLength / diagonal;
                int anchor4 = shape.orientation;
                double pointX = anchor4 != 1 && anchor4 != 2 ? rect.right() + offsetX : rect.x - offsetX;
                int anchor5 = shape.orientation;
                double pointY = anchor5 != 1 && anchor5 != 4 ? rect.bottom() + offsetY : rect.y - offsetY;
                extra = new Point3((float) pointX, (float) pointY);
                list.add(extra);
                list.size();
            }
            // The end arrow uses its own sizes and insets; for orientations 3 and 4 its base is
            // near the left edge and for 3 and 2 near the top.
            Size2 endSize = getArrowSizes(scale, false);
            float endArrowWidth = endSize.width;
            float endArrowLength = endSize.height;
            double widthSquared2 = Math.pow(rect.width, 2.0);
            double diagonal2 = MathStringHelpers.hypotenuse(rect.height, 2.0, widthSquared2);
            int endArrow = scale.endArrow;
            double endInsetX;
            double endInsetY;
            if (endArrow != 2 && endArrow != 5) {
                endInsetX = 0.0;
                endInsetY = 0.0;
            } else {
                endInsetX = rect.width * endArrowLength / diagonal2;
                endInsetY = rect.height * endArrowLength / diagonal2;
            }
            int anchor6 = shape.orientation;
            double endBaseX = anchor6 != 3 && anchor6 != 4 ? rect.right() - endInsetX : rect.x + endInsetX;
            int anchor7 = shape.orientation;
            double endBaseY;
            if (anchor7 != 3 && anchor7 != 2) {
                endBaseY = rect.bottom() - endInsetY;
            } else {
                endBaseY = rect.y + endInsetY;
            }
            int anchor8 = shape.orientation;
            double endLineEndY;
            double endLineEndX;
            double endTipX;
            double endTipY;
            // End tip and far line end by orientation: 1 bottom-right to top-left, 2 top-right to
            // bottom-left, 3 top-left to bottom-right, 4 bottom-left to top-right, and any other
            // value top-left to bottom-right.
            if (anchor8 != 1) {
                if (anchor8 == 2) {
                    endTipX = rect.right();
                    endTipY = rect.y;
                    endLineEndY = rect.bottom();
                    endLineEndX = rect.x;
                } else if (anchor8 == 3) {
                    endTipX = rect.x;
                    endTipY = rect.y;
                    endLineEndX = rect.right();
                    endLineEndY = rect.bottom();
                } else if (anchor8 != 4) {
                    endTipX = rect.x;
                    endTipY = rect.y;
                    endLineEndX = rect.right();
                    endLineEndY = rect.bottom();
                } else {
                    endTipX = rect.x;
                    endTipY = rect.bottom();
                    endLineEndX = rect.right();
                    endLineEndY = rect.y;
                }
            } else {
                endTipX = rect.right();
                endTipY = rect.bottom();
                endLineEndX = rect.x;
                endLineEndY = rect.y;
            }
            // Curved subtypes use the first adjust value, 0 when there are none: within 99800 to
            // 100200 the end arrow points up the right edge, otherwise along the bottom edge from
            // the right corner.
            if (isCurvedShape(shape)) {
                long adjust = 0L;
                TransformInfo coordinates = shape.transform;
                if (coordinates != null) {
                    adjust = ByteUtil2.toLong(coordinates.values.get(0));
                }
                float endBaseYValue;
                // an adjust value of about 100000 keeps the end at the top edge
                if (99800L <= adjust && adjust <= 100200L) {
                    endTipX = rect.right();
                    endTipY = rect.y;
                    endBaseX = rect.right();
                    endBaseYValue = rect.bottom() - endArrowLength;
                } else {
                    endTipX = rect.x;
                    endTipY = rect.bottom();
                    endBaseX = rect.right() - endArrowLength;
                    endBaseYValue = rect.bottom();
                }
                endBaseY = endBaseYValue;
                endLineEndX = rect.right();
                endLineEndY = rect.bottom();
            }
            double endHeadWidth = endArrowWidth;
            computeLineIntersections(endTipX, endTipY, endBaseX, endBaseY, endHeadWidth, endLineEndX, endLineEndY);
            // Without an end arrow, the line width at the tip stands in for the head, as at the
            // start.
            if (scale.endArrow == 0) {
                endHeadWidth = lineWidth;
                endBaseX = endTipX;
                endBaseY = endTipY;
            }
            ByteUtil2.appendArray(list, computeLineIntersections(endTipX, endTipY, endBaseX, endBaseY, endHeadWidth, endLineEndX, endLineEndY));
            int endArrowType = scale.endArrow;
            Point3 endExtra;
            // Type 3 adds only the point half the arrow length past the tip corner along the
            // diagonal.
            if (endArrowType == 3) {
                double halfLength = endArrowLength / 2.0F;
                double offsetX = rect.width * halfLength / diagonal2;
                double offsetY = rect.height * halfLength / diagonal2;
                int anchor9 = shape.orientation;
                double pointX = anchor9 != 3 && anchor9 != 4 ? rect.right() + offsetX : rect.x - offsetX;
                int anchor10 = shape.orientation;
                double pointY = anchor10 != 3 && anchor10 != 2 ? rect.bottom() + offsetY : rect.y - offsetY;
                endExtra = new Point3((float) pointX, (float) pointY);
                list.add(endExtra);
                list.size();
            } else if (endArrowType == 4) {
                double halfLength = endArrowLength / 2.0F;
                double offsetX = rect.width * halfLength / diagonal2;
                double offsetY = rect.height * halfLength / diagonal2;
                int anchor9 = shape.orientation;
                double pointX = anchor9 != 3 && anchor9 != 4 ? rect.right() + offsetX : rect.x - offsetX;
                int anchor10 = shape.orientation;
                double pointY = anchor10 != 3 && anchor10 != 2 ? rect.bottom() + offsetY : rect.y - offsetY;
                list.add(new Point3((float) pointX, (float) pointY));
                list.size();
                double tipYValue;
                float tipYFloat;
                list.add(new Point3((float) (endTipX - halfLength), tipYFloat = (float) (tipYValue = endTipY)));
                list.size();
                list.add(new Point3((float) (halfLength + endTipX), tipYFloat));
                list.size();
                float tipXFloat;
                double halfWidth;
                list.add(new Point3(tipXFloat = (float) endTipX, (float) (tipYValue - (halfWidth = endArrowWidth / 2.0F))));
                list.size();
                endExtra = new Point3(tipXFloat, (float) (halfWidth + tipYValue));
                list.add(endExtra);
                list.size();
            } else if (endArrowType == 1) {
                double halfLength = endArrowLength / 2.0F;
                double offsetX = rect.width * halfLength / diagonal2;
                double offsetY = rect.height * halfLength / diagonal2;
                int anchor9 = shape.orientation;
                double pointX;
                if (anchor9 != 3 && anchor9 != 4) {
                    pointX = rect.right() + offsetX;
                } else {
                    pointX = rect.x - offsetX;
                }
                int anchor10 = shape.orientation;
                double pointY = anchor10 != 3 && anchor10 != 2 ? rect.bottom() + offsetY : rect.y - offsetY;
                list.add(new Point3((float) pointX, (float) pointY));
                list.size();
                double tipYValue;
                float tipYFloat;
                list.add(new Point3((float) (endTipX - halfLength), tipYFloat = (float) (tipYValue = endTipY)));
                list.size();
                list.add(new Point3((float) (halfLength + endTipX), tipYFloat));
                list.size();
                float tipXFloat;
                double halfWidth;
                list.add(new Point3(tipXFloat = (float) endTipX, (float) (tipYValue - (halfWidth = endArrowWidth / 2.0F))));
                list.size();
                endExtra = new Point3(tipXFloat, (float) (halfWidth + tipYValue));
                list.add(endExtra);
                list.size();
            }
        }
        // The points are bounded first, and that box is moved 2 right and 2 down before it is
        // merged with the path box.
        Rect3 pointsRect = boundsOfPoints(toPointArray(list));
        pointsRect.x += 2.0F;
        pointsRect.y += 2.0F;
        return boundsOfPoints(new Point3[]{new Point3(rect.x, rect.y), new Point3(rect.right(), rect.y), new Point3(rect.x, rect.bottom()), new Point3(rect.right(), rect.bottom()),
                new Point3(pointsRect.x, pointsRect.y), new Point3(pointsRect.right(), pointsRect.y), new Point3(pointsRect.x, pointsRect.bottom()), new Point3(pointsRect.right(), pointsRect.bottom())});
    }

    /**
     * Returns the padded bounds of one of four outline paths, rotated by shape.rotation about the
     * frame centre; other subtypes fall back to the unrotated shape bounds.
     */
    public static Rect3 getPathBounds(Connector shape) {
        Rect3 rect = new Rect3(shape.getBounds().x, shape.getBounds().y, shape.getBounds().width, shape.getBounds().height);
        int shapeType = shape.subtype;
        Path2 path;
        // Subtype 13 uses the border path; 66, 67 and 68 use the three arrow path builders, and
        // any other subtype builds no path.
        if (shapeType != 13) {
            switch (shapeType) {
                case 66:
                    path = LeftArrowPath.build(shape, rect, false);
                    break;
                case 67:
                    path = DownArrowShape.buildPath(shape, rect, false);
                    break;
                case 68:
                    path = UpArrowPath.build(shape, rect, false);
                    break;
                default:
                    path = null;
                    break;
            }
        } else {
            path = ShapeRenderer.buildBorderPath(shape, rect, false);
        }
        if (path != null) {
            Point3[] points = path.getPoints();
            Transform transform = new Transform();
            Rect3 frame = new Rect3(shape.x, shape.y, shape.width, shape.height);
            // A zero width or height in the shape bounds switches the rotation centre to the
            // centre of the render bounds.
            if (shape.getBounds().height == 0.0F || shape.getBounds().width == 0.0F) {
                frame = new Rect3(shape.getRenderBounds().x, shape.getRenderBounds().y, shape.getRenderBounds().width, shape.getRenderBounds().height);
            }
            float frameX = frame.x;
            float centerX = frame.width / 2.0F + frameX;
            float frameY = frame.y;
            float centerY = frame.height / 2.0F + frameY;
            MathUtil.checkValue(centerX);
            // Translate to the centre, rotate, and translate back, which rotates the points about
            // the frame centre.
            transform.translate(centerX, centerY);
            transform.rotate(shape.rotation);
            transform.translate(-centerX, -centerY);
            transform.transformPoints(points);
            // The rotated points are bounded directly, replacing the unrotated rect before the
            // half-line-width padding.
            rect = TextUtils2.pointsBounds(points);
        }
        float halfLine = shape.line.width / 2.0F;
        rect.expand(halfLine, halfLine);
        return rect;
    }

    /**
     * True only for subtypes 34, 37, 38, 39 and 40; these are the subtypes whose arrow ends the
     * endpoint methods place along fixed edges.
     */
    public static boolean isCurvedShape(Connector shape) {
        int shapeType = shape.subtype;
        if (shapeType != 34) {
            switch (shapeType) {
                case 37:
                case 38:
                case 39:
                case 40:
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    /**
     * Builds the pen for a LineFormat. The order matters: dash and fill first, then joins, stops
     * and arrowheads, with caps last.
     */
    public static GraphicsPen createStroke(LineFormat scale, Path2 path) {
        // A line with no stroke gets a width-1 pen in a default-constructed colour, and the other
        // settings are skipped.
        if (scale.isNone()) {
            return new GraphicsPen(new Color2(), 1.0F);
        }
        Color2 color = scale.color;
        // With the dark flag, the colour becomes black with the original alpha, via adjustColor.
        if (scale.dark) {
            color = adjustColor(color, false);
        }
        GraphicsPen result;
        // A non-zero mode gives a plain pen in the line colour and width, skipping paint and dash
        // handling; joins, compound stops, arrows and caps are still applied below.
        if (scale.mode != 0) {
            result = new GraphicsPen(color, scale.width);
        } else {
            // Path-based paint needs a path. createStrokeStyle passes null, which falls back to
            // the solid color. The FillPainter is created once and kept on the LineFormat.
            if (scale.paintType == 3 && path != null) {
                if (scale.paintBuilder == null) {
                    scale.paintBuilder = scale.fill.getOrCreateState();
                }
                Brush brush = scale.paintBuilder.createPaint(path, false, 1.0F);
                Brush adjusted = scale.dark ? adjustPaintColors(brush, false) : brush;
                result = new GraphicsPen(adjusted, scale.width);
            } else {
                result = new GraphicsPen(color, scale.width);
            }

            // Dash styles: 0 sets mode 5 with coefficients {4, 4}, 1 sets mode 5 with {4, 3, 1,
            // 3}, 2, 3, 4 and 7 set mode 2, 5 sets mode 2 with line join 2, and 6 sets mode 0.
            // Other values keep the pen's own mode.
            switch (scale.dashStyle) {
                case 0: {
                    result.setMode(5);
                    result.setCoefficients(new float[]{4.0F, 4.0F});
                    break;
                }
                case 1: {
                    result.setMode(5);
                    result.setCoefficients(new float[]{4.0F, 3.0F, 1.0F, 3.0F});
                    break;
                }
                case 2:
                case 3:
                case 4:
                case 7: {
                    result.setMode(2);
                    break;
                }

                case 5:
                    result.setMode(2);
                    result.paintState.lineJoin = 2;
                    break;

                case 6:
                    result.setMode(0);
                    break;
                default:
                    break;
            }
        }

        // Line join 1 maps to pen join 2, overriding any join set by dash style 5.
        if (scale.lineJoin == 1) {
            result.paintState.lineJoin = 2;
        }

        // Compound types 1 to 4 set stop arrays that run from 0 to 1 in increasing order; any
        // other value leaves the stops unset.
        switch (scale.compoundType) {
            case 1:
                result.paintState.stops = new float[]{0.0F, 0.16666667F, 0.33333334F,
                        0.6666667F, 0.8333333F, 1.0F};
                break;
            case 2:
                result.paintState.stops = new float[]{0.0F, 0.2F, 0.4F, 1.0F};
                break;
            case 3:
                result.paintState.stops = new float[]{0.0F, 0.6F, 0.8F, 1.0F};
                break;
            case 4:
                result.paintState.stops = new float[]{0.0F, 0.33333334F, 0.6666667F, 1.0F};
                break;
            default:
                break;
        }

        // An arrow at an end sets that end's cap through applyArrowHead. Without one, line join 1
        // gives that end cap style 2, and otherwise it keeps the pen's default.
        if (scale.startArrow != 0) {
            applyArrowHead(result, scale.startArrow, scale.startWidth, scale.startLength, true, scale);
        } else if (scale.lineJoin == 1) {
            result.paintState.startCapStyle = 2;
        }

        if (scale.endArrow != 0) {
            applyArrowHead(result, scale.endArrow, scale.endWidth, scale.endLength, false, scale);
        } else if (scale.lineJoin == 1) {
            result.paintState.endCapStyle = 2;
        }

        // Dash caps map in reverse: cap style 0 to 2, 1 to 1, 2 to 0.
        switch (scale.capStyle) {
            case 0:
                result.paintState.dashCap = 2;
                break;
            case 1:
                result.paintState.dashCap = 1;
                break;
            case 2:
                result.paintState.dashCap = 0;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Replaces every colour in a brush with black (invert false) or white (invert true), keeping
     * each colour's alpha. Solid, gradient, paint-style and pattern brushes are changed in place
     * and returned; a visual brush is replaced by a new one; null and any other type are returned
     * unchanged.
     */
    public static Brush adjustPaintColors(Brush brush, boolean invert) {
        if (brush == null) {
            return null;
        }
        // The solid brush object is mutated, so anyone holding the same brush sees the new colour.
        if (brush instanceof SolidBrush) {
            SolidBrush solid = (SolidBrush) brush;
            solid.color = adjustColor(solid.color, invert);
        } else if (brush instanceof GradientBrush) {
            GradientBrush gradientBrush = (GradientBrush) brush;
            gradientBrush.setColors(adjustColors(gradientBrush.getColors(), invert));
            ArrayHolder stops = gradientBrush.stops;
            if (stops != null) {
                stops.items = adjustColors(stops.items, invert);
                gradientBrush.setStops(stops);
            }
        } else if (brush instanceof PaintStyle) {
            PaintStyle style = (PaintStyle) brush;
            style.solidFill = adjustColor(style.solidFill, invert).copy();
            style.fills = adjustColors(style.fills, invert);
            ArrayHolder gradient = style.gradient;
            if (gradient != null) {
                gradient.items = adjustColors(gradient.items, invert);
                style.gradient = gradient;
            }
        } else if (brush instanceof PatternPaint) {
            PatternPaint pattern = (PatternPaint) brush;
            Color2 color = adjustColor(pattern.geometry.solidFill, invert);
            PaintStyle style = pattern.geometry;
            style.solidFill = color.copy();
            Color2[] fills = adjustColors(pattern.geometry.fills, invert);
            PaintStyle patternStyle = pattern.geometry;
            patternStyle.fills = fills;
            ArrayHolder gradient = patternStyle.gradient;
            if (gradient != null) {
                gradient.items = adjustColors(gradient.items, invert);
                pattern.geometry.gradient = gradient;
            }
        } else if (brush instanceof VisualBrush) {
            VisualBrush visualBrush = (VisualBrush) brush;
            brush = new VisualBrush(visualBrush.brush, adjustColor(visualBrush.endColor, invert), adjustColor(visualBrush.startColor, invert));
        }
        return brush;
    }

    /**
     * Makes the brush for a fill over path: none gives a solid brush in a default-constructed
     * colour, a fill with painter state builds its paint over the path, and otherwise a solid
     * brush in the fill colour is used.
     */
    public static Brush createFill(FillFormat fillSpec, Path2 path) {
        Brush currentFill;
        if (fillSpec.isNone()) {
            currentFill = new SolidBrush(new Color2());
        } else {
            Brush baseFill;
            if (fillSpec.hasState()) {
                baseFill = fillSpec.getOrCreateState().createPaint(path, false, 1.0F);
            } else {
                baseFill = new SolidBrush(fillSpec.color);
            }
            // With hasError, colours become white when the fill is not cancelled and black when it
            // is, keeping alpha.
            currentFill = fillSpec.hasError ? adjustPaintColors(baseFill, !fillSpec.cancelled) : baseFill;
        }
        return currentFill;
    }

    /**
     * Same rules as createFill, with the rect as the path.
     */
    public static Brush createFillForRect(FillFormat fillSpec, Rect3 rect) {
        // The rectangle is turned into a path only for fills that have painter state; solid fills
        // ignore it.
        if (fillSpec.isNone()) {
            return new SolidBrush(new Color2());
        }
        Brush currentFill;
        if (fillSpec.hasState()) {
            FillPainter state = fillSpec.getOrCreateState();
            Path2 rectanglePath = new Path2();
            rectanglePath.setRect(rect);
            currentFill = state.createPaint(rectanglePath, false, 1.0F);
        } else {
            currentFill = new SolidBrush(fillSpec.color);
        }
        return fillSpec.hasError ? adjustPaintColors(currentFill, !fillSpec.cancelled) : currentFill;
    }

    /**
     * Like createFillForRect, but a solid fill is tinted: offset, truncated to an int, is added to
     * each of red, green and blue, and each sum then goes through the clamp-and-scale helper with
     * 255, 0 and factor. Alpha is kept.
     */
    public static Brush createTintedFill(FillFormat fillSpec, Rect3 rect, float factor, float offset) {
        if (fillSpec.isNone()) {
            return new SolidBrush(new Color2());
        }
        Brush currentFill;
        if (fillSpec.hasState()) {
            FillPainter state = fillSpec.getOrCreateState();
            Path2 rectanglePath = new Path2();
            rectanglePath.setRect(rect);
            currentFill = state.createPaint(rectanglePath, false, 1.0F);
        } else {
            // The offset is truncated, so 10.7 adds 10 to each channel; painter-state fills ignore
            // both factor and offset.
            int tint = (int) offset;
            Color2 base;
            currentFill = new SolidBrush(Color2.fromArgb((int) (float) ((base = fillSpec.color).getAlpha() & 0xff), (int) MathStringHelpers.clampAndScale((base.getRed() & 0xff) + tint, 255.0F, 0.0F, factor),
                    (int) MathStringHelpers.clampAndScale((base.getGreen() & 0xff) + tint, 255.0F, 0.0F, factor),
                    (int) MathStringHelpers.clampAndScale((base.getBlue() & 0xff) + tint, 255.0F, 0.0F, factor)));
        }
        return fillSpec.hasError ? adjustPaintColors(currentFill, !fillSpec.cancelled) : currentFill;
    }

    /**
     * Returns the box around both line ends and the points covered by their arrowheads, measured
     * on the shape's own bounds, then rotated about the shape's centre unless rotation is ignored,
     * zero, or the shape is a curved subtype.
     */
    public static Rect3 getEndpointBounds(Connector shape) {
        LineFormat scale = shape.line;
        ArrayList list = new ArrayList<>();
        int anchor = shape.orientation;
        Point3 end;
        // The line ends lie on the bounds diagonal: top-left and bottom-right for orientations 1
        // and 4, bottom-left and top-right otherwise.
        if (anchor != 1 && anchor != 4) {
            float left = shape.x;
            float bottom = shape.getBounds().bottom();
            list.add(new Point3(left, bottom));
            list.size();
            float right = shape.getBounds().right();
            float top = shape.y;
            end = new Point3(right, top);
        } else {
            float left = shape.x;
            float top = shape.y;
            list.add(new Point3(left, top));
            list.size();
            float right = shape.getBounds().right();
            float bottom = shape.getBounds().bottom();
            end = new Point3(right, bottom);
        }
        list.add(end);
        list.size();
        if (!scale.isNone()) {
            float lineWidth = scale.width;
            LineFormat startScale = shape.line;
            int startArrow = startScale.startArrow;
            float startArrowWidth;
            float startArrowLength;
            // Sizes follow the same rules as getArrowSizes, written inline: thin lines (width 1 or
            // less) with an arrow take the fixed table from computeArrowSizesArray.
            if (startArrow != 0 && lineWidth <= 1.0F) {
                float[] widths = {0.0F};
                float[] lengths = {0.0F};
                computeArrowSizesArray(startArrow, startScale.startWidth, startScale.startLength, startScale, widths, lengths);
                startArrowWidth = widths[0];
                startArrowLength = lengths[0];
            } else {
                // Otherwise the sizes are multiples of the line width: length type 0, 1, 2 give 3,
                // 4, 6 times, width type 0, 1, 2 give 2.5, 4, 6 times, and any other type gives 0.
                int startLength = scale.startLength;
                if (startLength != 0) {
                    if (startLength != 1) {
                        if (startLength != 2) {
                            startArrowLength = 0.0F;
                        } else {
                            startArrowLength = lineWidth * 6.0F;
                        }
                    } else {
                        startArrowLength = lineWidth * 4.0F;
                    }
                } else {
                    startArrowLength = lineWidth * 3.0F;
                }
                int startWidth = scale.startWidth;
                if (startWidth != 0) {
                    if (startWidth != 1) {
                        if (startWidth != 2) {
                            startArrowWidth = 0.0F;
                        } else {
                            startArrowWidth = 6.0F * lineWidth;
                        }
                    } else {
                        startArrowWidth = 4.0F * lineWidth;
                    }
                } else {
                    startArrowWidth = lineWidth * 2.5F;
                }
                // Arrow type 5 adds twice the line width to both sizes: a 2-wide line with length
                // type 1 and width type 2 gives 8 + 4 = 12 long and 12 + 4 = 16 wide.
                if (scale.startArrow == 5) {
                    float extra = 2.0F * lineWidth;
                    startArrowWidth += extra;
                    startArrowLength = extra + startArrowLength;
                }
            }
            // The diagonal of the shape's size sets the inset for arrow types 2 and 5, as in
            // getConnectorBounds.
            double widthSquared = Math.pow(shape.width, 2.0);
            double diagonal = MathStringHelpers.hypotenuse(shape.height, 2.0, widthSquared);
            int startArrowType = scale.startArrow;
            double insetX;
            double insetY;
            if (startArrowType != 2 && startArrowType != 5) {
                insetX = 0.0;
                insetY = 0.0;
            } else {
                insetX = shape.width * startArrowLength / diagonal;
                insetY = shape.height * startArrowLength / diagonal;
            }
            int anchor1 = shape.orientation;
            double baseX;
            if (anchor1 != 1 && anchor1 != 2) {
                baseX = shape.getBounds().right() - insetX;
            } else {
                baseX = shape.x + insetX;
            }
            int anchor2 = shape.orientation;
            double baseY;
            if (anchor2 != 1 && anchor2 != 4) {
                baseY = shape.getBounds().bottom() - insetY;
            } else {
                baseY = shape.y + insetY;
            }
            int anchor3 = shape.orientation;
            float lineEndYValue;
            double lineEndX;
            double tipX;
            double tipY;
            // Start tip and far end follow the same orientation table as getConnectorBounds, read
            // from the shape bounds.
            if (anchor3 != 1) {
                if (anchor3 != 2) {
                    if (anchor3 != 3) {
                        if (anchor3 != 4) {
                            tipX = shape.getBounds().x;
                            tipY = shape.getBounds().y;
                            lineEndX = shape.getBounds().right();
                            lineEndYValue = shape.getBounds().bottom();
                        } else {
                            tipX = shape.getBounds().right();
                            tipY = shape.getBounds().y;
                            lineEndX = shape.getBounds().x;
                            lineEndYValue = shape.getBounds().bottom();
                        }
                    } else {
                        tipX = shape.getBounds().right();
                        tipY = shape.getBounds().bottom();
                        lineEndX = shape.getBounds().x;
                        lineEndYValue = shape.getBounds().y;
                    }
                } else {
                    tipX = shape.getBounds().x;
                    tipY = shape.getBounds().bottom();
                    lineEndX = shape.getBounds().right();
                    lineEndYValue = shape.getBounds().y;
                }
            } else {
                tipX = shape.getBounds().x;
                tipY = shape.getBounds().y;
                lineEndX = shape.getBounds().right();
                lineEndYValue = shape.getBounds().bottom();
            }
            double lineEndY = lineEndYValue;
            // Curved subtypes put the start arrow along the top edge, with the tip at the top-left
            // corner and the base the arrow length to its right.
            if (isCurvedShape(shape)) {
                float left = shape.x;
                baseY = shape.y;
                float right = shape.getBounds().right();
                lineEndY = shape.y;
                baseX = left + startArrowLength;
                lineEndX = right;
                tipX = left;
                tipY = baseY;
            }
            // Without a start arrow the line width stands in for the head, with base and tip at
            // the same point.
            double headWidth = startArrowWidth;
            if (scale.startArrow == 0) {
                headWidth = lineWidth;
                baseX = tipX;
                baseY = tipY;
            }
            ByteUtil2.appendArray(list, computeLineIntersections(tipX, tipY, baseX, baseY, headWidth, lineEndX, lineEndY));
            int startHead = scale.startArrow;
            Point3 extra;
            if (startHead == 3) {
                double halfLength = startArrowLength / 2.0F;
                double offsetX = shape.width * halfLength / diagonal;
                double offsetY = shape.height * halfLength / diagonal;
                int anchor4 = shape.orientation;
                double pointX = anchor4 != 1 && anchor4 != 2 ? shape.getBounds().right() + offsetX : shape.x - offsetX;
                int anchor5 = shape.orientation;
                double pointY = anchor5 != 1 && anchor5 != 4 ? shape.getBounds().bottom() + offsetY : shape.y - offsetY;
                extra = new Point3((float) pointX, (float) pointY);
                list.add(extra);
                list.size();
            } else if (startHead == 4) {
                double halfLength = startArrowLength / 2.0F;
                double offsetX = shape.width * halfLength / diagonal;
                double offsetY = shape.height * halfLength / diagonal;
                int anchor4 = shape.orientation;
                double pointX = anchor4 != 1 && anchor4 != 2 ? shape.getBounds().right() + offsetX : shape.x - offsetX;
                int anchor5 = shape.orientation;
                double pointY = anchor5 != 1 && anchor5 != 4 ? shape.getBounds().bottom() + offsetY : shape.y - offsetY;
                extra = new Point3((float) pointX, (float) pointY);
                list.add(extra);
                list.size();
            }
            // The end arrow's sizes are worked out by the same rules from the end fields.
            LineFormat endScale = shape.line;
            int endArrow = endScale.endArrow;
            float endArrowWidth;
            float endArrowLength;
            if (endArrow != 0 && lineWidth <= 1.0F) {
                float[] widths = {0.0F};
                float[] lengths = {0.0F};
                computeArrowSizesArray(endArrow, endScale.endWidth, endScale.endLength, endScale, widths, lengths);
                endArrowWidth = widths[0];
                endArrowLength = lengths[0];
            } else {
                int endLength = scale.endLength;
                if (endLength != 0) {
                    float factor;
                    if (endLength != 1) {
                        if (endLength != 2) {
                            endArrowLength = 0.0F;
                        } else {
                            factor = 6.0F;
                            endArrowLength = factor * lineWidth;
                        }
                    } else {
                        factor = 4.0F;
                        endArrowLength = factor * lineWidth;
                    }
                } else {
                    endArrowLength = 3.0F * lineWidth;
                }
                int endWidth = scale.endWidth;
                float factor;
                if (endWidth != 0) {
                    if (endWidth != 1) {
                        if (endWidth != 2) {
                            endArrowWidth = 0.0F;
                        } else {
                            factor = 6.0F;
                            endArrowWidth = lineWidth * factor;
                        }
                    } else {
                        factor = 4.0F;
                        endArrowWidth = lineWidth * factor;
                    }
                } else {
                    factor = 2.5F;
                    endArrowWidth = lineWidth * factor;
                }
                if (scale.endArrow == 5) {
                    float extraSize = 2.0F * lineWidth;
                    endArrowLength += extraSize;
                    endArrowWidth += extraSize;
                }
            }
            double widthSquared2 = Math.pow(shape.width, 2.0);
            double diagonal2 = MathStringHelpers.hypotenuse(shape.height, 2.0, widthSquared2);
            int endArrowType = scale.endArrow;
            double endInsetX;
            double endInsetY;
            if (endArrowType != 2 && endArrowType != 5) {
                endInsetX = 0.0;
                endInsetY = 0.0;
            } else {
                endInsetX = shape.width * endArrowLength / diagonal2;
                endInsetY = shape.height * endArrowLength / diagonal2;
            }
            // For orientations 3 and 4 the end base is near the left edge, and for 3 and 2 near
            // the top.
            int anchor6 = shape.orientation;
            double endBaseX;
            if (anchor6 != 3 && anchor6 != 4) {
                endBaseX = shape.getBounds().right() - endInsetX;
            } else {
                endBaseX = shape.x + endInsetX;
            }
            int anchor7 = shape.orientation;
            double endBaseY;
            if (anchor7 != 3 && anchor7 != 2) {
                endBaseY = shape.getBounds().bottom() - endInsetY;
            } else {
                endBaseY = shape.y + endInsetY;
            }
            int anchor8 = shape.orientation;
            double endTipX;
            double endTipY;
            float endLineEndYValue;
            double endLineEndX;
            if (anchor8 != 1) {
                if (anchor8 != 2) {
                    // This test reduces to orientation 4: only 4 puts the end tip at the
                    // bottom-left, and 3 or any other value other than 1 and 2 puts it at the
                    // top-left.
                    if (anchor8 != 3 && anchor8 == 4) {
                        endTipX = shape.x;
                        endTipY = shape.getBounds().bottom();
                        endLineEndX = shape.getBounds().right();
                        endLineEndYValue = shape.y;
                    } else {
                        endTipX = shape.x;
                        endTipY = shape.y;
                        endLineEndX = shape.getBounds().right();
                        endLineEndYValue = shape.getBounds().bottom();
                    }
                } else {
                    endTipX = shape.getBounds().right();
                    endTipY = shape.y;
                    endLineEndX = shape.x;
                    endLineEndYValue = shape.getBounds().bottom();
                }
            } else {
                endTipX = shape.getBounds().right();
                endTipY = shape.getBounds().bottom();
                endLineEndX = shape.x;
                endLineEndYValue = shape.y;
            }
            double endLineEndY = endLineEndYValue;
            // Curved subtypes choose the end arrow's edge from the first adjust value, 0 when
            // there are none, as in getConnectorBounds.
            if (isCurvedShape(shape)) {
                long adjust = 0L;
                TransformInfo coordinates = shape.transform;
                if (coordinates != null) {
                    adjust = ByteUtil2.toLong(coordinates.values.get(0));
                }
                float endBaseYValue;
                // an adjust value of about 100000 keeps the end at the top edge
                if (99800L <= adjust && adjust <= 100200L) {
                    endTipX = shape.getBounds().right();
                    endTipY = shape.y;
                    endBaseX = shape.getBounds().right();
                    endBaseYValue = shape.getBounds().bottom() - endArrowLength;
                } else {
                    endTipX = shape.x;
                    endTipY = shape.getBounds().bottom();
                    endBaseX = shape.getBounds().right() - endArrowLength;
                    endBaseYValue = shape.getBounds().bottom();
                }
                endBaseY = endBaseYValue;
                endLineEndX = shape.getBounds().right();
                endLineEndY = shape.getBounds().bottom();
            }
            double endHeadWidth = endArrowWidth;
            computeLineIntersections(endTipX, endTipY, endBaseX, endBaseY, endHeadWidth, endLineEndX, endLineEndY);
            // Without an end arrow, the line width at the tip stands in for the head.
            if (scale.endArrow == 0) {
                endHeadWidth = lineWidth;
                endBaseX = endTipX;
                endBaseY = endTipY;
            }
            ByteUtil2.appendArray(list, computeLineIntersections(endTipX, endTipY, endBaseX, endBaseY, endHeadWidth, endLineEndX, endLineEndY));
            // Types 3 and 4 add a point half the arrow length past the tip corner; type 4 also
            // adds the four points around the tip.
            int endHead = scale.endArrow;
            Point3 endExtra;
            if (endHead == 3) {
                double halfLength = endArrowLength / 2.0F;
                double offsetX = shape.width * halfLength / diagonal2;
                double offsetY = shape.height * halfLength / diagonal2;
                int anchor9 = shape.orientation;
                double pointX = anchor9 != 3 && anchor9 != 4 ? shape.getBounds().right() + offsetX : shape.x - offsetX;
                int anchor10 = shape.orientation;
                double pointY = anchor10 != 3 && anchor10 != 2 ? shape.getBounds().bottom() + offsetY : shape.y - offsetY;
                endExtra = new Point3((float) pointX, (float) pointY);
                list.add(endExtra);
                list.size();
            } else if (endHead == 4) {
                double halfLength = endArrowLength / 2.0F;
                double offsetX = shape.width * halfLength / diagonal2;
                double offsetY = shape.height * halfLength / diagonal2;
                int anchor9 = shape.orientation;
                double pointX = anchor9 != 3 && anchor9 != 4 ? shape.getBounds().right() + offsetX : shape.x - offsetX;
                int anchor10 = shape.orientation;
                double pointY = anchor10 != 3 && anchor10 != 2 ? shape.getBounds().bottom() + offsetY : shape.y - offsetY;
                list.add(new Point3((float) pointX, (float) pointY));
                list.size();
                float tipYFloat = (float) endTipY;
                list.add(new Point3((float) (endTipX - halfLength), tipYFloat));
                list.size();
                list.add(new Point3((float) (halfLength + endTipX), tipYFloat));
                list.size();
                float tipXFloat = (float) endTipX;
                double halfWidth = endArrowWidth / 2.0F;
                list.add(new Point3(tipXFloat, (float) (endTipY - halfWidth)));
                list.size();
                endExtra = new Point3(tipXFloat, (float) (halfWidth + endTipY));
                list.add(endExtra);
                list.size();
            }
        }
        // Null entries are removed from the list before the points are copied into the array.
        Point3[] points = toPointArray(list);
        // All the points are rotated together about the centre of the shape bounds, so the box is
        // the axis-aligned box around the rotated ends.
        if (!shape.rotationIgnored && shape.rotation != 0 && !isCurvedShape(shape)) {
            Transform transform = new Transform();
            float boundsX = shape.getBounds().x;
            float centerX = shape.getBounds().width / 2.0F + boundsX;
            float boundsY = shape.getBounds().y;
            float centerY = shape.getBounds().height / 2.0F + boundsY;
            Point3 center = new Point3(centerX, centerY);
            transform.rotateAbout(shape.rotation, center);
            transform.transformPoints(points);
        }
        return boundsOfPoints(points);
    }

    /**
     * Returns the box for a shape whose single adjust point, an offset from the centre, may lie
     * outside it. On each axis the box keeps the shape size or takes the point's reach from the
     * near edge, whichever is larger. A negative position moves the origin only when force is set
     * or the shape wraps inside a wrapped context.
     */
    public static Rect3 getBoundsWithDecoration(Connector shape, boolean force) {
        TransformInfo coordinates = shape.transform;
        float extentX;
        float extentY;
        float offsetX;
        float offsetY;
        if (coordinates != null) {
            float width = shape.width;
            // Extent is the distance from the near edge to the far side of the adjust point
            // (|offset| + half the size); offset is the point's signed position from the near edge
            // (offset + half the size).
            extentX = Math.abs(ByteUtil2.toFloat(coordinates.values.get(0)) / 100000.0F * width) + width / 2.0F;
            float height = shape.height;
            extentY = Math.abs(ByteUtil2.toFloat(shape.transform.values.get(1)) / 100000.0F * height) + height / 2.0F;
            float width2 = shape.width;
            offsetX = ByteUtil2.toFloat(shape.transform.values.get(0)) / 100000.0F * width2 + width2 / 2.0F;
            float height2 = shape.height;
            offsetY = ByteUtil2.toFloat(shape.transform.values.get(1)) / 100000.0F * height2 + height2 / 2.0F;
        } else {
            // Defaults for 120 x 80: extentX about 84.57, under 120, so the width stays at the
            // shape's; extentY about 89.57, over 80, so the height becomes 89.57; both positions
            // are positive, so there is no shift.
            float width = shape.width;
            extentX = Math.abs(width * -0.20473F) + width / 2.0F;
            float height = shape.height;
            extentY = Math.abs(height * 0.61957F) + height / 2.0F;
            float width2 = shape.width;
            offsetX = width2 * -0.20473F + width2 / 2.0F;
            float height2 = shape.height;
            offsetY = height2 * 0.61957F + height2 / 2.0F;
        }
        Rect3 rect = new Rect3();
        // Each axis independently takes the larger of the extent and the shape's size, using the
        // strict comparisons below.
        if (extentX > shape.width && extentY > shape.height) {
            rect = new Rect3(shape.x, shape.y, extentX, extentY);
        } else if (extentX > shape.width && extentY < shape.height) {
            rect = new Rect3(shape.x, shape.y, extentX, shape.getBounds().height);
        } else if (extentX < shape.width && extentY > shape.height) {
            rect = new Rect3(shape.x, shape.y, shape.getBounds().width, extentY);
        } else if (extentX < shape.width && extentY < shape.height) {
            rect = new Rect3(shape.x, shape.y, shape.getBounds().width, shape.getBounds().height);
        }
        // A point left of or above the shape moves the origin by that negative position, without
        // changing the size.
        if (offsetX < 0.0F && (force || !shape.noWrap && shape.context.isWrapped())) {
            rect.x += offsetX;
        }
        if (offsetY < 0.0F && (force || !shape.noWrap && shape.context.isWrapped())) {
            rect.y += offsetY;
        }
        float halfLine = shape.line.width / 2.0F;
        rect.expand(halfLine, halfLine);
        return rect;
    }

    /**
     * The first point seeds the box even if it equals Point3.create(); later points equal to it are
     * skipped. An empty array gives (0,0,1,1).
     */
    public static Rect3 boundsOfPoints(Point3[] points) {
        // Example: points (10, 5) and (3.2, 8) give min (3.2, 5) and a size of ceil(6.8) by
        // ceil(3), so 7 x 3.
        float minX;
        float maxX;
        float minY;
        float maxY;
        if (points.length > 0) {
            minX = points[0].x;
            maxX = points[0].x;
            minY = points[0].y;
            maxY = points[0].y;
        } else {
            maxY = 0.0F;
            minX = 0.0F;
            maxX = 0.0F;
            minY = 0.0F;
        }
        for (int i = 1; i < points.length; i++) {
            Point3 point = points[i];
            if (!Point3.isEqual(point, Point3.create())) {
                float pointX = point.x;
                if (pointX < minX) {
                    minX = pointX;
                }
                float pointX2 = point.x;
                if (pointX2 > maxX) {
                    maxX = pointX2;
                }
                float pointY = point.y;
                if (pointY < minY) {
                    minY = pointY;
                }
                float pointY2 = point.y;
                if (pointY2 > maxY) {
                    maxY = pointY2;
                }
            }
        }
        // Size is rounded up to whole units, and a zero size becomes 1, so the result never has
        // zero width or height.
        float width = (float) Math.ceil(maxX - minX);
        float safeWidth = width == 0.0F ? 1.0F : width;
        float height = (float) Math.ceil(maxY - minY);
        float safeHeight = height != 0.0F ? height : 1.0F;
        return new Rect3(minX, minY, safeWidth, safeHeight);
    }

    /**
     * Returns the arrowhead size for one end as Size2(width, length). Thin lines (width 1 or less)
     * with an arrow use the fixed table; otherwise the sizes scale with the line width, and arrow
     * type 5 adds twice the width to both.
     */
    public static Size2 getArrowSizes(LineFormat scale, boolean start) {
        int arrow;
        int widthType;
        int lengthType;
        if (start) {
            arrow = scale.startArrow;
            widthType = scale.startWidth;
            lengthType = scale.startLength;
        } else {
            arrow = scale.endArrow;
            widthType = scale.endWidth;
            lengthType = scale.endLength;
        }
        float lineWidth = scale.width;
        float arrowWidth = 0.0F;
        float arrowLength;
        // No arrow at all still uses the multiples below, so a caller gets sizes even when nothing
        // is drawn at that end.
        if (arrow != 0 && lineWidth <= 1.0F) {
            float[] widths = {0.0F};
            float[] lengths = {0.0F};
            computeArrowSizesArray(arrow, widthType, lengthType, scale, widths, lengths);
            arrowWidth = widths[0];
            arrowLength = lengths[0];
        } else {
            // Length type 0, 1, 2 gives 3, 4, 6 times the line width; any other type gives 0.
            float factor = 6.0F;
            if (lengthType != 0) {
                if (lengthType != 1) {
                    if (lengthType != 2) {
                        arrowLength = 0.0F;
                    } else {
                        arrowLength = lineWidth * 6.0F;
                    }
                } else {
                    arrowLength = lineWidth * 4.0F;
                }
            } else {
                arrowLength = 3.0F * lineWidth;
            }
            // Width type 0, 1, 2 gives 2.5, 4, 6 times the line width; any other type leaves the
            // width at 0.
            if (widthType != 0) {
                if (widthType == 1) {
                    arrowWidth = lineWidth * 4.0F;
                } else if (widthType == 2) {
                    arrowWidth = lineWidth * factor;
                }
            } else {
                factor = 2.5F;
                arrowWidth = lineWidth * factor;
            }
            // Example: width 2, type 5, length type 0 and width type 0 give 6 + 4 = 10 long and 5
            // + 4 = 9 wide.
            if (arrow == 5) {
                float extra = lineWidth * 2.0F;
                arrowWidth += extra;
                arrowLength = extra + arrowLength;
            }
        }
        return new Size2(arrowWidth, arrowLength);
    }

    /**
     * Measures the size drawText would use for the same inputs, without drawing. Orientation 3
     * counts cells in columns much as layoutLine does, but splits at any whitespace run; run-based
     * text is measured through LineLayout, and a plain label through the backend, with its rotated
     * box size.
     */
    public static Size2 measureLabel(AbstractGraphics canvas, Connector shape, Rect3 bounds, String text, int orientation, Font2 font, Color2 color, int alignment, int lineAlignment) {
        canvas.saveState();
        Size2 result = Size2.zero();
        int resultHeight;
        if (orientation == 3) {
            float maxHeight = bounds.height;
            // The cell size is a capital H rounded up, as in drawText, so the column counts agree.
            Size2 charSize = canvas.backend.measureText("H", font);
            charSize.width = ceilToInt(charSize.width);
            charSize.height = ceilToInt(charSize.height);
            IntSize size;
            if (text != null && text.length() != 0) {
                // totalWidth starts at one cell and grows by one cell per new column; maxColumn
                // starts at one cell height and tracks the longest column.
                float totalWidth = charSize.width;
                float maxColumn = charSize.height;
                // Text is split at whitespace runs so a word that would overflow the column moves
                // whole to the next one.
                NamedGroupPattern pattern = new NamedGroupPattern("(\\s){1,}", 32);
                MatchList matches = new MatchList();
                int length = text.length();
                int position = 0;
                while (position < length) {
                    PatternMatchResult matcher = new PatternMatchResult(pattern, text);
                    if (!matcher.m.find(position)) {
                        break;
                    }
                    RegexMatchResult match = new RegexMatchResult(matcher, true, text);
                    matches.items.add(match);
                    position = matcher.end();
                    if (position == matcher.start()) {
                        break;
                    }
                }
                int wrapped;
                float lastColumn;
                if (matches.size() > 0) {
                    wrapped = 0;
                    lastColumn = 0.0F;
                    float column = 0.0F;
                    // Each pass measures the word before the current whitespace run, then the run
                    // itself; the last pass also measures the tail after it.
                    for (int i = 0; i < matches.size(); i++) {
                        int segmentEnd;
                        int segmentStart;
                        String segment;
                        if (i == 0) {
                            if (matches.get(i).getStart() == 0) {
                                segment = "";
                            } else {
                                segmentEnd = matches.get(i).getStart() + 0;
                                segmentStart = 0;
                                segment = text.substring(segmentStart, segmentEnd);
                            }
                        } else {
                            int previous = i - 1;
                            int previousStart = matches.get(previous).getStart();
                            segmentStart = matches.get(previous).getLength() + previousStart;
                            int previousStart2 = matches.get(previous).getStart();
                            int previousEnd = matches.get(previous).getLength() + previousStart2;
                            int nextStart = matches.get(i).getStart();
                            int previousStart3 = matches.get(previous).getStart();
                            segmentEnd = nextStart - (matches.get(previous).getLength() + previousStart3) + previousEnd;
                            segment = text.substring(segmentStart, segmentEnd);
                        }
                        // A word too long for the rest of a non-empty column starts a new column
                        // before any of its characters are counted.
                        if (column != 0.0F && charSize.height * segment.length() + column > maxHeight) {
                            totalWidth += charSize.width;
                            column = 0.0F;
                        }
                        // On overflow the same character is counted again after the break (k is
                        // stepped back), lastColumn records the full column's length and wrapped
                        // is set; otherwise the column simply grows by one cell. The measureText
                        // results are not read.
                        int k = 0;
                        while (k < segment.length()) {
                            canvas.measureText(segment.substring(k, k + 1), font);
                            float nextColumn;
                            if (charSize.height + column > maxHeight && column != 0.0F) {
                                totalWidth += charSize.width;
                                k--;
                                nextColumn = 0.0F;
                                wrapped = 1;
                            } else {
                                nextColumn = charSize.height + column;
                                column = lastColumn;
                            }
                            k++;
                            lastColumn = column;
                            column = nextColumn;
                        }
                        if (column > maxColumn) {
                            maxColumn = column;
                        }
                        // Only the first newline in a whitespace run is handled: cells before it
                        // fill the current column, the newline itself always starts a new column,
                        // and cells after it fill that one. An overflow in the last part falls
                        // through to add one more column and reset it.
                        int newline = matches.get(i).getMatchedText().indexOf("\n");
                        measured: {
                            if (newline >= 0) {
                                for (int k2 = 0; k2 < newline; k2++) {
                                    if (charSize.height + column > maxHeight && column != 0.0F) {
                                        totalWidth += charSize.width;
                                        break;
                                    }
                                    column += charSize.height;
                                }
                                totalWidth += charSize.width;
                                newline++;
                                column = 0.0F;
                                overflow: {
                                    for (; newline < matches.get(i).getLength(); newline++) {
                                        if (charSize.height + column > maxHeight && column != 0.0F) {
                                            break overflow;
                                        }
                                        column += charSize.height;
                                    }
                                    break measured;
                                }
                            } else {
                                // A run with no newline takes one cell per character; if the
                                // column fills, the loop breaks out to the shared step that adds
                                // one column and resets it.
                                int k2 = 0;
                                while (true) {
                                    if (k2 >= matches.get(i).getLength()) {
                                        break measured;
                                    }
                                    if (charSize.height + column > maxHeight && column != 0.0F) {
                                        break;
                                    }
                                    column += charSize.height;
                                    k2++;
                                }
                            }
                            totalWidth += charSize.width;
                            column = 0.0F;
                        }
                        // On the last pass, the text after the last whitespace run is measured
                        // with the same fit-then-break rules.
                        if (i == matches.size() - 1) {
                            int lastStart = matches.get(i).getStart();
                            int tailStart = matches.get(i).getLength() + lastStart;
                            int lastStart2 = matches.get(i).getStart();
                            int tailStart2 = matches.get(i).getLength() + lastStart2;
                            int textLength = text.length();
                            int lastStart3 = matches.get(i).getStart();
                            String tail = text.substring(tailStart, textLength - (matches.get(i).getLength() + lastStart3) + tailStart2);
                            if (column != 0.0F && charSize.height * tail.length() + column > maxHeight) {
                                totalWidth += charSize.width;
                                column = 0.0F;
                            }
                            int k3 = 0;
                            while (k3 < tail.length()) {
                                canvas.measureText(tail.substring(k3, k3 + 1), font);
                                float nextColumn;
                                if (charSize.height + column > maxHeight && column != 0.0F) {
                                    totalWidth += charSize.width;
                                    k3--;
                                    nextColumn = 0.0F;
                                    wrapped = 1;
                                } else {
                                    nextColumn = column + charSize.height;
                                    column = lastColumn;
                                }
                                k3++;
                                lastColumn = column;
                                column = nextColumn;
                            }
                            if (column > maxColumn) {
                                maxColumn = column;
                                column = maxColumn;
                            }
                        }
                    }
                } else {
                    // Text with no whitespace is measured one character at a time, breaking to a
                    // new column when the next cell would pass maxHeight.
                    wrapped = 0;
                    float column = 0.0F;
                    lastColumn = 0.0F;
                    for (int i = 0; i < text.length(); i++) {
                        canvas.measureText(text.substring(i, i + 1), font);
                        if (charSize.height + column > maxHeight && column != 0.0F) {
                            totalWidth += charSize.width;
                            i--;
                            lastColumn = column;
                            wrapped = 1;
                            column = 0.0F;
                        } else {
                            column += charSize.height;
                        }
                    }
                    if (column > maxColumn) {
                        maxColumn = column;
                    }
                }
                // After any wrap, the height is the length recorded at the last break, not the
                // longest column. Both sides are rounded to the nearest int, so 36.5 becomes 37.
                float measuredHeight = wrapped != 0 ? lastColumn : maxColumn;
                size = new IntSize((int) (totalWidth + 0.5F), (int) (measuredHeight + 0.5F));
            } else {
                size = new IntSize(0, 0);
            }
            result.width = size.width;
            resultHeight = size.height;
            result.height = resultHeight;
        } else {
            // Other orientations: runs, or alignment 3 or 6, are measured with LineLayout;
            // otherwise a non-empty label is measured with the backend.
            boolean fixedSize = false;
            int childCount = shape.textRuns.size();
            int angle = 90;
            // As in drawWrappedText, a justify or distribute alignment with no runs adds one
            // temporary run for the shape's text, removed again after layout.
            if (childCount > 0 || alignment == 3 || alignment == 6) {
                LineLayoutOptions options = new LineLayoutOptions();
                options.alignment = mapAlignment(shape.alignment);
                options.lineAlignment = mapAlignment(shape.margin);
                options.justify = shape.alignment == 3;
                options.distribute = shape.alignment == 6;
                int addedChild;
                if (shape.textRuns.size() == 0) {
                    int shapeAlignment = shape.alignment;
                    if (shapeAlignment == 3 || shapeAlignment == 6) {
                        LayoutItem child = new LayoutItem(shape.text, shape.font, shape.color, shape.textEffects, 2, shape.alignment);
                        child.element = shape.element;
                        shape.textRuns.clear();
                        ByteUtil2.addItem(shape.textRuns, child);
                        addedChild = 1;
                    } else {
                        addedChild = 0;
                    }
                } else {
                    addedChild = 0;
                }
                // textStyle 0 gives -90 and any value other than 0 or 1 gives 0; 1 keeps the
                // initial 90.
                int textDirection = shape.textStyle;
                if (textDirection != 0) {
                    if (textDirection != 1) {
                        angle = 0;
                    }
                } else {
                    angle = -90;
                }
                // The bounds are turned by minus the angle before layout, so the lines run along
                // the text direction.
                Rect3 rotated = TextUtils2.rotateRect(bounds, -angle);
                LineLayout layout;
                layout = new LineLayout(rotated, options, shape.fixedSize || shape.context.getMode() == 0 ? true : fixedSize, shape.textRuns, shape.font, MathUtil.isComplexText(shape.text));
                layout.mode = shape.context.getMode();
                Rect3 laidOut = layout.layout(canvas, !shape.noWrap);
                if (addedChild != 0) {
                    shape.textRuns.clear();
                }
                result = laidOut.getSize();
            } else if (text != null && !"".equals(text) && !text.equals("\n")) {
                // Same angle rule as drawText: orientation 0 is -90, 1 is 90, others 0, minus the
                // truncated shape angle.
                int rotation = (orientation != 0 ? orientation != 1 ? 0 : 90 : -90) - (int) shape.angle;
                Size2 boxSize = new Size2(bounds.width, bounds.height);
                // The box is swapped only when the angle is exactly 90; -90 keeps the original
                // box.
                Size2 box = rotation == 90 ? new Size2(boxSize.height, boxSize.width) : boxSize;
                MeasureContext format = new MeasureContext();
                format.alignment = mapAlignment(alignment);
                format.lineAlignment = mapAlignment(lineAlignment);
                Size2 measured = canvas.backend.measureInBox(text, font, box, format);
                int measuredWidth = MathUtil.roundToInt(measured.width);
                int measuredHeight = MathUtil.roundToInt(measured.height);
                // The measured size is rotated into an axis-aligned box and rounded: 40 x 10 at 90
                // or -90 degrees gives 10 x 40, and at 0 stays 40 x 10.
                double radians = rotation * 3.141592653589793 / 180.0;
                double widthValue = (float) measuredWidth;
                double widthCosPart = Math.abs(Math.cos(radians)) * widthValue;
                double heightValue = (float) measuredHeight;
                int rotatedWidth = (int) (Math.abs(Math.sin(radians)) * heightValue + widthCosPart + 0.5);
                double widthSinPart = Math.abs(Math.sin(radians)) * widthValue;
                resultHeight = (int) (Math.abs(Math.cos(radians)) * heightValue + widthSinPart + 0.5);
                result.width = rotatedWidth;
                result.height = resultHeight;
            }
        }
        canvas.restoreState();
        return result;
    }

    /**
     * Fixed arrowhead sizes for thin lines, written into element 0 of widthPx and lengthPx. The
     * table splits on line width (1 or less, or more), on whether the arrow type is 1 to 4, and on
     * the width and length types, where any type other than 0 or 1 counts as the largest.
     */
    public static void computeArrowSizesArray(int indexMin, int width, int length, LineFormat scale, float[] widthPx, float[] lengthPx) {

        // Lines of width 1 or less: type 1 to 4 arrows get widths 4.5, 7 or 12.5 and other types
        // 6.5, 9 or 13.5; the largest length is 12.5 for every type.
        if (scale.width <= 1.0F) {
            if (width == 0) {

                if ((indexMin == 1) || (indexMin == 2) || (indexMin == 3) || (indexMin == 4)) {
                    widthPx[0] = 4.5F;
                } else {
                    widthPx[0] = 6.5F;
                }

            } else if (width == 1) {

                if ((indexMin == 1) || (indexMin == 2) || (indexMin == 3) || (indexMin == 4)) {
                    widthPx[0] = 7.0F;
                } else {
                    widthPx[0] = 9.0F;
                }

            } else {

                if ((indexMin == 1) || (indexMin == 2) || (indexMin == 3) || (indexMin == 4)) {
                    widthPx[0] = 12.5F;
                } else {
                    widthPx[0] = 13.5F;
                }
            }

            if (length == 0) {

                if ((indexMin == 1) || (indexMin == 2) || (indexMin == 3) || (indexMin == 4)) {
                    lengthPx[0] = 4.5F;
                } else {
                    lengthPx[0] = 6.0F;
                }

            } else if (length == 1) {

                if ((indexMin == 1) || (indexMin == 2) || (indexMin == 3) || (indexMin == 4)) {
                    lengthPx[0] = 7.0F;
                } else {
                    lengthPx[0] = 8.5F;
                }

            } else {
                lengthPx[0] = 12.5F;
            }
        } else {
            // Wider lines get 4, 8 or 16 for types 1 to 4 and 10, 14 or 20 for others, for both
            // width and length.
            if (width == 0) {

                if ((indexMin == 1) || (indexMin == 2) || (indexMin == 3) || (indexMin == 4)) {
                    widthPx[0] = 4.0F;
                } else {
                    widthPx[0] = 10.0F;
                }

            } else if (width == 1) {
                if ((indexMin == 1) || (indexMin == 2) || (indexMin == 3) || (indexMin == 4)) {
                    widthPx[0] = 8.0F;
                } else {
                    widthPx[0] = 14.0F;
                }

            } else {

                if ((indexMin == 1) || (indexMin == 2) || (indexMin == 3) || (indexMin == 4)) {
                    widthPx[0] = 16.0F;
                } else {
                    widthPx[0] = 20.0F;
                }
            }

            if (length == 0) {
                if ((indexMin == 1) || (indexMin == 2) || (indexMin == 3) || (indexMin == 4)) {
                    lengthPx[0] = 4.0F;
                } else {
                    lengthPx[0] = 10.0F;
                }
            } else if (length == 1) {

                if ((indexMin == 1) || (indexMin == 2) || (indexMin == 3) || (indexMin == 4)) {
                    lengthPx[0] = 8.0F;
                } else {
                    lengthPx[0] = 14.0F;
                }

            } else {

                if ((indexMin == 1) || (indexMin == 2) || (indexMin == 3) || (indexMin == 4)) {
                    lengthPx[0] = 16.0F;
                } else {
                    lengthPx[0] = 20.0F;
                }
            }
        }
    }

    /**
     * Sets one end cap of the pen for an arrowhead. Sizes come from the line width band, the width
     * and length types and the arrow mode; modes 1 to 5 then attach a cap shape, and any other
     * mode returns without changing the pen. A start cap also sets startCapStyle to 255; an end
     * cap sets endCapStyle.
     */
    public static void applyArrowHead(GraphicsPen result, int mode, int widthType, int lengthType, boolean isStart, LineFormat scale) {
        float lineWidth = scale.width;
        float widthPx = 2.5F;
        float lengthPx = 8.0F;
        float size = 4.0F;
        // Widths up to 0.5 use the large table at the end of this chain; over 0.5 and up to 1 use
        // the next block; 2 and more use a fixed table; anything between 1 and 2 uses the last
        // block.
        if (!(lineWidth <= 0.5)) {
            if (lineWidth <= 1.0F) {
                // For widths over 0.5 and up to 1: width type 0 with mode 1 keeps the default 2.5;
                // otherwise modes 1 to 4 get width 4, mode 5 gets 8, and other modes 0.
                if (widthType == 0) {
                    if (mode != 1) {
                        if (mode == 2 || mode == 3 || mode == 4) {
                            widthPx = 4.0F;
                        } else if (mode == 5) {
                            widthPx = 8.0F;
                        } else {
                            widthPx = 0.0F;
                        }
                    }
                } else if (widthType == 1) {
                    if (mode == 1 || mode == 2 || mode == 3 || mode == 4) {
                        widthPx = 4.0F;
                    } else if (mode == 5) {
                        widthPx = 8.0F;
                    } else {
                        widthPx = 0.0F;
                    }
                } else if (mode == 1 || mode == 2 || mode == 3 || mode == 4) {
                    widthPx = 4.0F;
                } else if (mode == 5) {
                    widthPx = 8.0F;
                } else {
                    widthPx = 0.0F;
                }
                // Lengths: type 0 gives 3 for mode 1, 4 for modes 2 to 4, 8 for mode 5; type 1
                // gives 4 for modes 1 to 4 and 10 for mode 5; larger types give 6 or 10. Other
                // modes get 0.
                if (lengthType != 0) {
                    if (lengthType != 1) {
                        if (mode != 1 && mode != 2 && mode != 3 && mode != 4) {
                            if (mode != 5) {
                                lengthPx = 0.0F;
                            } else {
                                lengthPx = 10.0F;
                            }
                        } else {
                            lengthPx = 6.0F;
                        }
                    } else {
                        if (mode != 1 && mode != 2 && mode != 3 && mode != 4) {
                            if (mode != 5) {
                                size = 0.0F;
                            } else {
                                size = 10.0F;
                            }
                        }
                        lengthPx = size;
                    }
                } else {
                    if (mode == 1) {
                        size = 3.0F;
                    } else if (mode != 2 && mode != 3 && mode != 4) {
                        if (mode != 5) {
                            size = 0.0F;
                        } else {
                            size = 8.0F;
                        }
                    }
                    lengthPx = size;
                }
            } else if (!(lineWidth < 2.0F)) {
                if (widthType == 0 || widthType == 1) {
                    widthPx = 3.0F;
                } else {
                    widthPx = 5.0F;
                }
                if (lengthType == 0) {
                    lengthPx = 2.0F;
                } else if (lengthType == 1) {
                    lengthPx = 3.0F;
                } else {
                    lengthPx = 5.0F;
                }
            } else {
                // Widths between 1 and 2 follow the thin-line rules with 6 instead of 8 for mode
                // 5; a large length type with mode 5 keeps the default length of 8.
                if (widthType == 0) {
                    if (mode != 1) {
                        if (mode == 2 || mode == 3 || mode == 4) {
                            widthPx = 4.0F;
                        } else if (mode == 5) {
                            widthPx = 6.0F;
                        } else {
                            widthPx = 0.0F;
                        }
                    }
                } else if (widthType == 1) {
                    if (mode == 1 || mode == 2 || mode == 3 || mode == 4) {
                        widthPx = 4.0F;
                    } else if (mode == 5) {
                        widthPx = 6.0F;
                    } else {
                        widthPx = 0.0F;
                    }
                } else if (mode == 1 || mode == 2 || mode == 3 || mode == 4) {
                    widthPx = 4.0F;
                } else if (mode == 5) {
                    widthPx = 6.0F;
                } else {
                    widthPx = 0.0F;
                }
                if (lengthType == 0) {
                    if (mode == 1) {
                        size = 3.0F;
                    } else if (mode != 2 && mode != 3 && mode != 4) {
                        if (mode != 5) {
                            size = 0.0F;
                        } else {
                            size = 8.0F;
                        }
                    }
                    lengthPx = size;
                } else if (lengthType != 1) {
                    if (mode != 1 && mode != 2 && mode != 3 && mode != 4) {
                        if (mode != 5) {
                            lengthPx = 0.0F;
                        }
                    } else {
                        lengthPx = 6.0F;
                    }
                } else {
                    if (mode != 1 && mode != 2 && mode != 3 && mode != 4) {
                        if (mode != 5) {
                            size = 0.0F;
                        } else {
                            size = 8.0F;
                        }
                    }
                    lengthPx = size;
                }
            }
        } else {
            // Widths up to 0.5 give mode 5 much larger sizes: width 24 and lengths of 24 or 30.
            if (widthType == 0) {
                if (mode != 1) {
                    if (mode == 2 || mode == 3 || mode == 4) {
                        widthPx = 4.0F;
                    } else if (mode == 5) {
                        widthPx = 24.0F;
                    } else {
                        widthPx = 0.0F;
                    }
                }
            } else if (widthType == 1) {
                if (mode == 1 || mode == 2 || mode == 3 || mode == 4) {
                    widthPx = 4.0F;
                } else if (mode == 5) {
                    widthPx = 24.0F;
                } else {
                    widthPx = 0.0F;
                }
            } else if (mode == 1 || mode == 2 || mode == 3 || mode == 4) {
                widthPx = 4.0F;
            } else if (mode == 5) {
                widthPx = 24.0F;
            } else {
                widthPx = 0.0F;
            }
            if (lengthType != 0) {
                if (lengthType != 1) {
                    if (mode != 1 && mode != 2 && mode != 3 && mode != 4) {
                        if (mode != 5) {
                            lengthPx = 0.0F;
                        } else {
                            lengthPx = 30.0F;
                        }
                    } else {
                        lengthPx = 6.0F;
                    }
                } else {
                    if (mode != 1 && mode != 2 && mode != 3 && mode != 4) {
                        if (mode != 5) {
                            size = 0.0F;
                        } else {
                            size = 30.0F;
                        }
                    }
                    lengthPx = size;
                }
            } else {
                if (mode != 1) {
                    if (mode != 2 && mode != 3 && mode != 4) {
                        if (mode != 5) {
                            size = 0.0F;
                        } else {
                            size = 24.0F;
                        }
                    }
                } else {
                    size = 3.0F;
                }
                lengthPx = size;
            }
        }
        // Modes 1 and 2 attach an Offset cap with the computed width and length, mode 2 with an
        // angle of 0.9; modes 3, 4 and 5 attach path caps.
        Offset offset;
        if (mode != 1) {
            if (mode != 2) {
                PairHolder holder;
                if (mode != 3) {
                    if (mode != 4) {
                        if (mode != 5) {
                            return;
                        }
                        // Mode 5 builds an open V: two lines from (plus or minus half of width +
                        // 0.5, -(length + 0.5)) to the tip at the origin. The path is the second
                        // PairHolder argument, while modes 3 and 4 pass theirs as the first.
                        float width = widthPx + 0.5F;
                        Path2 path = new Path2();
                        float tipY = -(lengthPx + 0.5F);
                        path.addLine(width / 2.0F, tipY, 0.0F, 0.0F);
                        path.startFigure();
                        path.addLine(-width / 2.0F, tipY, 0.0F, 0.0F);
                        holder = new PairHolder(null, path);
                        holder.fillMode = 0;
                        holder.lineMode = 2;
                        holder.startStyle = 2;
                        holder.endStyle = 2;
                        if (isStart) {
                            result.startColor = holder;
                            result.paintState.startCapStyle = 255;
                            return;
                        }
                        result.endColor = holder;
                    } else {
                        // Mode 4 is a rectangle of the computed width and length, centred on the
                        // origin.
                        Path2 path = new Path2();
                        path.addRect(-widthPx / 2.0F, -lengthPx / 2.0F, widthPx, lengthPx);
                        holder = new PairHolder(path, null);
                        if (isStart) {
                            result.startColor = holder;
                            result.paintState.startCapStyle = 255;
                            return;
                        }
                        result.endColor = holder;
                    }
                } else {
                    // Mode 3 is a diamond with corners at half the width left and right and half
                    // the length up and down.
                    Path2 path = new Path2();
                    path.addPolygon(new Point3[]{new Point3(-widthPx / 2.0F, 0.0F), new Point3(0.0F, -lengthPx / 2.0F), new Point3(widthPx / 2.0F, 0.0F),
                            new Point3(0.0F, lengthPx / 2.0F)});
                    holder = new PairHolder(path, null);
                    if (isStart) {
                        result.startColor = holder;
                        result.paintState.startCapStyle = 255;
                        return;
                    }
                    result.endColor = holder;
                }
            } else {
                offset = new Offset(widthPx, lengthPx);
                offset.angle = 0.9F;
                if (isStart) {
                    result.startColor = offset;
                    result.paintState.startCapStyle = 255;
                    return;
                }
                result.endColor = offset;
            }
        } else {
            offset = new Offset(widthPx, lengthPx);
            if (isStart) {
                result.startColor = offset;
                result.paintState.startCapStyle = 255;
                return;
            }
            result.endColor = offset;
        }
        // Only end caps reach this line; start caps return after setting startCapStyle.
        result.paintState.endCapStyle = 255;
    }

    /**
     * Lays out the shape's text runs with LineLayout in a rotated copy of bounds and draws each
     * item. The layout runs twice: once to see whether the last item overflows, in which case run
     * fonts are shrunk, and once for the final positions. Canvas scale and rotation are pushed and
     * popped around the drawing. A temporary run added for justified or distributed plain text is
     * cleared before returning.
     */
    public static void drawWrappedText(AbstractGraphics canvas, Connector shape, Rect3 bounds) {
        LineLayoutOptions options = new LineLayoutOptions();
        options.alignment = mapAlignment(shape.alignment);
        options.lineAlignment = mapAlignment(shape.margin);
        options.justify = shape.alignment == 3;
        options.distribute = shape.alignment == 6;
        int addedChild;
        // Alignment 3 (justify) and 6 (distribute) need runs, so when there are none a single run
        // is built from the shape's text, font, colour and effects.
        if (shape.textRuns.size() == 0) {
            int shapeAlignment = shape.alignment;
            if (shapeAlignment == 3 || shapeAlignment == 6) {
                String text = shape.text;
                Font2 font = shape.font;
                Color2 textColor = shape.color;
                ExclusiveFlags style = shape.textEffects;
                int childAlignment = shape.alignment;
                LayoutItem child = new LayoutItem(text, font, textColor, style, 2, childAlignment);
                child.element = shape.element;
                shape.textRuns.clear();
                ByteUtil2.addItem(shape.textRuns, child);
                addedChild = 1;
            } else {
                addedChild = 0;
            }
        } else {
            addedChild = 0;
        }
        // textStyle 0 gives -90, 1 gives 90 and anything else 0; the layout bounds are turned by
        // minus this angle.
        int textDirection = shape.textStyle;
        int angle;
        if (textDirection != 0) {
            if (textDirection != 1) {
                angle = 0;
            } else {
                angle = 90;
            }
        } else {
            angle = -90;
        }
        Rect3 rotated = TextUtils2.rotateRect(bounds, -angle);
        // The layout counts as fixed size when the shape is fixed or the context mode is 0.
        boolean fixedSize = shape.fixedSize || shape.context.getMode() == 0;
        ArrayList children = shape.textRuns;
        Font2 shapeFont = shape.font;
        boolean complexText = MathUtil.isComplexText(shape.text);
        LineLayout layout = new LineLayout(rotated, options, fixedSize, children, shapeFont, complexText);
        boolean wrap = !shape.noWrap;
        layout.textBox = canvas;
        layout.wrapped = wrap;
        // Line spacing is the height of a capital A in the layout font times the layout's vertical
        // scale; it is set again before the second pass.
        Font2 layoutFont = layout.fontStyle;
        layout.lineSpacing = canvas.backend.measureText("A", layoutFont).height * layout.scaleY;
        ArrayList items = layout.items;
        int overflows;
        // First pass: the items are prepared and laid out only to test whether the last one's
        // bottom goes past the layout height.
        if (items != null && items.size() > 0) {
            layout.prepareItems(layout.items);
            layout.layoutItems(layout.items);
            int size = layout.items.size();
            Rect3 lastBounds = ((LayoutItem) layout.items.get(size - 1)).bounds;
            if (lastBounds.y + lastBounds.getSize().height > layout.bounds.height) {
                overflows = 1;
            } else {
                overflows = 0;
            }
        } else {
            overflows = 0;
        }
        // On overflow each run's font is divided by a factor: 1 unless the shape auto-scales or
        // the view mode is 2, when the first cached scale factor is used. The new fonts are set on
        // the shape's own runs, so they persist after this call.
        if (overflows != 0) {
            ViewSettings settings = shape.context.view.settings;
            boolean autoScale = shape.autoScale;
            int pageView = settings.viewMode == 2 ? 1 : 0;
            float factor;
            if (!autoScale && pageView == 0) {
                factor = 1.0F;
            } else {
                // The scale factors are computed once and cached on the view settings for later
                // calls.
                if (settings.scaleFactors == null) {
                    settings.scaleFactors = ScaleCalculator.compute(settings);
                }
                factor = (float) settings.scaleFactors[0];
            }
            for (int index = 0; index < shape.textRuns.size(); index++) {
                LayoutItem child = shape.textRuns.get(index);
                // Example: a 10-point run with factor 1.25 becomes 8 points; style and unit are
                // kept.
                float size = child.font.getSize() / factor;
                Font2 childFont = child.font;
                FontDesignMetrics metrics = childFont.metrics;
                int style = childFont.getStyle();
                int flags = child.font.unit;
                child.font = new Font2(metrics, size, style, flags);
            }
        }
        layout.mode = shape.context.getMode();
        // Drawing rotation is minus (layout angle - truncated shape angle); textStyle 0 with a
        // shape angle of 0 gives 90.
        float rotation = -(angle - (int) shape.angle);
        boolean wrapAgain = !shape.noWrap;
        PageModel page = shape.context.page;
        ComponentInfo info;
        TextWarp pageMetrics;
        int typeId;
        // As in drawText, a missing page, component info or metrics counts as type 202.
        if (page != null && (info = page.componentInfo) != null && (pageMetrics = info.metrics) != null) {
            typeId = pageMetrics.type;
        } else {
            typeId = 202;
        }
        layout.textBox = canvas;
        layout.wrapped = wrapAgain;
        Font2 layoutFont2 = layout.fontStyle;
        layout.lineSpacing = canvas.backend.measureText("A", layoutFont2).height * layout.scaleY;
        // Second pass, the one that sets the final positions: items are prepared again and laid
        // out, then lines are justified, distributed or aligned.
        if (layout.canLayout()) {
            ArrayList layoutItems = layout.items;
            if (layoutItems != null && layoutItems.size() > 0) {
                int optionsAlignment = layout.layoutParams.alignment;
                layout.prepareItems(layout.items);
                LineLayoutOptions layoutOptions = layout.layoutParams;
                int lineAlignment = layoutOptions.lineAlignment;
                // With lineAlignment 0, alignments 0 and 1 both align lines with true and the rest
                // with false; with any other lineAlignment, alignment 0 only lays out, 1 aligns
                // with true and the rest with false.
                if (lineAlignment == 0) {
                    if (layoutOptions.justify) {
                        layout.layoutItems(layout.items);
                        layout.justifyLines(layout.items);
                    } else if (layoutOptions.distribute) {
                        layout.layoutItems(layout.items);
                        layout.distributeLines(layout.items);
                    } else {
                        int alignment = layoutOptions.alignment;
                        if (alignment == 0 || alignment == 1) {
                            layout.layoutItems(layout.items);
                            layout.alignLines(layout.items, true);
                        } else {
                            layout.layoutItems(layout.items);
                            layout.alignLines(layout.items, false);
                        }
                    }
                } else if (lineAlignment == 2) {
                    if (layoutOptions.justify) {
                        layout.layoutItems(layout.items);
                        layout.justifyLines(layout.items);
                    } else if (layoutOptions.distribute) {
                        layout.layoutItems(layout.items);
                        layout.distributeLines(layout.items);
                    } else {
                        int alignment = layoutOptions.alignment;
                        if (alignment == 0) {
                            layout.layoutItems(layout.items);
                        } else if (alignment == 1) {
                            layout.layoutItems(layout.items);
                            layout.alignLines(layout.items, true);
                        } else {
                            layout.layoutItems(layout.items);
                            layout.alignLines(layout.items, false);
                        }
                    }
                    // lineAlignment 2 distributes vertical spacing with false and other non-zero
                    // values with true; lineAlignment 0 skips this step.
                    layout.distributeSpacing(layout.items, false);
                } else {
                    if (layoutOptions.justify) {
                        layout.layoutItems(layout.items);
                        layout.justifyLines(layout.items);
                    } else if (layoutOptions.distribute) {
                        layout.layoutItems(layout.items);
                        layout.distributeLines(layout.items);
                    } else {
                        int alignment = layoutOptions.alignment;
                        if (alignment == 0) {
                            layout.layoutItems(layout.items);
                        } else if (alignment == 1) {
                            layout.layoutItems(layout.items);
                            layout.alignLines(layout.items, true);
                        } else {
                            layout.layoutItems(layout.items);
                            layout.alignLines(layout.items, false);
                        }
                    }
                    layout.distributeSpacing(layout.items, true);
                }
                layout.scaleLines(layout.items);
                Rect3 layoutRect = Rect3.create();
                int scaled;
                // The same four type ids as in drawText switch on fit-to-bounds scaling.
                if (typeId != 170 && typeId != 171 && typeId != 169 && typeId != 168) {
                    scaled = 0;
                } else {
                    scaled = 1;
                }
                // The laid-out size sets the scale, and the bounds origin is divided by it so that
                // after scaling it lands back in place: bounds x 100 and width 200 with measured
                // width 100 give scale 2 and x 50, drawn at 100.
                if (scaled != 0) {
                    canvas.saveState();
                    Rect3 layoutBounds = layout.bounds;
                    Rect3 measured = layout.layout(canvas, wrapAgain);
                    layout.bounds = layoutBounds;
                    float scaleX = layoutBounds.width / measured.width;
                    float scaleY = layoutBounds.height / measured.height;
                    layoutBounds.x /= scaleX;
                    layoutBounds.y /= scaleY;
                    canvas.scale(scaleX, scaleY);
                    layoutRect = measured;
                }
                Rect3 layoutBounds = layout.bounds;
                float boundsX = layoutBounds.x;
                float centerX = layoutBounds.width / 2.0F + boundsX;
                float boundsY = layoutBounds.y;
                float centerY = layoutBounds.height / 2.0F + boundsY;
                // The canvas origin moves to the layout centre before rotating; item positions are
                // then made relative to that centre when drawn.
                if (rotation != 0.0F) {
                    canvas.saveState();
                    canvas.translate(centerX, centerY);
                    canvas.state.transform.rotate(rotation, 0);
                }
                Iterator iterator = layout.items.iterator();
                while (iterator.hasNext()) {
                    LayoutItem child = (LayoutItem) iterator.next();
                    Iterator current;
                    Rect3 savedRect;
                    int savedScaled;
                    // Embedded objects are measured, then drawn at the layout top in their own
                    // saved state; alignment 3 puts them at the right edge, alignments 0 and 1 use
                    // a helper on the two widths and 2, and any other value keeps the left edge.
                    if ((child.embedded != null ? 1 : 0) != 0) {
                        EmbeddedRenderer renderer = new EmbeddedRenderer();
                        child.embedded.size = Size2.zero();
                        renderer.measure(canvas, child.embedded, 0, 0);
                        EmbeddedObject embedded = child.embedded;
                        Size2 embeddedSize = embedded.size;
                        Rect3 itemBounds = layout.bounds;
                        float left = itemBounds.x;
                        int embeddedAlignment = embedded.alignment;
                        current = iterator;
                        if (embeddedAlignment != 0 && embeddedAlignment != 1) {
                            if (embeddedAlignment == 3) {
                                left = itemBounds.right() - embeddedSize.width;
                            }
                        } else {
                            Rect3 centerBounds = layout.bounds;
                            float centerLeft = centerBounds.x;
                            left = MathStringHelpers.computeDiffDivAdd(centerBounds.width, embeddedSize.width, 2.0F, centerLeft);
                        }
                        float top = layout.bounds.y;
                        canvas.saveState();
                        canvas.translate(left, top);
                        renderer.draw(canvas, child.embedded, 0, 0);
                        canvas.restoreState();
                        savedRect = layoutRect;
                        savedScaled = scaled;
                    } else {
                        current = iterator;
                        int kind = child.type;
                        // Only text items (kind 2, or kind 1 with a drawable font) are drawn;
                        // other items are skipped.
                        if (kind == 2 || kind == 1 && child.font.isDrawable()) {
                            Font2 font = child.font;
                            // Font metrics are scaled by the rounded line height and then divided
                            // by 2048 in integer arithmetic, so they are whole numbers: an ascent
                            // of 1854 units at line height 20 gives 37080 / 2048 = 18.
                            int lineHeight = ceilToInt(layout.textBox.backend.getLineHeight(font));
                            int ascentUnits = (int) (font.metrics.getAscent(font.getStyle()) * lineHeight);
                            // font metrics are in units of 2048 per em
                            float ascent = ascentUnits / 2048;
                            int descentUnits = (int) (font.metrics.getDescent(font.getStyle()) * lineHeight);
                            int descent = descentUnits / 2048;
                            int heightUnits = (int) (font.metrics.getHeight(font.getStyle()) * lineHeight);
                            float fontHeight = heightUnits / 2048;
                            // The baseline is the item top, moved up by half of the font height's
                            // excess over the line height, plus the ascent: top y, height 23, line
                            // height 20 and ascent 18 give y + 16.5.
                            float baseline = child.bounds.y - (fontHeight - lineHeight) / 2.0F + ascent;
                            MeasureContext defaults = MeasureContext.getDefault();
                            MeasureContext format = new MeasureContext(defaults);
                            float left = child.bounds.getLocation().x;
                            float top = child.bounds.getLocation().y;
                            // Under fit-to-bounds scaling, positions are moved from the measured
                            // layout's origin to the scaled bounds origin.
                            if (scaled != 0) {
                                Rect3 currentBounds = layout.bounds;
                                float currentX = currentBounds.x;
                                savedScaled = scaled;
                                left += currentX - layoutRect.x;
                                top += currentBounds.y - layoutRect.y;
                            } else {
                                savedScaled = scaled;
                            }
                            if (child.isSymbolFont()) {
                                top -= 1.0F;
                                if (child.text.length() == 1 && child.text.charAt(0) == '\uf0be') {
                                    left += 2.0F;
                                    top += 1.0F;
                                }
                            }
                            // In mode 2 every item is drawn; otherwise an item must lie within the
                            // layout bounds, allowing 4 units of slack on each side.
                            int visible;
                            if (layout.mode == 2) {
                                savedRect = layoutRect;
                                visible = 1;
                            } else {
                                Rect3 childBounds = child.bounds;
                                float childX = childBounds.x;
                                Rect3 currentBounds = layout.bounds;
                                savedRect = layoutRect;
                                if (childX < currentBounds.x - 4.0F || childBounds.y < currentBounds.y - 4.0F || childBounds.right() > layout.bounds.right() + 4.0F
                                        || child.bounds.bottom() > layout.bounds.bottom() + 4.0F) {
                                    visible = 0;
                                } else {
                                    visible = 1;
                                }
                            }
                            if (visible != 0) {
                                ExclusiveFlags style = child.style;
                                AbstractGraphics target;
                                Rect3 textRect;
                                String drawnText;
                                Font2 drawnFont;
                                SolidBrush brush;
                                ElementLayout element;
                                // Runs without effects are drawn at their laid-out position with
                                // their own font and colour.
                                if (style.isNone()) {
                                    if (rotation != 0.0F) {
                                        left -= centerX;
                                        top -= centerY;
                                    }
                                    AbstractGraphics graphics = layout.textBox;
                                    ElementLayout childElement = child.element;
                                    String childText = child.text;
                                    Font2 childFont = child.font;
                                    Color2 childColor = child.color;
                                    SolidBrush childBrush = new SolidBrush(childColor);
                                    // Infinite width and height keep drawLabel from wrapping or
                                    // clipping an item that is already positioned.
                                    Rect3 childRect = new Rect3(left, top, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
                                    target = graphics;
                                    textRect = childRect;
                                    drawnText = childText;
                                    drawnFont = childFont;
                                    brush = childBrush;
                                    element = childElement;
                                } else {
                                    String childText = child.text;
                                    // Either fill flag upper-cases the text before drawing.
                                    if (style.fillWidth || style.fillHeight) {
                                        childText = childText.toUpperCase();
                                    }
                                    float size = child.font.getSize();
                                    // alignTop or alignBottom without keepSize draws at 70% of the
                                    // font size, so 10 points becomes 7.
                                    if (!style.keepSize && (style.alignTop || style.alignBottom)) {
                                        size *= 0.7F;
                                    }
                                    drawnText = childText;
                                    Font2 childFont = child.font;
                                    float baseTop = top;
                                    FontDesignMetrics childMetrics = childFont.metrics;
                                    int childStyle = childFont.getStyle();
                                    Font2 scaledFont = new Font2(childMetrics, size, childStyle);
                                    float adjustedTop;
                                    // A non-zero offset places the text from the baseline: top =
                                    // baseline - scaled ascent - offset% of the line height.
                                    if (style.getOffset() != 0.0) {
                                        float scaledLineHeight = ceilToInt(layout.textBox.backend.getLineHeight(scaledFont));
                                        scaledFont.metrics.getDescent(scaledFont.getStyle());
                                        float unitsPerEm = 2048;
                                        float scaledAscentUnits = scaledLineHeight * scaledFont.metrics.getAscent(scaledFont.getStyle());
                                        float scaledAscent = scaledAscentUnits / unitsPerEm;
                                        scaledFont.metrics.getHeight(scaledFont.getStyle());
                                        // Example: baseline y + 16.5, scaled ascent 12, offset 30
                                        // and line height 20 give a top of y + 16.5 - 12 - 6 = y -
                                        // 1.5.
                                        adjustedTop = baseline - scaledAscent - (float) (style.getOffset() / 100.0 * lineHeight);
                                    } else {
                                        adjustedTop = baseTop;
                                    }
                                    if (rotation != 0.0F) {
                                        left -= centerX;
                                        adjustedTop -= centerY;
                                    }
                                    AbstractGraphics graphics = layout.textBox;
                                    ElementLayout childElement = child.element;
                                    Color2 childColor = child.color;
                                    SolidBrush childBrush = new SolidBrush(childColor);
                                    Rect3 childRect = new Rect3(left, adjustedTop, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
                                    target = graphics;
                                    brush = childBrush;
                                    textRect = childRect;
                                    drawnFont = scaledFont;
                                    element = childElement;
                                }
                                drawLabel(target, element, drawnText, drawnFont, brush, textRect, format);
                            }
                        } else {
                            savedRect = layoutRect;
                            savedScaled = scaled;
                        }
                    }
                    // The iterator, scale flag and layout rect are put back from the values saved
                    // in each branch.
                    iterator = current;
                    scaled = savedScaled;
                    layoutRect = savedRect;
                }
                // The rotation state is popped before the scaling state because it was pushed
                // after it.
                if (rotation != 0.0F) {
                    canvas.restoreState();
                }
                if (scaled != 0) {
                    canvas.restoreState();
                }
            }
        }
        // Only a run added by this call is removed; runs the shape already had are kept.
        if (addedChild != 0) {
            shape.textRuns.clear();
        }
    }

    /**
     * Draws a string with optional outline styling from element. With no element or nothing
     * visible to paint, the string is drawn normally. Otherwise the glyph outlines are built as a
     * path, filled with the element's fill and stroked with its line format, and the brush
     * argument is not used.
     */
    public static void drawLabel(
            AbstractGraphics canvas,
            ElementLayout element,
            String text,
            Font2 font,
            Brush brush,
            Rect3 bounds,
            MeasureContext measure) {
        if (isEmpty(element)) {
            // An element whose fill has hasError set draws in black with the brush's alpha.
            canvas.drawStyledStringRect(text, font, element != null && element.fill.hasError ? adjustPaintColors(brush, false) : brush, bounds, measure);
            return;
        }
        // Blank text draws nothing on the outline path, though the normal path above does draw it.
        if (text.trim().length() == 0) {
            return;
        }
        Path2 outline = new Path2();

        FontDesignMetrics fontMetrics = font.metrics;
        int style = font.getStyle();
        // Font size is converted from points to device pixels: 12 points at 96 dpi is 12 * 96 / 72
        // = 16.
        float size = font.getSize() * ByteUtils.getDpi() / 72.0F;

        outline.addText(text, new Font2(fontMetrics, size, style, 0), bounds.x, bounds.y, bounds.width, bounds.height, measure);

        // The fill's paint is built over the element shape's bounds rectangle, so gradients span
        // the shape rather than just the glyphs.
        FillFormat fillSpec = element.fill;
        if (!fillSpec.isNone()) {
            Path2 shape = new Path2();
            shape.setRect(element.shape.getBounds());
            canvas.fillPath(null, createFill(fillSpec, shape), outline);
        }

        LineFormat scale = element.stroke;
        if (!scale.isNone()) {
            int startArrow = scale.startArrow;
            int endArrow = scale.endArrow;
            // Arrows are zeroed so no arrowhead is drawn at the ends of glyph outlines. They are
            // restored afterwards because element.stroke is the element's own LineFormat.
            scale.startArrow = 0;
            scale.endArrow = 0;

            Path2 outline2 = new Path2();
            outline2.setRect(element.shape.getBounds());

            canvas.drawPath(createStroke(scale, outline2), outline);

            scale.startArrow = startArrow;
            scale.endArrow = endArrow;
        }
    }

    /**
     * Places one segment's characters down the current column, one cell each, moving to a new
     * column when the next cell would pass top + maxHeight. Word-wrapping and last-column
     * alignment update the shared cursor in place, and each placed character is appended to list
     * as a PlacedGlyph.
     */
    public static void layoutLine(
            AbstractGraphics canvas,
            String text,
            Font2 font,
            boolean wrap,
            float top,
            float maxHeight,
            Size2 charSize,
            int direction,
            ArrayList list,
            int alignment,
            float[] cursor) {
        // A word may be moved whole to the next column only when the last glyph already placed is
        // a space, meaning the segment starts a new word.
        int canJoin = list.size() > 0 && ' ' == ((PlacedGlyph) MathStringHelpers.getListItemMinus(list, 1)).text.charAt(0) ? 1 : 0;
        int letterCount = 0;
        int spaceCount = 0;
        float lineLength = 0.0F;
        for (int i = 0; i < text.length(); i++) {
            String character = text.substring(i, i + 1);
            Size2 measured = canvas.measureText(character, font);
            float advance = charSize.height;
            if (('\u3002' == character.charAt(0) ? 1 : 0) != 0) {
                advance = MathUtil.measureSize(canvas, wrap, character, font).width;
                measured.height = advance;
            }
            char ch = character.charAt(0);
            // letterCount counts the run of ASCII letters ending at this character; any digit or
            // other character resets it, so only letter runs are moved whole.
            if (('A' <= ch && ch <= 'Z' || 'a' <= ch && ch <= 'z' ? 1 : 0) != 0) {
                letterCount++;
            } else {
                letterCount = 0;
            }
            if (' ' == character.charAt(0)) {
                spaceCount++;
            } else {
                spaceCount = 0;
            }
            // A column that already holds a character never accepts an overflowing one, while an
            // empty column always does, so a character taller than the column cannot loop forever.
            if (cursor[0] + advance > top + maxHeight && cursor[0] != top) {
                if (direction == 2) {
                    cursor[1] -= charSize.width;
                } else {
                    cursor[1] += charSize.width;
                }
                cursor[0] = top;
                // A space that overflows ends the column and the rest of this segment is dropped;
                // layoutText passes whitespace runs as segments of their own, so only spaces are
                // lost.
                if (' ' == character.charAt(0)) {
                    lineLength -= charSize.height * (spaceCount - 1);
                    cursor[2] += charSize.width;
                    break;
                }
                // The current letter has not been placed, so letterCount - 1 glyphs are removed,
                // and i, stepped back by letterCount, becomes the word's first index once the loop
                // increments it. Example: word "abc" overflowing at 'c' removes 2 glyphs and
                // restarts at 'a'.
                if (letterCount > 0 && canJoin != 0) {
                    // move the started word to the next column
                    i -= letterCount;
                    letterCount--;
                    ByteUtil2.removeRange(list, list.size() - letterCount, letterCount);
                    lineLength -= letterCount * charSize.height;
                    canJoin = 0;
                } else {
                    // The remaining characters are placed relative to the previous column:
                    // alignment 8 with a column length of 100 and 3 cells of 10 left puts the next
                    // cell 70 below the top, and alignment 1 goes through a helper with
                    // lineLength, remaining and 2.
                    float remaining = (text.length() - i) * charSize.height;
                    if (alignment == 1 && remaining < lineLength) {
                        cursor[0] = MathStringHelpers.computeDiffDivAdd(lineLength, remaining, 2.0F, cursor[0]);
                    } else if (alignment == 8 && remaining < lineLength) {
                        cursor[0] = lineLength - remaining + cursor[0];
                    }
                    // Stepping i back makes the loop retry the same character in the new column.
                    i--;
                }
                // Each new column adds one cell to the used width, and the longest column length
                // is kept in cursor[3].
                cursor[2] += charSize.width;
                if (lineLength > cursor[3]) {
                    cursor[3] = lineLength;
                }
                letterCount = 0;
                lineLength = 0.0F;
            } else {
                // The glyph records its top-left cell position and measured width; the cursor
                // moves down one cell whatever the measured height was.
                PlacedGlyph glyph = new PlacedGlyph();
                glyph.text = character;
                glyph.x = cursor[1];
                glyph.y = cursor[0];
                glyph.width = measured.width;
                list.add(glyph);
                list.size();
                float position = cursor[0];
                float step = charSize.height;
                cursor[0] = position + step;
                lineLength += step;
            }
        }
        // The last column of the segment also counts toward the longest length.
        if (lineLength > cursor[3]) {
            cursor[3] = lineLength;
        }
    }

    /**
     * Splits one newline-free piece of text at whitespace runs and passes each word, each
     * whitespace run and the tail to layoutLine in order, sharing the cursor and glyph list.
     * Keeping words separate lets layoutLine move a whole word to the next column.
     */
    public static void layoutText(
            AbstractGraphics canvas,
            String text,
            Font2 font,
            boolean wrap,
            float maxHeight,
            Size2 charSize,
            int direction,
            float top,
            ArrayList list,
            int alignment,
            float[] cursor) {
        String normalized = StringUtils.normalize(text);
        // Any whitespace run counts as a separator; the runs themselves are laid out too, so
        // spaces take cells and mark where a word begins.
        NamedGroupPattern pattern = new NamedGroupPattern("(\\s){1,}", 32);
        MatchList matches = new MatchList();
        int length = normalized.length();
        int position = 0;
        while (position < length) {
            PatternMatchResult matcher = new PatternMatchResult(pattern, normalized);
            if (!matcher.m.find(position)) {
                break;
            }
            RegexMatchResult match = new RegexMatchResult(matcher, true, normalized);
            matches.items.add(match);
            position = matcher.end();
            if (position == matcher.start()) {
                break;
            }
        }
        if (matches.size() > 0) {
            for (int i = 0; i < matches.size(); i++) {
                if (i == 0) {
                    if (matches.get(i).getStart() != 0) {
                        layoutLine(canvas, normalized.substring(0, matches.get(i).getStart() + 0), font, wrap, top, maxHeight, charSize, direction, list, alignment, cursor);
                    }
                } else {
                    int previous = i - 1;
                    int previousStart = matches.get(previous).getStart();
                    int segmentStart = matches.get(previous).getLength() + previousStart;
                    int previousStart2 = matches.get(previous).getStart();
                    int previousEnd = matches.get(previous).getLength() + previousStart2;
                    int nextStart = matches.get(i).getStart();
                    int previousStart3 = matches.get(previous).getStart();
                    layoutLine(canvas, normalized.substring(segmentStart, nextStart - (matches.get(previous).getLength() + previousStart3) + previousEnd), font, wrap, top, maxHeight, charSize, direction, list, alignment, cursor);
                }
                // The whitespace run is laid out after the word before it, so the next word sees a
                // trailing space glyph.
                layoutLine(canvas, matches.get(i).getMatchedText(), font, wrap, top, maxHeight, charSize, direction, list, alignment, cursor);
            }
            int lastStart = matches.get(matches.size() - 1).getStart();
            int tailStart = matches.get(matches.size() - 1).getLength() + lastStart;
            int lastStart2 = matches.get(matches.size() - 1).getStart();
            int tailStart2 = matches.get(matches.size() - 1).getLength() + lastStart2;
            int totalLength = normalized.length();
            int lastStart3 = matches.get(matches.size() - 1).getStart();
            // The tail end index reduces to the text length, so this is everything after the last
            // whitespace run.
            layoutLine(canvas, normalized.substring(tailStart, totalLength - (matches.get(matches.size() - 1).getLength() + lastStart3) + tailStart2), font, wrap, top, maxHeight, charSize, direction, list, alignment, cursor);
        } else {
            layoutLine(canvas, normalized, font, wrap, top, maxHeight, charSize, direction, list, alignment, cursor);
        }
    }

    /**
     * True for a null element, or one with no stroke whose fill is none or has style 2; such
     * elements get plain text drawing in drawLabel.
     */
    public static boolean isEmpty(ElementLayout s) {
        if (s == null) {
            return true;
        }
        return (s.fill.isNone() || s.fill.style == 2) && s.stroke.isNone();
    }

    /**
     * Same rotated size as getRotatedBounds, anchored at the shape's origin, without the arrow
     * shift, line padding or arrow allowance.
     */
    public static Rect3 getUnpaddedRotatedBounds(Connector shape) {
        int rotation = shape.rotation;
        double angle = rotation * 0.017453292519943295;
        double complement = (90 - rotation) * 0.017453292519943295;
        double width = shape.width;
        float widthSin = (float) (Math.sin(angle) * width);
        double width2 = shape.width;
        float widthCos = (float) (Math.cos(angle) * width2);
        double height = shape.height;
        float heightCos = (float) (Math.cos(complement) * height);
        double height2 = shape.height;
        float heightSin = (float) (Math.sin(complement) * height2);
        float absWidthCos = Math.abs(widthCos);
        float boundsWidth = Math.abs(heightCos) + absWidthCos;
        float absWidthSin = Math.abs(widthSin);
        float boundsHeight = Math.abs(heightSin) + absWidthSin;
        return new Rect3(shape.x, shape.y, boundsWidth, boundsHeight);
    }

    /**
     * One quarter of the font size, e.g. 2 for an 8-point font.
     */
    public static float getQuarterSize(Font2 font) {
        return font.getSize() / 4.0F;
    }

    /**
     * Rounds toward positive infinity, so 7.2 gives 8 and -0.5 gives 0; values beyond the int
     * range are clamped by the cast.
     */
    public static int ceilToInt(double value) {
        return (int) Math.ceil(value);
    }

    /**
     * Maps shape alignment codes to layout codes: 1 stays 1, 0 and 8 become 2, and every other
     * value, including 7 and 9, becomes 0.
     */
    public static int mapAlignment(int alignment) {
        if (alignment == 1) {
            return 1;
        }
        if (alignment != 7 && alignment != 9) {
            if (alignment != 0 && alignment != 8) {
                return 0;
            }
            return 2;
        }
        return 0;
    }

    /**
     * Replaces a colour with white (invert true) or black (invert false), keeping the original
     * alpha.
     */
    public static Color2 adjustColor(Color2 color, boolean invert) {
        return Color2.withAlpha(color.getAlpha() & 0xff, invert ? Color2.white() : Color2.black());
    }

    /**
     * A null path means path-based paint falls back to the solid line colour.
     */
    public static GraphicsPen createStrokeStyle(LineFormat scale) {
        return createStroke(scale, null);
    }

    /**
     * Rewrites the array in place and returns the same array, so every holder of it sees the new
     * colours; null is returned as null.
     */
    public static Color2[] adjustColors(Color2[] colors, boolean invert) {
        if (colors == null) {
            return null;
        }
        for (int i = 0; i < colors.length; i++) {
            colors[i] = adjustColor(colors[i], invert);
        }
        return colors;
    }

    /**
     * Returns two points at distance length / 2 from the centre, on the line through the centre
     * perpendicular to the line from start to end. Exactly horizontal or vertical lines are
     * handled first, avoiding a division by zero in the slope.
     */
    public static Point3[] computeLineIntersections(double startX, double startY, double centerX, double centerY, double length, double endX, double endY) {
        // A horizontal line gives points straight above and below the centre; a vertical one gives
        // points to its left and right.
        if (endY == startY) {
            float x;
            double half;
            return new Point3[]{new Point3(x = (float) centerX, (float) (centerY - (half = length / 2.0))), new Point3(x, (float) (centerY + half))};
        }
        if (endX == startX) {
            double half;
            float y;
            return new Point3[]{new Point3((float) (centerX - (half = length / 2.0)), y = (float) centerY), new Point3((float) (centerX + half), y)};
        }
        // points at distance length/2 from the center on the perpendicular through it
        double slope = -1.0 / ((endY - startY) / (endX - startX));
        // Solves slope-intercept form against a circle of radius length / 2 about the centre.
        // Example: start (0, 0), end (10, 10), centre (5, 5) and length 2.83 give slope -1,
        // intercept 10 and points (4, 6) and (6, 4).
        double intercept = centerY - slope * centerX;
        double a = slope * slope + 1.0;
        double twoCenterY = centerY * 2.0;
        double b = slope * 2.0 * intercept - centerX * 2.0 - twoCenterY * slope;
        double negativeB = -b;
        double discriminant = b * b - 4.0 * a * (intercept * intercept + (centerY * centerY + centerX * centerX) - length / 2.0 * length / 2.0 - twoCenterY * intercept);
        double lower = negativeB - Math.sqrt(discriminant);
        double twoA = a * 2.0;
        double x1 = lower / twoA;
        double x2 = (Math.sqrt(discriminant) + negativeB) / twoA;
        return new Point3[]{new Point3((float) x1, (float) (slope * x1 + intercept)), new Point3((float) x2, (float) (slope * x2 + intercept))};
    }

    /**
     * Removes null entries from the list in place, then copies the rest into an array. Every
     * remaining element must be a Point3, since each one is cast.
     */
    public static Point3[] toPointArray(ArrayList list) {
        int i = 0;
        for (int k = 0; k < list.size(); k++) {
            if (list.get(k) == null) {
                list.remove(k);
                k--;
            }
        }
        Point3[] points = new Point3[list.size()];
        for (; i < list.size(); i++) {
            points[i] = (Point3) list.get(i);
        }
        return points;
    }

    /**
     * One laid-out character in the vertical column layout: its text, the top-left corner of its
     * cell, and its measured width. Newline entries carry no width and are skipped when drawing.
     */
    public static class PlacedGlyph {
        public String text;
        public float x;
        public float y;
        public float width;
    }
}
