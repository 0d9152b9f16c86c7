/*
 * Sizes, places and draws a chart legend in two passes over a ChartSceneLegend.
 * computeLayoutBounds or computeAlignedBounds run first: they measure the rows with
 * measureAllItems (widest and tallest row), measureText (rows summed on one line) and
 * countFittingItems, write the box into style.bounds, shrink the plot rectangle in rectRef[0], and
 * leave fittingCount and fitsInline on the legend. layoutGrid and layoutRows then read those
 * values, lay the rows out inline or in columns inside style.computedBounds, and draw them, with
 * paintLabel or paintItem drawing each marker. measureText must run before fitsInColumns, because
 * it refills the itemSizes list that fitsInColumns reads.
 */
package unnamed;

import java.awt.FontMetrics;
import java.util.ArrayList;

public final class LegendLayout {

    /**
     * -1 maps to 3 and type 12 always maps to 7. Otherwise i % 9 + 2 gives 2 to 10 for
     * non-negative i, so 11 gives 4. Java gives a negative remainder for negative i, so most
     * negatives fall through to 1.
     */
    public static int toGridSize(ColumnRef defaultNode, int i) {
        if (i == -1) {
            return 3;
        }

        // The -1 test comes first, so -1 gives 3 even when the node type is 12.
        if (defaultNode.type == 12) {
            return 7;
        }

        // A negative i reaches case 2 only when it is a multiple of 9: -9 gives 0 + 2 = 2, while
        // -4 gives -2 and returns 1. A positive example: 16 gives 7 + 2 = 9.
        switch (i % 9 + 2) {
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
                return 10;
        }

        return 1;
    }


    /**
     * Counts the non-cancelled rows whose running height stays below i. iArr[0] ends as the total
     * of all of them, counted or not: heights 30, 30, 30, 30 with i = 100 and no spacing give 3
     * and 120.
     */
    public static int countFittingItems(AbstractGraphics abstractGraphics, ChartSceneLegend style, Size2 size, int i, int[] iArr) {

        Scene sheet = style.style.sheet;
        // Measuring uses this copy, so the caller's size is never passed on.
        Size2 size2 = new Size2(size.width, size.height);
        RowSet item = style.rows;
        int spacing = style.getSpacing();

        int i2 = 0;
        // The total restarts at 0, so a value the caller left in iArr[0] is not added to.
        iArr[0] = 0;
        for (int i3 = 0; i3 < item.size(); i3++) {
            String data = item.get(i3).key;
            // Cancelled rows add neither to the count nor to the total.
            if (!item.get(i3).cancelled) {
                Size2 sizeRef = MathUtil.measureText(abstractGraphics, data, item.get(i3).getScaledSize(), size2);
                // Rows with pending children are measured through TextLayout, and that size
                // replaces the plain string size.
                if (item.get(i3).hasPending()) {
                    LayoutParams style2 = new LayoutParams();
                    style2.align = 0;
                    style2.mode = 0;
                    Rect3 rect3 = new Rect3(0.0f, 0.0f, size2.width, size2.height);
                    TextLayout paragraph = new TextLayout(rect3, style2, item.get(i3).children, item.get(i3).getScaledSize(), item.get(i3).hasValidKey());
                    sizeRef = paragraph.layout(abstractGraphics, sheet.fitText).getSize();
                }
                // The font leading is dropped from each row, and each row's height plus spacing is
                // rounded before it joins the total, so rounding differences add up over many
                // rows.
                sizeRef.height -= MathUtil.getGraphics().getFontMetrics(item.get(i3).getScaledSize().awtFont).getLeading();
                iArr[0] = iArr[0] + MathUtil.roundToInt(sizeRef.height + spacing);
                // The test is strictly below, so a total that lands exactly on i does not count
                // the row. While row heights and spacing are non-negative the total only grows, so
                // once one row misses, no later row counts.
                if (i - iArr[0] > 0) {
                    i2++;
                }
            }
        }
        return i2;
    }

