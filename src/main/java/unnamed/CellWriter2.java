package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CellWriter2
{
    public static int measureHeight(AbstractGraphics tq, ResourceProvider mv, Rect2 n)
    {
        Scene object = mv.scene;

        Point4 mt = FormulaFunctions.measureTextSize(tq, "a", mv.getFont());
        // The integer division truncates, so mt.x = 13 at dpi 150 gives 13 * 150 / 300 = 6. This
        // value is the spacing unit between header rows.
        int textHeight = mt.x * mv.scene.borderLayer.renderSettings.dpi / 300;
        int intHeight = textHeight;

        Font2 font = mv.getFont();

        ArrayList items = object.items.categories;
        ArrayList[] multiLabels = object.items.levels;
        // With no categories this float division gives Infinity, so the sample text below is
        // measured without a width limit.
        float avgSize = (float) n.width / items.size();

        Size2 tempSize2 = new Size2(avgSize, n.height / 2.0F);
        Point4 dPadding2 = new Point4(0, 0);

        if (items.size() > 0)
        {
            for (int i = 0; i < items.size(); i++)
            {
                Node aDataPtItem = (Node)items.get(i);
                Point4 tempD = FormulaFunctions.measureWrapped(tq, TextFormatter.format(object.options, aDataPtItem.value, aDataPtItem.name, object.enabled), 0, font, tempSize2, 1, 1, 0);
                if (tempD.x > dPadding2.x)
                {
                    dPadding2.x = tempD.x;
                }
                if (tempD.y > dPadding2.y)
                {
                    dPadding2.y = tempD.y;
                }
            }
        }
        else
        {
            // With no categories, a sample string still gives the header one row of text height.
            dPadding2 = FormulaFunctions.measureWrapped(tq, "123", 0, font, tempSize2, 1, 1, 0);
        }

        int stringHeight = dPadding2.y;
        intHeight += stringHeight;
        // This stores only the first header row (spacing plus tallest category label). Both draw
        // methods use it to size and place that row, so it must be set before they run.
        mv.headerTextHeight = intHeight;

        int multiLabelHeight = 0;

        if (multiLabels != null && multiLabels.length > 0 && items.size() > 0)
        {
            // One spacing unit is added per multi-level row, on top of each level's tallest label.
            intHeight += textHeight * multiLabels.length;
            for (int i = 0; i < multiLabels.length; i++)
            {
                Point4 tempD = maxSeriesLabelSize(tq, multiLabels[i], 0, mv, tempSize2);
                multiLabelHeight += tempD.y;
            }
        }

        return intHeight + multiLabelHeight;
    }

    public static void drawRoundRect(AbstractGraphics t, Brush u, float x, float y, float w, float h, float radius)
    {
        // The smoothing change is undone by restoreState, so it does not leak into later drawing.
        t.saveState();
        t.setFontSmoothing(4, true);

        Path2 path2 = new Path2();
        // Each corner is a quarter arc with a diameter of 2 * radius. The outline runs clockwise
        // from the top edge, and arc angles are in degrees with 0 pointing right.
        path2.addLine(x + radius, y, (x + w) - (radius * 2.0F), y);
        path2.addArc((x + w) - (radius * 2.0F), y, (radius * 2.0F), (radius * 2.0F), 270f, 90f);
        path2.addLine(x + w, y + radius, x + w, (y + h) - (radius * 2.0F));
        path2.addArc((x + w) - (radius * 2.0F), (y + h) - (radius * 2.0F), (radius * 2.0F), (radius * 2.0F), 0f, 90f);
        path2.addLine((x + w) - (radius * 2.0F), y + h, x + radius, y + h);
        path2.addArc(x, (y + h) - (radius * 2.0F), (radius * 2.0F), (radius * 2.0F), 90f, 90f);
        path2.addLine(x, (y + h) - (radius * 2.0F), x, y + radius);
        path2.addArc(x, y, (radius * 2.0F), (radius * 2.0F), 180f, 90f);
        path2.closeFigure();

        t.fillPath(null, u, path2);
        t.restoreState();
    }

    public static void paintCell(AbstractGraphics t, Controller lv, FloatRect rect, UiElement cell)
    {
        switch (cell.chartType)
        {
            case 12:
            case 13:
                Brush brush;

                float height2 = lv.getKeySize();
                float largerSize = height2;
                // The square key is left-aligned and vertically centred in the row, with each side
                // equal to the key size.
                rect = new FloatRect(rect.x, MathStringHelpers.centerOffset(rect.height, height2, 2.0F, rect.y), largerSize, largerSize);

                brush = SharedHelpers.createBrush(cell.fill, rect);
                // The brush and pen are disposed in finally blocks, so a failing draw does not
                // leak them.
                try
                {
                    t.fillRectangle(brush, rect);
                }
                finally
                {
                    brush.dispose();
                }

                GradientFilter fill = SharedHelpers.createPen(cell.line);
                try
                {
                    t.drawRectangle(fill, rect);
                }
                finally
                {
                    fill.dispose();
                }
                break;

            default:
                if (cell.hasMarkers())
                {
                    if (cell.line.isVisible())
                    {
                        // The line runs through the vertical centre across the full cell width,
                        // with the marker drawn on top of it.
                        SharedHelpers.drawLine(t, rect.x, rect.y + (rect.height / 2.0F), rect.x + rect.width, rect.y + (rect.height / 2.0F), cell.line);
                    }

                    // Style 1 leaves only the line, with no marker.
                    if (cell.marker.getStyle() != 1)
                    {
                        int symSize = cell.marker.size;
                        float radius;
                        if (symSize == 0)
                        {
                            // A size of 0 means the marker follows the row: a row height of 20
                            // gives a radius of 8.
                            radius = rect.height * 0.4F;
                        }
                        else
                        {
                            // The marker size is converted to points and truncated before it is
                            // compared with 40% of the row height.
                            int pointSize = (int)(symSize * 72 / t.dpi);

                            if (!(pointSize <= rect.height * 0.4F))
                            {
                                float scale = pointSize / cell.chart.markerScale.getMaxSize();

                                if (scale > 1.0F)
                                {
                                    scale = 1.0F;
                                }

                                // The scale is capped at 1, so the radius ranges from 1 to 2 times
                                // 40% of the row height. It is then converted from points back to
                                // device units, rounding half up; 12 points at dpi 96 gives 16.
                                radius = (scale + 1.0F) * (rect.height * 0.4F);
                                radius = (int)((radius * t.dpi) / 72.0F + 0.5);
                            }
                            else
                            {
                                radius = symSize;
                            }
                        }

                        MarkerPainter.drawMarker(t, rect.x + (rect.width / 2.0F), rect.y + (rect.height / 2.0F), cell.marker, radius, true);
                    }
                }
                else
                {
                    // Without markers, the key fills the full cell width at key height, centred
                    // vertically.
                    Size2 size2 = new Size2(rect.width, lv.getKeySize());

                    rect = new FloatRect(rect.x, (rect.y + (rect.height / 2.0F)) - (size2.height / 2.0F), size2.width, size2.height);

                    SharedHelpers.fillKey(t, rect, cell.fill);
                    SharedHelpers.strokeKey(t, rect, cell.line);
                }
                break;
        }
    }

    public static FormulaValue evaluateRange(FormulaValue[] params, EvalContext evalContext)
    {
        // A missing argument is reported before any type checking.
        if (params[0] == MissingArg.INSTANCE || params[1] == MissingArg.INSTANCE)
        {
            return ErrorValue.MISSING_ARG;
        }

        double[] var = new double[1];

        // On success, var[0] holds the starting value taken from the first argument.
        ErrorValue error = SharedHelpers.checkArguments(params, evalContext, 0, var, 7);

        if (error != null)
        {
            return error;
        }

        ValueIterator p = params[1].iterate(evalContext, false);

        // A depth of 0 means the second argument is a single item, which is returned as it is
        // without compounding.
        if (p.getDepth() == 0)
        {
            return p.getItem(0, 0);
        }

        double result = var[0];

        p.reset();

        while (p.isValid())
        {
            NumberValue varEl = p.getRoot().toNumber(evalContext, 4);

            if (varEl == null)
            {
                return ErrorValue.NOT_NUMBER;
            }
            else
            {
                // The result compounds each element as a growth rate: 1000 with 0.1 and 0.2 gives
                // 1000 * 1.1 * 1.2 = 1320.
                result *= 1 + varEl.value;
            }
        }

        p.close(true);

        return new NumberValue(result);
    }

    public static void drawTable(AbstractGraphics t, Controller lv, boolean mouseOverOrSelected2)
    {
        DrawObject object = lv.drawObject;

        if (!object.visible || object.area.isEmpty())
        {
            return;
        }

        boolean disableSmoothing2 = false;

        // Smoothing is changed only under plain rendering and only when it is not already mode 4.
        // The flag makes sure restoreState runs only after a matching saveState.
        if (object.chart.settings.isPlainRendering())
        {
            if (object.graphics.state.smoothingMode != 4)
            {
                object.graphics.saveState();
                object.graphics.setSmoothing(4, false);
                disableSmoothing2 = true;
            }
        }

        boolean reverseOrder = object.axis.reversed;

        int tableWidth = lv.bounds.width;
        int tableLeft = lv.bounds.x;
        int tableTop = lv.bounds.y;
        int tableHeight = lv.padding.y + lv.headerHeight;
        float labelDescent = 0.0F;
        float labelWidth = 0.0F;

        LabelLayout q = lv.drawObject.legendLayout;

        WidgetGroup aList = q.owner.chart.table;

        for (int a = 0; a < aList.getRowCount(); a++)
        {
            Size2 size2 = t.measureText(aList.getRow(a).getName(), q.owner.getFont());
            if (labelWidth < size2.width)
            {
                labelWidth = size2.width;
            }

            if (labelDescent < size2.height)
            {
                labelDescent = size2.height;
            }
        }

        boolean showLegendFlag = false;
        WidgetGroup aList2 = q.owner.chart.table;

        ArrayList htmlLinkElements = new ArrayList();
        ArrayList viewElements = aList2.owner.seriesCollection.getAll();

        for (int a = 0; a < viewElements.size(); a++)
        {
            BaseListAdapter modelLinks = ((UiElement)viewElements.get(a)).links;

            ArrayList tempEntries = new ArrayList();
            tempEntries.addAll(modelLinks.items);
            // Links are sorted within each series and then appended, so the series order is kept.
            Collections.sort(tempEntries, new ItemComparator());
            htmlLinkElements.addAll(tempEntries);
        }

        showLegendFlag = htmlLinkElements.size() != 0;

        // Without links, the legend still counts as shown if a visible, unhidden row draws a line
        // rather than a filled key.
        if (!showLegendFlag)
        {
            for (int a = 0; a < aList2.getRowCount(); a++)
            {
                UiElement label2 = aList2.getRow(a);
                if (label2.line.isVisible() &&
                    !MarkerPainter.isFilledType(label2.chartType) &&
                    !label2.isHidden())
                {
                    showLegendFlag = true;
                    break;
                }
            }
        }

        if (labelWidth == 0)
        {
            // The legend layout collapses only when there is nothing to show, but it is
            // invalidated either way.
            if (!showLegendFlag)
            {
                q.collapse();
            }
            q.invalidate();
        }
        else if (labelWidth == 0)     // this will always be false
        {
            FormulaFunctions.measureSample(t, "This is a girl", q.owner.getFont());
        }

        ArrayList labelEntries = lv.legend.getEntries(true, mouseOverOrSelected2);
        Rect2 valueRect = new Rect2(tableLeft,
                                        tableTop,
                                        tableWidth,
                                        tableHeight);

        int sa = lv.padding.x;

        int top = tableTop + lv.headerHeight;
        // The body extends left by padding.x to hold the row names, and its width grows by the
        // same amount so the right edge stays at the table edge.
        int left = tableLeft - sa;
        int width = sa + tableWidth;
        int height = lv.padding.y;
        if (lv.showOutline)
        {
            SharedHelpers.strokeRect(t, valueRect, lv.borderFormat);
            SharedHelpers.strokeRectangle(t, left, top, width, height, lv.borderFormat);
        }

        if (lv.showRowLines)
        {
            float pos = top;

            // Lines go only between rows (count - 1), each placed at the running sum of the row
            // heights.
            for (int a = 0; a < labelEntries.size() - 1; a++)
            {
                pos += ((LabelEntry)labelEntries.get(a)).element.size.height;
                SharedHelpers.drawLine(t, left, pos, left + width, pos, lv.borderFormat);
            }
        }

        int seriesCount = object.table.getColumnCount();
        Font2 font = lv.getFont();
        SolidBrush labelBrush = new SolidBrush(lv.textColor);

        // A count of 0 makes this Infinity, but the header loop then does not run.
        float step = tableWidth / (float)seriesCount;

        DataLabelKeys keys = object.table.labelKeys;
        ArrayList items = object.table.categories;
        for (int a = 0; a < seriesCount; a++)
        {
            if (lv.showColumnLines)
            {
                SharedHelpers.drawLine(t, a * step + tableLeft, valueRect.y, a * step + tableLeft, valueRect.y + lv.headerTextHeight, lv.borderFormat);
            }

            String labelKey = "";
            int seriesIndex;

            if (reverseOrder)
            {
                // Reversed order mirrors which series labels each column, while x still advances
                // left to right.
                seriesIndex = seriesCount - a - 1;
            }
            else
            {
                seriesIndex = a;
            }

            // Label keys are used only when there are no multi-level labels; otherwise the
            // categories name the columns. An index past both leaves the header empty.
            if (seriesIndex < keys.size() && object.table.levels == null)
            {
                ListItem op = keys.get(seriesIndex);
                Object value = op.getValue();
                String name = op.getName();
                op.getFormat();
                labelKey = LabelFactory.format(object.options, value, name, object.enabled);
            }
            else if (seriesIndex < items.size())
            {
                DataPoint point = (DataPoint)items.get(seriesIndex);

                labelKey = LabelFactory.format(object.options, point.value, point.name, object.enabled);
            }

            float x = a * step + tableLeft;
            float intHeight = tableTop + lv.getCellPadding();
            float intHeight2 = lv.headerTextHeight - lv.getCellPadding();

            MeasureContext sf = new MeasureContext(MeasureContext.defaultFormat());
            sf.alignment = 0;
            sf.lineAlignment = 1;

            t.drawString(labelKey, font, labelBrush, x, intHeight, step, intHeight2, sf);
        }

        ArrayList[] multiLabels = object.table.levels;

        if (multiLabels != null && multiLabels.length > 0 && object.table.categories.size() > 0)
        {
            AxisConfig2 desc = object.axis;

            float rotatedLabelHeight = lv.getCellPadding();
            DataPoint aDataPoint = (DataPoint)multiLabels[0].get(0);
            String label = LabelFactory.format(object.options, aDataPoint.value, aDataPoint.name, object.enabled);
            FormulaFunctions.measureFitted(desc.owner.graphics, label, 0, font, new Size2(tableWidth, lv.headerHeight), 1, 1);
            float startY = tableTop;
            float startX;

            if (!reverseOrder)
            {
                startX = valueRect.x;
            }
            else
            {
                // When reversed, the level labels start from the right edge.
                startX = valueRect.getRight();
            }

            drawCategoryLabels(t, multiLabels, startX, top, rotatedLabelHeight, false, desc, step, lv, 1, startY, valueRect);
        }

        float rowTop = top;

        for (int a = 0; a < labelEntries.size(); a++)
        {
            UiElement label2 = ((LabelEntry)labelEntries.get(a)).element;
            float intHeight = left + lv.getTextIndent();
            float intHeight2 = rowTop + lv.getCellPadding();
            float intHeight3 = label2.size.width;
            float intHeight4 = label2.size.height;

            if (lv.showLegendKeys)
            {
                FloatRect rect = new FloatRect(left + lv.getKeyMargin(), lv.getCellPadding() + rowTop, lv.getKeyWidth(), lv.getKeyHeight());
                paintCell(t, lv, rect, label2);

                // A drawn key shifts the row name right and narrows it by the key width plus
                // margin.
                intHeight += lv.getKeyMargin() + lv.getKeyWidth();
                intHeight3 -= lv.getKeyMargin() + lv.getKeyWidth();
            }

            MeasureContext sf = new MeasureContext(MeasureContext.defaultFormat());
            t.drawString(label2.getName(), font, labelBrush, intHeight, intHeight2, intHeight3, intHeight4, sf);

            for (int b = 0; b < label2.cells.size(); b++)
            {
                if (lv.showColumnLines)
                {
                    // Column lines go between cells only, not after the last. They are drawn
                    // before the hidden check, so hidden cells keep their borders.
                    if (b < label2.cells.size() - 1)
                    {
                        SharedHelpers.drawLine(t, (b + 1) * step + tableLeft, rowTop, (b + 1) * step + tableLeft, rowTop + label2.size.height, lv.borderFormat);
                    }
                }

                int w;

                if (reverseOrder)
                {
                    // When reversed, the cell is read from the mirrored index but still drawn at
                    // column b.
                    w = label2.cells.size() - b - 1;
                }
                else
                {
                    w = b;
                }

                Link link = label2.cells.get(w);

                if (link.hidden)
                {
                    continue;
                }

                String text = link.text;
                String valueText = LabelFactory.format(object.options, link.rawValue, text, object.enabled);

                float intHeight6 = rowTop + lv.getCellPadding();
                // Cell padding is taken off both the top and the bottom of the row.
                float intHeight7 = label2.size.height - lv.getCellPadding() * 2;

                sf = new MeasureContext(MeasureContext.defaultFormat());
                sf.lineAlignment = 1;
                sf.alignment = 0;

                t.drawString(valueText, font, labelBrush, b * step + tableLeft, intHeight6, step, intHeight7, sf);
            }

            // The row top advances by each row's own height, matching the row lines drawn above.
            rowTop += label2.size.height;
        }

        if (object.chart.settings.isPlainRendering())
        {
            if (disableSmoothing2)
            {
                object.graphics.restoreState();
            }
        }
    }

    public static void drawVerticalTable(AbstractGraphics t, ResourceProvider mv, int left, int top, int width, boolean mouseOverOrSelected2, boolean mouseOverOrSelectedDraw)
    {
        Scene object = mv.scene;

        if (!object.visible || object.area.isEmpty())
        {
            return;
        }

        Point4 mt = FormulaFunctions.measureTextSize(t, "a", mv.getFont());
        // This uses the same spacing unit as measureHeight, so the header offsets here line up
        // with the stored headerTextHeight.
        int m = mt.x * mv.scene.borderLayer.renderSettings.dpi / 300;

        boolean disableSmoothing2 = false;

        if (object.chart.settings.isPlainRendering())
        {
            if (object.graphics.state.smoothingMode != 4)
            {
                object.graphics.saveState();
                object.graphics.setSmoothing(4, false);
                disableSmoothing2 = true;
            }
        }

        boolean reverseOrder = object.borderLayer.reversed;

        Point4 dPadding = mv.padding;
        int sa = dPadding.y + mv.headerHeight;
        Size2 r = TreeNodeHelper.getKeySize(t, mv.scene.keyStyle);   // legend key size

        ArrayList labelEntries = mv.legend.getEntries(true, mouseOverOrSelected2, mouseOverOrSelectedDraw);
        FloatRect valueRect = new FloatRect(left, top, width, sa);
        int left2 = left - dPadding.x;
        int width2 = dPadding.x + width;
        int top2 = top + mv.headerHeight;
        int height2 = dPadding.y;
        if (mv.showOutline)
        {
            mv.lines.drawRect(valueRect);
            mv.lines.drawRect(new FloatRect(left2, top2, width2, height2));
        }

        // The body height from padding.y is split evenly among the entries, so 120 over 4 entries
        // gives rows of 30. With no entries the float division yields Infinity and the row loops
        // below do not run.
        float rowHeight = dPadding.y / ((float)labelEntries.size());

        if (mv.showRowLines)
        {
            for (int a = 1; a < labelEntries.size(); a++)
            {
                mv.lines.drawLine(left2, top2 + rowHeight * a, left2 + width2, top2 + rowHeight * a);
            }
        }

        int seriesCount = object.items.getColumnCount();
        Font2 font = mv.getFont();
        SolidBrush labelBrush = new SolidBrush(mv.getTextColor());

        float step = width / (float)seriesCount;

        Axis axis = object.borderLayer;
        SeriesData itemList = object.items;

        ChildList2 keys = itemList.labelKeys;
        ArrayList items = itemList.categories;
        ArrayList[] multiLabels = itemList.levels;

        RenderSettings z = axis.renderSettings;

        for (int a = 0; a < seriesCount; a++)
        {
            if (mv.showColumnLines)
            {
                mv.lines.drawLine(a * step + left, top, a * step + left, top + mv.headerTextHeight);
            }

            int seriesIndex;

            if (reverseOrder)
            {
                seriesIndex = seriesCount - a - 1;
            }
            else
            {
                seriesIndex = a;
            }

            String labelKey = "";

            if (seriesIndex < keys.size() && object.items.levels == null)
            {
                ListItem op = keys.get(seriesIndex);
                Object value = op.getValue();
                String name = op.getName();
                op.getFormat();
                labelKey = TextFormatter.format(object.options, value, name, object.enabled);
            }
            else if (seriesIndex < items.size())
            {
                Node point = (Node)items.get(seriesIndex);
                labelKey = TextFormatter.format(object.options, point.value, point.name, object.enabled);
            }

            MeasureContext sf = new MeasureContext(MeasureContext.defaultFormat());
            sf.alignment = 0;
            sf.lineAlignment = 1;

            t.drawString(labelKey, font, labelBrush, a * step + left, top + m, step, mv.headerTextHeight - m, sf);
        }

        // draw series labels
        if (multiLabels != null && multiLabels.length > 0 && object.items.categories.size() > 0)
        {
            Node aDataPoint = (Node)multiLabels[0].get(0);
            String label = TextFormatter.format(object.options, aDataPoint.value, aDataPoint.name, object.enabled);
            int a = z.getDirection();
            FormulaFunctions.measureWrapped(axis.owner.graphics, label, 0, font, new Size2(width, mv.headerHeight), 1, 1, a);

            float y = top;
            float y2 = top2;
            float x = 0;

            if (!reverseOrder)
            {
                x = left;
            }
            else
            {
                x = left + width;
            }

            double unit = step;
            Scene b = mv.scene;
            Size2 desc = new Size2((float)unit, sa / 2.0F);

            for (int a2 = 0; a2 < multiLabels.length; a2++)
            {
                List dList = multiLabels[a2];
                Point4 tempD = maxSeriesLabelSize(t, dList, 0, mv, desc);

                float tempPosition = x;

                for (int b2 = 0; b2 < dList.size(); b2++)
                {
                    Node dataPoint = (Node)dList.get(b2);
                    String text = TextFormatter.format(b.options, dataPoint.value, dataPoint.name, b.enabled);

                    // A parent label spans one column per leaf below it, so a node with 3 leaves
                    // and a step of 40 is 120 wide.
                    float itemWidth = (float)(unit * AxisRenderer.countLeaves(dataPoint));

                    float actualLeft = 0;

                    // When the axis is reversed, tempPosition walks leftward from the right edge,
                    // so the span's centre lies itemWidth / 2 to its left rather than to its
                    // right.
                    if (!axis.reversed)
                    {
                        actualLeft = (tempPosition + (itemWidth / 2.0F)) - tempD.x / 2;
                    }
                    else
                    {
                        actualLeft = (tempPosition - (itemWidth / 2.0F)) - tempD.x / 2;
                    }

                    // Levels are stacked upward from the header bottom (top2), so the first level
                    // sits directly above the body and each later level sits higher.
                    AxisRenderer.drawText(t, new FloatRect((int)Math.round(actualLeft), (int)Math.round(y2 - tempD.y), (int)Math.round(tempD.x), (int)Math.round(tempD.y)), text, 0, mv.getFont(), mv.getTextColor(), 1, 1);

                    if (axis.owner.table.showColumnLines)
                    {
                        mv.lines.drawLine(tempPosition, y, tempPosition, y2);
                    }

                    if (axis.owner.table.showColumnLines)
                    {
                        // Child separators stop just above this level's label, at the same point
                        // where the next level's band begins.
                        float newY2 = y2 - (tempD.y + m);
                        ChildList2 children = dataPoint.children;
                        float leftChild = tempPosition;

                        for (int a3 = 0; a3 < children.size(); a3++)
                        {
                            Node child = (Node)children.get(a3);
                            float tempSpacing = (float)(unit * AxisRenderer.countLeaves(child));

                            if (!axis.reversed)
                            {
                                leftChild += tempSpacing;
                            }
                            else
                            {
                                leftChild -= tempSpacing;
                            }

                            axis.owner.table.lines.drawLine(leftChild, y, leftChild, newY2);
                        }
                    }

                    if (!axis.reversed)
                    {
                        tempPosition += itemWidth;
                    }
                    else
                    {
                        tempPosition -= itemWidth;
                    }
                }

                if (axis.owner.table.showColumnLines)
                {
                    mv.lines.drawLine(tempPosition, y, tempPosition, y2);
                }

                // This moves the baseline up by the tallest label at this level plus one spacing
                // unit, ready for the next level.
                y2 -= tempD.y + m;
            }
        }

        for (int a = 0; a < labelEntries.size(); a++)
        {
            ImageRequest entry = (ImageRequest)labelEntries.get(a);
            ColumnRef label2 = entry.column;

            float top2Offset = rowHeight * a;
            float labelXOffset = 0.0F;

            float intHeight4;

            if (mv.showLegendKeys)
            {
                // The key sits 4 units in from the body's left edge, and the row name is shifted
                // past it by the same 4 plus the key width.
                FloatRect bounds = new FloatRect(left2 + 4, top2 + top2Offset, r.width, rowHeight);
                TreeNodeHelper.drawKey(t, object.keyStyle, bounds, entry);

                labelXOffset = 4 + r.width;
            }

            String valueText = label2.getName();
            Size2 tempSize = FormulaFunctions.measureString(t, valueText, font);
            intHeight4 = left - mv.padding.x;
            // The row name is centred vertically; a row height of 30 and a text height of 12 put
            // it 9 below the row top.
            float intHeight5 = (top2 + top2Offset) + (rowHeight / 2.0F) - (tempSize.height / 2.0F);

            t.drawString(valueText, font, labelBrush, intHeight4 + labelXOffset, intHeight5, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);

            for (int b = 0; b < seriesCount; b++)
            {
                if ((!mv.showColumnLines) || b >= seriesCount - 1)
                {
                }
                else
                {
                    mv.lines.drawLine((b + 1) * step + left, top2 + top2Offset, (b + 1) * step + left, top2 + rowHeight + top2Offset);
                }

                // Columns beyond this row's cell count stay empty, but the column line above has
                // already been drawn for them.
                if (b > label2.cells.size() - 1)
                {
                    continue;
                }

                int w;

                if (reverseOrder)
                {
                    w = label2.cells.size() - b - 1;
                }
                else
                {
                    w = b;
                }

                ChildSpec link = label2.cells.get(w);

                if (link.hidden)
                {
                    continue;
                }

                if (link.value != null)
                {
                    // Cells whose value reads "#N/A" are left blank instead of showing the error
                    // text.
                    if (ByteUtil2.toText(link.value).equals("#N/A"))
                    {
                        continue;
                    }
                }

                String text = link.text;
                String valueText2 = TextFormatter.format(object.options, link.rawValue, text, object.enabled);
                tempSize = FormulaFunctions.measureString(t, valueText2, font);

                float intHeight2 = b * step + left;
                // The column width less one spacing unit is the room for the value; for example, a
                // step of 80 and m of 6 leaves 74.
                float truncW = step - m;

                // shorten the text until it fits the column, dropping a trailing '.' as well
                if (tempSize.width > truncW)
                {
                    while (valueText2.length() > 0 && tempSize.width > truncW)
                    {
                        // Each pass drops one character and then a trailing '.' as well, so "12.5"
                        // becomes "12." and then "12" in one pass; the loop stops once the text
                        // fits or is empty.
                        valueText2 = valueText2.substring(0, valueText2.length() - 1 + 0);
                        if (MathStringHelpers.charFromEnd(valueText2, -1) == '.')
                        {
                            valueText2 = valueText2.substring(0, valueText2.length() - 1 + 0);
                        }
                        tempSize = FormulaFunctions.measureString(t, valueText2, font);
                    }
                }

                // The value is centred in its column; for example, column start 100, step 80 and
                // text width 30 give x = 125.
                intHeight4 = (float)((intHeight2 + (step / 2.0F)) - (tempSize.width / 2.0F));
                intHeight5 = (top2 + top2Offset) + (rowHeight / 2.0F) - (tempSize.height / 2.0F);

                MeasureContext sf = new MeasureContext(MeasureContext.defaultFormat());
                t.drawString(valueText2, font, labelBrush, intHeight4, intHeight5, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, sf);
            }
        }
        if (object.chart.settings.isPlainRendering())
        {
            if (disableSmoothing2)
            {
                object.graphics.restoreState();
            }
        }
    }

    /** Copies the points of the given record into a new one that carries the given color. */
    public static Color2 cloneStyle(ChartModel v, Color2 ia2, RecordBuffer cg)
    {
        RecordBuffer cg1 = new RecordBuffer(true);
        cg1.setProperty(2, ia2.rgb);

        PairList yw = cg.getPoints();

        // Points are added in their original order.
        for (int b = 0; b < yw.size(); b++)
        {
            cg1.getPoints().addPoint(yw.getPoint(b));
        }

        return cg1.build(v.context.workbook.colorTable, v);
    }

    public static void drawBorder(AbstractGraphics t, LayoutElement2 rv)
    {
        // A hidden element draws neither its fill nor its border.
        if (rv.isHidden())
        {
            return;
        }

        Brush u = SharedHelpers.createBrush(rv.fill, ByteUtil2.toFloatRect(rv.bounds));
        try
        {
            t.fillRect(u, rv.bounds);
        }
        finally
        {
            u.dispose();
        }

        // The border is stroked after the fill so that it stays on top.
        if (rv.border.isVisible())
        {
            SharedHelpers.strokeRect(t, rv.bounds, rv.border);
        }
    }

    /** Basis 0 is clamped at zero; other bases are passed on. */
    public static double aggregate(DateTimeValue v1, DateTimeValue v2, int basis)
    {
        if (basis == 0)
        {
            // A negative year fraction for basis 0 becomes 0.0.
            return Math.max(yearFractionNasd(v1, v2, true), 0.0);
        }
        return nonNegativeDayDifference(v1, v2, basis);
    }
}
