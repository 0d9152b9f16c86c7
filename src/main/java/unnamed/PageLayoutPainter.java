/*
 * Draws a chart drawing of kind 31 as a framed box with an optional header and a grid of labelled,
 * rounded item tiles. drawAll first builds a LayoutData from the chart settings, scaled by
 * DisplayUnits, and sorts the source entries into a Series that supplies each tile's text and cell
 * state. It then draws the frame, the header, a scroll bar when the rows overflow, and the tiles,
 * starting at the settings' scrollIndex. Other drawing kinds draw nothing. Once saved, the canvas
 * is restored before each return.
 */
package unnamed;

import java.util.HashMap;

public class PageLayoutPainter extends BaseDecoration
{
    public PageLayoutPainter(AbstractGraphics tq, float f, float f1, Connector e)
    {
        super(tq, f, f1, e);
    }

    @Override
    public void drawAll()
    {
        LayoutData layoutData;
        DrawingObject drawingObject = element.content;
        if(drawingObject.getKind() == 31)
        {
            ChartSettings chartSettings = ((ChartDrawing)drawingObject).settings;
            double uWidthEmu = drawingObject.getWidth();
            // Unless the size is locked, the settings take the drawing's current width and height,
            // stored in settings units. The layout then reads them back through fromUnits, so a
            // locked size keeps its stored value.
            if(!chartSettings.sizeLocked)
                chartSettings.width = ByteUtils.toUnits(uWidthEmu, DisplayUnits.getScale());

            double uHeightEmu = drawingObject.getHeight();
            if(!chartSettings.sizeLocked)
                chartSettings.height = ByteUtils.toUnits(uHeightEmu, DisplayUnits.getScale());

            layoutData = new LayoutData();
            layoutData.width = (float)ByteUtils.fromUnits(chartSettings.width, DisplayUnits.getScale());
            layoutData.height = (float)ByteUtils.fromUnits(chartSettings.height, DisplayUnits.getScale());
            layoutData.padding = (float)(chartSettings.padding * DisplayUnits.getScale());
            SeriesStyles seriesStyles = chartSettings.getStyles();
            Attribute attribute = seriesStyles.base.attributes.get(0);
            layoutData.style = attribute != null ? attribute.getState() : null;
            boolean flag = chartSettings.showHeader;
            if(flag)
            {
                layoutData.showHeader = flag;
                layoutData.headerText = chartSettings.headerText;
                attribute = seriesStyles.base.attributes.get(9);
                layoutData.headerStyle = attribute != null ? attribute.getState() : null;
            }
            // Items share the width left after padding on both sides and a gap between neighbours.
            // With width 200, padding 10, gap 5, scale 1 and 3 columns, (180 - 10) / 3 gives about
            // 56.7 per item.
            double innerWidth = ByteUtils.fromUnits(chartSettings.width, DisplayUnits.getScale()) - chartSettings.padding * DisplayUnits.getScale() * 2.0D;
            double gapCount = chartSettings.columnCount - 1;
            layoutData.itemWidth = (float)(innerWidth - chartSettings.columnGap * DisplayUnits.getScale() * gapCount) / chartSettings.columnCount;
            layoutData.itemHeight = (float)ByteUtils.fromUnits(chartSettings.itemHeight, DisplayUnits.getScale());
            if((layoutData.columns = chartSettings.columnCount) > 1)
                DisplayUnits.getScale();

            // sort the entries, keeping plain and inverted entries apart
            SeriesGroup seriesGroup = chartSettings.source;
            Series series;
            if(seriesGroup.entries == null)
            {
                series = null;
            } else
            {
                HashMap map = new HashMap<>();
                // Both trees share one comparator map and sort ascending only when sortOrder is 0.
                boolean ascending = seriesGroup.sortOrder == 0;
                EntryComparator plainComparator = new EntryComparator(ascending, map);
                SortedTree plainTree = new SortedTree<>();
                plainTree.comparator = plainComparator;
                EntryComparator invertedComparator = new EntryComparator(ascending, map);
                SortedTree invertedTree = new SortedTree<>();
                invertedTree.comparator = invertedComparator;
                int blankIndex = -1;
                int invertedBlankIndex = -1;
                // Each entry is keyed by its text for text fields, or by the point value at its
                // index. Entries with no key stay out of the trees, and only the index of the last
                // such entry in each group is kept.
                for(int i = 0; i < seriesGroup.entries.size(); i++)
                {
                    SeriesEntry item = seriesGroup.entries.get(i);
                    Object obj;
                    if(item.series.field.isText)
                    {
                        obj = item.getText();
                    } else
                    if(item.series.getPoints() != null)
                    {
                        SeriesPoint seriesPoint;
                        if(item.index < item.series.getPoints().size())
                            seriesPoint = (SeriesPoint)item.series.getPoints().get(item.index);
                        else
                            seriesPoint = null;
                        if(seriesPoint != null)
                            obj = seriesPoint.value;
                        else
                            obj = null;
                    } else
                    {
                        obj = null;
                    }
                    if(item.inverted)
                    {
                        if(obj != null)
                            invertedTree.add(obj, i);
                        else
                            invertedBlankIndex = i;
                    } else
                    if(obj != null)
                        plainTree.add(obj, i);
                    else
                        blankIndex = i;
                }
                series = new Series(seriesGroup);
                // The plain group is added before the inverted group, each with its own blank
                // index.
                seriesGroup.addSorted(ascending, blankIndex, series, plainTree);
                seriesGroup.addSorted(ascending, invertedBlankIndex, series, invertedTree);
            }
            if(series != null)
            {
                int count = series.size();
                for(int i = 0; i < count; i++)
                {
                    SeriesEntry item = series.get(i);
                    LabelData labeldata = new LabelData();
                    String text;
                    // Label text uses the same lookup as the sort key: a missing point or an
                    // out-of-range index gives null text, while a point whose value is null shows
                    // (blank).
                    if(item.series.field.isText)
                    {
                        text = item.getText();
                    } else
                    if(item.series.getPoints() != null)
                    {
                        SeriesPoint seriesPoint;
                        if(item.index < item.series.getPoints().size())
                            seriesPoint = (SeriesPoint)item.series.getPoints().get(item.index);
                        else
                            seriesPoint = null;
                        if(seriesPoint != null)
                        {
                            Object obj = seriesPoint.value;
                            // Byte, Short and Integer values go through formatInt, Long, Double
                            // and Float through format, and any other type through stringOf.
                            if(obj == null)
                                text = "(blank)";
                            else
                            if(obj instanceof String)
                                text = (String)obj;
                            else
                            if(obj instanceof Byte)
                                text = NumberFormat2.formatInt(((Byte)obj).byteValue());
                            else
                            if(obj instanceof Short)
                                text = NumberFormat2.formatInt(((Short)obj).shortValue());
                            else
                            if(obj instanceof Integer)
                                text = NumberFormat2.formatInt(((Integer)obj).intValue());
                            else
                            if(obj instanceof Long)
                                text = NumberFormat2.format(((Long)obj).longValue() & 0xffffffffL);
                            else
                            if(obj instanceof Double)
                                text = NumberFormat2.format(((Double)obj).doubleValue());
                            else
                            if(obj instanceof Float)
                                text = NumberFormat2.format(((Float)obj).floatValue());
                            else
                                text = ByteUtil2.stringOf(obj);
                        } else
                        {
                            text = null;
                        }
                    } else
                    {
                        text = null;
                    }
                    labeldata.text = text;
                    CellState cellstate;
                    // Cell state index: 0 plain, 1 plain flagged, 2 inverted, 3 inverted flagged.
                    if(item.flagged)
                    {
                        if(!item.inverted)
                            cellstate = seriesStyles.getState(1);
                        else
                            cellstate = seriesStyles.getState(3);
                    } else
                    if(!item.inverted)
                        cellstate = seriesStyles.getState(0);
                    else
                        cellstate = seriesStyles.getState(2);
                    labeldata.state = cellstate;
                    ByteUtil2.add(layoutData.items, labeldata);
                }
            }
        } else
        {
            layoutData = null;
        }
        if(layoutData == null)
            return;
        // Hint 4 is switched on for the whole drawing; createPen sets it again.
        canvas.save();
        canvas.setHint(4, true);
        float f11 = element.getBounds().x;
        float f13 = element.getBounds().y;
        float f14 = layoutData.width;
        float f15 = layoutData.height;
        Path2 path2 = new Path2();
        path2.figure.moveTo(f11, f13);
        float f22 = f14 + f11;
        path2.figure.lineTo(f22, f13);
        float f23 = f15 + f13;
        path2.figure.lineTo(f22, f23);
        path2.figure.lineTo(f11, f23);
        path2.figure.close();
        // The frame is stroked with side 1 of the base style's border at the element's border
        // width, then filled with the base fill.
        GraphicsPen pen = createPen(layoutData.style.getBorder().getSide(1).getColor(), element.border.width);
        canvas.drawPath(pen, path2);
        canvas.fillPath(null, new SolidBrush(layoutData.style.getFill()), path2);
        float h = layoutData.padding;
        float left = f11 + h;
        // Content starts 5 units below the top edge and one padding in from the left.
        float top = f13 + 5.0F;
        if(layoutData.showHeader)
        {
            FontState fontstate1 = layoutData.headerStyle.getFont();
            String s1 = fontstate1.getName();
            float fontSize = (float)fontstate1.getSize();
            int fontStyle = fontstate1.getStyleFlags();
            Font2 font2_1 = new Font2(s1, fontSize, fontStyle);
            String s2 = layoutData.headerText;
            Size2 size2 = canvas.measureString(s2, font2_1, Integer.MAX_VALUE, MeasureContext.getDefault());
            // The header leaves the padding on both sides plus 68 units free: with width 200 and
            // padding 10 it may be 112 wide.
            float maxHeaderWidth = f14 - h * 2.0F - 68.0F;
            String s3 = s2;
            // shorten the header until it fits, ending it with an ellipsis
            for(; size2.width > maxHeaderWidth && s2.length() != 0; size2 = canvas.measureString(s3, font2_1, Integer.MAX_VALUE, MeasureContext.getDefault()))
            {
                s2 = MathStringHelpers.trimEnd(s2, 1, 0, 0);
                s3 = MathStringHelpers.concat(s2, "...");
            }

            canvas.drawString(s3, font2_1, new SolidBrush(fontstate1.getColor()), left, top);
            // The separator line sits 5 units under the header text and runs to the padding on the
            // right.
            top += size2.height + 5.0F;
            canvas.drawLine(pen, left, top, f22 - h, top);
        }
        top += 5.0F;
        int j1 = layoutData.items.size();
        int columns = layoutData.columns;
        // Row count rounds up: 7 items in 3 columns make 3 rows.
        int k = j1 / columns + (j1 % columns == 0 ? 0 : 1);
        float f5;
        // Column spacing is recomputed from the space the items leave; in the 3-column example,
        // (180 - 170) / 2 gives back the gap of 5.
        if(columns > 1)
            f5 = (f14 - h * 2.0F - layoutData.itemWidth * columns) / (columns - 1);
        else
            f5 = 0.0F;
        // Each row takes the item height plus a 3-unit gap; the overflow test leaves out the last
        // row's gap.
        float rowHeight = layoutData.itemHeight + 3.0F;
        float rows = k;
        // Items stop 6 units above the bottom edge.
        float bottom = f23 - 6.0F;
        int l;
        if(rowHeight * rows + top - 3.0F > bottom)
        {
            l = 1;
        } else
        {
            l = 0;
        }
        // Index of the first item drawn; earlier items are scrolled out of view.
        int m = ((ChartDrawing)element.content).settings.scrollIndex;
        if(l != 0)
        {
            // scroll bar with an up and a down arrow
            float f24 = f22 - 18.0F - h;
            // The bar is 18 wide, sits inside the right padding, and spans from the current top
            // down to the item bottom limit.
            float f26 = f23 - top - 6.0F;
            // Visible rows: with a bar 100 high and items 20 high, (100 + 3) / 23 gives 4.
            int j2 = (int)((f26 + 3.0F) / (layoutData.itemHeight + 3.0F));
            // Arrows are 18 tall unless the bar is at most 38 high, in which case each takes half
            // the bar less 1: a 30-high bar gets 14.
            float arrowSize = 38.0F >= f26 ? f26 / 2.0F - 1.0F : 18.0F;
            if(f26 > 0.0F && f24 > 0.0F)
            {
                canvas.fillRectangle(new SolidBrush(ColorFactory.fromName(ColorName.LightGray)), f24, top, 18.0F, f26);
                // Chevrons are drawn only when arrows exceed 5 units. Their half-width is
                // arrowSize * 4 / 18 (4 at full size), centred on the bar's middle at 9.
                if(arrowSize > 5.0F)
                {
                    Path2 path2_1 = new Path2();
                    float f36 = arrowSize * 4.0F / 18.0F;
                    float f41 = 9.0F + f24 - f36;
                    float f43 = MathStringHelpers.scaleAdd(arrowSize, 6.0F, 18.0F, top + arrowSize);
                    float tipX = f41 + f36;
                    float tipY = f43 - f36;
                    float f42 = tipX + f36;
                    path2_1.addLine(f41, f43, tipX, tipY);
                    path2_1.addLine(tipX, tipY, f42, f43);
                    // The down chevron's base sits 12/18 of the arrow size above the item bottom
                    // limit, with its tip one half-width lower.
                    float f19 = bottom - 12.0F * arrowSize / 18.0F;
                    float f20 = f36 + f19;
                    path2_1.startFigure();
                    path2_1.addLine(f41, f19, tipX, f20);
                    path2_1.addLine(tipX, f20, f42, f19);
                    canvas.drawPath(createPen(Color2.defaultLine(), 1.5F), path2_1);
                }
                float arrowsHeight = arrowSize * 2.0F;
                float f37 = f26 - arrowsHeight;
                // The thumb takes the track left between the arrows in proportion to visible rows
                // over all rows, never less than 8: 4 of 10 rows on a 64 track give 25.6.
                float f40 = Math.max(8.0F, j2 * f37 / rows);
                float trackTop = top + arrowSize;
                // Its position follows the first visible row, scrollIndex / columns.
                float f44 = MathStringHelpers.proportionAdd(f37, m / columns, rows, trackTop);
                // A thumb that would not fit together with both arrows is replaced by a 2-unit bar
                // at the track top, and only when the arrows alone still fit.
                if(f40 + arrowsHeight < f26)
                    canvas.fillRectangle(new SolidBrush(ColorFactory.fromName(ColorName.DarkGray)), f24, f44, 18.0F, f40);
                else
                if(arrowsHeight < f26)
                    canvas.fillRectangle(new SolidBrush(Color2.defaultFill()), f24, trackTop, 18.0F, 2.0F);
            }
            // When the bar would start left of the content edge, the box is too narrow for items
            // and drawing ends here.
            if(f24 < left)
            {
                canvas.restore();
                return;
            }
        }
        float x = left;
        // Items are laid out from scrollIndex until they run out or a new row starts at or below
        // the bottom limit.
        while(m < j1 && !(top >= bottom))
        {
            float f24 = layoutData.itemWidth;
            float f2 = layoutData.itemHeight;
            // An item without a positive width and height is skipped, but it still advances the
            // layout.
            if(f24 > 0.0F && f2 > 0.0F)
            {
                LabelData labeldata1 = (LabelData)layoutData.items.get(m);
                Path2 path2_2 = new Path2();
                int i6;
                if(l != 0)
                {
                    // With the scroll bar shown, the 24 units it needs come out of the items
                    // evenly: 8 each in 3 columns.
                    f24 = layoutData.itemWidth - 24.0F / columns;
                    // An item reaching past the bottom limit is cut to end there and drawn open at
                    // the bottom.
                    if(top + f2 + 6.0F > f23)
                    {
                        f2 = f23 - top - 6.0F;
                        i6 = 1;
                    } else
                    {
                        i6 = 0;
                    }
                } else
                {
                    i6 = 0;
                }
                if(i6 != 0)
                {
                    // the cut-off item is left open at the bottom
                    float itemBottom = top + f2;
                    float arcBottom = top + 4.0F;
                    path2_2.addLine(x, itemBottom, x, arcBottom);
                    path2_2.addArc(x, top, 4.0F, 4.0F, 180.0F, 90.0F);
                    float itemRight = x + f24;
                    float arcLeft = itemRight - 4.0F;
                    path2_2.addLine(x + 4.0F, top, arcLeft, top);
                    path2_2.addArc(arcLeft, top, 4.0F, 4.0F, 270.0F, 90.0F);
                    path2_2.addLine(itemRight, arcBottom, itemRight, itemBottom);
                } else
                {
                    // Full items are rounded rectangles with 4-unit corner arcs, traced clockwise
                    // from the top left and closed.
                    path2_2.addArc(x, top, 4.0F, 4.0F, 180.0F, 90.0F);
                    float arcLeft = x + f24 - 4.0F;
                    path2_2.addArc(arcLeft, top, 4.0F, 4.0F, 270.0F, 90.0F);
                    float arcTop = top + f2 - 4.0F;
                    path2_2.addArc(arcLeft, arcTop, 4.0F, 4.0F, 0.0F, 90.0F);
                    path2_2.addArc(x, arcTop, 4.0F, 4.0F, 90.0F, 90.0F);
                    path2_2.closeFigure();
                }
                ShapeGeometry.apply(element.geometry, path2_2);
                // Fill and font come from the cell state chosen for the entry; the border is drawn
                // only when that state has one.
                canvas.fillPath(null, new SolidBrush(labeldata1.state.getFill()), path2_2);
                if(labeldata1.state.hasBorder())
                    canvas.drawPath(createPen(labeldata1.state.getBorder().getSide(1).getColor(), element.border.width), path2_2);
                FontState fontstate2 = labeldata1.state.getFont();
                String s4 = labeldata1.text;
                if(!StringUtils.isEmpty(s4))
                {
                    String fontName = fontstate2.getName();
                    float fontSize = (float)fontstate2.getSize();
                    int fontStyle = fontstate2.getStyleFlags();
                    Font2 font4 = new Font2(fontName, fontSize, fontStyle);
                    Size2 size3 = canvas.measureString(s4, font4, Integer.MAX_VALUE, new MeasureContext(MeasureContext.getDefault()));
                    String s5 = s4;
                    // shorten the label until it fits, ending it with an ellipsis
                    for(; s4.length() > 0 && size3.width + 2.0F > f24 - h * 2.0F; size3 = canvas.measureString(s5, font4, Integer.MAX_VALUE, new MeasureContext(MeasureContext.getDefault())))
                    {
                        s4 = MathStringHelpers.trimEnd(s4, 1, 0, 0);
                        // Once only dots remain, the ellipsis itself is shortened one dot at a
                        // time instead of being added again. A very narrow item can therefore end
                        // with empty text, which is not drawn.
                        if(s5.length() > 0 && !".".equals(s5) && !"..".equals(s5) && !"...".equals(s5))
                            s5 = MathStringHelpers.concat(s4, "...");
                        else
                            s5 = s4;
                        if("...".equals(s5))
                            s4 = "...";
                    }

                    // Text is centred vertically in the full item height, never above the item
                    // top, and clipped to the item width and to the height left below its start.
                    float f4 = Math.max(0.0F, (layoutData.itemHeight - size3.height) / 2.0F) + top;
                    float f25 = x + h;
                    float min = Math.min(size3.width, f24);
                    float f3 = Math.min(f2 - (f4 - top), size3.height);
                    // Nothing is drawn when the text has been shortened to nothing or would start
                    // at or below the bottom limit.
                    if(s5.length() > 0 && f4 < bottom)
                        canvas.drawStringInRect(s5, font4, new SolidBrush(fontstate2.getColor()), f25, f4, min, f3, null);
                }
            }
            m++;
            // After each multiple of the column count a new row starts: top moves down by this
            // item's height, cut or not, plus 3, and x returns to the left edge. Otherwise x moves
            // right by the item width plus the column spacing.
            if(m % layoutData.columns == 0)
            {
                top = f2 + 3.0F + top;
                x = left;
            } else
            {
                x = f24 + f5 + x;
            }
        }

        canvas.restore();
    }

    /**
     * Besides building the pen, switches hint 4 on for the canvas.
     */
    public final GraphicsPen createPen(Color2 clr, float f)
    {
        GraphicsPen pen = new GraphicsPen(clr, f);
        canvas.setHint(4, true);
        return pen;
    }
}