    /**
     * Sizes the legend box for holder.position and moves it into place. rectRef[0] is the
     * remaining plot area: it shrinks by the box plus an 8 px gap on the side the box takes, and
     * scene.outerBounds follows it. Writes holder.style.bounds and returns its top-left corner.
     */
    public static IntPoint computeLayoutBounds(AbstractGraphics graphics, ChartSceneLegend holder, ColumnRef ref, Rect2[] rectRef) {
        float tx;
        float ty;
        // scene is the legend's own sheet and drives placement; sheet2, the scene of ref, only
        // limits the text width in column layouts.
        Scene scene = holder.style.sheet;

        Rect2 rect = rectRef[0];
        Scene sheet2 = ref.scene;
        // len counts all rows, cancelled ones included, in every size estimate below.
        int len = holder.rows.size();
        int padding = holder.getPadding();
        int spacing = holder.getSpacing();
        // pos picks the sizing branch here; i5, read again from the same field, picks the
        // placement below.
        int pos = holder.position;

        int bw;
        int bh;
        // Positions other than 0 and 5 stack items in one column; 0 and 5 lay them out in rows.
        if (pos != 5 && pos != 0) {
            // The marker cell size from getDefaultSize is added once to the row width.
            Size2 defaultSize = getDefaultSize(holder);
            // The column height is 90 percent of the plot height plus 20, so 180 px for a 180 px
            // plot.
            int height = (int) ((rect.height + 20) * 0.9f);
            // Text may use a third of the scene width less the padding and the marker width.
            int i_width = MathUtil.floorToInt((sheet2.getWidth() / 3) - holder.getPadding() - defaultSize.width);
            Size2 size = new Size2(i_width, height);
            // Measures each row against the capped width and column height, keeping the widest and
            // tallest.
            Size2 aPoint2 = measureAllItems(graphics, holder, size);
            // Box width is one padding, one marker and the widest text, plus a pixel: padding 5,
            // marker 20 and text 60 give 86.
            bw = (int) (padding + defaultSize.width + aPoint2.width);
            bw++;
            // The estimate assumes every line is as tall as the tallest one.
            int dpi = (int) (len * (aPoint2.height + spacing));
            // The width may not exceed the legend sheet width.
            if (bw > holder.style.sheet.getWidth()) {
                bw = holder.style.sheet.getWidth();
            }

            // Rows are measured one by one only when the estimate overflows. The number that fit
            // goes to fittingCount for layoutGrid and layoutRows, and the measured total of all
            // rows sets the height before the cap.
            if (dpi > height) {
                int[] iArr = {0};
                // The rows are measured against the column height less padding on both sides: 180
                // - 2 * 5 = 170.
                int i10 = countFittingItems(graphics, holder, size, height - (padding * 2), iArr);
                int i11 = iArr[0];
                holder.fittingCount = i10;
                // The measured total of all rows plus both paddings replaces the estimate.
                dpi = i11 + (padding * 2);
                if (dpi > height) {
                    dpi = height;
                }
            }
            bh = dpi;
        } else {
            Size2 defaultSize = getDefaultSize(holder);
            // Row layouts may use 90 percent of the sheet width and half the viewport height minus
            // 10.
            Size2 size2 = new Size2(holder.style.sheet.getWidth() * 0.90f, (holder.style.sheet.viewport.getHeight() / 2) - 10);
            // roundToValue keeps the rounded 90 percent width for the column count, while size2
            // shrinks for measuring.
            int roundToValue = MathUtil.roundToInt(size2.width);
            // The measuring width loses both margins and one marker width.
            size2.width = (size2.width - holder.getMargin() * 2) - defaultSize.width;

            Size2 size3 = measureAllItems(graphics, holder, size2);
            int roundToValue2 = (int) (defaultSize.width + size3.width);
            bw = roundToValue2 + 1;
            // Counts the columns that fit: 540 px over 86 px cells gives 6.
            int i = roundToValue / bw;
            // At least one column, which also keeps the later division defined.
            if (i == 0) {
                i = 1;
            }
            // measureText sums the row widths as if they were on one line, and also rebuilds
            // holder.itemSizes.
            Size2 size4 = measureText(graphics, holder, size2);
            // The one-line width is a marker per row plus the summed text, with a pixel added on
            // the next line.
            int roundToValue3 = (int) ((defaultSize.width * len) + size4.width);
            int i4 = roundToValue3 + 1;
            // One line when all markers plus the summed text width fit in the full width.
            // layoutGrid and layoutRows read fitsInline later.
            if (i4 <= roundToValue) {
                holder.fitsInline = true;
                // The inline box is one text line tall plus both paddings, and each row adds
                // padding on both sides to the width: 3 rows with padding 5 add 30.
                bh = (int) size4.height + (padding * 2);
                bw = i4 + (len * padding * 2);
            } else {
                // Otherwise rows = round(len / columns) and the column count is rederived from the
                // rows: 8 lines in 3 columns give 3 rows and round(8 / 3) = 3 columns.
                int roundToValue4 = MathUtil.roundToInt((double) len / i);
                bw = (MathUtil.roundToInt((double) len / roundToValue4) * bw) + padding;
                // The height is the row count times the tallest text line, plus both paddings.
                bh = (roundToValue4 * ((int) size4.height)) + (padding * 2);
            }
            // Keeps 20 px of the viewport free.
            if (bh > holder.style.sheet.viewport.getHeight() - 20) {
                bh = holder.style.sheet.viewport.getHeight() - 20;
            }
        }

        // Width and height are stored before placement, and every branch stores them again
        // together with the position.
        holder.style.bounds.width = bw;
        holder.style.bounds.height = bh;

        int i5 = holder.position;
        if (i5 == 0) {
            // Centred horizontally, with its bottom 10 px above the bottom of the centre
            // rectangle.
            tx = (scene.getWidth() - bw) / 2.0f;
            ty = (scene.getCenterRect().getBottom() - 10) - bh;
            // Bottom placement: the plot area loses the box height plus 8 at its bottom.
            rectRef[0].height -= bh + 8;
            // outerBounds keeps its top and now ends where the shrunk plot ends.
            scene.outerBounds.height = rectRef[0].getBottom() - scene.outerBounds.y;
        } else if (i5 != 1) {
            if (i5 == 2) {
                // Left placement starts 10 px inside the centre rectangle's left edge.
                tx = scene.getCenterRect().x + 10;
                // A vertical, non-reversed scroller centres the box in the plot rectangle less the
                // 8 px gap; any other scroller centres it in the whole scene height.
                if (scene.scroller.isVertical() && !scene.scroller.reversed) {
                    ty = rectRef[0].y + ((rectRef[0].height - 8 - bh) / 2);
                } else {
                    ty = (scene.getHeight() - bh) / 2.0f;
                }
                // Left placement: the plot area starts after the box plus 8, and outerBounds.left
                // only ever moves right here.
                rectRef[0].x += bw + 8;
                rectRef[0].width -= bw + 8;
                if (rectRef[0].x - 8 - scene.outerBounds.x > 0) {
                    scene.outerBounds.width -= (rectRef[0].x - 8) - scene.outerBounds.x;
                    scene.outerBounds.x = rectRef[0].x - 8;
                }
            } else if (i5 == 3) {
                // Position 3 is free placement. Left and top are stored in 1/4000ths of the centre
                // rectangle, so 1000 over an 800 px width gives x = 200. It returns early and
                // leaves rectRef and outerBounds alone.
                tx = holder.style.getLeftBound() * scene.getCenterRect().width / 4000.0f;
                ty = holder.style.getTopBound() * scene.getCenterRect().height / 4000.0f;
                holder.style.bounds.x = (int) tx;
                holder.style.bounds.y = (int) ty;
                holder.style.bounds.width = bw;
                holder.style.bounds.height = bh;
                return new IntPoint((int) tx, (int) ty);
            } else if (i5 == 4) {
                // Right placement ends 10 px inside the centre rectangle's right edge; the
                // vertical centring follows the same scroller rule as the left placement.
                tx = (scene.getCenterRect().getRight() - 10) - bw;
                if (scene.scroller.isVertical() && !scene.scroller.reversed) {
                    ty = rectRef[0].y + ((rectRef[0].height - 8 - bh) / 2);
                } else {
                    ty = (scene.getHeight() - bh) / 2.0f;
                }
                rectRef[0].width -= bw + 8;
                // The plot narrows by the box plus 8, and outerBounds ends at the plot's new right
                // edge while its x stays where it was.
                scene.outerBounds.width = rectRef[0].getRight() - scene.outerBounds.x;
            } else if (i5 != 5) {
                // Unknown positions put the box at the origin and reserve no space.
                tx = 0.0f;
                ty = 0.0f;
            } else {
                tx = (scene.getWidth() - bw) / 2.0f;
                // Centred horizontally, 10 px below the centre rectangle's top plus the scroller
                // pane height plus 8.
                ty = 10 + scene.getCenterRect().y + holder.style.sheet.scroller.pane.bounds.height + 8;
                // Top placement: the box sits below the scroller pane, and the plot area starts
                // after it.
                rectRef[0].y += bh + 8;
                rectRef[0].height -= bh + 8;
                // As for the left placement, outerBounds moves its top down only when the plot top
                // minus 8 lies below it.
                if (rectRef[0].y - 8 - scene.outerBounds.y > 0) {
                    scene.outerBounds.height -= (rectRef[0].y - 8) - scene.outerBounds.y;
                    scene.outerBounds.y = rectRef[0].y - 8;
                }
            }
        } else {
            // Position 1 is the top-right corner; only the plot width shrinks.
            tx = (scene.getCenterRect().getRight() - 10) - bw;
            // With a vertical scroller, the box also clears the scroller pane height plus 8;
            // outerBounds is left alone in this branch.
            if (holder.style.sheet.scroller.isVertical()) {
                ty = 10 + scene.getCenterRect().y + holder.style.sheet.scroller.pane.bounds.height + 8;
            } else {
                ty = 10 + scene.getCenterRect().y;
            }
            rectRef[0].width -= bw + 8;
        }

        // Every branch except free placement ends here, writing the position truncated to int
        // along with the size.
        holder.style.bounds.x = (int) tx;
        holder.style.bounds.y = (int) ty;
        holder.style.bounds.width = bw;
        holder.style.bounds.height = bh;
        return new IntPoint((int) tx, (int) ty);
    }

