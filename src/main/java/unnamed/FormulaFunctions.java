/*
 * Static helpers of three kinds: chart text layout (measuring and drawing text rotated, fitted to
 * a box, stacked in vertical columns, or trimmed of trailing blank pixels by rendering into a
 * bitmap); spreadsheet function evaluation, where each evaluator reads its arguments through
 * FormulaUtil or CanvasUtil, switches on a numeric function id and returns a Value, an EvalError,
 * or null for an id it does not handle; and an MD5 digest held in a caller-owned StatePair, used
 * as md5Create, then md5Update calls, then md5Reset. The class keeps no state of its own. Many
 * public methods only convert their arguments and forward to a core measurer.
 */
package unnamed;

import java.nio.CharBuffer;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Random;

/**
 * Has no fields and every member is static, so calls share nothing through the class; the only
 * state touched is in the objects callers pass in, plus the Random that the random-between case
 * stores on the EvalScope settings.
 */
public final class FormulaFunctions
{
    /**
     * Draws text into a rectangle. Angle 0 draws straight into the rectangle, 90 swaps the
     * rectangle's width and height, other angles rotate around the rectangle's centre.
     * A non-zero wrap mode delegates to drawWrappedText.
     */
    public static void drawRotatedText(AbstractGraphics gfx, Rect3 rect, String text, int angleDeg, Font2 font,
                                        Color2 color, int hAlignMode, int vAlignMode, int wrapMode, int advancedMode) {
        // One MeasureContext serves every branch below. alignmentFromCode maps the codes so that 1
        // stays 1, 7 and 9 become 0, 0 and 8 become 2, and any other code becomes 1.
        MeasureContext measureContext = new MeasureContext();
        measureContext.alignment = alignmentFromCode(hAlignMode);
        measureContext.lineAlignment = alignmentFromCode(vAlignMode);

        // Only wrap mode 0 draws the text as one block. Any other mode hands over to
        // drawWrappedText with advancedMode passed as its advancedFlag, where 2 lays the columns
        // out from right to left.
        if (wrapMode == 0) {
            // The absolute angle picks the branch, so -90 and 90 share the quarter-turn path,
            // while the signed angle is still the one passed to rotate.
            int absAngle = Math.abs(angleDeg);
            if (absAngle != 0) {
                float textW;
                float textH;
                SolidBrush brush;
                float drawY;
                float drawX;
                if (absAngle != 90) {
                    // State is saved here and restored after the draw at the end of the branch, so
                    // the translation and rotation set up below do not leak into later drawing on
                    // the same gfx.
                    gfx.saveState();
                    double widthSq = Math.pow(rect.width, 2.0);
                    double diagSq = MathStringHelpers.powPlus(rect.height, 2.0, widthSq);
                    // Flag 0x1000 is set only on this branch and only before measuring; the
                    // quarter-turn and unrotated paths keep the context's initial flags.
                    measureContext.flags = 0x1000;
                    // The width limit passed to measureLimited is whatever powPlus returns for the
                    // height, 2 and the squared width, truncated to int; the size measured with it
                    // becomes the layout box for the draw.
                    Size2 textSize = gfx.backend.measureLimited(text, font, (int) diagSq, measureContext);
                    float centerX = rect.width / 2.0F + rect.x;
                    // sendComputedPosition receives the rectangle's height, 2, its top and its
                    // centre x before the rotation is applied, so the rotation turns about the
                    // origin that call leaves on gfx.
                    MathStringHelpers.sendComputedPosition(rect.height, 2.0F, rect.y, gfx, centerX);
                    // The angle is negated before rotating, so a positive angle turns the text the
                    // opposite way to gfx.rotate's own positive direction.
                    gfx.rotate(-angleDeg);
                    textW = textSize.width;
                    textH = textSize.height;
                    brush = new SolidBrush(color);
                    // Drawing at minus half the box in each direction centres the text block on
                    // the current origin, whatever the angle.
                    drawY = -textH / 2.0F;
                    drawX = -textW / 2.0F;
                } else {
                    // A quarter turn skips measuring: the layout box is the rectangle itself with
                    // its sides exchanged, so wrapping and alignment work across rect.height
                    // instead of rect.width.
                    gfx.saveState();
                    float centerX = rect.width / 2.0F + rect.x;
                    MathStringHelpers.sendComputedPosition(rect.height, 2.0F, rect.y, gfx, centerX);
                    gfx.rotate(-angleDeg);
                    // Swap width/height for 90-degree rotation
                    textW = rect.height;
                    textH = rect.width;
                    brush = new SolidBrush(color);
                    drawY = -textH / 2.0F;
                    drawX = -textW / 2.0F;
                }
                // The box size and the measureContext go to the draw, so the alignment chosen at
                // the top applies inside the centred box.
                gfx.drawTextInternal(text, font, brush, drawX, drawY, textW, textH, measureContext);
                gfx.restoreState();
            } else {
                // Angle 0 needs no transform or saved state: the text goes straight into rect with
                // the same alignment context.
                gfx.drawStyledStringRect(text, font, new SolidBrush(color), rect, measureContext);
            }
        } else {
            drawWrappedText(gfx, text, font, color, rect.x, rect.y, rect.width, rect.height, wrapMode, advancedMode);
        }
    }

    /**
     * Draws text character-by-character in a grid of columns,
     * rotating wide characters by 90 degrees.
     */
    public static void drawCellText(AbstractGraphics gfx, String text, Font2 font, Color2 color,
                                     float startX, float startY, float width, float height, int hAlignMode) {
        // Every character gets the same cell, sized by the letter H, so the grid is uniform
        // whatever glyphs the text holds.
        Point4 measure = measureTextPixels(gfx, "H", font);
        // Rows and columns are truncated, dropping any partial cell: a height of 95 with a cell 20
        // high gives 4 rows.
        int rows = (int)(height / measure.y);
        int cols = (int)(width / measure.x);

        float y = startY;
        float x = startX;

        // Alignment mode 2 starts at the rightmost cell, one cell width in from the right edge,
        // and later columns step leftwards.
        if (hAlignMode == 2) {
            x = startX + width;
            x -= measure.x;
        }
        SolidBrush brush = new SolidBrush(color);
        for (int c = 0; c < cols; c++) {
            // The last grid column, when there is more than one, is shifted down to centre a
            // partly filled column: with 4 rows and 10 characters, 10 % 4 = 2 leaves 2 rows empty,
            // so y moves down by 2 * cell height / 2, one whole cell.
            if (c == cols - 1 && c != 0) {
                if (text.length() % rows != 0) {
                    y += (rows - text.length() % rows) * measure.y / 2;
                }
            }
            for (int r = 0; r < rows; r++) {
                // Characters fill the grid column by column: with 4 rows, column 1, row 2 shows
                // character 6.
                int index = r + c * rows;
                // Past the end of the text the column stops early and any later columns stop on
                // their first row, so text shorter than the grid leaves the rest blank and text
                // longer than it is cut off.
                if (index < text.length()) {
                    String ch = text.substring(index, index + 1);
                    Size2 charSize = gfx.measureText(ch, font);
                    float drawX = x;
                    // Wide characters are turned a quarter turn about their cell's centre: the
                    // origin moves to the cell centre, the rotation is applied, and the glyph is
                    // drawn at minus half a cell so it stays inside its cell.
                    if (StatFunctions.isWideChar(ch.charAt(0))) {
                        gfx.saveState();
                        gfx.translate(measure.x / 2 + x, y + measure.y / 2);
                        gfx.rotate(90.0F);
                        gfx.drawTextAt(ch, font, brush, -measure.x / 2, -measure.y / 2);
                        gfx.restoreState();
                    } else {
                        // Other characters are centred horizontally in the cell by half the
                        // difference between their own width and the cell width: a glyph 8 wide in
                        // a cell 12 wide starts 2 to the right of x.
                        drawX -= (charSize.width - measure.x) / 2.0F;
                        gfx.drawTextAt(ch, font, brush, drawX, y);
                    }
                    y += measure.y;
                } else {
                    break;
                }
            }
            // The column steps in the direction alignment mode 2 chose, and y returns to the top,
            // so the centring offset only ever applies to the last grid column.
            if (hAlignMode == 2) {
                x -= measure.x;
            } else {
                x += measure.x;
            }
            y = startY;
        }
    }

