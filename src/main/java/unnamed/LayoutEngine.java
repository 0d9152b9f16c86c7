/*
 * Sizes, positions and draws a chart legend (ChartLegend) and its marker symbols. layoutCallout
 * and layoutCalloutAlt first fix the legend size, either inline or through computeCalloutSize.
 * They then place it by labelType, carve its space out of the plot rectangle rect2Arr[0] and the
 * drawObject's defaultBounds, and write the result into layoutElement.baseBounds.
 * computeCalloutSize also sets the legend's compact and stacked flags, which drawLabelList passes
 * to collectEntries, so sizing has to run before drawing. Both draw methods lay entries out in one
 * row or in a grid and share measureLabelBounds, measureLabelLines and measureTextBlock.
 */
package unnamed;


import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Iterator;

public final class LayoutEngine {
    /**
     * Maps an index to a marker state. An index of -1 gives 3, an element with opcode 12 always
     * gives 7, and any other index cycles through 2 to 10 by index % 9. Example: index 10 gives 10
     * % 9 = 1, so 3. A negative index other than -1 leaves a negative remainder in Java, such as
     * -2 % 9 = -2, and falls to the default of 1, a state drawMarkerSymbol returns early on.
     */
    public static int resolveShapeIndex(UiElement element, int index) {
        if (index == -1) {
            return 3;
        }
        if (element.opcode == 12) {
            return 7;
        }
        switch (index % 9) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 5;
            case 4:
                return 6;
            case 5:
                return 7;
            case 6:
                return 8;
            case 7:
                return 9;
            case 8:
                return 10;
            default:
                return 1;
        }
    }

    /**
     * Computes the legend size, either fixed or fitted to its entries when autoSize is set, then
     * places the legend by labelType and shrinks rect2Arr[0] and the drawObject's defaultBounds to
     * make room. Returns the top-left corner and leaves position and size in
     * layoutElement.baseBounds. rect2Arr[0] must be present for labelTypes 0, 1, 2, 4 and 5.
     */
    public static Point4 layoutCallout(AbstractGraphics graphics, ChartLegend labelLayout, UiElement uiElement, Rect2[] rect2Arr) {
        LayoutElement2 layoutElement = labelLayout.layoutElement;
        Point4 point42;
        // Without autoSize the stored scaled size is used as is, and none of the measuring below
        // runs.
        if (!layoutElement.autoSize) {
            point42 = layoutElement.getScaledSize();
        } else {
            int iLabelCount = labelLayout.labelList.rowCount();
            int padding = labelLayout.getPadding();
            int i2 = labelLayout.labelType;
            int iMaxHeight;
            int iMaxWidth;
            // Vertical list: every labelType except 5 and 0, with type 3 included only when
            // stacked. Entries stack one per line, with width capped at a third of the drawObject
            // width and height at the limited surface height minus 20.
            if (i2 != 5 && i2 != 0 && (i2 != 3 || labelLayout.stacked)) {
                iMaxHeight = labelLayout.drawObject.mainSurface.getLimitedHeight() - 20;
                iMaxWidth = labelLayout.drawObject.getWidth() / 3;
                Size2 size2 = new Size2(iMaxWidth, iMaxHeight);
                Size2 totalSize = measureLabelBounds(labelLayout);
                Size2 lineMeasures = measureLabelLines(graphics, labelLayout, size2);
                // One column wide: padding, the symbol cell width and the widest entry text, plus
                // 1 to cover truncating the float sum.
                int neededWidth = (int) (padding + totalSize.width + lineMeasures.width) + 1;
                float lineHeight = lineMeasures.height;
                // Equals count × lineHeight + 2 × padding. For 4 entries of 15 pixels with padding
                // 5 that is 3 × 15 + (10 + 15) = 70. Each check below keeps the smaller of needed
                // size and limit.
                int neededHeight = (int) ((iLabelCount - 1) * lineHeight + (padding * 2 + lineHeight));
                if (neededWidth <= iMaxWidth) {
                    iMaxWidth = neededWidth;
                }
                if (neededHeight <= iMaxHeight) {
                    iMaxHeight = neededHeight;
                }
            } else {
                // Horizontal layout (types 0 and 5, and type 3 when not stacked): text is measured
                // within the full width minus 20 and half the limited height minus 10.
                Size2 size2 = new Size2(labelLayout.drawObject.getWidth() - 20, labelLayout.drawObject.mainSurface.getLimitedHeight() / 2 - 10);
                Size2 totalSize = measureLabelBounds(labelLayout);
                Size2 lineMeasures = measureLabelLines(graphics, labelLayout, size2);
                // itemSlotWidth is one grid cell, the symbol plus the widest text. itemsPerRow is
                // how many such cells fit in the limited surface width minus 20 and padding,
                // forced to at least 1 so the row arithmetic below never divides by zero.
                int itemSlotWidth = (int) (totalSize.width + lineMeasures.width) + 1;
                int availableSpace = labelLayout.drawObject.mainSurface.getLimitedWidth() - 20 - padding;
                int itemsPerRow = availableSpace / itemSlotWidth;
                if (itemsPerRow == 0) {
                    itemsPerRow = 1;
                }
                Size2 textDimensions = measureTextBlock(graphics, labelLayout, size2);
                float labelCount = iLabelCount;
                // Width of all entries side by side: one symbol cell per entry plus the summed
                // text widths from measureTextBlock. When that fits, the legend is a single row
                // one text block tall.
                int singleRowWidth = (int) (totalSize.width * labelCount + textDimensions.width) + 1;
                if (singleRowWidth <= availableSpace) {
                    iMaxHeight = padding * 2 + (int) textDimensions.height;
                    iMaxWidth = singleRowWidth + padding;
                } else {
                    // Grid case: whole cells per row, with one text-block height per row. Example:
                    // 7 entries at 3 per row need ceil(7 / 3) = 3 rows.
                    iMaxWidth = itemSlotWidth * itemsPerRow + padding;
                    float rowDivisor = itemsPerRow;
                    int fullHeight = MathUtil.ceilToInt(labelCount / rowDivisor) * (int) textDimensions.height + padding * 2;
                    int maxAllowedSpace = labelLayout.drawObject.mainSurface.getLimitedHeight() / 2 - 10;
                    if (fullHeight > maxAllowedSpace) {
                        // grow row by row until the available height is exceeded
                        iMaxHeight = 0;
                        int shownItems = 0;
                        // Computes the height for 0, itemsPerRow, 2 × itemsPerRow and so on, until
                        // it exceeds the limit or passes the entry count. shownItems is always one
                        // step ahead of the rows measured.
                        while (iMaxHeight <= maxAllowedSpace && shownItems <= iLabelCount) {
                            iMaxHeight = MathUtil.ceilToInt(shownItems / rowDivisor) * (int) textDimensions.height + padding * 2;
                            shownItems += itemsPerRow;
                        }
                        // When the loop stopped on height with entries left over, one row is taken
                        // back so the legend fits. Example: limit 100, text height 20, padding 5,
                        // 3 per row, 20 entries. Heights run 10, 30, 50, 70, 90, 110, the loop
                        // stops with shownItems at 18, and 110 − 20 gives 90, which is four rows.
                        if (shownItems < iLabelCount && iMaxHeight != maxAllowedSpace) {
                            if (iMaxHeight <= maxAllowedSpace) {
                                iMaxHeight = fullHeight;
                            } else {
                                iMaxHeight -= (int) textDimensions.height;
                            }
                        }
                    } else {
                        iMaxHeight = fullHeight;
                    }
                }
                // Whichever branch ran, the horizontal legend never exceeds the limited height
                // minus 20.
                if (iMaxHeight > labelLayout.drawObject.mainSurface.getLimitedHeight() - 20) {
                    iMaxHeight = labelLayout.drawObject.mainSurface.getLimitedHeight() - 20;
                }
            }
            point42 = new Point4(iMaxWidth, iMaxHeight);
        }
        // Below, each side keeps a 10-pixel margin from the drawObject edge and an 8-pixel gap
        // between legend and plot.
        int height = labelLayout.drawObject.getHeight();
        int width = labelLayout.drawObject.getWidth();
        int i5 = 10;
        Rect2 rect2 = labelLayout.drawObject.defaultBounds;
        labelLayout.layoutElement.baseBounds.setSize(point42);
        int iLabelType = labelLayout.labelType;
        float baseX = 0.0f;
        float baseY = 0.0f;
        // Type 0: centred horizontally, with its bottom 10 pixels above the lower edge. The plot
        // loses the legend height plus 8 from its bottom, and defaultBounds is set to end where
        // the plot now ends. The centring uses int division, so width 801 and legend 200 give x
        // 300.
        if (iLabelType == 0) {
            baseX = (width - point42.x) / 2;
            int iReservedBottomSpace = point42.y;
            baseY = height - 10 - iReservedBottomSpace;
            rect2Arr[0].height -= iReservedBottomSpace + 8;
            rect2.height = rect2Arr[0].getBottom() - rect2.y;
        } else if (iLabelType == 1) {
            // Type 1: right-aligned 10 pixels from the edge, placed below the title (title height
            // plus 18) when the title is shown, else at 10. The plot loses the legend width plus
            // 8. It loses the legend height plus 8 only when the legend is under half the plot
            // height, and its top is not moved.
            baseX = width - 10 - point42.x;
            baseY = labelLayout.drawObject.title.isShown() ? labelLayout.drawObject.title.host.baseBounds.height + 10 + 8 : i5;
            rect2Arr[0].width -= point42.x + 8;
            int i7 = point42.y;
            if (i7 * 2 < rect2Arr[0].height) {
                rect2Arr[0].height -= i7 + 8;
            }
        } else if (iLabelType == 2) {
            // Type 2: left edge at 10, centred vertically. The plot moves right by the legend
            // width plus 8 and narrows by the same amount.
            baseX = 10;
            baseY = (height - point42.y) / 2;
            rect2Arr[0].x += point42.x + 8;
            rect2Arr[0].width -= point42.x + 8;
            // defaultBounds' left edge is pulled to 8 pixels left of the new plot edge only when
            // that lies right of its current edge, and its right edge stays put.
            if (((rect2Arr[0].x - 8) - rect2.x) > 0) {
                rect2.width -= (rect2Arr[0].x - 8) - rect2.x;
                rect2.x = rect2Arr[0].x - 8;
            }
        } else if (iLabelType == 3) {
            // positions are stored relative to a scale of 4000
            int scaledPosX = labelLayout.layoutElement.getClampedPosX();
            // Example: a drawObject 800 wide with a clamped x of 1000 puts the legend at 800 ×
            // 1000 / 4000 = 200. This free-floating legend takes no space from the plot or from
            // defaultBounds, so it returns here.
            baseX = labelLayout.drawObject.getWidth() * scaledPosX / 4000;
            int scaledPosY = labelLayout.layoutElement.getClampedPosY();
            baseY = labelLayout.drawObject.getHeight() * scaledPosY / 4000;
            labelLayout.layoutElement.baseBounds.x = (int) baseX;
            labelLayout.layoutElement.baseBounds.y = (int) baseY;
            labelLayout.layoutElement.baseBounds.setSize(point42);
            return new Point4(labelLayout.layoutElement.baseBounds.x, labelLayout.layoutElement.baseBounds.y);
        } else if (iLabelType == 4) {
            // Type 4: right-aligned 10 pixels from the edge and centred vertically. The plot loses
            // the legend width plus 8 from its right, and defaultBounds is set to end at the
            // plot's new right edge.
            int iReservedRightSpace = point42.x;
            baseX = width - 10 - iReservedRightSpace;
            baseY = (height - point42.y) / 2;
            rect2Arr[0].width -= iReservedRightSpace + 8;
            rect2.width = rect2Arr[0].getRight() - rect2.x;
        } else if (iLabelType == 5) {
            // Type 5: centred horizontally below the title block (title height plus 18, read
            // whether or not the title is shown). The plot moves down by the legend height plus 8
            // and shrinks by the same amount, and defaultBounds' top follows as type 2's left edge
            // does.
            baseX = (width - point42.x) / 2;
            baseY = labelLayout.drawObject.title.host.baseBounds.height + 10 + 8;
            Rect2 rect22 = rect2Arr[0];
            int iReservedTopSpace = point42.y;
            rect22.y += iReservedTopSpace + 8;
            rect2Arr[0].height -= iReservedTopSpace + 8;
            if (((rect2Arr[0].y - 8) - rect2.y) > 0) {
                rect2.height -= (rect2Arr[0].y - 8) - rect2.y;
                rect2.y = rect2Arr[0].y - 8;
            }
        }
        // A labelType outside 0 to 5 reaches this point with baseX and baseY still 0, so the
        // legend sits at the origin and no rectangle changes.
        labelLayout.layoutElement.baseBounds.x = (int) baseX;
        labelLayout.layoutElement.baseBounds.y = (int) baseY;
        labelLayout.layoutElement.baseBounds.setSize(point42);
        return new Point4(labelLayout.layoutElement.baseBounds.x, labelLayout.layoutElement.baseBounds.y);
    }

    /**
     * Same placement as layoutCallout, with three differences. The size comes from
     * computeCalloutSize, which also sets compact and stacked. Centring uses
     * layoutElement.context's size. Type 3 is kept inside the 4000-unit frame. Returns the
     * top-left corner, which is also stored in baseBounds.
     */
    public static Point4 layoutCalloutAlt(AbstractGraphics graphics, ChartLegend labelLayout, Rect2[] rect2Arr) {
        Point4 sz = computeCalloutSize(graphics, labelLayout, false);
        int totalHeight = labelLayout.layoutElement.context.getHeight();
        int totalWidth = labelLayout.layoutElement.context.getWidth();
        DrawObject drawObject = labelLayout.drawObject;
        int iLabelType = labelLayout.labelType;
        float scaledXOffset = 0.0f;
        float scaledYOffset = 0.0f;
        int i5 = 10;
        Rect2 rect2 = drawObject.defaultBounds;
        // Types 0, 2, 4 and 5 behave as in layoutCallout.
        if (iLabelType == 0) {
            scaledXOffset = (totalWidth - sz.x) / 2;
            int iReservedBottomSpace = sz.y;
            rect2Arr[0].height -= iReservedBottomSpace + 8;
            rect2.height = rect2Arr[0].getBottom() - rect2.y;
            scaledYOffset = totalHeight - 10 - iReservedBottomSpace;
        } else if (iLabelType == 1) {
            scaledXOffset = totalWidth - 10 - sz.x;
            scaledYOffset = labelLayout.layoutElement.context.title.isShown() ? labelLayout.layoutElement.context.title.host.baseBounds.height + 10 + 8 : i5;
            rect2Arr[0].width -= sz.x + 8;
            // Unlike layoutCallout, when the plot is more than twice the legend height, the plot's
            // top is moved down below the legend as well as shortened.
            if (rect2Arr[0].height > sz.y * 2) {
                rect2Arr[0].y += sz.y + 8;
                rect2Arr[0].height -= sz.y + 8;
            }
        } else if (iLabelType == 2) {
            scaledXOffset = 10;
            scaledYOffset = (totalHeight - sz.y) / 2;
            rect2Arr[0].x += sz.x + 8;
            rect2Arr[0].width -= sz.x + 8;
            if (((rect2Arr[0].x - 8) - rect2.x) > 0) {
                rect2.width -= (rect2Arr[0].x - 8) - rect2.x;
                rect2.x = rect2Arr[0].x - 8;
            }
        } else if (iLabelType == 3) {
            // positions are stored relative to a scale of 4000
            int scaledTextWidth = (sz.x * 4000) / (drawObject.getWidth() - 10);
            int scaledTextHeight = (sz.y * 4000) / (labelLayout.drawObject.getHeight() - 10);
            // Overflowing the right edge triggers a second sizing with z = true, which may switch
            // a cramped type-3 legend to the stacked vertical list. The new size is then kept
            // inside 0 to 4000 on both axes. Example: x 3500 plus 1000 units is 4500, so left
            // becomes 3000. The left and top checks run after the right and bottom ones, so they
            // have the last word.
            if (labelLayout.layoutElement.getClampedPosX() + scaledTextWidth > 4000) {
                sz = computeCalloutSize(graphics, labelLayout, true);
                scaledTextWidth = (sz.x * 4000) / (labelLayout.drawObject.getWidth() - 10);
                scaledTextHeight = (sz.y * 4000) / (labelLayout.drawObject.getHeight() - 10);
                if (labelLayout.layoutElement.getClampedPosX() + scaledTextWidth > 4000) {
                    labelLayout.layoutElement.setLeft(4000 - scaledTextWidth);
                }
                if (labelLayout.layoutElement.getClampedPosX() < 0) {
                    labelLayout.layoutElement.setLeft(0);
                }
                if (labelLayout.layoutElement.getClampedPosY() + scaledTextHeight > 4000) {
                    labelLayout.layoutElement.setTop(4000 - scaledTextHeight);
                }
                if (labelLayout.layoutElement.getClampedPosY() < 0) {
                    labelLayout.layoutElement.setTop(0);
                }
            }
            float scaledPosX = labelLayout.layoutElement.getScaledPosX();
            scaledYOffset = labelLayout.layoutElement.getScaledPosY();
            int scaledWidth = labelLayout.layoutElement.getScaledWidth();
            int calloutWidth = sz.x;
            // The legend is centred inside its stored scaled width when that is wider. Example: x
            // 50, scaled width 300 and legend 200 give 50 + 50 = 100.
            scaledXOffset = scaledWidth > calloutWidth ? scaledPosX + (scaledWidth - calloutWidth) / 2 : scaledPosX;
            labelLayout.layoutElement.baseBounds.x = (int) scaledXOffset;
            labelLayout.layoutElement.baseBounds.y = (int) scaledYOffset;
            labelLayout.layoutElement.baseBounds.setSize(sz);
            return new Point4(labelLayout.layoutElement.baseBounds.x, labelLayout.layoutElement.baseBounds.y);
        } else if (iLabelType == 4) {
            int iReservedRightSpace2 = sz.x;
            scaledYOffset = (totalHeight - sz.y) / 2;
            rect2Arr[0].width -= iReservedRightSpace2 + 8;
            rect2.width = rect2Arr[0].getRight() - rect2.x;
            scaledXOffset = totalWidth - 10 - iReservedRightSpace2;
        } else if (iLabelType == 5) {
            scaledXOffset = (totalWidth - sz.x) / 2;
            scaledYOffset = labelLayout.layoutElement.context.title.host.baseBounds.height + 10 + 8;
            Rect2 rect22 = rect2Arr[0];
            int iReservedTopSpace = sz.y;
            rect22.y += iReservedTopSpace + 8;
            rect2Arr[0].height -= iReservedTopSpace + 8;
            if (((rect2Arr[0].y - 8) - rect2.y) > 0) {
                rect2.height -= (rect2Arr[0].y - 8) - rect2.y;
                rect2.y = rect2Arr[0].y - 8;
            }
        }
        // Any other labelType leaves the legend at the origin.
        labelLayout.layoutElement.baseBounds.x = (int) scaledXOffset;
        labelLayout.layoutElement.baseBounds.y = (int) scaledYOffset;
        labelLayout.layoutElement.baseBounds.setSize(sz);
        return new Point4(labelLayout.layoutElement.baseBounds.x, labelLayout.layoutElement.baseBounds.y);
    }

    /**
     * Returns the legend size and updates labelLayout.compact, plus stacked for type 3 with z
     * true; both later decide how entries are collected and laid out. A fixed size is returned as
     * stored. Otherwise the size is fitted as a vertical list or as a horizontal row or grid, like
     * layoutCallout's autoSize branch but adding the gap per entry.
     */
    public static Point4 computeCalloutSize(AbstractGraphics graphics, ChartLegend labelLayout, boolean z) {
        Size2 size2 = measureLabelBounds(labelLayout);
        LayoutElement2 layoutElement = labelLayout.layoutElement;
        int height = 0;
        if (!layoutElement.autoSize) {
            Point4 point42 = layoutElement.getScaledSize();
            Size2 lineSize = measureLabelLines(graphics, labelLayout, new Size2(labelLayout.layoutElement.context.getWidth(), labelLayout.layoutElement.context.getHeight()));
            int itemSlotWidth = MathUtil.ceilToInt(size2.width + lineSize.width);
            // A fixed-size legend is compact unless its width holds at least two item cells.
            // Example: 300 pixels with 120-pixel cells is 2 by integer division, so compact
            // becomes false.
            if (MathUtil.floorToInt(point42.x / itemSlotWidth) >= 2) {
                labelLayout.compact = false;
            } else {
                labelLayout.compact = true;
            }
            return point42;
        }
        if (labelLayout.labelType == 3) {
            int maxHeight = layoutElement.context.mainSurface.getLimitedHeight() - 20;
            // Type 3 only: text may wrap within a third of the context width, less padding and
            // symbol width.
            int maxTextWidth = MathUtil.floorToInt(labelLayout.layoutElement.context.getWidth() / 3 - labelLayout.getPadding() - size2.width);
            Size2 bounds = new Size2(maxTextWidth, maxHeight);
            Size2 lineSize = measureLabelLines(graphics, labelLayout, bounds);
            int itemWidth = MathUtil.ceilToInt(labelLayout.getPadding() + size2.width + lineSize.width);
            int scaledWidth = labelLayout.layoutElement.getScaledWidth();
            Size2 textBlock = measureTextBlock(graphics, labelLayout, bounds);
            int singleRowWidth = MathUtil.ceilToInt(size2.width * labelLayout.labelList.rowCount() + textBlock.width);
            // With z set, a type-3 legend is switched to the stacked vertical list for the branch
            // below when its one-row width exceeds its scaled width and that width is under one
            // and a half item widths. stacked is only ever set to true here, never cleared.
            if (z && singleRowWidth > scaledWidth && scaledWidth < itemWidth * 3 / 2) {
                labelLayout.stacked = true;
            }
        }
        int spacing = labelLayout.getPadding();
        int paddedItemHeight = labelLayout.getGap();
        WidgetGroup children = labelLayout.layoutElement.context.children;
        int numRequiredItems = labelLayout.labelList.rowCount();
        int labelType = labelLayout.labelType;
        int resultHeight;
        int resultWidth;
        // Vertical list: always compact. Height counts one line plus the gap per entry and the
        // padding once. Example: 5 entries, 14-pixel lines, gap 4 and padding 6 give (14 + 4) × 5
        // + 6 = 96, which is kept only when under the limit.
        if (labelType != 5 && labelType != 0 && (labelType != 3 || labelLayout.stacked)) {
            labelLayout.compact = true;
            resultHeight = labelLayout.layoutElement.context.mainSurface.getLimitedHeight() - 20;
            resultWidth = labelLayout.layoutElement.context.getWidth() / 3;
            int textWidth = MathUtil.floorToInt(resultWidth - spacing - size2.width);
            Size2 lineSize = measureLabelLines(graphics, labelLayout, new Size2(textWidth, resultHeight));
            float paddingWidth = spacing;
            int neededWidth = MathUtil.ceilToInt(size2.width + paddingWidth + lineSize.width);
            height = MathUtil.ceilToInt((lineSize.height + paddedItemHeight) * numRequiredItems + paddingWidth);
            if (neededWidth <= resultWidth) {
                resultWidth = neededWidth;
            }
            if (height <= resultHeight) {
                resultHeight = height;
            }
        } else {
            Size2 size3 = new Size2(labelLayout.layoutElement.context.getWidth() - 20, labelLayout.layoutElement.context.mainSurface.getLimitedHeight() / 2 - 10);
            Size2 lineSize = measureLabelLines(graphics, labelLayout, size3);
            int itemSlotWidth = MathUtil.ceilToInt(size2.width + lineSize.width);
            // Room for a row: the measuring width, rounded, less padding.
            int maxCols = MathUtil.roundToInt(size3.width) - spacing;
            int itemsPerRow = maxCols / itemSlotWidth;
            if (itemsPerRow == 0) {
                itemsPerRow = 1;
            }
            Size2 textBlock = measureTextBlock(graphics, labelLayout, size3);
            float itemCount = numRequiredItems;
            int requiredWidth = MathUtil.ceilToInt(size2.width * itemCount + textBlock.width);
            // Everything fits on one line. The legend is then not compact, one text block tall
            // plus padding above and below, and as wide as the row plus padding and one gap.
            if (requiredWidth <= maxCols) {
                labelLayout.compact = false;
                height = MathUtil.ceilToInt(textBlock.height + spacing * 2);
                resultWidth = requiredWidth + spacing + paddedItemHeight;
            } else {
                // With only one item per row, compact keeps whatever value it already had.
                if (itemsPerRow > 1) {
                    labelLayout.compact = false;
                }
                // Row height in this grid is the rounded-up line height plus the gap.
                resultWidth = LayoutMath.gridWidth(itemSlotWidth, itemsPerRow, spacing, paddedItemHeight);
                float rowDivisor = itemsPerRow;
                int rowCount = MathUtil.ceilToInt(itemCount / rowDivisor);
                int fullHeight = (MathUtil.ceilToInt(lineSize.height) + paddedItemHeight) * rowCount + spacing * 2;
                int maxHeight = labelLayout.layoutElement.context.mainSurface.getLimitedHeight() / 2 - 10;
                if (fullHeight > maxHeight) {
                    // grow row by row until the available height is exceeded
                    int shownItems = 0;
                    // height still holds 0 from its declaration, so the loop always starts. It is
                    // the same row-by-row search as in layoutCallout, using rows of
                    // ceil(lineHeight) + gap, and an overshoot is trimmed by one row.
                    while (height <= maxHeight && shownItems <= numRequiredItems) {
                        int shownRows = MathUtil.ceilToInt(shownItems / rowDivisor);
                        height = (MathUtil.ceilToInt(lineSize.height) + paddedItemHeight) * shownRows + spacing * 2;
                        shownItems += itemsPerRow;
                    }
                    if (shownItems < numRequiredItems && height != maxHeight) {
                        if (height > maxHeight) {
                            height -= MathUtil.ceilToInt(lineSize.height) + paddedItemHeight;
                        } else {
                            height = fullHeight;
                        }
                    }
                } else {
                    height = fullHeight;
                }
            }
            // Capped at the limited height minus 20 in both horizontal cases.
            if (height > labelLayout.layoutElement.context.mainSurface.getLimitedHeight() - 20) {
                height = labelLayout.layoutElement.context.mainSurface.getLimitedHeight() - 20;
            }
            resultHeight = height;
        }
        return new Point4(resultWidth, resultHeight);
    }

    /**
     * Total width and greatest height of all non-hidden entries placed side by side: widths are
     * summed and heights maximised. Each text is measured within size2, plus the gap on both
     * sides. An empty or all-hidden list yields 0 by 0.
     */
    public static Size2 measureTextBlock(AbstractGraphics graphics, ChartLegend labelLayout, Size2 size2) {
        DrawObject drawObject = labelLayout.layoutElement.context;
        LabelList labelList = labelLayout.labelList;
        Size2 size24 = new Size2(0.0f, 0.0f);
        int itemGap = labelLayout.getGap();
        for (int i = 0; i < labelList.count(); i++) {
            String str = labelList.getEntry(i).text;
            if (!labelList.getEntry(i).hidden) {
                Size2 size26 = MathUtil.measureText(graphics, str, labelList.getEntry(i).getFont(), size2);
                size26.width += (float) (itemGap * 2);
                // In the OVERLAY style, small fonts get extra width in proportion to text length:
                // length / 5 × gap at size 6 or less, length / 10 × gap up to size 8, and length /
                // 25 × gap up to size 10. Example: 20 characters at size 6 with gap 4 add 20 / 5 ×
                // 4 = 16.
                if (drawObject.attributes.getStyle() == ChartStyle.OVERLAY) {
                    if (labelList.getEntry(i).getFont().getSize() <= 10.0f) {
                        if (labelList.getEntry(i).getFont().getSize() <= 6.0f) {
                            size26.width = str.length() / 5.0f * itemGap + size26.width;
                        } else if (labelList.getEntry(i).getFont().getSize() <= 8.0f) {
                            size26.width = str.length() / 10.0f * itemGap + size26.width;
                        } else if (labelList.getEntry(i).getFont().getSize() <= 10.0f) {
                            size26.width = str.length() / 25.0f * itemGap + size26.width;
                        }
                    }
                }
                // Font leading comes from MathUtil's measuring graphics, not from the graphics
                // passed in. It is removed so the height covers only the glyph lines.
                FontMetrics fontMetrics = MathUtil.getMeasureGraphics().getFontMetrics(labelList.getEntry(i).getFont().awtFont);
                float lineHeight = size26.height - fontMetrics.getLeading();
                size26.height = lineHeight;
                size24.width += size26.width;
                if (size24.height < lineHeight) {
                    size24.height = lineHeight;
                }
            }
        }
        return size24;
    }

    /**
     * For a legend already placed in baseBounds, recomputes baseBounds.y (types 2 and 4) when
     * rect2 is taller than the legend, or baseBounds.x (types 0 and 5) when rect2 is wider. The
     * new value comes from LayoutMath.centerIn, given rect2's extent, the legend's extent, 2 and
     * rect2's origin. Any other type is left untouched.
     */
    public static void clampCalloutBounds(ChartLegend labelLayout, Rect2 rect2) {
        Point4 scaledSize = new Point4(labelLayout.layoutElement.baseBounds.width, labelLayout.layoutElement.baseBounds.height);
        int i = rect2.height;
        int i2 = rect2.width;
        int i3 = labelLayout.labelType;
        // Type 0 skips straight to the horizontal case below and type 5 falls through to it. Types
        // 2 and 4 return after the vertical case.
        if (i3 != 0) {
            if (i3 == 2 || i3 == 4) {
                int calloutHeight = scaledSize.y;
                if (i > calloutHeight) {
                    labelLayout.layoutElement.baseBounds.y = LayoutMath.centerIn(i, calloutHeight, 2, rect2.y);
                }
                return;
            } else if (i3 != 5) {
                return;
            }
        }
        int calloutWidth = scaledSize.x;
        if (i2 > calloutWidth) {
            labelLayout.layoutElement.baseBounds.x = LayoutMath.centerIn(i2, calloutWidth, 2, rect2.x);
        }
    }

    /**
     * Draws the marker shape selected by getState(), centred on (x, y) at the given size. The fill
     * comes from the renderer colour and a 1-pixel outline from the path renderer colour; states 9
     * and 10 are solid bars in the path colour. State 1, and any state outside 2 to 10, draws
     * nothing. Once created, the pen is disposed even if drawing throws.
     */
    public static void drawMarkerSymbol(AbstractGraphics graphics, float x, float y, DrawingContext marker, float size, boolean shrink) {
        if (marker.getState() == 1) {
            return;
        }
        SolidBrush fillBrush = new SolidBrush(marker.renderer.getColor());
        GraphicsPen pen = new GraphicsPen(marker.pathRenderer.getColor(), 1.0F);
        try {
            SolidBrush lineBrush = new SolidBrush(marker.pathRenderer.getColor());
            switch (marker.getState()) {
                // Diamond with half-diagonal (size − 1) / 2. Size 9 gives points 4 pixels left,
                // up, right and down of the centre.
                case 2: {
                    Point3[] points = new Point3[4];
                    for (int p = 0; p < points.length; p++) {
                        points[p] = new Point3();
                    }
                    float half = (size - 1.0F) / 2.0F;
                    points[0].x = x - half;
                    points[0].y = y;
                    points[1].x = x;
                    points[1].y = y - half;
                    points[2].x = x + half;
                    points[2].y = y;
                    points[3].x = x;
                    points[3].y = y + half;
                    graphics.fillPolygon(fillBrush, points);
                    graphics.drawPolygon(pen, points);
                    break;
                }
                // Square of side size − 2, filled then outlined.
                case 3: {
                    float side = size - 2.0F;
                    float half = side / 2.0F;
                    float left = x - half;
                    float top = y - half;
                    graphics.fillRect(fillBrush, left, top, side, side);
                    graphics.drawRect(pen, left, top, side, side);
                    break;
                }
                // Upward triangle: apex half a side above the centre, base half a side below, with
                // both base corners sharing bottom.
                case 4: {
                    Point3[] points = new Point3[3];
                    for (int p = 0; p < points.length; p++) {
                        points[p] = new Point3();
                    }
                    float half = (size - 1.0F) / 2.0F;
                    points[0].x = x - half;
                    float bottom = points[0].y = y + half;
                    points[1].x = x;
                    points[1].y = y - half;
                    points[2].x = half + x;
                    points[2].y = bottom;
                    graphics.fillPolygon(fillBrush, points);
                    graphics.drawPolygon(pen, points);
                    break;
                }
                // Full-size filled square with an X inset by 2 pixels on each side and no outline.
                case 5: {
                    float half = size / 2.0F;
                    float left = x - half;
                    float top = y - half;
                    graphics.fillRect(fillBrush, left, top, size, size);
                    float innerLeft = left + 2.0F;
                    float innerTop = top + 2.0F;
                    float innerRight = left + size - 2.0F;
                    float innerBottom = top + size - 2.0F;
                    graphics.drawLineSegment(pen, innerLeft, innerTop, innerRight, innerBottom);
                    graphics.drawLineSegment(pen, innerLeft, innerBottom, innerRight, innerTop);
                    break;
                }
                // Square of side size − 2 with both diagonals and a vertical centre line, and no
                // outline.
                case 6: {
                    float side = size - 2.0F;
                    float half = side / 2.0F;
                    float left = x - half;
                    float top = y - half;
                    graphics.fillRect(fillBrush, left, top, side, side);
                    float right = left + side;
                    float bottom = side + top;
                    graphics.drawLineSegment(pen, left, top, right, bottom);
                    graphics.drawLineSegment(pen, left, bottom, right, top);
                    float middleX = left + half;
                    graphics.drawLineSegment(pen, middleX, top, middleX, bottom);
                    break;
                }
                // Circle whose diameter is size − 2 when shrink is set and size exceeds 4, else
                // size − 1.
                case 7: {
                    float side = shrink && !(size <= 4.0F) ? size - 2.0F : size - 1.0F;
                    float half = side / 2.0F;
                    float left = x - half;
                    float top = y - half;
                    graphics.fillEllipse(fillBrush, left, top, side, side);
                    graphics.drawEllipse(pen, left, top, side, side);
                    break;
                }
                // Square of side size − 2 with a plus sign through its centre.
                case 8: {
                    float side = size - 2.0F;
                    float half = side / 2.0F;
                    float left = x - half;
                    float top = y - half;
                    graphics.fillRect(fillBrush, left, top, side, side);
                    float middleY = top + half;
                    graphics.drawLineSegment(pen, left, middleY, left + side, middleY);
                    float middleX = left + half;
                    graphics.drawLineSegment(pen, middleX, top, middleX, top + side);
                    break;
                }
                // Bar starting at x and extending right. Width is ceil(size) / 2 + 1, truncated;
                // height is size / 5 truncated down to an even number, at least 2. Size 11 gives
                // width 6 and height 2, and size 20 gives width 11 and height 4.
                case 9: {
                    float barWidth = (int) (Math.ceil(size) / 2.0 + 1.0);
                    float barHeight = (int) (size / 5.0F) / 2 * 2;
                    if (barHeight < 2.0F) {
                        barHeight = 2.0F;
                    }
                    graphics.fillRect(lineBrush, x, y - barHeight / 2.0F, barWidth, barHeight);
                    break;
                }
                // Same bar, twice as wide and centred on x. Size 11 gives width 12.
                case 10: {
                    float barWidth = (int) (Math.ceil(size) / 2.0 + 1.0) * 2.0F;
                    float barHeight = (int) (size / 5.0F) / 2 * 2;
                    if (barHeight < 2.0F) {
                        barHeight = 2.0F;
                    }
                    graphics.fillRect(lineBrush, x - barWidth / 2.0F, y - barHeight / 2.0F, barWidth, barHeight);
                    break;
                }
                default:
                    break;
            }
        } finally {
            pen.dispose();
        }
    }

    /**
     * Draws the legend key for entry index of uiElement into rect3. Special blocks get a filled
     * square, and opcodes isOutsideType accepts get a square key. Otherwise it draws an optional
     * line through the middle, then a marker for isInsideType opcodes. Before drawing, it sets the
     * index of the drawObject's pen for the element's highlight state to the element's position in
     * its parent.
     */
    public static void drawLegendItem(AbstractGraphics graphics, Rect3 rect3, UiElement uiElement, int index) {
        int opcode = uiElement.opcode;
        uiElement.drawObject.getPen(uiElement.highlighted).setIndex(uiElement.indexInParent());
        Link link = uiElement.labels.get(index);
        // An entry with no label of its own falls back to the element's dataLabel.
        if (link == null) {
            link = uiElement.dataLabel;
        }
        if (uiElement.isSpecialBlock()) {
            // The square's side is the legend's layout height, and its top comes from
            // LayoutMath.centerInF over rect3's height, that side, 2 and rect3's top. Brush and
            // pen are disposed even when drawing throws.
            float layoutHeight = uiElement.drawObject.legend.getLayoutHeight();
            float left = rect3.x;
            float top = rect3.y;
            float boxTop = LayoutMath.centerInF(rect3.height, layoutHeight, 2.0F, top);
            Rect3 rect32 = new Rect3(left, boxTop, layoutHeight, layoutHeight);
            Brush brushSource = SharedHelpers.createBrush(link.fillColor, rect32);
            try {
                graphics.fillRectWithPaint(brushSource, rect32);
            } finally {
                brushSource.dispose();
            }
            GraphicsPen imageFilterCreateImageFilter = SharedHelpers.createPen(link.imageFilter);
            try {
                graphics.drawRect(imageFilterCreateImageFilter, rect32.x, rect32.y, rect32.width, rect32.height);
            } finally {
                imageFilterCreateImageFilter.dispose();
            }
            return;
        }
        if (isOutsideType(opcode)) {
            float f = rect3.width;
            float left = rect3.x;
            float top = rect3.y;
            // A square as wide as rect3, centred vertically and snapped to whole pixels by adding
            // 0.5 and truncating. Example: width 11.6 gives side 12.
            float f5 = rect3.height / 2.0f + top - f / 2.0f;
            float fRoundToInt = (int) (f + 0.5);
            Rect3 rect33 = new Rect3((int) (left + 0.5), (int) (f5 + 0.5), fRoundToInt, fRoundToInt);
            SharedHelpers.fillKey(graphics, rect33, link.fillColor);
            SharedHelpers.strokeKey(graphics, rect33, link.imageFilter);
            return;
        }
        if (uiElement.lineStyle.isVisible()) {
            int currentOpcode = uiElement.opcode;
            // Opcodes 12 and 13 never get the connecting line, even when the line style is
            // visible.
            if (currentOpcode != 12 && currentOpcode != 13) {
                float f6 = rect3.x;
                float middleY = rect3.height / 2.0f + rect3.y;
                SharedHelpers.drawLine(graphics, f6, middleY, f6 + rect3.width, middleY, link.imageFilter);
            }
        }
        if (isInsideType(opcode)) {
            float centerX = rect3.width / 2.0f + rect3.x;
            float itemHeight = rect3.height;
            float centerY = itemHeight / 2.0f + rect3.y;
            // A border.dpi of 0 gives a marker 40 % of the item height. Otherwise the value is
            // converted to points (× 72 / dpiX), and a value no larger than that 40 % is used as
            // given. A larger one is scaled from 40 % of the height by 1 + ratio, with the ratio
            // capped at 1, then converted back to pixels and rounded. Example: value 40 at 96 dpi
            // is 30 points against 8 for a 20-pixel item; 30 / 400 divides as integers to 0,
            // giving 8 × 96 / 72 + 0.5, truncated to 11.
            int value = uiElement.border.dpi;
            float markerSize;
            if (value == 0) {
                markerSize = itemHeight * 0.4f;
            } else {
                int points = (int) (value * 72 / graphics.dpiX);
                if (points <= itemHeight * 0.4f) {
                    markerSize = value;
                } else {
                    float ratio = points / uiElement.drawObject.mainSurface.getLimitedHeight();
                    markerSize = (int) (((ratio > 1.0f ? 1.0f : ratio) + 1.0f) * (rect3.height * 0.4f) * graphics.dpiX / 72.0f + 0.5);
                }
            }
            drawMarkerSymbol(graphics, centerX, centerY, link.markerStyle, markerSize, true);
        }
    }

    /**
     * Draws the legend's single-series form: the border, then every non-hidden entry of labelList
     * through drawLegendItem with its text. Entries go in one row if they all fit across the
     * bounds, else in a grid. Drawing is clipped to the legend bounds, with the graphics state
     * saved and restored around it.
     */
    public static void drawSingleRowLabels(AbstractGraphics graphics, ChartLegend labelLayout, UiElement uiElement) {
        labelLayout.layoutElement.updateBounds();
        LabelList labelList = labelLayout.labelList;
        int columns = labelList.rowCount();
        DrawObject drawObject = labelLayout.drawObject;
        CellWriter2.drawBorder(graphics, labelLayout.layoutElement);
        float maxCellHeight = drawObject.getHeight() / 3.0f;
        Size2 symbolSize = measureLabelBounds(labelLayout);
        int iPaddedReservedArea = labelLayout.getPadding();
        int iPaddedSpacing = labelLayout.getGap();
        float minSpacing = labelLayout.getMinSpacing();
        float maxSpacing = labelLayout.getMaxSpacing();
        Rect2 scaledBounds = labelLayout.layoutElement.bounds;
        int boundsWidth = scaledBounds.width;
        int boundsHeight = scaledBounds.height;
        Size2 lineSize = Size2.zero();
        Size2 cellSize = Size2.zero();
        Size2 totalSize = measureTextBlock(graphics, labelLayout, new Size2(drawObject.getWidth(), drawObject.getHeight()));
        float symbolWidth = symbolSize.width;
        float itemCount = columns;
        // Width of the whole legend on one line. All entries fit when it is no more than the
        // bounds width less padding.
        int singleRowWidth = (int) (symbolWidth * itemCount + totalSize.width);
        int alignment = boundsWidth - iPaddedReservedArea;
        float freeHeight;
        int linesPerItem;
        boolean singleRow;
        int itemWidth;
        float itemSpacing;
        if (singleRowWidth <= alignment) {
            // Spare width is shared evenly per entry, with half of each share before the first
            // entry. Example: 400 available, a 340-wide row and 4 entries give 15 each.
            itemSpacing = (alignment - singleRowWidth) / itemCount;
            freeHeight = (boundsHeight - labelLayout.getRowSpacing() * 1) / 1;
            linesPerItem = 1;
            singleRow = true;
            itemWidth = 0;
        } else {
            int innerWidth = labelLayout.layoutElement.bounds.width - iPaddedReservedArea;
            // Grid cells wrap text within the inner width minus the symbol width, at most a third
            // of the chart height tall.
            cellSize = new Size2(innerWidth - (int) symbolWidth, maxCellHeight);
            lineSize = measureLabelLines(graphics, labelLayout, cellSize);
            itemWidth = (int) (symbolSize.width + lineSize.width);
            if (itemWidth == 0) {
                columns = 1;
            } else {
                // Columns fit whole cells across the inner width, at least 1. A zero cell width
                // forces one column.
                columns = MathUtil.floorToInt((float) innerWidth / itemWidth);
            }
            if (columns < 1) {
                columns = 1;
            }
            int rows = MathUtil.ceilToInt(itemCount / columns);
            // With more columns than rows the items are rebalanced. Example: 7 items in 5 columns
            // need 2 rows, and ceil(7 / 2) = 4 columns fill those rows more evenly.
            if (rows > 1 && columns > rows) {
                // spread the items evenly over the rows
                int balancedColumns = (int) Math.ceil(itemCount / rows);
                if (balancedColumns < columns) {
                    columns = balancedColumns;
                }
            }
            // Leftover width per column, raised to 0 when negative. freeHeight is the height each
            // row leaves spare, and linesPerItem is how many text lines the tallest entry takes.
            itemSpacing = (float) (innerWidth - itemWidth * columns) / columns;
            float boundsHeightF = boundsHeight;
            float lineHeight = lineSize.height;
            float rowCount = rows;
            freeHeight = (boundsHeightF - lineHeight * rowCount) / rowCount;
            linesPerItem = MathUtil.ceilToInt(lineHeight / labelLayout.layoutElement.measureText());
            singleRow = false;
        }
        if (itemSpacing < 0.0f) {
            itemSpacing = 0.0f;
        }
        // Vertical spacing: for wrapped entries, the larger of maxSpacing and freeHeight; for
        // single-line entries, freeHeight, raised to minSpacing when smaller.
        if (linesPerItem > 1) {
            if (!(freeHeight < maxSpacing)) {
                maxSpacing = freeHeight;
            }
        } else if (freeHeight < minSpacing) {
            maxSpacing = minSpacing;
        } else {
            maxSpacing = freeHeight;
        }
        Rect2 area = labelLayout.layoutElement.bounds;
        float left = area.x;
        float top = area.y;
        float halfSpacing = itemSpacing / 2.0f;
        // The first row starts half the spacing below the top edge.
        float currentY = Math.abs(maxSpacing) / 2.0f + top;
        graphics.saveState();
        graphics.resetTransform();
        graphics.clipToIntRect(labelLayout.layoutElement.bounds);
        MeasureContext measureContext = new MeasureContext(MeasureContext.getDefault());
        float currentX = left + iPaddedReservedArea + halfSpacing;
        int index = 0;
        int drawn = 0;
        // Hidden entries are skipped without taking a cell. Drawing stops at the first entry whose
        // row starts below the bounds.
        while (index < labelList.count()) {
            LabelItem labelItem = labelList.getEntry(index);
            if (labelItem.hidden) {
                index++;
                continue;
            }
            if (currentY > labelLayout.layoutElement.bounds.getBottom()) {
                break;
            }
            drawLegendItem(graphics, new Rect3(currentX, currentY, symbolSize.width, symbolSize.height), uiElement, index);
            String str = labelItem.text;
            float gap = iPaddedSpacing;
            float textX = symbolSize.width + currentX + gap;
            if (singleRow) {
                // In a row, each entry advances by the symbol width, the text width measured in
                // the legend's effective font, twice the gap, any OVERLAY small-font allowance and
                // the shared spacing.
                graphics.drawStyledTextAt(str, labelItem.getFont(), new SolidBrush(labelItem.getColor()), textX, currentY, measureContext);
                Point4 boxSize = new Point4(labelLayout.layoutElement.bounds.width, labelLayout.layoutElement.bounds.height);
                // The measuring box is made at least one text line tall, rounded, so
                // measureStringBounds never gets a box shorter than a line.
                if (boxSize.y < labelLayout.layoutElement.measureText()) {
                    boxSize.y = MathUtil.roundToInt(labelLayout.layoutElement.measureText() + 1.0f);
                }
                Size2 textSize = MathUtil.measureStringBounds(graphics, str, labelLayout.layoutElement.getEffectiveFont(), boxSize);
                float nextX = symbolSize.width + textSize.width + iPaddedSpacing * 2 + currentX;
                if (drawObject.attributes.getStyle() == ChartStyle.OVERLAY && labelItem.getFont().getSize() <= 8.0f) {
                    if (labelItem.getFont().getSize() <= 6.0f) {
                        nextX = LayoutMath.addScaledQuotient(str.length(), 5.0f, gap, nextX);
                    } else if (labelItem.getFont().getSize() <= 8.0f) {
                        nextX = LayoutMath.addScaledQuotient(str.length(), 10.0f, gap, nextX);
                    }
                }
                currentX = nextX + itemSpacing;
            } else {
                float cellWidth = MathUtil.ceilToInt(cellSize.width);
                float cellHeight = MathUtil.ceilToInt(cellSize.height);
                graphics.drawTextInternal(str, labelItem.getFont(), new SolidBrush(labelItem.getColor()), textX, currentY, cellWidth, cellHeight, measureContext);
                currentX = currentX + itemWidth + itemSpacing;
                drawn++;
                // drawn counts only visible entries, so the wrap comes after every columns-th
                // drawn entry. It returns to the left edge and moves down one line plus the
                // spacing.
                if (drawn % columns == 0) {
                    currentX = labelLayout.layoutElement.bounds.x + iPaddedReservedArea + halfSpacing;
                    currentY = currentY + lineSize.height + maxSpacing;
                }
            }
            index++;
        }
        graphics.restoreState();
    }

    /**
     * Draws the full legend: background and border, then the entries from collectEntries(compact,
     * z), in a row or grid as drawSingleRowLabels does. Symbols are chosen by entry kind, and text
     * may be shifted onto a baseline. compact is read as the last sizing pass left it.
     */
    public static void drawLabelList(AbstractGraphics graphics, ChartLegend labelLayout, boolean z) {
        labelLayout.layoutElement.updateBounds();
        Rect2 bounds = labelLayout.layoutElement.bounds;
        Rect2 area = new Rect2(bounds.x, bounds.y, bounds.width, bounds.height);
        LayoutElement2 layoutElement = labelLayout.layoutElement;
        // With position and size all automatic, the drawing area's x or y is recomputed through
        // LayoutMath.centerIn whenever the stored scaled extent exceeds the current bounds on that
        // axis.
        if (layoutElement.xAuto && layoutElement.yAuto && layoutElement.autoSize) {
            int iGetScaledWidth = layoutElement.getScaledWidth();
            int boundsWidth = labelLayout.layoutElement.bounds.width;
            if (iGetScaledWidth > boundsWidth) {
                area.x = LayoutMath.centerIn(iGetScaledWidth, boundsWidth, 2, area.x);
            }
            int iGetScaledHeight = labelLayout.layoutElement.getScaledHeight();
            int boundsHeight = labelLayout.layoutElement.bounds.height;
            if (iGetScaledHeight > boundsHeight) {
                area.y = LayoutMath.centerIn(iGetScaledHeight, boundsHeight, 2, area.y);
            }
        }
        ArrayList entries = labelLayout.labelList.collectEntries(labelLayout.compact, z);
        int columns = entries.size();
        DrawObject drawObject = labelLayout.drawObject;
        // The background fill and border are skipped when the layout element reports itself empty.
        if (!labelLayout.layoutElement.isEmpty()) {
            Brush brushCreateBrush = SharedHelpers.createBrush(labelLayout.layoutElement.renderer, RectUtil.toBoundsRect(area));
            try {
                graphics.fillIntRectWithPaint(brushCreateBrush, area);
            } finally {
                brushCreateBrush.dispose();
            }
            if (labelLayout.layoutElement.layoutHelper.hasBorder()) {
                SharedHelpers.strokeRect(graphics, area, labelLayout.layoutElement.layoutHelper);
            }
        }
        float maxCellHeight = drawObject.getHeight() / 3.0f;
        Size2 symbolSize = measureLabelBounds(labelLayout);
        int iPaddedReservedArea = labelLayout.getPadding();
        int iPaddedSpacing = labelLayout.getGap();
        float minSpacing = labelLayout.getMinSpacing();
        float maxSpacing = labelLayout.getMaxSpacing();
        int areaWidth = area.width;
        int areaHeight = area.height;
        Size2 lineSize = Size2.zero();
        Size2 cellSize = Size2.zero();
        Size2 size25 = measureTextBlock(graphics, labelLayout, new Size2(drawObject.getWidth(), drawObject.getHeight()));
        float symbolWidth = symbolSize.width;
        float itemCount = columns;
        // The single-row test and grid sizing below match drawSingleRowLabels, but they count the
        // collected entries and use the adjusted area.
        int singleRowWidth = (int) (symbolWidth * itemCount + size25.width);
        int available = areaWidth - iPaddedReservedArea;
        int linesPerItem = 1;
        float freeHeight;
        float itemSpacing;
        int itemWidth;
        boolean singleRow;
        if (singleRowWidth <= available) {
            itemSpacing = (available - singleRowWidth) / itemCount;
            freeHeight = (areaHeight - labelLayout.getRowSpacing() * 1) / 1;
            itemWidth = 0;
            singleRow = true;
        } else {
            int innerWidth = area.width - iPaddedReservedArea;
            cellSize = new Size2(innerWidth - (int) symbolWidth, maxCellHeight);
            lineSize = measureLabelLines(graphics, labelLayout, cellSize);
            itemWidth = (int) (symbolSize.width + lineSize.width);
            if (itemWidth == 0) {
                columns = 1;
            } else {
                columns = MathUtil.floorToInt((float) innerWidth / itemWidth);
            }
            if (columns < 1) {
                columns = 1;
            }
            int rows = MathUtil.ceilToInt(itemCount / columns);
            if (rows > 1 && columns > rows) {
                // spread the items evenly over the rows
                int balancedColumns = (int) Math.ceil(itemCount / rows);
                if (balancedColumns < columns) {
                    columns = balancedColumns;
                }
            }
            itemSpacing = (float) (innerWidth - itemWidth * columns) / columns;
            float areaHeightF = areaHeight;
            float lineHeight = lineSize.height;
            float rowCount = rows;
            linesPerItem = MathUtil.ceilToInt(lineHeight / labelLayout.layoutElement.measureText());
            freeHeight = (areaHeightF - lineHeight * rowCount) / rowCount;
            singleRow = false;
        }
        if (itemSpacing < 0.0f) {
            itemSpacing = 0.0f;
        }
        if (linesPerItem > 1) {
            if (!(freeHeight < maxSpacing)) {
                maxSpacing = freeHeight;
            }
        } else if (freeHeight < minSpacing) {
            maxSpacing = minSpacing;
        } else {
            maxSpacing = freeHeight;
        }
        float left = area.x;
        float top = area.y;
        float halfSpacing = itemSpacing / 2.0f;
        float currentY = Math.abs(maxSpacing) / 2.0f + top;
        graphics.saveState();
        graphics.resetTransform();
        graphics.clipToIntRect(area);
        MeasureContext measureContext = new MeasureContext(MeasureContext.getDefault());
        float currentX = left + iPaddedReservedArea + halfSpacing;
        for (int index = 0; index < entries.size(); index++) {
            LabelItem labelItem = (LabelItem) entries.get(index);
            if (currentY > area.getBottom()) {
                break;
            }
            float itemSymbolWidth = symbolSize.width;
            float itemSymbolHeight = symbolSize.height;
            int kind = labelItem.kind;
            // Kind 2 draws the item's own line across the middle of the symbol cell. Kind 1 draws
            // a symbol from its element. Any other kind gets text only.
            if (kind == 2) {
                SharedHelpers.drawLine(graphics, currentX, itemSymbolHeight / 2.0f + currentY, currentX + itemSymbolWidth, itemSymbolHeight / 2.0f + currentY, labelItem.line);
            } else if (kind == 1) {
                UiElement element = labelItem.element;
                // Special blocks get a square of the legend's symbol size, its top from
                // LayoutMath.centerInF over the cell height, that size, 2 and the row top.
                if (element.isSpecialBlock()) {
                    float boxSize = labelLayout.getSymbolSize();
                    Rect3 box = new Rect3(currentX, LayoutMath.centerInF(itemSymbolHeight, boxSize, 2.0f, currentY), boxSize, boxSize);
                    Brush brush = SharedHelpers.createBrush(element.fill, box);
                    try {
                        graphics.fillRectWithPaint(brush, box);
                    } finally {
                        brush.dispose();
                    }
                    GraphicsPen pen = SharedHelpers.createPen(element.lineStyle);
                    try {
                        graphics.drawRect(pen, box.x, box.y, box.width, box.height);
                    } finally {
                        pen.dispose();
                    }
                } else if (element.hasLineSymbol()) {
                    if (element.lineStyle.isVisible()) {
                        float middleY = itemSymbolHeight / 2.0f + currentY;
                        SharedHelpers.drawLine(graphics, currentX, middleY, currentX + itemSymbolWidth, middleY, element.lineStyle);
                    }
                    if (element.border.getState() != 1) {
                        float centerX = itemSymbolWidth / 2.0f + currentX;
                        float centerY = itemSymbolHeight / 2.0f + currentY;
                        int value = element.border.dpi;
                        float markerSize;
                        if (value == 0) {
                            markerSize = itemSymbolHeight * 0.4f;
                        } else {
                            int points = (int) (value * 72 / graphics.dpiX);
                            if (!(points <= itemSymbolHeight * 0.4f)) {
                                float ratio = points / element.drawObject.mainSurface.getLimitedHeight();
                                if (ratio > 1.0f) {
                                    ratio = 1.0f;
                                }
                                value = (int) ((ratio + 1.0f) * (itemSymbolHeight * 0.4f) * graphics.dpiX / 72.0f + 0.5);
                            }
                            markerSize = value;
                        }
                        drawMarkerSymbol(graphics, centerX, centerY, element.border, markerSize, true);
                    }
                } else {
                    // Otherwise a filled key as wide as the symbol cell and as tall as the symbol
                    // size, centred vertically on the cell and snapped to whole pixels.
                    float boxSize = labelLayout.getSymbolSize();
                    Rect3 box = new Rect3((int) (currentX + 0.5), (int) (itemSymbolHeight / 2.0f + currentY - boxSize / 2.0f + 0.5), (int) (itemSymbolWidth + 0.5),
                            (int) (boxSize + 0.5));
                    SharedHelpers.fillKey(graphics, box, element.fill);
                    SharedHelpers.strokeKey(graphics, box, element.lineStyle);
                }
            }
            String str = labelItem.text;
            float afterSymbol = currentX + symbolSize.width;
            float gap = iPaddedSpacing;
            float textX = afterSymbol + gap;
            ExclusiveFlags flags = labelItem.flags;
            float textY;
            // Without alignTop or alignBottom the text shares the row's top. With either set, its
            // top is moved so it sits on the owner font's baseline, shifted by getOffset percent
            // of the owner's line height.
            if (!flags.alignTop && !flags.alignBottom) {
                textY = currentY;
            } else {
                // The owner's font is resolved once and cached on the item: a ChartLegend's
                // element font, else a ChartDataTable's font, else the default font.
                if (labelItem.cachedFont == null) {
                    Object owner = labelItem.owner;
                    labelItem.cachedFont = owner instanceof ChartLegend ? ((ChartLegend) owner).layoutElement.ensureFont()
                            : owner instanceof ChartDataTable ? ((ChartDataTable) owner).getFont() : MathUtil.toFont(labelItem.drawObject.getRenderContext());
                }
                // shift the text relative to the baseline of the owner's font (metrics are in 2048 units per em)
                Font2 baseFont = labelItem.cachedFont;
                float baseHeight = (float) Math.ceil(graphics.backend.getLineHeight(baseFont));
                float baseAscentUnits = baseFont.metrics.getAscent(baseFont.getStyle()) * baseHeight;
                float unitsPerEm = 2048;
                float baseAscent = baseAscentUnits / unitsPerEm;
                float baseLineSpacing = baseFont.metrics.getLineSpacing(baseFont.getStyle()) * baseHeight;
                // The baseline is the row top plus the owner's ascent, corrected by half the
                // difference between its line spacing and its rounded line height.
                float baseline = currentY - (baseLineSpacing / unitsPerEm - baseHeight) / 2.0f + baseAscent;
                Font2 font = labelItem.getFont();
                float fontHeight = (float) Math.ceil(graphics.backend.getLineHeight(font));
                float ascentUnits = fontHeight * font.metrics.getAscent(font.getStyle());
                float ascent = ascentUnits / unitsPerEm;
                // The text top goes one pixel above where its own ascent meets that baseline, then
                // up by offset percent of the owner height. Example: an offset of 30 with a
                // 20-pixel owner height raises it by 6; a negative offset lowers it.
                textY = baseline - ascent - 1.0f - (float) (labelItem.flags.getOffset() / 100.0 * baseHeight);
            }
            if (singleRow) {
                graphics.drawStyledTextAt(str, labelItem.getFont(), new SolidBrush(labelItem.getColor()), textX, textY, measureContext);
                Point4 boxSize = new Point4(area.width, area.height);
                if (boxSize.y < labelLayout.layoutElement.measureText()) {
                    boxSize.y = MathUtil.roundToInt(labelLayout.layoutElement.measureText() + 1.0f);
                }
                Size2 textSize = MathUtil.measureStringBounds(graphics, str, labelLayout.layoutElement.getEffectiveFont(), boxSize);
                float nextX = symbolSize.width + textSize.width + iPaddedSpacing * 2 + currentX;
                if (drawObject.attributes.getStyle() == ChartStyle.OVERLAY && labelItem.getFont().getSize() <= 8.0f) {
                    if (labelItem.getFont().getSize() <= 6.0f) {
                        nextX = LayoutMath.addScaledQuotient(str.length(), 5.0f, gap, nextX);
                    } else if (labelItem.getFont().getSize() <= 8.0f) {
                        nextX = LayoutMath.addScaledQuotient(str.length(), 10.0f, gap, nextX);
                    }
                }
                currentX = nextX + itemSpacing;
            } else {
                float cellWidth = MathUtil.ceilToInt(cellSize.width);
                // Unlike drawSingleRowLabels, the cell height passed here is not rounded up.
                float cellHeight = cellSize.height;
                graphics.drawTextInternal(str, labelItem.getFont(), new SolidBrush(labelItem.getColor()), textX, textY, cellWidth, cellHeight, measureContext);
                currentX = itemWidth + currentX + itemSpacing;
                // Wrapping follows each entry's index in the collected list, so it comes after
                // entries columns − 1, 2 × columns − 1 and so on.
                if ((index + 1) % columns == 0) {
                    currentX = area.x + iPaddedReservedArea + halfSpacing;
                    currentY = lineSize.height + currentY + maxSpacing;
                }
            }
        }
        graphics.restoreState();
    }

    /** The legend lists the points of a lone series (drawSingleRowLabels): isSingleSeriesChart. */
    public static boolean isSingleRow(DrawObject drawObject) {
        return isSingleSeriesChart(drawObject);
    }

    /**
     * True when the drawObject holds exactly one child whose opcode is among the 50 listed, and
     * either forced is set or its labels differ. They differ when some label after the first has a
     * different fill or outline than the first, or when both have active markers that differ in
     * state, fill, outline colour or dpi. No labels gives false, as do labels that all match the
     * first.
     */
    public static boolean isSingleSeriesChart(DrawObject drawObject) {
        if (drawObject.children.count() != 1) {
            return false;
        }
        UiElement widget = drawObject.children.getWidget(0);
        int[] iArr = {14, 16, 17, 20, 18, 19, 15, 6, 8, 11, 9, 7, 37, 39, 42, 43, 38, 41, 40, 60, 61, 62, 63, 64, 57, 59, 58, 12, 13, 28, 30, 31, 33, 32, 34, 29, 21, 23, 22, 24, 26, 25, 27, 50, 52, 53, 55, 54, 56, 51};
        int i = 0;
        while (true) {
            // The search leaves i at 50 when no opcode matches, and the check below then rejects
            // the widget.
            if (i >= 50) {
                i = 50;
                break;
            }
            if (widget.opcode == iArr[i]) {
                break;
            }
            i++;
        }
        if (i == 50) {
            return false;
        }
        ChildList childList = widget.labels;
        if (widget.forced) {
            return true;
        }
        if (childList.count() <= 0) {
            return false;
        }
        for (int i2 = 1; i2 < childList.count(); i2++) {
            if (childList.get(0).fillColor.isSame(childList.get(i2).fillColor) && childList.get(0).imageFilter.isSame(childList.get(i2).imageFilter)) {
                DrawingContext drawingContext = childList.get(0).markerStyle;
                DrawingContext drawingContext2 = childList.get(i2).markerStyle;
                // A pair where only one marker is active does not count as differing, and the loop
                // moves on.
                boolean differs = drawingContext.isActive() == drawingContext2.isActive() && drawingContext.isActive()
                        && (drawingContext.getState() != drawingContext2.getState() || !drawingContext.renderer.isSame(drawingContext2.renderer)
                                || !drawingContext.pathRenderer.isSame(drawingContext2.pathRenderer) || drawingContext.getState() != drawingContext2.getState()
                                || drawingContext.dpi != drawingContext2.dpi);
                if (!differs) {
                    continue;
                }
            }
            // The first differing label settles the result as true.
            return true;
        }
        return false;
    }

    /**
     * Size of the symbol cell shared by all entries. Height is always the layout element's
     * measureText(). Width is getTextExtent() when any entry is a line (kind 2) or a kind-1 entry
     * whose element isReadyOpcode, else getSymbolSize(). A null label list gives the symbol-size
     * width.
     */
    public static Size2 measureLabelBounds(ChartLegend labelLayout) {
        Iterable entries = labelLayout.labelList;
        boolean hasLineSymbol = false;
        if (entries != null) {
            Iterator it = entries.iterator();
            while (it.hasNext()) {
                LabelItem labelItem = (LabelItem) it.next();
                int kind = labelItem.kind;
                if (kind == 2 || (kind == 1 && labelItem.element.isReadyOpcode())) {
                    hasLineSymbol = true;
                    break;
                }
            }
        }
        return hasLineSymbol ? new Size2(labelLayout.getTextExtent(), labelLayout.layoutElement.measureText()) : new Size2(labelLayout.getSymbolSize(), labelLayout.layoutElement.measureText());
    }

    /**
     * Like measureTextBlock, including the gap and OVERLAY allowances, but keeps the widest and
     * tallest single entry instead of summing widths. The result is the text size of one grid
     * cell.
     */
    public static Size2 measureLabelLines(AbstractGraphics graphics, ChartLegend labelLayout, Size2 size2) {
        DrawObject drawObject = labelLayout.drawObject;
        LabelList labelList = labelLayout.labelList;
        Size2 size24 = new Size2(0.0f, 0.0f);
        int itemGap = labelLayout.getGap();
        for (int i = 0; i < labelList.count(); i++) {
            LabelItem labelItem = labelList.getEntry(i);
            if (!labelItem.hidden) {
                String str = labelItem.text;
                Size2 size26 = MathUtil.measureText(graphics, str, labelList.getEntry(i).getFont(), size2);
                size26.width += (float) (itemGap * 2);
                if (drawObject.attributes.getStyle() == ChartStyle.OVERLAY) {
                    if (labelList.getEntry(i).getFont().getSize() <= 10.0f) {
                        if (labelList.getEntry(i).getFont().getSize() <= 6.0f) {
                            size26.width = str.length() / 5.0f * itemGap + size26.width;
                        } else if (labelList.getEntry(i).getFont().getSize() <= 8.0f) {
                            size26.width = str.length() / 10.0f * itemGap + size26.width;
                        } else if (labelList.getEntry(i).getFont().getSize() <= 10.0f) {
                            size26.width = str.length() / 25.0f * itemGap + size26.width;
                        }
                    }
                }
                FontMetrics fontMetrics = MathUtil.getMeasureGraphics().getFontMetrics(labelList.getEntry(i).getFont().awtFont);
                // Leading is taken off each entry's height before the maximum is taken.
                size26.height -= (float) fontMetrics.getLeading();
                float f = size24.width;
                float f2 = size26.width;
                if (f < f2) {
                    size24.width = f2;
                }
                float f3 = size24.height;
                float f4 = size26.height;
                if (f3 < f4) {
                    size24.height = f4;
                }
            }
        }
        return size24;
    }

    /**
     * Opcodes whose legend entry gets a marker in drawLegendItem once isOutsideType has returned
     * false.
     */
    public static boolean isInsideType(int i) {
        return i == 40 || i == 41 || i == 42 || i == 60 || i == 63 || i == 61 || i == 58 || i == 12;
    }

    /**
     * False for the 13 listed opcodes and true for every other. When it returns true,
     * drawLegendItem draws a plain square key.
     */
    public static boolean isOutsideType(int i) {
        return (i == 37 || i == 40 || i == 41 || i == 42 || i == 38 || i == 39 || i == 60 || i == 63 || i == 64 || i == 61 || i == 62 || i == 57 || i == 12) ? false : true;
    }
}