    /**
     * Same placement as computeLayoutBounds, except that positions are measured from the sheet and
     * free position 3 uses the raw offsets. When skipBounds is set, rectRef and outerBounds are
     * left untouched.
     */
    public static IntPoint computeAlignedBounds(AbstractGraphics graphics, ChartSceneLegend holder, Rect2[] rectRef) {
        float tx = 0.0f;
        float ty;

        Rect2 scp = rectRef[0];
        // The marker cell size is computed once and used by both sizing branches.
        Size2 defaultSize = getDefaultSize(holder);
        Scene scene = holder.style.sheet;
        int padding = holder.getPadding();
        int view = holder.getMargin();
        int spacing = holder.getSpacing();
        NodeTable tree = holder.style.sheet.items;
        int len = holder.rows.size();

        int bw;
        int bh;
        int pos = holder.position;
        // Position 3 uses the row layout unless forceGrid is set.
        if (pos != 5 && pos != 0 && (pos != 3 || holder.forceGrid)) {
            // Uses the same column cap as computeLayoutBounds, 90 percent of the plot height plus
            // 20, but the width starts at a third of the legend sheet's width.
            bh = (int) ((scp.height + 20) * 0.9f);
            bw = scene.getWidth() / 3;
            // Text may use that third less one padding and one marker.
            int i_width = MathUtil.floorToInt(bw - padding - defaultSize.width);

            Size2 size2 = new Size2(i_width, bh);
            Size2 size3 = measureAllItems(graphics, holder, size2);
            int fitWidth = MathUtil.roundToInt(padding + defaultSize.width + size3.width);
            // The estimated height is the row count times the tallest row plus spacing, rounded,
            // with no padding.
            int roundToValue = MathUtil.roundToInt(len * (size3.height + spacing));
            // The measured width replaces a third of the scene width only when it is smaller.
            if (fitWidth <= bw) {
                bw = fitWidth;
            }
            if (roundToValue > bh) {
                int[] iArr = {0};
                // Rows are measured against the cap less both paddings, as in computeLayoutBounds.
                int i8 = countFittingItems(graphics, holder, size2, bh - (padding * 2), iArr);
                int i9 = iArr[0];
                holder.fittingCount = i8;
                // The measured total plus both paddings.
                int i10 = i9 + (padding * 2);
                // If the measured rows still overflow, bh stays at the 90 percent cap.
                if (i10 > bh) {
                } else {
                    bh = i10;
                }
            } else {
                // An estimate that fits becomes the height as is, with no padding added.
                bh = roundToValue;
            }
        } else {
            Size2 size4 = new Size2(holder.style.sheet.getWidth() * 0.90f, (holder.style.sheet.viewport.getHeight() / 2) - 10);
            // bw starts as the rounded 90 percent width and limits both the inline test and the
            // column count.
            bw = MathUtil.roundToInt(size4.width);
            size4.width = (size4.width - holder.getMargin() * 2) - defaultSize.width;

            Size2 size5 = measureAllItems(graphics, holder, size4);
            int roundToValue2 = MathUtil.roundToInt(defaultSize.width + size5.width);
            // Counts the columns that fit the full width: 540 over cells of 86 gives 6, and never
            // fewer than 1.
            int i3 = bw / roundToValue2;
            if (i3 == 0) {
                i3 = 1;
            }
            Size2 size6 = measureText(graphics, holder, size4);
            // The one-line width is a marker per row plus the summed text from measureText.
            int roundToValue3 = MathUtil.roundToInt((defaultSize.width * len) + size6.width);
            if (roundToValue3 <= bw) {
                // Each item gets margin plus padding on both sides.
                int inlineWidth = ((view + padding) * len * 2) + roundToValue3;
                if (holder.rows.isWrapped()) {
                    Scene sheet = holder.style.sheet;
                    RowSet item2 = holder.rows;
                    int i6 = 0;
                    for (int i7 = 0; i7 < item2.size(); i7++) {
                        String data = item2.get(i7).key;
                        // Finds the longest key among the shown rows, in characters, for the
                        // wrapped widening below.
                        if (!item2.get(i7).cancelled && data.length() > i6) {
                            i6 = data.length();
                        }
                    }
                    // Wrapped rows add (longest key length / 3 + 3) per line: a 12-character key
                    // with 4 lines adds 28.
                    inlineWidth += (i6 / 3 + 3) * len;

                    if (holder.isWide()) {
                        inlineWidth += 2;
                    }

                }
                // fitsInline is set even when inlineWidth is wider than bw, in which case the
                // width stays at bw.
                holder.fitsInline = true;
                if (inlineWidth <= bw) {
                    bw = inlineWidth;
                }
                // The inline height is the tallest text line plus both paddings.
                bh = MathUtil.roundToInt(size6.height + (padding * 2));
            } else {
                // The column-layout width comes from computeMulAdd of the cell width, the column
                // count, the padding and the margin.
                bw = MathStringHelpers.computeMulAdd(roundToValue2, i3, padding, view);
                // The row count rounds len / columns, so 10 rows in 3 columns give 3 rows. Each
                // row is the tallest line plus the margin, and both paddings are added.
                bh = (MathUtil.roundToInt((float) len / i3) * (MathUtil.roundToInt(size5.height) + view)) + (padding * 2);
                int height = (scene.viewport.getHeight() / 2) - 10;
                // The row block may use half the viewport height minus 10; a taller block is cut
                // to whole rows.
                if (bh > height) {
                    int fullHeight = bh;
                    // i11 counts the items placed so far, starting from an empty block.
                    int i11 = 0;
                    bh = 0;
                    // grow row by row until the viewport half is exceeded
                    while (bh <= height && i11 <= len) {
                        bh = ((MathUtil.roundToInt(i11 / (float) i3) * (view + MathUtil.roundToInt(size5.height))) + (padding * 2));
                        // i11 advances by a full row of i3 items, so i11 / i3 is always a whole
                        // number of rows.
                        i11 += i3;
                    }
                    // After the loop the height either exceeds the limit or every item was
                    // reached. With items left over and the limit exceeded, one row is taken back.
                    // With a limit of 200, a row step of 40 (row height plus margin) and padding
                    // 10, the heights run 20, 60, 100, 140, 180, 220; the loop stops and 220 drops
                    // to 180.
                    if (i11 - i3 < len && bh > height) {
                        if (bh > height) {
                            bh -= view + MathUtil.roundToInt(size5.height);
                        } else {
                            bh = fullHeight;
                        }
                    }
                }
            }
            // Both row layouts, inline and column, end capped 20 px short of the viewport height.
            if (bh > scene.viewport.getHeight() - 20) {
                bh = scene.viewport.getHeight() - 20;
            }
        }

        // Placement reads the legend sheet's own width and height, not the centre rectangle.
        int height2 = holder.style.sheet.getHeight();
        int width = holder.style.sheet.getWidth();
        Scene sheet2 = holder.style.sheet;
        if (pos == 0) {
            // Bottom placement sits 10 px above the sheet bottom, centred horizontally; skipBounds
            // keeps the plot unchanged.
            ty = (height2 - 10) - bh;
            tx = (width - bw) / 2.0f;
            if (!holder.skipBounds) {
                rectRef[0].height = rectRef[0].height - (bh + 8);
                sheet2.outerBounds.height = rectRef[0].getBottom() - sheet2.outerBounds.y;
            }
        } else if (pos != 1) {
            if (pos == 2) {
                // Left placement sits a fixed 10 px from the sheet's left edge.
                tx = 10;
                if (sheet2.scroller.isVertical() && !sheet2.scroller.reversed) {
                    ty = rectRef[0].y + ((rectRef[0].height - 8 - bh) / 2);
                } else {
                    ty = (height2 - bh) / 2.0f;
                }
                if (!holder.skipBounds) {
                    rectRef[0].x += bw + 8;
                    rectRef[0].width = rectRef[0].width - (bw + 8);
                    if (rectRef[0].x - 8 - sheet2.outerBounds.x > 0) {
                        sheet2.outerBounds.width -= (rectRef[0].x - 8) - sheet2.outerBounds.x;
                        sheet2.outerBounds.x = rectRef[0].x - 8;
                    }
                }
            } else if (pos == 3) {
                // Free placement takes the offsets as pixels with no 4000-unit scaling, and
                // returns before any skipBounds check.
                tx = holder.style.getLeftOffset();
                ty = holder.style.getTopOffset();
                holder.style.bounds.x = (int) tx;
                holder.style.bounds.y = (int) ty;
                holder.style.bounds.width = bw;
                holder.style.bounds.height = bh;
                return new IntPoint((int) tx, (int) ty);
            } else if (pos == 4) {
                // Right placement sits 10 px inside the sheet's right edge.
                tx = (width - 10) - bw;
                if (sheet2.scroller.isVertical() && !sheet2.scroller.reversed) {
                    ty = rectRef[0].y + ((rectRef[0].height - 8 - bh) / 2);
                } else {
                    ty = (height2 - bh) / 2.0f;
                }
                if (!holder.skipBounds) {
                    rectRef[0].width = rectRef[0].width - (bw + 8);
                    sheet2.outerBounds.width = rectRef[0].getRight() - sheet2.outerBounds.x;
                }
            } else if (pos != 5) {
                tx = 0.0f;
                ty = 0.0f;
            } else {
                tx = (width - bw) / 2.0f;
                // The scroller pane height and the 8 px gap are added only when the pane has a
                // height.
                if (sheet2.scroller.pane.bounds.height != 0) {
                    ty = 10 + holder.style.sheet.scroller.pane.bounds.height + 8;
                } else {
                    ty = 10;
                }
                if (!holder.skipBounds) {
                    rectRef[0].y += bh + 8;
                    rectRef[0].height = rectRef[0].height - (bh + 8);
                    if (rectRef[0].y - 8 - sheet2.outerBounds.y > 0) {
                        sheet2.outerBounds.height -= (rectRef[0].y - 8) - sheet2.outerBounds.y;
                        sheet2.outerBounds.y = rectRef[0].y - 8;
                    }
                }
            }
        } else {
            tx = (width - 10) - bw;
            if (sheet2.scroller.isVertical()) {
                // A vertical scroller moves the top below its pane, to the pane height plus 18.
                ty = sheet2.scroller.pane.bounds.height + 10 + 8;
            } else {
                ty = 10;
            }
            if (!holder.skipBounds) {
                rectRef[0].width = rectRef[0].width - (bw + 8);
                // Position 1 also pushes the plot top down, but only when the plot is more than
                // three times the box height.
                if (rectRef[0].height > 3 * bh) {
                    rectRef[0].y += bh + 8;
                    rectRef[0].height = rectRef[0].height - (bh + 8);
                }
            }
        }

        holder.style.bounds.x = (int) tx;
        holder.style.bounds.y = (int) ty;
        holder.style.bounds.width = bw;
        holder.style.bounds.height = bh;
        return new IntPoint((int) tx, (int) ty);
    }