    /**
     * Draws text as vertical columns, one character below the other, starting a new
     * column on a newline or when the column is full.
     */
    public static void drawWrappedText(AbstractGraphics gfx, String text, Font2 font, Color2 color,
                                        float x, float y, float width, float height, int wrapMode, int advancedFlag) {
        // Flag 2 starts at the right edge and moves columns leftwards; any other value starts at
        // the left edge and moves right.
        float currentX = advancedFlag == 2 ? x + width : x;
        // These three lists run in parallel, one entry per character of the column being built,
        // and are always cleared together so their indexes stay aligned.
        ArrayList<String> lineChars = new ArrayList<>();
        ArrayList<Size2> charSizes = new ArrayList<>();
        ArrayList<Boolean> useVertical = new ArrayList<>();
        SolidBrush brush = new SolidBrush(color);
        // Despite its name this holds the widest declared width seen in the current column; it and
        // currentY are reset at the bottom of the loop after each column is flushed.
        float minWidth = 0.0F;
        float currentY = y;
        // The index is stepped back further down, so this is not a single pass: a character that
        // did not fit is retried as the first of the next column.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                // Newline: draw collected chars as vertical column
                float halfWidth = minWidth / 2.0F;
                // A newline flushes the column gathered so far, starting at the top with no
                // vertical centring and centring each character on the column's middle x.
                float centerX = advancedFlag == 2 ? currentX - halfWidth : halfWidth + currentX;
                float drawY = y;
                for (int j = 0; j < lineChars.size(); j++) {
                    Size2 size = charSizes.get(j);
                    if (useVertical.get(j)) {
                        gfx.saveState();
                        // Rotated characters get a transform from sendComputedPosition with their
                        // height, 2, the current y and the column centre, then a quarter turn;
                        // because their size was stored with sides exchanged, they are drawn at
                        // minus half height and minus half width.
                        MathStringHelpers.sendComputedPosition(size.height, 2.0F, drawY, gfx, centerX);
                        gfx.rotate(90.0F);
                        gfx.drawTextAt(lineChars.get(j), font, brush, -size.height / 2.0F, -size.width / 2.0F);
                        gfx.restoreState();
                    } else {
                        gfx.drawTextAt(lineChars.get(j), font, brush, centerX - size.width / 2.0F, drawY);
                    }
                    // Each character moves y down by its declared height, which for upright
                    // characters is 95% of the ideal height.
                    drawY += size.height;
                }
                // The column advance after a newline is the width of the first non-newline
                // character of the whole text, not of this column, so every newline moves the next
                // column by the same amount.
                Point4 lineSize = measureTextSize(gfx, firstCharOfLine(text), font);
                float lineWidth = lineSize.x;
                int lineHeight = lineSize.y;
                if (advancedFlag == 2) {
                    currentX -= lineWidth;
                } else {
                    currentX += lineWidth;
                }
                // Clearing here, together with the reset of currentY and minWidth at the bottom of
                // the loop, starts the next column empty at the top.
                lineChars.clear();
                charSizes.clear();
                useVertical.clear();
            } else {
                // Each character is measured twice, once with the ideal measure (no width limit,
                // flag 0x800) and once with the plain pixel measure; the declared size starts as
                // the pixel width with the ideal height.
                Size2 idealSize = measureTextIdeal(gfx, Character.toString(text.charAt(i)), font);
                Point4 pixelSize = measureTextSize(gfx, Character.toString(text.charAt(i)), font);
                Size2 declaredSize = new Size2(pixelSize.x, pixelSize.y);
                declaredSize.height = idealSize.height;
                boolean verticalChar;
                // A character stands upright unless it is wide; in wrap mode 2 it must also be
                // narrow to stand upright, so characters that are neither wide nor narrow are
                // rotated in that mode.
                if (!StatFunctions.isWideChar(text.charAt(i))
                        && (wrapMode != 2 || StatFunctions.isNarrowChar(text.charAt(i)))) {
                    // Upright characters are packed at 95% of their ideal height, so an ideal
                    // height of 20 takes 19.
                    declaredSize.height = idealSize.height * 0.95F;
                    verticalChar = false;
                } else {
                    // Rotated characters exchange their sides: the column uses the ideal height as
                    // their width and the ideal width as their height.
                    declaredSize = new Size2(declaredSize.height, idealSize.width);
                    verticalChar = true;
                }
                if (declaredSize.width > minWidth) {
                    minWidth = declaredSize.width;
                }
                float projectedY = declaredSize.height + currentY;
                float remainingHeight = y + height;
                // A character that fits and is not the last one joins the column; continue skips
                // the reset at the bottom of the loop, so currentY and minWidth keep accumulating
                // across characters.
                if (projectedY <= remainingHeight && i != text.length() - 1) {
                    currentY += declaredSize.height;
                    lineChars.add(Character.toString(text.charAt(i)));
                    lineChars.size();
                    charSizes.add(declaredSize);
                    charSizes.size();
                    useVertical.add(Boolean.valueOf(verticalChar));
                    useVertical.size();
                    continue;
                }
                // Reaching here means the character overflows or is the last one; lastFits
                // separates those two cases for the last character.
                boolean lastFits = currentY + declaredSize.height <= remainingHeight;
                // The last character joins the column only if it fits; otherwise the column is
                // drawn without it and it is retried at the top of the next column.
                if (i == text.length() - 1 && lastFits) {
                    lineChars.add(Character.toString(text.charAt(i)));
                    lineChars.size();
                    charSizes.add(declaredSize);
                    charSizes.size();
                    useVertical.add(Boolean.valueOf(verticalChar));
                    useVertical.size();
                }
                float columnX = advancedFlag == 2 ? currentX - minWidth / 2.0F : minWidth / 2.0F + currentX;
                // Compute total column height for vertical centering
                float columnHeight = 0.0F;
                for (int k = 0; k < charSizes.size(); k++) {
                    columnHeight += charSizes.get(k).height;
                }
                float verticalOffset;
                if (i == text.length() - 1 && columnHeight < height) {
                    verticalOffset = (height - columnHeight) / 2.0F;
                } else {
                    verticalOffset = 0.0F;
                }
                float drawY = y;
                for (int k = 0; k < lineChars.size(); k++) {
                    Size2 size = charSizes.get(k);
                    if (useVertical.get(k)) {
                        gfx.saveState();
                        gfx.translate(columnX, size.height / 2.0F + drawY + verticalOffset);
                        gfx.rotate(90.0F);
                        gfx.drawTextAt(lineChars.get(k), font, brush, -size.height / 2.0F, -size.width / 2.0F);
                        gfx.restoreState();
                    } else {
                        gfx.drawTextAt(lineChars.get(k), font, brush, columnX - size.width / 2.0F, drawY + verticalOffset);
                    }
                    drawY += size.height;
                }
                if (i == text.length() - 1 && lastFits) {
                    return;
                }
                i--;
                if (advancedFlag == 2) {
                    currentX -= minWidth;
                    if (currentX < x) {
                        return;
                    }
                } else {
                    currentX += minWidth;
                    if (currentX > x + width) {
                        return;
                    }
                }
                lineChars.clear();
                charSizes.clear();
                useVertical.clear();
            }
            currentY = y;
            minWidth = 0.0F;
        }
    }

    /**
     * Size of the bounding box of a rotated text block, scaled down to fit maxSize.
     */
    public static Point4 rotatedBoundingBox(Size2 size, Size2 maxSize, int angleDeg) {
        double angle = Math.abs(angleDeg % 90) / 180.0 * 3.141592653589793;
        double textWidth = size.width;
        double cosWidth = Math.cos(angle) * textWidth;
        double boxWidth = MathStringHelpers.computeSinScaled(angle, size.height, cosWidth);
        double textWidth2 = size.width;
        double sinWidth = Math.sin(angle) * textWidth2;
        double boxHeight = MathStringHelpers.computeCosScaled(angle, size.height, sinWidth);
        float maxWidth = maxSize.width;
        if (boxWidth > maxWidth) {
            boxHeight = maxWidth * boxHeight / boxWidth;
            boxWidth = maxWidth;
        }
        float maxHeight = maxSize.height;
        if (boxHeight > maxHeight) {
            boxWidth = maxHeight * boxWidth / boxHeight;
            boxHeight = maxHeight;
        }
        return new Point4(MathUtil.roundToInt(boxWidth), MathUtil.roundToInt(boxHeight));
    }

    public static Point4 measureRotatedFromSize(AbstractGraphics gfx, String text, int angleDeg, Font2 font,
                                                  Point4 size, int hAlignMode, int vAlignMode) {
        return measureRotatedFromRect(gfx, text, angleDeg, font, new Size2(size.x, size.y), hAlignMode, vAlignMode);
    }

    public static Point4 measureRotatedFromRect(AbstractGraphics gfx, String text, int angleDeg,
                                                  Font2 font, Size2 size, int hAlignMode, int vAlignMode) {
        int absAngle = Math.abs(angleDeg);
        if (absAngle != 0) {
            if (absAngle != 90) {
                Point3 origin = new Point3(0.0F, 0.0F);
                MeasureContext context = new MeasureContext(MeasureContext.defaultFlags());
                return rotatedBoundingBox(gfx.backend.measureAtPoint(text, font, origin, context), size, Math.abs(angleDeg));
            }
            // 90-degree: swap dimensions for measureFittedBox, then swap back
            Point4 result = measureFittedBox(gfx, text, font, new Size2((int) size.height, (int) size.width), hAlignMode, vAlignMode);
            return new Point4(result.y, result.x);
        }
        return measureFittedBox(gfx, text, font, size, hAlignMode, vAlignMode);
    }

    public static Point4 measureTextSize(AbstractGraphics gfx, String text, Font2 font) {
        Size2 size = gfx.backend.measureString(text, font);
        int width = MathUtil.roundToInt(size.width);
        int height = MathUtil.roundToInt(size.height);
        return new Point4(width, height);
    }

    public static Point4 measureAlignedSize(AbstractGraphics gfx, String text, Font2 font, Size2 maxSize,
                                            int hAlignMode, int vAlignMode) {
        MeasureContext measureContext = new MeasureContext();
        measureContext.alignment = alignmentFromCode(hAlignMode);
        measureContext.lineAlignment = alignmentFromCode(vAlignMode);
        Size2 size = gfx.backend.measureInBox(text, font, maxSize, measureContext);
        int width = MathUtil.roundToInt(size.width);
        int height = MathUtil.roundToInt(size.height);
        return new Point4(width, height);
    }

    /**
     * Measures text, trimming the trailing blank space by rendering it into a bitmap
     * and scanning for the right-most painted column.
     */
    public static Size2 measureWrappedTextBox(AbstractGraphics gfx, String text, Font2 font, Size2 maxSize) {
        String measured = text;
        Size2 bounds = new Size2(maxSize.width, maxSize.height);
        int lineHeight = MathUtil.roundToInt(gfx.backend.getLineHeight(font));
        if (text != null && text.length() != 0) {
            NamedGroupPattern newlinePattern = new NamedGroupPattern("\\n", 32);
            NamedGroupPattern blankPattern = new NamedGroupPattern("^\\s{1,}$", 32);
            if (!blankPattern.pattern.matcher(text).find()) {
                String lastChar = text.substring(text.length() - 1);
                if (blankPattern.pattern.matcher(lastChar).find()) {
                    measured = MathStringHelpers.concatTwoStrings(text, "|");
                }
            }
            if (!newlinePattern.pattern.matcher(measured).find() && blankPattern.pattern.matcher(measured).find()) {
                Size2 blankSize = gfx.measureTextAtPoint(measured, font, new Point3(0.0F, 0.0F), new MeasureContext(2048));
                float blankHeight = blankSize.height;
                float lineHeightF = lineHeight;
                if (blankHeight > 1.5F * lineHeightF) {
                    return blankSize;
                }
                // Measure whitespace by padding it with visible characters on both sides
                String padded = MathStringHelpers.concatThreeStrings("aaaaaaaaaa", measured, "aaaaaaaaaa");
                Size2 unlimited = new Size2(2.1474836E09F, 2.1474836E09F);
                Size2 paddingSize = measureWrappedTextBox(gfx, "aaaaaaaaaa", font, unlimited);
                float blankWidth = measureWrappedTextBox(gfx, padded, font, unlimited).width - paddingSize.width * 2.0F;
                float resultWidth = !(blankWidth > 0.0F) ? lineHeightF / 5.0F : blankWidth;
                return new Size2(resultWidth, blankSize.height);
            }
            MeasureContext measureContext = new MeasureContext(MeasureContext.defaultFlags());
            measureContext.flags |= 0x800;
            Size2 textSize = gfx.measureTextBounds(measured, font, bounds, measureContext);
            float textHeight = textSize.height;
            float lineHeightF = lineHeight;
            boolean padded;
            if (textHeight < 1.5F * lineHeightF) {
                measured = MathStringHelpers.concatTwoStrings(measured, "|");
                bounds.width += lineHeightF;
                textSize = gfx.measureTextBounds(measured, font, bounds, measureContext);
                padded = true;
            } else {
                padded = false;
            }
            int pixelHeight = MathUtil.roundToInt(textSize.height);
            if (pixelHeight >= 1) {
                float rawWidth = textSize.width;
                if (!(rawWidth < 1.0F)) {
                    int column = (int) (rawWidth * 0.1);
                    if (column < 10) {
                        column = 10;
                    }
                    BitmapBuffer bitmap = new BitmapBuffer(column, pixelHeight, 2498570);
                    BitmapGraphics bitmapGraphics = BitmapGraphics.create(bitmap);
                    float trimmedWidth = MathUtil.roundToInt(textSize.width);
                    scan: {
                        if (!padded) {
                            bitmapGraphics.setColor(Color2.white());
                            bitmapGraphics.drawTextRows(measured, font, DefaultSettingsHolder.defaultSettings,
                                    column - trimmedWidth, 0.0F, trimmedWidth, pixelHeight, measureContext);
                            int row;
                            do {
                                if (--column < 0) {
                                    break scan;
                                }
                                trimmedWidth -= 1.0F;
                                for (row = 0; row < pixelHeight && (bitmap.getPixel(column, row).getValue() & 0xff) == 255; row++) {}
                            } while (row >= pixelHeight);
                            trimmedWidth += 1.0F;
                        } else {
                            bitmapGraphics.setColor(Color2.white());
                            bitmapGraphics.drawTextLine(measured, font, DefaultSettingsHolder.defaultSettings,
                                    column - trimmedWidth, 0.0F, measureContext);
                            while (--column >= 0) {
                                trimmedWidth -= 1.0F;
                                if ((bitmap.getPixel(column, lineHeight / 2).getValue() & 0xff) != 255) {
                                    break;
                                }
                            }
                        }
                    }
                    bitmap.dispose();
                    bitmapGraphics.dispose();
                    float resultWidth = trimmedWidth < 0.0F ? textSize.width : trimmedWidth;
                    return new Size2(resultWidth, pixelHeight);
                }
            }
            return textSize;
        }
        return new Size2(0.0F, lineHeight);
    }

    public static Point4 measureRotatedBoxFromSize(AbstractGraphics gfx, String text, int angleDeg, Font2 font,
                                                   Point4 size, int hAlignMode, int vAlignMode) {
        return measureRotatedBox(gfx, text, angleDeg, font, new Size2(size.x, size.y), hAlignMode, vAlignMode);
    }

    public static Point4 measureRotatedBox(AbstractGraphics gfx, String text, int angleDeg, Font2 font,
                                           Size2 size, int hAlignMode, int vAlignMode) {
        int absAngle = Math.abs(angleDeg);
        if (absAngle != 0) {
            if (absAngle != 90) {
                Point3 origin = new Point3(0.0F, 0.0F);
                MeasureContext context = new MeasureContext(MeasureContext.defaultFlags());
                return rotatedFitSize(gfx.backend.measureAtPoint(text, font, origin, context), size, Math.abs(angleDeg));
            }
            int swappedWidth = (int) size.height;
            int swappedHeight = (int) size.width;
            Point4 result = measureFittedSize(gfx, text, font, new Size2(swappedWidth, swappedHeight), hAlignMode, vAlignMode);
            return new Point4(result.y, result.x);
        }
        return measureFittedSize(gfx, text, font, size, hAlignMode, vAlignMode);
    }

    public static Point4 measureFittedSize(AbstractGraphics gfx, String text, Font2 font, Size2 maxSize,
                                           int hAlignMode, int vAlignMode) {
        MeasureContext measureContext = new MeasureContext(MeasureContext.defaultFlags());
        measureContext.flags |= 0x800;
        measureContext.alignment = alignmentCode(hAlignMode);
        measureContext.lineAlignment = alignmentCode(vAlignMode);
        Size2 size = gfx.backend.measureInBox(text, font, maxSize, measureContext);
        int width = MathUtil.roundToInt(size.width);
        int height = MathUtil.roundToInt(size.height);
        return new Point4(width, height);
    }

    public static Size2 measureUnwrapped(AbstractGraphics gfx, String text, Font2 font) {
        MeasureContext measureContext = new MeasureContext(MeasureContext.defaultFlags());
        Size2 size = gfx.backend.measureLimited(text, font, Integer.MAX_VALUE, measureContext);
        int width = MathUtil.roundToInt(size.width);
        int height = MathUtil.roundToInt(size.height);
        return new Size2(width, height);
    }

    /** CUMIPMT (447) and CUMPRINC (448). */
    public static Value evaluateCumulative(int functionId, Value[] args, EvalContext context) {
        for (int i = 0; i < 6; i++) {
            if (args[i].getType() == 10) {
                return EvalError.NA;
            }
        }
        double[] values = new double[6];
        EvalError error = FormulaUtil.readNumbers(args, context, 0, values, 1);
        if (error != null) {
            return error;
        }
        double rate = values[0];
        double result = 0.0;
        if (!(rate <= 0.0) && !(values[1] <= 0.0) && !(values[2] <= 0.0) && !(values[3] <= 0.0) && !(values[3] > values[4])
                && (values[5] == 0.0 || values[5] == 1.0)) {
            if (functionId != 447) {
                if (functionId == 448) {
                    result = StatFunctions.cumulativePrincipal(values[0], values[1], values[2], (int) values[3],
                            (int) values[4], (int) values[5]);
                }
            } else {
                double periodRate = values[0];
                double periods = values[1];
                double presentValue = values[2];
                int startPeriod = (int) values[3];
                int endPeriod = (int) values[4];
                int type = (int) values[5];
                double principal = StatFunctions.cumulativePrincipal(periodRate, periods, presentValue, startPeriod, endPeriod, type);
                result = (endPeriod - startPeriod + 1) * StatFunctions.payment(periodRate, periods, presentValue, 0.0, type) - principal;
            }
            return CanvasUtil.toNumberValue(result);
        }
        return EvalError.NUM;
    }

    public static Value evaluateComplex(int functionId, Value[] args, EvalContext context, int argCount) {
        ComplexNumber[] numbers = new ComplexNumber[argCount];
        EvalError error = CanvasUtil.collectComplex(args, context, 0, numbers);
        if (error != null) {
            return error;
        }
        switch (functionId) {
            case 396:
                {
                    ComplexNumber first = numbers[0];
                    ComplexNumber second = numbers[1];
                    double real = first.real - second.real;
                    double imaginary = first.imaginary - second.imaginary;
                    String suffix = !second.suffix.equals("j") && !first.suffix.equals("j") ? "i" : "j";
                    String text = ByteUtil2.stringOf(new ComplexNumber(real, imaginary, suffix));
                    return new StringValue(text);
                }
            case 397:
                {
                    ComplexNumber first = numbers[0];
                    ComplexNumber second = numbers[1];
                    double real1 = first.real;
                    double real2 = second.real;
                    double imaginary1 = first.imaginary;
                    double imaginary2 = second.imaginary;
                    double divisor = imaginary2 * imaginary2 + real2 * real2;
                    double real = (imaginary1 * imaginary2 + real1 * real2) / divisor;
                    double imaginary = (imaginary1 * real2 - real1 * imaginary2) / divisor;
                    String suffix = !second.suffix.equals("j") && !first.suffix.equals("j") ? "i" : "j";
                    String text = ByteUtil2.stringOf(new ComplexNumber(real, imaginary, suffix));
                    return new StringValue(text);
                }
            case 399:
                {
                    ComplexNumber number = numbers[0];
                    double real = number.real;
                    double imaginary = number.imaginary;
                    double modulus = Math.sqrt(imaginary * imaginary + real * real);
                    return new IntNode(modulus);
                }
            case 400:
                {
                    ComplexNumber number = numbers[0];
                    double real = number.real;
                    double imaginary = number.imaginary;
                    double modulus = Math.sqrt(imaginary * imaginary + real * real);
                    double argument = Math.atan2(number.imaginary, number.real);
                    if (number.suffix.length() == 0) {
                        number.suffix = "i";
                    }
                    double rootModulus = Math.sqrt(modulus);
                    double halfArgument = argument / 2.0;
                    double rootReal = Math.cos(halfArgument) * rootModulus;
                    double rootModulus2 = Math.sqrt(modulus);
                    double rootImaginary = Math.sin(halfArgument) * rootModulus2;
                    String suffix = number.suffix;
                    String text = ByteUtil2.stringOf(new ComplexNumber(rootReal, rootImaginary, suffix));
                    return new StringValue(text);
                }
            case 401:
                {
                    String text = ByteUtil2.stringOf(numbers[0].toLogPolar());
                    return new StringValue(text);
                }
            case 402:
                {
                    ComplexNumber logarithm = numbers[0].toLogPolar();
                    double factor = LogMath.logBase(2.718281828459045, 2.0);
                    double real = logarithm.real;
                    double imaginary = logarithm.imaginary;
                    double resultReal = real * factor - imaginary * 0.0;
                    double resultImaginary = imaginary * factor + real * 0.0;
                    String suffix = 0 == 0 && !logarithm.suffix.equals("j") ? "i" : "j";
                    String text = ByteUtil2.stringOf(new ComplexNumber(resultReal, resultImaginary, suffix));
                    return new StringValue(text);
                }
            case 403:
                {
                    ComplexNumber logarithm = numbers[0].toLogPolar();
                    double factor = Math.log10(2.718281828459045);
                    double real = logarithm.real;
                    double imaginary = logarithm.imaginary;
                    double resultReal = real * factor - imaginary * 0.0;
                    double resultImaginary = imaginary * factor + real * 0.0;
                    String suffix = 0 == 0 && !logarithm.suffix.equals("j") ? "i" : "j";
                    String text = ByteUtil2.stringOf(new ComplexNumber(resultReal, resultImaginary, suffix));
                    return new StringValue(text);
                }
            case 404:
                {
                    ComplexNumber number = numbers[0];
                    if (number.suffix.length() == 0) {
                        number.suffix = "i";
                    }
                    double sin = Math.sin(number.real);
                    double real = Math.cosh(number.imaginary) * sin;
                    double imaginary = Math.cos(number.real) * Math.sinh(number.imaginary);
                    String suffix = number.suffix;
                    String text = ByteUtil2.stringOf(new ComplexNumber(real, imaginary, suffix));
                    return new StringValue(text);
                }
            case 405:
                {
                    ComplexNumber number = numbers[0];
                    if (number.suffix.length() == 0) {
                        number.suffix = "i";
                    }
                    double cos = Math.cos(number.real);
                    double real = Math.cosh(number.imaginary) * cos;
                    double sin = Math.sin(number.real);
                    double imaginary = -(Math.sinh(number.imaginary) * sin);
                    String suffix = number.suffix;
                    String text = ByteUtil2.stringOf(new ComplexNumber(real, imaginary, suffix));
                    return new StringValue(text);
                }
            case 406:
                {
                    ComplexNumber number = numbers[0];
                    if (number.suffix.length() == 0) {
                        number.suffix = "i";
                    }
                    double scale = Math.pow(2.718281828459045, number.real);
                    double real = Math.cos(number.imaginary) * scale;
                    double scale2 = Math.pow(2.718281828459045, number.real);
                    double imaginary = Math.sin(number.imaginary) * scale2;
                    String suffix = number.suffix;
                    String text = ByteUtil2.stringOf(new ComplexNumber(real, imaginary, suffix));
                    return new StringValue(text);
                }
            case 407:
                {
                    ComplexNumber number = numbers[0];
                    double argument = Math.atan2(number.imaginary, number.real);
                    return new IntNode(argument);
                }
            case 408:
                {
                    ComplexNumber number = numbers[0];
                    double real = number.real;
                    double imaginary = -number.imaginary;
                    String suffix = number.suffix;
                    String text = ByteUtil2.stringOf(new ComplexNumber(real, imaginary, suffix));
                    return new StringValue(text);
                }
            case 409:
                {
                    double imaginary = numbers[0].imaginary;
                    return new IntNode(imaginary);
                }
            case 410:
                {
                    double real = numbers[0].real;
                    return new IntNode(real);
                }
            default:
                return null;
        }
    }

    public static Value evaluateDistribution(int functionId, Value[] args, EvalContext context, int argFlags, int argCount) {
        double[] values = new double[argCount];
        int index = 0;
        EvalError error = FormulaUtil.readNumbers(args, context, 0, values, argFlags);
        if (error != null) {
            return error;
        }
        boolean[] flags = new boolean[1];
        EvalError flagError = FormulaUtil.readBooleans(args, context, argCount, flags);
        if (flagError != null) {
            return flagError;
        }
        double one = 1.0;
        double result = 0.0;
        switch (functionId) {
            case 273:
            case 505:
                {
                    int successes = (int) values[0];
                    int trials = (int) values[1];
                    double probability = values[2];
                    boolean cumulative = flags[0];
                    if (successes >= 0 && successes <= trials && !(probability < 0.0) && !(probability > 1.0)) {
                        try {
                            if (cumulative) {
                                for (; successes >= 0; successes--) {
                                    result += Combinatorics.choose(trials, successes) * Math.pow(probability, successes)
                                            * Math.pow(1.0 - probability, trials - successes);
                                }
                            } else {
                                result = Combinatorics.choose(trials, successes) * Math.pow(probability, successes)
                                        * Math.pow(1.0 - probability, trials - successes);
                            }
                            return new IntNode(result);
                        } catch (Exception e) {
                            // falls through to the error result
                        }
                    }
                    return EvalError.NUM;
                }
            case 280:
                if (!(values[0] < 0.0) && !(values[1] <= 0.0)) {
                    double density = flags[0] ? 1.0 - Math.exp(-values[1] * values[0])
                            : values[1] * Math.exp(-values[1] * values[0]);
                    return new IntNode(density);
                }
                return EvalError.NUM;
            case 286:
            case 521:
                {
                    double value = values[0];
                    double alpha = values[1];
                    double beta = values[2];
                    boolean cumulative = flags[0];
                    if (!(value < 0.0) && !(alpha <= 0.0) && !(beta <= 0.0)) {
                        if (!cumulative) {
                            if (!(value <= 0.0)) {
                                double scaled = value / beta;
                                try {
                                    double exponent;
                                    double numerator;
                                    double denominator;
                                    if (scaled > 1.0) {
                                        double logMax = Math.log(Double.MAX_VALUE);
                                        double logScaled = Math.log(scaled);
                                        exponent = alpha - 1.0;
                                        if (!(logScaled * exponent < logMax) || !(alpha < 171.624376956302)) {
                                            result = Math.exp(exponent * Math.log(scaled) - scaled - Math.log(beta)
                                                    - BetaContinuedFraction.logGamma(alpha));
                                        } else {
                                            numerator = Math.pow(scaled, exponent) * Math.exp(-scaled) / beta;
                                            denominator = StatFunctions.gamma(alpha);
                                            result = numerator / denominator;
                                        }
                                    } else {
                                        exponent = alpha - 1.0;
                                        if (!(alpha < 171.624376956302)) {
                                            numerator = Math.pow(scaled, exponent) * Math.exp(-scaled) / beta;
                                            denominator = Math.exp(BetaContinuedFraction.logGamma(alpha));
                                        } else {
                                            numerator = Math.pow(scaled, exponent) * Math.exp(-scaled) / beta;
                                            denominator = StatFunctions.gamma(alpha);
                                        }
                                        result = numerator / denominator;
                                    }
                                } catch (Exception e) {
                                    // keeps the result computed so far
                                }
                            }
                            return new IntNode(result);
                        }
                        if (value <= 0.0) {
                            return IntNode.ZERO;
                        }
                        try {
                            // The cumulative form is lowerGammaRatio at x / beta; an exception
                            // from it gives NUM.
                            double cumulativeValue = StatFunctions.lowerGammaRatio(alpha, value / beta);
                            return new IntNode(cumulativeValue);
                        } catch (Exception e) {
                            // falls through to the error result
                        }
                    }
                    return EvalError.NUM;
                }
            case 293:
            case 499:
                {
                    if (values[2] <= 0.0) {
                        return EvalError.NUM;
                    }
                    double normal = StatFunctions.normalDistribution(values[0], values[1], values[2], flags[0]);
                    return new IntNode(normal);
                }
            case 300:
            case 531:
                if (!(values[0] < 0.0) && !(values[1] < 0.0)) {
                    if (values[1] == 0.0) {
                        double zeroMean = !flags[0] && values[0] != 0.0 ? 0.0 : one;
                        return new IntNode(zeroMean);
                    }
                    int events = (int) values[0];
                    if (flags[0]) {
                        for (; index <= events; index++) {
                            double exp = Math.exp(-values[1]);
                            double mean = values[1];
                            double k = index;
                            result += Math.pow(mean, k) * exp / StatFunctions.permutations(k, k);
                        }
                        return new IntNode(result);
                    }
                    double exp = Math.exp(-values[1]);
                    double mean = values[1];
                    double k = events;
                    double probability = Math.pow(mean, k) * exp / StatFunctions.permutations(k, k);
                    return new IntNode(probability);
                }
                return EvalError.NUM;
            case 302:
            case 542:
                if (!(values[0] < 0.0) && !(values[1] <= 0.0) && !(values[2] <= 0.0)) {
                    double value = values[0];
                    double shape = values[1];
                    double scale = values[2];
                    boolean cumulative = flags[0];
                    double exp = Math.exp(-Math.pow(value / scale, shape));
                    double weibull;
                    if (cumulative) {
                        weibull = 1.0 - exp;
                    } else {
                        double factor = shape / Math.pow(scale, shape);
                        weibull = Math.pow(value, shape - 1.0) * factor * exp;
                    }
                    return new IntNode(weibull);
                }
                return EvalError.NUM;
            case 500:
                {
                    double normal = StatFunctions.normalDistribution(values[0], 0.0, 1.0, flags[0]);
                    return new IntNode(normal);
                }
            case 507:
                {
                    double value = values[0];
                    double degrees = values[1];
                    boolean cumulative = flags[0];
                    // Degrees of freedom must lie in 1..1e10 and x must be non-negative. The
                    // cumulative result is lowerGammaRatio(df/2, x/2); otherwise the density.
                    if (!(value < 0.0) && !(degrees < 1.0) && !(degrees > 1E10)) {
                        try {
                            double half = degrees * 0.5;
                            double ratio;
                            if (cumulative) {
                                ratio = StatFunctions.lowerGammaRatio(half, value * 0.5);
                            } else if (value == 0.0) {
                                ratio = Math.pow(0.0, half - 1.0) * Math.exp(-half * Math.log(2.0) - BetaContinuedFraction.logGamma(half));
                            } else {
                                ratio = Math.exp((half - 1.0) * Math.log(value) - value * 0.5 - half * Math.log(2.0)
                                        - BetaContinuedFraction.logGamma(half));
                            }
                            return new IntNode(ratio);
                        } catch (Exception e) {
                            // falls through to the error result
                        }
                    }
                    return EvalError.NUM;
                }
            case 516:
                return StatFunctions.fDistribution(values[0], (long) values[1], (long) values[2], flags[0]);
            case 523:
                return StatFunctions.hypergeometric(values[0], values[1], values[2], values[3]);
            case 524:
                if (!(values[0] <= 0.0) && !(values[2] <= 0.0)) {
                    if (flags[0]) {
                        double cdf = StatFunctions.standardNormalCdf((Math.log(values[0]) - values[1]) / values[2]);
                        return new IntNode(cdf);
                    }
                    double density = StatFunctions.normalDistribution(Math.log(values[0]), values[1], values[2], false) / values[0];
                    return new IntNode(density);
                }
                return EvalError.NUM;
            case 528:
                if (!(values[0] < 0.0) && !(values[1] < 0.0) && !(values[2] < 0.0) && !(values[2] > 1.0)) {
                    double failure = 1.0 - values[2];
                    double probability = Math.pow(values[2], values[1]);
                    while (result < values[0]) {
                        double term = values[1] + result;
                        result += 1.0;
                        probability *= term / result * failure;
                    }
                    return new IntNode(probability);
                }
                return EvalError.NUM;
            default:
                return null;
        }
    }

    public static Point4 measureFittedBox(AbstractGraphics gfx, String text, Font2 font, Size2 maxSize,
                                          int hAlignMode, int vAlignMode) {
        MeasureContext measureContext = new MeasureContext(MeasureContext.defaultFlags());
        measureContext.flags |= 0x800;
        measureContext.alignment = alignmentFromCode(hAlignMode);
        measureContext.lineAlignment = alignmentFromCode(vAlignMode);
        Size2 size = gfx.backend.measureInBox(text, font, maxSize, measureContext);
        int width = MathUtil.roundToInt(size.width);
        int height = MathUtil.roundToInt(size.height);
        return new Point4(width, height);
    }

    public static Size2 measureTextIdeal(AbstractGraphics gfx, String text, Font2 font) {
        MeasureContext measureContext = new MeasureContext(MeasureContext.defaultFlags());
        measureContext.flags |= 0x800;
        Size2 size = gfx.backend.measureLimited(text, font, Integer.MAX_VALUE, measureContext);
        int width = MathUtil.roundToInt(size.width);
        int height = MathUtil.roundToInt(size.height);
        return new Size2(width, height);
    }

    /** Width of the widest whitespace-separated word. */
    public static float maxWordWidth(AbstractGraphics gfx, String text, Font2 font, boolean useDefaultFlags) {
        String[] words = new NamedGroupPattern("\\s+", 32).pattern.split(text, -1);
        float maxWidth = 0.0F;
        for (int i = 0; i < words.length; i++) {
            MeasureContext measureContext = useDefaultFlags ? new MeasureContext(MeasureContext.defaultFlags()) : new MeasureContext();
            float width = gfx.measureTextWrapped(words[i], font, Integer.MAX_VALUE, measureContext).width;
            if (width > maxWidth) {
                maxWidth = width;
            }
        }
        return maxWidth;
    }

    public static float maxWordPixels(AbstractGraphics gfx, String text, Font2 font) {
        String[] words = new NamedGroupPattern("\\s+", 32).pattern.split(text, -1);
        float maxWidth = 0.0F;
        for (int i = 0; i < words.length; i++) {
            int width = measureTextPixels(gfx, words[i], font).x;
            if (width > maxWidth) {
                maxWidth = width;
            }
        }
        return maxWidth;
    }

    /** Difference between the plain text size and the trimmed text size. */
    public static Size2 measureTextSlack(AbstractGraphics gfx, String text, Font2 font) {
        Point4 size = measureTextSize(gfx, text, font);
        float unlimited = Integer.MAX_VALUE;
        Size2 trimmed = measureWrappedTextBox(gfx, text, font, new Size2(unlimited, unlimited));
        return new Size2(size.x - trimmed.width, size.y - trimmed.height);
    }

    public static Size2 measureTextSlackAlt(AbstractGraphics gfx, String text, Font2 font) {
        Point4 size = measureTextPixels(gfx, text, font);
        float unlimited = Integer.MAX_VALUE;
        Size2 trimmed = measureWrappedTextBoxAlt(gfx, text, font, new Size2(unlimited, unlimited));
        return new Size2(size.x - trimmed.width, size.y - trimmed.height);
    }

    public static Point4 rotatedFitSize(Size2 size, Size2 maxSize, int angleDeg) {
        double angle = Math.abs(angleDeg % 90) / 180.0 * 3.141592653589793;
        double textWidth = size.width;
        double cosWidth = Math.cos(angle) * textWidth;
        double boxWidth = MathStringHelpers.computeSinScaled(angle, size.height, cosWidth);
        double textWidth2 = size.width;
        double sinWidth = Math.sin(angle) * textWidth2;
        double boxHeight = MathStringHelpers.computeCosScaled(angle, size.height, sinWidth);
        float maxWidth = maxSize.width;
        if (boxWidth > maxWidth) {
            boxHeight = maxWidth * boxHeight / boxWidth;
            boxWidth = maxWidth;
        }
        float maxHeight = maxSize.height;
        if (boxHeight > maxHeight) {
            boxWidth = maxHeight * boxWidth / boxHeight;
            boxHeight = maxHeight;
        }
        return new Point4(MathUtil.roundToInt(boxWidth), MathUtil.roundToInt(boxHeight));
    }

    public static Point4 measureRotatedWrappedFromSize(AbstractGraphics gfx, String text, int angleDeg, Font2 font,
                                                       Point4 size, int hAlignMode, int vAlignMode, int wrapMode) {
        return measureRotatedWrapped(gfx, text, angleDeg, font, new Size2(size.x, size.y), hAlignMode, vAlignMode, wrapMode);
    }

    public static Value sumOperands(Value value, EvalContext context) {
        Value result = value.evaluate(context);
        int type = result.getType();
        if (type != 0) {
            if (type != 4) {
                if (type != 8) {
                    return IntNode.ZERO;
                }
                return IntNode.ONE;
            }
            // A path other than an operator of two references counts as what it stands for.
            if (!(result instanceof BinaryExpr)) {
                Value inner = result.resolve(context);
                return inner == result ? IntNode.ONE : sumOperands(inner, context);
            }
            BinaryExpr binary = (BinaryExpr) result;
            Value first = sumOperands(binary.left, context);
            if (first.getType() == 0) {
                return first;
            }
            double firstValue = ((IntNode) first).value;
            Value second = sumOperands(binary.right, context);
            if (second.getType() == 0) {
                return second;
            }
            return new IntNode(firstValue + ((IntNode) second).value);
        }
        return result;
    }

    public static Point4 measureRotatedWrapped(AbstractGraphics gfx, String text, int angleDeg, Font2 font,
                                               Size2 maxSize, int hAlignMode, int vAlignMode, int wrapMode) {
        String measured = text.endsWith("\n") ? MathStringHelpers.concatTwoStrings(text, " ") : text;
        if (wrapMode == 0) {
            int absAngle = Math.abs(angleDeg);
            if (absAngle != 0) {
                if (absAngle != 90) {
                    return rotatedBoundingBox(gfx.measureTextAtPoint(measured, font, new Point3(0.0F, 0.0F),
                            new MeasureContext(MeasureContext.defaultFlags())), maxSize, Math.abs(angleDeg));
                }
                Point4 size = measureAlignedSize(gfx, measured, font, new Size2((int) maxSize.height, (int) maxSize.width),
                        hAlignMode, vAlignMode);
                return new Point4(size.y, size.x);
            }
            return measureAlignedSize(gfx, measured, font, maxSize, hAlignMode, vAlignMode);
        }
        float totalWidth = 0.0F;
        float maxHeight = 0.0F;
        float columnHeight = 0.0F;
        float columnCount = 0.0F;
        float columnWidth = 0.0F;
        for (int i = 0; i < measured.length(); i++) {
            if (measured.charAt(i) == '\n') {
                Point4 lineSize = measureTextSize(gfx, firstCharOfLine(measured), font);
                float lineWidth = lineSize.x;
                float lineHeight = lineSize.y;
                if (columnHeight == 0.0F) {
                    columnHeight = lineHeight;
                }
                if (columnHeight > maxHeight) {
                    maxHeight = columnHeight;
                }
                totalWidth += lineWidth;
                columnCount += 1.0F;
            } else {
                Size2 idealSize = measureTextIdeal(gfx, Character.toString(measured.charAt(i)), font);
                Point4 pixelSize = measureTextSize(gfx, Character.toString(measured.charAt(i)), font);
                Size2 charSize = new Size2(pixelSize.x, pixelSize.y);
                if (!StatFunctions.isWideChar(measured.charAt(i))
                        && (wrapMode != 2 || StatFunctions.isNarrowChar(measured.charAt(i)))) {
                    charSize.height = idealSize.height * 0.95F;
                } else {
                    charSize = new Size2(charSize.height, idealSize.width);
                }
                float charWidth = charSize.width;
                if (charWidth > columnWidth) {
                    columnWidth = charWidth;
                }
                float charHeight = charSize.height;
                if (columnHeight + charHeight <= maxSize.height) {
                    columnHeight += charHeight;
                    if (columnCount == 0.0F) {
                        maxHeight += charHeight;
                    }
                    if (i == measured.length() - 1) {
                        float lastHeight = charSize.height;
                        if (columnHeight > maxHeight) {
                            maxHeight = columnHeight;
                        }
                        totalWidth += columnWidth;
                    }
                    continue;
                }
                if (columnHeight > maxHeight) {
                    maxHeight = columnHeight;
                }
                totalWidth += columnWidth;
                columnCount += 1.0F;
                // Retry the character in the next column unless it alone is taller than the box
                if (columnHeight != 0.0F) {
                    i--;
                }
            }
            columnHeight = 0.0F;
            columnWidth = 0.0F;
        }
        return new Point4(MathUtil.roundToInt(totalWidth), MathUtil.roundToInt(maxHeight));
    }

    /**
     * Measures rotated text; angle 255 means stacked characters. The border width
     * is added to the height when a border is given.
     */
    public static Point4 measureRotatedWithBorder(AbstractGraphics gfx, String text, int angleDeg, Font2 font,
                                                  Size2 maxSize, int hAlignMode, int vAlignMode, ChartTitle borderSpec) {
        int absAngle = Math.abs(angleDeg);
        if (absAngle != 0) {
            if (absAngle != 90) {
                if (absAngle != 255) {
                    Point3 origin = new Point3(0.0F, 0.0F);
                    MeasureContext measureContext = new MeasureContext(MeasureContext.defaultFlags());
                    Size2 size = gfx.backend.measureAtPoint(text, font, origin, measureContext);
                    if (borderSpec != null) {
                        size.height += (float) (borderSpec.getWidth() * 2);
                    }
                    return rotatedFitSize(size, maxSize, Math.abs(angleDeg));
                }
                Point4 cell = measureTextPixels(gfx, "H", font);
                float maxWidth = maxSize.width;
                int cellWidth = cell.x;
                if (!(maxWidth < cellWidth)) {
                    float maxHeight = maxSize.height;
                    int cellHeight = cell.y;
                    if (!(maxHeight < cellHeight)) {
                        int rows = (int) (maxHeight / cellHeight);
                        int columns = (int) (maxWidth / cellWidth);
                        int neededColumns = (int) Math.ceil((float) text.length() / rows);
                        int height;
                        int width;
                        if (rows >= text.length()) {
                            height = text.length() * cell.y;
                            width = cell.x;
                        } else {
                            width = neededColumns <= columns ? cell.x * neededColumns : cell.x * columns;
                            height = cell.y * rows;
                        }
                        return new Point4(width, height);
                    }
                }
                return new Point4(0, 0);
            }
            Point4 point = measureAlignedSizeWrapped(gfx, text, font, new Size2((int) maxSize.height, (int) maxSize.width),
                    hAlignMode, vAlignMode);
            if (borderSpec != null) {
                int height = point.y;
                point.y = borderSpec.getWidth() * 2 + height;
            }
            return new Point4(point.y, point.x);
        }
        Point4 point = measureAlignedSizeWrapped(gfx, text, font, maxSize, hAlignMode, vAlignMode);
        if (borderSpec != null) {
            int height = point.y;
            point.y = borderSpec.getWidth() * 2 + height;
        }
        return point;
    }

    public static Point4 measureTextPixels(AbstractGraphics gfx, String text, Font2 font) {
        Size2 size = gfx.backend.measureString(text, font);
        int width = MathUtil.roundToInt(size.width);
        int height = MathUtil.roundToInt(size.height);
        return new Point4(width, height);
    }

    public static Point4 measureAlignedSizeWrapped(AbstractGraphics gfx, String text, Font2 font, Size2 maxSize,
                                                   int hAlignMode, int vAlignMode) {
        MeasureContext measureContext = new MeasureContext();
        measureContext.alignment = alignmentCode(hAlignMode);
        measureContext.lineAlignment = alignmentCode(vAlignMode);
        measureContext.flags |= 0x800;
        Size2 size = gfx.backend.measureInBox(text, font, maxSize, measureContext);
        int width = MathUtil.roundToInt(size.width);
        int height = MathUtil.roundToInt(size.height);
        return new Point4(width, height);
    }

    public static Size2 measureWrappedTextBoxAlt(AbstractGraphics gfx, String text, Font2 font, Size2 maxSize) {
        String measured = text;
        Size2 bounds = new Size2(maxSize.width, maxSize.height);
        int lineHeight = MathUtil.roundToInt(gfx.backend.getLineHeight(font));
        if (text != null && text.length() != 0) {
            NamedGroupPattern newlinePattern = new NamedGroupPattern("\\n", 32);
            NamedGroupPattern blankPattern = new NamedGroupPattern("^\\s{1,}$", 32);
            if (!blankPattern.pattern.matcher(text).find()) {
                String lastChar = text.substring(text.length() - 1);
                if (blankPattern.pattern.matcher(lastChar).find()) {
                    measured = MathStringHelpers.concatTwoStrings(text, "|");
                }
            }
            if (!newlinePattern.pattern.matcher(measured).find() && blankPattern.pattern.matcher(measured).find()) {
                Size2 blankSize = gfx.measureTextAtPoint(measured, font, new Point3(0.0F, 0.0F), new MeasureContext(2048));
                float blankHeight = blankSize.height;
                float lineHeightF = lineHeight;
                if (blankHeight > 1.5F * lineHeightF) {
                    return blankSize;
                }
                // Measure whitespace by padding it with visible characters on both sides
                String padded = MathStringHelpers.concatThreeStrings("aaaaaaaaaa", measured, "aaaaaaaaaa");
                Size2 unlimited = new Size2(2.1474836E09F, 2.1474836E09F);
                Size2 paddingSize = measureWrappedTextBoxAlt(gfx, "aaaaaaaaaa", font, unlimited);
                float blankWidth = measureWrappedTextBoxAlt(gfx, padded, font, unlimited).width - paddingSize.width * 2.0F;
                float resultWidth = !(blankWidth > 0.0F) ? lineHeightF / 5.0F : blankWidth;
                return new Size2(resultWidth, blankSize.height);
            }
            MeasureContext measureContext = new MeasureContext(MeasureContext.defaultFlags());
            measureContext.flags |= 0x800;
            Size2 textSize = gfx.measureTextBounds(measured, font, bounds, measureContext);
            float textHeight = textSize.height;
            float lineHeightF = lineHeight;
            boolean padded;
            if (textHeight < 1.5F * lineHeightF) {
                measured = MathStringHelpers.concatTwoStrings(measured, "|");
                bounds.width += lineHeightF;
                textSize = gfx.measureTextBounds(measured, font, bounds, measureContext);
                padded = true;
            } else {
                padded = false;
            }
            int pixelHeight = MathUtil.roundToInt(textSize.height);
            if (pixelHeight >= 1) {
                float rawWidth = textSize.width;
                if (!(rawWidth < 1.0F)) {
                    int column = (int) (rawWidth * 0.1);
                    if (column < 10) {
                        column = 10;
                    }
                    BitmapBuffer bitmap = new BitmapBuffer(column, pixelHeight, 2498570);
                    BitmapGraphics bitmapGraphics = BitmapGraphics.create(bitmap);
                    float trimmedWidth = MathUtil.roundToInt(textSize.width);
                    scan: {
                        if (!padded) {
                            bitmapGraphics.setColor(Color2.white());
                            bitmapGraphics.drawTextRows(measured, font, DefaultSettingsHolder.defaultSettings,
                                    column - trimmedWidth, 0.0F, trimmedWidth, pixelHeight, measureContext);
                            int row;
                            do {
                                if (--column < 0) {
                                    break scan;
                                }
                                trimmedWidth -= 1.0F;
                                for (row = 0; row < pixelHeight && (bitmap.getPixel(column, row).getValue() & 0xff) == 255; row++) {}
                            } while (row >= pixelHeight);
                            trimmedWidth += 1.0F;
                        } else {
                            bitmapGraphics.setColor(Color2.white());
                            bitmapGraphics.drawTextLine(measured, font, DefaultSettingsHolder.defaultSettings,
                                    column - trimmedWidth, 0.0F, measureContext);
                            while (--column >= 0) {
                                trimmedWidth -= 1.0F;
                                if ((bitmap.getPixel(column, lineHeight / 2).getValue() & 0xff) != 255) {
                                    break;
                                }
                            }
                        }
                    }
                    bitmap.dispose();
                    bitmapGraphics.dispose();
                    float resultWidth = trimmedWidth < 0.0F ? textSize.width : trimmedWidth;
                    return new Size2(resultWidth, pixelHeight);
                }
            }
            return textSize;
        }
        return new Size2(0.0F, lineHeight);
    }

    /** TBILLEQ (438), TBILLPRICE (439) and TBILLYIELD (440). */
    public static Value evaluateDateFinance(int functionId, Value[] args, EvalContext context) {
        for (int i = 0; i < 3; i++) {
            if (args[i].getType() == 10) {
                return EvalError.NA;
            }
        }
        CalendarDate[] dates = new CalendarDate[2];
        EvalError error = CanvasUtil.collectDates(args, context, 0, dates);
        if (error != null) {
            return error;
        }
        double[] values = new double[1];
        EvalError numberError = FormulaUtil.readNumbers(args, context, 2, values, 7);
        if (numberError != null) {
            return numberError;
        }
        if (!(values[0] <= 0.0) && !DateChecks.isInvalidRange(dates[0], dates[1]) && dates[0].getYear() <= 9998
                && (dates[0].plusYears(1).compareWith(dates[1]) < 0 ? 1 : 0) == 0) {
            switch (functionId) {
                case 438:
                    {
                        CalendarDate settlement = dates[0];
                        CalendarDate maturity = dates[1];
                        double discount = values[0];
                        double days = StatFunctions.daysBetween(settlement, maturity);
                        double yearDays = 365.0;
                        double result;
                        if (days > 182.0) {
                            double price = (100.0 - discount * 100.0 * days / 360.0) / 100.0;
                            if (days == 366.0) {
                                yearDays = 366.0;
                            }
                            double fraction = days / yearDays;
                            double fractionSq = Math.pow(fraction, 2.0);
                            double term = days * 2.0 / yearDays - 1.0;
                            result = (Math.sqrt(fractionSq - (1.0 - 1.0 / price) * term) - fraction) * 2.0 / term;
                        } else {
                            result = 365.0 * discount / (360.0 - discount * days);
                        }
                        return new IntNode(result);
                    }
                case 439:
                    {
                        CalendarDate settlement = dates[0];
                        CalendarDate maturity = dates[1];
                        double discount = values[0];
                        double price = (1.0 - StatFunctions.daysBetween(settlement, maturity) * discount / 360.0) * 100.0;
                        return new IntNode(price);
                    }
                case 440:
                    {
                        CalendarDate settlement = dates[0];
                        CalendarDate maturity = dates[1];
                        double price = values[0];
                        double yield = (100.0 - price) / price * 360.0 / StatFunctions.daysBetween(settlement, maturity);
                        return new IntNode(yield);
                    }
                default:
                    return null;
            }
        }
        return EvalError.NUM;
    }

    public static Value evaluateText(int functionId, Value[] args, EvalContext context, int argCount) {
        String[] texts = new String[argCount];
        int index = 0;
        EvalError error = FormulaUtil.readStrings(args, context, 0, texts);
        if (error != null) {
            return error;
        }
        if (functionId != 32) {
            char[] converted = null;
            if (functionId != 121) {
                if (functionId != 162) {
                    if (functionId != 211) {
                        if (functionId != 385) {
                            if (functionId != 117) {
                                if (functionId != 118) {
                                    if (functionId != 214) {
                                        if (functionId != 215) {
                                            if (functionId != 392) {
                                                if (functionId != 393) {
                                                    switch (functionId) {
                                                        case 112:
                                                            {
                                                                String text = texts[0].toLowerCase();
                                                                return new StringValue(text);
                                                            }
                                                        case 113:
                                                            {
                                                                String text = texts[0].toUpperCase();
                                                                return new StringValue(text);
                                                            }
                                                        case 114:
                                                            {
                                                                char[] chars = texts[0].toCharArray();
                                                                boolean afterLetter = false;
                                                                for (int i = 0; i < chars.length; i++) {
                                                                    char c = chars[i];
                                                                    if (Character.isLetter(c)) {
                                                                        if (Character.isUpperCase(c)) {
                                                                            if (afterLetter) {
                                                                                chars[i] = Character.toLowerCase(c);
                                                                            } else {
                                                                                chars[i] = c;
                                                                            }
                                                                        } else if (Character.isLowerCase(c)) {
                                                                            if (afterLetter) {
                                                                                chars[i] = c;
                                                                            } else {
                                                                                chars[i] = Character.toUpperCase(c);
                                                                            }
                                                                        }
                                                                        afterLetter = true;
                                                                    } else {
                                                                        afterLetter = false;
                                                                    }
                                                                }
                                                                String text = new String(chars);
                                                                return new StringValue(text);
                                                            }
                                                        default:
                                                            return null;
                                                    }
                                                }
                                                String text = texts[0];
                                                if (text.length() == 0) {
                                                    return IntNode.ZERO;
                                                }
                                                String digits = NumberBaseConverter.normalizeBinary(text);
                                                if (digits == null) {
                                                    return EvalError.NUM;
                                                }
                                                double value = DoubleParser.parseDoubleDefault(NumberBaseConverter.convertBase(digits, 2, 10));
                                                return new IntNode(value);
                                            }
                                            String text = texts[0];
                                            if (text.length() == 0) {
                                                return IntNode.ZERO;
                                            }
                                            String digits = NumberBaseConverter.normalizeOctal(text);
                                            if (digits == null) {
                                                return EvalError.NUM;
                                            }
                                            double value = DoubleParser.parseDoubleDefault(NumberBaseConverter.convertBase(digits, 8, 10));
                                            return new IntNode(value);
                                        }
                                        if (context.settings.byteMode) {
                                            String text = texts[0];
                                            for (; index < text.length(); index++) {
                                                if (text.charAt(index) > '\ufee0') {
                                                    if (converted == null) {
                                                        converted = text.toCharArray();
                                                    }
                                                    converted[index] -= 65248;
                                                }
                                            }
                                            String result = converted != null ? new String(converted) : text;
                                            return new StringValue(result);
                                        }
                                        String text = texts[0];
                                        return new StringValue(text);
                                    }
                                    if (context.settings.byteMode) {
                                        String text = Normalizer.normalize(texts[0], Normalizer.Form.NFKC);
                                        return new StringValue(text);
                                    }
                                    String text = texts[0];
                                    return new StringValue(text);
                                }
                                String text = texts[0];
                                trim: {
                                    if (!text.equals("")) {
                                        char[] chars;
                                        int readPos;
                                        int writePos;
                                        boolean pendingSpace;
                                        if (text.charAt(0) == ' ') {
                                            chars = text.toCharArray();
                                            int scan = 1;
                                            while (true) {
                                                if (scan >= chars.length) {
                                                    text = "";
                                                    break trim;
                                                }
                                                if (chars[scan] != ' ') {
                                                    chars[0] = chars[scan];
                                                    readPos = scan + 1;
                                                    writePos = 1;
                                                    pendingSpace = false;
                                                    break;
                                                }
                                                scan++;
                                            }
                                        } else {
                                            if (MathStringHelpers.charAtFromStart(text, 1) == ' ') {
                                                chars = text.toCharArray();
                                                int scan = 1;
                                                while (true) {
                                                    readPos = scan + 1;
                                                    if (chars[scan] == ' ') {
                                                        break;
                                                    }
                                                    scan = readPos;
                                                }
                                                writePos = readPos - 1;
                                            } else {
                                                // With no leading space and no space at index 1,
                                                // compaction starts at the first double space,
                                                // dropping both spaces and keeping one pending. Text
                                                // with no double space loses only a single trailing
                                                // space, if it has one.
                                                writePos = text.indexOf("  ");
                                                if (writePos < 0) {
                                                    if (!text.endsWith(" ")) {
                                                        break trim;
                                                    }
                                                    writePos = text.length() - 1;
                                                }
                                                chars = text.toCharArray();
                                                readPos = writePos + 2;
                                            }
                                            pendingSpace = true;
                                        }
                                        for (; readPos < chars.length; readPos++) {
                                            if (chars[readPos] == ' ') {
                                                pendingSpace = true;
                                            } else {
                                                if (pendingSpace) {
                                                    chars[writePos] = ' ';
                                                    writePos++;
                                                    pendingSpace = false;
                                                }
                                                int next = writePos + 1;
                                                chars[writePos] = chars[readPos];
                                                writePos = next;
                                            }
                                        }
                                        if (writePos < chars.length) {
                                            text = new String(chars, 0, writePos);
                                        }
                                    }
                                }
                                return new StringValue(text);
                            }
                            return texts[0].equals(texts[1]) ? BooleanValue2.TRUE : BooleanValue2.FALSE;
                        }
                        String text = texts[0];
                        if (text.length() == 0) {
                            return IntNode.ZERO;
                        }
                        String digits = NumberBaseConverter.normalizeHex(text);
                        if (digits == null) {
                            return EvalError.NUM;
                        }
                        double value = DoubleParser.parseDoubleDefault(NumberBaseConverter.convertBase(digits, 16, 10));
                        return new IntNode(value);
                    }
                    EvalScope settings = context.settings;
                    if (settings.byteMode) {
                        Charset2 codec = settings.charset;
                        if (codec != null) {
                            double length = MathStringHelpers.encodeStringBytes(codec, texts[0]).length;
                            return new IntNode(length);
                        }
                    }
                    double length = texts[0].length();
                    return new IntNode(length);
                }
                String text = texts[0];
                char[] chars = text.toCharArray();
                boolean removed = false;
                int writePos = 0;
                for (int i = 0; i < chars.length; i++) {
                    char c;
                    if (chars[i] > '\u001f' && (c = chars[i]) != '\u007f' && c != '\u0081' && c != '\u008d'
                            && c != '\u009d' && c != '\u008f' && c != '\u0090') {
                        if (removed) {
                            chars[writePos] = chars[i];
                        }
                        writePos++;
                    } else {
                        removed = true;
                    }
                }
                String result = removed ? new String(chars, 0, writePos) : text;
                return new StringValue(result);
            }
            if (texts[0].length() < 1) {
                return EvalError.VALUE;
            }
            Charset2 codec = context.settings.charset;
            if (codec == null) {
                double code = texts[0].charAt(0);
                return new IntNode(code);
            }
            char[] single = {texts[0].charAt(0)};
            CharBuffer buffer = CharBuffer.wrap(single);
            byte[] bytes = codec.toBytes(codec.getCharset().encode(buffer));
            if (bytes.length > 1) {
                byte first = bytes[0];
                bytes[0] = bytes[1];
                bytes[1] = first;
            }
            int code = bytes.length < 2 ? bytes[0] & 0xff : ByteUtil2.readLittleEndianShort(bytes, 0) & 0xffff;
            return new IntNode(code);
        }
        double length = texts[0].length();
        return new IntNode(length);
    }

    public static Value evaluateMath(int functionId, Value[] args, EvalContext context, int argFlags, int argCount) {
        double[] values = new double[argCount];
        int negative = 0;
        EvalError error = FormulaUtil.readNumbers(args, context, 0, values, argFlags);
        if (error != null) {
            return error;
        }
        double count = 0.0;
        if (functionId != 65) {
            double product = 1.0;
            if (functionId != 66) {
                if (functionId != 142) {
                    if (functionId == 143) {
                        if (!(values[3] <= 0.0) && !(values[2] < values[3])) {
                            double spread = values[0] - values[1];
                            double weighted = (values[2] - values[3] + 1.0) * spread * 2.0;
                            double life = values[2];
                            double result = weighted / ((values[2] + 1.0) * life);
                            return new IntNode(result);
                        }
                        return EvalError.NUM;
                    }
                    if (functionId == 212) {
                        if (values[1] <= -309.0) {
                            return EvalError.NUM;
                        }
                        double rounded = ByteUtil2.roundDirectional(values[0], (int) values[1], true);
                        return new IntNode(rounded);
                    }
                    if (functionId == 213) {
                        double rounded = ByteUtil2.roundDirectional(values[0], (int) values[1], false);
                        return new IntNode(rounded);
                    }
                    standardize:
                    switch (functionId) {
                        case 15:
                            {
                                double sin = Math.sin(values[0]);
                                return new IntNode(sin);
                            }
                        case 16:
                            {
                                double cos = Math.cos(values[0]);
                                return new IntNode(cos);
                            }
                        case 17:
                            {
                                double tan = Math.tan(values[0]);
                                if (Double.isInfinite(tan)) {
                                    return EvalError.NUM;
                                }
                                return new IntNode(tan);
                            }
                        case 18:
                            {
                                double atan = Math.atan(values[0]);
                                return new IntNode(atan);
                            }
                        default:
                            {
                                if (functionId != 342) {
                                    if (functionId != 343) {
                                        normInverse:
                                        {
                                            if (functionId != 501) {
                                                if (functionId != 502) {
                                                    if (functionId == 535) {
                                                        return StatFunctions.tDistribution(values[0], values[1], 2);
                                                    }
                                                    if (functionId == 536) {
                                                        return StatFunctions.tDistribution(values[0], values[1], 1);
                                                    }
                                                    standardInverse:
                                                    switch (functionId) {
                                                        case 20:
                                                            {
                                                                if (values[0] < 0.0) {
                                                                    return EvalError.NUM;
                                                                }
                                                                double sqrt = Math.sqrt(values[0]);
                                                                return new IntNode(sqrt);
                                                            }
                                                        case 21:
                                                            {
                                                                double exp = Math.exp(values[0]);
                                                                if (Double.isInfinite(exp)) {
                                                                    return EvalError.NUM;
                                                                }
                                                                return new IntNode(exp);
                                                            }
                                                        case 22:
                                                            {
                                                                if (values[0] <= 0.0) {
                                                                    return EvalError.NUM;
                                                                }
                                                                double log = Math.log(values[0]);
                                                                return new IntNode(log);
                                                            }
                                                        case 23:
                                                            {
                                                                if (values[0] <= 0.0) {
                                                                    return EvalError.NUM;
                                                                }
                                                                double log10 = Math.log10(values[0]);
                                                                return new IntNode(log10);
                                                            }
                                                        case 24:
                                                            {
                                                                double abs = Math.abs(values[0]);
                                                                return new IntNode(abs);
                                                            }
                                                        case 25:
                                                            {
                                                                double floor = Math.floor(values[0]);
                                                                return new IntNode(floor);
                                                            }
                                                        case 26:
                                                            if (values[0] < 0.0) {
                                                                return new IntNode(-1.0);
                                                            }
                                                            if (values[0] > 0.0) {
                                                                return new IntNode(1.0);
                                                            }
                                                            return new IntNode(0.0);
                                                        case 27:
                                                            {
                                                                double rounded = ByteUtil2.roundSignificant(FloatFix.approximate(values[0]), (int) values[1], (byte) 0);
                                                                return new IntNode(rounded);
                                                            }
                                                        default:
                                                            confidence:
                                                            {
                                                                switch (functionId) {
                                                                    case 39:
                                                                        {
                                                                            if (Math.abs(values[1]) < Double.MIN_VALUE) {
                                                                                return EvalError.DIV0;
                                                                            }
                                                                            if (Math.abs(values[0]) < Double.MIN_VALUE) {
                                                                                return new IntNode(0.0);
                                                                            }
                                                                            double remainder = values[0] % values[1];
                                                                            double modulo = remainder != 0.0 && Math.signum(values[0])
                                                                                    != Math.signum(values[1]) ? remainder + values[1] : remainder;
                                                                            return new IntNode(modulo);
                                                                        }
                                                                    case 111:
                                                                        {
                                                                            int code = (int) values[0];
                                                                            if (code >= 1 && code <= 65535) {
                                                                                if (context.settings.charset == null) {
                                                                                    if (code > 255) {
                                                                                        return EvalError.VALUE;
                                                                                    }
                                                                                    String text = Character.toString((char) code);
                                                                                    return new StringValue(text);
                                                                                }
                                                                                byte[] bytes;
                                                                                if (code < 256) {
                                                                                    bytes = new byte[]{(byte) code};
                                                                                } else {
                                                                                    if (code < 33025) {
                                                                                        return EvalError.VALUE;
                                                                                    }
                                                                                    bytes = new byte[]{(byte) (code >> 8),
                                                                                            (byte) (code & 0xff)};
                                                                                }
                                                                                String text = context.settings.charset.decode(bytes).substring(0, 1);
                                                                                return new StringValue(text);
                                                                            }
                                                                            return EvalError.VALUE;
                                                                        }
                                                                    case 184:
                                                                        {
                                                                            if (values[0] < 0.0) {
                                                                                return EvalError.NUM;
                                                                            }
                                                                            double factorial = Factorials.factorial((int) values[0]);
                                                                            return new IntNode(factorial);
                                                                        }
                                                                    case 271:
                                                                        {
                                                                            if (values[0] <= 0.0) {
                                                                                return EvalError.NUM;
                                                                            }
                                                                            double logGamma = BetaContinuedFraction.logGamma(values[0]);
                                                                            return new IntNode(logGamma);
                                                                        }
                                                                    case 301:
                                                                        return StatFunctions.tDistribution(values[0], values[1], (int) values[2]);
                                                                    case 332:
                                                                    case 538:
                                                                        return StatFunctions.tInverse(values[0], (long) values[1]);
                                                                    case 337:
                                                                        {
                                                                            if (Math.abs(values[0]) < Double.MIN_VALUE) {
                                                                                if (values[1] < 0.0) {
                                                                                    return EvalError.DIV0;
                                                                                }
                                                                                if (values[1] > 0.0) {
                                                                                    return new IntNode(0.0);
                                                                                }
                                                                                return EvalError.NUM;
                                                                            }
                                                                            if (values[0] < 0.0) {
                                                                                if (Math.abs(values[1]) < Double.MIN_VALUE) {
                                                                                    return IntNode.ONE;
                                                                                }
                                                                                if (Math.abs(values[1]) < 1.0) {
                                                                                    // Odd roots of negative numbers
                                                                                    if (1.0 / values[1] % 2.0 != 0.0) {
                                                                                        double root = -Math.pow(-values[0], values[1]);
                                                                                        if (Double.isNaN(root)) {
                                                                                            return EvalError.NUM;
                                                                                        }
                                                                                        return new IntNode(root);
                                                                                    }
                                                                                    return EvalError.NUM;
                                                                                }
                                                                            }
                                                                            double pow = Math.pow(values[0], values[1]);
                                                                            if (Double.isNaN(pow)) {
                                                                                return EvalError.NUM;
                                                                            }
                                                                            return new IntNode(pow);
                                                                        }
                                                                    case 350:
                                                                        {
                                                                            if (values[2] == 0.0) {
                                                                                return EvalError.DIV0;
                                                                            }
                                                                            double scaled = values[0] * values[3];
                                                                            double result = (values[1] / values[2] - 1.0) * scaled;
                                                                            return new IntNode(result);
                                                                        }
                                                                    case 464:
                                                                        {
                                                                            if (values[0] > values[1]) {
                                                                                return EvalError.NUM;
                                                                            }
                                                                            int low = (int) Math.ceil(values[0]);
                                                                            if (low == (int) Math.ceil(values[1])) {
                                                                                return new IntNode(low);
                                                                            }
                                                                            EvalScope settings = context.settings;
                                                                            if (settings.random == null) {
                                                                                settings.random = new Random();
                                                                            }
                                                                            int high = (int) values[1];
                                                                            double random = settings.random.nextInt(high - low + 1) + low;
                                                                            return new IntNode(random);
                                                                        }
                                                                    case 508:
                                                                        return StatFunctions.chiDistribution(values[0], (long) values[1]);
                                                                    case 510:
                                                                        return StatFunctions.chiInverse(values[0], (long) values[1]);
                                                                    case 512:
                                                                        break confidence;
                                                                    case 517:
                                                                        return StatFunctions.fDistribution(values[0], (long) values[1], (long) values[2], true);
                                                                    case 519:
                                                                        return StatFunctions.fInverse(values[0], (long) values[1], (long) values[2]);
                                                                    case 522:
                                                                        break;
                                                                    default:
                                                                        switch (functionId) {
                                                                            case 294:
                                                                                {
                                                                                    double cdf = StatFunctions.standardNormalCdf(values[0]);
                                                                                    return new IntNode(cdf);
                                                                                }
                                                                            case 295:
                                                                                break normInverse;
                                                                            case 296:
                                                                                break standardInverse;
                                                                            case 297:
                                                                                break standardize;
                                                                            case 298:
                                                                                {
                                                                                    double value = values[0];
                                                                                    if (value < 0.0) {
                                                                                        negative = 1;
                                                                                    }
                                                                                    double ceil = Math.ceil(Math.abs(value));
                                                                                    if (ceil % 2.0 <= 1e-14) {
                                                                                        double odd = negative != 0 ? -ceil - 1.0 : ceil + 1.0;
                                                                                        return new IntNode(odd);
                                                                                    }
                                                                                    double odd = negative != 0 ? -ceil : ceil;
                                                                                    return new IntNode(odd);
                                                                                }
                                                                            case 299:
                                                                                if (!(values[0] < 0.0) && !(values[1] < 0.0) && !(values[0] < values[1])) {
                                                                                    double permutations = StatFunctions.permutations(values[0], values[1]);
                                                                                    return new IntNode(permutations);
                                                                                }
                                                                                return EvalError.NUM;
                                                                            default:
                                                                                switch (functionId) {
                                                                                    case 415:
                                                                                        if (values[0] < 0.0) {
                                                                                            return EvalError.NUM;
                                                                                        }
                                                                                        for (int factor = (int) values[0]; factor > 1; factor -= 2) {
                                                                                            product *= (double) factor;
                                                                                        }
                                                                                        return new IntNode(product);
                                                                                    case 416:
                                                                                        {
                                                                                            if (values[0] < 0.0) {
                                                                                                return EvalError.NUM;
                                                                                            }
                                                                                            double sqrt = Math.sqrt(values[0] * 3.141592653589793);
                                                                                            return new IntNode(sqrt);
                                                                                        }
                                                                                    case 417:
                                                                                        {
                                                                                            if (values[1] == 0.0) {
                                                                                                return EvalError.DIV0;
                                                                                            }
                                                                                            double quotient = (int) (values[0] / values[1]);
                                                                                            return new IntNode(quotient);
                                                                                        }
                                                                                    default:
                                                                                        switch (functionId) {
                                                                                            case 420:
                                                                                                return (int) values[0] % 2 == 0 ? BooleanValue2.TRUE : BooleanValue2.FALSE;
                                                                                            case 421:
                                                                                                return (int) values[0] % 2 != 0 ? BooleanValue2.TRUE : BooleanValue2.FALSE;
                                                                                            case 422:
                                                                                                if (values[0] != 0.0 && values[1] != 0.0) {
                                                                                                    if (Math.signum(values[0]) != Math.signum(values[1])) {
                                                                                                        return EvalError.NUM;
                                                                                                    }
                                                                                                    double multiple = values[1] * (int) (values[0] / values[1] + 0.5);
                                                                                                    return new IntNode(multiple);
                                                                                                }
                                                                                                return new IntNode(0.0);
                                                                                            default:
                                                                                                switch (functionId) {
                                                                                                    case 424:
                                                                                                        {
                                                                                                            if (values[0] < 0.0) {
                                                                                                                return EvalError.NUM;
                                                                                                            }
                                                                                                            double complement = 1.0 - NumberBaseConverter.erf(values[0]);
                                                                                                            return new IntNode(complement);
                                                                                                        }
                                                                                                    case 425:
                                                                                                        {
                                                                                                            if (values[1] < 0.0) {
                                                                                                                return EvalError.NUM;
                                                                                                            }
                                                                                                            double bessel = NumberBaseConverter.besselI(values[0], (int) values[1]);
                                                                                                            return new IntNode(bessel);
                                                                                                        }
                                                                                                    case 426:
                                                                                                        {
                                                                                                            if (values[1] < 0.0) {
                                                                                                                return EvalError.NUM;
                                                                                                            }
                                                                                                            double bessel = NumberBaseConverter.besselJ(values[0], (int) values[1]);
                                                                                                            return new IntNode(bessel);
                                                                                                        }
                                                                                                    case 427:
                                                                                                        {
                                                                                                            if (values[1] < 0.0) {
                                                                                                                return EvalError.NUM;
                                                                                                            }
                                                                                                            double bessel = NumberBaseConverter.besselK(values[0], (int) values[1]);
                                                                                                            return new IntNode(bessel);
                                                                                                        }
                                                                                                    case 428:
                                                                                                        {
                                                                                                            if (values[1] < 0.0) {
                                                                                                                return EvalError.NUM;
                                                                                                            }
                                                                                                            double bessel = NumberBaseConverter.besselY(values[0], (int) values[1]);
                                                                                                            return new IntNode(bessel);
                                                                                                        }
                                                                                                    default:
                                                                                                        switch (functionId) {
                                                                                                            case 443:
                                                                                                                {
                                                                                                                    if (values[1] < 0.0) {
                                                                                                                        return EvalError.NUM;
                                                                                                                    }
                                                                                                                    int divisor = (int) values[1];
                                                                                                                    if (divisor == 0) {
                                                                                                                        return EvalError.DIV0;
                                                                                                                    }
                                                                                                                    double whole = (int) values[0];
                                                                                                                    double fraction = values[0] % 1.0;
                                                                                                                    double divisorValue = divisor;
                                                                                                                    double result = Math.pow(10.0,
                                                                                                                            (int) Math.floor(Math.log10(divisorValue)) + 1.0)
                                                                                                                            * (fraction / divisorValue) + whole;
                                                                                                                    return new IntNode(result);
                                                                                                                }
                                                                                                            case 444:
                                                                                                                {
                                                                                                                    if (values[1] < 0.0) {
                                                                                                                        return EvalError.NUM;
                                                                                                                    }
                                                                                                                    int divisor = (int) values[1];
                                                                                                                    if (divisor == 0) {
                                                                                                                        return EvalError.DIV0;
                                                                                                                    }
                                                                                                                    double whole = (int) values[0];
                                                                                                                    double fraction = values[0] % 1.0;
                                                                                                                    double divisorValue = divisor;
                                                                                                                    double result = fraction * divisorValue / Math.pow(10.0,
                                                                                                                            (int) Math.floor(Math.log10(divisorValue)) + 1.0)
                                                                                                                            + whole;
                                                                                                                    return new IntNode(result);
                                                                                                                }
                                                                                                            case 445:
                                                                                                                if (!(values[0] <= 0.0) && !(values[1] < 1.0)) {
                                                                                                                    int periods = (int) values[1];
                                                                                                                    double base = values[0] + 1.0;
                                                                                                                    double periodsValue = periods;
                                                                                                                    double rate = (Math.pow(base, 1.0 / periodsValue) - 1.0) * periodsValue;
                                                                                                                    return new IntNode(rate);
                                                                                                                }
                                                                                                                return EvalError.NUM;
                                                                                                            case 446:
                                                                                                                if (!(values[0] <= 0.0) && !(values[1] < 1.0)) {
                                                                                                                    int periods = (int) values[1];
                                                                                                                    double nominal = values[0];
                                                                                                                    double periodsValue = periods;
                                                                                                                    double rate = Math.pow(nominal / periodsValue + 1.0, periodsValue) - 1.0;
                                                                                                                    return new IntNode(rate);
                                                                                                                }
                                                                                                                return EvalError.NUM;
                                                                                                            default:
                                                                                                                switch (functionId) {
                                                                                                                    case 97:
                                                                                                                        {
                                                                                                                            if (values[0] == 0.0 && values[1] == 0.0) {
                                                                                                                                return EvalError.DIV0;
                                                                                                                            }
                                                                                                                            double atan2 = Math.atan2(values[1], values[0]);
                                                                                                                            return new IntNode(atan2);
                                                                                                                        }
                                                                                                                    case 98:
                                                                                                                        if (!(values[0] > 1.0) && !(values[0] < -1.0)) {
                                                                                                                            double asin = Math.asin(values[0]);
                                                                                                                            return new IntNode(asin);
                                                                                                                        }
                                                                                                                        return EvalError.NUM;
                                                                                                                    case 99:
                                                                                                                        if (!(values[0] > 1.0) && !(values[0] < -1.0)) {
                                                                                                                            double acos = Math.acos(values[0]);
                                                                                                                            return new IntNode(acos);
                                                                                                                        }
                                                                                                                        return EvalError.NUM;
                                                                                                                    case 100:
                                                                                                                        {
                                                                                                                            int choice = (int) values[0];
                                                                                                                            if (choice >= 1 && choice <= 255 && choice < args.length) {
                                                                                                                                return args[choice];
                                                                                                                            }
                                                                                                                            return EvalError.VALUE;
                                                                                                                        }
                                                                                                                    default:
                                                                                                                        fisher:
                                                                                                                        switch (functionId) {
                                                                                                                            case 229:
                                                                                                                                {
                                                                                                                                    double sinh = Math.sinh(values[0]);
                                                                                                                                    return new IntNode(sinh);
                                                                                                                                }
                                                                                                                            case 230:
                                                                                                                                {
                                                                                                                                    double cosh = Math.cosh(values[0]);
                                                                                                                                    return new IntNode(cosh);
                                                                                                                                }
                                                                                                                            case 231:
                                                                                                                                {
                                                                                                                                    double tanh = Math.tanh(values[0]);
                                                                                                                                    return new IntNode(tanh);
                                                                                                                                }
                                                                                                                            case 232:
                                                                                                                                {
                                                                                                                                    double value = values[0];
                                                                                                                                    double log = Math.log(Math.sqrt(values[0] * values[0] + 1.0) + value);
                                                                                                                                    return new IntNode(log);
                                                                                                                                }
                                                                                                                            case 233:
                                                                                                                                {
                                                                                                                                    if (values[0] < 1.0) {
                                                                                                                                        return EvalError.NUM;
                                                                                                                                    }
                                                                                                                                    double value = values[0];
                                                                                                                                    double log = Math.log(Math.sqrt(values[0] * values[0] - 1.0) + value);
                                                                                                                                    return new IntNode(log);
                                                                                                                                }
                                                                                                                            case 234:
                                                                                                                                break;
                                                                                                                            default:
                                                                                                                                switch (functionId) {
                                                                                                                                    case 274:
                                                                                                                                        return StatFunctions.chiDistribution(values[0], (long) values[1]);
                                                                                                                                    case 275:
                                                                                                                                        return StatFunctions.chiInverse(values[0], (long) values[1]);
                                                                                                                                    case 276:
                                                                                                                                        if (!(values[0] < 0.0) && !(values[1] < 0.0) && !(values[0] < values[1])) {
                                                                                                                                            int total = (int) values[0];
                                                                                                                                            int chosen = (int) values[1];
                                                                                                                                            double totalFactorial = Factorials.factorial(total);
                                                                                                                                            double chosenFactorial = Factorials.factorial(chosen);
                                                                                                                                            double combinations = totalFactorial / (Factorials.factorial(total - chosen) * chosenFactorial);
                                                                                                                                            return new IntNode(combinations);
                                                                                                                                        }
                                                                                                                                        return EvalError.NUM;
                                                                                                                                    case 277:
                                                                                                                                        break confidence;
                                                                                                                                    case 278:
                                                                                                                                        return StatFunctions.criticalBinomial((int) values[0], values[1], values[2]);
                                                                                                                                    case 279:
                                                                                                                                        {
                                                                                                                                            double value = values[0];
                                                                                                                                            if (Math.abs(value % 2.0) < 1e-14) {
                                                                                                                                                return new IntNode(value);
                                                                                                                                            }
                                                                                                                                            if (value < 0.0) {
                                                                                                                                                negative = 1;
                                                                                                                                            }
                                                                                                                                            double floor = Math.floor(Math.abs(value) + 1.0);
                                                                                                                                            if (floor % 2.0 < 1e-14) {
                                                                                                                                                double even = negative != 0 ? -floor : floor;
                                                                                                                                                return new IntNode(even);
                                                                                                                                            }
                                                                                                                                            double even = negative != 0 ? -floor - 1.0 : floor + 1.0;
                                                                                                                                            return new IntNode(even);
                                                                                                                                        }
                                                                                                                                    default:
                                                                                                                                        switch (functionId) {
                                                                                                                                            case 281:
                                                                                                                                                return StatFunctions.fDistribution(values[0], (long) values[1], (long) values[2], true);
                                                                                                                                            case 282:
                                                                                                                                                return StatFunctions.fInverse(values[0], (long) values[1], (long) values[2]);
                                                                                                                                            case 283:
                                                                                                                                                break fisher;
                                                                                                                                            case 284:
                                                                                                                                                {
                                                                                                                                                    double exp = Math.exp(values[0] * 2.0);
                                                                                                                                                    return new IntNode((exp - 1.0) / (exp + 1.0));
                                                                                                                                                }
                                                                                                                                            case 285:
                                                                                                                                                {
                                                                                                                                                    double value = values[0];
                                                                                                                                                    double significance = values[1];
                                                                                                                                                    if (value == 0.0) {
                                                                                                                                                        return IntNode.ZERO;
                                                                                                                                                    }
                                                                                                                                                    if (significance == 0.0) {
                                                                                                                                                        return EvalError.DIV0;
                                                                                                                                                    }
                                                                                                                                                    if (value < 0.0) {
                                                                                                                                                        if (significance > 0.0) {
                                                                                                                                                            return EvalError.NUM;
                                                                                                                                                        }
                                                                                                                                                    } else if (significance < 0.0) {
                                                                                                                                                        return EvalError.NUM;
                                                                                                                                                    }
                                                                                                                                                    if (significance >= -1.0 && significance <= 1.0) {
                                                                                                                                                        return new IntNode((int) (1.0 / significance * value) * significance);
                                                                                                                                                    }
                                                                                                                                                    double floored = values[1] * (int) (values[0] / values[1]);
                                                                                                                                                    return new IntNode(floored);
                                                                                                                                                }
                                                                                                                                            default:
                                                                                                                                                switch (functionId) {
                                                                                                                                                    case 287:
                                                                                                                                                        return StatFunctions.gammaInverse(values[0], values[1], values[2]);
                                                                                                                                                    case 288:
                                                                                                                                                        {
                                                                                                                                                            double value = values[0];
                                                                                                                                                            double significance = values[1];
                                                                                                                                                            if (value != 0.0 && significance != 0.0) {
                                                                                                                                                                if (value > 0.0 && significance < 0.0) {
                                                                                                                                                                    return EvalError.NUM;
                                                                                                                                                                }
                                                                                                                                                                double ceiling = Math.ceil(FloatFix.approximate(value) / significance) * significance;
                                                                                                                                                                return new IntNode(ceiling);
                                                                                                                                                            }
                                                                                                                                                            return IntNode.ZERO;
                                                                                                                                                        }
                                                                                                                                                    case 289:
                                                                                                                                                        return StatFunctions.hypergeometric(values[0], values[1], values[2], values[3]);
                                                                                                                                                    case 290:
                                                                                                                                                        if (!(values[0] <= 0.0) && !(values[2] <= 0.0)) {
                                                                                                                                                            double cdf = StatFunctions.standardNormalCdf((Math.log(values[0]) - values[1]) / values[2]);
                                                                                                                                                            return new IntNode(cdf);
                                                                                                                                                        }
                                                                                                                                                        return EvalError.NUM;
                                                                                                                                                    case 291:
                                                                                                                                                        if (!(values[0] < 0.0) && !(values[0] > 1.0) && !(values[2] <= 0.0)) {
                                                                                                                                                            double mean = values[1];
                                                                                                                                                            double deviation = values[2];
                                                                                                                                                            double exp = Math.exp(StatFunctions.standardNormalInverse(values[0]) * deviation + mean);
                                                                                                                                                            return new IntNode(exp);
                                                                                                                                                        }
                                                                                                                                                        return EvalError.NUM;
                                                                                                                                                    case 292:
                                                                                                                                                        if (!(values[0] < 0.0) && !(values[1] < 0.0) && !(values[2] < 0.0) && !(values[2] > 1.0)) {
                                                                                                                                                            double failure = 1.0 - values[2];
                                                                                                                                                            double probability = Math.pow(values[2], values[1]);
                                                                                                                                                            while (count < values[0]) {
                                                                                                                                                                double term = values[1] + count;
                                                                                                                                                                count += 1.0;
                                                                                                                                                                probability *= term / count * failure;
                                                                                                                                                            }
                                                                                                                                                            return new IntNode(probability);
                                                                                                                                                        }
                                                                                                                                                        return EvalError.NUM;
                                                                                                                                                    default:
                                                                                                                                                        return null;
                                                                                                                                                }
                                                                                                                                        }
                                                                                                                                }
                                                                                                                        }
                                                                                                                        if (!(values[0] >= 1.0) && !(values[0] <= -1.0)) {
                                                                                                                            double fisherValue = Math.log((values[0] + 1.0) / (1.0 - values[0])) * 0.5;
                                                                                                                            return new IntNode(fisherValue);
                                                                                                                        }
                                                                                                                        return EvalError.NUM;
                                                                                                                }
                                                                                                        }
                                                                                                }
                                                                                        }
                                                                                }
                                                                        }
                                                                }
                                                                return StatFunctions.gammaInverse(values[0], values[1], values[2]);
                                                            }
                                                            if (!(values[0] <= 0.0) && !(values[0] >= 1.0) && !(values[1] <= 0.0) && !(values[2] < 1.0)) {
                                                                double interval = StatFunctions.standardNormalInverse(1.0 - values[0] * 0.5) * values[1]
                                                                        / Math.sqrt(values[2]);
                                                                return new IntNode(interval);
                                                            }
                                                            return EvalError.NUM;
                                                    }
                                                }
                                                if (!(values[0] <= 0.0) && !(values[0] >= 1.0)) {
                                                    double inverse = StatFunctions.standardNormalInverse(values[0]);
                                                    return new IntNode(inverse);
                                                }
                                                return EvalError.NUM;
                                            }
                                        }
                                        if (!(values[0] < 0.0) && !(values[0] > 1.0) && !(values[2] < 0.0)) {
                                            double inverse = StatFunctions.normalInverse(values[0], values[1], values[2]);
                                            return new IntNode(inverse);
                                        }
                                        return EvalError.NUM;
                                    }
                                    double degrees = values[0] * 180.0 / 3.141592653589793;
                                    return new IntNode(degrees);
                                }
                                double radians = values[0] * 3.141592653589793 / 180.0;
                                return new IntNode(radians);
                            }
                    }
                }
                if (values[2] == 0.0) {
                    return EvalError.DIV0;
                }
                double standardized = (values[0] - values[1]) / values[2];
                return new IntNode(standardized);
            }
            double hours = (int) values[0];
            double withMinutes = (int) values[1] / 60.0 + hours;
            double withSeconds = (int) values[2] / 3600.0 + withMinutes;
            if (withSeconds < 0.0) {
                return EvalError.NUM;
            }
            double dayFraction = withSeconds / 24.0;
            double time = dayFraction >= 1.0 ? dayFraction - (int) dayFraction : dayFraction;
            return new IntNode(time);
        }
        if (values[0] < 0.0) {
            return EvalError.NUM;
        }
        int yearValue = (int) values[0];
        int year = yearValue < 1900 ? yearValue + 1900 : yearValue;
        try {
            CalendarDate date = CalendarDate.EPOCH.plusYears(year - 1).plusMonths((int) values[1] - 1).plusDays((int) values[2] - 1);
            if (date.getYear() >= 1900) {
                // The serial depends on the workbook's date system, so the same date can give
                // different serials under different settings.
                double serial = DateSerialConverter.toSerial(new DateTimeValue(date.getYear(), date.getMonth(), date.getDay()), context.settings.altDateSystem);
                return new IntNode(serial);
            }
        } catch (Exception e) {
            // falls through to the error result
        }
        return EvalError.NUM;
    }

    public static Value evaluateTextOps(int functionId, Value[] args, EvalContext context, int textCount,
                                        int numberCount, int numberFlags) {
        String[] texts = new String[textCount];
        int index = 0;
        EvalError error = FormulaUtil.readStrings(args, context, 0, texts);
        if (error != null) {
            return error;
        }
        double[] values = new double[numberCount];
        EvalError numberError = FormulaUtil.readNumbers(args, context, textCount, values, numberFlags);
        if (numberError != null) {
            return numberError;
        }
        if (functionId != 30) {
            if (functionId != 31) {
                if (functionId != 119) {
                    if (functionId != 207) {
                        if (functionId != 210) {
                            return null;
                        }
                        if (!(values[0] < 1.0) && !(values[1] < 0.0)) {
                            String text = StatFunctions.midBytes(texts[0], (int) values[0], (int) values[1]);
                            return new StringValue(text);
                        }
                        return EvalError.VALUE;
                    }
                    if (!(values[0] < 1.0) && !(values[1] < 0.0)) {
                        String[] replacements = new String[1];
                        EvalError replacementError = FormulaUtil.readStrings(args, context, 3, replacements);
                        if (replacementError != null) {
                            return replacementError;
                        }
                        String text = texts[0];
                        int startByte = (int) values[0];
                        int byteCount = (int) values[1];
                        String replacement = replacements[0];
                        int length = text.length();
                        int capacity = replacement.length() + length;
                        StringBuilder builder = new StringBuilder(capacity);
                        char[] chars = text.toCharArray();
                        int remaining = startByte - 1;
                        while (true) {
                            if (index >= chars.length) {
                                builder.append(replacement);
                                break;
                            }
                            int width = StatFunctions.charByteWidth(chars[index]);
                            remaining -= width;
                            step: {
                                if (remaining < 0) {
                                    if (width != 1) {
                                        if (remaining == -2) {
                                            byteCount -= 2;
                                        } else {
                                            builder.append(' ');
                                            byteCount--;
                                        }
                                    } else {
                                        byteCount--;
                                    }
                                    if (byteCount > 0) {
                                        do {
                                            index++;
                                            if (index >= chars.length) {
                                                break step;
                                            }
                                            byteCount -= StatFunctions.charByteWidth(chars[index]);
                                        } while (byteCount > 0);
                                        if (byteCount < 0) {
                                            builder.append(' ');
                                        }
                                    } else if (byteCount < 0) {
                                        builder.append(' ');
                                    }
                                    builder.append(replacement);
                                    builder.append(chars, index + 1, chars.length - index - 1);
                                    break;
                                }
                                builder.append(chars[index]);
                            }
                            index++;
                        }
                        String result = ByteUtil2.stringOf(builder);
                        return new StringValue(result);
                    }
                    return EvalError.VALUE;
                }
                if (!(values[0] < 1.0) && !(values[1] < 0.0)) {
                    String[] replacements = new String[1];
                    EvalError replacementError = FormulaUtil.readStrings(args, context, 3, replacements);
                    if (replacementError != null) {
                        return replacementError;
                    }
                    int start = (int) values[0];
                    int count = (int) values[1];
                    if (start > texts[0].length()) {
                        String text = texts[0] + replacements[0];
                        return new StringValue(text);
                    }
                    start--;
                    int end = start + count;
                    if (end < texts[0].length()) {
                        char[] chars = texts[0].toCharArray();
                        char[] replacementChars = replacements[0].toCharArray();
                        char[] result = new char[chars.length - count + replacementChars.length];
                        if (start > 0) {
                            System.arraycopy(chars, 0, result, 0, start);
                        }
                        System.arraycopy(replacementChars, 0, result, start, replacementChars.length);
                        System.arraycopy(chars, end, result, replacementChars.length + start, chars.length - start - count);
                        String text = new String(result);
                        return new StringValue(text);
                    }
                    String text = texts[0].substring(0, start + 0) + replacements[0];
                    return new StringValue(text);
                }
                return EvalError.VALUE;
            }
            if (!(values[0] < 1.0) && !(values[1] < 0.0)) {
                int start = (int) values[0];
                int count = (int) values[1];
                int startIndex = start - 1;
                if (count > 0 && startIndex < texts[0].length()) {
                    String text = texts[0].substring(startIndex, Math.min(count, texts[0].length() - startIndex) + startIndex);
                    return new StringValue(text);
                }
                return new StringValue("");
            }
            return EvalError.VALUE;
        }
        if (values[0] < 0.0) {
            return EvalError.VALUE;
        }
        int times = (int) values[0];
        if ((long) texts[0].length() * times > 32767) {
            return EvalError.VALUE;
        }
        if (texts[0].length() < 1) {
            return new StringValue("");
        }
        char[] repeated = new char[texts[0].length() * times];
        char[] source = texts[0].toCharArray();
        for (int i = 0; i < times; i++) {
            System.arraycopy(source, 0, repeated, source.length * i, source.length);
        }
        String text = new String(repeated);
        return new StringValue(text);
    }

    /** Formula text of the first cell of a reference. */
    public static Value resolveText(Value value, EvalContext context) {
        Value result = value.evaluate(context);
        if (result.getType() == 0) {
            return result;
        }
        if (result instanceof FormulaCellNode) {
            StoredReference target = ((FormulaCellNode) result).ref;
            ExternSheetRef area = target.resolve(context);
            Worksheet sheet = area == null ? context.context : context.settings.book.getSheetAt(area.firstSheet & 0xFFFF).sheet;
            if (sheet == null) {
                return EvalError.VALUE;
            }
            CellHandle cell = sheet.getCell(target.firstRow, target.colBits & StoredReference.MAX_COL, false);
            if (cell != null && cell.hasFormula()) {
                return new StringValue(cell.getFormulaText());
            }
        }
        return EvalError.NA;
    }

    /** Number of rows (or columns) of a reference or array. */
    public static Value countValues(boolean rows, Value value, EvalContext context) {
        int type = value.getType();
        if (type != 0) {
            if (type != 3) {
                if (type != 5) {
                    if (type != 8) {
                        Value converted = CanvasUtil.coerce(value, context);
                        if (converted == value) {
                            return EvalError.VALUE;
                        }
                        return countValues(rows, converted, context);
                    }
                    // A reference: the rows or columns it spans.
                    StoredReference target = ((FormulaCellNode) value).ref;
                    return new IntNode(rows ? target.getRows() : target.getCols());
                }
                AbstractSheetCell array = (AbstractSheetCell) value;
                int count = rows ? array.getMaxRow() : array.getMaxColumn();
                return new IntNode(count);
            }
            return new IntNode(1.0);
        }
        return value;
    }

    public static Value evaluateComplexPower(Value[] args, EvalContext context) {
        ComplexNumber[] numbers = new ComplexNumber[1];
        EvalError error = CanvasUtil.collectComplex(args, context, 0, numbers);
        if (error != null) {
            return error;
        }
        double[] values = new double[1];
        EvalError numberError = FormulaUtil.readNumbers(args, context, 1, values, 7);
        if (numberError != null) {
            return numberError;
        }
        if (numbers[0].real == 0.0 && numbers[0].imaginary == 0.0 && values[0] < 0.0) {
            return EvalError.NUM;
        }
        ComplexNumber number = numbers[0];
        double exponent = values[0];
        if (number.suffix.length() == 0) {
            number.suffix = "i";
        }
        double real = number.real;
        double imaginary = number.imaginary;
        double modulus = Math.sqrt(imaginary * imaginary + real * real);
        double argument = Math.atan2(number.imaginary, number.real);
        double scale = Math.pow(modulus, exponent);
        double angle = argument * exponent;
        double resultReal = Math.cos(angle) * scale;
        double scale2 = Math.pow(modulus, exponent);
        double resultImaginary = Math.sin(angle) * scale2;
        String suffix = number.suffix;
        String text = ByteUtil2.stringOf(new ComplexNumber(resultReal, resultImaginary, suffix));
        return new StringValue(text);
    }

    /** Writes the MD5 state into the buffer and resets the state. */
    public static DigestError md5Reset(StatePair digest, byte[] buffer, int bufferLength) {
        if (digest != null && buffer != null) {
            DigestInfo info = digest.info;
            if (info.algorithm != DigestAlgorithm.rtl_Digest_AlgorithmMD5) {
                return DigestError.rtl_Digest_E_Algorithm;
            }
            if (info.length > bufferLength) {
                return DigestError.rtl_Digest_E_BufferSize;
            }
            Md5State state = digest.state;
            int offsetB = writeIntLE(state.stateA, buffer, 0);
            int offsetC = writeIntLE(state.stateB, buffer, offsetB);
            int offsetD = writeIntLE(state.stateC, buffer, offsetC);
            writeIntLE(state.stateD, buffer, offsetD);
            state.stateA = 1732584193;
            state.stateB = -271733879;
            state.stateC = -1732584194;
            state.stateD = 271733878;
            state.lengthLow = 0;
            state.lengthHigh = 0;
            state.used = 0;
            return DigestError.rtl_Digest_E_None;
        }
        return DigestError.rtl_Digest_E_Argument;
    }

    public static StatePair md5Create(DigestAlgorithm algorithm) {
        DigestAlgorithm md5 = DigestAlgorithm.rtl_Digest_AlgorithmMD5;
        StatePair digest;
        if (algorithm == md5) {
            digest = new StatePair();
            DigestInfo info = digest.info;
            info.algorithm = md5;
            info.length = 16;
            Md5State state = digest.state;
            state.stateA = 1732584193;
            state.stateB = -271733879;
            state.stateC = -1732584194;
            state.stateD = 271733878;
        } else {
            DebugLog.unsupported();
            digest = null;
        }
        return digest;
    }

    public static void drawRotatedTextRect(AbstractGraphics gfx, Rect2 rect, String text, int angleDeg, Font2 font,
                                            Color2 color, int hAlignMode, int vAlignMode, int wrapMode, int advancedMode) {
        drawRotatedText(gfx, new Rect3(rect.x, rect.y, rect.width, rect.height), text, angleDeg, font,
                        color, hAlignMode, vAlignMode, wrapMode, advancedMode);
    }

    public static void md5Transform(Md5State state) {
        int a = state.stateA;
        int b = state.stateB;
        int c = state.stateC;
        int d = state.stateD;
        int[] block = state.block;

        a = MathStringHelpers.md5Step(a, (int) (block[0] + 3614090360L + md5RoundF(b, c, d)), 7, b);
        d = MathStringHelpers.md5Step(d, (int) (block[1] + 3905402710L + md5RoundF(a, b, c)), 12, a);
        c = MathStringHelpers.md5Step(c, (int) (block[2] + 606105819L + md5RoundF(d, a, b)), 17, d);
        b = MathStringHelpers.md5Step(b, (int) (block[3] + 3250441966L + md5RoundF(c, d, a)), 22, c);
        a = MathStringHelpers.md5Step(a, (int) (block[4] + 4118548399L + md5RoundF(b, c, d)), 7, b);
        d = MathStringHelpers.md5Step(d, (int) (block[5] + 1200080426L + md5RoundF(a, b, c)), 12, a);
        c = MathStringHelpers.md5Step(c, (int) (block[6] + 2821735955L + md5RoundF(d, a, b)), 17, d);
        b = MathStringHelpers.md5Step(b, (int) (block[7] + 4249261313L + md5RoundF(c, d, a)), 22, c);
        a = MathStringHelpers.md5Step(a, (int) (block[8] + 1770035416L + md5RoundF(b, c, d)), 7, b);
        d = MathStringHelpers.md5Step(d, (int) (block[9] + 2336552879L + md5RoundF(a, b, c)), 12, a);
        c = MathStringHelpers.md5Step(c, (int) (block[10] + 4294925233L + md5RoundF(d, a, b)), 17, d);
        b = MathStringHelpers.md5Step(b, (int) (block[11] + 2304563134L + md5RoundF(c, d, a)), 22, c);
        a = MathStringHelpers.md5Step(a, (int) (block[12] + 1804603682L + md5RoundF(b, c, d)), 7, b);
        d = MathStringHelpers.md5Step(d, (int) (block[13] + 4254626195L + md5RoundF(a, b, c)), 12, a);
        c = MathStringHelpers.md5Step(c, (int) (block[14] + 2792965006L + md5RoundF(d, a, b)), 17, d);
        b = MathStringHelpers.md5Step(b, (int) (block[15] + 1236535329L + md5RoundF(c, d, a)), 22, c);

        a = MathStringHelpers.md5Step(a, (int) (block[1] + 4129170786L + md5RoundG(b, c, d)), 5, b);
        d = MathStringHelpers.md5Step(d, (int) (block[6] + 3225465664L + md5RoundG(a, b, c)), 9, a);
        c = MathStringHelpers.md5Step(c, (int) (block[11] + 643717713L + md5RoundG(d, a, b)), 14, d);
        b = MathStringHelpers.md5Step(b, (int) (block[0] + 3921069994L + md5RoundG(c, d, a)), 20, c);
        a = MathStringHelpers.md5Step(a, (int) (block[5] + 3593408605L + md5RoundG(b, c, d)), 5, b);
        d = MathStringHelpers.md5Step(d, (int) (block[10] + 38016083L + md5RoundG(a, b, c)), 9, a);
        c = MathStringHelpers.md5Step(c, (int) (block[15] + 3634488961L + md5RoundG(d, a, b)), 14, d);
        b = MathStringHelpers.md5Step(b, (int) (block[4] + 3889429448L + md5RoundG(c, d, a)), 20, c);
        a = MathStringHelpers.md5Step(a, (int) (block[9] + 568446438L + md5RoundG(b, c, d)), 5, b);
        d = MathStringHelpers.md5Step(d, (int) (block[14] + 3275163606L + md5RoundG(a, b, c)), 9, a);
        c = MathStringHelpers.md5Step(c, (int) (block[3] + 4107603335L + md5RoundG(d, a, b)), 14, d);
        b = MathStringHelpers.md5Step(b, (int) (block[8] + 1163531501L + md5RoundG(c, d, a)), 20, c);
        a = MathStringHelpers.md5Step(a, (int) (block[13] + 2850285829L + md5RoundG(b, c, d)), 5, b);
        d = MathStringHelpers.md5Step(d, (int) (block[2] + 4243563512L + md5RoundG(a, b, c)), 9, a);
        c = MathStringHelpers.md5Step(c, (int) (block[7] + 1735328473L + md5RoundG(d, a, b)), 14, d);
        b = MathStringHelpers.md5Step(b, (int) (block[12] + 2368359562L + md5RoundG(c, d, a)), 20, c);

        a = MathStringHelpers.md5Step(a, (int) (block[5] + 4294588738L + (b ^ c ^ d)), 4, b);
        d = MathStringHelpers.md5Step(d, (int) (block[8] + 2272392833L + (a ^ b ^ c)), 11, a);
        c = MathStringHelpers.md5Step(c, (int) (block[11] + 1839030562L + (d ^ a ^ b)), 16, d);
        b = MathStringHelpers.md5Step(b, (int) (block[14] + 4259657740L + (c ^ d ^ a)), 23, c);
        a = MathStringHelpers.md5Step(a, (int) (block[1] + 2763975236L + (b ^ c ^ d)), 4, b);
        d = MathStringHelpers.md5Step(d, (int) (block[4] + 1272893353L + (a ^ b ^ c)), 11, a);
        c = MathStringHelpers.md5Step(c, (int) (block[7] + 4139469664L + (d ^ a ^ b)), 16, d);
        b = MathStringHelpers.md5Step(b, (int) (block[10] + 3200236656L + (c ^ d ^ a)), 23, c);
        a = MathStringHelpers.md5Step(a, (int) (block[13] + 681279174L + (b ^ c ^ d)), 4, b);
        d = MathStringHelpers.md5Step(d, (int) (block[0] + 3936430074L + (a ^ b ^ c)), 11, a);
        c = MathStringHelpers.md5Step(c, (int) (block[3] + 3572445317L + (d ^ a ^ b)), 16, d);
        b = MathStringHelpers.md5Step(b, (int) (block[6] + 76029189L + (c ^ d ^ a)), 23, c);
        a = MathStringHelpers.md5Step(a, (int) (block[9] + 3654602809L + (b ^ c ^ d)), 4, b);
        d = MathStringHelpers.md5Step(d, (int) (block[12] + 3873151461L + (a ^ b ^ c)), 11, a);
        c = MathStringHelpers.md5Step(c, (int) (block[15] + 530742520L + (d ^ a ^ b)), 16, d);
        b = MathStringHelpers.md5Step(b, (int) (block[2] + 3299628645L + (c ^ d ^ a)), 23, c);

        a = MathStringHelpers.md5Step(a, (int) (block[0] + 4096336452L + md5RoundI(b, c, d)), 6, b);
        d = MathStringHelpers.md5Step(d, (int) (block[7] + 1126891415L + md5RoundI(a, b, c)), 10, a);
        c = MathStringHelpers.md5Step(c, (int) (block[14] + 2878612391L + md5RoundI(d, a, b)), 15, d);
        b = MathStringHelpers.md5Step(b, (int) (block[5] + 4237533241L + md5RoundI(c, d, a)), 21, c);
        a = MathStringHelpers.md5Step(a, (int) (block[12] + 1700485571L + md5RoundI(b, c, d)), 6, b);
        d = MathStringHelpers.md5Step(d, (int) (block[3] + 2399980690L + md5RoundI(a, b, c)), 10, a);
        c = MathStringHelpers.md5Step(c, (int) (block[10] + 4293915773L + md5RoundI(d, a, b)), 15, d);
        b = MathStringHelpers.md5Step(b, (int) (block[1] + 2240044497L + md5RoundI(c, d, a)), 21, c);
        a = MathStringHelpers.md5Step(a, (int) (block[8] + 1873313359L + md5RoundI(b, c, d)), 6, b);
        d = MathStringHelpers.md5Step(d, (int) (block[15] + 4264355552L + md5RoundI(a, b, c)), 10, a);
        c = MathStringHelpers.md5Step(c, (int) (block[6] + 2734768916L + md5RoundI(d, a, b)), 15, d);
        b = MathStringHelpers.md5Step(b, (int) (block[13] + 1309151649L + md5RoundI(c, d, a)), 21, c);
        a = MathStringHelpers.md5Step(a, (int) (block[4] + 4149444226L + md5RoundI(b, c, d)), 6, b);
        d = MathStringHelpers.md5Step(d, (int) (block[11] + 3174756917L + md5RoundI(a, b, c)), 10, a);
        c = MathStringHelpers.md5Step(c, (int) (block[2] + 718787259L + md5RoundI(d, a, b)), 15, d);
        b = MathStringHelpers.md5Step(b, (int) (block[9] + 3951481745L + md5RoundI(c, d, a)), 21, c);

        state.stateA += a;
        state.stateB += b;
        state.stateC += c;
        state.stateD += d;
    }

    /**
     * Shifts value by delta if it is at or above threshold; returns true if it drops below threshold.
     */
    public static boolean addWithLimit(int threshold, int delta, int[] value, int defaultVal) {
        if (value[0] >= threshold) {
            value[0] += delta;
            if (value[0] < threshold) {
                return true;
            }
            if (value[0] > defaultVal) {
                value[0] = defaultVal;
            }
        }
        return false;
    }

    /**
     * Shifts and clamps both start and end; returns true if range inverted.
     */
    public static boolean clampPair(int lower, int delta, int[] start, int[] end, int defaultVal) {
        boolean inverted = false;
        if (start[0] >= lower) {
            start[0] += delta;
            if (start[0] < lower) {
                start[0] = lower;
            } else if (start[0] > defaultVal) {
                start[0] = defaultVal;
            }
        }
        if (end[0] >= lower) {
            end[0] += delta;
            if (end[0] < lower) {
                end[0] = lower - 1;
            } else if (end[0] > defaultVal) {
                end[0] = defaultVal;
            }
        }
        return end[0] < start[0] ? true : inverted;
    }

    public static int alignmentFromCode(int code) {
        if (code == 1) {
            return 1;
        }
        if (code != 7 && code != 9) {
            if (code != 0 && code != 8) {
                return 1;
            }
            return 2;
        }
        return 0;
    }

    public static boolean addWithLimitFlag(int threshold, int delta, int[] value, int defaultVal) {
        if (value[0] >= threshold) {
            value[0] += delta;
            if (value[0] < threshold) {
                return true;
            }
            if (value[0] > defaultVal) {
                value[0] = defaultVal;
            }
        }
        return false;
    }

    public static boolean clampPairFlag(int lower, int delta, int[] start, int[] end, int defaultVal) {
        boolean inverted = false;
        if (start[0] >= lower) {
            start[0] += delta;
            if (start[0] < lower) {
                start[0] = lower;
            } else if (start[0] > defaultVal) {
                start[0] = defaultVal;
            }
        }
        if (end[0] >= lower) {
            end[0] += delta;
            if (end[0] < lower) {
                end[0] = lower - 1;
            } else if (end[0] > defaultVal) {
                end[0] = defaultVal;
            }
        }
        return end[0] < start[0] ? true : inverted;
    }

    public static int md5RoundG(int x, int y, int z) {
        return (x ^ y) & z ^ y;
    }

    /** Type tests such as ISNA (2), ISERROR (3), ISREF (105) and ISNONTEXT (190). */
    public static BooleanValue2 evaluateTypeCheck(int functionId, Value value, EvalContext context) {
        if (functionId == 105) {
            if (value.evaluate(context).getType() == 8) {
                return BooleanValue2.TRUE;
            }
            return BooleanValue2.FALSE;
        }
        Value result = value.dereference(context);
        if (functionId != 2) {
            if (functionId != 3) {
                if (functionId != 190) {
                    if (functionId != 198) {
                        switch (functionId) {
                            case 126:
                                return result.getType() == 0 && result != EvalError.NA ? BooleanValue2.TRUE : BooleanValue2.FALSE;
                            case 127:
                                return result.getType() == 2 ? BooleanValue2.TRUE : BooleanValue2.FALSE;
                            case 128:
                                return result.getType() == 3 ? BooleanValue2.TRUE : BooleanValue2.FALSE;
                            case 129:
                                return result.getType() == 10 ? BooleanValue2.TRUE : BooleanValue2.FALSE;
                            default:
                                return BooleanValue2.FALSE;
                        }
                    }
                    return result.getType() == 1 ? BooleanValue2.TRUE : BooleanValue2.FALSE;
                }
                return result.getType() != 2 ? BooleanValue2.TRUE : BooleanValue2.FALSE;
            }
            return result.getType() == 0 ? BooleanValue2.TRUE : BooleanValue2.FALSE;
        }
        return result == EvalError.NA ? BooleanValue2.TRUE : BooleanValue2.FALSE;
    }

    public static int alignmentCode(int code) {
        if (code == 1) {
            return 1;
        }
        if (code != 7 && code != 9) {
            if (code != 0 && code != 8) {
                return 1;
            }
            return 2;
        }
        return 0;
    }

    public static int rotateLeft(int value, int bits) {
        return value >>> 32 - bits | value << bits;
    }

    /** BITAND (490), BITOR (491) and BITXOR (492) on 48-bit non-negative integers. */
    public static Value evaluateBitwise(int functionId, Value[] args, EvalContext context) {
        double[] values = new double[2];
        EvalError error = FormulaUtil.readNumbers(args, context, 0, values, 7);
        if (error != null) {
            return error;
        }
        double first = values[0];
        long firstBits = (long) first;
        if (firstBits >= 0L && firstBits <= 281474976710655L && firstBits == first) {
            double second = values[1];
            long secondBits = (long) second;
            if (secondBits >= 0L && secondBits <= 281474976710655L && secondBits == second) {
                long result;
                switch (functionId) {
                    case 490:
                        result = firstBits & secondBits;
                        break;
                    case 491:
                        result = firstBits | secondBits;
                        break;
                    case 492:
                        result = firstBits ^ secondBits;
                        break;
                    default:
                        return EvalError.NAME;
                }
                return CanvasUtil.fromLong(result);
            }
            return EvalError.NUM;
        }
        return EvalError.NUM;
    }

    public static int md5RoundF(int x, int y, int z) {
        return x & (y ^ z) ^ z;
    }

    public static int md5RoundI(int x, int y, int z) {
        return (x | ~z) ^ y;
    }

    /** Writes value little-endian at offset and returns the offset after it. */
    public static int writeIntLE(int value, byte[] buffer, int offset) {
        int pos1 = offset + 1;
        buffer[offset] = (byte) (value & 0xff);
        int pos2 = pos1 + 1;
        buffer[pos1] = (byte) (value >>> 8 & 0xff);
        int pos3 = pos2 + 1;
        buffer[pos2] = (byte) (value >>> 16 & 0xff);
        buffer[pos3] = (byte) (value >>> 24 & 0xff);
        return pos3 + 1;
    }

    public static Value evaluateErrorType(Value value, EvalContext context) {
        Value result = value.dereference(context);
        if (result.getType() == 0) {
            return ((EvalError) result).errorCode();
        }
        return EvalError.NA;
    }

    public static Point4 measureRotatedNoBorder(AbstractGraphics gfx, String text, int angleDeg, Font2 font,
                                                Size2 maxSize, int hAlignMode, int vAlignMode) {
        return measureRotatedWithBorder(gfx, text, angleDeg, font, maxSize, hAlignMode, vAlignMode, null);
    }

    public static Value evaluateBitShift(Value[] args, EvalContext context, boolean left) {
        double[] values = new double[2];
        EvalError error = FormulaUtil.readNumbers(args, context, 0, values, 7);
        if (error != null) {
            return error;
        }
        double number = values[0];
        long bits = (long) number;
        if (bits >= 0L && bits <= 281474976710655L && bits == number) {
            int shift = (int) values[1];
            if (Math.abs(shift) > 53) {
                return EvalError.NUM;
            }
            if (shift < 0) {
                left = !left;
                shift = -shift;
            }
            if (left && bits > (281474976710655L >> shift)) {
                return EvalError.NUM;
            }
            return CanvasUtil.fromLong(left ? bits << shift : bits >> shift);
        }
        return EvalError.NUM;
    }

    public static DigestError md5Update(StatePair digest, byte[] data, int offset, int length) {
        DigestError none = DigestError.rtl_Digest_E_None;
        if (digest != null && data != null) {
            if (digest.info.algorithm != DigestAlgorithm.rtl_Digest_AlgorithmMD5) {
                return DigestError.rtl_Digest_E_Algorithm;
            }
            if (length == 0) {
                return none;
            }
            Md5State state = digest.state;
            int lengthLow = state.lengthLow;
            int newLengthLow = (length << 3) + lengthLow;
            if (newLengthLow < lengthLow) {
                state.lengthHigh++;
            }
            state.lengthHigh += length >> 29;
            state.lengthLow = newLengthLow;
            int used = state.used;
            if (used != 0) {
                int free = 64 - used;
                if (length < free) {
                    CanvasUtil.copyToWords(state.block, used, data, offset, length);
                    state.used += length;
                    return none;
                }
                CanvasUtil.copyToWords(state.block, used, data, offset, free);
                offset += free;
                length -= free;
                md5Transform(state);
                state.used = 0;
            }
            while (length >= 64) {
                CanvasUtil.copyToWords(state.block, 0, data, offset, 64);
                offset += 64;
                length -= 64;
                md5Transform(state);
            }
            CanvasUtil.copyToWords(state.block, 0, data, offset, length);
            state.used = length;
            return none;
        }
        return DigestError.rtl_Digest_E_Argument;
    }

    /** First character that is not a newline, or "a" if there is none. */
    public static String firstCharOfLine(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != '\n') {
                return Character.toString(text.charAt(i));
            }
        }
        return "a";
    }

    // Names the chart renderers call the measurements above by.

    public static Size2 measureExtent(AbstractGraphics g, String text, Font2 font) {
        return measureUnwrapped(g, text, font);
    }

    public static float textWidth(AbstractGraphics g, String text, Font2 font) {
        return measureUnwrapped(g, text, font).width;
    }

    public static Point4 measureText(AbstractGraphics g, String text, Font2 font) {
        return measureTextSize(g, text, font);
    }

    public static Point4 measureRotatedPlain(AbstractGraphics g, String text, int angle, Font2 font, Size2 available,
                                             int hAlignMode, int vAlignMode) {
        return measureRotatedBox(g, text, angle, font, available, hAlignMode, vAlignMode);
    }

    /** A label running vertically measures as text turned by 90 degrees. */
    public static Point4 measureBox(AbstractGraphics g, String text, boolean vertical, Font2 font, Size2 available,
                                    int hAlignMode, int vAlignMode, int wrapMode) {
        return measureRotatedWrapped(g, text, vertical ? 90 : 0, font, available, hAlignMode, vAlignMode, wrapMode);
    }

    public static Point4 measureWrapped(AbstractGraphics g, String text, int angle, Font2 font, Size2 available,
                                        int hAlignMode, int vAlignMode, int wrapMode) {
        return measureRotatedWrapped(g, text, angle, font, available, hAlignMode, vAlignMode, wrapMode);
    }

    /** IF: the second argument when the first is true, else the third (FALSE when there is none); an empty branch gives 0. */
    public static Value ifFunction(Value[] args, EvalContext context) {
        Value condition = args[0].evaluateFully(context);
        if (condition.getType() == 0) {
            return condition;
        }
        Value flag = condition.toBoolean(context);
        if (flag == null) {
            return EvalError.VALUE;
        }
        if (flag.getType() == 0) {
            return flag;
        }
        boolean chosen = flag == BooleanValue2.TRUE;
        if (!chosen && args.length < 3) {
            return BooleanValue2.FALSE;
        }
        if (chosen && args.length < 2) {
            return BooleanValue2.TRUE;
        }
        Value result = args[chosen ? 1 : 2].evaluateFully(context);
        return result.getType() == 10 ? IntNode.ZERO : result;
    }

    /**
     * ROW (row) or COLUMN: of the formula's cell without an argument, else of the first cell of the
     * reference; in an array formula a reference of several rows (columns) gives all of them.
     */
    public static Value rowOrColumn(Value[] args, EvalContext context, boolean row) {
        if (args == null || args.length == 0) {
            return new IntNode((row ? context.row : context.column) + 1);
        }
        Value ref = args[0].resolve(context, true);
        if (!(ref instanceof FormulaCellNode)) {
            return ref.getType() == 0 ? ref : EvalError.VALUE;
        }
        StoredReference target = ((FormulaCellNode) ref).ref;
        int first = row ? target.firstRow : target.colBits & StoredReference.MAX_COL;
        int count = row ? target.getRows() : target.getCols();
        if (count == 1 || !context.arrayFormula) {
            return new IntNode(first + 1);
        }
        Value[][] items = row ? new Value[count][1] : new Value[1][count];
        for (int i = 0; i < count; i++) {
            if (row) {
                items[i][0] = new IntNode(first + i + 1);
            } else {
                items[0][i] = new IntNode(first + i + 1);
            }
        }
        return new JaggedArrayValue(items);
    }

    /** The numbers of args[first..] into values; arguments left out keep the value already there. */
    private static EvalError readOptionalNumbers(Value[] args, EvalContext context, int first, double[] values) {
        int count = Math.min(values.length, args.length - first);
        if (count <= 0) {
            return null;
        }
        double[] read = new double[count];
        EvalError error = FormulaUtil.readNumbers(args, context, first, read, 7);
        if (error == null) {
            System.arraycopy(read, 0, values, 0, count);
        }
        return error;
    }

    /**
     * INDEX(array, row, column): the item at row and column (1-based) of a reference or array; a
     * single row or column needs one index; 0 takes the whole row or column.
     */
    public static Value index(int mode, Value[] args, EvalContext context) {
        double[] numbers = {0.0, 0.0};
        EvalError error = readOptionalNumbers(args, context, 1, numbers);
        if (error != null) {
            return error;
        }
        PlaybackCursor cursor = args[0].openCursor(context, mode == 32);
        if (cursor.getDepth() == 0) {
            return cursor.getItem(0, 0);
        }
        int rows = cursor.getIndex();
        int columns = cursor.getJumpCount();
        int row = (int) numbers[0];
        int column = (int) numbers[1];
        if (args.length == 2 && rows == 1) {
            column = row;
            row = 1;
        }
        if (row < 0 || column < 0 || row > rows || column > columns) {
            return EvalError.REF;
        }
        Value result;
        if (row == 0 && column == 0) {
            result = CanvasUtil.toValue(cursor);
        } else if (row == 0) {
            result = CanvasUtil.toValue(cursor.withIndex(column - 1));
        } else if (column == 0) {
            result = columns == 1 ? cursor.getItem(row - 1, 0) : CanvasUtil.toValue(cursor.subset(row - 1));
        } else {
            result = cursor.getItem(row - 1, column - 1);
        }
        cursor.release(true);
        return result;
    }

    /**
     * OFFSET(reference, rows, columns, height, width): the cells rows down and columns right of
     * the reference, height by width of them (the reference's size when left out).
     */
    public static Value offset(int mode, Value[] args, EvalContext context) {
        Value ref = args[0].resolve(context, true);
        if (!(ref instanceof FormulaCellNode)) {
            return ref.getType() == 0 ? ref : EvalError.VALUE;
        }
        StoredReference target = ((FormulaCellNode) ref).ref;
        double[] numbers = {0.0, 0.0, target.getRows(), target.getCols()};
        EvalError error = readOptionalNumbers(args, context, 1, numbers);
        if (error != null) {
            return error;
        }
        int height = (int) numbers[2];
        int width = (int) numbers[3];
        int firstRow = target.firstRow + (int) numbers[0];
        int firstCol = (target.colBits & StoredReference.MAX_COL) + (int) numbers[1];
        int lastRow = firstRow + height - 1;
        int lastCol = firstCol + width - 1;
        if (height < 1 || width < 1 || firstRow < 0 || firstCol < 0 || lastRow > StoredReference.MAX_ROW || lastCol > StoredReference.MAX_COL) {
            return EvalError.REF;
        }
        StoredReference moved = height == 1 && width == 1
                ? target.withBounds(firstRow, firstCol, firstRow, firstCol).sliceAt(0, 0)
                : target.withBounds(firstRow, firstCol, lastRow, lastCol);
        FormulaCellNode node = new FormulaCellNode(mode, moved);
        return mode == 32 ? node : node.evaluateFully(context);
    }

    /** INDIRECT(text): the cells an A1 reference of the formula's sheet ("B2", "A1:C3") names. */
    public static Value indirect(Value[] args, EvalContext context, int mode) {
        Value text = args[0].evaluateFully(context);
        if (text.getType() == 0) {
            return text;
        }
        StringValue reference = text.toText(context);
        if (reference == null || reference.text.isEmpty() || reference.text.indexOf('!') >= 0) {
            return EvalError.REF;
        }
        CellRange range;
        try {
            range = CellRange.parse(reference.text.replace("$", ""));
        } catch (RuntimeException e) {
            return EvalError.REF;
        }
        StoredReference target = range.firstRow == range.lastRow && range.firstColumn == range.lastColumn
                ? new StoredReference(range.firstRow, range.firstColumn)
                : new StoredReference.RangeRef(range.firstRow, range.firstColumn, range.lastRow, range.lastColumn);
        FormulaCellNode node = new FormulaCellNode(mode, target);
        return mode == 32 ? node : node.evaluateFully(context);
    }

    /** CELL(info, reference): "row", "col", "address", "contents" or "type" of the reference's first cell. */
    public static Value cellInfo(Value[] args, EvalContext context) {
        Value info = args[0].evaluateFully(context);
        if (info.getType() == 0) {
            return info;
        }
        StringValue kind = info.toText(context);
        int row = context.row;
        int column = context.column;
        Value contents = EmptyValue.INSTANCE;
        if (args.length > 1) {
            Value ref = args[1].resolve(context, true);
            if (!(ref instanceof FormulaCellNode)) {
                return ref.getType() == 0 ? ref : EvalError.VALUE;
            }
            StoredReference target = ((FormulaCellNode) ref).ref;
            row = target.firstRow;
            column = target.colBits & StoredReference.MAX_COL;
            PlaybackCursor cursor = ref.openCursor(context, false);
            contents = cursor.getItem(0, 0).evaluateFully(context);
            cursor.release(true);
        }
        switch (kind == null ? "" : kind.text.toLowerCase(java.util.Locale.ROOT)) {
            case "row":
                return new IntNode(row + 1);
            case "col":
                return new IntNode(column + 1);
            case "address": {
                StringBuilder out = new StringBuilder();
                new StoredReference(row, column).appendText(out);
                return new StringValue(out.toString());
            }
            case "contents":
                return contents;
            case "type":
                return new StringValue(contents.getType() == 10 ? "b" : contents.getType() == 2 ? "l" : "v");
            default:
                return EvalError.VALUE;
        }
    }

    /** HYPERLINK(target, label): the label shown, the target when there is no label. */
    public static Value hyperlink(Value[] args, EvalContext context) {
        Value shown = args[args.length > 1 ? 1 : 0].evaluateFully(context);
        return shown.getType() == 10 ? IntNode.ZERO : shown;
    }

    /**
     * Functions of up to count number arguments: PV (56), FV (57), NPER (58), PMT (59), RATE (60),
     * DDB (144), IPMT (167), PPMT (168), TRUNC (197), USDOLLAR (204), VDB (222), DB (247),
     * BETADIST (270) and BETAINV (272). Omitted arguments take their defaults; null for another id.
     */
    public static Value evaluateNumeric(FunctionNode node, Value[] args, EvalContext context, int count, int requireType) {
        int given = Math.min(count, args.length);
        double[] read = new double[given];
        EvalError error = FormulaUtil.readNumbers(args, context, 0, read, requireType);
        if (error != null) {
            return error;
        }
        double[] v = new double[count];
        System.arraycopy(read, 0, v, 0, given);
        boolean type = count > 4 && v[4] != 0.0;
        double result;
        switch (node.func.id) {
            case 56:
                result = org.apache.poi.ss.formula.functions.FinanceLib.pv(v[0], v[1], v[2], v[3], type);
                break;
            case 57:
                result = org.apache.poi.ss.formula.functions.FinanceLib.fv(v[0], v[1], v[2], v[3], type);
                break;
            case 58:
                result = org.apache.poi.ss.formula.functions.FinanceLib.nper(v[0], v[1], v[2], v[3], type);
                break;
            case 59:
                result = org.apache.poi.ss.formula.functions.FinanceLib.pmt(v[0], v[1], v[2], v[3], type);
                break;
            case 60:
                result = rate(v[0], v[1], v[2], v[3], type, given > 5 ? v[5] : 0.1);
                break;
            case 144:
                if (v[2] <= 0.0 || v[3] <= 0.0 || v[3] > v[2] || v[0] < 0.0 || v[1] < 0.0) {
                    return EvalError.NUM;
                }
                result = decliningPeriod(v[0], v[1], v[2], (int) Math.ceil(v[3]), given > 4 ? v[4] : 2.0);
                break;
            case 167:
            case 168:
                if (v[1] < 1.0 || v[1] > v[2]) {
                    return EvalError.NUM;
                }
                result = node.func.id == 167
                        ? org.apache.poi.ss.formula.functions.Finance.ipmt(v[0], (int) v[1], (int) v[2], v[3], v[4], (int) v[5])
                        : org.apache.poi.ss.formula.functions.Finance.ppmt(v[0], (int) v[1], (int) v[2], v[3], v[4], (int) v[5]);
                break;
            case 197: {
                double scale = Math.pow(10.0, (int) v[1]);
                result = (v[0] < 0.0 ? Math.ceil(v[0] * scale) : Math.floor(v[0] * scale)) / scale;
                break;
            }
            case 204: {
                int decimals = given > 1 ? (int) v[1] : 2;
                double scale = Math.pow(10.0, decimals);
                double rounded = Math.round(Math.abs(v[0]) * scale) / scale;
                java.text.DecimalFormat format = new java.text.DecimalFormat("#,##0" + (decimals > 0 ? "." + "0".repeat(decimals) : ""));
                String text = "$" + format.format(rounded);
                return new StringValue(v[0] < 0.0 ? "(" + text + ")" : text);
            }
            case 222: {
                double factor = given > 5 ? v[5] : 2.0;
                if (v[2] <= 0.0 || v[3] < 0.0 || v[4] < v[3] || v[4] > v[2] || v[0] < 0.0 || v[1] < 0.0) {
                    return EvalError.NUM;
                }
                result = depreciationUntil(v[0], v[1], v[2], factor, v[4]) - depreciationUntil(v[0], v[1], v[2], factor, v[3]);
                break;
            }
            case 247: {
                int month = given > 4 ? (int) v[4] : 12;
                if (v[0] < 0.0 || v[1] < 0.0 || v[2] <= 0.0 || v[3] <= 0.0 || month < 1 || month > 12 || v[3] > v[2] + 1) {
                    return EvalError.NUM;
                }
                double rate = v[0] == 0.0 ? 0.0 : Math.round((1.0 - Math.pow(v[1] / v[0], 1.0 / v[2])) * 1000.0) / 1000.0;
                double total = v[0] * rate * month / 12.0;
                result = total;
                for (int period = 2; period <= (int) v[3]; period++) {
                    result = (v[0] - total) * rate * (period > v[2] ? (12 - month) / 12.0 : 1.0);
                    total += result;
                }
                break;
            }
            case 270:
            case 272: {
                double low = given > 3 ? v[3] : 0.0;
                double high = given > 4 ? v[4] : 1.0;
                if (v[1] <= 0.0 || v[2] <= 0.0 || low >= high) {
                    return EvalError.NUM;
                }
                if (node.func.id == 270) {
                    if (v[0] < low || v[0] > high) {
                        return EvalError.NUM;
                    }
                    result = BetaContinuedFraction.regularizedBeta((v[0] - low) / (high - low), v[1], v[2]);
                } else {
                    if (v[0] <= 0.0 || v[0] > 1.0) {
                        return EvalError.NUM;
                    }
                    result = low + (high - low) * CanvasUtil.inverseDistribution(v[0], v[1], v[2]);
                }
                break;
            }
            default:
                return null;
        }
        return Double.isNaN(result) || Double.isInfinite(result) ? EvalError.NUM : new IntNode(result);
    }

    /** RATE by Newton's method on the future value, from guess. */
    static double rate(double periods, double payment, double present, double future, boolean type, double guess) {
        double r = guess;
        for (int i = 0; i < 100; i++) {
            double f = org.apache.poi.ss.formula.functions.FinanceLib.fv(r, periods, payment, present, type) - future;
            double h = Math.max(1e-7, Math.abs(r) * 1e-7);
            double slope = (org.apache.poi.ss.formula.functions.FinanceLib.fv(r + h, periods, payment, present, type) - future - f) / h;
            double next = r - f / slope;
            if (Math.abs(next - r) < 1e-10) {
                return next;
            }
            r = next;
        }
        return Double.NaN;
    }

    /** The declining-balance depreciation of one whole period, never below the salvage. */
    static double decliningPeriod(double cost, double salvage, double life, int period, double factor) {
        double total = 0.0;
        double depreciation = 0.0;
        for (int p = 1; p <= period; p++) {
            depreciation = Math.max(0.0, Math.min((cost - total) * factor / life, cost - salvage - total));
            total += depreciation;
        }
        return depreciation;
    }

    /**
     * VDB's depreciation from the start up to time t: declining balance, switching to straight
     * line over the remaining life when that gives more; a part period takes its share.
     */
    static double depreciationUntil(double cost, double salvage, double life, double factor, double t) {
        double total = 0.0;
        boolean straight = false;
        for (int p = 0; p < t; p++) {
            double declining = (cost - total) * factor / life;
            double line = (cost - salvage - total) / (life - p);
            if (straight || line > declining) {
                straight = true;
                declining = line;
            }
            double depreciation = Math.max(0.0, Math.min(declining, cost - salvage - total));
            total += depreciation * Math.min(1.0, t - p);
        }
        return total;
    }

    /**
     * The securities functions: dateCount date arguments (settlement and maturity first), then
     * numberCount numbers of which the last, the day-count basis, may be omitted. PRICEMAT (431),
     * YIELDMAT (432), DISC (433), INTRATE (434), PRICEDISC (435), RECEIVED (436), YIELDDISC (437),
     * PRICE (441), YIELD (442), COUPDAYBS..COUPPCD (452-457), DURATION (458), MDURATION (459),
     * ODDLPRICE (460), ODDLYIELD (461), ODDFPRICE (462), ODDFYIELD (463), ACCRINT (469) and
     * ACCRINTM (470).
     */
    public static Value securities(int id, Value[] args, EvalContext context, int dateCount, int numberCount, int requireType) {
        int given = Math.min(args.length, dateCount + numberCount);
        double[] read = new double[given];
        EvalError error = FormulaUtil.readNumbers(args, context, 0, read, requireType);
        if (error != null) {
            return error;
        }
        java.time.LocalDate base = context.settings.altDateSystem ? java.time.LocalDate.of(1904, 1, 1) : java.time.LocalDate.of(1899, 12, 30);
        java.time.LocalDate[] d = new java.time.LocalDate[dateCount];
        for (int i = 0; i < dateCount; i++) {
            d[i] = base.plusDays((long) read[i]);
        }
        double[] n = new double[numberCount];
        System.arraycopy(read, dateCount, n, 0, given - dateCount);
        int basis = (int) n[numberCount - 1];
        if (basis < 0 || basis > 4 || id != 469 && id != 470 && !d[0].isBefore(d[1])) {
            return EvalError.NUM;
        }
        java.time.LocalDate s = d[0];
        java.time.LocalDate m = d[1];
        double year = yearDays(basis, s, m);
        double result;
        switch (id) {
            case 431:
            case 432: {
                double dsm = dayCount(basis, s, m);
                double dim = dayCount(basis, d[2], m);
                double a = dayCount(basis, d[2], s);
                if (id == 431) {
                    result = (100.0 + dim / year * n[0] * 100.0) / (1.0 + dsm / year * n[1]) - a / year * n[0] * 100.0;
                } else {
                    double paid = n[1] / 100.0 + a / year * n[0];
                    result = (1.0 + dim / year * n[0] - paid) / paid * year / dsm;
                }
                break;
            }
            case 433:
                result = (n[1] - n[0]) / n[1] * year / dayCount(basis, s, m);
                break;
            case 434:
                result = (n[1] - n[0]) / n[0] * year / dayCount(basis, s, m);
                break;
            case 435:
                result = n[1] - n[0] * n[1] * dayCount(basis, s, m) / year;
                break;
            case 436:
                result = n[0] / (1.0 - n[1] * dayCount(basis, s, m) / year);
                break;
            case 437:
                result = (n[1] / n[0] - 1.0) * year / dayCount(basis, s, m);
                break;
            case 441:
            case 442:
                if (!isFrequency(n[3])) {
                    return EvalError.NUM;
                }
                result = id == 441 ? price(s, m, n[0], n[1], n[2], (int) n[3], basis)
                        : solveYield(s, m, n[0], n[1], n[2], (int) n[3], basis);
                break;
            case 452:
            case 453:
            case 454:
            case 455:
            case 456:
            case 457: {
                if (!isFrequency(n[0])) {
                    return EvalError.NUM;
                }
                int frequency = (int) n[0];
                java.time.LocalDate pcd = previousCoupon(s, m, frequency);
                java.time.LocalDate ncd = pcd.plusMonths(12 / frequency);
                switch (id) {
                    case 452:
                        result = dayCount(basis, pcd, s);
                        break;
                    case 453:
                        result = couponDays(basis, pcd, ncd, frequency);
                        break;
                    case 454:
                        result = dayCount(basis, s, ncd);
                        break;
                    case 455:
                        result = java.time.temporal.ChronoUnit.DAYS.between(base, ncd);
                        break;
                    case 456:
                        result = couponCount(s, m, frequency);
                        break;
                    default:
                        result = java.time.temporal.ChronoUnit.DAYS.between(base, pcd);
                        break;
                }
                break;
            }
            case 458:
            case 459: {
                if (!isFrequency(n[2]) || n[0] < 0.0 || n[1] < 0.0) {
                    return EvalError.NUM;
                }
                int frequency = (int) n[2];
                java.time.LocalDate pcd = previousCoupon(s, m, frequency);
                double e = couponDays(basis, pcd, pcd.plusMonths(12 / frequency), frequency);
                double first = dayCount(basis, s, pcd.plusMonths(12 / frequency)) / e;
                int coupons = couponCount(s, m, frequency);
                double weighted = 0.0;
                double total = 0.0;
                for (int k = 1; k <= coupons; k++) {
                    double t = k - 1 + first;
                    double flow = (100.0 * n[0] / frequency + (k == coupons ? 100.0 : 0.0)) / Math.pow(1.0 + n[1] / frequency, t);
                    weighted += t / frequency * flow;
                    total += flow;
                }
                result = weighted / total / (id == 459 ? 1.0 + n[1] / frequency : 1.0);
                break;
            }
            case 460:
            case 461: {
                if (!isFrequency(n[3])) {
                    return EvalError.NUM;
                }
                int frequency = (int) n[3];
                double e = year / frequency;
                double dc = dayCount(basis, d[2], m) / e;
                double a = dayCount(basis, d[2], s) / e;
                double dsc = dayCount(basis, s, m) / e;
                double coupon = 100.0 * n[0] / frequency;
                if (id == 460) {
                    result = (n[2] + dc * coupon) / (1.0 + dsc * n[1] / frequency) - a * coupon;
                } else {
                    double paid = n[1] + a * coupon;
                    result = (n[2] + dc * coupon - paid) / paid * frequency / dsc;
                }
                break;
            }
            case 462:
            case 463: {
                if (!isFrequency(n[3])) {
                    return EvalError.NUM;
                }
                int frequency = (int) n[3];
                if (id == 462) {
                    result = oddFirstPrice(d, n[0], n[1], n[2], frequency, basis, year);
                } else {
                    double y = n[0];
                    for (int i = 0; i < 100; i++) {
                        double f = oddFirstPrice(d, n[0], y, n[2], frequency, basis, year) - n[1];
                        double slope = (oddFirstPrice(d, n[0], y + 1e-7, n[2], frequency, basis, year) - n[1] - f) / 1e-7;
                        double next = y - f / slope;
                        if (Math.abs(next - y) < 1e-10) {
                            break;
                        }
                        y = next;
                    }
                    result = y;
                }
                break;
            }
            case 469:
                if (!isFrequency(n[2])) {
                    return EvalError.NUM;
                }
                result = n[1] * n[0] * dayCount(basis, d[0], d[2]) / yearDays(basis, d[0], d[2]);
                break;
            case 470:
                result = (given > 3 ? n[1] : 1000.0) * n[0] * dayCount(basis, s, m) / year;
                break;
            default:
                return null;
        }
        return Double.isNaN(result) || Double.isInfinite(result) ? EvalError.NUM : new IntNode(result);
    }

    static boolean isFrequency(double frequency) {
        return frequency == 1.0 || frequency == 2.0 || frequency == 4.0;
    }

    /** Days from a to b by the basis: 0 US (NASD) 30/360, 4 European 30/360, else actual days. */
    static double dayCount(int basis, java.time.LocalDate a, java.time.LocalDate b) {
        if (basis == 0 || basis == 4) {
            int d1 = Math.min(a.getDayOfMonth(), 30);
            int d2 = b.getDayOfMonth();
            if (d2 == 31 && (basis == 4 || d1 == 30)) {
                d2 = 30;
            }
            return 360.0 * (b.getYear() - a.getYear()) + 30.0 * (b.getMonthValue() - a.getMonthValue()) + d2 - d1;
        }
        return java.time.temporal.ChronoUnit.DAYS.between(a, b);
    }

    /** Days of a year by the basis; actual/actual (1) averages the years from a to b. */
    static double yearDays(int basis, java.time.LocalDate a, java.time.LocalDate b) {
        switch (basis) {
            case 1: {
                if (!b.isAfter(a.plusYears(1))) {
                    return a.isLeapYear() && a.getMonthValue() <= 2 || b.isLeapYear() && b.getMonthValue() > 2 ? 366.0 : 365.0;
                }
                double total = 0.0;
                for (int y = a.getYear(); y <= b.getYear(); y++) {
                    total += java.time.Year.isLeap(y) ? 366.0 : 365.0;
                }
                return total / (b.getYear() - a.getYear() + 1);
            }
            case 3:
                return 365.0;
            default:
                return 360.0;
        }
    }

    static double couponDays(int basis, java.time.LocalDate pcd, java.time.LocalDate ncd, int frequency) {
        return basis == 1 ? java.time.temporal.ChronoUnit.DAYS.between(pcd, ncd) : (basis == 3 ? 365.0 : 360.0) / frequency;
    }

    /** The last coupon date on or before settlement, stepping back from maturity (month ends kept). */
    static java.time.LocalDate previousCoupon(java.time.LocalDate settlement, java.time.LocalDate maturity, int frequency) {
        boolean monthEnd = maturity.getDayOfMonth() == maturity.lengthOfMonth();
        int k = 1;
        java.time.LocalDate date;
        do {
            date = maturity.minusMonths((long) k * 12 / frequency);
            if (monthEnd) {
                date = date.withDayOfMonth(date.lengthOfMonth());
            }
            k++;
        } while (date.isAfter(settlement));
        return date;
    }

    static int couponCount(java.time.LocalDate settlement, java.time.LocalDate maturity, int frequency) {
        java.time.LocalDate pcd = previousCoupon(settlement, maturity, frequency);
        long months = java.time.temporal.ChronoUnit.MONTHS.between(pcd.withDayOfMonth(1), maturity.withDayOfMonth(1));
        return (int) (months * frequency / 12);
    }

    /** PRICE per 100 face value of a security paying periodic interest. */
    static double price(java.time.LocalDate s, java.time.LocalDate m, double rate, double yield, double redemption, int frequency, int basis) {
        java.time.LocalDate pcd = previousCoupon(s, m, frequency);
        java.time.LocalDate ncd = pcd.plusMonths(12 / frequency);
        double e = couponDays(basis, pcd, ncd, frequency);
        double a = dayCount(basis, pcd, s) / e;
        double dsc = dayCount(basis, s, ncd) / e;
        int coupons = couponCount(s, m, frequency);
        double coupon = 100.0 * rate / frequency;
        double rf = 1.0 + yield / frequency;
        if (coupons == 1) {
            return (redemption + coupon) / (1.0 + dsc * yield / frequency) - coupon * a;
        }
        double result = redemption / Math.pow(rf, coupons - 1 + dsc);
        for (int k = 1; k <= coupons; k++) {
            result += coupon / Math.pow(rf, k - 1 + dsc);
        }
        return result - coupon * a;
    }

    /** YIELD: the yield at which price gives pr, by Newton's method. */
    static double solveYield(java.time.LocalDate s, java.time.LocalDate m, double rate, double pr, double redemption, int frequency, int basis) {
        double y = rate == 0.0 ? 0.05 : rate;
        for (int i = 0; i < 100; i++) {
            double f = price(s, m, rate, y, redemption, frequency, basis) - pr;
            double slope = (price(s, m, rate, y + 1e-7, redemption, frequency, basis) - pr - f) / 1e-7;
            double next = y - f / slope;
            if (Math.abs(next - y) < 1e-10) {
                return next;
            }
            y = next;
        }
        return Double.NaN;
    }

    /** ODDFPRICE: d is settlement, maturity, issue, first coupon; a short or long first period is prorated. */
    static double oddFirstPrice(java.time.LocalDate[] d, double rate, double yield, double redemption, int frequency, int basis, double year) {
        double e = year / frequency;
        double dfc = dayCount(basis, d[2], d[3]) / e;
        double dsc = dayCount(basis, d[0], d[3]) / e;
        double a = dayCount(basis, d[2], d[0]) / e;
        int coupons = couponCount(d[3], d[1], frequency) + 1;
        double coupon = 100.0 * rate / frequency;
        double rf = 1.0 + yield / frequency;
        double result = redemption / Math.pow(rf, coupons - 1 + dsc) + coupon * dfc / Math.pow(rf, dsc);
        for (int k = 2; k <= coupons; k++) {
            result += coupon / Math.pow(rf, k - 1 + dsc);
        }
        return result - coupon * a;
    }

    /**
     * AMORDEGRC (466) and AMORLINC (467): the depreciation of a period under the French system.
     * Argument 0 is the cost, then dateCount dates from firstDate (purchase, end of first period),
     * then numberCount numbers (salvage, period, rate, the optional basis).
     */
    public static Value amortization(int id, Value[] args, EvalContext context, int firstDate, int dateCount, int numberCount, int requireType) {
        int given = Math.min(args.length, firstDate + dateCount + numberCount);
        double[] v = new double[firstDate + dateCount + numberCount];
        double[] read = new double[given];
        EvalError error = FormulaUtil.readNumbers(args, context, 0, read, requireType);
        if (error != null) {
            return error;
        }
        System.arraycopy(read, 0, v, 0, given);
        java.time.LocalDate base = context.settings.altDateSystem ? java.time.LocalDate.of(1904, 1, 1) : java.time.LocalDate.of(1899, 12, 30);
        java.time.LocalDate purchased = base.plusDays((long) v[firstDate]);
        java.time.LocalDate firstEnd = base.plusDays((long) v[firstDate + 1]);
        int k = firstDate + dateCount;
        double cost = v[0];
        double salvage = v[k];
        int period = (int) v[k + 1];
        double rate = v[k + 2];
        int basis = (int) v[k + 3];
        if (basis < 0 || basis > 4 || basis == 2 || rate <= 0.0 || salvage > cost || period < 0 || firstEnd.isBefore(purchased)) {
            return EvalError.NUM;
        }
        double fraction = dayCount(basis, purchased, firstEnd) / yearDays(basis, purchased, firstEnd);
        if (id == 467) {
            double full = cost * rate;
            double first = fraction * full;
            int fullPeriods = (int) ((cost - salvage - first) / full);
            double result = period == 0 ? first : period <= fullPeriods ? full
                    : period == fullPeriods + 1 ? cost - salvage - full * fullPeriods - first : 0.0;
            return new IntNode(result);
        }
        double life = 1.0 / rate;
        rate *= life < 3.0 ? 1.0 : life < 5.0 ? 1.5 : life <= 6.0 ? 2.0 : 2.5;
        double depreciation = Math.round(fraction * rate * cost);
        cost -= depreciation;
        double rest = cost - salvage;
        for (int p = 0; p < period; p++) {
            depreciation = Math.round(rate * cost);
            rest -= depreciation;
            if (rest < 0.0) {
                return new IntNode(period - p <= 1 ? Math.round(cost * 0.5) : 0.0);
            }
            cost -= depreciation;
        }
        return new IntNode(depreciation);
    }

    /** The size of a sample text in the font, as measureTextSize. */
    public static Point4 measureSample(AbstractGraphics gfx, String text, Font2 font) {
        return measureTextSize(gfx, text, font);
    }

    /** The size of text fitted in a box at an angle, as measureRotatedFromRect. */
    public static Point4 measureFitted(AbstractGraphics gfx, String text, int angleDeg, Font2 font, Size2 size, int hAlignMode, int vAlignMode) {
        return measureRotatedFromRect(gfx, text, angleDeg, font, size, hAlignMode, vAlignMode);
    }

    /** Function 503: no known name, so it evaluates to #NAME? as unknown functions do. */
    public static Value evaluate503(int functionId, Value[] args, EvalContext context, int argFlags, int minArgs, int maxArgs) {
        return EvalError.NAME;
    }
}