    /**
     * Returns a marker size. The width is 28 when any item shows a box, otherwise half the tallest
     * text height, and the height is the tallest text. With no text width at all it falls back to
     * the default width and line height.
     */
    public static Size2 measureContent(AbstractGraphics graphics, ChartSceneLegend holder) {
        // Names are measured from the sheet's items, not from the legend rows.
        NodeTable tree = holder.style.sheet.items;
        int i = 0;
        boolean z = false;
        float f = 0.0f;
        float f2 = 0.0f;
        for (int i2 = 0; i2 < tree.size(); i2++) {
            // f keeps the widest name and f2 the tallest, both measured in the legend's scaled
            // font.
            Size2 size = graphics.measureText(tree.get(i2).getName(), holder.style.getFontScaled());
            if (f < size.width) {
                f = size.width;
            }
            if (f2 < size.height) {
                f2 = size.height;
            }
        }
        NodeTable items = holder.style.sheet.items;
        // Searches for the first item that is a line type with a shown shape; z records whether
        // one exists.
        while (true) {
            if (i >= items.size()) {
                break;
            }
            ColumnRef defaultNode = items.get(i);
            if (!defaultNode.shapeHolder.isShown() || !defaultNode.isLineType()) {
                i++;
            } else {
                z = true;
                break;
            }
        }
        if (f == 0.0f) {
            return z ? new Size2(28.0f, holder.getLineHeight()) : new Size2(holder.getDefaultWidth(), holder.getLineHeight());
        }
        // Names 12 px tall with no shown line item give a 6 x 12 marker; with one, the marker is
        // 28 x 12.
        return new Size2(z ? 28.0f : f2 * 0.5f, f2);
    }

    /**
     * Sums the widths of all non-cancelled rows as if they shared one line, and keeps the tallest
     * height. Also rebuilds holder.itemSizes with the raw text sizes, before margins or widening,
     * for fitsInColumns.
     */
    public static Size2 measureText(AbstractGraphics gl, ChartSceneLegend holder, Size2 size) {
        Scene scene = holder.style.sheet;
        RowSet txt = holder.rows;
        Size2 aPoint2 = new Size2(0.0f, 0.0f);
        int view = holder.getMargin();
        // A new list replaces itemSizes on each call, holding one entry per shown row in row
        // order.
        holder.itemSizes = new ArrayList<>();
        for (int i = 0; i < txt.size(); i++) {
            String data = txt.get(i).key;
            if (!txt.get(i).cancelled) {
                Size2 size3 = MathUtil.measureText(gl, data, txt.get(i).getScaledSize(), size);

                // The stored size is a separate Size2 taken before the margins are added, so the
                // changes below do not reach it.
                ByteUtil2.addToList(holder.itemSizes, new Size2(size3.width, size3.height));
                // Every row carries its margin on both sides because the rows share one line.
                size3.width += view * 2;
                // LABEL charts widen small fonts. At 6 pt or less the width grows by length *
                // margin / 5, at 8 pt or less by length * margin / 10, and at 10 pt or less by
                // half a pixel per character. Ten characters with margin 4 at 6 pt add 8.
                if (scene.exportOptions.getStyle() == ChartStyle.LABEL) {
                    if (txt.get(i).getScaledSize().getSize() <= 10.0f) {
                        if (txt.get(i).getScaledSize().getSize() <= 6.0f) {
                            size3.width += (data.length() * view) / 5.0f;
                        } else if (txt.get(i).getScaledSize().getSize() <= 8.0f) {
                            size3.width += (data.length() * view) / 10.0f;
                        } else if (txt.get(i).getScaledSize().getSize() <= 10.0f) {
                            size3.width += data.length() * 0.5f;
                        }
                    }
                }
                // Subtracting the font leading keeps the space below the last line out of the
                // height.
                size3.height -= MathUtil.getGraphics().getFontMetrics(txt.get(i).getScaledSize().awtFont).getLeading();
                // Widths add up and the height is the tallest: rows 50 and 70 wide with margin 4
                // give 58 + 78 = 136.
                aPoint2.width += size3.width;
                if (aPoint2.height < size3.height) {
                    aPoint2.height = size3.height;
                }
            }
        }
        return aPoint2;
    }

    /**
     * Moves the legend's top within aPoint for left and right placements only. point holds the
     * legend's current width and height, and the new top comes from computeQuotientSum of the area
     * height, the box height, 2 and the area top.
     */
    public static void alignHorizontal(ChartSceneLegend holder, Rect2 aPoint) {
        Point4 point = new Point4(holder.style.bounds.width, holder.style.bounds.height);
        int height = aPoint.height;
        int i = holder.position;
        // Only left and right placements get a new top.
        if (i == 2 || i == 4) {
            CellStyle2 bounds = holder.style;
            boolean z = bounds.sheet.scroller.reversed;
            bounds.bounds.y = MathStringHelpers.computeQuotientSum(height, point.y, 2, aPoint.y);
        }
    }


    /*
     *  paint the shape of an item, canvas
     */
    public static void paintItem(AbstractGraphics graphics, Rect3 rect, ColumnRef ref, int i) {
        // Draws the key for data point i of series ref into rect: a round series gets a circle, a
        // non-line series a square, and a line series a line through the middle plus a marker when
        // its constraint is visible.
        SeriesDataPoint canvas;
        int c = ref.type;

        // A missing per-index style falls back to the node's default style.
        canvas = ref.nodes.get(i);
        if (canvas == null) {
            canvas = ref.defaultNode;
        }

        if (ref.isRound()) {
            // The circle's diameter is the scene legend height, centred vertically in rect.
            float height = ref.scene.legend.getHeight();
            float left = rect.x;
            float top = rect.y;
            float f3 = (MathStringHelpers.computeDiffDivAdd(rect.height, height, 2.0f, top));

            Path2 gp = new Path2();
            gp.setOval(left, f3, height, height);

            // The circle goes through the point's painter first, then prepare readies the shape
            // style that draws it; the square below follows the same order.
            canvas.getPainter().paintPath(gp, 1.0f, gp);
            canvas.prepare();
            canvas.shape.draw(gp);
        } else if (!ref.isLineType()) {
            // Square of side rect.width, centred vertically on the rect.
            float min = rect.width;
            float y = (rect.height / 2.0f) + rect.y - (min / 2.0f);

            // Adding 0.5 before the int cast rounds non-negative coordinates, so x 10.6 gives 11.
            Rect3 b = new Rect3((int) (rect.x + 0.5), (int) (y + 0.5), (int) (min + 0.5), (int) (min + 0.5));

            canvas.getPainter().paintRect(b);
            canvas.prepare();
            canvas.shape.drawShape(b);
        } else {
            // The line is drawn only while the series shape is shown; the marker check after it
            // does not depend on that.
            if (ref.shapeHolder.isShown()) {
                canvas.prepare();
                ShapeStyle shape = canvas.shape;
                shape.drawLine(rect.x, rect.y + (rect.height / 2.0f), rect.x + rect.width, rect.y + (rect.height / 2.0f));
            }

            // measure is called before the constraint is read, and again before drawing.
            canvas.measure();
            if (canvas.constraint.isVisible()) {

                float x = rect.x + (rect.width / 2.0f);
                float y = rect.y + (rect.height / 2.0f);
                int h = ref.heightConstraint.mode;
                float f6 = x;
                // h / viewport height is integer division, so the scale factor stays 1 until the
                // mode reaches the viewport height. A rect height of 20, mode 10 and viewport 300
                // give 10 > 8, so the size is 1 * 8 = 8.
                float r6 = rect.height * 0.40f;
                // Mode 0 gives 40 percent of the rect height, and a mode up to that value is used
                // as is. A larger mode gives 40 percent scaled by 1 plus mode / viewport height,
                // capped at twice. For a rect height of 20, mode 5 gives 5.
                float min2 = h == 0 ? r6 : (((float) h <= r6 ? ((float) h) : (1.0f + ((float) (h / ref.scene.viewport.getHeight()) > 1.0f ? 1.0f :
                        (float) (h / ref.scene.viewport.getHeight())))
                        * (rect.height * 0.4f)));

                canvas.measure();
                // The marker is centred on the rect's middle.
                canvas.constraint.drawMarker(f6, y, min2);
            }
        }
    }

    /**
     * Draws the legend inside style.computedBounds. It first chooses between one inline line and a
     * grid of columns, using the measured sizes and the fitsInline and fittingCount values left by
     * the bounds pass. It then paints each shown row's marker through paintLabel and its text,
     * wrapping rows or stopping at the bounds.
     */
    public static void layoutGrid(AbstractGraphics graphics, ChartSceneLegend labelPos) {
        labelPos.style.layout();
        RowSet item = labelPos.rows;
        // item count; in grid mode it is reused as the column count
        int size = item.size();
        CellStyle2 labelStyle = labelPos.style;
        Scene a = labelStyle.sheet;
        labelStyle.paint();
        // Grid text is measured and drawn within a third of the sheet height.
        float height2 = a.getHeight() / 3.0f;
        Size2 defaultSize = getDefaultSize(labelPos);
        int padding = labelPos.getPadding();
        int margin = labelPos.getMargin();
        float rowSpacing = labelPos.getRowSpacing();
        labelPos.resetCache();
        CellStyle2 boundsStyle = labelPos.style;
        Rect2 bounds = boundsStyle.computedBounds;
        int width = bounds.width;
        int height3 = bounds.height;
        // The legend width is capped at the sheet's scaled width.
        width = width > boundsStyle.sheet.getScaledWidth() ? labelPos.style.sheet.getScaledWidth() : width;
        Size2 itemSize = Size2.zero();
        Size2 cellSize = Size2.zero();
        // Measures all rows on one line, which also refills itemSizes for fitsInColumns below.
        Size2 measureText = measureText(graphics, labelPos, new Size2(a.getWidth(), a.getHeight()));
        // count is the row count as a float, cancelled rows included.
        float count = size;
        // The one-line width is a marker per row plus the summed text.
        int totalWidth = (int) (defaultSize.width * count + measureText.width);
        float rowGap;
        boolean doublePadding;
        int lineCount;
        float colGap;
        boolean inline;
        int cellWidth;
        // Each item is allowed one pixel of slack: five items may exceed the width by five pixels
        // and still stay on one line.
        if (totalWidth - size <= width) {
            // The leftover width after one padding is shared per item: width 300, padding 10 and a
            // total of 240 over 3 items give 50 / 3. It is replaced below when there are two or
            // more items.
            colGap = (width - padding - totalWidth) / count;
            float lineHeight = labelPos.getLineHeight();
            float lines = 1;
            // There is one line, so the row gap is the whole height less one line height.
            rowGap = (height3 - lineHeight * lines) / lines;
            // Double padding is used only when the per-item gap exceeds the item count and the
            // bounds pass marked the legend as inline.
            if (colGap > count && labelPos.fitsInline) {
                colGap = (width - padding * 2 - totalWidth) / count;
                doublePadding = true;
            } else {
                doublePadding = false;
            }
            if (size >= 2) {
                // With two or more items the leftover width is split into size + 1 equal gaps,
                // before, between and after the items. A width of 300, content of 240 and 3 items
                // give 60 / 4 = 15.
                colGap = (float) (width - totalWidth) / (size + 1);
            }
            lineCount = 1;
            inline = true;
            cellWidth = 0;
        } else {
            int innerWidth = width - padding;
            // The cell text width is the inner width less the marker and the margin.
            int textWidth = innerWidth - (int) defaultSize.width - margin;
            cellSize = new Size2(textWidth, height2);
            itemSize = measureAllItems(graphics, labelPos, cellSize);
            // The cell width is the marker plus the widest text, so a 290 px inner width over 100
            // px cells gives 2 columns.
            cellWidth = (int) (defaultSize.width + itemSize.width);
            int columns = MathUtil.floorToInt((float) innerWidth / cellWidth);
            if (columns < 1) {
                columns = 1;
            }
            int rows;
            // The stored fittingCount becomes the row count only when the size is fixed, there is
            // a single column and the count is positive. Otherwise rows = round(count / columns).
            if (!labelPos.style.sizeFixed || (rows = labelPos.fittingCount) <= 0 || columns != 1) {
                rows = MathUtil.roundToInt(count / columns);
            }
            if (!labelPos.style.sizeFixed) {
                float itemHeight = itemSize.height;
                float rowsF = rows;
                // Spare width for the extra-column test: the cell text width less one marker per
                // column.
                int remaining = textWidth - (int) defaultSize.width * columns;
                // If the estimated rows overflow the height, one extra column is tried. It is kept
                // only when fitsInColumns accepts it, and the legend becomes inline if that leaves
                // a single row.
                if (columns < size && (height3 - itemHeight * rowsF) / rowsF < 0.0f) {
                    size = columns + 1;
                    if (fitsInColumns(labelPos, remaining, size)) {
                        rows = MathUtil.roundToInt(count / size);
                        inline = rows == 1;
                    } else {
                        size = columns;
                        inline = false;
                    }
                } else {
                    size = columns;
                    inline = false;
                }
            } else {
                size = columns;
                inline = false;
            }
            // Columns beyond what the row count needs are dropped: 7 items in 2 rows need
            // ceil(3.5) = 4 columns.
            if (rows > 1 && size > rows) {
                int needed = (int) Math.ceil(count / rows);
                if (needed < size) {
                    size = needed;
                }
            }
            float availHeight = height3;
            // maxRows is the rounded row count. looseRows adds 15 percent of it before flooring,
            // and the larger of the two wins. For 1000 px of height and 30 px rows, maxRows is 33
            // and looseRows is floor(4.95 + 33.3) = 38, so 38 rows are allowed and the row gap may
            // go negative.
            int maxRows = MathUtil.floorToInt(availHeight / itemSize.height + 0.5f);
            int looseRows = MathUtil.floorToInt(maxRows * 0.15f + availHeight / itemSize.height);
            if (looseRows >= maxRows) {
                maxRows = looseRows;
            }
            // When no whole row fits, a single row is used.
            if (maxRows == 0) {
                rows = 1;
            } else if (rows > maxRows) {
                rows = maxRows;
            }
            // The leftover inner width per column may be negative; it is clamped to 0 after the
            // branch.
            colGap = (float) (innerWidth - cellWidth * size) / size;
            float rowHeight = itemSize.height;
            float rowCount = rows;
            rowGap = (availHeight - rowHeight * rowCount) / rowCount;
            // A negative row gap is accepted down to a quarter line height. Beyond that, one row
            // is dropped and the gap recomputed.
            if (rows > 1 && rowGap < -labelPos.getLineHeight() / 4.0f) {
                rows--;
                float fewerRows = rows;
                rowGap = (availHeight - itemSize.height * fewerRows) / fewerRows;
            }
            // When the item height rounds to more than one line, the computed row gap replaces the
            // configured spacing even if it is smaller.
            lineCount = MathUtil.roundToInt(itemSize.height / labelPos.getLineHeight());
            doublePadding = false;
        }
        if (colGap < 0.0f) {
            colGap = 0.0f;
        }
        // A single-line row keeps the configured spacing only when the computed gap is smaller
        // than it.
        if (lineCount > 1 || !(rowGap < rowSpacing)) {
            rowSpacing = rowGap;
        }
        Rect2 area = labelPos.style.computedBounds;
        float left = area.x;
        float top = area.y;
        float x;
        // The inline size + 1 split starts one full gap in from the padding; every other layout
        // starts half a gap in.
        if (inline && size >= 2) {
            x = left + padding + colGap;
        } else {
            float pad = padding;
            float padded = left + pad;
            x = (doublePadding ? padded + pad : padded) + colGap / 2.0f;
        }
        float y;
        if (rowSpacing > 0.0f) {
            // Positive spacing starts half the spacing below the top, less half a pixel.
            y = rowSpacing / 2.0f - 0.5f + top;
        } else {
            y = rowSpacing / 2.0f + top;
            // With no positive spacing, the half-pixel lift applies only when one line would pass
            // the sheet height.
            if (labelPos.getLineHeight() + y > labelPos.style.sheet.getHeight()) {
                y -= 0.5f;
            }
        }
        // The clip to the legend bounds lasts for the whole loop. restoreState at the end undoes
        // it together with any state changed while drawing.
        graphics.saveState();
        graphics.getClipBounds();
        graphics.clipToIntRect(labelPos.style.computedBounds);
        MeasureContext context = new MeasureContext(MeasureContext.getDefault());
        int shown = 0;
        for (int i5 = 0; i5 < item.size(); i5++) {
            ImageRequest request = item.get(i5);
            // Cancelled rows take no place and do not count toward wrapping.
            if (request.cancelled) {
                continue;
            }
            // An item whose top falls below the bounds is not drawn, and neither is anything after
            // it.
            if (y > labelPos.style.computedBounds.getBottom()) {
                break;
            }
            // The marker cell sits at the current position, and the text starts after it plus the
            // margin.
            paintLabel(graphics, labelPos, new Rect3(x, y, defaultSize.width, defaultSize.height), request);
            String key = request.key;
            float markerRight = defaultSize.width + x;
            float marginF = margin;
            float textX = markerRight + marginF;
            float textY;
            if (!request.options.alignTop && !request.options.alignBottom) {
                // Plain rows keep the row's top as the text position.
                textY = y;
            } else {
                // shift the baseline for raised or lowered text
                Font2 cachedFont = request.getCachedSize();
                float cachedSize = (float) Math.ceil(graphics.backend.getLineHeight(cachedFont));
                // Font metrics are read in units of 2048 per em, so ascent and height are scaled
                // by size / 2048 to reach pixels.
                float unitsPerEm = 2048;
                // Ascent in pixels: a 12 px line with an ascent of 1854 units gives about 10.9.
                float cachedAscent = cachedFont.metrics.getAscent(cachedFont.getStyle()) * cachedSize / unitsPerEm;
                cachedFont.metrics.getDescent(cachedFont.getStyle());
                // The height is only scaled by the line size here; the division by 2048 happens in
                // the next line.
                float cachedHeight = cachedFont.metrics.getHeight(cachedFont.getStyle()) * cachedSize;
                float shifted = y - (cachedHeight / unitsPerEm - cachedSize) / 2.0f + cachedAscent;
                Font2 scaledFont = request.getScaledSize();
                float scaledSize = (float) Math.ceil(graphics.backend.getLineHeight(scaledFont));
                scaledFont.metrics.getDescent(scaledFont.getStyle());
                float scaledAscent = scaledSize * scaledFont.metrics.getAscent(scaledFont.getStyle()) / unitsPerEm;
                scaledFont.metrics.getHeight(scaledFont.getStyle());
                // The baseline moves by the vertical-align shift percent of the cached font size;
                // 33 percent of 12 px is about 4 px.
                textY = shifted - scaledAscent - 1.0f - (float) (request.options.getOffset() / 100.0 * cachedSize);
            }
            if (inline) {
                if (request.hasPending()) {
                    LayoutParams style2 = new LayoutParams();
                    style2.align = 0;
                    style2.mode = 0;
                    // A rectangle of about Integer.MAX_VALUE each way lets inline rich text lay
                    // out without wrapping.
                    Rect3 rect = new Rect3(textX, textY, 2.14748365E9f, 2.14748365E9f);
                    new TextLayout(rect, style2, request.children, request.getScaledSize(), request.hasValidKey()).render(graphics, a.fitText);
                } else {
                    // Plain inline text is drawn at textX, textY with a solid brush made from the
                    // row's target.
                    graphics.drawStyledTextAt(request.key, request.getScaledSize(), new SolidBrush(request.getTarget()), textX, textY, context);
                }
                Point4 point = new Point4(labelPos.style.computedBounds.width, labelPos.style.computedBounds.height);
                // Measuring gets a height of at least one line height plus one.
                if (point.y < labelPos.getLineHeight()) {
                    point.y = MathUtil.ceilToInt(labelPos.getLineHeight() + 1.0f);
                }
                Size2 textBounds = MathUtil.measureStringBounds(graphics, key, request.getScaledSize(), point);
                // The inline advance is the marker plus the measured text plus two margins; colGap
                // is added at the end.
                float next = defaultSize.width + textBounds.width + margin * 2 + x;
                // Small fonts in LABEL charts widen the advance with the same 6 and 8 pt bands
                // that measureText used for the total width.
                if (a.exportOptions.getStyle() == ChartStyle.LABEL && request.getScaledSize().getSize() <= 8.0f) {
                    if (request.getScaledSize().getSize() <= 6.0f) {
                        next = (float) (MathStringHelpers.computeMulDivAdd((float) key.length(), 5.0f, marginF, next));
                    } else if (request.getScaledSize().getSize() <= 8.0f) {
                        next = (float) (MathStringHelpers.computeMulDivAdd((float) key.length(), 10.0f, marginF, next));
                    }
                }
                x = next + colGap;
            } else {
                // Grid text is laid out in a rect of the rounded cell text width and a third of
                // the sheet height.
                float cellW = MathUtil.roundToInt(cellSize.width);
                float cellH = cellSize.height;
                Rect3 rect = new Rect3(textX, textY, cellW, cellH);
                if (request.hasPending()) {
                    LayoutParams style3 = new LayoutParams();
                    style3.align = 0;
                    style3.mode = 0;
                    new TextLayout(rect, style3, request.children, request.getScaledSize(), request.hasValidKey()).render(graphics, a.fitText);
                } else {
                    graphics.drawStyledStringRect(request.key, request.getScaledSize(), new SolidBrush(request.getTarget()), rect, context);
                }
                x = x + cellWidth + colGap;
                // After every size items (the column count here), x returns to the left edge plus
                // half a gap and y moves down one row.
                if (++shown % size == 0) {
                    x = colGap / 2.0f + (labelPos.style.computedBounds.x + padding);
                    y = y + itemSize.height + rowSpacing;
                }
                // Stops once the next row's midpoint would fall below the bounds.
                if (itemSize.height / 2.0f + y > labelPos.style.computedBounds.getBottom()) {
                    break;
                }
            }
        }
        graphics.restoreState();
    }

    /**
     * Draws the marker for one legend row: priority 2 draws a line in the row's transformation
     * style, priority 1 draws the callback series' key shape, and any other priority draws
     * nothing.
     */
    public static void paintLabel(AbstractGraphics graphics, ChartSceneLegend labelPos, Rect3 rect, ImageRequest request) {
        float size2 = request.getCachedSize().getSize();
        // Caps the marker line width by font size: 7 pt allows 3, 12 pt allows 6, and above 15 pt
        // the cap is size minus 8, so 20 pt allows 12.
        int i = size2 <= 4.0f ? 1 : size2 <= 6.0f ? 2 : size2 <= 8.0f ? 3 : size2 <= 9.0f ? 4 : size2 <= 10.0f ? 5 : size2 <= 12.0f ? 6 : size2 <= 13.0f ? 7 : size2 <= 15.0f ? 8 : (int) (size2 - 8.0f);
        if (request.priority == 2) {

            // The width cap is applied to what copy() returns, not to request.transformation.style
            // itself.
            ShapeStyle canvas = (ShapeStyle) request.transformation.style.copy();
            if (canvas.getLineWidth() > ((double) i)) {
                canvas.getStyleData().lineWidth = i;
            }
            float left = rect.x;
            // Draws a horizontal line across rect at half its height.
            float f = rect.y + (rect.height / 2.0f);
            float f2 = rect.getRight();
            float f4 = rect.y + (rect.height / 2.0f);

            Path2 gp = new Path2();
            gp.setLine(left, f, f2, f4);

            canvas.draw(gp);
        } else if (request.priority == 1) {
            ColumnRef defaultNode = request.callback;
            // The same width cap applies to the copy of the series shape.
            ShapeStyle canvas3 = (ShapeStyle) defaultNode.shapeHolder.copy();
            if (canvas3.getLineWidth() > ((double) i)) {
                canvas3.getStyleData().lineWidth = i;
            }
            if (defaultNode.isRound()) {
                // A round series gets a circle whose diameter is the legend default width, centred
                // vertically.
                float defaultWidth = labelPos.getDefaultWidth();
                float left2 = rect.x;
                float diffDivAdd = MathStringHelpers.computeDiffDivAdd(rect.height, defaultWidth, 2.0f, rect.y);

                Path2 gp2 = new Path2();
                gp2.setOval(left2, diffDivAdd, defaultWidth, defaultWidth);

                // The node's painter gets the path before the capped style draws it.
                defaultNode.node.paintPath(gp2, 1.0f, gp2);
                canvas3.draw(gp2);
            } else if (defaultNode.isLineType()) {
                // The line is drawn only when the style has one; the marker check below does not
                // depend on it.
                if (canvas3.hasStyle()) {
                    float left3 = rect.x;
                    float f7 = rect.height / 2.0f + rect.y;
                    canvas3.drawLine(left3, f7, rect.width + left3, f7);
                }
                // A height rule of kind 1 draws no marker.
                if (defaultNode.heightConstraint.getKind() != 1) {
                    float left4 = rect.x;
                    float f8 = left4 + (rect.width / 2.0f);
                    float f10 = rect.height / 2.0f + rect.y;
                    int i2 = defaultNode.heightConstraint.mode;
                    float f11 = rect.height * 0.5f;
                    // The marker size is the height rule's mode when that is non-zero and at most
                    // half the rect height; otherwise it is half the height.
                    float f12 = (i2 != 0 && (float) i2 <= f11) ? (float) i2 : f11;

                    // The marker is centred on the rect's middle: with a rect height of 16, mode 5
                    // gives size 5 and mode 10 gives 8.
                    defaultNode.heightConstraint.drawMarker(f8, f10, f12);
                }
            } else {
                float f14 = rect.width;
                float defaultWidth2 = labelPos.getDefaultWidth();

                // The rectangle spans the full rect width, is getDefaultWidth tall and is centred
                // vertically. Adding 0.5 before the int cast rounds non-negative coordinates to
                // the nearest pixel.
                float f18 = rect.height / 2.0f + rect.y - defaultWidth2 / 2.0f;

                Rect3 b = new Rect3((int) (rect.x + 0.5), (int) (f18 + 0.5), (int) (f14 + 0.5), (int) (defaultWidth2 + 0.5));

                defaultNode.node.paintRect(b);
                canvas3.drawShape(b);
            }
        }
    }

    /**
     * Draws one node's rows and picks each row's style by its index through paintItem; cancelled
     * rows are skipped. Unlike layoutGrid, inline gets no slack, gaps are never split size + 1
     * ways, and a rejected extra column leaves the column count unchanged.
     */
    public static void layoutRows(AbstractGraphics graphics, ChartSceneLegend stageGlobals, ColumnRef defaultNode) {
        stageGlobals.style.layout();
        // line count; in grid mode it is reused as the column count
        int len = stageGlobals.rows.size();
        CellStyle2 labelStyle = stageGlobals.style;
        Scene a = labelStyle.sheet;
        labelStyle.paint();

        // The cell text height limit is a third of the sheet height.
        float keyf = a.getHeight() / 3.0f;
        Size2 defaultSize = getDefaultSize(stageGlobals);
        int padding = stageGlobals.getPadding();
        int margin = stageGlobals.getMargin();
        float rowSpacing = stageGlobals.getRowSpacing();
        stageGlobals.resetCache();
        Rect2 bounds = stageGlobals.style.computedBounds;
        int maxWidth = bounds.width;
        int maxHeight = bounds.height;
        Size2 size2 = Size2.zero();
        Size2 size3 = Size2.zero();
        Size2 measureText = measureText(graphics, stageGlobals, new Size2(a.getWidth(), a.getHeight()));
        float lenF = len;
        // The one-line width is a marker per row plus the summed text; i5 is the width less one
        // padding.
        int i4 = (int) ((defaultSize.width * lenF) + measureText.width);
        int i5 = maxWidth - padding;
        float gap = 0.0f;
        float f;
        float rowGap;
        boolean z;
        int lineCount;
        int cellWidth;
        boolean inline;
        // Inline only when all markers and text fit in the width less padding.
        if (i4 <= i5) {
            // The leftover is shared per item: i5 280 and a total of 250 over 3 rows give 10.
            f = (i5 - i4) / lenF;
            float lineHeight = stageGlobals.getLineHeight();
            float lines = 1;
            rowGap = (maxHeight - lineHeight * lines) / lines;
            if (f > lenF && stageGlobals.fitsInline) {
                // Double padding: width 300, padding 10 and a total of 250 over 3 rows give 30 / 3
                // = 10.
                f = (maxWidth - padding * 2 - i4) / lenF;
                z = true;
            } else {
                z = false;
            }
            lineCount = 1;
            cellWidth = 0;
            inline = true;
        } else {
            // The cell text width is i5 less one marker; unlike layoutGrid, no margin is taken
            // off.
            int i6 = i5 - (int) defaultSize.width;
            size3 = new Size2(i6, keyf);
            size2 = measureAllItems(graphics, stageGlobals, size3);
            cellWidth = (int) (defaultSize.width + size2.width);
            int columns = MathUtil.floorToInt((float) i5 / cellWidth);
            if (columns < 1) {
                columns = 1;
            }
            int rows;
            // Uses the same fittingCount rule as layoutGrid.
            if (!stageGlobals.style.sizeFixed || (rows = stageGlobals.fittingCount) <= 0 || columns != 1) {
                rows = MathUtil.roundToInt(lenF / columns);
            }
            if (!stageGlobals.style.sizeFixed) {
                float itemHeight = size2.height;
                float rowsF = rows;
                // Spare width for the extra-column test.
                int remaining = i6 - (int) defaultSize.width * columns;
                if (columns < len && (maxHeight - itemHeight * rowsF) / rowsF < 0.0f) {
                    int moreColumns = columns + 1;
                    if (fitsInColumns(stageGlobals, remaining, moreColumns)) {
                        rows = MathUtil.roundToInt(lenF / moreColumns);
                        columns = moreColumns;
                    }
                }
            }
            // From here len holds the column count, which the wrap test below divides by.
            len = columns;
            if (rows > 1 && columns > rows) {
                int needed = (int) Math.ceil(lenF / rows);
                if (needed < columns) {
                    len = needed;
                }
            }
            float availHeight = maxHeight;
            // Same 15 percent allowance as in layoutGrid, but the base is floored and there is no
            // rounded minimum. 1000 px over 30 px rows gives floor(33 * 0.15 + 33.3) = 38.
            int maxRows = MathUtil.floorToInt(MathUtil.floorToInt(availHeight / size2.height) * 0.15f + availHeight / size2.height);
            if (maxRows == 0) {
                rows = 1;
            } else if (rows > maxRows) {
                rows = maxRows;
            }
            // The leftover inner width per column; negative values are dropped below.
            f = (float) (i5 - cellWidth * len) / len;
            float rowHeight = size2.height;
            float rowCount = rows;
            rowGap = (availHeight - rowHeight * rowCount) / rowCount;
            lineCount = MathUtil.roundToInt(rowHeight / stageGlobals.getLineHeight());
            z = false;
            inline = false;
        }
        // Negative gaps become 0.
        if (!(f < 0.0f)) {
            gap = f;
        }
        // Uses the same spacing rule as layoutGrid.
        if (lineCount > 1 || !(rowGap < rowSpacing)) {
            rowSpacing = rowGap;
        }
        Rect2 area = stageGlobals.style.computedBounds;
        float left = area.x;
        float top = area.y;
        float pad = padding;
        float padded = left + pad;
        float halfGap = gap / 2.0f;
        // The start x is the padding, doubled when z is set, plus half a gap.
        float f12 = (z ? padded + pad : padded) + halfGap;
        // The start y is half the row spacing below the top, without layoutGrid's half-pixel
        // adjustments.
        float f14 = rowSpacing / 2.0f + top;

        graphics.saveState();
        graphics.getClipBounds();
        graphics.clipToIntRect(stageGlobals.style.computedBounds);
        MeasureContext context = new MeasureContext(MeasureContext.getDefault());
        for (int i17 = 0; i17 < stageGlobals.rows.size(); i17++) {
            ImageRequest vlistPosition = stageGlobals.rows.get(i17);
            if (!vlistPosition.cancelled) {
                // A row whose top falls below the bounds ends the drawing.
                if (f14 > stageGlobals.style.computedBounds.getBottom()) {
                    break;
                }
                paintItem(graphics, new Rect3(f12, f14, defaultSize.width, defaultSize.height), defaultNode, vlistPosition.index);
                String key = vlistPosition.key;
                float marginF = margin;
                float min = defaultSize.width + f12 + marginF;

                if (inline) {
                    // Inline rows are drawn as plain text even when they have pending children.
                    graphics.drawStyledTextAt(key, vlistPosition.getScaledSize(), new SolidBrush(vlistPosition.getTarget()), min, f14, context);
                    Point4 point8 = new Point4(stageGlobals.style.computedBounds.width, stageGlobals.style.computedBounds.height);
                    if (point8.y < stageGlobals.getLineHeight()) {
                        point8.y = MathUtil.ceilToInt(stageGlobals.getLineHeight() + 1.0f);
                    }
                    Size2 measureStringBounds = MathUtil.measureStringBounds(graphics, key, vlistPosition.getScaledSize(), point8);
                    float next = defaultSize.width + measureStringBounds.width + margin * 2 + f12;

                    if (a.exportOptions.getStyle() == ChartStyle.LABEL && vlistPosition.getScaledSize().getSize() <= 8.0f) {
                        if (vlistPosition.getScaledSize().getSize() <= 6.0f) {
                            next = (float) (MathStringHelpers.computeMulDivAdd((float) key.length(), 5.0f, marginF, next));
                        } else if (vlistPosition.getScaledSize().getSize() <= 8.0f) {
                            next = (float) (MathStringHelpers.computeMulDivAdd((float) key.length(), 10.0f, marginF, next));
                        }
                    }
                    f12 = next + gap;
                } else {
                    // Grid text is drawn in a box of the rounded cell text size.
                    float roundToValue = MathUtil.roundToInt(size3.width);
                    float roundToValue2 = MathUtil.roundToInt(size3.height);
                    graphics.drawTextInternal(key, vlistPosition.getScaledSize(), new SolidBrush(vlistPosition.getTarget()), min, f14, roundToValue, roundToValue2, context);

                    // x advances one cell plus a gap. With 3 columns a new line starts after rows
                    // 2, 5 and 8 by index, cancelled rows included.
                    f12 = f12 + cellWidth + gap;

                    // Wrapping counts by i17, the row index.
                    if ((i17 + 1) % len == 0) {
                        f12 = stageGlobals.style.computedBounds.x + padding + halfGap;
                        f14 = f14 + size2.height + rowSpacing;
                    }

                    // Stops once the next row's midpoint passes the bottom.
                    if (size2.height / 2.0f + f14 > stageGlobals.style.computedBounds.getBottom()) {
                        break;
                    }
                }
            }
        }
        graphics.restoreState();
    }

    /**
     * Simulates rows of i2 items. Every slot but the last in a row is charged the widest measured
     * width, the last slot its own width, and any row wider than i fails. For widths 40, 30, 50
     * with i2 = 2 and i = 90 the rows cost 50 + 30 = 80 and 50, so it returns true. An empty
     * itemSizes gives true.
     */
    public static boolean fitsInColumns(ChartSceneLegend style, int i, int i2) {
        float f = 0.0f;
        // itemSizes is filled by measureText, so that call must come first. The widest width is
        // truncated to int.
        for (int i3 = 0; i3 < style.itemSizes.size(); i3++) {
            float f2 = (float) (((int) style.itemSizes.get(i3).width));
            if (f2 > f) {
                f = f2;
            }
        }
        int i4 = 0;
        // i2 has to be at least 1 for i4 to advance; the callers pass a column count plus one.
        while (i4 < style.itemSizes.size()) {
            float f3 = 0.0f;
            for (int i5 = 0; i5 < i2; i5++) {
                int i6 = i4 + i5;
                if (i6 >= style.itemSizes.size()) {
                    break;
                }
                // In a short final row no item reaches slot i2 - 1, so every one of them is
                // charged the widest width.
                if (i5 < i2 - 1) {
                    f3 += f;
                } else {
                    f3 += style.itemSizes.get(i6).width;
                }
            }
            // A row that costs exactly i still fits.
            if (f3 > i) {
                return false;
            }
            i4 += i2;
        }
        return true;
    }

    /**
     * Returns true for tile types 76 and 77. Otherwise it needs exactly one item whose type is in
     * the table below, and then returns true when that item is fixed or when some data point's
     * style differs from the first point's.
     */
    public static boolean isSingleComponent(Scene a) {
        int b = a.tileType;
        // Tile types 76 and 77 return true without looking at the items.
        if (b == 77 || b == 76) {
            return true;
        }
        // Zero items or several items give false.
        if (a.items.size() != 1) {
            return false;
        }
        ColumnRef defaultNode = a.items.get(0);
        // The search loop below stops at 50, the length of this table. A type that is not listed
        // makes the method return false.
        int[] iArr2 = {14, 16, 17, 20, 18, 19, 15, 6, 8, 11, 9, 7, 37, 39, 42, 43, 38, 41, 40, 60, 61, 62, 63, 64, 57, 59, 58, 12, 13, 28, 30, 31, 33, 32, 34, 29, 21, 23, 22, 24, 26, 25, 27, 50, 52, 53, 55, 54, 56, 51};
        int i3 = 0;
        while (true) {
            if (i3 >= 50) {
                break;
            } else if (defaultNode.type == iArr2[i3]) {
                break;
            } else {
                i3++;
            }
        }
        if (i3 == 50) {
            return false;
        }

        SampleList point = defaultNode.nodes;
        // A fixed item returns true before its per-node styles are compared.
        if (defaultNode.fixed) {
            return true;
        }

        // With no data points and no fixed flag, the result is false.
        if (point.size() <= 0) {
            return false;
        }
        // Returns true at the first node whose painter, shape style or visible marker differs from
        // node 0. Only when every node matches node 0 does it fall through to false, and a single
        // node also gives false.
        for (int i4 = 1; i4 < point.size(); i4++) {
            if (point.get(0).getPainter().isSamePainter(point.get(i4).getPainter())) {
                SeriesDataPoint canvas = point.get(0);
                canvas.prepare();
                ShapeStyle style = canvas.shape;
                SeriesDataPoint canvas2 = point.get(i4);
                canvas2.prepare();
                if (style.matchesStyle(canvas2.shape)) {
                    SeriesDataPoint canvas3 = point.get(0);
                    canvas3.measure();
                    SceneMarker heightRule = canvas3.constraint;
                    SeriesDataPoint canvas4 = point.get(i4);
                    canvas4.measure();
                    SceneMarker heightRule2 = canvas4.constraint;
                    // Markers count as different only when both are visible and some property
                    // differs. A visibility mismatch alone is treated as a match.
                    boolean differs = heightRule.isVisible() == heightRule2.isVisible() && heightRule.isVisible()
                            && (heightRule.getKind() != heightRule2.getKind() || !heightRule.anchor.isSamePainter(heightRule2.anchor)
                            || !heightRule.extent.matchesStyle(heightRule2.extent) || heightRule.getKind() != heightRule2.getKind()
                            || heightRule.mode != heightRule2.mode);
                    if (!differs) {
                        continue;
                    }
                }
            }
            // Reached when the painters differ, the shape styles differ or the markers differ.
            return true;
        }
        return false;
    }

    /**
     * Gives the marker cell size used by every sizing and drawing method here; non-wrapped rows
     * take the legend default width, and the height is always the line height.
     */
    public static Size2 getDefaultSize(ChartSceneLegend style) {
        // Wrapped rows use a fixed marker width of 36 when wide, else 27.
        return style.rows.isWrapped() ? new Size2(style.isWide() ? 36 : 27, style.getLineHeight()) : new Size2(style.getDefaultWidth(), style.getLineHeight());
    }

    /**
     * Like measureText, but keeps the widest and tallest row instead of summing. Rows with pending
     * children go through TextLayout, and itemSizes is left unchanged.
     */
    public static Size2 measureAllItems(AbstractGraphics graphics, ChartSceneLegend holder, Size2 size) {
        Scene scene = holder.style.sheet;
        // Measuring uses a copy of size.
        Size2 size2 = new Size2(size.width, size.height);
        RowSet item = holder.rows;
        Size2 aPoint2 = new Size2(0.0f, 0.0f);
        int margin = holder.getMargin();
        for (int i = 0; i < item.size(); i++) {
            String data = item.get(i).key;
            if (!item.get(i).cancelled) {
                Size2 Point2;
                if (item.get(i).hasPending()) {
                    LayoutParams style = new LayoutParams();
                    style.align = 0;
                    style.mode = 0;
                    Rect3 rect3 = new Rect3(0.0f, 0.0f, size2.width, size2.height);
                    TextLayout paragraph = new TextLayout(rect3, style, item.get(i).children, item.get(i).getScaledSize(), item.get(i).hasValidKey());
                    // Rich rows take their size from a TextLayout laid out in a rect of the given
                    // size.
                    Point2 = paragraph.layout(graphics, scene.fitText).getSize();
                } else {
                    Point2 = MathUtil.measureText(graphics, data, item.get(i).getScaledSize(), size2);
                }
                // The width gains both margins and the same LABEL small-font widening as in
                // measureText.
                Point2.width += margin * 2;
                if (scene.exportOptions.getStyle() == ChartStyle.LABEL) {
                    if (item.get(i).getScaledSize().getSize() <= 10.0f) {
                        if (item.get(i).getScaledSize().getSize() <= 6.0f) {
                            Point2.width = Point2.width + ((data.length() * margin) / 5.0f);
                        } else if (item.get(i).getScaledSize().getSize() <= 8.0f) {
                            Point2.width += (data.length() * margin) / 10.0f;
                        } else if (item.get(i).getScaledSize().getSize() <= 10.0f) {
                            Point2.width += data.length() * 0.5f;
                        }
                    }
                }
                Point2.height -= MathUtil.getGraphics().getFontMetrics(item.get(i).getScaledSize().awtFont).getLeading();
                // Keeps a running maximum: rows of 80 x 14 and 60 x 18 give 80 x 18.
                if (aPoint2.width < Point2.width) {
                    aPoint2.width = Point2.width;
                }
                if (aPoint2.height < Point2.height) {
                    aPoint2.height = Point2.height;
                }
            }
        }
        return aPoint2;
    }

    /**
     * Turns a legend list item into its label text using the scene's options.
     */
    public static String formatLabel(Scene scene, ListItem item, boolean z) {
        String text = item.getText();
        // Date items are parsed and written with the same flag z.
        if (item.isDate()) {
            // The value is cast to java.util.Date, so a date item must hold one or the cast throws
            // ClassCastException.
            DateTimeValue value = new DateTimeValue((java.util.Date) item.getValue());
            return CellWriter2.writeDateLabel(scene.options, value, text, z);
        }
        // Non-date values go to writeTextLabel, which does not receive z.
        return CellWriter2.writeTextLabel(scene.options, item.getValue(), text);
    }
}
