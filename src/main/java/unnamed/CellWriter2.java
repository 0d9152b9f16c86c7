package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class CellWriter2
{
    public static int measureHeight(AbstractGraphics tq, SceneDataTable mv, Rect2 n)
    {
        Scene object = mv.scene;

        Point4 mt = FormulaFunctions.measureTextSize(tq, "a", mv.getFont());
        // The integer division truncates, so mt.x = 13 at dpi 150 gives 13 * 150 / 300 = 6. This
        // value is the spacing unit between header rows.
        int textHeight = mt.x * mv.scene.borderLayer.renderSettings.dpi / 300;
        int intHeight = textHeight;

        Font2 font = mv.getFont();

        ArrayList items = object.items.primaryItems;
        ArrayList[] multiLabels = object.items.primaryGroups;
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
                Point4 tempD = FormulaFunctions.measureWrapped(tq, LabelFactory.format(object.options, aDataPtItem.value, aDataPtItem.name, object.enabled), 0, font, tempSize2, 1, 1, 0);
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

    public static void paintCell(AbstractGraphics t, ChartDataTable lv, Rect3 rect, UiElement cell)
    {
        switch (cell.opcode)
        {
            case 12:
            case 13:
                Brush brush;

                float height2 = lv.getKeySize();
                float largerSize = height2;
                // The square key is left-aligned and vertically centred in the row, with each side
                // equal to the key size.
                rect = new Rect3(rect.x, MathStringHelpers.centerOffset(rect.height, height2, 2.0F, rect.y), largerSize, largerSize);

                brush = SharedHelpers.createBrush(cell.fill, rect);
                // The brush and pen are disposed in finally blocks, so a failing draw does not
                // leak them.
                try
                {
                    t.fillRectWithPaint(brush, rect);
                }
                finally
                {
                    brush.dispose();
                }

                GraphicsPen fill = SharedHelpers.createPen(cell.line);
                try
                {
                    t.drawRect(fill, rect.x, rect.y, rect.width, rect.height);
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
                    if (cell.marker.getState() != 1)
                    {
                        int symSize = cell.marker.dpi;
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
                            int pointSize = (int)(symSize * 72 / t.dpiX);

                            if (!(pointSize <= rect.height * 0.4F))
                            {
                                float scale = pointSize / cell.drawObject.transform.getMaxSize();

                                if (scale > 1.0F)
                                {
                                    scale = 1.0F;
                                }

                                // The scale is capped at 1, so the radius ranges from 1 to 2 times
                                // 40% of the row height. It is then converted from points back to
                                // device units, rounding half up; 12 points at dpi 96 gives 16.
                                radius = (scale + 1.0F) * (rect.height * 0.4F);
                                radius = (int)((radius * t.dpiX) / 72.0F + 0.5);
                            }
                            else
                            {
                                radius = symSize;
                            }
                        }

                        LayoutEngine.drawMarkerSymbol(t, rect.x + (rect.width / 2.0F), rect.y + (rect.height / 2.0F), cell.marker, radius, true);
                    }
                }
                else
                {
                    // Without markers, the key fills the full cell width at key height, centred
                    // vertically.
                    Size2 size2 = new Size2(rect.width, lv.getKeySize());

                    rect = new Rect3(rect.x, (rect.y + (rect.height / 2.0F)) - (size2.height / 2.0F), size2.width, size2.height);

                    SharedHelpers.fillKey(t, rect, cell.fill);
                    SharedHelpers.strokeKey(t, rect, cell.line);
                }
                break;
        }
    }

    public static Value evaluateRange(Value[] params, EvalContext evalContext)
    {
        // A missing argument is reported before any type checking.
        if (params[0] == MissingArg.INSTANCE || params[1] == MissingArg.INSTANCE)
        {
            return EvalError.NA;
        }

        double[] var = new double[1];

        // On success, var[0] holds the starting value taken from the first argument.
        EvalError error = FormulaUtil.readNumbers(params, evalContext, 0, var, 7);

        if (error != null)
        {
            return error;
        }

        PlaybackCursor p = params[1].openCursor(evalContext, false);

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
            IntNode varEl = p.getRoot().toNumber(evalContext, 4);

            if (varEl == null)
            {
                return EvalError.VALUE;
            }
            else
            {
                // The result compounds each element as a growth rate: 1000 with 0.1 and 0.2 gives
                // 1000 * 1.1 * 1.2 = 1320.
                result *= 1 + varEl.value;
            }
        }

        p.release(true);

        return new IntNode(result);
    }

    public static void drawCellBorders(AbstractGraphics t, ChartDataTable lv, boolean mouseOverOrSelected2)
    {
        DrawObject object = lv.drawObject;

        if (!object.visible || object.secondarySurface.isEmpty())
        {
            return;
        }

        boolean disableSmoothing2 = false;

        // Smoothing is changed only under plain rendering and only when it is not already mode 4.
        // The flag makes sure restoreState runs only after a matching saveState.
        if (object.printing)
        {
            if (object.canvas.state.antialiasing != 4)
            {
                object.canvas.saveState();
                object.canvas.setAntialiasing(4, false);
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

        ChartLegend q = lv.drawObject.legend;

        WidgetGroup aList = q.owner.children;

        for (int a = 0; a < aList.size(); a++)
        {
            Size2 size2 = t.measureText(aList.getWidget(a).getName(), q.owner.getFont());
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
        WidgetGroup aList2 = q.owner.children;

        ArrayList htmlLinkElements = new ArrayList();
        ArrayList viewElements = aList2.getWidgets();

        for (int a = 0; a < viewElements.size(); a++)
        {
            ItemListBase modelLinks = ((UiElement)viewElements.get(a)).links;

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
            for (int a = 0; a < aList2.size(); a++)
            {
                UiElement label2 = aList2.getWidget(a);
                if (label2.line.isVisible() &&
                    !label2.isSpecialBlock() &&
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
                pos += ((LabelItem)labelEntries.get(a)).element.size.height;
                SharedHelpers.drawLine(t, left, pos, left + width, pos, lv.borderFormat);
            }
        }

        int seriesCount = object.children.size();
        Font2 font = lv.getFont();
        SolidBrush labelBrush = new SolidBrush(lv.textColor);

        // A count of 0 makes this Infinity, but the header loop then does not run.
        float step = tableWidth / (float)seriesCount;

        WrappedList keys = object.children.startAnchor;
        ArrayList items = object.children.barriers;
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
            if (seriesIndex < keys.size() && object.children.leftLists == null)
            {
                ListItem op = keys.getItem(seriesIndex);
                Object value = op.getValue();
                String name = op.getName();
                op.getName();
                labelKey = LabelFactory.format(object.style, value, name, object.date1904);
            }
            else if (seriesIndex < items.size())
            {
                DataPoint point = (DataPoint)items.get(seriesIndex);

                labelKey = LabelFactory.format(object.style, point.value, point.format, object.date1904);
            }

            float x = a * step + tableLeft;
            float intHeight = tableTop + lv.getCellPadding();
            float intHeight2 = lv.headerTextHeight - lv.getCellPadding();

            MeasureContext sf = new MeasureContext(MeasureContext.getDefault());
            sf.alignment = 0;
            sf.lineAlignment = 1;

            t.drawTextInternal(labelKey, font, labelBrush, x, intHeight, step, intHeight2, sf);
        }

        ArrayList[] multiLabels = object.children.leftLists;

        if (multiLabels != null && multiLabels.length > 0 && object.children.barriers.size() > 0)
        {
            ItemElement desc = object.axis;

            float rotatedLabelHeight = lv.getCellPadding();
            DataPoint aDataPoint = (DataPoint)multiLabels[0].get(0);
            String label = LabelFactory.format(object.style, aDataPoint.value, aDataPoint.format, object.date1904);
            FormulaFunctions.measureFitted(object.canvas, label, 0, font, new Size2(tableWidth, lv.headerHeight), 1, 1);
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
            UiElement label2 = ((LabelItem)labelEntries.get(a)).element;
            float intHeight = left + lv.getTextIndent();
            float intHeight2 = rowTop + lv.getCellPadding();
            float intHeight3 = label2.size.width;
            float intHeight4 = label2.size.height;

            if (lv.showLegendKeys)
            {
                Rect3 rect = new Rect3(left + lv.getKeyMargin(), lv.getCellPadding() + rowTop, lv.getKeyWidth(), lv.getKeyHeight());
                paintCell(t, lv, rect, label2);

                // A drawn key shifts the row name right and narrows it by the key width plus
                // margin.
                intHeight += lv.getKeyMargin() + lv.getKeyWidth();
                intHeight3 -= lv.getKeyMargin() + lv.getKeyWidth();
            }

            MeasureContext sf = new MeasureContext(MeasureContext.getDefault());
            t.drawTextInternal(label2.getName(), font, labelBrush, intHeight, intHeight2, intHeight3, intHeight4, sf);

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
                String valueText = LabelFactory.format(object.style, link.rawValue, text, object.date1904);

                float intHeight6 = rowTop + lv.getCellPadding();
                // Cell padding is taken off both the top and the bottom of the row.
                float intHeight7 = label2.size.height - lv.getCellPadding() * 2;

                sf = new MeasureContext(MeasureContext.getDefault());
                sf.lineAlignment = 1;
                sf.alignment = 0;

                t.drawTextInternal(valueText, font, labelBrush, b * step + tableLeft, intHeight6, step, intHeight7, sf);
            }

            // The row top advances by each row's own height, matching the row lines drawn above.
            rowTop += label2.size.height;
        }

        if (object.printing)
        {
            if (disableSmoothing2)
            {
                object.canvas.restoreState();
            }
        }
    }

    public static void drawVerticalTable(AbstractGraphics t, SceneDataTable mv, int left, int top, int width, boolean mouseOverOrSelected2, boolean mouseOverOrSelectedDraw)
    {
        Scene object = mv.scene;

        if (!object.visible || object.secondaryView.isEmpty())
        {
            return;
        }

        Point4 mt = FormulaFunctions.measureTextSize(t, "a", mv.getFont());
        // This uses the same spacing unit as measureHeight, so the header offsets here line up
        // with the stored headerTextHeight.
        int m = mt.x * mv.scene.borderLayer.renderSettings.dpi / 300;

        boolean disableSmoothing2 = false;

        if (object.printing)
        {
            if (object.canvas.state.antialiasing != 4)
            {
                object.canvas.saveState();
                object.canvas.setFontSmoothing(4, false);
                disableSmoothing2 = true;
            }
        }

        boolean reverseOrder = object.borderLayer.reversed;

        Point4 dPadding = mv.padding;
        int sa = dPadding.y + mv.headerHeight;
        Size2 r = LegendLayout.getDefaultSize(mv.legend);   // legend key size

        ArrayList labelEntries = mv.legend.rows;
        Rect3 valueRect = new Rect3(left, top, width, sa);
        int left2 = left - dPadding.x;
        int width2 = dPadding.x + width;
        int top2 = top + mv.headerHeight;
        int height2 = dPadding.y;
        if (mv.showOutline)
        {
            mv.lines.drawShape(valueRect);
            mv.lines.drawShape(new Rect3(left2, top2, width2, height2));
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

        AxisContext axis = object.borderLayer;
        NodeTable itemList = object.items;

        ChildList2 keys = itemList.labelKeys;
        ArrayList items = itemList.primaryItems;
        ArrayList[] multiLabels = itemList.primaryGroups;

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

            if (seriesIndex < keys.size() && object.items.primaryGroups == null)
            {
                ListItem op = keys.get(seriesIndex);
                Object value = op.getValue();
                String name = op.getName();
                op.getName();
                labelKey = LabelFactory.format(object.options, value, name, object.enabled);
            }
            else if (seriesIndex < items.size())
            {
                Node point = (Node)items.get(seriesIndex);
                labelKey = LabelFactory.format(object.options, point.value, point.name, object.enabled);
            }

            MeasureContext sf = new MeasureContext(MeasureContext.getDefault());
            sf.alignment = 0;
            sf.lineAlignment = 1;

            t.drawTextInternal(labelKey, font, labelBrush, a * step + left, top + m, step, mv.headerTextHeight - m, sf);
        }

        // draw series labels
        if (multiLabels != null && multiLabels.length > 0 && object.items.primaryItems.size() > 0)
        {
            Node aDataPoint = (Node)multiLabels[0].get(0);
            String label = LabelFactory.format(object.options, aDataPoint.value, aDataPoint.name, object.enabled);
            int a = z.getDirection();
            FormulaFunctions.measureWrapped(t, label, 0, font, new Size2(width, mv.headerHeight), 1, 1, a);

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
                    String text = LabelFactory.format(b.options, dataPoint.value, dataPoint.name, b.enabled);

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
                    AxisRenderer.drawLabels(t, Rect2.fromRect(new Rect3(Math.round(actualLeft), Math.round(y2 - tempD.y), Math.round(tempD.x), Math.round(tempD.y))), text, 0, mv.getFont(), mv.getTextColor(), 1, 1);

                    if (mv.showColumnLines)
                    {
                        mv.lines.drawLine(tempPosition, y, tempPosition, y2);
                    }

                    if (mv.showColumnLines)
                    {
                        // Child separators stop just above this level's label, at the same point
                        // where the next level's band begins.
                        float newY2 = y2 - (tempD.y + m);
                        WrappedList children = dataPoint.children;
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

                            mv.lines.drawLine(leftChild, y, leftChild, newY2);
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

                if (mv.showColumnLines)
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
            ColumnRef label2 = entry.callback;

            float top2Offset = rowHeight * a;
            float labelXOffset = 0.0F;

            float intHeight4;

            if (mv.showLegendKeys)
            {
                // The key sits 4 units in from the body's left edge, and the row name is shifted
                // past it by the same 4 plus the key width.
                Rect3 bounds = new Rect3(left2 + 4, top2 + top2Offset, r.width, rowHeight);
                LegendLayout.paintItem(t, bounds, label2, entry.index);

                labelXOffset = 4 + r.width;
            }

            String valueText = label2.getName();
            Size2 tempSize = FormulaFunctions.measureExtent(t, valueText, font);
            intHeight4 = left - mv.padding.x;
            // The row name is centred vertically; a row height of 30 and a text height of 12 put
            // it 9 below the row top.
            float intHeight5 = (top2 + top2Offset) + (rowHeight / 2.0F) - (tempSize.height / 2.0F);

            t.drawTextInternal(valueText, font, labelBrush, intHeight4 + labelXOffset, intHeight5, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);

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
                String valueText2 = LabelFactory.format(object.options, link.rawValue, text, object.enabled);
                tempSize = FormulaFunctions.measureExtent(t, valueText2, font);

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
                        if (MathStringHelpers.charAtFromEnd(valueText2, -1) == '.')
                        {
                            valueText2 = valueText2.substring(0, valueText2.length() - 1 + 0);
                        }
                        tempSize = FormulaFunctions.measureExtent(t, valueText2, font);
                    }
                }

                // The value is centred in its column; for example, column start 100, step 80 and
                // text width 30 give x = 125.
                intHeight4 = (intHeight2 + (step / 2.0F)) - (tempSize.width / 2.0F);
                intHeight5 = (top2 + top2Offset) + (rowHeight / 2.0F) - (tempSize.height / 2.0F);

                MeasureContext sf = new MeasureContext(MeasureContext.getDefault());
                t.drawTextInternal(valueText2, font, labelBrush, intHeight4, intHeight5, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, sf);
            }
        }
        if (object.printing)
        {
            if (disableSmoothing2)
            {
                object.canvas.restoreState();
            }
        }
    }

    /** Copies the points of the given record into a new one that carries the given color. */
    public static Color2 cloneStyle(ChartBase v, Color2 ia2, RecordBuffer cg)
    {
        RecordBuffer cg1 = new RecordBuffer(true);
        cg1.set(2, ia2.rgb);

        PairList yw = cg.getPoints();

        // Points are added in their original order.
        for (int b = 0; b < yw.size(); b++)
        {
            cg1.getPoints().addPoint(yw.getPoint(b));
        }

        return cg1.build(v.context.workbook.workbookSettings.options, v);
    }

    public static void drawBorder(AbstractGraphics t, LayoutElement2 rv)
    {
        // A hidden element draws neither its fill nor its border.
        if (rv.isHidden())
        {
            return;
        }

        Brush u = SharedHelpers.createBrush(rv.renderer, ByteUtil2.toFloatRect(rv.bounds));
        try
        {
            t.fillIntRectWithPaint(u, rv.bounds);
        }
        finally
        {
            u.dispose();
        }

        // The border is stroked after the fill so that it stays on top.
        if (rv.layoutHelper.isVisible())
        {
            SharedHelpers.strokeRect(t, rv.bounds, rv.layoutHelper);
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

  /**
   * Draws one row of labels per level, moving up from y, or down when rotatedAxis is set. Each
   * leaf spans countLeaves * unit, and its label is centred on that span. With wf.reversed the
   * spans run leftwards from offset.
   */
  public static void drawCategoryLabels(AbstractGraphics g, ArrayList<DataPoint>[] nodeArray, float offset, float y,
          float vertEndSize, boolean rotatedAxis, ItemElement wf, double unit,
          ChartDataTable opt, int align, float grayX, Rect2 bounds) {
    DrawObject drawObject = opt.drawObject;
    Size2 size = new Size2((float) unit, bounds.height / 2.0F);
    for (int i = 0; i < nodeArray.length; i++) {
      List<DataPoint> leaves = nodeArray[i];
      // All labels of a level share the largest width and height, so they line up in one row.
      Point4 size2 = measureLabels(g, leaves, 0, opt, size);
      float labelx = offset;
      for (int k = 0; k < leaves.size(); k++) {
        DataPoint leaf = leaves.get(k);

        String label = LabelFactory.format(drawObject.style, leaf.value, leaf.format, drawObject.selected);
        float leafUnits = (float) (AxisPainter.countLeaves(leaf) * unit);
        float ox = labelx;
        if (!wf.reversed)
          ox += (leafUnits / 2);
        else
          ox -= (leafUnits / 2);

        ox -= size2.x / 2;
        float labely = y;
        if (!rotatedAxis)
          labely -= size2.y;

        float w = size2.x;
        float h = size2.y;
        AxisPainter.drawAxisLabels(g, new Rect2(Math.round(ox), Math.round(labely),
                Math.round(w), Math.round(h)), label, 0, opt.getFont(), opt.textColor, 1, align);

        //Draw vertical grid
        if (wf.axis.gridLines.visible) {
          CanvasUtil.drawLine(g, labelx, grayX, labelx, y, opt.gridColor);
        }

        //Draw lower key center grid
        if (wf.axis.gridLines.visible) {
          // Child boundary lines reach past the label row by vertEndSize plus the row height, on
          // the side where the next level is drawn.
          float keyBottom = y + vertEndSize + size2.y;
          if (!rotatedAxis)
            keyBottom = y - (vertEndSize + size2.y);
          float axisStart = labelx;

          for (int l = 0; l < leaf.children.size(); ++l) {
            DataPoint child = leaf.children.get(l);
            float childwidth = (float) (AxisPainter.countLeaves(child) * unit);
            if (!wf.reversed)
              axisStart += childwidth;
            else
              axisStart -= childwidth;
            CanvasUtil.drawLine(g, axisStart, grayX, axisStart, keyBottom, wf.axis.gridLines.color);
          }
        }

        if (!wf.reversed)
          labelx += leafUnits;
        else
          labelx -= leafUnits;
      }

      //Draw vertical grid's end bar.
      if (wf.axis.gridLines.visible) {
        // The closing grid line after the last span of the level.
        CanvasUtil.drawLine(g, labelx, grayX, labelx, y, opt.gridColor);
      }
      if (rotatedAxis)
        y += vertEndSize + size2.y;
      else
        y -= vertEndSize + size2.y;

    }
  }

  /**
   * Returns the largest width and the largest height among the labels, not the size of any one
   * label. An empty list gives (0, 0).
   */
  public static Point4 measureLabels(AbstractGraphics g, List<DataPoint> subnodes, int direction,
                                     ChartDataTable opt, Size2 size) {
    int maxBreadth = 0;
    int longestDepth = 0;
    DrawObject drawObject = opt.drawObject;
    for (int s = 0; s < subnodes.size(); ++s) {
      DataPoint subroot = subnodes.get(s);
      String label = LabelFactory.format(opt.drawObject.style, subroot.value, subroot.format, drawObject.date1904);
      Point4 r = FormulaFunctions.measureRotatedPlain(g, label, direction, opt.getFont(), size, 1, 1);
      if (r.x > maxBreadth)
        maxBreadth = r.x;
      if (r.y > longestDepth)
        longestDepth = r.y;
    }
    return new Point4(maxBreadth, longestDepth);
  }

  /**
   * Appends a one-letter code and then the scale suffix. A list separator outside quotes and
   * brackets selects 'C'. Otherwise the scale ratio picks ',', 'F' or 'P'.
   */
  public static void appendNumberFormat(String f, DecimalFormatPattern format, EvalContext ctx, StringBuilder sbresult) {
    // This searches for the whole separator string, but the scan below compares only its first
    // character.
    if (f.indexOf(ctx.workbook.calcSettings.engine.formats.locale.symbols.listSeparator) > -1) {
      // skip quoted text and bracketed parts; a list separator outside them selects the 'C' code
      char lsx = ctx.workbook.calcSettings.engine.formats.locale.symbols.listSeparator.charAt(0);
      loopchar:
      for (int i = 0; i < f.length(); ++i) {
        if (f.charAt(i) == '"' || f.charAt(i) == '\'') {
          // A separator quoted on its own, with one character between two matching quotes, still
          // selects 'C'.
          if (i < f.length() - 2 && f.charAt(i + 2) == f.charAt(i) && f.charAt(i + 1) == lsx) {
            sbresult.append('C');
            sbresult.append(format.state.fractionDigits);
            return;
          }
          char start = f.charAt(i);
          while (++i < f.length()) {
            if (f.charAt(i) == start) {
              ++i;
              continue loopchar;
            }
          }
        } else if (f.charAt(i) == '[') {
          while (++i < f.length()) {
            if (f.charAt(i) == ']') {
              ++i;
              continue loopchar;
            }
          }
        } else if (f.charAt(i) == lsx) {
          sbresult.append('C');
          sbresult.append(format.state.fractionDigits);
          return;
        }
      }
    }

    // Ratio 1 and powers of ten whose exponent is a multiple of 3 give ',' when grouped, or 'F'
    // otherwise. Example: ratio 1000 has log10 3, and 3 % 3 == 0, so it gives ',' or 'F'. Ratio
    // 100 gives 2, so it gives 'P'.
    double ratio = format.state.scale;
    sbresult.append((
            ratio == 1 || ((int) DoubleUtil.round(Math.log10(ratio)))
                    % 3 == 0 ?
                    format.state.hasGrouping() ? ',' : 'F' : 'P'));
    sbresult.append(format.state.fractionDigits);

  }

  public static Point4 maxSeriesLabelSize(AbstractGraphics g, List<Node> z,
                                         int direction, SceneDataTable provider, Size2 size) {

    int width = 0;
    int height = 0;
    Scene scene = provider.scene;
    for (int i = 0; i < z.size(); ++i) {
      Node node = z.get(i);

      String cwcontent = LabelFactory.format(scene.options, node.value, node.name, scene.enabled);
      Point4 measured = FormulaFunctions.measureRotatedWrapped(g,
              cwcontent, direction, provider.getFont(), size, 1, 1, 0);

      if (measured.x > width)
        width = measured.x;
      if (measured.y > height)
        height = measured.y;
    }

    return new Point4(width, height);
  }

  /**
   * Each element is added to list before it is typed, so empty entries stay in the list with type
   * 3 and empty set. A null data adds nothing. Elements other than Double, Integer, DateTimeValue
   * or String fail the String cast.
   */
  public static void addInputItems(ArrayList data, String formula,
                                   ArrayList<ChartPointValue> list, boolean autoNumberizeStringValue) {
    if (data != null) {
      for (Object o : data) {
        ChartPointValue inp = new ChartPointValue(o, 0, null);
        inp.formula = formula;
        list.add(inp);
        list.size();

        if (o instanceof Double || o instanceof Integer) {
          inp.type = 4; //numerical
        } else {
          String s;
          if (o instanceof DateTimeValue) {
            s = ByteUtil2.toText((DateTimeValue) o);
          } else {
            s = (String) o;
          }

          if (s == null || s.length() == 0) {
            inp.type = 3;
            inp.empty = true;
            continue; // empty item
          } else if (CanvasUtil.isNumber(s)) {
            // Number text keeps its string value with type 2. Only autoNumberizeStringValue
            // replaces the value with the parsed number and type 4.
            inp.type = 2; // item is a number
          } else if (autoNumberizeStringValue && CanvasUtil.isNumber(s)) {
            inp.value = NumberFormat2.parse(s);
            inp.type = 4;
          } else {
            inp.type = 5; // item is unknown
          }
        }
      }
    }
  }

  public static DateTimeValue lastDateWithinRange(DateTimeValue last, DateTimeValue min,
                                                  int mulStep, int baseStep) {
    daysInMonth(last.getYear(), last.getMonth());
    last.getDay();
    // Integer division: mulStep 1 gives -12, 12 gives -1, and anything above 12 gives 0, while 0
    // throws ArithmeticException. The sign of step decides which side of min counts as passed.
    int step = -12 / mulStep;
    boolean passed = false;
    if (step > 0)
      passed = DateUtils.isAfter(last, min);
    else
      passed = DateUtils.isAfter(min, last);


    // A date that has not passed min in that direction is returned unchanged.
    if (passed) {
      DateTimeValue nearest = min;
      DateTimeValue lastPrev = nearest;
      DateTimeValue next;
      while (DateUtils.isBefore(nearest, last)) {
        next = addMonths(nearest, step, baseStep, true);
        if (next.compareDate(min) >= 0)
          return nearest;
        lastPrev = nearest;
        nearest = next;
      }
      return lastPrev;
    } else
      return last;
  }

  public static DateTimeValue nextDateWithinRange(DateTimeValue next, DateTimeValue max,
                                                  int mulStep, int baseStep) {
    boolean isEOM = isEndOfMonth(max);
    int step = -12 / mulStep;
    boolean passed;
    if (step > 0)
      passed = DateUtils.isAfter(next, max);
    else
      passed = DateUtils.isAfter(max, next);
    if (!passed) {
      return next;
    } else {
      DateTimeValue nearest = max;
      while (true) {
        if (!DateUtils.isBefore(nearest, next)) {
          break;
        } else {
          nearest = addMonths(nearest, step, baseStep, isEOM);
          // A step that reaches or passes max returns next unchanged.
          if ((nearest.compareDate(max) >= 0)) {
            return next;
          }
        }
      }
      return nearest;
    }
  }

  public static CellState resolveReference(Worksheet sheet, int r, int c) {
    return (sheet.context.workbook.cellFormatTable.styleAt(sheet.getStyleIndex(r, c)));
  }

  /**
   * Labels stack vertically, so the result is the widest label by the sum of all label heights. An
   * inactive object measures (0, 0). Each label's rounded size is also stored in its measuredSize.
   */
  public static Point4 measureCellBlock(AbstractGraphics g, ChartDataTable labelOpt, Rect2 bounds) {
    if (!labelOpt.drawObject.active)
      return new Point4(0, 0);
    // Text wraps within a third of the bounds, so 300 x 150 gives 100 x 50. The shadow is taken
    // off here and added back to each label, so text plus shadow fits that third.
    Size2 mysize = new Size2(bounds.width / 3, bounds.height / 3);

    int w, h;
    float breadth = 0, depth = 0;

    int grayshadowBar = labelOpt.getShadowBarWidth();
    if (labelOpt.hasShadow) {
      mysize.width -= labelOpt.getShadowOffset() + grayshadowBar;
    }

    LabelList labels = labelOpt.labels;
    for (int i = 0; i < labels.size(); ++i) {
      UiElement text = labels.get(i).element;

      Size2 size = MathUtil.measureText(g, text.getText(), labelOpt.getFont(), mysize);
      size.width += labelOpt.getPaddingX() * 2;
      size.height += labelOpt.getPaddingY() * 2;
      if (labelOpt.hasShadow) {
        size.width += labelOpt.getShadowOffset() + grayshadowBar;
      }

      w = MathUtil.toInt(size.width);
      h = MathUtil.toInt(size.height);

      text.measuredSize = new Point4(w, h);

      if (breadth < size.width)
        breadth = size.width;
      depth += size.height;
    }

    return new Point4(MathUtil.toInt(breadth), MathUtil.toInt(depth));
  }

  /**
   * Returns the width and the total height of the segment-text block, with one row of equal height
   * per segment. Example: a tallest text 11.6 high with three segments gives depth (12 + 2) * 3 =
   * 42.
   */
  public static Point4 measureAxis(AbstractGraphics g, SceneDataTable provider) {

    NodeTable segTexts = provider.scene.items;

    //Measure data unit's text
    Size2 texts = null;
    float width = 0;
    float height = 0;
    for (int i = 0; i < segTexts.size(); ++i) {
      texts = g.measureText(segTexts.get(i).getName(), provider.getFont());
      if (width < texts.width)
        width = texts.width;
      if (height < texts.height)
        height = texts.height;
    }

    int breadth;
    if (provider.hasTitle) {
      breadth = (int) (LegendLayout.getDefaultSize(provider.legend).width + width) + 4 + 1;
    } else {
      breadth = (int) width + 1;
      if (width == 0)
        breadth += 4;
    }

    int depth;
    // With no measured text height, the row is sized from the letter "A" plus 5, so an empty block
    // still has a row height.
    if (height == 0) {
      Font2 df = provider.getFont();
      depth = (int) (g.backend.measureText("A", df).height + 0.5) + 1 + 4;
    } else
      depth = (int) (height + 0.5) + 2;


    // Breadth is capped by the scene maximum and then by the container width less 20, so the
    // smaller limit wins.
    if (breadth > provider.scene.getMaxBreadth())
      breadth = provider.scene.getMaxBreadth();

    if (breadth > provider.scene.getWidth() - 20)
      breadth = provider.scene.getWidth() - 20;
    depth *= provider.scene.items.size();

    return new Point4(breadth, depth);
  }

  /**
   * Sums c_i * a^(m + i*n) over the fourth argument's values, with a, m and n taken from the first
   * three. Example: a = 2, m = 1, n = 1 and values 1, 1 give 2 + 4 = 6. A single value is returned
   * as is.
   */
  public static Value seriesSum(Value[] args, EvalContext ctx) {
    double[] values = new double[3];
    EvalError error = FormulaUtil.readNumbers(args, ctx, 0, values, 7);
    if (error != null)
      return error;
    if (args[3] == EmptyValue.INSTANCE)
      return EvalError.NA;
    PlaybackCursor cursor = args[3].openCursor(ctx, false);
    int depth = cursor.getDepth();
    if (depth == 0)
      return cursor.getItem(0, 0);
    double a = values[0];
    double m = values[1];
    double n = values[2];
    double sum = 0;
    int i = 0;
    cursor.reset();
    while (cursor.isValid()) {
      Value curval = cursor.getRoot();

      IntNode r = curval.asNumber(ctx, 4);
      if (r == null) {
        cursor.release(true);
        return EvalError.VALUE;
      }

      double temp = Math.pow(a, (i * n + m));
      sum += r.value * temp;
      i++;

    }
    cursor.release(true);
    return new IntNode(sum);
  }

  /**
   * Arguments are evaluated in order, and the first error value is returned at once, so later
   * arguments are never evaluated.
   */
  public static Value concatenate(Value[] args, EvalContext ctx) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < args.length; i++) {
      Value value = args[i].evaluate(ctx);
      if (value.getType() == 0)
        return value;
      StringValue text = value.toText(ctx);
      if (text == null)
        return EvalError.VALUE;
      sb.append(text.text);
    }
    return new StringValue(ByteUtil2.toText(sb));
  }

  /**
   * The first cased character outside the ASCII letters switches to a matcher that holds the upper
   * and lower form of every character. Strings whose only cased characters are ASCII letters get
   * an ASCII folding matcher. Without ignoreCase, or with no cased characters at all, matching is
   * exact. Lengths 1 to 4 get fixed-size matchers, and other lengths, 0 included, get the general
   * one.
   */
  public static CaseMatcher createMatcher(String s, boolean ignoreCase) {
    if (ignoreCase) {
      char[] chars = s.toCharArray();
      boolean asciiLetter = false;
      for (int k = 0; k < chars.length; k++) {
        char ch = chars[k];
        if (ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z') {
          asciiLetter = true;
          continue;
        }
        char upper = Character.toUpperCase(ch);
        char lower = Character.toLowerCase(ch);
        if (upper == lower)
          continue;
        // a cased character outside ASCII: keep both cases of every character
        switch (chars.length) {
          case 1:
            return new OneCharFoldMatcher(upper, lower);
          case 2:
            if (k == 0)
              return new TwoCharFoldMatcher(upper, lower,
                      Character.toUpperCase(chars[1]), Character.toLowerCase(chars[1]));
            return new TwoCharFoldMatcher(Character.toUpperCase(chars[0]), Character.toLowerCase(chars[0]),
                    upper, lower);
          case 3:
            if (k == 0)
              return new ThreeCharFoldMatcher(upper, lower,
                      Character.toUpperCase(chars[1]), Character.toLowerCase(chars[1]),
                      Character.toUpperCase(chars[2]), Character.toLowerCase(chars[2]));
            if (k == 1)
              return new ThreeCharFoldMatcher(Character.toUpperCase(chars[0]), Character.toLowerCase(chars[0]),
                      upper, lower,
                      Character.toUpperCase(chars[2]), Character.toLowerCase(chars[2]));
            return new ThreeCharFoldMatcher(Character.toUpperCase(chars[0]), Character.toLowerCase(chars[0]),
                    Character.toUpperCase(chars[1]), Character.toLowerCase(chars[1]),
                    upper, lower);
          case 4:
            if (k == 0)
              return new FourCharFoldMatcher(upper, lower,
                      Character.toUpperCase(chars[1]), Character.toLowerCase(chars[1]),
                      Character.toUpperCase(chars[2]), Character.toLowerCase(chars[2]),
                      Character.toUpperCase(chars[3]), Character.toLowerCase(chars[3]));
            if (k == 1)
              return new FourCharFoldMatcher(Character.toUpperCase(chars[0]), Character.toLowerCase(chars[0]),
                      upper, lower,
                      Character.toUpperCase(chars[2]), Character.toLowerCase(chars[2]),
                      Character.toUpperCase(chars[3]), Character.toLowerCase(chars[3]));
            if (k == 2)
              return new FourCharFoldMatcher(Character.toUpperCase(chars[0]), Character.toLowerCase(chars[0]),
                      Character.toUpperCase(chars[1]), Character.toLowerCase(chars[1]),
                      upper, lower,
                      Character.toUpperCase(chars[3]), Character.toLowerCase(chars[3]));
            return new FourCharFoldMatcher(Character.toUpperCase(chars[0]), Character.toLowerCase(chars[0]),
                    Character.toUpperCase(chars[1]), Character.toLowerCase(chars[1]),
                    Character.toUpperCase(chars[2]), Character.toLowerCase(chars[2]),
                    upper, lower);
          default:
            // chars is overwritten with upper-case forms, so chars and lowers become parallel
            // upper and lower arrays.
            char[] lowers = new char[chars.length];
            for (int m = 0; m < k; m++) {
              lowers[m] = Character.toLowerCase(chars[m]);
              chars[m] = Character.toUpperCase(chars[m]);
            }
            chars[k] = upper;
            lowers[k] = lower;
            for (int m = k + 1; m < chars.length; m++) {
              lowers[m] = Character.toLowerCase(chars[m]);
              chars[m] = Character.toUpperCase(chars[m]);
            }
            return new FoldMatcher(chars, lowers);
        }
      }
      if (asciiLetter) {
        switch (chars.length) {
          case 1:
            return new OneCharAsciiFoldMatcher(chars[0]);
          case 2:
            return new TwoCharAsciiFoldMatcher(chars[0], chars[1]);
          case 3:
            return new ThreeCharAsciiFoldMatcher(chars[0], chars[1], chars[2]);
          case 4:
            return new FourCharAsciiFoldMatcher(chars[0], chars[1], chars[2], chars[3]);
          default:
            return new AsciiFoldMatcher(chars);
        }
      }
    }
    switch (s.length()) {
      case 1:
        return new OneCharMatcher(s.charAt(0));
      case 2:
        return new TwoCharMatcher(s.charAt(0), s.charAt(0), s.charAt(1), s.charAt(1));
      case 3:
        return new ThreeCharMatcher(s.charAt(0), s.charAt(1), s.charAt(2));
      case 4:
        return new FourCharMatcher(s.charAt(0), s.charAt(1), s.charAt(2), s.charAt(3));
      default:
        return new StringMatcher(s);
    }
  }

  /**
   * rank and num are truncated to int. num 0 returns rank without reading the remaining arguments.
   */
  public static Value arrangeValues(Value[] args, EvalContext ctx) {
    double[] values = new double[2];
    EvalError error = FormulaUtil.readNumbers(args, ctx, 0, values, 7);
    if (error != null)
      return error;
    if (!ctx.isValidSize(values[0]))
      return EvalError.NUM;
    int rank = (int) values[0];
    int num = (int) values[1];
    if (num == 0)
      return new IntNode(rank);
    int[] table = null;
    int code = 65;
    if (args.length > 2) {
      Value value = args[2].evaluate(ctx);
      if (value == EmptyValue.INSTANCE)
        return EvalError.NUM;
      Value number = toNumberValue(value);
      if (number.getType() != 3)
        return number;
      code = (int) ((IntNode) number).value;
      if (code == 127)
        return EvalError.VALUE;
      if (args.length > 3) {
        Object indices = findMatchingIndices(rank, num, args[3], ctx);
        // findMatchingIndices gives null for no table, a Value for an error, or an int[] table.
        if (indices != null) {
          if (indices instanceof Value)
            return (Value) indices;
          table = (int[]) indices;
        }
      }
    }
    return findPeriodPosition(rank, num, table, ctx, code);
  }

  /**
   * Finds x where chiSquareComplement(x, d) equals probability. It first shifts a bracket until
   * the bracket straddles the target, then bisects. It returns INVALID_NUMBER when probability is
   * outside (0, 1], when d is outside [1, 1e10], when the iteration budget runs out, or on any
   * exception.
   */
  public static Value inverseTDistribution(double probability, double d) {
    if (probability <= 0 || probability > 1
            || d > 1.0E10 || d < 1)
      return EvalError.NUM;
    // The bracket starts at [d/2, d], and every shift moves it by rng = d/2. For d = 10 that is
    // [5, 10], moved in steps of 5, and bisection stops once the ends are within 1e-11 * 5.
    double lowlimit = 0.5 * d;
    double rng = d - lowlimit;
    double highlimit = d;
    // Both shifting loops and the bisection share one budget of 300 iterations.
    int its = 0;
    final int MAXITS = 300;
    double eps = 1.0e-11;
    Value r;
    try {
      // widen the bracket upwards while both ends lie above the probability
      while (true) {
        r = chiSquareComplement(lowlimit, d);
        // A result that is not a number counts as 0, here and below.
        if (!((r.getType() == 3 ? ((IntNode) r).value : 0) > probability))
          break;
        r = chiSquareComplement(highlimit, d);
        if (!((r.getType() == 3 ? ((IntNode) r).value : 0) > probability) || its >= MAXITS)
          break;
        its++;
        lowlimit = highlimit;
        highlimit += rng;
      }

      // widen the bracket downwards while both ends lie below the probability
      while (true) {
        r = chiSquareComplement(lowlimit, d);
        if (!((r.getType() == 3 ? ((IntNode) r).value : 0) < probability))
          break;
        r = chiSquareComplement(highlimit, d);
        if (!((r.getType() == 3 ? ((IntNode) r).value : 0) < probability) || its >= MAXITS)
          break;
        double next = lowlimit - rng;
        its++;
        // A shift that would go below zero clamps the lower end to 0 instead.
        if (next < 0) {
          highlimit = lowlimit;
          lowlimit = 0;
          continue;
        }
        highlimit = lowlimit;
        lowlimit = next;
      }

      double mid = 0.0;
      for (; Math.abs(lowlimit - highlimit) > eps * rng && its < MAXITS; its++) {
        mid = (lowlimit + highlimit) / 2.0;
        r = chiSquareComplement(mid, d);
        // A complement still above the probability means the answer lies above mid, so the lower
        // end moves up.
        if ((r.getType() == 3 ? ((IntNode) r).value : 0) > probability) {
          lowlimit = mid;
        } else {
          highlimit = mid;
        }
      }
      if (its != MAXITS)
        return new IntNode(mid);
    } catch (Exception e) {
    }
    return EvalError.NUM;
  }

  public static Value tTest(Value[] args, EvalContext ctx) {
    if (args[0] == EmptyValue.INSTANCE ||
            args[1] == EmptyValue.INSTANCE)
      return EvalError.NA;

    double[][] dataset = new double[2][];
    EvalError error = null;
    for (int i = 0; i < 2; ++i) {
      Value vals = args[i + 0];
      if (vals.getType() == 0) {
        error = (EvalError) vals;
        break;
      } else {
        PlaybackCursor cursor = vals.openCursor(ctx, false);
        int depth = cursor.getDepth();
        if (depth == 0) {
          error = (EvalError) cursor.getItem(0, 0);
          break;
        } else {
          int n = cursor.getSize();
          double[] data = new double[n];
          cursor.reset();
          Value r = CanvasUtil.readNumbers(cursor, data, ctx, 24576);
          cursor.release(true);
          if (r.getType() == 0) {
            error = (EvalError) r;
            break;
          } else {
            int m = (int) ((IntNode) r).value;
            // When readNumbers reports fewer values m than the n cells, the array is trimmed to
            // the m values filled in.
            if (m < n) {
              double[] temp = new double[m];
              System.arraycopy(data, 0, temp, 0, m);
              data = temp;
            }
            dataset[i] = data;
          }
        }
      }
    }
    if (error != null)
      return error;
    double[] options = new double[2];
    error = FormulaUtil.readNumbers(args, ctx, 2, options, 7);
    if (error != null)
      return error;
    // tails must be 1 or 2. Type 1 is paired and needs samples of equal length, type 2 uses pooled
    // variance, and type 3 is Welch.
    int tails = (int) options[0];
    if (tails != 1 && tails != 2)
      return EvalError.NUM;
    int type = (int) options[1];
    if (type == 1) {
      if (dataset[0].length != dataset[1].length)
        return EvalError.NA;
    } else if (type != 2 && type != 3)
      return EvalError.NUM;

    double[] inpElements1 = dataset[0];
    double[] inpElements2 = dataset[1];
    double t = 0, df = 0;
    int tails_1 = (int) options[0];
    int type_1 = (int) options[1];
    //For a paired t-test
    if (type_1 == 1) {
      double sx = 0;
      double sxx = 0;
      int n = inpElements1.length;

      for (int i = 0; i < n; ++i) {
        double temp = inpElements1[i] - inpElements2[i];
        sx += temp;
        sxx += temp * temp;
      }
      // This equals mean(d) * sqrt(n) / sd(d) over the pairwise differences, taken as an absolute
      // value; types 2 and 3 keep the sign. Example: differences 1, 2, 3 give n = 3, sx = 6, sxx =
      // 14, so t = 6 / (sqrt(6 / 18) * 3) ≈ 3.464.
      t = Math.abs(sx / (Math.sqrt((n * sxx - sx * sx) / (n * n * (n - 1))) * n));
      df = inpElements1.length - 1;
    }
    //For a two-sample equal variance (homoscedastic) t-test
    else if (type_1 == 2) {
      final double mean1 = runningMean(inpElements1, 0, inpElements1.length, 1);
      final double mean2 = runningMean(inpElements2, 0, inpElements2.length, 1);
      final int n1 = inpElements1.length;
      final int n2 = inpElements2.length;
      final double var1 = variance(inpElements1, 1, n1);
      final double var2 = variance(inpElements2, 1, n2);
      final double s2 = ((n1 - 1) * var1 + (n2 - 1) * var2) / (n1 + n2 - 2);

      t = (mean1 - mean2) / Math.sqrt(s2 * ((1.0 / n1) + (1.0 / n2)));
      df = inpElements1.length + inpElements2.length - 2;
    }
    //Welch t-test
    else {
      double vx = variance(inpElements1, 1, inpElements1.length);
      double vy = variance(inpElements2, 1, inpElements2.length);
      double mx = runningMean(inpElements1, 0, inpElements1.length, 1);
      double my = runningMean(inpElements2, 0, inpElements2.length, 1);
      double nx = inpElements1.length;
      double ny = inpElements2.length;
      t = (mx - my) / Math.sqrt(vy / ny + vx / nx);
      double sx2 = vx / nx;
      double sy2 = vy / ny;
      double sum = sx2 + sy2;
      // This is the Welch–Satterthwaite degrees of freedom, which need not be a whole number.
      df = sum * sum / (sy2 * sy2 / (ny - 1) + sx2 * sx2 / (nx - 1));
    }
    return makeStatResult(t, df, tails_1);
  }

/**
   * T.TEST's probability for a t statistic with df degrees of freedom: the chance of a larger
   * |t| under the Student t distribution, doubled for two tails.
   */
  public static Value makeStatResult(double t, double df, int tails) {
    if (df < 1.0) {
      return EvalError.NUM;
    }
    double twoTailed = BetaContinuedFraction.regularizedBeta(df / (df + t * t), df / 2.0, 0.5);
    return new IntNode(tails == 1 ? twoTailed / 2.0 : twoTailed);
  }

  /** The value as a number: errors and numbers stay, number texts and booleans convert, anything else is #VALUE!. */
  public static Value toNumberValue(Value value) {
    int type = value.getType();
    if (type == 0 || type == 3) {
      return value;
    }
    if (type == 2) {
      try {
        return new IntNode(Double.parseDouble(((StringValue) value).text.trim()));
      } catch (NumberFormatException e) {
        return EvalError.VALUE;
      }
    }
    IntNode number = value.toNumber(null, 7);
    return number != null ? number : EvalError.VALUE;
  }

public static Value betaInverse(double p, double a, double b)
	{
		boolean ref = true;
		double q;
		// The shape parameters must be at least 1 and below 1E10, and p must lie in [0, 1].
		if ((p < 0.0) || (p > 1.0) || (a < 1.0) || (b < 1.0) || (a >= 1.0E10D) || (b >= 1.0E10D))
		{
			q = Double.NaN;
		}
		else if (p == 0.0D)
		{
			ref = false;
			q = 1.0E9D;
		}
		else if (p == 1.0D)
		{
			ref = false;
			q = 0.0D;
		}
		else
		{
			q = 0.0D;
			try
			{
				RootSolver fBeta = new BetaContinuedFraction(a, b,
						p);
				if (p < 0.00001D)
				{
					fBeta.solve(2000, 100, 1E-10D);
					ref = false;
				}
				else
				{
					fBeta.solve(1.0D, 100, 1E-10D);
					ref = false;
				}
				q = fBeta.root;

			} catch (Exception ex)
			{
			}
		}
		// ref is cleared only after solve returns, so invalid arguments and an exception from the
		// solver both end in INVALID_NUMBER.
		if (ref)
		{
			return EvalError.NUM;
		}
		return new IntNode(q);
	}

	public static Value betaDistribution(double x, double alpha, double beta,
										 double lowBound, double highBound, boolean accumflag)
	{
		if ((x < lowBound) || (x > highBound) || (highBound <= lowBound) || (alpha <= 0.0D) || (beta <= 0.0D))
		{
			return EvalError.NUM;
		}
		double prob;
		if (accumflag)
		{
			// x is rescaled from [lowBound, highBound] onto [0, 1].
			prob = ByteUtils.incompleteBeta((x - lowBound) / (highBound - lowBound), alpha, beta);
		}
		else
		{
			double op = alpha + beta;
			double c = StatFunctions.gamma(op) / StatFunctions.gamma(alpha) / StatFunctions.gamma(beta);
			double p = Math.pow(x - lowBound, alpha - 1.0D);
			double q = Math.pow(highBound - x, beta - 1.0D);
			// Density on [lowBound, highBound]: with alpha = beta = 1 on [0, 2], c is 1 and the
			// result is 1 / 2 = 0.5.
			prob = p * q / Math.pow(highBound - lowBound, op - 1.0D) * c;
		}
		// x at a bound with alpha or beta below 1 raises zero to a negative power, which is
		// infinite and ends here.
		if ((Double.isNaN(prob)) || (Double.isInfinite(prob)))
		{
			return EvalError.NUM;
		}
		return new IntNode(prob);
	}

	public static Value networkDays(Value[] args, EvalContext context)
	{
		double[] tmp = new double[2];
		EvalError fb = FormulaUtil.readNumbers(args, context, 0, tmp, 7);
		if (fb != null)
		{
			return fb;
		}
		if ((context.isValidSerial(tmp[0])) && (context.isValidSerial(tmp[1])))
		{
			int startdate = (int) tmp[0];
			int enddate = (int) tmp[1];
			boolean negtag = false;
			// The dates are ordered for counting, and negtag flips the sign afterwards. 5 weekdays
			// with 1 holiday give 4, or -4 if the dates were given in reverse.
			if (startdate > enddate)
			{
				startdate = (int) tmp[1];
				enddate = (int) tmp[0];
				negtag = true;
			}
			int holidays = 0;
			// An omitted or empty holiday argument counts as no holidays.
			if (args.length > 2 && args[2] != EmptyValue.INSTANCE)
			{
				// Holidays and weekdays use the same weekend tag 65, which is also the default of
				// networkDaysIntl, so both functions agree when no weekend argument is given.
				Value value = countDistinctInRange(startdate, enddate, args[2], context, 65);
				if (value.getType()==0)
				{
					return value;
				}
				holidays = (int) ((IntNode) value).value;
			}
			int weekdays = countWeekdays(startdate, enddate, context, 65);
			double result;
			if (negtag)
			{
				result = holidays - weekdays;
			}
			else
			{
				result = weekdays - holidays;
			}
			return new IntNode(result);
		}
		return EvalError.NUM;
	}

	public static Value xnpv(Value[] args, EvalContext context)
	{
		// args[0] is the rate, args[1] the amounts and args[2] the dates.
		if (args[0] == EmptyValue.INSTANCE)
		{
			return EvalError.VALUE;
		}
		double[] tmp = new double[1];
		EvalError fb = FormulaUtil.readNumbers(args, context, 0, tmp, 7);
		if (fb != null)
		{
			return fb;
		}
		double rate = tmp[0];
		if (rate <= 0.0D)
		{
			return EvalError.NUM;
		}
		Value value = args[1];
		if (value == EmptyValue.INSTANCE)
		{
			return EvalError.VALUE;
		}
		if (value.getType() == 0)
		{
			return value;
		}
		PlaybackCursor rangeCursor = value.openCursor(context, false);
		int dept = rangeCursor.getDepth();
		if (dept == 0)
		{
			return rangeCursor.getItem(0, 0);
		}
		Value value2 = args[2];
		if (value2 == EmptyValue.INSTANCE)
		{
			// Every exit after a cursor is obtained calls setVisible(true) on each cursor obtained
			// so far, and a new exit needs the same.
			rangeCursor.setVisible(true);
			return EvalError.VALUE;
		}
		if (value2.getType() == 0)
		{
			rangeCursor.setVisible(true);
			return value2;
		}
		PlaybackCursor rangeCursor2 = value2.openCursor(context, false);
		dept = rangeCursor2.getDepth();
		if (dept == 0)
		{
			rangeCursor.setVisible(true);
			return rangeCursor2.getItem(0, 0);
		}
		// Both ranges must give the same jump count times index product, and the number of pairs
		// walked is checked against it at the end.
		int rangeLinearIndex = rangeCursor.getJumpCount() * rangeCursor.getIndex();
		if (rangeCursor2.getJumpCount() * rangeCursor2.getIndex() != rangeLinearIndex)
		{
			rangeCursor.setVisible(true);
			rangeCursor2.setVisible(true);
			return EvalError.NUM;
		}
		int preDay = 0;
		double result = 0.0D;
		double aa1 = 1.0D + rate;
		rangeCursor.reset();
		rangeCursor2.reset();
		int i = 0;
		while (rangeCursor2.isValid())
		{
			if (!rangeCursor.isValid())
			{
				rangeCursor.setVisible(true);
				rangeCursor2.setVisible(true);
				return EvalError.NUM;
			}
			// Both cursors must report position i at each step, so each amount is paired with the
			// date in the same place.
			if (rangeCursor2.getWidth() != i)
			{
				rangeCursor.setVisible(true);
				rangeCursor2.setVisible(true);
				return EvalError.NUM;
			}
			int width = rangeCursor.getWidth();
			if (width != i)
			{
				rangeCursor.setVisible(true);
				rangeCursor2.setVisible(true);
				return EvalError.NUM;
			}
			i++;
			Value middleDay = rangeCursor2.getRoot().evaluate(context);
			// Dates must be numbers (type 3). A type-0 value is returned unchanged, and any other
			// type gives WRONG_TYPE.
			if (middleDay.getType() != 3)
			{
				rangeCursor.setVisible(true);
				rangeCursor2.setVisible(true);
				if (middleDay.getType() != 0)
				{
					return EvalError.VALUE;
				}
				return middleDay;
			}
			int rDay = (int) ((IntNode) middleDay).value;
			// preDay is set only from the first entry, where width is 0. So every date is measured
			// from the first date and checked against it, not against the previous date, and a
			// date before the first returns INVALID_NUMBER.
			if (rDay < preDay)
			{
				rangeCursor.setVisible(true);
				rangeCursor2.setVisible(true);
				return EvalError.NUM;
			}
			if (width < 1)
			{
				preDay = rDay;
			}
			Value moneyValue = rangeCursor.getRoot().evaluate(context);
			if (moneyValue.getType() != 3)
			{
				rangeCursor.setVisible(true);
				rangeCursor2.setVisible(true);
				return EvalError.NUM;
			}
			double value1 = ((IntNode) moneyValue).value;
			// Each amount is discounted by 365-day years from the first date. At rate 0.1, an
			// amount of 1100 due 365 days after the first date adds 1100 / 1.1 = 1000.
			result += value1 / Math.pow(aa1, (rDay - preDay) / 365.0D);
		}
		rangeCursor.setVisible(true);
		rangeCursor2.setVisible(true);
		if (i != rangeLinearIndex)
		{
			return EvalError.NUM;
		}
		return new IntNode(result);
	}

	public static boolean matchesAllCells(AbstractGraphics graphics, ArrayList ranges, Property prop,
										  ArrayList rendererList, ArrayList tmpColorList)
	{
		Path2 pathCopy = new Path2();
		pathCopy.addLine((Point3) ranges.get(0), (Point3) ranges.get(1));
		if (ranges.size() == 3)
		{
			pathCopy.addLine((Point3) ranges.get(1), (Point3) ranges.get(2));
		}
		else if (ranges.size() == 4)
		{
			pathCopy.addLine((Point3) ranges.get(2), (Point3) ranges.get(3));
		}
		// Slot 0 caches the renderer and is replaced on each call, so the list keeps one entry.
		// The filter below is taken from it, so the replacement must come first.
		if (tmpColorList.size() == 0)
		{
			tmpColorList.add(CanvasUtil.createImageFilter(prop));
		}
		else
		{
			tmpColorList.set(0, CanvasUtil.createImageFilter(prop));
		}
		pathCopy.applyFilter((((GraphicsPen) tmpColorList.get(0)).paintState));
		// An empty rendererList returns true.
		int i = 0;
		for (int m = rendererList.size(); i < m; i++)
		{
			Path2 pathData = (Path2) rendererList.get(i);

			// A new AreaShape is made per entry, so each test starts from the same pathCopy.
			AreaShape pathArea = new AreaShape(pathCopy);
			boolean result;
			pathArea.intersectPath(pathData);
			result = graphics.backend.accepts(pathArea);
			if (!result)
			{
				return false;
			}
		}
		return true;
	}

	public static Value textJoin(Value[] args, EvalContext context)
	{
		Value value1 = args[0].evaluate(context);
		if (value1.getType() == 0)
		{
			return value1;
		}
		// args[0] gives the criterion text and args[1] a flag. A type-0 value from either is
		// returned, and one that cannot be converted gives WRONG_TYPE.
		StringValue rigthStr = value1.toStringValue(context);
		if (rigthStr == null)
		{
			return EvalError.VALUE;
		}
		Value value2 = args[1].evaluate(context);
		if (value2.getType() == 0)
		{
			return value2;
		}
		BooleanValue2 boolValue = value2.toBooleanValue(context);
		if (boolValue == null)
		{
			return EvalError.VALUE;
		}
		LineBreakSink sumVisitor = new LineBreakSink(boolValue.isTrue(), rigthStr.text);
		PlaybackCursor rangeCursor = args[2].openCursor(context, false);
		value1 = FormulaUtil.aggregateRange(rangeCursor, sumVisitor, context, true, true);
		rangeCursor.setVisible(true);
		// A type-0 result from walking the range is returned; otherwise the visitor's accumulated
		// result is.
		if ((value1 == null) || (value1.getType() != 0))
		{
			value1 = sumVisitor.getResult();
		}
		return value1;
	}

	public static boolean matchesAllOffsetCells(AbstractGraphics graphics, ArrayList boxList, Property prop,
												PieSlice[] pieList, ArrayList rendererList)
	{
		Path2 boxPath = new Path2();
		boxPath.addLine((Point3) boxList.get(0), (Point3) boxList.get(1));
		boxPath.addLine((Point3) boxList.get(1), (Point3) boxList.get(2));
		// Here rendererList, not a separate list, caches the renderer in slot 0.
		if (rendererList.size() == 0)
		{
			rendererList.add(CanvasUtil.createImageFilter(prop));
		}
		else
		{
			rendererList.set(0, CanvasUtil.createImageFilter(prop));
		}
		boxPath.applyFilter((((GraphicsPen) rendererList.get(0)).paintState));
		int i = 0;
		for (int m = pieList.length; i < m; i++)
		{
			Path2 pathData = new Path2();
			Rect3 boxData = pieList[i].bounds;
			pathData.addArc(boxData.x, boxData.y, boxData.width, boxData.height, pieList[i].startAngle,
					pieList[i].sweepAngle);
			AreaShape pathArea = new AreaShape(boxPath);
			boolean result;
			pathArea.intersectPath(pathData);
			result = graphics.backend.accepts(pathArea);
			if (!result)
			{
				return false;
			}
			pathData = new Path2();
			boxData = pieList[i].bounds;
			pathData.addArc(boxData.x, boxData.y + pieList[i].depth, boxData.width, boxData.height,
					pieList[i].startAngle, pieList[i].sweepAngle);
			pathArea = new AreaShape(boxPath);
			pathArea.intersectPath(pathData);
			result = graphics.backend.accepts(pathArea);
			if (!result)
			{
				return false;
			}
		}
		return true;
	}

	public static Value networkDaysIntl(Value[] args, EvalContext context)
	{
		double[] tmp = new double[2];
		EvalError fb = FormulaUtil.readNumbers(args, context, 0, tmp, 7);
		if (fb != null)
		{
			return fb;
		}
		if ((context.isValidSerial(tmp[0])) && (context.isValidSerial(tmp[1])))
		{
			int startdate = (int) tmp[0];
			int enddate = (int) tmp[1];
			boolean negtag = false;
			if (startdate > enddate)
			{
				startdate = (int) tmp[1];
				enddate = (int) tmp[0];
				negtag = true;
			}
			int weekendTag = 65;
			int holidays = 0;
			if (args.length > 2)
			{
				Value value = args[2].evaluate(context);
				// Unlike the holiday argument, an empty weekend argument is rejected rather than
				// defaulted.
				if (value == EmptyValue.INSTANCE)
				{
					return EvalError.NUM;
				}
				// A result of binaryFromCode that is not a number (type 3) is returned as is.
				value = binaryFromCode(value);
				if (value.getType() != 3)
				{
					return value;
				}
				weekendTag = (int) ((IntNode) value).value;
				if ((args.length > 3) && (args[3] != EmptyValue.INSTANCE))
				{
					value = countDistinctInRange(startdate, enddate, args[3], context, weekendTag);
					if (value.getType()==0)
					{
						return value;
					}
					holidays = (int) ((IntNode) value).value;
				}
			}
			// every day of the week is a weekend day
			if (weekendTag == 127)
			{
				return IntNode.ZERO;
			}
			int weekdays = countWeekdays(startdate, enddate, context, weekendTag);
			double result;
			if (negtag)
			{
				result = holidays - weekdays;
			}
			else
			{
				result = weekdays - holidays;
			}
			return new IntNode(result);
		}
		return EvalError.NUM;
	}

	public static boolean matchesAllCellsWithRange(AbstractGraphics graphics, ArrayList ranges,
														 ShapeStyle shapeStyle,
														 ArrayList rendererList, ArrayList tmpColorList)
	{
		Path2 pathCopy = new Path2();
		pathCopy.addLine((Point3) ranges.get(0), (Point3) ranges.get(1));
		if (ranges.size() == 3)
		{
			pathCopy.addLine((Point3) ranges.get(1), (Point3) ranges.get(2));
		}
		else if (ranges.size() == 4)
		{
			pathCopy.addLine((Point3) ranges.get(2), (Point3) ranges.get(3));
		}
		// The renderer is created from the path before applyFilter runs, and the filter comes from
		// that renderer, so the two steps cannot swap.
		if (tmpColorList.size() == 0)
		{
			tmpColorList.add(shapeStyle.createRenderer(pathCopy));
		}
		else
		{
			tmpColorList.set(0, shapeStyle.createRenderer(pathCopy));
		}
		pathCopy.applyFilter((((GraphicsPen) tmpColorList.get(0)).paintState));
		int i = 0;
		for (int m = rendererList.size(); i < m; i++)
		{
			Path2 pathData = (Path2) rendererList.get(i);

			AreaShape pathArea = new AreaShape(pathCopy);
			boolean result;
			pathArea.intersectPath(pathData);
			result = graphics.backend.accepts(pathArea);
			if (!result)
			{
				return false;
			}
		}
		return true;
	}

	public static boolean matchesAllOffsetCellsWithRange(AbstractGraphics graphics, ArrayList boxList,
																 ShapeStyle shapeStyle, ArcSlice[] pieList, ArrayList rendererList)
	{
		Path2 boxPath = new Path2();
		boxPath.addLine((Point3) boxList.get(0), (Point3) boxList.get(1));
		boxPath.addLine((Point3) boxList.get(1), (Point3) boxList.get(2));
		if (rendererList.size() == 0)
		{
			rendererList.add(shapeStyle.createRenderer(boxPath));
		}
		else
		{
			rendererList.set(0, shapeStyle.createRenderer(boxPath));
		}
		boxPath.applyFilter((((GraphicsPen) rendererList.get(0)).paintState));
		int i = 0;
		for (int m = pieList.length; i < m; i++)
		{
			Path2 pathData = new Path2();
			Rect3 boxData = pieList[i].bounds;
			pathData.addArc(boxData.x, boxData.y, boxData.width, boxData.height, pieList[i].startAngle,
					pieList[i].sweep);
			AreaShape pathArea = new AreaShape(boxPath);
			boolean result;
			pathArea.intersectPath(pathData);
			result = graphics.backend.accepts(pathArea);
			if (!result)
			{
				return false;
			}
			pathData = new Path2();
			boxData = pieList[i].bounds;
			pathData.addArc(boxData.x, boxData.y + pieList[i].depth, boxData.width, boxData.height,
					pieList[i].startAngle, pieList[i].sweep);
			pathArea = new AreaShape(boxPath);
			pathArea.intersectPath(pathData);
			result = graphics.backend.accepts(pathArea);
			if (!result)
			{
				return false;
			}
		}
		return true;
	}

	public static Value yearFrac(Value[] members, EvalContext context)
	{
		double[] dArr = new double[members.length];
		EvalError value = FormulaUtil.readNumbers(members, context, 0, dArr, 7);
		if (value != null)
		{
			return value;
		}

		int startD;
		int endD;
		if ((context.isValidSerial(dArr[0])) && (context.isValidSerial(dArr[1])))
		{
			startD = (int) dArr[0];
			endD = (int) dArr[1];
			// The order of the two dates does not change the result.
			if (startD > endD)
			{
				startD = (int) dArr[1];
				endD = (int) dArr[0];
			}
		}
		else
		{
			return EvalError.NUM;
		}

		int countMode=0;
		if(members.length>2)
		{
			// The basis is truncated to int, and values outside 0 to 4 fall through to
			// INVALID_NUMBER.
			countMode= (int) dArr[2];
		}
		switch (countMode)
		{
			case 0:
			{
				double result=days360Between( startD , endD, false, context)/360.0;
				return new IntNode(result);
			}
			case 1:
			{
				if (startD == endD)
				{
					return new IntNode(0.0D);
				}
				DateTimeValue sd = context.toDate(startD);
				DateTimeValue ed = context.toDate(endD);
				int sYear = sd.getYear();
				int eYear = ed.getYear();
				sd = new DateTimeValue(sYear, 1, 1);
				ed = new DateTimeValue(eYear + 1, 1, 1);
				// The span runs from 1 January of sYear to 1 January after eYear. One common year
				// gives 365 days per year, while a leap year followed by a common year gives (366
				// + 365) / 2 = 365.5.
				DateInterval interval = DateUtils.periodBetween(ed, sd);
				// average number of days per year over the covered years
				double passYear = (double) (int) interval.toDays() / (eYear - sYear + 1);
				double result = (endD - startD) / passYear;
				return new IntNode(result);
			}
			case 2:
			{
				double result = (endD - startD) / 360D;
				return new IntNode(result);
			}
			case 3:
			{
				// Actual days over 365, so 730 days give 2.0.
				double result = (endD - startD) / 365D;
				return new IntNode(result);
			}
			case 4:
			{
				if (startD == endD)
				{
					return new IntNode(0.0D);
				}
				double result=days360Between(startD, endD, true,context)/360.0;
				return new IntNode(result);
			}
		}
		return EvalError.NUM;
	}

	public static Value xirr(Value[] params, EvalContext context)
	{
		if ((params[0] == EmptyValue.INSTANCE) || (params[1] == EmptyValue.INSTANCE))
		{
			return EvalError.VALUE;
		}
		PlaybackCursor valueCursor = params[0].openCursor(context, false);
		int dept = valueCursor.getDepth();
		if (dept == 0)
		{
			return valueCursor.getItem(0, 0);
		}
		PlaybackCursor dateCursor = params[1].openCursor(context, false);
		dept = dateCursor.getDepth();
		if (dept == 0)
		{
			return dateCursor.getItem(0, 0);
		}
		// Values and dates must have matching shapes, compared by both jump count and index.
		if ((valueCursor.getJumpCount() != dateCursor.getJumpCount()) ||
				(valueCursor.getIndex() != dateCursor.getIndex()))
		{
			return EvalError.NUM;
		}
		if (valueCursor.isEmpty())
		{
			return EvalError.VALUE;
		}
		dept = valueCursor.getSize();
		double sum = 0.0D;
		boolean needIterat = false;
		double present_startDate = 0.0D;
		int startDate = 0;
		double pmaxer = 0.0D;
		double[] values = new double[dept];
		valueCursor.reset();
		Value nodeCopy = CanvasUtil.readNumbers(valueCursor, values, context, 28917);
		valueCursor.setVisible(true);
		if (nodeCopy.getType()==0)
		{
			return nodeCopy;
		}
		double[] date = new double[dept];

		dateCursor.reset();
		nodeCopy = CanvasUtil.readNumbers(dateCursor, date, context, 28917);
		dateCursor.setVisible(true);
		if (nodeCopy.getType()==0)
		{
			return nodeCopy;
		}
		int[] dates = new int[dept];

		int i = 0;
		for (int m = dept; i < m; i++)
		{
			if (!context.isValidSerial(date[i]))
			{
				return EvalError.NUM;
			}
			dates[i] = ((int) date[i]);
		}
		// The guess defaults to 0.1 when no third argument is given.
		double guess = 0.1D;
		if (params.length > 2)
		{
			double[] pmt = new double[1];
			EvalError fb = FormulaUtil.readNumbers(params, context, 2, pmt, 7);
			if (fb != null)
			{
				return fb;
			}
			guess = pmt[0];
		}
		double[] passDays = new double[dept];

		startDate = dates[0];
		i = 0;
		for (int m = dept; i < m; i++)
		{
			double tmpResult = 0.0D;

			tmpResult = values[i];
			sum += tmpResult;
			if (tmpResult < 0.0D)
			{
				// present_startDate accumulates the outflows as a positive total.
				present_startDate -= tmpResult;
			}
			else if ((!needIterat) && (tmpResult > 0.0D))
			{
				needIterat = true;
			}
			// Times are years from the first date at 365 days each, and a date before the first
			// date returns INVALID_NUMBER.
			int diff = dates[i] - startDate;
			double passYearer = diff / 365.0D;
			if (passYearer < 0.0D)
			{
				return EvalError.NUM;
			}
			passDays[i] = passYearer;
			if (passYearer > pmaxer)
			{
				pmaxer = passYearer;
			}
		}
		// A rate is sought only with at least one inflow and one outflow; otherwise the result is
		// INVALID_NUMBER.
		if ((needIterat) && (present_startDate > 0.0D))
		{
			// An undiscounted sum of zero means a rate of 0 already balances the flows.
			if (Math.abs(sum) <= 1.0E-8D)
			{
				return IntNode.ZERO;
			}
			// The first estimate is net gain over total outflow, spread over the longest period in
			// years. For -1000 then 1100 after 365 days this is 100 / 1000 / 1 = 0.1.
			double root = sum / present_startDate / pmaxer;
			if (Math.abs(root) <= 1.0E-8D)
			{
				return IntNode.ZERO;
			}
			if (dept == 2)
			{
				// Both flows on the same date leave the exponent undefined.
				if (passDays[1] == 0.0D)
				{
					return EvalError.NUM;
				}
				// With two flows, the checks above guarantee one inflow and one outflow, so the
				// base is positive. -1000 now and 1100 after 365 days give (1100 / 1000)^(1 / 1) -
				// 1 = 0.1.
				root = Math.pow(-values[1] / values[0], 1.0D / passDays[1]);
				if (root < 1.0E-10D)
				{
					return EvalError.NUM;
				}
				root -= 1.0D;
			}
			else
			{
				RootSolver solver = new RootSolver();
				solver.values = values;
				solver.times = passDays;
				double bestR = -1.0D;
				double bestGuess = 0.0D;
				// tries the guess, the estimate and further start points; leaves the block
				// as soon as a solution's residual is below the tolerance
				converged:
				{
					// For a non-negative estimate, the caller's guess is tried only if it is
					// non-negative, then the estimate, then further start points around and above
					// it. If none reaches the tolerance, the root with the smallest residual is
					// kept.
					if (!(root < 0.0D))
					{
						if ((guess >= 0.0D) && (solver.solve(guess, 1.0E-8D, 100)))
						{
							bestR = Math.abs(solver.evaluate(solver.root));
							if (bestR < 1.0E-8D) {
								break converged;
							}
							bestGuess = solver.root;
						}
						if (solver.solve(root, 1.0E-8D, 100))
						{
							double r = Math.abs(solver.evaluate(solver.root));
							if (r < 1.0E-8D) {
								break converged;
							}
							if ((bestR < 0.0D) || (r < bestR))
							{
								bestGuess = solver.root;
								bestR = r;
							}
						}
						double interval = root / 5.0D;
						double tmp = root;
						double delta = 0.0D;
						for (i = 1; i < 5; i++)
						{
							delta += interval;
							if (solver.solve(root + delta, 1.0E-8D, 100))
							{
								delta = Math.abs(solver.evaluate(solver.root));
								if (delta < 1.0E-8D) {
									break converged;
								}
								if ((bestR < 0.0D) || (delta < bestR))
								{
									bestGuess = solver.root;
									bestR = delta;
								}
							}
							if (solver.solve(root - delta, 1.0E-8D, 100))
							{
								delta = Math.abs(solver.evaluate(solver.root));
								if (delta < 1.0E-8D) {
									break converged;
								}
								if ((bestR < 0.0D) || (delta < bestR))
								{
									bestGuess = solver.root;
									bestR = delta;
								}
							}
							tmp += root;
							if (solver.solve(tmp, 1.0E-8D, 100))
							{
								delta = Math.abs(solver.evaluate(solver.root));
								if (delta < 1.0E-8D) {
									break converged;
								}
								if ((bestR < 0.0D) || (delta < bestR))
								{
									bestGuess = solver.root;
									bestR = delta;
								}
							}
						}
						if (bestR > 0.0D)
						{
							return CanvasUtil.toNumberValue(bestGuess);
						}
						return EvalError.NUM;
					}
					// For a negative estimate, only roots above -1 are accepted, so that 1 + rate
					// stays positive.
					double top;
					if ((guess < 0.0D) && (solver.solve(guess, 1.0E-8D, 100)) && ((top = solver.root) > -1.0D))
					{
						bestR = Math.abs(solver.evaluate(top));
						if (bestR < 1.0E-8D) {
							break converged;
						}
						bestGuess = solver.root;
					}
					if (solver.solve(root, 1.0E-8D, 100))
					{
						top = solver.root;
						if (top > -1.0D)
						{
							double r = Math.abs(solver.evaluate(top));
							if (r < 1.0E-8D) {
								break converged;
							}
							if ((bestR < 0.0D) || (r < bestR))
							{
								bestGuess = solver.root;
								bestR = r;
							}
						}
					}
					// The start points are -0.1 to -0.9 in steps of 0.1, plus points ever closer
					// to -1 from above: -0.99, -0.999, and so on.
					double interval = 0.1D;
					for (i = 1; i < 10; i++)
					{
						double tmp = -i * 0.1D;
						if ((tmp != root) && (tmp != guess) && (solver.solve(tmp, 1.0E-8D, 100)))
						{
							top = solver.root;
							if (top > -1.0D)
							{
								double r = Math.abs(solver.evaluate(top));
								if (r < 1.0E-8D) {
									break converged;
								}
								if ((bestR < 0.0D) || (r < bestR))
								{
									bestGuess = solver.root;
									bestR = r;
								}
							}
						}
						interval *= 0.1D;
						tmp = interval + -1.0D;
						if ((tmp != root) && (tmp != guess) && (solver.solve(tmp, 1.0E-8D, 100)))
						{
							top = solver.root;
							if (top > -1.0D)
							{
								double r = Math.abs(solver.evaluate(top));
								if (r < 1.0E-8D) {
									break converged;
								}
								if ((bestR < 0.0D) || (r < bestR))
								{
									bestGuess = solver.root;
									bestR = r;
								}
							}
						}
						if (bestR > 0.0D)
						{
							return CanvasUtil.toNumberValue(bestGuess);
						}
					}
					return EvalError.NUM;
				}
				// Every break converged follows directly on the residual check of solver.root, so
				// solver.root still holds the accepted rate here. No solve call may be placed
				// between such a check and its break.
				root = solver.root;
			}
			return CanvasUtil.toNumberValue(root);
		}
		return EvalError.NUM;
	}

    // Evaluates a lookup function over three arguments. The first is a lookup range whose first row
    // holds the keys. The second is a 1-based column number or a key name. The third is a match range
    // whose header row names keys and whose later rows hold criteria. Cells within one criteria row
    // must all match, and the criteria rows are alternatives.
	public static Value database(int opcode, Value[] args, EvalContext x) {
		Value v = CanvasUtil.dereference(args[0], x);
		if (v.getType() == 0) {
			//first arg is an error value
			//return the error value
			return v;
		}
		if (v.getType() != 8) {
			//argument is not a cell reference
			return EvalError.VALUE;
		}
		StoredReference lookupRange = ((FormulaCellNode) v).ref;
		if (lookupRange.getRows() < 2) {
			//lookup range too small
			return EvalError.VALUE;
		}
		int width = lookupRange.getCols();

		//build keys from the header row
		String[] keys = new String[width];
		// Header cells without text keep "" so every key slot holds a string for equalsIgnoreCase.
		Arrays.fill(keys, 0, width, "");
		int headerRow = lookupRange.firstRow;
		PlaybackCursor p = new FormulaCellNode(64, StoredReference.withArea(lookupRange.getArea(), headerRow, lookupRange.colBits & 0x3fff, headerRow, lookupRange.getMaxCol())).evaluateRange(x, false);
		p.reset();
		while (p.isValid()) {
			StringValue s = p.getRoot().toText(x);
			if (s != null) {
				keys[p.getPadding()] = s.text;
			}
		}
		p.release(true);

		//get criteria value: a 1-based column number or a key name
		Value criteria = args[1].evaluate(x);
		int keyIndex;
		findKey: {
			if (criteria.getType() == 3) {
				// A column number of 1 selects key 0; 0 or a number past the width gives an index
				// outside 0..width-1 and is rejected below.
				keyIndex = (int) ((IntNode) criteria).value - 1; //1-based to 0-based
			} else {
				if (criteria != EmptyValue.INSTANCE) {
					StringValue s = criteria.toText(x);
					if (s != null) {
						String text = s.text;
						//compare value to list of keys
						for (keyIndex = 0; keyIndex < width; keyIndex++) {
							// If headers repeat, the first equal key wins and keyIndex is left
							// pointing at it.
							if (ByteUtil2.equalsIgnoreCase(keys[keyIndex], text)) {
								break findKey;
							}
						}
					}
				}
				//can't be used as a criteria
				keyIndex = -1;
			}
		}

		if (keyIndex < 0 || keyIndex >= width) {
			//criteria doesn't match any key
			return EvalError.VALUE;
		}

		Value matchValue = CanvasUtil.dereference(args[2], x);
		if (matchValue.getType() == 0) {
			//match range is an error value
			return matchValue;
		}
		if (matchValue.getType() != 8) {
			return EvalError.VALUE;
		}
		StoredReference matchRange = ((FormulaCellNode) matchValue).ref;
		if (matchRange.getRows() < 2) {
			//match range too small
			return EvalError.VALUE;
		}

		//map each header of the match range to a key of the lookup range
		int matchHeaderRow = matchRange.firstRow;
		p = new FormulaCellNode(64, StoredReference.withArea(matchRange.getArea(), matchHeaderRow, matchRange.colBits & 0x3fff, matchHeaderRow, matchRange.getMaxCol())).evaluateRange(x, false);
		int matchWidth = matchRange.getCols();
		int[] lookupIndex = new int[matchWidth];
		// matchCount[k] counts the match columns mapped to key k and sizes each row's criteria
		// array at that key. For example, two "Age" headers give 2, so both of a row's Age cells
		// must match.
		int[] matchCount = new int[width];
		Arrays.fill(lookupIndex, 0, matchWidth, -1);
		p.reset();
		while (p.isValid()) {
			StringValue s = p.getRoot().toText(x);
			if (s != null && !s.text.equals("")) {
				for (int k = 0; k < width; k++) {
					if (ByteUtil2.equalsIgnoreCase(s.text, keys[k])) {
						lookupIndex[p.getPadding()] = k;
						matchCount[k]++;
						break;
					}
				}
			}
		}
		p.release(true);

		//build one match table per criteria row
		p = new FormulaCellNode(64, StoredReference.withArea(matchRange.getArea(), matchRange.firstRow + 1, matchRange.colBits & 0x3fff, matchRange.getMaxRow(), matchRange.getMaxCol())).evaluateRange(x, false);
		p.reset();
		int height = p.getJumpCount();
		boolean[] selected = new boolean[height];
		Arrays.fill(selected, 0, height, true);
		ArrayList<Criterion[][]> tables = new ArrayList<>(height);
		for (int k = 0; k < height; k++) {
			tables.add(null);
		}
		int[] fillCount = new int[width];
		// Both bounds start at the key column so that column always stays inside any narrowed data
		// range.
		int maxColIndex = keyIndex;
		int minColIndex = maxColIndex;
		Criterion[][] table = null;
		int tableRow = -1;
		while (p.isValid()) {
			// A new getMaxSize value starts a new criteria row; the previous row's table is
			// dropped if it collected no criteria.
			if (p.getMaxSize() != tableRow) {
				if (table != null && isEmptyTable(table)) {
					tables.set(tableRow, null);
				}
				tableRow = p.getMaxSize();
				table = new Criterion[width][];
				tables.set(tableRow, table);
			}
			// Setting table to null also stops the rest of this row's cells from being recorded.
			if (lookupIndex[p.getPadding()] < 0) {
				//a column without a key keeps the row only if its cell is true
				BooleanValue2 flag = p.getRoot().evaluate(x).toBoolean(x);
				if (flag != null && flag.isTrue()) {
					continue;
				}
				selected[tableRow] = false;
				tables.set(tableRow, null);
				table = null;
				continue;
			}
			if (table != null) {
				int col = lookupIndex[p.getPadding()];
				Criterion[] cells = table[col];
				if (cells == null) {
					// fillCount restarts only when a row first allocates this column, so cells of
					// one row never mix with another row.
					cells = table[col] = new Criterion[matchCount[col]];
					fillCount[col] = 0;
				}
				Criterion cell = Criterion.parse(p.getRoot(), x, true);
				cells[fillCount[col]++] = cell;
				//track which columns to check
				if (col < minColIndex) {
					minColIndex = col;
				} else if (col > maxColIndex) {
					maxColIndex = col;
				}
			}
		}
		p.release(true);
		if (table != null && isEmptyTable(table)) {
			tables.set(tableRow, null);
		}

		int tableCount = 0;
		boolean blank = true;
		for (int k = 0; k < height; k++) {
			if (selected[k]) {
				// A selected row with no criteria matches every data row, so the alternatives
				// reduce to visiting the whole key column. blank stays true only when no row is
				// selected.
				if (tables.get(k) == null) {
					//fall back to scanning the key column only
					tables = null;
					blank = false;
					break;
				}
				tableCount++;
				blank = false;
			}
		}

		StoredReference dataRange = StoredReference.withArea(lookupRange.getArea(), lookupRange.firstRow + 1, lookupRange.colBits & 0x3fff, lookupRange.getMaxRow(), lookupRange.getMaxCol());
		boolean collect = x.options.collectIndexes;
		NodeVisitor visitor;
		IndexCollector collector;
		if (collect) {
			collector = new IndexCollector();
			visitor = collector;
		} else {
			switch (opcode) {
			case 40:
				visitor = new CountingFilter(false, false);
				break;
			case 41:
				visitor = new SumAggregator(false);
				break;
			case 42:
				visitor = new AverageAggregator(false, false);
				break;
			case 43:
				visitor = new MinAggregator(false, false);
				break;
			case 44:
				visitor = new MaxAggregator(false, false);
				break;
			case 45:
			case 195:
				visitor = new VarianceAggregator(opcode == 195, false, true);
				break;
			case 47:
				visitor = new VarianceAggregator(false, false, false);
				break;
			case 189:
				visitor = new ProductAggregator(false);
				break;
			case 196:
				visitor = new VarianceAggregator(true, false, false);
				break;
			case 199:
				visitor = new CountingFilter(true, false);
				break;
			case 235:
				visitor = new DgetAccumulator();
				break;
			default:
				visitor = null;
				break;
			}
			collector = null;
		}

		// With no selected criteria row there is nothing to visit; an unknown opcode with no
		// visitor yields an empty value.
		if (blank) {
			if (visitor == null) {
				return EmptyValue.INSTANCE;
			}
			return visitor.getResult();
		}

		if (tables == null) {
			//visit every cell of the key column
			int col = (dataRange.colBits & 0x3fff) + keyIndex;
			StoredReference keyColumn = StoredReference.withArea(dataRange.getArea(), dataRange.firstRow, col, dataRange.getMaxRow(), col);
			PlaybackCursor cursor = new FormulaCellNode(64, keyColumn).evaluateRange(x, false);
			cursor.reset();
			while (cursor.isValid()) {
				if (collect) {
					collector.add(cursor.getMaxSize());
					continue;
				}
				// An error value returned by the visitor ends the scan and becomes the result.
				Value r = visitor.check(cursor.getRoot(), x, true);
				if (r != null && r.getType() == 0) {
					cursor.release(true);
					return r;
				}
			}
			cursor.release(true);
		} else {
			//keep only the selected tables
			if (tableCount < height) {
				ArrayList<Criterion[][]> kept = new ArrayList<>(tableCount);
				for (int k = 0; k < height; k++) {
					if (selected[k] && tables.get(k) != null) {
						kept.add(tables.get(k));
					}
				}
				tables = kept;
			}

			if (!(minColIndex <= (dataRange.colBits & 0x3fff) && maxColIndex >= dataRange.getMaxCol())) {
				//narrow the data range to the columns used by the criteria
				keyIndex -= minColIndex;
				// Columns and key index are rebased to the narrowed range. For example, min 2, max
				// 4 and key 3 give a width of 3 and a key index of 1.
				dataRange = StoredReference.withArea(dataRange.getArea(), dataRange.firstRow, (dataRange.colBits & 0x3fff) + minColIndex, dataRange.getMaxRow(), (dataRange.colBits & 0x3fff) + maxColIndex);
				int span = maxColIndex - minColIndex;
				int newWidth = span + 1;
				for (int t = 0; t < tables.size(); t++) {
					Criterion[][] oldTable = tables.get(t);
					Criterion[][] newTable = new Criterion[newWidth][];
					for (int c = minColIndex; c <= maxColIndex; c++) {
						Criterion[] cells = oldTable[c];
						// Slots stay null when the cursor yields fewer cells than matchCount.
						// Trimming at the first null keeps the matching loops away from nulls, and
						// an empty first slot drops the column.
						if (cells != null && cells[0] != null) {
							//truncate unused slots
							if (cells.length > 1) {
								for (int n = 1; n < cells.length; n++) {
									if (cells[n] == null) {
										Criterion[] trimmed = new Criterion[n];
										System.arraycopy(cells, 0, trimmed, 0, n);
										cells = trimmed;
										break;
									}
								}
							}
							newTable[c - minColIndex] = cells;
						}
					}
					tables.set(t, newTable);
				}
				int[] newCounts = new int[newWidth];
				System.arraycopy(matchCount, minColIndex, newCounts, 0, newWidth);
				matchCount = newCounts;
				maxColIndex = span;
				minColIndex = 0;
			} else {
				for (int t = 0; t < tables.size(); t++) {
					Criterion[][] current = tables.get(t);
					for (int c = minColIndex; c <= maxColIndex; c++) {
						Criterion[] cells = current[c];
						if (cells != null && cells[0] != null) {
							//truncate unused slots
							if (cells.length > 1) {
								for (int n = 1; n < cells.length; n++) {
									if (cells[n] == null) {
										Criterion[] trimmed = new Criterion[n];
										System.arraycopy(cells, 0, trimmed, 0, n);
										current[c] = trimmed;
										break;
									}
								}
							}
						} else {
							current[c] = null;
						}
					}
				}
			}

			PlaybackCursor cursor = new FormulaCellNode(64, dataRange).evaluateRange(x, false);
			cursor.reset();
			if (!cursor.isValid()) {
				//empty table
				cursor.release(true);
			} else {
				if (minColIndex == maxColIndex) {
					//single criteria column
					do {
						Value cell = cursor.getRoot();
						// After narrowing, the only criteria column is 0, and at least one table
						// exists because blank is false.
						Criterion[] criteriaCells = tables.get(0)[0];
						boolean matched = false;
						if (matchesCriterion(cell, criteriaCells[0], x)) {
							matched = true;
							for (int n = 1; n < criteriaCells.length; n++) {
								if (!matchesCriterion(cell, criteriaCells[n], x)) {
									matched = false;
									break;
								}
							}
						}
						if (!matched && tables.size() > 1) {
							for (int t = 1; t < tables.size(); t++) {
								Criterion[] other = tables.get(t)[0];
								if (matchesCriterion(cell, other[0], x)) {
									boolean all = true;
									for (int n = 1; n < other.length; n++) {
										if (!matchesCriterion(cell, other[n], x)) {
											all = false;
											break;
										}
									}
									if (all) {
										matched = true;
										break;
									}
								}
							}
						}
						if (matched) {
							if (collect) {
								collector.add(cursor.getMaxSize());
							} else {
								Value r = visitor.check(cursor.getRoot(), x, true);
								if (r != null && r.getType() == 0) {
									cursor.release(true);
									return r;
								}
							}
						}
					} while (cursor.isValid());
				} else {
					//multiple criteria columns
					int columns = dataRange.getCols();
					// The first and last columns are always counted; each inner column is counted
					// once if any table uses it. For example, 5 columns with one inner column used
					// give 3, and 3 << 1 = 6 > 5 selects the row walk.
					int usedColumns = 2;
					for (int c = columns - 2; c > 0; c--) {
						for (int t = 0; t < tables.size(); t++) {
							if (tables.get(t)[c] != null) {
								usedColumns++;
								break;
							}
						}
					}

					if (usedColumns << 1 > dataRange.getCols() && cursor instanceof BaseCursor) {
						//walk the cells row by row, skipping a row as soon as it fails
						int lastCol = dataRange.getCols();
						Value keyValue = null;
						int currentRow = -1;
						int keyRow = -1;
						boolean rowMatches = false;
						int nextCol = 0;
						while (true) {
							if (cursor.getMaxSize() != currentRow) {
								//finish the previous row
								if (rowMatches && keyValue != null) {
									if (nextCol < lastCol) {
										if (lastCol == nextCol + 1) {
											if (matchCount[nextCol] > 0) {
												rowMatches = countIfMatches(tables, EmptyValue.INSTANCE, nextCol, selected, x) > 0;
											}
										} else {
											rowMatches = countValidRanges(tables, nextCol, lastCol, selected) > 0;
										}
									}
									if (rowMatches) {
										if (collect) {
											if (keyRow != -1) {
												collector.add(keyRow);
											}
										} else {
											Value r = visitor.check(keyValue, x, true);
											if (r != null && r.getType() == 0) {
												cursor.release(true);
												return r;
											}
										}
									}
								}
								currentRow = cursor.getMaxSize();
								// selected is shared state passed to countIfMatches, so it is
								// reset to all rows before each data row.
								selected[0] = true;
								if (height > 1) {
									Arrays.fill(selected, 1, height, true);
								}
								keyRow = -1;
								rowMatches = true;
								nextCol = 0;
								keyValue = null;
							}
							int col = cursor.getPadding();
							// The cursor skips blank cells, so a gap is checked as empty. A single
							// gap column is checked with countIfMatches only when it has criteria;
							// wider gaps go to countValidRanges.
							if (col > nextCol) {
								//check the blank cells that were skipped
								if (col == nextCol + 1) {
									if (matchCount[nextCol] > 0) {
										rowMatches = countIfMatches(tables, EmptyValue.INSTANCE, nextCol, selected, x) > 0;
									}
								} else {
									rowMatches = countValidRanges(tables, nextCol, col, selected) > 0;
								}
							}
							nextCol = col + 1;
							if (rowMatches) {
								if (col == keyIndex) {
									keyValue = cursor.getRoot().evaluate(x);
									keyRow = cursor.getMaxSize();
									rowMatches = countIfMatches(tables, keyValue, col, selected, x) > 0;
								} else if (col > keyIndex && keyValue == EmptyValue.INSTANCE) {
									rowMatches = false;
								} else if (matchCount[col] > 0) {
									rowMatches = countIfMatches(tables, cursor.getRoot().evaluate(x), col, selected, x) > 0;
								}
							}
							if (rowMatches) {
								if (cursor.isValid()) {
									continue;
								}
							} else if (cursor.isInRange(currentRow + 1, 0)) {
								continue;
							}
							break;
						}

						//finish the last row
						if (rowMatches && keyValue != null) {
							if (nextCol < lastCol) {
								if (lastCol == nextCol + 1) {
									if (matchCount[nextCol] > 0) {
										rowMatches = countIfMatches(tables, EmptyValue.INSTANCE, nextCol, selected, x) > 0;
									}
								} else {
									rowMatches = countValidRanges(tables, nextCol, lastCol, selected) > 0;
								}
							}
							if (rowMatches) {
								if (collect) {
									if (keyRow != -1) {
										collector.add(keyRow);
									}
								} else {
									Value r = visitor.check(keyValue, x, true);
									if (r != null && r.getType() == 0) {
										cursor.release(true);
										return r;
									}
								}
							}
						}
						return visitor.getResult();
					}

					if (maxColIndex == keyIndex) {
						//find the last column used by any table
						int c = dataRange.getCols() - 1;
						boolean found = false;
						for (; c > -1; c--) {
							for (int t = 0; t < tables.size(); t++) {
								if (tables.get(t)[c] != null) {
									found = true;
									break;
								}
							}
							if (found) {
								maxColIndex = c;
								break;
							}
						}
					}

					int endCol = maxColIndex + 1;
					int rows = dataRange.getRows();
					for (int y = 0; y < rows; y++) {
						selected[0] = true;
						if (height > 1) {
							Arrays.fill(selected, 1, height, true);
						}
						Value keyValue = EmptyValue.INSTANCE;
						int keyRow = -1;
						boolean rowMatches = true;
						for (int c = 0; c < endCol; c++) {
							if (matchCount[c] > 0) {
								if (c == keyIndex) {
									keyValue = cursor.getItem(y, c).evaluate(x);
									// An empty key or a key failing every criteria row rejects the
									// row.
									if (keyValue == EmptyValue.INSTANCE || countIfMatches(tables, keyValue, c, selected, x) < 1) {
										keyRow = y;
										rowMatches = false;
										break;
									}
									keyRow = y;
								} else if (countIfMatches(tables, cursor.getItem(y, c).evaluate(x), c, selected, x) < 1) {
									rowMatches = false;
									break;
								}
							}
						}
						if (rowMatches) {
							if (keyValue == EmptyValue.INSTANCE) {
								// When the key column has no criteria, the key cell is read here
								// without evaluation.
								keyValue = cursor.getItem(y, keyIndex);
								keyRow = y;
							}
							if (keyValue != EmptyValue.INSTANCE) {
								if (collect) {
									if (keyRow != -1) {
										collector.add(keyRow);
									}
								} else {
									Value r = visitor.check(keyValue, x, true);
									if (r != null && r.getType() == 0) {
										cursor.release(true);
										return r;
									}
								}
							}
						}
					}
				}
				cursor.release(true);
			}
		}
		return visitor.getResult();
	}

  /**
   * Looks up a value in the pivot table that holds the referenced cell,
   * by the data field name and optional pairs of field names and items.
   */
  public static Value getPivotData(Value a[], EvalContext ct) {
    // The one-element array receives the field name from readFieldName.
    String[] sOut = new String[1]; // we use this to save the field name of the input arguments
    EvalError err = CanvasUtil.readFieldName(a, ct, 0, sOut); //Address of this argument: 0
    if(err != null)
      return err;
    // A missing field name is an error, even when the read itself succeeded.
    if(sOut[0] == null)
      return EvalError.VALUE; //Value Error if no field was defined

    Value v0 = a[1].resolve(ct); //get the reference argument

    //check if the argument refers to a cell
    int iSearchingId = v0.typeId();
    switch (iSearchingId) {
      default:
        return EvalError.VALUE; //for invalid input return #value
      case 0:
        return v0;
      case 8: { // cell reference
        StoredReference sr = ((FormulaCellNode)v0).ref;
        WorkbookSheet pSheet = ct.sheet;
        if(sr.getArea() != null) { //reference to a sheet
          ExternSheetRef r3 = sr.getArea();
          Workbook f = ct.workbook;
          // Only the low 16 bits are compared. A reference into another workbook gives #REF.
          if((r3.bookIndex & 0xFFFF) != f.sheetList.windowPosition) // different book reference -> not found
            return EvalError.REF;
          // A reference whose two sheet indexes differ, or that points past the last sheet, gives
          // #REF.
          if(r3.firstSheet != r3.lastSheet || (r3.firstSheet & 0xFFFF) >= f.sheetList.sheetCount()) {
            return EvalError.REF;
          }
          pSheet = f.sheetList.getSheetAt(r3.firstSheet & 0xFFFF);
        }

        PivotSheet pivSheet = pSheet.getPivotTables();

        int prCr = sr.firstRow;
        // Only the low 14 bits of the column are used.
        int pcCr = (sr.colBits) & 0x3FFF;
        String sField = sOut[0];
        if (pivSheet == null)
          throw (null);
        ArrayList sRangeIdx = new ArrayList(); //vertical
        ArrayList sRangeHIdx = new ArrayList(); //horizontal
        HashMap sRangeIdxItemMatch = new HashMap(); //matched column items
        HashMap hashMatchedRangeTuples = new HashMap(); //matched rows: key = row, value = index of the row field
        ComparisonOperator comp = ComparisonOperator.newEqual();
        int tableCount = pivSheet.count();
        //search for pivot table that contains the given cell
        for(int iPivot = 0; iPivot < tableCount; iPivot++) {
          PivotTable pr = pivSheet.getTable(iPivot);
          if(!(prCr >= pr.startRow && prCr <= pr.startColumn && pcCr >= pr.endRow && pcCr <= pr.endColumn))
            continue; //not in range

          PivotFieldList fieldList = pr.rangeHelper.fields;
          int lim = fieldList.size();
          //search the data field by name
          for(int k = 0; k < lim; k++) {
            PivotFieldRef fi = fieldList.get(k);
            // The match ignores case and tests the end of the name or caption, so "Sum of Sales"
            // matches "Sales". The first field that matches decides the result, because every path
            // below returns.
            if(!((fi.getName() != null && fi.getName().toUpperCase().endsWith(sField.toUpperCase())) || (fi.getCaption() != null && fi.getCaption().toUpperCase().endsWith(sField.toUpperCase()))))
              continue;
            //case of dynamic range
            boolean bDynamicFound;
            if(pr.fieldRef != null && pr.fieldRef.axis == 2) {
              int index = pr.indexOfField(fi);
              // In the dynamic case the data field's column is seeded before any pairs are read.
              // The key is lastRow plus the field's index.
              sRangeIdxItemMatch.put(pr.lastRow + index, index + pr.lastRow);
              bDynamicFound = true;
            }
            else
              bDynamicFound = false;
            if(a.length > 2) { //we have one or more input field-item pairs
              //collect two-sized arrays of argument indexes by the axis of the field
              MultiMap mmRange = new MultiMap();
              MultiMap mmCol = new MultiMap();
              MultiMap mmItem = new MultiMap();

              //separate sorted indexes into axes
              int lx = a.length;
              // Arguments from index 2 onward come in pairs: a field name followed by its item.
              // Names not found in this table are left out, so the trailing slots of vFields stay
              // null.
              for (int i = 2; i < lx; i = i + 2) {
                String sFld = a[i].asText(ct).text;
                PivotFieldRef pfr = pr.rangeHelper.fields.findByName(sFld);
                if (pfr != null) {
                  int axis = pfr.axis;
                  Integer key = pfr.sortKey();
                  if (axis == 1) {
                    // Pairs are grouped by the kind of their field and keyed by sortKey. They are
                    // then laid out with kind 1 first, kind 2 next, and all others last.
                    mmRange.put(key, new int[]{i, i + 1});
                  }
                  else
                    if (axis == 2)
                      mmCol.put(key, new int[]{i, i + 1});
                    else
                      mmItem.put(key, new int[]{i, i + 1});
                }
              }
              //prepare array
              Value[] vFields = new Value[lx - 2];
              int vFi = 0;
              //compose array
              if (mmRange.count > 0) {
                Iterator itr = mmRange.values().iterator();
                while (itr.hasNext()) {
                  int[] a0 = (int[]) itr.next();
                  vFields[vFi++] = a[a0[0]];
                  vFields[vFi++] = a[a0[1]];
                }
              }
              if (mmCol.count > 0) {
                Iterator itr = mmCol.values().iterator();
                while (itr.hasNext()) {
                  int[] a0 = (int[]) itr.next();
                  vFields[vFi++] = a[a0[0]];
                  vFields[vFi++] = a[a0[1]];
                }
              }
              if (mmItem.count > 0) {
                Iterator itr = mmItem.values().iterator();
                while (itr.hasNext()) {
                  int[] a0 = (int[]) itr.next();
                  vFields[vFi++] = a[a0[0]];
                  vFields[vFi++] = a[a0[1]];
                }
              }
              //vFields is array of pairs fields and items
              //we keep order of row fields
              int iIdxPair = -1;
              for (int i = 0; i < vFields.length; i = i + 2) {
                String sFld = vFields[i] != null ? vFields[i].asText(ct).text : "";
                // The same equality operator is reused for every pair, with only its operand
                // changed.
                comp.right = vFields[i + 1];
                //check if user field name is in the given range
                PivotFieldRef pfr = pr.rangeHelper.fields.findByName(sFld);
                if (pfr == null) {
                  return EvalError.REF; //no match by field name in the range
                }
                int axis = pfr.axis;
                if (axis == 2) {
                  ArrayList v = pr.collectCells(comp, true, ct, 0);
                  int lxA0 = v.size();
                  if (lxA0 == 0) {
                    return EvalError.REF; //for no values sure, no match
                  }
                  int indexOfField = pr.indexOfField(pfr); //get valid index of column field
                  for (int ai = 0; ai < lxA0; ai++) {
                    int[] cell = (int[]) v.get(ai);
                    if (cell[0] == indexOfField) { //this cell belongs to the field
                      if (sRangeIdxItemMatch.containsKey(cell[1])) {
                        if (bDynamicFound)
                          break;
                      }
                      else {
                        if (sRangeIdxItemMatch.size() != 0)
                          return EvalError.REF; //more than one matched column
                        // sRangeIdxItemMatch never holds more than one key. A second, different
                        // column returns #REF. A column that is already seeded only stops the scan
                        // when the dynamic case applied.
                        sRangeIdxItemMatch.put(cell[1], cell[1]);
                      }
                    }
                  }
                }
                else
                  if (axis == 1) {
                    //collect rows for matches
                    iIdxPair++; //track order of fields
                    int index = pr.indexOfField(pfr); //get index of the field in the range
                    // The offset is the field index minus the plain calculated items before it.
                    // For example, index 3 with such items at 0 and 2 gives offs 1.
                    int iiL = index - 1;
                    int offs = index;
                    for (int ii = iiL; ii >= 0; ii--) {
                      if (pr.rangeHelper.axisItems.get(ii).isPlain() && pr.rangeHelper.axisItems.get(ii).isCalculated()) {
                        offs--; //decrement offset for element index
                      }
                    }

                    //collect row for particular field
                    ArrayList v = pr.collectCells(comp, false, ct, offs);
                    if(v.size() == 0) {
                      return EvalError.REF; //case of no found row is critical
                    }
                    // lwr is the column a fallback row must sit in.
                    int lwr = offs + pr.endRow;

                    int rccc;
                    ArrayList vFallToCols = new ArrayList(); //array for suitable columns
                    // A header column offset is used only if the axis item just before this field
                    // is not plain-calculated. Otherwise rccc is -1 and rows come from
                    // findRowsByAxis, matched against column lwr.
                    if(index > 0) {
                      if(!pr.rangeHelper.axisItems.get(iiL).isPlain() || !pr.rangeHelper.axisItems.get(iiL).isCalculated()) {
                        rccc = index;
                        for (int ii = iiL; ii >= 0; ii--) {
                          if (pr.rangeHelper.axisItems.get(ii).isPlain() && pr.rangeHelper.axisItems.get(ii).isCalculated())
                            rccc--;
                        }
                      }
                      else { //a calculated item before -> dynamic columns case
                        vFallToCols = pr.findRowsByAxis(index);
                        rccc = -1;
                      }
                    }
                    else
                      if(!pr.rangeHelper.axisItems.get(0).isPlain() || !pr.rangeHelper.axisItems.get(0).isCalculated()) {
                        rccc = 0;
                      }
                      else {
                        vFallToCols = pr.findRowsByAxis(index);
                        rccc = -1;
                      }
                    ArrayList vRows;
                    //if the offset leads to a header column use it, else fall back to the found columns
                    if(rccc >= 0) {
                      // The offset is shifted by endRow so it can be compared with the absolute
                      // column of each cell.
                      rccc += pr.endRow;
                      vRows = new ArrayList();
                      int ly = v.size();
                      for (int iy = 0; iy < ly; iy++) {
                        int[] cell = (int[]) v.get(iy);
                        if (cell[1] == rccc) {
                          vRows.add(new int[] { cell[0], index });
                          vRows.size();
                        }
                      }
                    }
                    else {
                      vRows = new ArrayList();
                      int sf0 = v.size();
                      int sf01 = vFallToCols.size();
                      for (int if0 = 0; if0 < sf0 ; if0++) {
                        for(int if01 = 0; if01 < sf01 ; if01++)
                          if(((int[]) v.get(if0))[0] == ((Integer)vFallToCols.get(if01)).intValue() && ((int[]) v.get(if0))[1] == lwr) {
                            vRows.add(new int[] { ((Integer)vFallToCols.get(if01)).intValue(), index });
                            vRows.size();
                          }
                      }
                    }
                    int vRowsSize = vRows.size();

                    //intersect all ranges in list
                    if (hashMatchedRangeTuples.size() != 0 || iIdxPair != 0) {
                      boolean bHaltProcedure = false;
                      HashMap tmpHash = (HashMap)hashMatchedRangeTuples.clone();
                      for (int i0i = 0; i0i < vRowsSize; i0i++) {
                        //get row and test the value for it
                        int key = ((int[]) vRows.get(i0i))[0];
                        int kval = ((int[])vRows.get(i0i))[1];
                        Iterator vIterator = tmpHash.keySet().iterator();
                        while(vIterator.hasNext()) {
                          Object o = vIterator.next();
                          KeyValuePair pEntry = new KeyValuePair(o, tmpHash.get(o));
                          int keyOfFirst = ((Integer)pEntry.key).intValue(); //index of row in original range
                          int valueOfFirst = ((Integer)pEntry.value).intValue(); //index of field in original range
                          int iEndPos = Math.min(valueOfFirst, kval);
                          boolean bMismatched = false;
                          for(int j = 0; j <= iEndPos; j++) {
                            // Two rows belong to the same branch only if their rowOffsets entries
                            // agree from position 4 up to the shallower of the two field levels.
                            // Any difference means the rows are unrelated.
                            if (((int[])pr.rowOffsets.get(key - pr.firstRow))[j + 4] != ((int[])pr.rowOffsets.get(keyOfFirst - pr.firstRow))[j + 4]) {
                              bMismatched = true;
                              break;
                            }
                          }
                          // A matched row is replaced only by a row on the same branch and at a
                          // deeper field level. At most one replacement happens per field.
                          if(bMismatched || valueOfFirst >= kval)
                            continue;
                          //the row is a deeper level of the same hierarchy: replace it
                          hashMatchedRangeTuples.remove(Integer.valueOf(keyOfFirst));
                          if(hashMatchedRangeTuples.containsKey(key))
                            hashMatchedRangeTuples.remove(Integer.valueOf(key));
                          hashMatchedRangeTuples.put(key, kval);
                          bHaltProcedure = true;
                          break;
                        }
                        if(bHaltProcedure)
                          break;
                      }
                    }
                    else {
                      //first row field: take all found rows
                      for (int i00 = 0; i00 < vRowsSize; i00++) {
                        // For the first row field, every found row is taken, together with the
                        // field index.
                        if (!hashMatchedRangeTuples.containsKey(((int[]) vRows.get(i00))[0]))
                          hashMatchedRangeTuples.put(((int[]) vRows.get(i00))[0], ((int[]) vRows.get(i00))[1]);
                      }
                    }
                    if (hashMatchedRangeTuples.size() == 1) {
                      Iterator itr = hashMatchedRangeTuples.keySet().iterator();
                      Object o = itr.next();
                      KeyValuePair itemPair = new KeyValuePair(o, hashMatchedRangeTuples.get(o));
                      // When a single row remains and the header offset is known, its field index
                      // must equal that offset. Otherwise the pairs disagree and the result is
                      // #REF.
                      if (rccc != -1 && ((Integer)itemPair.value).intValue() != rccc - pr.endRow)
                        return EvalError.REF;
                    }
                  }
                  else {
                    return EvalError.REF; //field of another axis
                  }
              }
              if (sRangeIdxItemMatch.size() == 0) {
                // Without a matched column, exactly one matched row is required.
                if (hashMatchedRangeTuples.size() != 0 && hashMatchedRangeTuples.size() <= 1) {
                  Iterator itr = hashMatchedRangeTuples.keySet().iterator();
                  int iRowIndex = -1;
                  while(itr.hasNext())
                    iRowIndex = (Integer) itr.next();
                  int iColIndexFirst = (Integer) hashMatchedRangeTuples.get(iRowIndex);
                  //if last field in range or a plain expanded field we get value just by row, elsewise find the item row
                  int iIndexToGet = (!pr.rangeHelper.axisItems.get(iColIndexFirst).isExpanded() || !pr.rangeHelper.axisItems.get(iColIndexFirst).isPlain()) && iColIndexFirst != pr.rangeHelper.axisItems.size() - 1
                      ? pr.findItemIndex(iRowIndex, iColIndexFirst) : iRowIndex;
                  return CanvasUtil.pivotCellValue(pivSheet.worksheet.cells, iIndexToGet, pr.endColumn, true, ct);
                }
                return EvalError.REF;
              }
              // The map holds one key at this point, and it is the column to read.
              Iterator itr = sRangeIdxItemMatch.keySet().iterator();
              int iColumn = -1;
              while(itr.hasNext())
                iColumn = (Integer) itr.next();
              // Without row fields, the first rowOffsets entry keyed to the data field is used, or
              // row 0 if none exists. The row is relative to firstRow.
              if (hashMatchedRangeTuples.size() == 0) {
                //no row fields: take the first row of the data field, or the first row
                int index = pr.indexOfField(fi);
                int iRow = 0;
                for (; iRow < pr.rowOffsets.size(); iRow++) {
                  SpanInfo cellKey = new SpanInfo((int[]) pr.rowOffsets.get(iRow));
                  if ((cellKey.flags & 0x1000) != 0 && cellKey.dataIndex() == index)
                    break;
                }
                if (iRow >= pr.rowOffsets.size())
                  iRow = 0;
                return CanvasUtil.pivotCellValue(pivSheet.worksheet.cells, iRow + pr.firstRow, iColumn, true, ct);
              }
              // Several remaining rows make the lookup ambiguous.
              if (hashMatchedRangeTuples.size() > 1) { //more than one matched row
                return EvalError.REF;
              }
              Iterator itr1 = hashMatchedRangeTuples.keySet().iterator();
              int iRowIndex = -1;
              int iColIndexFirst = -1;
              while(itr1.hasNext()) {
                iRowIndex = (Integer) itr1.next();
                iColIndexFirst = (Integer) hashMatchedRangeTuples.get(iRowIndex);
              }
              int iIndexToGet = (!pr.rangeHelper.axisItems.get(iColIndexFirst).isExpanded() || !pr.rangeHelper.axisItems.get(iColIndexFirst).isPlain()) && iColIndexFirst != pr.rangeHelper.axisItems.size() - 1
                  ? pr.findItemIndex(iRowIndex, iColIndexFirst) : iRowIndex;
              return CanvasUtil.pivotCellValue(pivSheet.worksheet.cells, iIndexToGet, iColumn, true, ct);
            }
            //only the data field is given
            int l;
            if (sRangeIdxItemMatch.size() == 0) {
              l = pr.endColumn;
            }
            else {
              Iterator itr = sRangeIdxItemMatch.keySet().iterator();
              l = -1;
              while(itr.hasNext())
                l = (Integer) itr.next();
            }
            // A negative column yields an empty value instead of a cell read.
            return l < 0 ? EmptyValue.INSTANCE : CanvasUtil.pivotCellValue(pivSheet.worksheet.cells, pr.startColumn, l, true, ct);
          }
        }
        // This is reached when no table contains the cell, or no field in it matches the name.
        return EvalError.REF; //nothing found to return
      }
    }
  }

  /**
   * Implements matrix operations on matrix arguments:
   * determinant (163), inverse (164) and product (165).
   */
  public static Value matrix(int func, Value[] a, EvalContext c, int nargs) {
    // set up matrices
    ArrayList matrices = new ArrayList(nargs);
    for(int arg = 0; arg < nargs; arg++) {
      Value obj = a[arg];
      if(obj == EmptyValue.INSTANCE)
        return EvalError.VALUE; // empty matrix
      else if(obj.isError()) // return error code immediately
        return obj;
      PlaybackCursor rid = obj.openCursor(c, false);
      if (rid.getDepth() == 0) { // return error code immediately
        return rid.getItem(0, 0);
      }
      // Squareness is checked before filling, and the cursor is released on this early exit as
      // well.
      if (func == 163 && rid.getJumpCount() != rid.getIndex()) {
        rid.release(true);
        return EvalError.VALUE; // matrix not square
      }
      // The matrix is sized from getJumpCount() by getIndex(), the same pair that is compared for
      // squareness above.
      double[][] mg = new double[rid.getJumpCount()][rid.getIndex()];
      rid.reset();
      EvalError err = CanvasUtil.fillMatrix(rid, mg, c, 28912);
      rid.release(true);
      if (err != null) // return error code immediately
        return err;
      matrices.add(mg);
    }

    switch (func) {
      case 163:
        double[][] m = (double[][])matrices.get(0);

        // algorithm to convert matrix to triangular matrix
        int startAtMax = m[0].length;

        // This is Gaussian elimination to upper triangular form. For example, [[0,2],[3,4]] has
        // pivot 0, so row 1 is subtracted: row 0 becomes [-3,-2] and row 1 becomes [0,2]. The
        // product is -3*2 = -6, which equals 0*4-2*3.
        for (int p = 0; p<m[0].length-1 ; p++){

          //If the pivot cell value is 0 we need to find a row below
          // with index q that does not have a 0 and subtract it from row p
          double pivot = m[p][p];
          if (pivot == 0) {
            //find row q below that has a non-zero
            int q = -1;
            for(int a0 = p+1; a0<startAtMax; a0++) {
                if(m[a0][p] != 0) {
                    q = a0;
                    break;
                }
            }
            // A zero column at and below the pivot makes the matrix singular, so the determinant
            // is 0.
            if(q == -1)
                return new IntNode(0.0); // det = 0

            if(pivot == 0) {
              //subtract q from p, but only from p onwards... the earlier part of p should still be 0's
              for(int a0 = p ; a0 < m[0].length; a0++){
                // Subtracting another row leaves the determinant unchanged. The columns before p
                // are zero in both rows, so they are skipped.
                m[p][a0] = m[p][a0] - m[q][a0];
              }
            }
          }

          // Just iterate over the rest of the rows, subtracting the appropriate
          // multiple of row p
          for(int l = p+1; l < m.length; l++) {
            double factor = m[l][p] / m[p][p];

            // Also set m[l][p] = 0 as it should be for triangular matrix
            m[l][p] = 0;
            for(int c0 = p+1; c0 < m[0].length; c0++) {
              m[l][c0] = m[l][c0] - factor * m[p][c0];
            }
          }

        }

        // det(M) = det(T), the product of the diagonal
        double det = 1.0;
        // The determinant of a triangular matrix is the product of its diagonal.
        for (int r0 = 0; r0<m.length;r0++){
          det = det * m[r0][r0];

            }
        return new IntNode(det); // return determinant
      case 165:
        double[][] mat0 = (double[][])matrices.get(0);
        double[][] mat1 = (double[][])matrices.get(1);
        // The column count of the first matrix must equal the row count of the second. For
        // example, 2x3 times 3x4 gives 2x4.
        if(mat0[0].length != mat1.length) {
          return EvalError.VALUE; // bad dimensions
        }

        //compute mat0 * mat1
        mat0 = multiply(mat0, mat1);
        Value result[][] = CanvasUtil.toValues(mat0);
        return new JaggedArrayValue(result);
      case 164:
        double[][] input_mat = (double[][])matrices.get(0);
        double[][] result_mat = invertMatrix(input_mat);
        // When there is no inverse, the result keeps the input's size, with every cell holding
        // #NUM.
        if(result_mat == null) { // no inverse: fill the result with the error
          return new FilledArrayValue(EvalError.NUM, input_mat[0].length, input_mat.length);
        }
        // create array of values
        Value[][] vo = CanvasUtil.toValues(result_mat);
        return new JaggedArrayValue(vo);
    }

    return null;
  }

  public static Value evaluateStatistic(Value[] args, EvalContext context) {
    // Needs the statistic code, the mode and at least one range after them.
    if(args.length < 3) {
      return EvalError.VALUE;
    } else {
      // options[0] selects the statistic, options[1] selects which cells are skipped
      double[] options = new double[2];
      Value error = FormulaUtil.readNumbers(args, context, 0, options, 7);
      if(error != null) {
        return error;
      } else {
        boolean skipHidden;
        boolean skipAggregates;
        boolean skipSubtotals;
        boolean skipErrors;
        // Mode bit 0 skips hidden cells and bit 1 skips error cells. Modes 0-3 skip aggregate and
        // subtotal cells and modes 4-7 do not; e.g. mode 3 skips all four kinds, mode 6 skips only
        // errors.
        switch((int)options[1]) {
        case 0:
          skipHidden = false;
          skipAggregates = true;
          skipSubtotals = true;
          skipErrors = false;
          break;
        case 1:
          skipHidden = true;
          skipAggregates = true;
          skipSubtotals = true;
          skipErrors = false;
          break;
        case 2:
          skipHidden = false;
          skipAggregates = true;
          skipSubtotals = true;
          skipErrors = true;
          break;
        case 3:
          skipHidden = true;
          skipAggregates = true;
          skipSubtotals = true;
          skipErrors = true;
          break;
        case 4:
          skipHidden = false;
          skipAggregates = false;
          skipSubtotals = false;
          skipErrors = false;
          break;
        case 5:
          skipHidden = true;
          skipAggregates = false;
          skipSubtotals = false;
          skipErrors = false;
          break;
        case 6:
          skipHidden = false;
          skipAggregates = false;
          skipSubtotals = false;
          skipErrors = true;
          break;
        case 7:
          skipHidden = true;
          skipAggregates = false;
          skipSubtotals = false;
          skipErrors = true;
          break;
        default:
          return EvalError.VALUE;
        }

        int op = (int)options[0];
        // Codes 1-13 fold every range argument into one accumulator. Codes 14-19 are order
        // statistics over a single range plus a size argument. Any code outside 1-19 is BAD_VALUE.
        if(op >= 1 && op <= 19) {
          if(op < 14) {
            int refCount = args.length - 2;
            FormulaCellNode[] refs = new FormulaCellNode[refCount];

            // Every argument is checked before any accumulation starts. A type 0 value is returned
            // unchanged and anything that is not a reference (type 8) gives BAD_VALUE.
            for(int i = 0; i < refCount; ++i) {
              Value arg = CanvasUtil.evaluateArgument(args[i + 2], context);
              if(arg.getTypeCode() == 0) {
                return arg;
              }

              if(arg.getTypeCode() != 8) {
                return EvalError.VALUE;
              }

              refs[i] = (FormulaCellNode)arg;
            }

            NodeVisitor accumulator;
            switch(op) {
            case 1:
              accumulator = new AverageAggregator(false, false);
              break;
            case 2:
              accumulator = new CountingFilter(false, skipErrors);
              break;
            case 3:
              accumulator = new CountingFilter(true, skipErrors);
              break;
            case 4:
              accumulator = new MaxAggregator(false, false);
              break;
            case 5:
              accumulator = new MinAggregator(false, false);
              break;
            case 6:
              accumulator = new ProductAggregator(false);
              break;
            case 7:
              accumulator = new StatisticAggregator(12, false);
              break;
            case 8:
              accumulator = new StatisticAggregator(193, false);
              break;
            case 9:
              accumulator = new SumAggregator(false);
              break;
            case 10:
              accumulator = new VarianceAggregator(false, false, false);
              break;
            case 11:
              accumulator = new VarianceAggregator(true, false, false);
              break;
            case 12:
              accumulator = new StatisticAggregator(227, false);
              break;
            case 13:
              accumulator = new ModeAggregator(false, 1);
              break;
            default:
              return EvalError.VALUE;
            }

            // Options 2, 3, 6 and 7 ignore error values.
            if(accumulator instanceof Aggregator) {
              ((Aggregator) accumulator).ignoreErrors = skipErrors;
            }

            // Only modes 4 and 6 set none of these flags, so only they skip the filter and visit
            // each range directly.
            if(skipHidden || skipAggregates || skipSubtotals) {
              ConditionalFilter filter = new ConditionalFilter(context, accumulator, skipHidden, skipSubtotals, skipAggregates);

              for(int i = 0; i < refCount; ++i) {
                Value result = evaluateReference(accumulator, filter, context, refs[i]);
                if(result != null) {
                  return result;
                }
              }
            } else {
              for(int i = 0; i < refCount; ++i) {
                PlaybackCursor cursor = refs[i].evaluateRange(context, false);
                Value result = FormulaUtil.aggregateRange(cursor, accumulator, context, true, true);
                cursor.release(true);
                // Only a type 0 visit result stops the loop; other non-null results are ignored.
                if(result != null && result.getTypeCode() == 0) {
                  return result;
                }
              }
            }

            return accumulator.getResult();
          } else {
            // Order statistics take exactly four arguments: code, mode, range and size.
            if(args.length != 4) {
              return EvalError.VALUE;
            } else {
              Value source = args[2];
              Value resolved;
              PlaybackCursor cursor;
              if(!context.forceEvaluate && !source.containsVolatile(context)) {
                if(source.getKind() == 64) {
                  cursor = source.evaluateRange(context.getStaticContext(), false);
                } else {
                  resolved = source.resolve(context);
                  cursor = resolved.evaluateRange(context, false);
                }
              } else {
                cursor = source.evaluateRange(context, false);
                if(cursor.isEmpty()) {
                  cursor.release(true);
                  resolved = cursor.getItem(0, 0);
                  cursor = resolved.evaluateRange(context, false);
                }
              }

              // A depth-0 cursor returns its single item before the size argument is read, so
              // errors in that argument are not reported.
              if(cursor.getDepth() == 0) {
                return cursor.getItem(0, 0);
              } else {
                double[] size = new double[1];
                Value sizeError = FormulaUtil.readNumbers(args, context, 3, size, 7);
                if(sizeError != null) {
                  return sizeError;
                } else {
                  double[] values;
                  int count;
                  Value ref;
                  // Short-circuiting means ref is assigned only when the depth and flag tests
                  // pass. A count of -1 marks the samples as not yet collected by either later
                  // branch.
                  if(cursor.getDepth() == 8 && (skipHidden || skipAggregates || skipSubtotals) && (ref = CanvasUtil.evaluateArgument(args[2], context)).getTypeCode() == 8) {
                    cursor.release(true);
                    NumberSamples buffer = new NumberSamples(64, false, false, skipErrors);
                    ConditionalFilter filter = new ConditionalFilter(context, buffer, skipHidden, skipSubtotals, skipAggregates);
                    Value result = evaluateReference(buffer, filter, context, (FormulaCellNode)ref);
                    if(result != null) {
                      return result;
                    }

                    values = buffer.values;
                    count = buffer.count;
                    if(count < 1) {
                      return EvalError.NUM;
                    }
                  } else {
                    values = null;
                    count = -1;
                  }

                  // An empty cursor from a plain scalar (neither type 5 nor a reference) becomes a
                  // one-value sample if it converts to a number (type 3). Otherwise the value is
                  // BAD_VALUE.
                  if(count < 0) {
                    if(cursor.isEmpty()) {
                      Value arg = CanvasUtil.evaluateArgument(args[2], context);
                      if(arg.getTypeCode() != 5 && arg.getTypeCode() != 8) {
                        Value number = arg.toNumber(context, 7);
                        if(number == null || number.getTypeCode() != 3) {
                          return EvalError.VALUE;
                        }

                        values = new double[]{((IntNode)number).value};
                        count = 1;
                      }
                    }

                    if(count < 0) {
                      NumberSamples buffer = new NumberSamples(64, false, false, skipErrors);
                      Value result = FormulaUtil.aggregateRange(cursor, buffer, context, true, true);
                      cursor.release(true);
                      if(result != null && result.getTypeCode() == 0) {
                        return result;
                      }

                      values = buffer.values;
                      count = buffer.count;
                      if(count < 1) {
                        return EvalError.NUM;
                      }
                    }
                  }

                  int rem;
                  switch(op) {
                  case 14:
                    // Code 14 takes the k-th largest with k rounded up. E.g. {3,1,4,2} with size
                    // 1.2 gives k = 2, and sorted {1,2,3,4} gives values[2] = 3.
                    rem = (int)Math.ceil(size[0]);
                    if(rem >= 1 && rem <= count) {
                      Arrays.sort(values, 0, count);
                      return new IntNode(values[count - rem]);
                    } else {
                      return EvalError.NUM;
                    }
                  case 15:
                    // Code 15 takes the k-th smallest with k truncated, so size 2.9 reads
                    // values[1].
                    rem = (int)size[0];
                    if(rem < 1 || rem > count) {
                      return EvalError.NUM;
                    }

                    Arrays.sort(values, 0, count);
                    return new IntNode(values[rem - 1]);
                  case 16:
                    if(count < 1 || size[0] < 0.0D || size[0] > 1.0D) {
                      return EvalError.NUM;
                    }

                    Arrays.sort(values, 0, count);
                    // The position is 0-based over the sorted samples. E.g. 5 values with p = 0.3
                    // pass position 1.2.
                    return new IntNode(interpolate(values, (double)(count - 1) * size[0]));
                  case 17:
                    if(count <= 0) {
                      return EvalError.NUM;
                    }

                    Arrays.sort(values, 0, count);
                    // Code 17 maps 0 to the minimum, 4 to the maximum and 1-3 to positions 0.25,
                    // 0.5 and 0.75 of count - 1. Any other value is BAD_NUMBER.
                    rem = (int)size[0];
                    if(rem == 0) {
                      return new IntNode(values[0]);
                    }

                    if(rem == 1) {
                      return new IntNode(interpolate(values, (double)(count - 1) * 0.25D));
                    }

                    if(rem == 2) {
                      return new IntNode(interpolate(values, (double)(count - 1) * 0.5D));
                    }

                    if(rem == 3) {
                      return new IntNode(interpolate(values, (double)(count - 1) * 0.75D));
                    }

                    if(rem == 4) {
                      return new IntNode(values[count - 1]);
                    }

                    return EvalError.NUM;
                  case 18:
                    if(count < 1) {
                      return EvalError.NUM;
                    } else {
                      // E.g. 4 values with p = 0.5 give 5*0.5-1 = 1.5, while p = 0.1 gives -0.5
                      // and is rejected. The offset must lie in [0, count-1].
                      double offset = (double)(count + 1) * size[0] - 1.0D;
                      if(!(offset < 0.0D) && !(offset > (double)count - 1.0D)) {
                        Arrays.sort(values, 0, count);
                        return new IntNode(interpolate(values, offset));
                      } else {
                        return EvalError.NUM;
                      }
                    }
                  case 19:
                    // Code 19 accepts only 1-3. The outer quartiles need at least 3 values, e.g.
                    // count 3 with quartile 1 gives offset 0.25*4-1 = 0. Quartile 2 works for any
                    // count above zero.
                    if(count > 0) {
                      Arrays.sort(values, 0, count);
                      rem = (int)size[0];
                      double offset;
                      if(rem == 1) {
                        if(count < 3) {
                          return EvalError.NUM;
                        } else {
                          offset = 0.25D * (double)(count + 1) - 1.0D;
                          return new IntNode(interpolate(values, offset));
                        }
                      }

                      if(rem == 2) {
                        offset = 0.5D * (double)(count + 1) - 1.0D;
                        return new IntNode(interpolate(values, offset));
                      }

                      if(rem == 3) {
                        if(count < 3) {
                          return EvalError.NUM;
                        } else {
                          offset = 0.75D * (double)(count + 1) - 1.0D;
                          return new IntNode(interpolate(values, offset));
                        }
                      }
                    }

                    return EvalError.NUM;
                  default:
                    return EvalError.VALUE;
                  }
                }
              }
            }
          }
        } else {
          return EvalError.VALUE;
        }
      }
    }
  }

  public static Value dateFunction(int functionId, Value[] args, EvalContext context, int dateCount, int numberFlags) {
    // Arguments hold dateCount dates first. Any arguments after them are read as numbers, and
    // numbers stays null when there are none.
    DateTimeValue[] dates = new DateTimeValue[dateCount];
    Value error = CanvasUtil.readDates(args, context, 0, dates);
    if(error != null) {
      return error;
    } else {
      double[] numbers;
      if(args.length > dateCount) {
        numbers = new double[args.length - dateCount];
        Value numberError = FormulaUtil.readNumbers(args, context, dateCount, numbers, numberFlags);
        if(numberError != null) {
          return numberError;
        }
      } else {
        numbers = null;
      }

      switch(functionId) {
      case 70: {
        DateTimeValue date = dates[0].rounded(500.0D);
        // dates before the cutoff are moved back by one serial day
        if(DateUtils.isBefore(date, Config2.CUTOFF_DATE)) {
          date = context.toDate(DateSerialConverter.toSerial(date, context.settings.altDateSystem) - 1.0D);
        }

        // Without a second argument, return type 1 is used.
        if(numbers != null) {
          return weekdayNumber((int)numbers[0], date.getDayOfWeek());
        }

        return weekdayNumber(1, date.getDayOfWeek());
      }
      case 449: {
        DateTimeValue date = dates[0].rounded(500.0D);
        // The time of day is dropped before the month shift. Ids 449 and 450 index numbers[0], so
        // callers must pass a number after the date. A negative resulting serial is BAD_NUMBER.
        double serial = DateSerialConverter.toSerial(new DateTimeValue(date.getYear(), date.getMonth(), date.getDay()).plusMonths((int)numbers[0]), context.settings.altDateSystem);
        IntNode result = new IntNode(serial);
        if(result.value < 0.0D) {
          return EvalError.NUM;
        }

        return result;
      }
      case 450: {
        DateTimeValue date = dates[0].rounded(500.0D);
        DateTimeValue nextMonth;
        if(date.getMonth() != 12) {
          nextMonth = new DateTimeValue(date.getYear(), date.getMonth() + 1, 1);
        } else if(date.getYear() == 1899) {
          if((int)numbers[0] < 0) {
            return EvalError.NUM;
          }

          nextMonth = new DateTimeValue(1900, 2, 1);
        } else {
          nextMonth = new DateTimeValue(date.getYear() + 1, 1, 1);
        }

        // the day before the shifted first of the month is the last day of the target month
        double serial = DateSerialConverter.toSerial(nextMonth.plusMonths((int)numbers[0]).plusDays(-1.0D), context.settings.altDateSystem);
        IntNode result = new IntNode(serial);
        if(result.value < 0.0D) {
          return EvalError.NUM;
        }

        return result;
      }
      case 465: {
        int firstWeekday;
        if(numbers != null) {
          // Types 1 and 17 start weeks on weekday 0, types 2 and 11 on weekday 1, and 12-16 on
          // weekday type - 10. Type 21 uses ISO numbering and every other value is BAD_NUMBER.
          int returnType = (int)numbers[0];
          if(returnType == 1) {
            firstWeekday = 0;
          } else if(returnType == 2) {
            firstWeekday = 1;
          } else if(returnType == 21) {
            // ISO week numbering
            DateTimeValue date = dates[0];
            DateTimeValue yearStart = new DateTimeValue(date.plusDays(3 - date.plusDays(-1.0D).getDayOfWeek()).getYear(), 1, 3);
            // 864000000000 ticks of 100 ns make one day.
            int days = (int)(DateUtils.difference(date, yearStart).ticks / 864000000000L);
            double week = (yearStart.getDayOfWeek() + days + 6) / 7;
            return new IntNode(week);
          } else {
            switch(returnType) {
            case 11:
              firstWeekday = 1;
              break;
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
              firstWeekday = (int)numbers[0] - 10;
              break;
            case 17:
              firstWeekday = 0;
              break;
            default:
              return EvalError.NUM;
            }
          }
        } else {
          firstWeekday = 0;
        }

        DateTimeValue yearStart = new DateTimeValue(dates[0].getYear(), 1, 1);
        int dayOfYear = (int)DateUtils.difference(dates[0], yearStart).toDays() + 1;
        int startDay = yearStart.getDayOfWeek();
        int firstWeekLength;
        // Week 1 runs from January 1 up to the day before the first firstWeekday. E.g. startDay 3
        // with firstWeekday 0 gives a 4-day week 1.
        if(firstWeekday == startDay) {
          firstWeekLength = 7;
        } else if(firstWeekday < startDay) {
          firstWeekLength = 7 - (startDay - firstWeekday);
        } else {
          firstWeekLength = firstWeekday - startDay;
        }

        if(dayOfYear <= firstWeekLength) {
          return IntNode.ONE;
        } else {
          // This uses integer division before widening. E.g. day 5 with a 4-day first week gives
          // (1+6)/7+1 = 2.
          double week = (dayOfYear - firstWeekLength + 6) / 7 + 1;
          return new IntNode(week);
        }
      }
      case 545: {
        DateTimeValue date = dates[0];
        DateTimeValue weekStart;
        // A January 1 falling on weekday 0, and early-January days when January 1 falls after
        // weekday 4, count in the previous year's weeks. Years up to 1900 count from BASE_DATE.
        if(date.getYear() > 1900) {
          DateTimeValue yearStart;
          int startDay;
          if(date.getMonth() == 1 && date.getDay() == 1 && date.getDayOfWeek() == 0) {
            yearStart = date.addYears(-1);
            startDay = yearStart.getDayOfWeek();
          } else {
            yearStart = new DateTimeValue(date.getYear(), 1, 1);
            startDay = yearStart.getDayOfWeek();
            if(startDay > 4 && date.getMonth() == 1 && date.getDay() < 9 - startDay) {
              yearStart = yearStart.addYears(-1);
              startDay = yearStart.getDayOfWeek();
            }
          }

          // E.g. startDay 3 gives 2 - 5 = -3, moving back three days.
          weekStart = yearStart.plusDays(2 - (startDay + 2) % 7);
        } else {
          weekStart = Config2.BASE_DATE;
        }

        double week = ((int)DateUtils.difference(date, weekStart).toDays() + 6) / 7;
        return new IntNode(week);
      }
      // Unhandled ids return null rather than an error value, so callers must check for it.
      default:
        return null;
      }
    }
  }

  public static double power(double base, double exponent) {
    // A zero base here gives 1.0/0.0, which is Infinity.
    if(exponent < 0.0D) {
      return 1.0D / power(base, -exponent);
    } else {
      int n;
      // Exponents that are fractional or outside int range fail this equality and fall through to
      // Math.pow.
      if(exponent == (double)(n = (int)exponent)) {
        double result;
        // Zero is checked before n == 0, so 0^0 returns 0.
        if(base == 0.0D) {
          result = 0.0D;
        } else if(n == 0) {
          result = 1.0D;
        } else {
          // square-and-multiply for integer exponents
          for(result = 1.0D; n != 0; base *= base) {
            // E.g. 3^5: bits 1,0,1 multiply in 3 and 81, giving 243.
            int bit = n % 2;
            n /= 2;
            if(bit != 0) {
              result *= base;
            }
          }
        }

        return result;
      } else {
        return Math.pow(base, exponent);
      }
    }
  }

  public static Value countIf(FunctionNode function, Value rangeVal, Value criteriaVal, EvalContext context) {
    int mark = context.savedState;
    RankTable rt;
    // With caching on, the table is created once and stored in the function's cache slot, then
    // reused by later calls. The stack is pushed only in this case.
    if(context.cacheEnabled) {
      RenderStateTracker cacheDevice = function.cache;
      context.saveState();
      if(cacheDevice == null) {
        rt = new RankTable(1);
      }
      else {
        CacheSlot slot = cacheDevice.maskState;
        if(slot == null) {
          rt = new RankTable(1);
          cacheDevice.maskState = rt;
        }
        else {
          rt = (RankTable)slot;
        }
      }
    }
    else {
      rt = new RankTable(1);
    }

    Value ev = rt.addCriterion(rangeVal, criteriaVal, context);
    // Restore only when caching pushed, so the push and restore stay paired.
    if(context.cacheEnabled) {
      context.restoreState(mark);
    }

    if(ev != null) {
      return ev;
    }
    else {
      BooleanAccumulator acc = new BooleanAccumulator(BooleanValue2.TRUE);
      PlaybackCursor cursor = rt.createCursor(context);
      ev = FormulaUtil.aggregateRange(cursor, acc, context, true, true);
      cursor.release(true);
      if(ev != null && ev.getTypeCode() == 0) {
        return ev;
      }
      else {
        return acc.getResult();
      }
    }
  }

  public static Value countIfs(FunctionNode function, Value[] args, EvalContext context) {
    int mark = context.savedState;
    RankTable rt;
    if(context.cacheEnabled) {
      RenderStateTracker cacheDevice = function.cache;
      context.saveState();
      if(cacheDevice == null) {
        rt = new RankTable(args.length / 2);
      }
      else {
        CacheSlot slot = cacheDevice.maskState;
        if(slot == null) {
          rt = new RankTable(args.length / 2);
          cacheDevice.maskState = rt;
        }
        else {
          rt = (RankTable)slot;
        }
      }
    }
    else {
      rt = new RankTable(args.length / 2);
    }

    // arguments come in range/criterion pairs
    Value ev;
    // Arguments are read as range/criterion pairs, so an odd count would read past the end.
    for(int ix = 0; ix < args.length; ix += 2) {
      ev = rt.addCriterion(args[ix], args[ix + 1], context);
      if(ev != null) {
        // Early returns also restore the stack so it stays balanced.
        if(context.cacheEnabled) {
          context.restoreState(mark);
        }

        return ev;
      }
    }

    if(context.cacheEnabled) {
      context.restoreState(mark);
    }

    BooleanAccumulator acc = new BooleanAccumulator(BooleanValue2.TRUE);
    PlaybackCursor cursor = rt.createCursor(context);
    ev = FormulaUtil.aggregateRange(cursor, acc, context, true, true);
    cursor.release(true);
    if(ev != null && ev.getTypeCode() == 0) {
      return ev;
    }
    else {
      return acc.getResult();
    }
  }

    /**
     * Walks both ranges in step and feeds pairs of numbers to accumulator. A type 0 value from any
     * cell, or from combine or combineRepeated, ends the walk and is returned as is.
     */
    public static Value compareRanges(EvalContext context, PlaybackCursor range1, PlaybackCursor range2, PairAccumulator accumulator) {

        // Single cells on both sides, compare directly
        if(
            range1.isEmpty()
        ) {
            // When range1 reports isEmpty, only the item at (0, 0) on each side is compared.
            Value left = range1.getItem(0, 0).evaluate(context);

            if(left.getType() == 3) {
                Value right = range2.getItem(0, 0).evaluate(context);

                if(right.getType() == 3) {
                    double a = ((IntNode)left).value;
                    double b = ((IntNode)right).value;

                    Value result = accumulator.combine(a, b);

                    // Only a type 0 value from combine is returned; any other result, null
                    // included, is dropped and getResult gives the answer.
                    if(result != null && result.getType() == 0) {
                        return result;
                    }

                    return accumulator.getResult();

                } else if(right.getType() == 0) {
                    return right;
                } else {
                    if(isArrayLike(range2)) {
                        return EvalError.VALUE;
                    }

                    return accumulator.getMismatch();
                }
            } else if(left.getType() == 0) {
                // A type 0 left value is returned without evaluating range2.
                return left;
            } else {
                Value right = range2.getItem(0, 0).evaluate(context);

                if(right.getType() == 0) {
                    return right;

                } else {
                    // Neither side is a number here. The answer is WRONG_TYPE when range1 is
                    // array-like, or when range2 is array-like and its value is not a number.
                    if(isArrayLike(range1) || (right.getType() != 3 && isArrayLike(range2))) {
                        return EvalError.VALUE;
                    }

                    return accumulator.getMismatch();
                }
            }
        }

        range1.reset();
        range2.reset();

        // End of the current run of each range; irregular once a range is read by size
        boolean irregular;
        int end1;
        if(range1.isValid()) {
            end1 = range1.getWidth();
            irregular = false;
        } else {
            end1 = range1.getSize();
            irregular = true;
        }

        double first2 = 0;
        int end2;
        if(range2.isValid()) {
            end2 = range2.getWidth();
        } else {
            end2 = range2.getSize();
            irregular = true;
        }

        double first1 = 0;
        int position = 0;
        boolean needFirst1 = true;
        boolean needFirst2 = true;
        boolean hasFirst1 = false;
        boolean hasFirst2 = false;
        boolean canCombineRun = true;
        boolean noNumber1 = true;
        boolean noNumber2 = true;

        while(true) {
            nextRun: {
                int next;
                switchRange2: {
                    finish: {
                        int newEnd2;
                        // Each pass handles one boundary. position is where the current stretch
                        // starts, and end1 and end2 are where each range's current run stops.
                        if(end1 > position) {
                            // first cell of the run in range1
                            if(needFirst1) {
                                Value result = range1.getTail().evaluate(context);
                                if(result.getType() == 3) {
                                    first1 = ((IntNode)result).value;
                                    needFirst1 = false;
                                    hasFirst1 = true;
                                    noNumber1 = false;
                                } else {
                                    if(result.getType() == 0) {
                                        return result;
                                    }
                                    needFirst1 = false;
                                    // A first cell that is not a number also stops run combining
                                    // for good. A type 0 value is returned before any further cell
                                    // is read.
                                    canCombineRun = false;
                                }
                            }

                            if(end2 > position) {
                                // first cell of the run in range2
                                if(needFirst2) {
                                    Value result = range2.getTail().evaluate(context);
                                    if(result.getType() == 3) {
                                        first2 = ((IntNode)result).value;
                                        needFirst2 = false;
                                        hasFirst2 = true;
                                        noNumber2 = false;
                                    } else {
                                        if(result.getType() == 0) {
                                            return result;
                                        }
                                        needFirst2 = false;
                                        canCombineRun = false;
                                    }
                                }

                                int newEnd1;
                                if(end2 == end1) {
                                    if(canCombineRun) {
                                        // combineRepeated gets both run values and how many cells
                                        // share them; position 2 with end 5 gives a count of 3.
                                        Value result = accumulator.combineRepeated(first1, first2, end1 - position);

                                        if(result != null) {
                                            // EmptyValue.INSTANCE from combineRepeated turns run
                                            // combining off for the rest of the call; nothing sets
                                            // canCombineRun back to true.
                                            if(result == EmptyValue.INSTANCE) {
                                                canCombineRun = false;
                                            } else if(result.getType() == 0) {
                                                return result;
                                            }
                                        }
                                    }

                                    // If the walk is already irregular when both runs end
                                    // together, no further cell is read and control falls through
                                    // to the final result.
                                    if(!irregular) {
                                        Value left = range1.getRoot().evaluate(context);
                                        if(left.getType() == 3) {
                                            Value right = range2.getRoot().evaluate(context);
                                            if(right.getType() == 3) {
                                                Value combined = accumulator.combine(((IntNode)left).value, ((IntNode)right).value);
                                                if(combined != null && combined.getType() == 0) {
                                                    return combined;
                                                }
                                                noNumber1 = false;
                                                noNumber2 = false;
                                            } else {
                                                if(right.getType() == 0) {
                                                    return right;
                                                }
                                                noNumber1 = false;
                                            }
                                        } else {
                                            if(left.getType() == 0) {
                                                return left;
                                            }
                                            Value right = range2.getRoot().evaluate(context);
                                            if(right.getType() == 0) {
                                                return right;
                                            }
                                        }

                                        end1++;
                                        if(range1.isValid()) {
                                            newEnd1 = range1.getWidth();
                                        } else {
                                            newEnd1 = range1.getSize();
                                            // A size equal to the bumped end1 means range1 has no
                                            // more cells, so the walk ends.
                                            if(newEnd1 == end1) {
                                                break finish;
                                            }
                                            irregular = true;
                                        }

                                        if(range2.isValid()) {
                                            end2 = range2.getWidth();
                                            position = end1;
                                            end1 = newEnd1;
                                            continue;
                                        }
                                        end2 = range2.getSize();
                                        position = end1;
                                        end1 = newEnd1;
                                        break nextRun;
                                    }
                                } else {
                                    if(end2 <= end1) {
                                        if(canCombineRun) {
                                            Value result = accumulator.combineRepeated(first1, first2, end2 - position);

                                            if(result != null) {
                                                if(result == EmptyValue.INSTANCE) {
                                                    canCombineRun = false;
                                                } else if(result.getType() == 0) {
                                                    return result;
                                                }
                                            }
                                        }

                                        Value right = range2.getRoot().evaluate(context);
                                        if(right.getType() == 3) {
                                            if(hasFirst1) {
                                                Value combined = accumulator.combine(first1, ((IntNode)right).value);
                                                if(combined != null && combined.getType() == 0) {
                                                    return combined;
                                                }
                                            }
                                            noNumber2 = false;
                                        } else if(right.getType() == 0) {
                                            return right;
                                        }

                                        end2++;
                                        if(range2.isValid()) {
                                            int width2 = range2.getWidth();
                                            position = end2;
                                            end2 = width2;
                                            continue;
                                        }
                                        int size2 = range2.getSize();
                                        // A size equal to end2 means range2 has no more cells;
                                        // control then drops through to the final result.
                                        if(size2 != end2) {
                                            position = end2;
                                            end2 = size2;
                                            break nextRun;
                                        }
                                    } else {
                                        if(canCombineRun) {
                                            Value result = accumulator.combineRepeated(first1, first2, end1 - position);

                                            if(result != null) {
                                                if(result == EmptyValue.INSTANCE) {
                                                    canCombineRun = false;
                                                } else if(result.getType() == 0) {
                                                    return result;
                                                }
                                            }
                                        }

                                        Value left = range1.getRoot().evaluate(context);
                                        if(left.getType() == 3) {
                                            if(hasFirst2) {
                                                Value combined = accumulator.combine(((IntNode)left).value, first2);
                                                if(combined != null && combined.getType() == 0) {
                                                    return combined;
                                                }
                                            }
                                            noNumber1 = false;
                                        } else if(left.getType() == 0) {
                                            return left;
                                        }

                                        end1++;
                                        if(range1.isValid()) {
                                            newEnd1 = range1.getWidth();
                                            position = end1;
                                            end1 = newEnd1;
                                            continue;
                                        }
                                        newEnd1 = range1.getSize();
                                        if(newEnd1 != end1) {
                                            position = end1;
                                            end1 = newEnd1;
                                            break nextRun;
                                        }
                                    }
                                }
                            } else {
                                // run of range2 ended
                                Value right = range2.getRoot().evaluate(context);
                                // The cell is paired with first1 only when range1's run value was
                                // a number.
                                if(right.getType() == 3) {
                                    if(hasFirst1) {
                                        Value combined = accumulator.combine(first1, ((IntNode)right).value);
                                        if(combined != null && combined.getType() == 0) {
                                            return combined;
                                        }
                                    }
                                    noNumber2 = false;
                                } else if(right.getType() == 0) {
                                    return right;
                                }

                                end2++;
                                if(range2.isValid()) {
                                    newEnd2 = range2.getWidth();
                                    position = end2;
                                    end2 = newEnd2;
                                    continue;
                                }
                                next = range2.getSize();
                                // Equal size means range2 is exhausted and control drops through
                                // to the final result.
                                if(next != end2) {
                                    break switchRange2;
                                }
                            }
                        } else {
                            // run of range1 ended
                            if(end2 <= position) {
                                Value left = range1.getRoot().evaluate(context);
                                if(left.getType() == 3) {
                                    Value right = range2.getRoot().evaluate(context);
                                    if(right.getType() != 3) {
                                        if(right.getType() == 0) {
                                            return right;
                                        }
                                        noNumber1 = false;
                                    } else {
                                        Value combined = accumulator.combine(((IntNode)left).value, ((IntNode)right).value);
                                        if(combined != null && combined.getType() == 0) {
                                            return combined;
                                        }
                                        noNumber1 = false;
                                        noNumber2 = false;
                                    }
                                } else {
                                    if(left.getType() == 0) {
                                        return left;
                                    }
                                    Value right = range2.getRoot().evaluate(context);
                                    if(right.getType() != 3) {
                                        if(right.getType() == 0) {
                                            return right;
                                        }
                                    } else {
                                        noNumber2 = false;
                                    }
                                }

                                // end2 holds the index after this boundary until both runs restart
                                // there.
                                end2 = end1 + 1;
                                if(range1.isValid()) {
                                    end1 = range1.getWidth();
                                } else {
                                    end1 = range1.getSize();
                                    if(end1 == end2) {
                                        break finish;
                                    }
                                    irregular = true;
                                }

                                if(range2.isValid()) {
                                    newEnd2 = range2.getWidth();
                                    position = end2;
                                    end2 = newEnd2;
                                    continue;
                                }
                                next = range2.getSize();
                                break switchRange2;
                            }

                            // Range1's run ended while range2's goes on, so range1's cell is
                            // paired with first2, which is read here if still unknown.
                            Value left = range1.getRoot().evaluate(context);
                            if(left.getType() == 3) {
                                if(needFirst2) {
                                    Value tail = range2.getTail();
                                    if(tail.getType() == 3) {
                                        first2 = ((IntNode)tail).value;
                                        needFirst2 = false;
                                        hasFirst2 = true;
                                        noNumber2 = false;
                                    } else {
                                        if(tail.getType() == 0) {
                                            return tail;
                                        }
                                        needFirst2 = false;
                                        canCombineRun = false;
                                    }
                                }

                                if(hasFirst2) {
                                    Value combined = accumulator.combine(((IntNode)left).value, first2);
                                    if(combined != null && combined.getType() == 0) {
                                        return combined;
                                    }
                                }
                                noNumber1 = false;
                            } else {
                                if(left.getType() == 0) {
                                    return left;
                                }

                                if(needFirst2) {
                                    Value tail = range2.getTail();
                                    if(tail.getType() == 3) {
                                        first2 = ((IntNode)tail).value;
                                        needFirst2 = false;
                                        hasFirst2 = true;
                                        noNumber2 = false;
                                    } else {
                                        if(tail.getType() == 0) {
                                            return tail;
                                        }
                                        needFirst2 = false;
                                        canCombineRun = false;
                                    }
                                }
                            }

                            int nextPosition = end1 + 1;
                            if(range1.isValid()) {
                                end1 = range1.getWidth();
                                position = nextPosition;
                                continue;
                            }
                            end1 = range1.getSize();
                            if(end1 != nextPosition) {
                                // Range1 has more cells while range2's run goes on. end2 briefly
                                // holds nextPosition so the shared code after switchRange2 moves
                                // it into position, and the saved end2 comes back from next.
                                next = end2;
                                end2 = nextPosition;
                                break switchRange2;
                            }
                        }
                    }

                    // Both ranges done, result based on what was seen
                    if(noNumber1) {
                        // With no number from range1 the answer is WRONG_TYPE if range1 is
                        // array-like, or if range2 also gave no number and is array-like;
                        // otherwise it is the accumulator's mismatch value.
                        if(!isArrayLike(range1) && (!noNumber2 || !isArrayLike(range2))) {
                            return accumulator.getMismatch();
                        }

                        return EvalError.VALUE;
                    }

                    // Range1 gave a number, so only whether range2 is array-like decides between
                    // WRONG_TYPE and mismatch.
                    if(noNumber2) {
                        if(isArrayLike(range2)) {
                            return EvalError.VALUE;
                        }

                        return accumulator.getMismatch();
                    }

                    return accumulator.getResult();
                }
                // Reached only through break switchRange2. position takes the value held in end2,
                // end2 takes the value in next, and irregular is then set, as for break nextRun.
                position = end2;
                end2 = next;
            }
            // Every break out of nextRun marks the walk irregular; a plain continue leaves the
            // flag as it was.
            irregular = true;
        }
    }


    /**
     * Finds values[0] among the numbers of arguments[1] and returns its 1-based rank from the
     * smallest or the largest. Codes other than 216, 532 and 533 give null once the arguments are
     * read.
     */
    public static Value rank(int function, Value[] arguments, EvalContext context, int threads, int targetFunction) {
        // Get needle
        double[] values = new double[threads];

        EvalError breakError = FormulaUtil.readNumbers(arguments, context, 0, values, 7);
        if(breakError != null) {
            return breakError;
        }

        // Get haystack
        int n = 0;
        double[] xs = null;

        if(arguments[1] != null) {
            PlaybackCursor range = arguments[1].openCursor(context, false);

            if(range.getDepth() == 0) {
                return range.getItem(0, 0);
            }

            // xs is sized by the range, but only the first n slots, the count from collectNumbers,
            // are filled and sorted.
            xs = new double[range.getSize()];

            range.reset();
            Value size = CanvasUtil.readNumbers(range, xs, context, targetFunction);
            // setVisible(true) runs before the collection result is checked, so the error return
            // does not skip it.
            range.setVisible(true);

            if(size.getType() == 0) {
                return size;
            }

            n = (int)((IntNode)size).value;
        }

        // This check comes after the haystack is read, so errors from arguments 0 and 1 are
        // returned even for other codes.
        if(function != 216 && function != 532 && function != 533) {
            return null;
        }

        boolean flag = false;
        if(arguments.length > 2) {
            boolean[] flags = new boolean[1];

            breakError = FormulaUtil.readBooleans(arguments, context, 2, flags);
            if(breakError != null) {
                return breakError;
            }
            flag = flags[0];
        }

        // Also covers a null arguments[1]: xs stays null and is never sorted or searched.
        if (n < 1) {
            return EvalError.NA;
        }

        // Sort haystack ascending
        int size = n + 0;
        Arrays.sort(xs, 0, size);

        // With duplicates, binarySearch may land on any copy, so the code below walks to the first
        // or last one.
        int index = Arrays.binarySearch(xs, 0, size, values[0]);
        if (index < 0) {
            return EvalError.NA;
        }

        if (function == 532) {
            double key = values[0];
            // repetition starts at 2 on the assumption that the neighbour checked next matches,
            // and drops to 1 when it does not.
            int repetition = 2;

            if (flag) {
                if (index < n - 1 && xs[index + 1] == key) {
                    for (int i = index + 2; i < n && xs[i] == key; i++) {
                        repetition++;
                    }
                } else {
                    repetition = 1;
                }

                // find first index
                if (index > 0 && xs[index - 1] == key) {
                    repetition++;
                    // index - 1 is already known to match, so the scan starts one further left;
                    // index++ undoes the step past the first copy.
                    index -= 2;
                    for (; index > -1 && xs[index] == key; index--) {
                        repetition++;
                    }
                    index++;
                }

                // ties share the average rank
                if (repetition > 1) {
                    return new IntNode(MathUtil.sumRanks(index, 1, index, repetition) / 2.0);
                }

                // Without ties the ascending rank is the 0-based index plus one.
                return new IntNode(index + 1);
            }

            // descending
            if (index > 0 && xs[index - 1] == key) {
                for (int i = index - 2; i > -1 && xs[i] == key; i--) {
                    repetition++;
                }
            } else {
                repetition = 1;
            }

            // find last index
            if (index < n - 1 && xs[index + 1] == key) {
                repetition++;
                index += 2;
                for (; index < n && xs[index] == key; index++) {
                    repetition++;
                }
                index--;
            }

            if (repetition > 1) {
                // index is the last copy and index - repetition + 1 the first, so this averages
                // their ranks from the largest. For xs = [1, 2, 2, 2, 5] and key 2: last 3, first
                // 1, (2 + 4) / 2 = 3.
                return new IntNode((n - index + n - (index - repetition + 1)) / 2.0);
            }

            return new IntNode(n - index);
        }

        if (flag) {
            if (index > 0 && xs[index - 1] == values[0]) {
                // find first occurrence
                index -= 2;
                double key = values[0];
                for (; index > -1 && xs[index] == key; index--) {}

                // The loop stops one before the first copy, so adding 2 gives the first copy's
                // 1-based position. For [1, 2, 2, 5] found at 2, the scan stops at 0 and returns
                // 2.
                return new IntNode(index + 2);
            }

            return new IntNode(index + 1);
        }

        // descending
        if (index < n - 1 && xs[index + 1] == values[0]) {
            // find last occurrence
            int i = index + 2;
            double key = values[0];
            for (; i < n && xs[i] == key; i++) {}

            // i ends one past the last copy, so n - i + 1 is that copy's rank from the largest.
            // For [1, 2, 2, 5] found at 1, i = 3 and the result is 2.
            return new IntNode(n - i + 1);
        }

        return new IntNode(n - index);
    }

    /**
     * Number codes 1, 2, 3 to 7, 11 and 12 to 17 map to fixed integers. A 7-character string goes
     * through BitCodes.toBinary and is read as base 2. Other types give WRONG_TYPE.
     */
    public static Value binaryFromCode(Value value) {
        if(value.getType() == 3) {
            // The cast truncates toward zero, so 3.9 is handled as 3.
            int i = (int)((IntNode)value).value;
            int x;

            if (i == 1) {
                x = 65;
            } else if (i == 11) {
                x = 64;
            } else if(i == 2) {
                x = 96;
            } else if(i > 2 && i < 8) {
                // Each step halves 96: code 3 gives 48 and code 7 gives 3.
                x = 96 >> (i - 2);
            } else if(i > 11 && i < 18) {
                // Code 12 gives 32 and code 17 gives 1. Codes 8 to 10 and all others are rejected.
                x = 64 >> (i - 11);
            } else {
                return EvalError.NUM;
            }

            return new IntNode(x);

        } else if(value.getType() == 2) {
            String s = ((StringValue)value).text;

            if(s.length() != 7) {
                return EvalError.NUM;
            }

            // The last character moves to the front before conversion, so "abcdefg" becomes
            // "gabcdef".
            s = s.charAt(6) + s.substring(0, 6);
            s = BitCodes.toBinary(s);

            if(s == null) {
                return EvalError.NUM;
            }

            // A null from toBinary has already been rejected, so parseInt only sees its output.
            return new IntNode(Integer.parseInt(s, 2));

        } else {
            return EvalError.VALUE;
        }
    }

    /**
     * Only type 7 values, and type 6 calls with function code 32 outside raw mode, are resolved.
     * Anything else is returned unchanged. The recursion ends only when a step yields a value of
     * another kind.
     */
    public static Value dereference(Value value, EvalContext context) {
        int type = value.getType();
        Value resolved;

        if(type != 6) {
            if(type != 7) {
                return value;
            }
            resolved = value.resolve(context);
        } else {
            FunctionNode fn = (FunctionNode)value;
            if(context.raw || fn.func.signature.getReturnClass() != 32) {
                return value;
            }
            resolved = fn.resolve(context);
        }

        // resolve again until nothing is left to resolve
        return dereference(resolved, context);
    }


    /**
     * Counts cells that are neither type 10 nor empty text. Returns cursor.getIndex() times
     * getJumpCount() minus that count. A resolution that is not type 8 is returned as is.
     */
    public static Value countBlank(Value value, EvalContext context) {
        Value range = CanvasUtil.resolveRange(value, context);
        if(range.getType() != 8) {
            return range;
        }

        int count = 0;
        PlaybackCursor cursor = range.openCursor(context, false);

        cursor.reset();

        while(cursor.isValid()) {
            Value tail = cursor.getRoot().evaluate(context);

            if(tail.getType() != 10 &&
               (tail.getType() != 2 || !((StringValue)tail).text.equals(""))
            )
                count++;
        }
        // setVisible(true) runs before getIndex and getJumpCount are read.
        cursor.setVisible(true);

        int jumps = cursor.getJumpCount();
        double result = cursor.getIndex() * jumps - count;

        return new IntNode(result);
    }


    /**
     * Tests arguments[0] against the criteria in arguments[1] and adds numbers from arguments[2],
     * or from the tested cells themselves when there is no third argument or it starts at the same
     * place. Every return first calls setVisible(true) on each cursor opened.
     */
    public static Value conditionalAggregate(int fn, Value[] arguments, EvalContext context) {
        // Get cells
        Value start = CanvasUtil.resolveRange(arguments[0], context);
        if(start.getType() != 8) {
            return start;
        }

        PlaybackCursor cursor = start.openCursor(context, false);
        // cursor2 stays the same object unless the sum range is elsewhere, and that identity
        // selects the single-range path below.
        PlaybackCursor cursor2 = cursor;

        // Get criteria
        Criterion criteria = Criterion.parse(arguments[1], context, false);

        // Get sums
        if(arguments.length > 2) {
            boolean diffPosition = false;
            FormulaCellNode node = (FormulaCellNode)start;
            StoredReference a = node.ref;

            Value sumCells = CanvasUtil.resolveRange(arguments[2], context);
            if(sumCells.getType() != 8) {
                cursor.setVisible(true);
                return sumCells;
            }

            FormulaCellNode sumNode = (FormulaCellNode)sumCells;
            StoredReference sumRef = sumNode.ref;

            // Only the low 14 bits of column are compared, so higher bits never make the positions
            // differ.
            if(a.firstRow != sumRef.firstRow || (a.colBits & 0x3fff) != (sumRef.colBits & 0x3fff)) {
                diffPosition = true;

            } else if(a.getArea() != sumRef.getArea()) {
                // Check for differences in sheet
                ExternSheetRef sheetRef = null;

                // When only one side names sheets, the positions differ unless that side is a
                // single sheet in the current book and sheet.
                if(a.getArea() == null) {
                    sheetRef = sumRef.getArea();
                } else if(sumRef.getArea() == null) {
                    sheetRef = a.getArea();
                }

                if(sheetRef != null) {
                    int ru = sheetRef.bookIndex & 0xffff;
                    if(ru != context.settings.currentSheet) {
                        diffPosition = true;

                    } else {
                        ru = sheetRef.firstSheet;
                        if(ru != sheetRef.lastSheet || (ru & 0xffff) != context.currentSheet) {
                            diffPosition = true;
                        }
                    }

                } else {
                    ExternSheetRef sheets = a.getArea();
                    ExternSheetRef sumSheets = sumRef.getArea();

                    if(sheets.bookIndex != sumSheets.bookIndex || sheets.firstSheet != sumSheets.firstSheet || sheets.lastSheet != sumSheets.lastSheet) {
                        diffPosition = true;
                    }
                }
            }

            // Adjust reference
            if(diffPosition) {
                int w = a.getCols();
                int h = a.getRows();

                if(sumRef.getRows() != h || sumRef.getCols() != w) {

                    // For fn 482 and 484 a size mismatch gives WRONG_TYPE instead of a resize.
                    if(fn == 482 || fn == 484) {
                        cursor.setVisible(true);
                        return EvalError.VALUE;
                    }

                    // Resize
                    sumRef = StoredReference.withArea(sumRef.getArea(), sumRef.firstRow, sumRef.colBits & 0x3fff, h + sumRef.firstRow - 1, (sumRef.colBits & 0x3fff) + w - 1);
                    // The sum range keeps its top-left cell and takes the criteria shape. A 3-row,
                    // 2-column criteria range with sums starting at row 10, column 4 becomes rows
                    // 10 to 12, columns 4 to 5.
                    sumCells = new FormulaCellNode(sumNode.kind, sumRef);
                }

                cursor2 = sumCells.openCursor(context, false);
            }
        }


        int count = 0;
        double sum = 0;

        if(cursor == cursor2) {
            // Matching on numerals alone?
            if(criteria.getValueType() == 3) {
                cursor.reset();

                while(cursor.isValid()) {
                    Value v = cursor.getRoot().evaluate(context);

                    // Only type 3 cells count, whatever else the criteria accepts.
                    if(v.getType() == 3 && criteria.test(v, context)) {
                        count++;
                        sum += ((IntNode)v).value;
                    }
                }

            } else if(criteria.getOperator() != 11) {
                // Reached only when the operand code is not 11. With code 11 no cell is scanned
                // and the result comes from a zero count.
                cursor.reset();

                while(cursor.isValid()) {
                    Value v = cursor.getRoot().evaluate(context);
                    if(v.getType() == 3 && criteria.test(v, context)) {
                        count++;
                        sum += ((IntNode)v).value;
                    }
                }
            }
            cursor.setVisible(true);

            return resultByCode(fn, sum, count);
        }

        // Run iteration
        cursor.reset();
        cursor2.reset();

        // No cells, return zero
        if(!cursor2.isValid()) {
            cursor.setVisible(true);
            cursor2.setVisible(true);

            return resultByCode(fn, 0, 0);
        }


        // Get whether blank values are applicable
        boolean emptyApplies = criteria.test(EmptyValue.INSTANCE, context);

        // The criteria cursor may skip places. Both cursors' getMaxSize and getPadding are
        // compared so that each sum cell pairs with the criteria cell at the same place.
        if(cursor.isValid()) {
            outer:
            while(true) {
                int rows = cursor.getMaxSize();
                int padding = cursor.getPadding();

                while(true) {
                    int rows2 = cursor2.getMaxSize();
                    int padding2 = cursor2.getPadding();

                    while(true) {
                        if(rows == rows2) {
                            // same cell in both ranges
                            if(padding == padding2) {
                                // The criteria is tested only where both cursors stand at the same
                                // place; a type 0 sum value there is returned at once.
                                if(criteria.test(cursor.getRoot().evaluate(context), context)) {

                                    Value fallback = cursor2.getRoot().evaluate(context);

                                    if(fallback.getType() == 3) {
                                        count++;
                                        sum += ((IntNode)fallback).value;

                                    } else if(fallback.getType() == 0) {
                                        cursor.setVisible(true);
                                        cursor2.setVisible(true);
                                        return fallback;
                                    }
                                }

                                // next, exhausted cursor 2
                                if(!cursor2.isValid()) {
                                    cursor.setVisible(true);
                                    cursor2.setVisible(true);

                                    return resultByCode(fn, sum, count);
                                }

                                if(!cursor.isValid()) {
                                    break outer;
                                }

                                continue outer;
                            }

                            // else continue with smallest offset
                            if(padding >= padding2) {
                                // When isInRange fails, no sum cell is left to pair and the sum
                                // stands as it is.
                                if(!cursor2.isInRange(rows, padding)) {
                                    cursor.setVisible(true);
                                    cursor2.setVisible(true);
                                    return resultByCode(fn, sum, count);
                                }

                                break;
                            }

                            if(!cursor.isInRange(rows2, padding2)) {
                                break outer;
                            }

                        } else {
                            if(rows >= rows2) {
                                // cursor2 is at a place the criteria cursor skipped. That place
                                // counts as blank, so its number is added only when blank matches
                                // the criteria.
                                if(emptyApplies) {
                                    Value fallback = cursor2.getRoot().evaluate(context);

                                    if(fallback.getType() == 3) {
                                        count++;
                                        sum += ((IntNode)fallback).value;
                                    }

                                    if(!cursor2.isValid()) {
                                        cursor.setVisible(true);
                                        cursor2.setVisible(true);
                                        return resultByCode(fn, sum, count);
                                    }

                                    break;
                                }

                                if(!cursor2.isInRange(rows, padding)) {
                                    cursor.setVisible(true);
                                    cursor2.setVisible(true);
                                    return resultByCode(fn, sum, count);
                                }

                                break;
                            }

                            if(!cursor.isInRange(rows2, padding2)) {
                                break outer;
                            }
                        }

                        rows = cursor.getMaxSize();
                        padding = cursor.getPadding();
                    }
                }
            }
        }


        // still add up
        cursor.setVisible(true);

        // Once the criteria cursor runs out, the remaining sum cells pair with blanks and add only
        // if blank matches. The do-while reads the current cell before testing isValid.
        if(emptyApplies) {

            do {
                Value fallback = cursor2.getRoot().evaluate(context);

                if(fallback.getType() == 3) {
                    count++;
                    sum += ((IntNode)fallback).value;
                }
            } while(cursor2.isValid());

            cursor2.setVisible(true);

            return resultByCode(fn, sum, count);
        }

        cursor2.setVisible(true);

        return resultByCode(fn, sum, count);
    }

	/**
	 * Loops until the expression stops changing kind. Kind 7 is always evaluated again. Kind 6 is
	 * evaluated again only outside array context and when its argument kind is 32. Any kind other
	 * than 6, 7 or 8 is returned unchanged, and kind 8 is split once before the loop ends.
	 */
	public static Value resolveLookupVector(Value expression, Value[] constants, EvalContext ctx) {
		while (true) {
			int valueKind = expression.getType();
			if (valueKind == 6) {
				FunctionNode fnNode = (FunctionNode)expression;
				if (!ctx.arrayFormula) {
					if (fnNode.func.signature.getReturnClass() == 32) {
						expression = fnNode.evaluate(ctx);
						continue;
					}
				}

				return expression;
			}
			if (valueKind == 7) {
				expression = expression.evaluate(ctx);
				continue;
			}
			if (valueKind != 8) {
				return expression;
			}

			FormulaCellNode refNode = (FormulaCellNode)expression;
			StoredReference ref = refNode.ref;
			// Narrow the reference; the remaining part goes to constants[0]
			if (ref.getCols() <= ref.getRows()) {
				if (ref.isSingleColumn() || ref.isSingleRow()) {
					return refNode;
				}
				// The mask keeps the low 14 bits of colBits, so c2 is in 0..16383, and it is used as
				// both the second and fourth bound of the narrowed reference.
				int c2 = ref.colBits & 0x3fff;
				StoredReference newRef = ref.withBounds(ref.firstRow, c2, ref.getMaxRow(), c2);
				FormulaCellNode newExpression = new FormulaCellNode(refNode.kind, newRef);
				// When constants is null the remaining part is dropped and only the narrowed
				// reference is returned.
				if (constants != null) {
					c2 = ref.getMaxCol();
					StoredReference newRef2 = ref.withBounds(ref.firstRow, c2, ref.getMaxRow(), c2);
					constants[0] = new FormulaCellNode(refNode.kind, newRef2);
				}
				refNode = newExpression;
			}
			else {
				if (ref.getRows() == 1) {
					return refNode;
				}
				int c1 = ref.firstRow;
				int c2 = ref.colBits & 0x3fff;
				int c3 = ref.getMaxCol();
				StoredReference newRef = ref.withBounds(c1, c2, c1, c3);
				FormulaCellNode newExpression = new FormulaCellNode(refNode.kind, newRef);
				if (constants != null) {
					c3 = ref.getMaxRow();
					StoredReference newRef2 = ref.withBounds(c3, c2, c3, ref.getMaxCol());
					constants[0] = new FormulaCellNode(refNode.kind, newRef2);
				}
				refNode = newExpression;
			}
			return refNode;
		}
	}

	/**
	 * basisYear picks the day count, and any other basis gives 0.0. With basisDays == 1, bases 2
	 * and 3 use the plain day difference.
	 */
	/** The days from start to end, negative when end is earlier. */
	public static double daysBetween(DateTimeValue start, DateTimeValue end) {
		return DateUtils.difference(end, start).toDays();
	}

	/**
	 * WEEKDAY's number for a day of week (0 Sunday to 6 Saturday) under a return type: 1 Sunday
	 * 1 to Saturday 7, 2 Monday 1 to Sunday 7, 3 Monday 0 to Sunday 6, 11 to 17 the week starting
	 * Monday to Sunday numbered from 1. Other types give #NUM!.
	 */
	public static Value weekdayNumber(int returnType, int dayOfWeek) {
		int first;
		if (returnType == 1) {
			first = 0;
		} else if (returnType == 2) {
			first = 1;
		} else if (returnType == 3) {
			return new IntNode((dayOfWeek + 6) % 7);
		} else if (returnType >= 11 && returnType <= 17) {
			first = (returnType - 10) % 7;
		} else {
			return EvalError.NUM;
		}
		return new IntNode((dayOfWeek - first + 7) % 7 + 1);
	}

	public static double yearFraction(DateTimeValue d1, DateTimeValue d2, byte basisDays, int basisYear) {
		switch (basisYear) {
		case 0:
			return yearFractionNasd(d1, d2, false);
		case 1:
			return daysBetween(d1, d2);
		case 2:
			if (basisDays == 1) {
				return daysBetween(d1, d2);
			}

			return yearFractionNasd(d1, d2, false);
		case 3:
			if (basisDays == 1) {
				return daysBetween(d1, d2);
			}

			// Day 29 of February becomes 28 because d3 puts d1's month and day into d2's year,
			// which may lack that day.
			if (d1.getDay() > 28 && d1.getMonth() == 2) {
				d1 = new DateTimeValue(d1.getYear(), d1.getMonth(), 28);
			}

			if (d2.getDay() > 28 && d2.getMonth() == 2) {
				d2 = new DateTimeValue(d2.getYear(), d2.getMonth(), 28);
			}

			DateTimeValue d3 = new DateTimeValue(d2.getYear(), d1.getMonth(), d1.getDay());
			// Whole years count as 365 days each, plus the days from d3 to d2. For example, day 10
			// of month 3 to day 15 of month 3 two years later gives 2 * 365 + 5 = 735.
			double userData7 = (double)((d2.getYear() - d1.getYear()) * 365);
			return userData7 + daysBetween(d3, d2);
		case 4:
			return yearFractionEuropean30(d1, d2);
		default:
			return 0.0;
		}
	}

	/**
	 * Works on a child context and takes separate paths for one, two, or three or more arguments.
	 * Cursors are released before most returns.
	 */
	public static Value sumProduct(Value[] exprs, EvalContext ctx) {
		ctx = ctx.child();
		if (exprs.length == 1) {
			Value firstExpr = exprs[0];
			if (firstExpr == EmptyValue.INSTANCE) {
				return EvalError.VALUE;
			}

			Value result = firstExpr;
			if (result.getType() == 0) {
				return result;
			}

			PlaybackCursor cursor = result.openCursor(ctx, false);
			// A depth of 0 means the cursor holds one ready item, and that item is returned.
			int rowCount = cursor.getDepth();
			if (rowCount == 0) {
				result = cursor.getItem(0, 0);
				return result;
			}

			if (cursor.isEmpty()) {
				PlaybackCursor pc = cursor;
				Value expression6 = pc.getItem(0, 0);
				result = expression6.evaluateValue(ctx);
				if (result.getType() == 3) {
					return result;
				}

				if (result.getType() == 0) {
					return result;
				}

				rowCount = pc.getDepth();
				return (rowCount == 5) ? IntNode.ZERO : EvalError.VALUE;
			}

			SumAggregator cb = new SumAggregator(false);
			Value expression9 = FormulaUtil.aggregateRange(cursor, cb, ctx, true, true);
			cursor.release(true);
			if (expression9 != null) {
				if (expression9.getType() == 0) {
					return expression9;
				}

				return cb.getResult();
			}

			return cb.getResult();
		}

		PlaybackCursor pcursor1;
		SumAggregator cb;
		PlaybackCursor pcursor2;
		if (exprs.length == 2) {
			Value expression = exprs[0];
			if (expression == EmptyValue.INSTANCE) {
				return EvalError.VALUE;
			}

			Value expression2 = expression;
			if (expression2.getType() == 0) {
				return expression2;
			}

			pcursor1 = expression2.openCursor(ctx, false);
			if (pcursor1.getDepth() == 0) {
				pcursor1.release(true);
				return pcursor1.getItem(0, 0);
			}

			Value expression3 = exprs[1];
			if (expression3 == EmptyValue.INSTANCE) {
				return EvalError.VALUE;
			}

			if (expression3.getType() == 0) {
				return expression3;
			}

			pcursor2 = expression3.openCursor(ctx, false);
			if (pcursor2.getDepth() == 0) {
				pcursor1.release(true);
				pcursor2.release(true);
				return pcursor2.getItem(0, 0);
			}

			// Element-wise work needs both arguments to share jump count and index. Otherwise both
			// are only scanned for a type 0 value, and the result is ERR_VALUE.
			if (pcursor1.getJumpCount() == pcursor2.getJumpCount()
					&& pcursor1.getIndex() == pcursor2.getIndex()) {
				if (pcursor1.isEmpty()) {
					pcursor1.release(true);
					pcursor2.release(true);
					Value expression3c = pcursor1.getItem(0, 0)
							.evaluateValue(ctx);
					if (expression3c.getType() == 3) {
						double userData5 = ((IntNode)expression3c).value;
						expression3c = pcursor2.getItem(0, 0).evaluateValue(ctx);
						if (expression3c.getType() == 3) {
							// A zero first factor gives ZERO whatever the second holds, and a NaN
							// second factor also gives ZERO.
							if (userData5 == 0.0) {
								return IntNode.ZERO;
							}

							IntNode num4 = (IntNode)expression3c;
							return num4.isNaN() ? IntNode.ZERO : new IntNode(userData5 * num4.value);
						}

						if (expression3c.getType() == 0) {
							return expression3c;
						}

						return (pcursor1.getDepth() == 5) ? IntNode.ZERO : EvalError.VALUE;
					}

					if (expression3c.getType() == 0) {
						return expression3c;
					}

					// A non-numeric first item is allowed only when the first argument's ref type
					// is 96.
					if (exprs[0].getRefType() != 96) {
						return EvalError.VALUE;
					}

					expression3c = pcursor2.getItem(0, 0).evaluateValue(ctx);
					if (expression3c.getType() == 0) {
						return expression3c;
					}

					if (expression3c.getType() != 3 && pcursor2.getDepth() != 5) {
						return EvalError.VALUE;
					}

					return IntNode.ZERO;
				}

				ScalingExpression cb2 = new ScalingExpression(ctx);
				CompositeCursor2 composite = new CompositeCursor2(pcursor1, pcursor2, cb2, ctx);
				cb = new SumAggregator(false);
				Value expression7 = FormulaUtil.aggregateRange(composite, cb, ctx, true, true);
				if (expression7 != null && expression7.getType() == 0) {
					// Prefer an error found in the first argument
					if (cb2.count > 0) {
						Value firstError = FormulaUtil.aggregateRange(pcursor1, new ValueAccumulator(), ctx, true, false);
						if (firstError != null && firstError.getType() == 0) {
							expression7 = firstError;
						}
					}

					pcursor1.release(true);
					pcursor2.release(true);
					return expression7;
				}

				pcursor1.release(true);
				pcursor2.release(true);
				return cb.getResult();
			}

			ValueAccumulator v2 = new ValueAccumulator();
			Value expression3c = FormulaUtil.aggregateRange(pcursor1, v2, ctx, true, true);
			pcursor1.release(true);
			if (expression3c != null && expression3c.getType() == 0) {
				pcursor2.release(true);
				return expression3c;
			}

			expression3c = FormulaUtil.aggregateRange(pcursor2, v2, ctx, true, true);
			pcursor2.release(true);
			if (expression3c != null && expression3c.getType() == 0) {
				return expression3c;
			}

			return EvalError.VALUE;
		}

		int count = exprs.length;
		PlaybackCursor[] cursors = new PlaybackCursor[count];
		// The bounds stay -1 until the first argument sets them, and later arguments only shrink
		// them.
		int firstRow = -1;
		int rowCount = 0;
		int colCount = 0;
		int lastRow = -1;
		int firstCol = -1;
		int lastCol = -1;
		int index = 0;
		// Set when an argument holds an error or has another shape
		int invalid = 0;
		// Set when an argument holds a blank or zero value
		int hasZero = 0;

		// Process each argument and collect information needed to compute
		// the product:
		while (index < exprs.length) {
			Value expression10 = exprs[index];
			if (expression10 == EmptyValue.INSTANCE) {
				for (int m = 0; m < index; m++) {
					cursors[m].release(true);
				}

				return EvalError.VALUE;
			}

			if (expression10.getType() == 0) {
				for (int m = 0; m < index; m++) {
					cursors[m].release(true);
				}

				return expression10;
			}

			pcursor1 = expression10.openCursor(ctx, false);
			if (pcursor1.getDepth() == 0) {
				for (int m = 0; m < index; m++) {
					cursors[m].release(true);
				}

				return pcursor1.getItem(0, 0);
			}

			cursors[index] = pcursor1;
			if (index == 0) {
				rowCount = pcursor1.getJumpCount();
				colCount = pcursor1.getIndex();
				firstRow = pcursor1.getEndIndex();
				boolean fullRange = false;
				// A negative end index means the cursor has no bounds, so its tail alone decides
				// the argument.
				if (firstRow >= 0) {
					lastRow = pcursor1.getGroupCount();
					firstCol = pcursor1.getFlags();
					lastCol = pcursor1.getPosition();
					if (firstRow > 0 || firstCol > 0 || lastRow < rowCount - 1 || lastCol < colCount - 1) {
						Value tail = pcursor1.getTail();
						if (tail.getType() == 3 && !((IntNode)tail).isNaN()) {
							fullRange = true;
						}
					}
				}
				else {
					Value tail = pcursor1.getTail();
					int tailType = tail.getType();
					if (tailType == 0) {
						invalid = 1;
					} else if (tailType != 3 || ((IntNode)tail).isNaN()) {
						hasZero = 1;
					} else {
						fullRange = true;
					}
				}

				// Cells outside the bounds hold a non-zero number, so the whole range counts
				if (fullRange) {
					lastRow = rowCount - 1;
					lastCol = colCount - 1;
					firstRow = 0;
					firstCol = 0;
				}
			}
			else if (invalid == 0) {
				// Later arguments must match the first one's jump count and index, or the whole
				// call becomes invalid.
				if (rowCount == pcursor1.getJumpCount() && colCount == pcursor1.getIndex()) {
					if (hasZero == 0) {
						int curFirstRow = pcursor1.getEndIndex();
						if (curFirstRow < 0) {
							Value tail = pcursor1.getTail();
							if (tail == EmptyValue.INSTANCE || tail == IntNode.ZERO || tail.getType() != 3 || ((IntNode)tail).value == 0.0) {
								hasZero = 1;
							} else if (tail.getType() == 0) {
								invalid = 1;
							}
						} else {
							int curLastRow = pcursor1.getGroupCount();
							int curFirstCol = pcursor1.getFlags();
							int curLastCol = pcursor1.getPosition();
							if (curFirstRow > 0 || curFirstCol > 0 || curLastRow < rowCount - 1 || curLastRow < colCount - 1) {
								Value tail = pcursor1.getTail();
								if (tail.getType() == 0) {
									invalid = 1;
								} else if (tail.getType() != 3 || ((IntNode)tail).isNaN()) {
									// Intersect the bounds with those of the previous arguments
									if (curLastRow < firstRow || curFirstRow > lastRow || curLastCol < firstCol || curFirstCol > lastCol) {
										hasZero = 1;
									} else {
										if (curLastRow < lastRow) {
											lastRow = curLastRow;
										}

										if (curFirstRow > firstRow) {
											firstRow = curFirstRow;
										}

										if (curLastCol < lastCol) {
											lastCol = curLastCol;
										}

										if (curFirstCol > firstCol) {
											firstCol = curFirstCol;
										}
									}
								}
							}
						}
					}
				} else {
					invalid = 1;
				}
			}

			index++;
		}

		// Only when every shape matches and no argument forces zero. A 1x1 shape is multiplied
		// directly. When the intersected bounds leave one cell, productAtCell is used. Otherwise a
		// union or range cursor is built.
		if (invalid == 0 && hasZero == 0) {
			Condition evaluator;
			CombinedCursor combined;
			if (rowCount == 1) {
				if (colCount == 1) {
					// The product starts at 1.0, so items 2, 3 and 4 give 24. Once userData7d is
					// set, no further items are multiplied and the result is ZERO.
					double userData3 = 1.0;
					int userData7d = 0;

					for (int userData6 = 0; userData6 < count; userData6++) {
						PlaybackCursor pc = cursors[userData6];
						Value expression12 = pc.getItem(0, 0).evaluateValue(ctx);
						int expression13d = expression12.getType();
						if (expression13d == 0) {
							// Earlier cursors were already released at the end of their
							// iterations, so only this one and the ones after it remain.
							for (int m = userData6; m < count; m++) {
								cursors[m].release(true);
							}

							return expression12;
						}

						if (expression13d != 3) {
							// Type 10, or a non-numeric item whose depth is not 5, makes the
							// result ERR_VALUE. Any other non-numeric item gives ZERO.
							if (expression13d == 10 || pc.getDepth() != 5) {
								invalid = 1;
							} else {
								userData7d = 1;
							}
						} else if (userData7d == 0) {
							IntNode num7 = (IntNode)expression12;
							if (!num7.isNaN()) {
								userData3 *= num7.value;
							} else {
								userData7d = 1;
							}
						}

						pc.release(true);
					}

					if (invalid != 0) {
						return EvalError.VALUE;
					}

					if (userData7d != 0) {
						return IntNode.ZERO;
					}

					return new IntNode(userData3);
				}

				if (firstCol == lastCol) {
					return productAtCell(cursors, ctx, 0, firstCol);
				}

				evaluator = new Condition(ctx);
				combined = new UnionCursor(cursors, evaluator, ctx);
			} else if (colCount == 1) {
				if (firstRow == lastRow) {
					return productAtCell(cursors, ctx, firstRow, 0);
				}

				evaluator = new Condition(ctx);
				combined = new UnionCursor(cursors, evaluator, ctx);
			} else if (firstRow == lastRow) {
				if (firstCol == lastCol) {
					return productAtCell(cursors, ctx, firstRow, firstCol);
				}

				evaluator = new Condition(ctx);
				combined = new UnionCursor(cursors, evaluator, ctx);
			} else {
				evaluator = new Condition(ctx);
				combined = new UnionCursor(cursors, evaluator, ctx);
			}

			cb = new SumAggregator(false);
			Value expression20 = FormulaUtil.aggregateRange(combined, cb, ctx, true, true);
			if (expression20 != null && expression20.getType() == 0) {
				// Prefer the first error found in the evaluated arguments
				if (evaluator.count > 0) {
					ValueAccumulator v5 = new ValueAccumulator();
					int evaluated = evaluator.count;
					for (int userData6 = 0; userData6 < evaluated; userData6++) {
						Value expression13 = FormulaUtil.aggregateRange(cursors[userData6], v5, ctx, true, false);
						if (expression13 != null && expression13.getType() == 0) {
							expression20 = expression13;
							break;
						}
					}
				}
			} else {
				expression20 = cb.getResult();
			}

			// Release waits until after the error rescans because those rescans read the cursors
			// again.
			for (int userData6 = 0; userData6 < count; userData6++) {
				cursors[userData6].release(true);
			}

			return expression20;
		}

		// A 1x1 shape with a forced zero gives ZERO, unless some item is non-numeric with a depth
		// other than 5.
		if (invalid == 0 && rowCount == 1 && colCount == 1) {
			for (int userData6 = 0; userData6 < count; userData6++) {
				if (cursors[userData6].getItem(0, 0).evaluateValue(ctx).getType() != 3 && cursors[userData6].getDepth() != 5) {
					for (int m = userData6 + 1; m < count; m++) {
						cursors[m].release(true);
					}

					return EvalError.VALUE;
				}
			}

			return IntNode.ZERO;
		}

		// Otherwise the arguments are scanned in order and the first type 0 value wins. Without
		// one, mismatched shapes give ERR_VALUE and the zero case gives ZERO.
		ValueAccumulator cb2 = new ValueAccumulator();

		for (int userData6 = 0; userData6 < count; userData6++) {
			PlaybackCursor v5 = cursors[userData6];
			Value expression13 = FormulaUtil.aggregateRange(v5, cb2, ctx, true, true);
			v5.release(true);
			if (expression13 != null && expression13.getType() == 0) {
				for (int m = userData6 + 1; m < count; m++) {
					cursors[m].release(true);
				}

				return expression13;
			}
		}

		if (invalid != 0) {
			return EvalError.VALUE;
		}

		return IntNode.ZERO;
	}

    /**
     * Calculates the ordinary least squares regression of given data
     * @param ranges Y data range
     * @param cursor X data range, or null to use 1, 2, 3...
     * @param ctx {@link EvalContext}
     * @param withConstant whether a constant term is fitted
     * @param withStats return statistics along the coefficients
     * @param logarithmic fit the logarithm of the Y values
     * @return an array of the results or an error
     */
    public static Value solveLeastSquares(PlaybackCursor ranges, PlaybackCursor cursor, EvalContext ctx, boolean withConstant, boolean withStats, boolean logarithmic) {
        // The shape of the Y range picks one of three readings. More than one jump with an index
        // of at most 1 reads one Y per jump plus a row of X values per observation (transposed).
        // More than one jump otherwise flattens both ranges. A single jump reads getIndex()
        // values.
        int jumpCount = ranges.getJumpCount();
        double[] caret;
        boolean transposed;
        double[][] caret2;
        if (jumpCount > 1) {
            if (cursor != null) {
                if (cursor.getJumpCount() != jumpCount) {
                    // X must have the same jump count as Y, otherwise ERR_VALUE is returned before
                    // anything is evaluated.
                    return EvalError.VALUE;
                }
                if (ranges.getIndex() <= 1) {
                    caret = new double[jumpCount];
                    ranges.reset();
                    // A status whose code is 0 ends the fit and is returned as the result; every
                    // evaluation below follows the same rule.
                    Value status = CanvasUtil.readNumbers(ranges, caret, ctx, 12528);
                    if (status.getCode() == 0) {
                        return status;
                    }
                    // Observations are rows here: caret2[row] holds the X values of one
                    // observation, so the matrix is marked transposed.
                    caret2 = new double[jumpCount][];
                    int itemCount = cursor.getIndex();
                    for (int row = 0; row < jumpCount; row++) {
                        caret2[row] = new double[itemCount];
                    }
                    cursor.reset();
                    EvalError error = CanvasUtil.fillMatrix(cursor, caret2, ctx, 12528);
                    if (error != null) {
                        return error;
                    }
                    transposed = true;
                } else {
                    if (cursor.getIndex() != ranges.getIndex()) {
                        return EvalError.VALUE;
                    }
                    // Both ranges are flattened to the same length and fitted as one X variable,
                    // e.g. 3 jumps with index 4 give 12 values each.
                    int itemCount = ranges.getIndex() * jumpCount;
                    caret = new double[itemCount];
                    ranges.reset();
                    Value status = CanvasUtil.readNumbers(ranges, caret, ctx, 12528);
                    if (status.getCode() == 0) {
                        return status;
                    }
                    double[] copy = new double[itemCount];
                    cursor.reset();
                    Value xStatus = CanvasUtil.readNumbers(cursor, copy, ctx, 12528);
                    if (xStatus.getCode() == 0) {
                        return xStatus;
                    }
                    caret2 = new double[][]{copy};
                    transposed = false;
                }
            } else {
                // Without X, the X values default to 1, 2, 3..., e.g. 4 Y values pair with X = {1,
                // 2, 3, 4}.
                int itemCount = ranges.getSize();
                caret = new double[itemCount];
                ranges.reset();
                Value status = CanvasUtil.readNumbers(ranges, caret, ctx, 12528);
                if (status.getCode() == 0) {
                    return status;
                }
                double[] copy = new double[itemCount];
                for (int i = 0; i < itemCount; i++) {
                    copy[i] = i + 1.0;
                }
                caret2 = new double[][]{copy};
                transposed = false;
            }
        } else {
            int itemCount = ranges.getIndex();
            if (cursor != null) {
                if (cursor.getIndex() != itemCount) {
                    return EvalError.VALUE;
                }
                caret = new double[itemCount];
                ranges.reset();
                Value status = CanvasUtil.readNumbers(ranges, caret, ctx, 12528);
                if (status.getCode() == 0) {
                    return status;
                }
                int rowCount = cursor.getJumpCount();
                caret2 = new double[rowCount][];
                for (int row = 0; row < rowCount; row++) {
                    caret2[row] = new double[itemCount];
                }
                cursor.reset();
                EvalError error = CanvasUtil.fillMatrix(cursor, caret2, ctx, 12528);
                if (error != null) {
                    return error;
                }
            } else {
                caret = new double[itemCount];
                ranges.reset();
                Value status = CanvasUtil.readNumbers(ranges, caret, ctx, 12528);
                if (status.getCode() == 0) {
                    return status;
                }
                double[] copy = new double[itemCount];
                for (int i = 0; i < itemCount; i++) {
                    copy[i] = i + 1.0;
                }
                caret2 = new double[][]{copy};
            }
            transposed = false;
        }
        // Y is replaced by ln Y in place; any Y at or below zero yields ERR_NUM because its log is
        // undefined. The coefficients are exponentiated back at the end.
        if (logarithmic) {
            for (int i = 0; i < caret.length; i++) {
                if (caret[i] <= 0.0d) {
                    return EvalError.NUM;
                }
                caret[i] = Math.log(caret[i]);
            }
        }
        // A single observation gets no real fit. Without a constant the result is y / x, or the
        // x-th root of y when logarithmic, since exp(ln y) = y; e.g. y = 6 and x = 3 give 2 or
        // 6^(1/3). With a constant, or when x is 0, the result is 0 (1 when logarithmic).
        if (caret.length == 1) {
            if (!withConstant) {
                double x0 = caret2[0][0];
                if (x0 != 0.0d) {
                    return new IntNode(logarithmic ? Math.pow(Math.exp(caret[0]), 1.0d / x0) : caret[0] / x0);
                }
            }
            return logarithmic ? IntNode.ONE : IntNode.ZERO;
        }
        int count = caret.length;
        int varCount;
        // varCount counts X variables only, never the constant. Transposed data becomes one column
        // per variable when a constant is added; without a constant it is transposed only when
        // variables outnumber observations.
        if (transposed) {
            varCount = caret2[0].length;
            if (withConstant) {
                double[][] nOut = new double[varCount + 1][];
                nOut[0] = new double[count];
                Arrays.fill(nOut[0], 0, count, 1.0d);
                for (int i = 0; i < varCount; i++) {
                    double[] column = new double[count];
                    nOut[i + 1] = column;
                    for (int j = 0; j < count; j++) {
                        column[j] = caret2[j][i];
                    }
                }
                caret2 = nOut;
                transposed = false;
            } else if (varCount > count) {
                double[][] copy3 = transpose(caret2);
                caret2 = copy3;
                transposed = false;
            }
        } else {
            varCount = caret2.length;
            // The column of ones goes first, so caret2[0] is the intercept and the X variables
            // shift up by one.
            if (withConstant) {
                double[][] nOut2 = new double[varCount + 1][];
                nOut2[0] = new double[count];
                Arrays.fill(nOut2[0], 0, count, 1.0d);
                System.arraycopy(caret2, 0, nOut2, 1, varCount);
                caret2 = nOut2;
            }
        }
        // When set, bestItemMask lists which caret2 columns take part, and coefficients map back
        // to output slots through it.
        int[] bestItemMask = null;
        if (!transposed && caret2.length > count) {
            // more variables than observations: keep the best subset of them
            QrDecomposition.SubsetSearch subsetSearch = new QrDecomposition.SubsetSearch(caret2, withConstant);
            int offset = subsetSearch.offset;
            subsetSearch.search(offset, offset);
            bestItemMask = subsetSearch.bestSelected;
            // Exactly count columns are kept so the system becomes square, which needs
            // bestSelected to hold at least count indices.
            double[][] nOut3 = new double[count][];
            for (int i = 0; i < count; i++) {
                nOut3[i] = caret2[bestItemMask[i]];
            }
            caret2 = nOut3;
        }
        // The flag is true when each caret2 entry is one variable's column, matching the reordered
        // decomposition below.
        QrDecomposition decomposition = new QrDecomposition(caret2, !transposed);
        double[] caretT = decomposition.rDiagonal;
        DataBuffer dataBuffer = null;
        for (int i = 0; i < caretT.length; i++) {
            // A pivot below 1e-12 in magnitude is treated as zero. Only the first such pivot
            // triggers the reordering, because of the break.
            if (Math.abs(caretT[i]) < 1e-12) {
                // A vanishing pivot means dependent columns: decompose again with the columns
                // reversed and record the ones to drop.
                double[][] reordered;
                if (transposed) {
                    reordered = new double[varCount][];
                    for (int j = 0; j < varCount; j++) {
                        double[] column = reordered[j] = new double[count];
                        for (int k = 0; k < count; k++) {
                            column[k] = caret2[k][j];
                        }
                    }
                } else {
                    // With a constant, the intercept column stays first and only the X variables
                    // are reversed, e.g. {1, a, b, c} becomes {1, c, b, a}.
                    reordered = new double[caret2.length][];
                    if (withConstant) {
                        reordered[0] = caret2[0];
                        for (int j = 1; j < caret2.length; j++) {
                            reordered[j] = caret2[caret2.length - j];
                        }
                    } else {
                        for (int j = 0; j < caret2.length; j++) {
                            reordered[j] = caret2[caret2.length - 1 - j];
                        }
                    }
                }
                decomposition = new QrDecomposition(reordered, true);
                caretT = decomposition.rDiagonal;
                // Vanishing pivots are recorded by position counted from the end of the reversed
                // list. E.g. with 4 columns, a zero pivot at j = 3 records 0.
                for (int j = caretT.length - 1; j > -1; j--) {
                    if (Math.abs(caretT[j]) < 1e-12) {
                        if (dataBuffer == null) {
                            dataBuffer = new DataBuffer(caretT.length - 1);
                        }
                        dataBuffer.addBreak(caretT.length - j - 1);
                    }
                }
                if (transposed) {
                    // Reverses the columns back into their original order.
                    for (int j = reordered.length / 2 - 1; j > -1; j--) {
                        double[] swap = reordered[j];
                        reordered[j] = reordered[reordered.length - 1 - j];
                        reordered[reordered.length - 1 - j] = swap;
                    }
                    caret2 = reordered;
                    transposed = false;
                }
                break;
            }
        }
        if (dataBuffer != null) {
            int diagonalLength = caretT.length;
            int[] kept;
            if (bestItemMask == null) {
                int dropped = dataBuffer.count;
                int keptCount = diagonalLength - dropped;
                kept = new int[keptCount];
                int target = keptCount - 1;
                int source = caret2.length - 1;
                for (int i = dropped - 1; i > -1; i--) {
                    int limit = dataBuffer.positions[i];
                    while (target > limit) {
                        kept[target] = source;
                        target--;
                        source--;
                    }
                    source--;
                }
                for (; target >= 0; target--) {
                    kept[target] = target;
                }
            } else {
                int dropped = dataBuffer.count;
                int keptCount = diagonalLength - dropped;
                kept = new int[keptCount];
                int target = keptCount - 1;
                int source = bestItemMask.length - 1;
                for (int i = dropped - 1; i > -1; i--) {
                    int limit = dataBuffer.positions[i];
                    while (target > limit) {
                        kept[target] = bestItemMask[source];
                        target--;
                        source--;
                    }
                    source--;
                }
                for (; target >= 0; target--) {
                    kept[target] = bestItemMask[target];
                }
                // caret2 is laid out again by original variable index, so kept indexes it directly.
                double[][] byIndex = new double[varCount + 1][];
                for (int i = 0; i < caret2.length; i++) {
                    byIndex[bestItemMask[i]] = caret2[i];
                }
                caret2 = byIndex;
            }
            bestItemMask = kept;
            int keptLength = bestItemMask.length;
            double[][] nOut5 = new double[keptLength][];
            if (transposed) {
                for (int i = 0; i < keptLength; i++) {
                    for (int j = 0; j < count; j++) {
                        nOut5[i][j] = caret2[j][bestItemMask[i]];
                    }
                }
                transposed = false;
            } else {
                for (int i = 0; i < keptLength; i++) {
                    nOut5[i] = caret2[bestItemMask[i]];
                }
            }
            decomposition = new QrDecomposition(nOut5, !transposed);
            caret2 = nOut5;
        }
        // R is rebuilt as a square upper triangle: entries above the diagonal come from qrMatrix,
        // the diagonal from rDiagonal, and zeros go below.
        double[][] rMatrix = new double[decomposition.rowCount][];
        for (int i = 0; i < decomposition.rowCount; i++) {
            rMatrix[i] = new double[decomposition.rowCount];
            for (int j = 0; j < decomposition.rowCount; j++) {
                if (i < j) {
                    rMatrix[i][j] = decomposition.qrMatrix[i][j];
                } else if (i == j) {
                    rMatrix[i][j] = decomposition.rDiagonal[i];
                } else {
                    rMatrix[i][j] = 0.0d;
                }
            }
        }
        double[][] invR = invertMatrix(rMatrix);
        double[][] identUpper = new double[decomposition.rowCount][];
        for (int i = 0; i < decomposition.rowCount; i++) {
            identUpper[i] = new double[decomposition.columnCount];
        }
        // Applies the stored reflections in reverse order to unit vectors, so each row of
        // identUpper becomes a column of Q. A zero pivot skips its reflection. R⁻¹ times these
        // rows times Y gives the coefficients in caret2 column order.
        for (int i = decomposition.rowCount - 1; i >= 0; i--) {
            Arrays.fill(identUpper[i], 0, decomposition.columnCount, 0.0d);
            identUpper[i][i] = 1.0d;
            double pivot = decomposition.qrMatrix[i][i];
            for (int j = i; j < decomposition.rowCount; j++) {
                if (pivot != 0.0d) {
                    double sum = 0.0d;
                    for (int k = i; k < decomposition.columnCount; k++) {
                        sum += decomposition.qrMatrix[k][i] * identUpper[j][k];
                    }
                    double factor = (-sum) / pivot;
                    for (int k = i; k < decomposition.columnCount; k++) {
                        identUpper[j][k] = identUpper[j][k] + (decomposition.qrMatrix[k][i] * factor);
                    }
                }
            }
        }
        double[][] invRQ = multiply(invR, identUpper);
        double[] coefficients = new double[invRQ.length];
        for (int i = 0; i < invRQ.length; i++) {
            double sum = 0.0d;
            for (int j = 0; j < invRQ[i].length; j++) {
                sum += invRQ[i][j] * caret[j];
            }
            coefficients[i] = sum;
        }
        // Statistics add four rows. Each row has varCount + 1 cells, with the last cell for the
        // constant.
        int resultRows = withStats ? 5 : 1;
        Value[][] eOut = new Value[resultRows][];
        for (int i = 0; i < resultRows; i++) {
            eOut[i] = new Value[varCount + 1];
        }
        // Coefficients are written in reverse order, last variable first and constant last. E.g.
        // with a constant and two X variables, {b0, b1, b2} land at eOut[0][2], [1] and [0]. With
        // a subset, unselected variables keep 0.
        if (bestItemMask != null) {
            Arrays.fill(eOut[0], 0, eOut[0].length, IntNode.ZERO);
            if (withConstant) {
                for (int i = 0; i < bestItemMask.length; i++) {
                    eOut[0][varCount - bestItemMask[i]] = new IntNode(coefficients[i]);
                }
            } else {
                for (int i = 0; i < bestItemMask.length; i++) {
                    eOut[0][(varCount - bestItemMask[i]) - 1] = new IntNode(coefficients[i]);
                }
            }
        } else if (withConstant) {
            for (int i = 0; i < coefficients.length; i++) {
                eOut[0][varCount - i] = new IntNode(coefficients[i]);
            }
        } else {
            // No constant is fitted, so its slot reports 0.
            eOut[0][varCount] = IntNode.ZERO;
            for (int i = 0; i < coefficients.length; i++) {
                eOut[0][(varCount - i) - 1] = new IntNode(coefficients[i]);
            }
        }
        if (withStats) {
            double[] fitted = new double[count];
            for (int i = 0; i < count; i++) {
                double sum = 0.0d;
                if (transposed) {
                    for (int j = 0; j < caret2[i].length; j++) {
                        sum += coefficients[j] * caret2[i][j];
                    }
                } else {
                    for (int j = 0; j < caret2.length; j++) {
                        sum += coefficients[j] * caret2[j][i];
                    }
                }
                fitted[i] = sum;
            }
            double ssReg = 0.0d;
            double ssResid = 0.0d;
            // With a constant, ssReg measures the spread of the fitted values around the mean of
            // Y. Without one, ssReg is the uncentred sum of Y² minus ssResid.
            if (withConstant) {
                double mean = StatUtil.mean(caret, 0, caret.length);
                for (int i = 0; i < count; i++) {
                    ssResid += (caret[i] - fitted[i]) * (caret[i] - fitted[i]);
                    ssReg += (fitted[i] - mean) * (fitted[i] - mean);
                }
            } else {
                for (int i = 0; i < count; i++) {
                    ssReg += caret[i] * caret[i];
                    ssResid += (caret[i] - fitted[i]) * (caret[i] - fitted[i]);
                }
                ssReg -= ssResid;
            }
            eOut[4][0] = new IntNode(ssReg);
            eOut[4][1] = new IntNode(ssResid);
            // r² = ssReg / (ssReg + ssResid).
            eOut[2][0] = new IntNode(ssReg / (ssReg + ssResid));
            // Degrees of freedom are observations minus fitted columns, including the ones column.
            // E.g. 10 observations, 2 X variables and a constant give 7.
            double freedom = count - caret2.length;
            // With no degrees of freedom left, standard errors become 0 and the F statistic
            // becomes ERR_NUM.
            if (freedom <= 0.0d) {
                eOut[2][1] = IntNode.ZERO;
                eOut[3][0] = EvalError.NUM;
                eOut[3][1] = IntNode.ZERO;
                Arrays.fill(eOut[1], 0, eOut[1].length, IntNode.ZERO);
            } else {
                double variance = ssResid / freedom;
                double stdError = Math.sqrt(variance);
                eOut[2][1] = new IntNode(stdError);
                // F = (ssReg / varCount) / (ssResid / freedom).
                eOut[3][0] = new IntNode((ssReg / varCount) / variance);
                eOut[3][1] = new IntNode(freedom);
                double[][] xTrans = transpose(caret2);
                // The diagonal of (XᵀX)⁻¹ times the residual variance gives each coefficient's
                // squared standard error. A null inverse zeroes them all.
                double[][] covariance = invertMatrix(transposed ? multiply(xTrans, caret2) : multiply(caret2, xTrans));
                if (covariance == null) {
                    Arrays.fill(eOut[1], 0, eOut[1].length, IntNode.ZERO);
                } else if (bestItemMask == null) {
                    if (!withConstant) {
                        // A constant that is not fitted has no standard error, so ERR_NA is
                        // reported.
                        eOut[1][varCount] = EvalError.NA;
                    }
                    for (int i = 0; i < covariance.length; i++) {
                        eOut[1][(covariance.length - i) - 1] = new IntNode(Math.sqrt(covariance[i][i] * variance));
                    }
                } else {
                    Arrays.fill(eOut[1], 0, eOut[1].length, IntNode.ZERO);
                    if (withConstant) {
                        for (int i = 0; i < covariance.length; i++) {
                            eOut[1][varCount - i] = new IntNode(Math.sqrt(covariance[i][i] * variance));
                        }
                    } else {
                        eOut[1][varCount] = EvalError.NA;
                        for (int i = 0; i < covariance.length; i++) {
                            eOut[1][(varCount - i) - 1] = new IntNode(Math.sqrt(covariance[i][i] * variance));
                        }
                    }
                }
            }
        }
        // Logarithmic fits report exp of each coefficient, giving the b and m of y = b·m^x. Null
        // cells are skipped.
        if (logarithmic) {
            for (int i = 0; i < eOut[0].length; i++) {
                if (eOut[0][i] != null) {
                    eOut[0][i] = new IntNode(Math.exp(((IntNode) eOut[0][i]).value));
                }
            }
        }
        // Rows 2 to 4 use only their first two cells; the rest are ERR_NA.
        for (int i = 2; i < resultRows; i++) {
            Arrays.fill(eOut[i], 2, eOut[i].length, EvalError.NA);
        }
        return new JaggedArrayValue(eOut);
    }

    /**
     * Returns the number of days in a year for the given day count basis
     * @param start starting date
     * @param end ending date
     * @param basis day count basis
     * @return the number of days
     */
    public static double yearFraction(DateTimeValue start, DateTimeValue end, int basis) {
        // Basis 1 uses actual year lengths, basis 3 uses 365, and every other basis uses 360.
        switch (basis) {
            case 1:
                // The dates are within a year when they share a year, or when the end falls in the
                // next year on or before the start's month and day.
                boolean withinYear = start.getYear() == end.getYear()
                        || (end.getYear() == start.getYear() + 1
                        && (start.getMonth() > end.getMonth() || (start.getMonth() == end.getMonth() && start.getDay() >= end.getDay())));
                // Spans longer than a year use the average length of the years covered.
                if (!withinYear) {
                    // Longer spans average the years covered. E.g. 2019-03-01 to 2021-02-01 gives
                    // 1096 days from 2019-01-01 to 2022-01-01 / 3 = 365.33.
                    double yearCount = end.getYear() - start.getYear() + 1;
                    return daysBetween(new DateTimeValue(start.getYear(), 1, 1), new DateTimeValue(end.getYear() + 1, 1, 1)) / yearCount;
                }
                // Gives 366 when both dates lie in one leap year or the end is 29 February. A span
                // into the next year also gives 366 if it covers a leap February: start year leap
                // with start month up to February, or end year leap with end month after February.
                boolean sameLeapYear = start.getYear() == end.getYear() && isLeapYear(start.getYear());
                boolean endsOnLeapDay = end.getMonth() == 2 && end.getDay() == 29;
                boolean noLeapDay;
                if (sameLeapYear) {
                    noLeapDay = start.getMonth() > 2 || end.getMonth() <= 2;
                } else {
                    noLeapDay = start.getYear() == end.getYear() || end.getYear() != start.getYear() + 1
                            || (isLeapYear(start.getYear()) ? start.getMonth() > 2 : !isLeapYear(end.getYear()) || end.getMonth() <= 2);
                }
                if (!sameLeapYear && !endsOnLeapDay && noLeapDay) {
                    return 365;
                }
                return 366;
            case 3:
                return 365;
            default:
                return 360;
        }
    }

    /**
     * Calculates the price of a bond with an odd first coupon period.
     * @param settlement date of settlement
     * @param maturity maturity date
     * @param issue issue date
     * @param firstCoupon first coupon date
     * @param yield coupon rate
     * @param marketYield yield
     * @param redemption value paid at redemption date
     * @param lastDay coupons per year
     * @param basis day count basis
     * @return the price
     */
    public static double bondPrice(DateTimeValue settlement, DateTimeValue maturity, DateTimeValue issue, DateTimeValue firstCoupon, double yield, double marketYield, double redemption, int lastDay, int basis) {
        DateTimeValue couponDate = settlement;
        DateTimeValue issueDate = issue;
        DateTimeValue firstCoup = firstCoupon;
        // lastDay must be nonzero, because integer division by zero throws. E.g. 2 coupons a year
        // give 6 months per coupon.
        int monthsPerCoupon = 12 / lastDay;
        // A negative step makes addMonths walk backward from the first coupon.
        int months = -monthsPerCoupon;
        // Days in coupon period containing settlement date
        double e = couponDaysInPeriod(settlement, maturity, lastDay, basis);
        // Number of coupons payable between settlement date and maturity date
        double n2 = monthsBetween(settlement, maturity, lastDay, basis);
        // coupons per year
        double fca = lastDay;
        // Number of days from issue date to first coupon date
        double a = nonNegativeDayDifference(issue, firstCoupon, basis);
        DateTimeValue nextCoupon;
        // The period from issue to first coupon is shorter than a regular period, so it is priced
        // in closed form.
        if (a < e) {
            // days from settlement date to first coupon date
            double a2 = nonNegativeDayDifference(settlement, firstCoupon, basis);
            // days from issue date to settlement date
            double fdca = nonNegativeDayDifference(issue, settlement, basis);
            // C6 is the discount factor per period, e.g. a yield of 0.06 with 2 coupons gives
            // 1.03.
            double C6 = 1 + (marketYield / fca);
            double C7 = (a2 / e);
            // The present value of the redemption payment
            double c1 = redemption / Math.pow(C6, (n2 - 1) + C7);
            // The present value of the first coupon payment
            double c2 = a * (yield * 100 / fca) / e / Math.pow(C6, C7);
            // The sum of the present values of the remaining coupon payments
            double c3 = 0;
            // When n2 is below 2, no regular coupons are added.
            for (int i = 2; i <= n2; i++) {
                c3 += (yield * 100 / fca) / Math.pow(C6, (i - 1) + C7);
            }
            // reduced by accrued interest
            return c1 + c2 + c3 - fdca / e * (yield / fca) * 100;
        }
        // number of quasi-coupon periods in the odd first period
        double quasiCoupons = monthsBetween(issue, firstCoupon, lastDay, basis);
        double firstCouponDays = 0;
        double nextCouponDays = 0;
        // walk the quasi-coupon periods back from the first coupon date
        while (quasiCoupons >= 1.0) {
            double nextCoupon2;
            DateTimeValue nd = addMonths(firstCoup, months, basis, true);
            if (basis == 1) {
                nextCoupon2 = nonNegativeDayDifference(nd, firstCoup, basis);
            } else {
                nextCoupon2 = e;
            }
            // On the last pass, the days are counted from the issue date.
            double n4 = (quasiCoupons > 1.0 ? nextCoupon2 : nonNegativeDayDifference(issue, firstCoup, basis));
            nextCoupon = (DateUtils.isBefore(issue, nd) ? issueDate : nd);
            // While settlement lies before the walked date, accrual is measured up to settlement
            // instead.
            boolean first = settlement.compareTo(firstCoup) >= 0 ? false : true;
            if (first) {
                firstCoup = couponDate;
            }
            double n5 = nonNegativeDayDifference(nextCoupon, firstCoup, basis);
            firstCouponDays += n4 / nextCoupon2;
            nextCouponDays += n5 / nextCoupon2;
            quasiCoupons -= 1.0;
            firstCoup = nd;
        }
        // adjusted days length of coupon period containing settlement date
        double efl;
        // Bases 2 and 3 count the days from settlement directly; the other bases subtract the
        // elapsed days from e.
        if (basis == 2 || (basis == 3)) {
            efl = nonNegativeDayDifference(settlement, lastDateWithinRange(settlement, firstCoupon, lastDay, basis), basis);
        } else {
            efl = e - yearFraction(nextDateWithinRange(settlement, firstCoupon, lastDay, basis), settlement, (byte) 1, basis);
        }
        // whole coupon periods from settlement date to first coupon date
        double couponCount = 0;
        if ((monthsPerCoupon > 0 ? DateUtils.isAfter(firstCoupon, settlement) : DateUtils.isAfter(settlement, firstCoupon))) {
            // Starting at -1 makes the step that passes firstCoupon not count as a period.
            couponCount = -1;
            while (DateUtils.isOnOrBefore(couponDate, firstCoupon)) {
                couponDate = addMonths(couponDate, monthsPerCoupon, basis, true);
                couponCount++;
            }
        }
        double n3 = couponCount;
        // number of coupons from first coupon date to maturity
        double n2after = monthsBetween(firstCoupon, maturity, lastDay, basis);
        double base = (1 + marketYield / fca);
        double exp = (efl / e) + n3;
        // exponent for the present value of the redemption payment
        double e2 = ((efl / e) + n3) + n2after;
        // The present value of the redemption payment
        double c1 = redemption / Math.pow(base, e2);
        // The present value of the odd first coupon payment
        double c2 = firstCouponDays * (100 * yield / fca) / Math.pow(base, exp);
        // The sum of the present values of the remaining coupon payments
        double c3 = 0;
        for (int i = 1; i <= n2after; i++) {
            c3 += (100 * yield / fca) / Math.pow(base, i + n3 + (efl / e));
        }
        // return calculated sums reduced by accrued interest
        return c1 + c2 + c3 - (100 * yield / fca) * nextCouponDays;
    }

    /**
     * Evaluates referenced content and returns its value, or null
     * @param visitor {@link NodeVisitor}
     * @param filter lookup state that receives the found value
     * @param ctx {@link EvalContext}
     * @param node referencing node
     * @return value
     */
    public static Value evaluateReference(NodeVisitor visitor, BaseFilter filter, EvalContext ctx, FormulaCellNode node) {
        Worksheet sheet = null;
        ExternSheetRef area = node.ref.resolve(ctx);
        if (area != null) {
            // A reference that reaches back into this formula yields ERR_VALUE.
            if (node.hasCircularRef(area, ctx))
                return EvalError.VALUE;
            // An area spanning more than one sheet yields ERR_REF.
            if (area.firstSheet != area.lastSheet)
                return EvalError.REF;
            // Only the low 16 bits of the indices are compared. A sheet other than the current one
            // leaves sheet null, so the range path below is taken.
            sheet = (area.firstSheet & 65535) == ctx.currentSheet ? ctx.settings.book.getSheet(area.firstSheet & 65535).sheet : null;
        } else
            // Direct sheet object enclosed in the context
            sheet = ctx.sheet.sheet;
        // Check for known sheets
        if (sheet != null) {
            StoredReference target = node.ref;
            filter.context = ctx;
            // Only the low 14 bits of col are used as the column.
            sheet.findCellInRange(target.getTarget(), target.firstRow, target.colBits & 0x3fff, filter, false, true);
            if (filter.found)
                return filter.found ? filter.result : filter.fallback.getValue();
        } else {
            PlaybackCursor range = node.evaluateRange(ctx, false);
            Value fv = FormulaUtil.aggregateRange(range, visitor, ctx, true, true);
            range.release(true);
            // Short circuit errors - return them immediately.
            if (fv != null && (fv.getCode() == 0))
                return fv;
        }
        // Null means no value was found and no error came from the range.
        return null;
    }

    // Returns the number of days in the coupon period that contains
    // the settlement date
    public static double couponDaysInPeriod(DateTimeValue settlement, DateTimeValue maturity, int lastDay, int basis) {
        // The 30/360 bases give 360 / frequency, e.g. 180 for two coupons a year. Basis 3 gives
        // 365 / frequency, e.g. 182.5. Basis 1 counts the actual days between the coupon dates
        // around settlement. Unknown bases give 0.
        switch (basis) {
            case 0:
            case 2:
            case 4:
                return 360.0 / lastDay;
            case 3:
                return 365.0 / lastDay;
            case 1:
                return daysBetween(nextDateWithinRange(settlement, maturity, lastDay, 1), lastDateWithinRange(settlement, maturity, lastDay, 1));
            default:
                return 0;
        }
    }

	/**
	 * Returns the total label area height and, as a side effect, stores the label row height in
	 * table.headerHeight (the data table's header row).
	 */
	public static int measureLayout(AbstractGraphics graphics0, ChartDataTable table, Rect2 rect0) {
		// The height of one line of "a" sets the two-line cap applied below.
		Point4 zero4 = LabelTextMeasurer.measureText(graphics0, "a", table.getFont());
		int i0 = 0;
		Font2 font1 = table.getFont();
		WidgetGroup layoutNodeList0 = table.drawObject.children;
		ArrayList arrayList0 = layoutNodeList0.barriers;
		ArrayList[] arrayListArray0 = layoutNodeList0.leftLists;
		Size2 size0 = new Size2((float) rect0.width / (float) arrayList0.size(), (float) rect0.height / 2.0f);
		Point4 targetSize2 = new Point4(0, 0);
		if (arrayList0.size() > 0) {
			for (int i1 = 0; i1 < arrayList0.size(); i1++) {
				DataPoint bEntry = (DataPoint) arrayList0.get(i1);
				Point4 thisSize = LabelTextMeasurer.measureWrappedText(graphics0, LabelFactory.format(table.drawObject.style, bEntry.value, bEntry.format, table.drawObject.date1904), 0, font1, size0, 1, 1);
				if (thisSize.x > targetSize2.x)
					targetSize2.x = thisSize.x;
				if (thisSize.y > targetSize2.y)
					targetSize2.y = thisSize.y;
			}
		} else {
			// With no barrier entries, a sample "123" is measured so the label row still gets a
			// height.
			targetSize2 = LabelTextMeasurer.measureWrappedText(graphics0, "123", 0, font1, size0, 1, 1);
		}
		// labels are at most two text lines high
		if (targetSize2.y > zero4.y * 2)
			targetSize2.y = zero4.y * 2;
		// The assignment to labelHeight happens inside the sum, so the stored value excludes the
		// left-list rows added below.
		i0 += table.headerHeight = table.getPaddingY() * 2 + targetSize2.y;
		int labelTitleHeight_B = 0;
		// Left-list rows are only counted when there are barrier entries; otherwise only the label
		// row counts.
		if (arrayListArray0 != null && arrayListArray0.length > 0 && arrayList0.size() > 0) {
			i0 += table.getPaddingY() * arrayListArray0.length;
			for (int i = 0; i < arrayListArray0.length; i++)
				labelTitleHeight_B += maxLabelSize(graphics0, arrayListArray0[i], 0, table, size0).y;
		}
		return i0 + labelTitleHeight_B;
	}

	/** The widest and the tallest of the labels (DataPoint) of one row, each wrapped into max. */
	public static Point4 maxLabelSize(AbstractGraphics graphics, ArrayList labels, int angle, ChartDataTable table, Size2 max) {
		Point4 size = new Point4(0, 0);
		for (Object label : labels) {
			DataPoint entry = (DataPoint) label;
			Point4 one = LabelTextMeasurer.measureWrappedText(graphics, LabelFactory.format(table.drawObject.style, entry.value, entry.format, table.drawObject.date1904), angle, table.getFont(), max, 1, 1);
			size.x = Math.max(size.x, one.x);
			size.y = Math.max(size.y, one.y);
		}
		return size;
	}

	/**
	 * Opens a cursor on each argument from first on, one per slot of ranges. A missing argument
	 * gives missing when that is not null (its slot stays empty otherwise); an argument that
	 * evaluates to an error gives the error. Either way the cursors already opened are released.
	 */
	public static Value evaluateArgs(Value[] args, EvalContext context, int first, PlaybackCursor[] ranges, EvalError missing) {
		for (int i = 0; i < ranges.length; i++) {
			Value arg = args[first + i];
			Value failure = null;
			if (arg == MissingArg.INSTANCE) {
				failure = missing;
			} else {
				Value value = arg.evaluate(context);
				if (value.getType() == 0) {
					failure = value;
				}
			}
			if (failure != null) {
				for (int j = 0; j < i; j++) {
					if (ranges[j] != null) {
						ranges[j].release(true);
					}
				}
				return failure;
			}
			if (arg != MissingArg.INSTANCE) {
				ranges[i] = arg.openCursor(context, false);
			}
		}
		return null;
	}

	// Fits known values (linear or exponential) and evaluates the fit at the new x values.
	public static Value trend(Value[] args, EvalContext context, boolean exponential, boolean arrayMode) {
		// Only the first three arguments are ranges; a fourth, if present, is the constant flag
		// read separately.
		int length = Math.min(args.length, 3);
		PlaybackCursor[] ranges = new PlaybackCursor[length];
		PlaybackCursor knownX = null;
		Value error;
		// Outside a busy evaluation, mark busy and, if the bounds are empty or oversized, narrow
		// them to the 3x3 block starting at the current cell. Both are restored right after the
		// arguments are read.
		if (!context.busy) {
			context.busy = true;
			CellRange savedBounds = context.bounds;
			if (savedBounds.isEmpty() || context.bounds.isOversized()) {
				int row = context.row;
				short col = (short) context.column;
				context.bounds = CellRange.of(row, col, row + 2, col + 2);
			}
			error = evaluateArgs(args, context, 0, ranges, null);
			context.busy = false;
			context.bounds = savedBounds;
		} else {
			error = evaluateArgs(args, context, 0, ranges, null);
		}
		if (error != null)
			return error;
		// Every exit path releases all acquired ranges.
		if (ranges[0] == null) {
			for (int i = 0; i < length; i++) { if (ranges[i] != null) ranges[i].release(true); }
			return EvalError.VALUE;
		}
		boolean useConst;
		if (args.length > 3) {
			Value constArg = args[3];
			Value constValue;
			// While busy, a non-special constant argument is read from the top-left cell of its
			// range.
			if (context.busy && !constArg.isSpecial()) {
				PlaybackCursor constRange = constArg.openCursor(context, false);
				constValue = constRange.getItem(0, 0);
				constRange.release(true);
			} else {
				constValue = constArg.evaluate(context);
			}
			// Type 0 is an error and is passed through. Type 1 is a boolean flag. Any number (type
			// 3) means the constant is used.
			int type = constValue.getType();
			if (type == 0) {
				for (int i = 0; i < length; i++) { if (ranges[i] != null) ranges[i].release(true); }
				return constValue;
			}
			if (type == 1) {
				useConst = ((BooleanValue2) constValue).isTrue();
			} else {
				if (type != 3) {
					for (int i = 0; i < length; i++) { if (ranges[i] != null) ranges[i].release(true); }
					return EvalError.NA;
				}
				useConst = true;
			}
		} else {
			useConst = true;
		}
		PlaybackCursor knownY = ranges[0];
		PlaybackCursor newX = length > 1 ? ranges[1] : null;
		PlaybackCursor thirdRange = length > 2 ? ranges[2] : null;
		Value result;
		compute: {
			if (knownY != null) {
				if (newX != null) {
					// An omitted new-x argument shows up as an empty range with a blank first
					// cell, so the third range takes its place.
					if (newX.isEmpty() && newX.getItem(0, 0) == EmptyValue.INSTANCE) {
						newX = thirdRange;
					} else if (thirdRange == null) {
						// new x values default to the known x values
						knownX = newX;
					} else {
						// The x ranges must agree in orientation and length with the known y
						// values; otherwise the result is N/A.
						if (knownY.isSingleIndex() ? !newX.isSingleIndex() && newX.getIndex() != thirdRange.getIndex()
								: knownY.isExpanded() && !newX.isExpanded() && newX.getJumpCount() != thirdRange.getJumpCount()) {
							result = EvalError.NA;
							break compute;
						}
						knownX = newX;
						newX = thirdRange;
					}
				} else {
					knownX = newX;
					newX = thirdRange;
				}
				result = solveLeastSquares(knownY, knownX, context, useConst, false, exponential);
				if (result.getType() != 0) {
					int type = result.getType();
					double factor = 1.0;
					if (type == 3) {
						IntNode first = knownY.getItem(0, 0).toNumber(context, 0);
						Value value = first;
						if (!useConst) {
							double base = first.value;
							if (newX != null) {
								value = newX.getItem(0, 0).evaluate(context);
								if (value.getType() == 0) {
									result = value;
									break compute;
								}
								IntNode number = value.toNumber(context, 0);
								if (number == null) {
									result = EvalError.VALUE;
									break compute;
								}
								factor = number.value;
							}
							if (knownX != null) {
								double divisor = knownX.getItem(0, 0).toNumber(context, 0).value;
								if (divisor != 0.0) {
									// Single-value case with the constant off. Example: linear
									// with y=6, known x=2 and new x=5 gives 6/2*5 = 15. A zero
									// known x leaves the solver's number as the result.
									double fitted = exponential ? Math.pow(base, factor / divisor) : base / divisor * factor;
									result = new IntNode(fitted);
								}
							} else {
								double fitted = exponential ? Math.pow(base, factor) : base * factor;
								result = new IntNode(fitted);
							}
						} else {
							result = value;
						}
					} else {
						Value[] coefficients = ((AbstractSheetCell) result).getSegments(0);
						// Two coefficients are the single-variable slope and intercept. Otherwise
						// the intercept is last and the slopes run in reverse, so variable k uses
						// coefficients[length-2-k].
						if (coefficients.length != 2) {
							if (newX == null) {
								// default x values are 1, 2, 3, ...
								int count;
								if (knownY.isExpanded()) {
									count = knownY.getIndex();
								} else {
									count = knownY.getJumpCount();
								}
								Value[] xValues = new Value[count];
								for (int i = 0; i < count; i++) {
									xValues[i] = new IntNode(i + 1.0);
								}
								boolean expanded = knownY.isExpanded();
								EmptyValue blank = EmptyValue.INSTANCE;
								// The generated x values are 1..count, laid out in the same
								// direction as the known y values.
								newX = new SliceCursor(xValues, expanded, 0, count, 5, blank, 0, false);
							}
							if (!arrayMode) {
								double fitted = ((IntNode) coefficients[coefficients.length - 1]).value;
								int count;
								int byRow;
								if (knownY.isExpanded()) {
									count = newX.getJumpCount();
									byRow = 1;
								} else {
									count = newX.getIndex();
									byRow = 0;
								}
								int index = 0;
								while (true) {
									if (index >= count) {
										result = new IntNode(fitted);
										break compute;
									}
									result = (byRow != 0 ? newX.getItem(index, 0) : newX.getItem(0, index)).evaluate(context);
									if (result.getType() == 0) {
										break compute;
									}
									if (result.getType() != 3) {
										// A non-numeric new-x value ends the loop, and the result
										// is a VALUE error.
										break;
									}
									// Example: coefficients [m2, m1, b] with x1=2, x2=3. Linear
									// gives b + m1*2 + m2*3; exponential gives b * m1^2 * m2^3.
									int coefficientIndex = coefficients.length - 2 - index;
									fitted = exponential ? Math.pow(((IntNode) coefficients[coefficientIndex]).value, ((IntNode) result).value) * fitted
											: ((IntNode) coefficients[coefficientIndex]).value * ((IntNode) result).value + fitted;
									index++;
								}
								result = EvalError.VALUE;
							} else {
								int rows = newX.getJumpCount();
								double[][] matrix = new double[rows][];
								int cols = newX.getIndex();
								for (int r = 0; r < rows; r++) {
									matrix[r] = new double[cols];
								}
								newX.reset();
								// loadMatrix returns null on success. When the known y values are
								// expanded, each matrix row is one variable; otherwise each column
								// is.
								if (CanvasUtil.fillMatrix(newX, matrix, context, 12528) == null) {
									double[] slopes = new double[coefficients.length - 1];
									int k = 0;
									int coefficientCount;
									while (true) {
										int last = coefficients.length - 1;
										coefficientCount = coefficients.length;
										if (k >= last) {
											break;
										}
										slopes[k] = ((IntNode) coefficients[coefficientCount - 2 - k]).value;
										k++;
									}
									double intercept = ((IntNode) coefficients[coefficientCount - 1]).value;
									if (knownY.isExpanded()) {
										Value[] values = new Value[cols];
										for (int c = 0; c < cols; c++) {
											double sum;
											if (exponential) {
												sum = intercept;
												for (int r = 0; r < rows; r++) {
													sum *= Math.pow(slopes[r], matrix[r][c]);
												}
											} else {
												sum = intercept;
												for (int r = 0; r < rows; r++) {
													sum += slopes[r] * matrix[r][c];
												}
											}
											values[c] = new IntNode(sum);
										}
										EmptyValue blank = EmptyValue.INSTANCE;
										result = new ArrayRange(values, false, 0, cols, 0, 1, blank);
									} else {
										Value[] values = new Value[rows];
										for (int r = 0; r < rows; r++) {
											double[] row = matrix[r];
											double sum = intercept;
											int c = 0;
											if (exponential) {
												for (; c < row.length; c++) {
													sum *= Math.pow(slopes[c], row[c]);
												}
											} else {
												for (; c < row.length; c++) {
													sum += slopes[c] * row[c];
												}
											}
											values[r] = new IntNode(sum);
										}
										EmptyValue blank = EmptyValue.INSTANCE;
										result = new ArrayRange(values, true, 0, rows, 0, 1, blank);
									}
								} else {
									result = EvalError.VALUE;
								}
							}
						} else {
							double slope = ((IntNode) coefficients[0]).value;
							double intercept = ((IntNode) coefficients[1]).value;
							if (newX == null) {
								int rows = knownY.getJumpCount();
								Value[][] grid = new Value[rows][];
								int cols = knownY.getIndex();
								// Without new x values, x counts 1, 2, 3, ... across rows in row
								// order. For a 2x2 shape, x is 1..4, giving slope*x+intercept, or
								// intercept*slope^x when exponential.
								int position = 1;
								for (int r = 0; r < rows; r++) {
									Value[] row = grid[r] = new Value[cols];
									for (int c = 0; c < cols; c++) {
										double xValue = position;
										double fitted = exponential ? Math.pow(slope, xValue) * intercept : xValue * slope + intercept;
										row[c] = new IntNode(fitted);
										position++;
									}
								}
								result = new JaggedArrayValue(grid);
							} else {
								result = newX.getItem(0, 0).evaluate(context);
								if (result.getType() != 0) {
									if (result.getType() == 3) {
										if (!arrayMode) {
											IntNode number = (IntNode) result;
											double fitted = exponential ? Math.pow(slope, number.value) * intercept : slope * number.value + intercept;
											result = new IntNode(fitted);
										} else {
											int cols = newX.getIndex();
											int rows = newX.getJumpCount();
											double[][] matrix = new double[rows][];
											for (int r = 0; r < rows; r++) {
												matrix[r] = new double[cols];
											}
											newX.reset();
											if (CanvasUtil.fillMatrix(newX, matrix, context, 12528) == null) {
												Value[][] grid = new Value[rows][];
												for (int r = 0; r < rows; r++) {
													double[] row = matrix[r];
													Value[] values = grid[r] = new Value[row.length];
													for (int c = 0; c < row.length; c++) {
														double fitted = exponential ? Math.pow(slope, row[c]) * intercept : row[c] * slope + intercept;
														values[c] = new IntNode(fitted);
													}
												}
												result = new JaggedArrayValue(grid);
											} else {
												result = EvalError.VALUE;
											}
										}
									} else {
										result = EvalError.VALUE;
									}
								}
							}
						}
					}
				}
			} else {
				result = EvalError.VALUE;
			}
		}
		for (int i = 0; i < length; i++)
			if (ranges[i] != null) ranges[i].release(true);
		return result;
	}

	public static Value solveRoot(double param1, double param2) {
		// param2 must be at least 1 and param1 must lie in [0, 1]. The endpoints 0 and 1 get fixed
		// answers without running the solver.
		if (param2 < 1 || param1 < 0 || param1 > 1) return EvalError.NUM;
		else if (param1 == 0) return new IntNode(10000000d);
		else if (param1 == 1) return new IntNode(0.0);
		else {
			try {
				final RootSolver solver = new InverseSolver(param2, param1);
				// The solver starts at 1.0 and is allowed 100 iterations with a tolerance of
				// 1e-12. Any exception thrown while solving becomes a NUM error.
				solver.solve(1.0, 100, 1e-12);
				return new IntNode(solver.root);
			} catch (final Exception e) { return EvalError.NUM; }
		}
	}

	// Sample variance of every param2-th value, using a running mean.
	public static double variance(double[] param1, int param2, int param3) {
		// Reads param3 values spaced param2 apart, so the array needs at least (param3-1)*param2+1
		// elements.
		final double mean = runningMean(param1, 0, param3, param2);
		double var = 0;
		for (int sum = 0; sum < param3; sum++) {
			final double E = param1[sum * param2] - mean;
			// var keeps the running average of squared deviations. The final n/(n-1) factor turns
			// it into the sample variance. Example: for 1 and 3 the mean is 2, the average squared
			// deviation is 1, and the result is 2.
			var += (E * E - var) / (sum + 1);
		}
		return (double) param3 / (param3 - 1) * var;
	}

	/**
	 * Multiplies the (row, col) cell of each range. Once a value is non-numeric or NaN, that range
	 * and every later one are scanned instead, and the result becomes ERROR_VALUE unless a scan
	 * returns an error first.
	 */
	public static Value productAtCell(PlaybackCursor[] ranges, EvalContext context, int row, int col) {
		double product = 1.0;
		ValueAccumulator state = null;
		boolean scanning = false;
		for (int i = 0; i < ranges.length; i++) {
			if (scanning) {
				Value result = FormulaUtil.aggregateRange(ranges[i], state, context, true, true);
				if (result != null && result.getType() == 0) {
					for (; i < ranges.length; i++) ranges[i].release(true);
					return result;
				}
			} else {
				Value value = ranges[i].getItem(row, col).evaluate(context);
				int type = value.getType();
				if (type == 0) {
					for (; i < ranges.length; i++) ranges[i].release(true);
					return value;
				}
				IntNode number;
				if (type == 3 && !(number = (IntNode) value).isNaN()) {
					product *= number.value;
				} else {
					scanning = true;
				}
				if (scanning) {
					state = new ValueAccumulator();
					Value result = FormulaUtil.aggregateRange(ranges[i], state, context, true, true);
					if (result != null && result.getType() == 0) {
						for (; i < ranges.length; i++) ranges[i].release(true);
						return result;
					}
				}
			}
		}
		if (scanning)
			return EvalError.VALUE;
		return new IntNode(product);
	}

	/**
	 * Unknown operation codes fall through the switch and return the null result left by
	 * evaluateArgs.
	 */
	public static Value pairedArrays(int operation, Value[] args, EvalContext context, int firstArg, int maxArgs) {
		int count = Math.min(args.length - firstArg, maxArgs);
		PlaybackCursor[] ranges = new PlaybackCursor[count];
		boolean busy = context.busy;
		Value result;
		if (!busy) {
			context.busy = true;
			CellRange savedBounds = context.bounds;
			if (savedBounds.isEmpty() || context.bounds.isOversized()) {
				int row = context.row;
				short col = (short) context.column;
				context.bounds = CellRange.of(row, col, row + 2, col + 2);
			}
			result = evaluateArgs(args, context, firstArg, ranges, null);
			context.busy = false;
			context.bounds = savedBounds;
		} else {
			result = evaluateArgs(args, context, firstArg, ranges, null);
		}
		if (result != null)
			return result;
		switch (operation) {
			case 49:
			case 51: {
				boolean stats;
				boolean useConst;
				// args[2] is the constant flag, where blank means the constant is kept. args[3]
				// asks for statistics. Operation 51 selects the exponential fit.
				if (args.length > 2) {
					int flagCount = args.length - 2;
					boolean[] flags = new boolean[flagCount];
					Value error = FormulaUtil.readBooleans(args, context, 2, flags);
					if (error != null)
						return error;
					if (args[2] != EmptyValue.INSTANCE) {
						useConst = flags[0];
					} else {
						useConst = true;
					}
					if (flagCount > 1) {
						stats = flags[1];
					} else {
						stats = false;
					}
				} else {
					useConst = true;
					stats = false;
				}
				result = solveLeastSquares(ranges[0], count > 1 ? ranges[1] : null, context, useConst, stats, operation == 51);
				break;
			}
			case 306:
			case 511: {
				PlaybackCursor first = ranges[0];
				PlaybackCursor second = ranges[1];
				if (first.getSize() == second.getSize()) {
					int degrees;
					// Degrees of freedom are (cols-1)*(rows-1) for a 2-D range and n-1 for a
					// single row or column. Example: a 3x4 range gives 2*3 = 6.
					if (first.getJumpCount() > 1) {
						if (first.getIndex() > 1) {
							int rowsLess = first.getJumpCount() - 1;
							degrees = (first.getIndex() - 1) * rowsLess;
						} else {
							degrees = first.getJumpCount() - 1;
						}
					} else if (first.getIndex() > 1) {
						degrees = first.getIndex() - 1;
					} else {
						// single cells have no degrees of freedom
						result = unwrapSingleValue(first, context);
						if (result == null)
							result = unwrapSingleValue(second, context);
						if (result == null)
							result = EvalError.REF;
						break;
					}
					result = compareRanges(context, first, second, new DegreesOfFreedomAggregator(degrees));
				} else {
					result = EvalError.REF;
				}
				break;
			}
			case 309:
			case 311:
			case 315:
			case 562:
				// The paired operations need ranges of equal size; otherwise they return a REF
				// error.
				if (ranges[0].getSize() != ranges[1].getSize())
					return EvalError.REF;
				result = compareRanges(context, ranges[0], ranges[1], new ContextPairAggregator(operation, context, args[0]));
				break;
			case 307:
			case 308:
			case 314:
			case 514:
			case 515: {
				PlaybackCursor first = ranges[0];
				int size = first.getSize();
				if (size != ranges[1].getSize())
					return EvalError.REF;
				result = compareRanges(context, first, ranges[1], new SizedPairAggregator(operation, size));
				break;
			}
			case 303:
				if (ranges[0].getSize() != ranges[1].getSize())
					return EvalError.REF;
				result = compareRanges(context, ranges[0], ranges[1], new PairDeviationAggregator());
				break;
			case 304:
				if (ranges[0].getSize() != ranges[1].getSize())
					return EvalError.REF;
				result = compareRanges(context, ranges[0], ranges[1], new PairProductAggregator());
				break;
			case 305:
				if (ranges[0].getSize() != ranges[1].getSize())
					return EvalError.REF;
				result = compareRanges(context, ranges[0], ranges[1], new PairRatioAggregator());
				break;
			case 312:
				if (ranges[0].getSize() != ranges[1].getSize())
					return EvalError.REF;
				result = compareRanges(context, ranges[0], ranges[1], new CorrelationAggregator());
				break;
			case 313:
				if (ranges[0].getSize() != ranges[1].getSize())
					return EvalError.REF;
				// Operation 313 reuses the correlation from 312 and squares it.
				result = compareRanges(context, ranges[0], ranges[1], new CorrelationAggregator());
				// squared correlation
				if (result.getType() == 3) {
					double value = ((IntNode) result).value;
					result = new IntNode(value * value);
				}
				break;
			default:
				break;
		}
		for (int i = 0; i < count; i++)
			if (ranges[i] != null) ranges[i].release(true);
		return result;
	}

	// Finds pattern ('?' matches any character) in text from position start; the result counts character widths.
	public static Value findText(String pattern, String text, int start) {
		char[] patternChars = pattern.toCharArray();
		char[] textChars = text.toCharArray();
		if (sumCharValues(patternChars) + start - 1 > sumCharValues(textChars)) {
			return EvalError.VALUE;
		}
		if (patternChars.length == 0) {
			// An empty pattern matches at start.
			return new IntNode(start);
		}
		int textLength = textChars.length;
		int patternLength = patternChars.length;
		int[] fallback = new int[patternLength];
		int last = patternLength - 1;
		int charIndex = 0;
		// Builds a prefix fallback table in which '?' in the pattern matches any character, so a
		// mismatch never rescans text already consumed.
		fallback[0] = -1;
		int position = 0;
		int prefix = -1;
		while (position < last) {
			if (prefix != -1 && patternChars[prefix] != '?' && patternChars[position] != patternChars[prefix]) {
				prefix = fallback[prefix];
				continue;
			}
			position++;
			prefix++;
			fallback[position] = prefix;
		}
		last++;
		// start is 1-based.
		int textPos = start - 1;
		int matched = 0;
		while (textPos < textLength && matched < last) {
			if (matched != -1 && patternChars[matched] != '?' && textChars[textPos] != patternChars[matched]) {
				matched = fallback[matched];
				continue;
			}
			textPos++;
			matched++;
		}
		if (matched >= last) {
			int matchStart = textPos - last;
			// The returned position is 1-based and counted in character widths. Example: "b?d" in
			// "abcd" matches at index 1, so with all widths equal to 1 the result is 2.
			int result = 0;
			for (; charIndex < matchStart; charIndex++) {
				result += charWidth(textChars[charIndex]);
			}
			result++;
			return new IntNode(result);
		}
		return EvalError.VALUE;
	}

  public static void insertAscending(Point2 point, List pts1, List pts2, int idx) {
    if (pts1.size() == 0) {
      pts1.add(point); // first insertion
      pts2.add(idx);
    } else {
      boolean inserted = false;
      for (int i = 0; i < pts1.size(); ++i) {
        // Null entries are skipped. The point goes before the first larger coord, so it lands
        // after equal coords, and is appended if none is larger. pts2 takes idx at the same index,
        // keeping the lists parallel.
        if (pts1.get(i) != null
            && point.x < ((Point2)pts1.get(i)).x) {
          pts1.add(i, point);
          pts2.add(i, idx);
          inserted = true;
          break;
        }
      }
      if (!inserted) {
        pts1.add(point);
        pts2.add(idx);
      }
    }
  }

  public static void insertOrdered(Point2 ord, ArrayList pts1, ArrayList pts2, int idx, boolean flipCurve) {
    if (pts1.size() == 0) {
      pts1.add(ord); // first insertion
      pts2.add(idx);
      return;
    }

    // insert in order of point value
    boolean inserted = false;

    if (flipCurve) {
      for (int i = 0; i <= pts1.size() - 1; ++i) {
        // The point goes before the first null entry or first equal-or-larger coord, so it
        // precedes equal coords.
        if (pts1.get(i) == null
            || ord.x <= ((Point2)pts1.get(i)).x) {
          pts1.add(i, ord);
          pts2.add(i, idx);
          inserted = true;
          break;
        }
      }

      if (!inserted) {
        pts1.add(ord);
        pts2.add(idx);
      }
    } else {
      // The point goes right after the last null entry or last equal-or-smaller coord, so it
      // follows equal coords. Appending at the end equals adding at i + 1.
      for (int i = pts1.size() - 1; i >= 0; --i) {
        if (pts1.get(i) == null) {
          if (i != pts1.size() - 1) {
            pts1.add(i + 1, ord);
            pts2.add(i + 1, idx);
            inserted = true;
            break;
          } else {
            pts1.add(ord);
            pts1.size();
            pts2.add(idx);
            pts2.size();
            inserted = true;
            break;
          }
        } else if (ord.x >= ((Point2)pts1.get(i)).x) {
          if (i != pts1.size() - 1) {
            pts1.add(i + 1, ord);
            pts2.add(i + 1, idx);
            inserted = true;
            break;
          } else {
            pts1.add(ord);
            pts1.size();
            pts2.add(idx);
            pts2.size();
            inserted = true;
            break;
          }
        }
      }

      // Every entry is non-null and larger, so the point goes first.
      if (!inserted) {
        pts1.add(0, ord);
        pts2.add(0, idx);
      }
    }
  }

  public static Value dateDif(Value[] args, EvalContext ec) {
    double[] dblArg = new double[2];
    Value ee = FormulaUtil.readNumbers(args, ec, 0, dblArg, 7);
    if (ee != null) {
      return ee;
    }
    // Both serials are truncated to whole days.
    int dDate = (int)dblArg[0];
    int dYend = (int)dblArg[1];
    String[] strArg = new String[1];
    Value ee2 = FormulaUtil.readStrings(args, ec, 2, strArg);
    if (ee2 != null) {
      return ee2;
    }
    // The unit is matched case-insensitively.
    String result = strArg[0].toUpperCase();

    // Bad dates are rejected before the unit is checked, so an unknown unit with bad dates still
    // gives INVALID.
    if (dDate > dYend || dDate < 0) {
      return EvalError.NUM;
    } else if (result.equals("D")) {
      return new IntNode(dYend - dDate);
    } else {
      int y, m, d;
      DateTimeValue date1;
      if (result.equals("Y")) { // one year less if the end date has not reached the start's day of year
        date1 = ec.toDate(dDate);
        DateTimeValue date2 = ec.toDate(dYend);
        y = 0;
        if (date1.getMonth() > date2.getMonth()) {
          y = -1;
        } else if (date1.getMonth() == date2.getMonth() && date1.getDay() > date2.getDay()) {
          y = -1;
        }
        // Example: 2020-03-15 to 2023-03-14 gives 3 - 1 = 2.
        double dbl = date2.getYear() - date1.getYear() + y;
        return new IntNode(dbl);
      } else if (result.equals("M")) {
        // Example: 2023-01-31 to 2023-03-30 gives 0 + 3 - 1 - 1 = 1.
        date1 = ec.toDate(dDate);
        DateTimeValue date2 = ec.toDate(dYend);
        y = ((date2.getDay() < date1.getDay()) ?-1 : 0); // end day of month is before the start day of month
        d = 12 * (date2.getYear() - date1.getYear()); // difference in years, counted in months
        m = date2.getMonth() + d - date1.getMonth() + y; // difference in months
        return new IntNode((double) m);
      } else if (result.equals("YD")) {
        date1 = ec.toDate(dDate);
        DateTimeValue date2 = ec.toDate((double) dYend);
        y = 0;
        if (date1.getMonth() > date2.getMonth()) {
          y = -1;
        } else if (date1.getMonth() == date2.getMonth() && date1.getDay() > date2.getDay()) {
          y = -1;
        }
        d = date2.getYear() - date1.getYear() + y;
        // date10 is the start moved forward by the whole years counted above, so the result is the
        // days left over after them.
        DateTimeValue date10 = date1.addYears(d);

        // Subtracts one day when the end year is a leap year, the end date is in March or later,
        // and the start moved by whole years lands in January or on February 1 of that year, or in
        // an earlier year. Since && binds tighter than ||, the February check needs day 1.
        y = (date2.getYear() % 400 == 0 || (date2.getYear() % 4 == 0 && date2.getYear() % 100 != 0)) && date2.getMonth() >= 3 && (date2.getYear() == date10.getYear() ? date10.getMonth() == 2 && date10.getDay() == 1 || date10.getMonth() == 1 : date2.getYear() > date10.getYear()) ?1 : 0;
        double dbl = dYend - ec.toSerial(date10) - y; // difference in days
        return new IntNode(dbl);
      } else if (result.equals("MD")) {
        date1 = ec.toDate(dDate);
        DateTimeValue date20 = ec.toDate((double) dYend);
        y = ((date20.getDay() < date1.getDay()) ?-1 : 0);
        d = 12 * (date20.getYear() - date1.getYear());
        // date100 is the start moved by the same whole-month count as "M", leaving the days past
        // the last whole month.
        DateTimeValue date100 = date1.plusMonths(date20.getMonth() + d - date1.getMonth() + y);
        double dbl2 = dYend - ec.toSerial(date100);
        return new IntNode(dbl2);
      } else if (result.equals("YM")) {
        date1 = ec.toDate(dDate);
        DateTimeValue date200 = ec.toDate(dYend);
        y = ((date200.getDay() < date1.getDay()) ?-1 : 0);

        int d1 = date200.getMonth() - date1.getMonth(); // difference in months
        if (d1 == 0 && y < 0) { // same month, but the end day is before the start day
          return new IntNode(11.0);
        } else {
          if (d1 < 0) { // the end month is earlier in the year than the start month
            d1 += 12;
          }
          // Example: 2022-11-20 to 2023-02-10 gives 2 - 11 = -9, plus 12 is 3, less 1 is 2.
          // Results stay within 0 to 11.
          return new IntNode(d1 + y);
        }
      } else {
        return EvalError.NUM;
      }
    }
  }

  public static void applyRounding(MeasureSpec eb1, MeasureSpec eb2, ChildHolder ats, Component bdc) {
    // These kinds are left untouched by both roundings.
    switch (bdc.getKind()) {
      case 2:
      case 5:
      case 8:
      case 11:
      case 16:
      case 20:
      case 23:
      case 26:
      case 30:
      case 33:
      case 39:
      case 42:
      case 52:
      case 55:
        return;
    }

    // Minimum rounding applies only to kinds 12, 13 and 60 to 64; maximum rounding applies to
    // every kind not returned above.
    if (((RoundingSpec)eb1).enabled) {
      boolean flag = false;
      switch (bdc.getKind()) {
        case 12:
        case 13:
        case 60:
        case 61:
        case 62:
        case 63:
        case 64:
          flag = true;
          break;
        default:
          flag = false;
          break;
      }
      if (flag) {
        for (int z = 0; z < ((ItemListBase)ats).size(); ++z) {
          for (int z2 = 0; z2 < ats.getElement(z).getCurveItems().size(); ++z2) {
            CurveItem curve = ats.getElement(z).getCurveItems().getItem(z2);
            if (curve != null) {
              if (curve.getMinimum() > 0.0) {
                curve.setMinimum(DoubleUtil.round(curve.getMinimum(), ((RoundingSpec)eb1).precision));
              } else if (curve.isMarked()) {
                curve.setMarked(true);
              }
            }
          }
        }
      }
    }

    if (((RoundingSpec)eb2).enabled) {
      for (int z = 0; z < ((ItemListBase)ats).size(); ++z) {
        for (int z2 = 0; z2 < ats.getElement(z).getCurveItems().size(); ++z2) {
          CurveItem curve = ats.getElement(z).getCurveItems().getItem(z2);
          if (curve != null) {
            // A zero or negative maximum is not rounded; it marks the curve instead.
            if (curve.getMaximum() > 0.0) {
              curve.setMaximum(DoubleUtil.round(curve.getMaximum(), ((RoundingSpec)eb2).precision));
            } else {
              curve.setMarked(true);
            }
          }
        }
      }
    }
  }

  // Localized word for "Series", keyed by country code
  public static String seriesName(RenderSettings rdx) {
    switch (rdx.countryCode) {
      case 3:
        return "Seriem";
      case 7:
        return "\u0421\u0435\u0440\u0438\u0438";
      case 20:
      case 213:
      case 216:
      case 218:
      case 961:
      case 962:
      case 963:
      case 964:
      case 965:
      case 966:
      case 971:
      case 974:
        return "\u0633\u0644\u0633\u0644\u0629";
      case 30:
        return "\u03a3\u03b5\u03b9\u03c1\u03ac";
      case 36:
        return "Sorozat";
      case 46:
        return "Serier";
      case 48:
        return "Seria";
      case 66:
        return "\u0e0a\u0e38\u0e14";
      case 81:
      case 86:
      case 886:
        return "\u7cfb\u5217";
      case 82:
        return "\uc2dc\ub9ac\uc988";
      case 84:
        return "Lo\u1ea1t";
      case 90:
        return "Dizi";
      case 91:
        return "\u0936\u0943\u0902\u0916\u0932\u093e";
      case 354:
        return "R\u00f6\u00f0";
      case 358:
        return "Sarja";
      case 420:
        return "S\u00e9rie";
      case 972:
        return "\u05e1\u05b4\u05d3\u05e8\u05b8\u05d4";
      case 981:
        return "\u0633\u0644\u0633\u0644\u0647";
      case 31:
      case 32:
      case 33:
      case 34:
      case 39:
      case 41:
      case 43:
      case 45:
      case 47:
      case 49:
      case 52:
        return "Serie";
      default:
        return "Series";
    }
  }

  public static int resolveCell(Worksheet ws, FilterSource fs, int r, int c) {
    StringPool rdt = ws.context.stringPool;
    CellStore cd = ws.cellStore;
    // With nothing remaining in the string pool and nothing pending in the cell store, the cell
    // resolves at once.
    boolean cb = rdt.remaining() < 1;
    boolean ca = cd.pending < 1;
    if (cb && ca) {
      return fs.resolve(r, c);
    }
    CellIterator it = fs.rangeIterator(r, c, false);
    // Without an iterator the result is 0 and resolve is never called.
    if (it == null) {
      return 0;
    }
    int ci1;
    int type;
    for (; (ci1 = it.next()) >= 0;) {
      // Type 4 entries consume from the string pool, type 5 entries are marked in the cell store,
      // other types are ignored. Resolution happens as soon as both are exhausted, or after the
      // last entry either way.
      type = fs.typeAt(ci1);
      switch (type) {
        case 4:
          rdt.consume(fs.refAt(ci1));
          cb = rdt.remaining() < 1;
          if (cb && ca) {
            return fs.resolve(r, c);
          }
          break;
        case 5:
          cd.mark(fs.refAt(ci1));
          ca = cd.pending < 1;
          if (ca && cb) {
            return fs.resolve(r, c);
          }
          break;
      }
    }
    return fs.resolve(r, c);
  }

  public static int resolveRangeCell(Worksheet ws, CodeBuffer codeTree, int r, int c) {
    StringPool rdt = ws.context.stringPool;
    CellStore cd = ws.cellStore;
    boolean cb = rdt.remaining() < 1;
    boolean ca = cd.pending < 1;
    if (cb && ca) {
      return codeTree.resolveCell(r, c);
    }
    CellIterator it = codeTree.cellIterator(r, c, false);
    if (it == null) {
      return 0;
    }
    int ci1;
    FilterSource fs;
    CellIterator vi2;
    int type;
    while ((ci1 = it.next()) >= 0) {
      fs = codeTree.filterAt(ci1);
      // Filters with no entries are skipped.
      if (fs.entryCount() > 0) {
        vi2 = fs.iterator();
        // ci1 is reused for the inner iterator; the outer loop reassigns it from it.next() each
        // round.
        while ((ci1 = vi2.next()) >= 0) {
          type = fs.typeAt(ci1);
          switch (type) {
            case 4:
              rdt.consume(fs.refAt(ci1));
              cb = rdt.remaining() < 1;
              if (cb && ca) {
                return codeTree.resolveCell(r, c);
              }
              break;
            case 5:
              cd.mark(fs.refAt(ci1));
              ca = cd.pending < 1;
              if (ca && cb) {
                return codeTree.resolveCell(r, c);
              }
              break;
          }
        }
      }
    }
    return codeTree.resolveCell(r, c);
  }

  public static String leftByWidth(String data, int width, int currPos) {
    if (data.length() < 1 || currPos < 1) {
      return "";
    }

    char[] dataChars = data.toCharArray();
    if (dataChars.length < 1 || currPos < 1) {
      return "";
    }

    // width is a 1-based start column and currPos the number of columns wanted. currPosition goes
    // negative at the character covering the start column. Example: "a", a two-column W, "b" with
    // width 2 and currPos 3: 'a' takes it to 0 and W to -2, so W starts the result and "Wb" is
    // returned.
    int currPosition = width - 1;
    for (int i = 0; i < dataChars.length; ++i) {
      int currWidth = charWidth(dataChars[i]);
      currPosition -= currWidth;
      if (currPosition < 0) {
        // found char position
        char prefixChar = dataChars[i];
        // Any width other than 1 is handled as two columns below.
        if (currWidth == 1) {
          if (currPos < 2) {
            return Character.toString(dataChars[i]);
          } else {
            currPos -= 1;
          }
        } else {
          // double-width character; a start in its second half becomes a space
          if (currPos < 2) {
            return " ";
          } else if (currPosition == -2) {
            if (currPos < 3) {
              return Character.toString(dataChars[i]);
            } else {
              currPos -= 2;
            }
          } else {
            // Starting in the second half uses one column and puts a space in place of the wide
            // character.
            currPos -= 1;
            prefixChar = ' ';
          }
        }

        // build remaining prefix at index i, from current position
        StringBuilder prefix = new StringBuilder(currPos);
        prefix.append(prefixChar);
        for (int j = i + 1; j < dataChars.length; ++j) {
          currPos -= charWidth(dataChars[j]);
          // A wide character with only one column left becomes a space, so the result never
          // exceeds the requested columns.
          if (currPos < 0) {
            // add space to result position
            prefix.append(' ');
            break;
          }
          prefix.append(dataChars[j]);
          if (currPos == 0) {
            break;
          }
        }

        return ByteUtil.toText(prefix);
      }
    }
    // A start column beyond the data's total display width gives an empty string.
    return "";
  }

  public static String describeNode(String nodeName, FormatPart part, EvalContext ec) {
    String result;
    switch (part.getType()) {
      case 2: {
        DecimalFormatPattern decFormat = (DecimalFormatPattern)part;
        StringBuilder str = new StringBuilder(10);
        appendNumberFormat(nodeName, decFormat, ec, str);
        if (decFormat.state.isSet(8)) {
          str.append("()");
        }

        return ByteUtil.toText(str);
      }

      case 0: {
        CompositeFormat comFormat = (CompositeFormat)part;
        // prefix wins over suffix; with neither the result is "G".
        if (comFormat.prefix != null) {
          return describeNode(nodeName, comFormat.prefix, ec);
        } else if (comFormat.suffix != null) {
          return describeNode(nodeName, comFormat.suffix, ec);
        }

        return "G";
      }

      case 3: {
        DateFormatPart flags = (DateFormatPart)part;
        result = "G";

        if (flags.hasFlag(1) || flags.hasFlag(512)) {
          if (flags.hasFlag(16)) {
            // Bits 27 to 29 hold a three-bit type; 0 and 1 are treated as 2.
            int type = (flags.flags >> 27) & 7;
            if (type <= 1) {
              type = 2;
            }

            if (type == 2) {
              if (flags.hasFlag(1024)) {
                result = "D2";
              } else {
                result = "D4";
              }
            } else if (type == 3 || (type == 4 && ec.workbook.calcSettings.mode == 4)) {
              result = "D1";
            }
          } else if (!flags.hasFlag(1024)) {
            result = "D3";
          } else {
            result = "D1";
          }
        } else if (flags.hasFlag(14) && flags.hasFlag(16)) {
          if (flags.hasFlag(6)) {
            result = "D2";
          } else {
            result = "D5";
          }
        } else if (flags.hasFlag(256)) {
          if (flags.hasFlag(128)) {
            result = "D6";
          } else {
            result = "D7";
          }
        } else if (flags.hasFlag(32) && flags.hasFlag(64)) {
          if (flags.hasFlag(128)) {
            result = "D8";
          } else {
            result = "D9";
          }
        }

        // check for parens wrapping date type
        if (containsParen(nodeName)) {
          return TextUtil.builder(result).append("()").toString();
        }

        return result;
      }

      case 4:
        if (containsParen(nodeName)) {
          return "G()";
        }

        return "G";

      case 5: {
        ElapsedFormat estr = (ElapsedFormat)part;
        String code = TextUtil.builder("S").append(estr.spec.code).toString();

        if (!containsParen(nodeName)) {
          return code;
        }

        return TextUtil.builder(code).append("()").toString();
      }

      case 6: {
        PiecewiseFunction pcf = (PiecewiseFunction)part;

        final ScaleOption[] cas = pcf.ranges;
        final FormatPart[] parts = pcf.pieces;

        // two sections both compared against zero: described from the first two parts
        if (cas.length >= 2 && cas[0].value == 0.0
            && cas[1].value == 0.0
            && (cas[0].kind == 2 || cas[0].kind == 3)) {
          if (cas[1].kind == 6 || cas[1].kind == 4) {
            StringBuilder str = new StringBuilder(10);
            FormatPart fp1 = parts[0];
            FormatPart fp2 = parts[1];
            if (fp1.getType() == 2) {
              String fmt1 = fp1.getSection().pattern;
              appendNumberFormat(fmt1, (DecimalFormatPattern)fp1, ec, str);
            } else if (fp2.getType() == 2) {
              String fmt2 = fp1.getSection().pattern;
              appendNumberFormat(fmt2, (DecimalFormatPattern)fp2, ec, str);
            } else {
              if (fp1.getType() == 1 && fp2.getType() == 1) {
                StringFormat sfp1 = (StringFormat)fp1;
                StringFormat sfp2 = (StringFormat)fp2;

                if (sfp1.isLiteral() && sfp2.isLiteral()) {
                  if (sfp1.literalCount < 1 && sfp2.literalCount < 1) {
                    if (parts.length < 3) {
                      return "H";
                    }

                    // every further part must be the same kind of plain text part
                    boolean allMatch = true;
                    for (int j = 2; j < parts.length; ++j) {
                      if (parts[j].getType() != 1 || !((StringFormat)parts[j]).isLiteral()
                          || ((StringFormat)parts[j]).literalCount > 0) {
                        allMatch = false;
                        break;
                      }
                    }

                    if (allMatch) {
                      return "H";
                    }
                  }
                }
              }

              str.append(describeNode(fp1.getSection().pattern, fp1, ec));
            }

            // A colour on either of the first two sections adds '-'.
            if (!SystemColors.isUnset(fp1.getSection().color) || !SystemColors.isUnset(fp2.getSection().color)) {
              str.append('-');
            }

            // Only the first part decides "()": its option bit for a number pattern, otherwise a
            // parenthesis in its format code.
            if (fp1.getType() == 2
                ? ((DecimalFormatPattern)fp1).state.isSet(8)
                : containsParen(fp1.getSection().pattern)) {
              str.append("()");
            }

            return ByteUtil.toText(str);
          }
        }

        // Any other layout is described by the first piece alone, so pieces must not be empty.
        FormatPart fp = parts[0];

        return describeNode(fp.getSection().pattern, fp, ec);
      }

      default:
        return "G";
    }
  }

  /** Whether the format shows the day of the month: a d outside quoted text. */
  public static boolean checkCalendarMatchesText(FormulaEngine ec, String format, DateTimeValue date) {
    boolean quoted = false;
    for (int i = 0; i < format.length(); i++) {
      char c = format.charAt(i);
      if (c == '"') {
        quoted = !quoted;
      } else if (!quoted && (c == 'd' || c == 'D')) {
        return true;
      }
    }
    return false;
  }

  public static String formatDateValue(FormulaEngine ec, DateTimeValue date, String format, boolean fast) {
    // fast skips the zero-date handling entirely.
    if (fast) {
      return formatValue(ec.formats, date, format);
    }

    // Check if date is a non-date 0 value
    boolean ret = ((date.getYear() == 1899)
        && (date.getMonth() == 12)
        && (date.getDay() == 31));
    if (!ret) {
      return formatValue(ec.formats, date, format);
    }

    // check if format may render a match and return otherwise
    if (!checkCalendarMatchesText(ec, format, date)) {
      return formatValue(ec.formats, date, format);
    }

    // format one day later
    String fmtDate = formatValue(ec.formats, date.plusDays(1.0), format);

    // Find all the days
    int strt = 0;
    NamedGroupPattern p = new NamedGroupPattern("d+", 32);
    ArrayList<RegexMatchResult> ranges = new ArrayList<>();
    int currPosition = format.length();

    for (int i = 0; i < currPosition; ) {
      PatternMatchResult m = new PatternMatchResult(p, format);

      if (!(m.m.find(i))) {
        break;
      } else {
        RegexMatchResult r = new RegexMatchResult(m, true, format);

        ranges.add(r);
        i = m.end();

        // break in case of an empty match to prevent looping indefinitely
        if (i == m.start()) {
          break;
        }
      }
    }

    // Match offsets come from the format but index fmtDate, so this assumes format and output line
    // up character for character. If the last "d" run starts past the end of the formatted text,
    // that text is returned unchanged.
    if (ranges.size() > 0
        && ranges.get(ranges.size() - 1).getStart() <= fmtDate.length()) {
      // Example: if the next day renders "dd-mm" as "01-01", the run at 0 to 2 becomes "00",
      // giving "00-01".
      StringBuilder newFmt = new StringBuilder();
      for (int i = 0; i < ranges.size(); ++i) {
        // Write out everything before the range, if not same as previous range.
        if (ranges.get(i).getStart() > strt) {
          newFmt.append(fmtDate.substring(strt, ranges.get(i).getStart() - strt + strt));
        }

        // Write out number of 0 equal to length of the match
        for (int j = 0; j < ranges.get(i).getMatchedText().length(); ++j) {
          newFmt.append('0');
        }
        strt = ranges.get(i).getStart() + ranges.get(i).getMatchedText().length();

        // Check for end and write everything that's left
        if (i == ranges.size() - 1 && strt <= fmtDate.length() - 1) {
          newFmt.append(fmtDate.substring(strt, fmtDate.length() - strt + strt));
        }
      }
      return ByteUtil.toText(newFmt);
    } else {
      return fmtDate;
    }

  }

	/**
	 * Finds a position in data for searchValue. Type 0 needs an exact match, -1 scans in order
	 * until a value compares below zero, and any other type binary-searches. Cells missing from
	 * the stored sequence hold data.defaultValue() and still count as positions. The result is -1
	 * when nothing qualifies.
	 */
	public static int match(Value searchValue, PlaybackCursor data, int type,
			EvalContext domain) {
		int pos0, pos1;
		Value cellValue;
		if(type==0) {
			Criterion ac =
					FormulaUtil.createCriterion(searchValue, domain, true);
			
			int valueType = searchValue.getType();
			int firstPos = -1;
			int currentValueOffset = 0;
			// value of the cells that are not stored in the range
			Value currentCellValue = data.getTail();
			data.reset();
			if (currentCellValue.getType() == valueType && ac.matches(currentCellValue)) { // match type
				while (data.isValid()) {
					pos0 = data.getWidth();
					// A jump in position means unstored cells come before this one. The default
					// value already matched, so the first of those cells is the answer.
					if (pos0 > currentValueOffset) {
					  return currentValueOffset;
					} else {
					  currentValueOffset++;
					}
					cellValue = data.getRoot().resolve(domain);
					if (cellValue.getType() == valueType) {
					  // match type
					  if (ac.matches(cellValue)) {
					    return pos0;
					  }
					}
				}
				// Unstored cells after the last stored one also hold the matching default, so the
				// first of them wins.
				if (currentValueOffset < data.getSize()) {// there are some values not compared
					firstPos = currentValueOffset;
				}
				
			} else {
				// look for the first appearance of the same data type
				while (data.isValid()) {
					cellValue = data.getRoot().resolve(domain);
					if (cellValue.getType() == valueType) {
					  // match type
					  if (ac.matches(cellValue)) {
					    firstPos = data.getWidth();
					    break;
					  }
					}
				}
			}

			return firstPos;
			
		}
		if(type==-1) {
			int cellPos, cellCurrentPos, compareResult, matchedType;
			Criterion ac =
					FormulaUtil.createCriterion(searchValue, domain, true);
			matchedType = searchValue.getType();
			cellValue = data.getTail();
			data.reset();
			pos0 = -1;
			if (cellValue.getType() == matchedType) {
				compareResult = ac.compare(cellValue);
				cellPos = 0;
				while (data.isValid()) {
					cellCurrentPos = data.getWidth();
					// A gap before this cell is a run of default cells. The run is settled as one
					// block, using compareResult computed once.
					if (cellCurrentPos > cellPos) {// skipped cells hold the default value

						if (compareResult == 0) {
							// exact match
							return cellPos;
						} else if (compareResult > 0) {
							// The last default cell before the stored one becomes the candidate,
							// and cellPos moves past the stored cell. E.g. a stored cell at 5 with
							// cellPos 2 gives candidate 4 and next expected position 6.
							pos0 = cellCurrentPos - 1;
							cellPos = cellCurrentPos + 1;
						} else {
							return pos0;
						}

					} else {
						cellPos += 1;
					}
					cellValue = data.getRoot().resolve(domain);
					if (cellValue.getType() == matchedType) {// match type
						int cmp = ac.compare(cellValue);
						if (cmp == 0)// exact match
							return cellCurrentPos;
						else if (cmp > 0)
							pos0 = data.getWidth();
						else
							return pos0;
					}
				}
				// For trailing default cells, an equal default returns the first of them and a
				// positive one returns the last index.
				if (cellPos < data.getSize()) {// there are some values not compared
					if (compareResult == 0)
						return cellPos;
					if (compareResult > 0)
						return data.getSize() - 1;
				}
				return pos0;
			} else {
				// the default value is not of the same type as searchValue
				while (data.isValid()) {
					cellValue = data.getRoot().resolve(domain);
					if (cellValue.getType() == matchedType) {// match type
						int cmp = ac.compare(cellValue);
						if (cmp == 0) {// exact match
							return data.getWidth();
						} else if (cmp > 0) {
							pos0 = data.getWidth();
						}
						if (cmp < 0)
							break;
					}
				}
				return pos0;
			}
		}
		else {
			Criterion ac =
					FormulaUtil.createCriterion(searchValue, domain, false);
			int high = data.getSize() - 1;
			int valueType = searchValue.getType();
			Value searchedValue = null;
			int low = 0;
			int mid = high / 2;
			int searchedIndex = -1;
			// low..high is the window still to search. searchedIndex keeps the last position that
			// compared below zero and is returned if no equal value turns up.
			while (low <= high) {
				// moveTo may land on a stored cell past mid, so the position is checked against
				// high again.
				if (data.isSet(mid)) {
					pos0 = data.getWidth();
					if (pos0 <= high) {
						boolean valueChecked = false;
						searchedValue = data.getRoot().resolve(domain);
						if (searchedValue.getType() == valueType) {
							valueChecked = true;
						} else if (pos0 < high) {
							while (data.isValid()) {
								pos0 = data.getWidth();
								if (pos0 > high) {
									break;
								}
								searchedValue = data.getRoot().resolve(domain);
								if (searchedValue.getType() == valueType) {
									valueChecked = true;
									break;
								}
							}
						}

						if (valueChecked) {
							int cmp = ac.compare(searchedValue);
							// When equal values form a run, the last of them is returned. Default
							// cells count toward the run only if the default also matches.
							if (cmp == 0) {
								// extend over the following equal values
								int nextPos = pos0 + 1;
								int targetPos = -1;
								Value blankValue = data.getTail();
								int criterionType = ac.getValueType();
								if (blankValue.getType() == criterionType) {
									boolean blankMatches = ac.matches(blankValue);
									while (data.isValid()) {
										pos1 = data.getWidth();
										// Unstored cells lie in between; if the default does not
										// match, the run ends before them.
										if (pos1 > nextPos) {
											if (!blankMatches)
												return Math.max(pos0, targetPos);
											targetPos = pos1 - 1;
											nextPos = pos1 + 1;
										} else {
											nextPos++;
										}
										searchedValue = data.getRoot().resolve(domain);
										if (searchedValue.getType() != criterionType || !ac.matches(searchedValue))
											return Math.max(pos0, targetPos);
										targetPos = pos1;
									}
									// Trailing default cells extend a matching run to the last
									// index.
									if (blankMatches && nextPos < data.getSize())
										targetPos = data.getSize() - 1;
								} else {
									while (data.isValid()) {
										searchedValue = data.getRoot().resolve(domain);
										if (searchedValue.getType() != criterionType || !ac.matches(searchedValue))
											break;
										targetPos = data.getWidth();
									}
								}
								return Math.max(pos0, targetPos);
							}
							if (cmp < 0) {
								low = pos0 + 1;
								mid = (low + high) / 2;
								searchedIndex = pos0;
								continue;
							}
						}
					}
				}
				// Reached when the value compared above zero, when no same-type value was found in
				// the window, or when no cell was found; the upper part is dropped.
				high = mid - 1;
				mid = (mid + low) / 2;
			}
			return searchedIndex;
		}

	}

	
	public static Value days(Value[] args, EvalContext st) {
       double[] val = new double[2];
       final EvalError err = FormulaUtil.readNumbers(args, st, 0, val, 7);
       if(err!=null)
           return err;

       final double d0 = val[0];
       final double d1 = val[1];
       if(!st.isValidSerial(d0)||!st.isValidSerial(d1))
           return EvalError.NUM;
       // E.g. 10.2 and 3.5 give 7. Both inputs must be valid dates.
       return new IntNode(Math.ceil(d0 - d1));
    }
	
	/**
	 * Counts the criterion sets still flagged in compatibleVariRanges whose rows r0..r1-1 hold
	 * only missing-value criteria. Any other criterion clears that set's flag, and the cleared
	 * flag is seen by later calls. Null rows are skipped. ccRanges must not be empty, and the flag
	 * array must be at least as long as ccRanges.
	 */
	public static int countValidRanges(ArrayList ccRanges, int r0, int r1,
			boolean[] compatibleVariRanges) {
		int count = 0;
		if (compatibleVariRanges[0]) {
			Criterion[][] COVRange = (Criterion[][])ccRanges.get(0);
			count += 1;
			for (int i = r0; i < r1; i++) {
				if (COVRange[i] != null) {
					Criterion[] r = COVRange[i];
					if (isMissingValue(r[0]) == false) {
						compatibleVariRanges[0] = false;
						count -= 1;
						break;
					} else if (r.length > 1) {
						for (int j = 1; j < r.length; j++) {
							if (isMissingValue(r[j]) == false) {
								compatibleVariRanges[0] = false;
								count -= 1;
								break;
							}
						}
						if (compatibleVariRanges[0] == false) {
							break;
						}
					}
				}
			}
		}
		if (ccRanges.size() > 1) {
			for (int p = 1; p < ccRanges.size(); p++) {
				if (compatibleVariRanges[p]) {
					Criterion[][] d = (Criterion[][])ccRanges.get(p);
					count += 1;
					for (int i = r0; i < r1; i++) {
						if (d[i] != null) {
							Criterion[] dRanges = d[i];
							if (isMissingValue(dRanges[0]) == false) {
								compatibleVariRanges[p] = false;
								count -= 1;
								break;
							} else if (dRanges.length > 1) {
								for (int j = 1; j < dRanges.length; j++) {
									if (isMissingValue(dRanges[j]) == false) {
										compatibleVariRanges[p] = false;
										count -= 1;
										break;
									}
								}
								if (compatibleVariRanges[p] == false) {
									break;
								}
							}
						}
					}
				}
			}

		}
		return count;
	}

	/**
	 * Same flag rule as countValidRanges, for a single row r tested against cond. A set stays
	 * counted only if every criterion in that row accepts cond.
	 */
	public static int countIfMatches(ArrayList ccRanges, Value cond, int r,
			boolean[] compatibleVariRanges, EvalContext st) {
		int count = 0;
		if (compatibleVariRanges[0]) {
			Criterion[][] d = (Criterion[][])ccRanges.get(0);
			count = 1;
			if (d[r] != null) {
				Criterion[] dRanges = d[r];
				if (matchesCriterion(cond , dRanges[0], st) == false) {
					compatibleVariRanges[0] = false;
					count = 0;
				} else if (dRanges.length > 1) {
					for (int j = 1; j < dRanges.length; j++) {
						if (matchesCriterion(cond, dRanges[j], st) == false) {
							compatibleVariRanges[0] = false;
							count = 0;
							break;
						}
					}
				}
			}
		}
		if (ccRanges.size() > 1) {
			for (int p = 1; p < ccRanges.size(); p++) {
				if (compatibleVariRanges[p]) {
					count++;
					Criterion[][] d = (Criterion[][])ccRanges.get(p);
					if (d[r] != null) {

						Criterion[] dRanges = d[r];
						if (matchesCriterion(cond , dRanges[0], st) == false) {
							compatibleVariRanges[p] = false;
							count -= 1;
						} else if (dRanges.length > 1) {
							for (int j = 1; j < dRanges.length; j++) {
								if (matchesCriterion(cond, dRanges[j], st) == false) {
									compatibleVariRanges[p] = false;
									count -= 1;
									break;
								}
							}

						}
					}
				}
			}
		}
		return count;
	}
	
	public static Value subtotal(Value[] cfArr, EvalContext state) {
        double[] fa = new double[1];
        boolean ignoreHidden = false;

        final EvalError err = FormulaUtil.readNumbers(cfArr, state, 0, fa, 7);
        if(err!=null)
            return err;

        Aggregator distribution;
        // A fractional code is truncated, so 9.7 selects the same aggregator as 9. Codes 101..111
        // pick the same aggregators as 1..11.
        switch((int)fa[0]) {
        case 1:
        case 101:
            distribution = new AverageAggregator(false, false);
            break;
        case 2:
        case 102:
            distribution = new CountAggregator(false, false);
            break;
        case 3:
        case 103:
            distribution = new CountAggregator(true, false);
            break;
        case 4:
        case 104:
            distribution = new MaxAggregator(false, false);
            break;
        case 5:
        case 105:
            distribution = new MinAggregator(false, false);
            break;
        case 6:
        case 106:
            distribution = new ProductAggregator(false);
            break;
        case 7:
        case 107:
            distribution = new StatisticAggregator(12, false);
            break;
        case 8:
        case 108:
            distribution = new StatisticAggregator(193, false);
            break;
        case 9:
        case 109:
            distribution = new SumAggregator(false);
            break;
        case 10:
        case 110:
            distribution = new VarianceAggregator(false, false, false);
            break;
        case 11:
        case 111:
            distribution = new VarianceAggregator(true, false, false);
            break;
        default:
            return EvalError.VALUE;
        }
        
        // Truncation applies here as well, so 101.5 counts as 101 and ignores hidden cells.
        ignoreHidden = (int)fa[0] >100;

        ConditionalFilter dio = new ConditionalFilter(state, distribution, ignoreHidden, true, false);
        
        final int nArgs = cfArr.length;
        // Only arguments that evaluate to a reference (type 8) are aggregated; all others are
        // skipped.
        for(int i=1; i<nArgs; i++) {
            Value cfv = cfArr[i].evaluate(state);
            if(cfv.getType()==8) {
                Value result = evaluateReference(distribution, dio, state, (FormulaCellNode)cfv);
                // A non-null result from a reference ends the whole calculation.
                if(result!=null) return result;
            }
        }
        return distribution.getResult();
    }

	/**
	 * E.g. x=5, y=2 gives 20 / 2 = 10.
	 */
	public static double fallingFactorialRatio(double x, double y) {
        // ratio of falling factorials, i.e. the binomial coefficient of x over y
        return fallingFactorial(x, y) / fallingFactorial(y, y);
    }
    
    // Hypergeometric distribution
    public static Value hypergeometricDist(double a, double b, double c, double d) {
        // Bounds are checked before flooring, so a=2.5 with b=c=2 is rejected. When b-a exceeds
        // d-c, the middle factor contains a zero term and the result is 0.
        if (a < 0 || a > (b < c ? b : c) || b < 0 || b > d || c < 0 || c > d
                || d < 0) {
            return EvalError.NUM;
        }

        a = Math.floor(a);
        b = Math.floor(b);
        c = Math.floor(c);
        d = Math.floor(d);

        // E.g. a=1, b=2, c=3, d=5 gives 3 * 2 / 10 = 0.6.
        double result = fallingFactorialRatio(c, a) *
                fallingFactorialRatio(d - c, b - a) /
                fallingFactorialRatio(d, b);

        return new IntNode(result);
    }

	public static Value tDistribution(double dv, double df, int test) {
		if (dv < 0 || df < 1.0 || test > 2 || test < 1)
			return EvalError.NUM;
		Value value = null;
		StudentTIntegrand st = null;
		double integral = 0.0;
		try {
			st = new StudentTIntegrand(df);
			if (dv < 5.0)
				integral = st.integrate(0.0, dv, 1e-20);
			else
				integral = st.integrate(0.0, 5.0, 1e-20) + st.integrate(5.0, dv, 1e-20);
			// The result is (0.5 - integral) * test, so test 2 is twice the one-tailed value. Any
			// exception during integration becomes NUM.
			integral = 0.5 - integral;
			integral *= test;
			value = new IntNode(integral);
		} catch (Exception e) {
			value = EvalError.NUM;
		}
		return value;
	}
	
	public static int sumCharValues(char[] chars) {
        int sum = 0;
        for(int i=0;i!=chars.length;++i) {
            sum += charWidth(chars[i]);
        }
        return sum;
    }
	
	 public static boolean isLeapYear(double year) {
	        // E.g. 1900 is not a leap year and 2000 is. A fractional year is never a leap year.
	        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
	    }
	
	public static DateTimeValue addMonths(DateTimeValue baseDate, 
			int months, int ignoreType, boolean eomConsidered) {
		// If the base date is the last day of its month and the shifted date is not, the result
		// moves to the last day of its month. This applies only when eomConsidered is set and
		// ignoreType is 1.
		DateTimeValue result = baseDate.plusMonths(months);
		if (eomConsidered) {
			int monthType = ignoreType;

			if (monthType == 1) {
				if (isEndOfMonth(baseDate) && isEndOfMonth(result) !=true) {
					result = new DateTimeValue(result.getYear(), result.getMonth(),
							daysInMonth(result.getYear(), result.getMonth()));
				}
			}

		}
		return result;
	}

	public static boolean isEndOfMonth(DateTimeValue date) {
        int w_month = date.getMonth();
        // The day after is in a different month.
        return date.plusDays(1.0).getMonth()!=w_month;
    }

	public static Value concat(Value[] args, EvalContext st) {
		LineBreakSink joiner = new LineBreakSink(true, "");
		for (int i = 0; i < args.length; i++) {
			PlaybackCursor range = args[i].openCursor(st, false);
			Value err = FormulaUtil.aggregateRange(range, joiner, st, true, true);
			// The range is released before the error check, so it is released on the error path as
			// well.
			range.release(true);
			if (err != null && err.getType() == 0) {
				return err;
			}
		}
		return joiner.getResult();
	}

	public static void setStringResult(CellRecord cell, String result,
			StringPool stringPool) {
		// A formula cell (type 5) keeps its formula and only its cached result changes. Other
		// cells become type 4 with the pooled string.
		if (cell.type == 5) {
			FormulaRecord formula = (FormulaRecord) cell.value;
			formula.resultType = 4;
			formula.result = result;
		} else {
			cell.type = 4;
			cell.value = stringPool.intern(result);
		}
	}

	public static void reportTooLong(String cell) {
        throw new WorkbookException(10,
                "You want to put a string longer than 32K to Cell "
                + cell
                + ". MS Excel only allows to put a string shorter than 32K to a Cell.");
    }

	/**
	 * Same split as setStringResult, but the value is stored as given.
	 */
	public static void setResultValue(CellRecord cell, int type, Object value) {
		if (cell.type == 5) {
			FormulaRecord formula = (FormulaRecord) cell.value;
			formula.resultType = type;
			formula.result = value;
		} else {
			cell.type = type;
			cell.value = value;
		}
	}
    
	/**
	 * n == 0 returns 1 before the beta call. E.g. n=1, k=2, rate=2 gives p=0.5, q=1, r=1.
	 */
	public static Value binomialProbability(double n, double k, double rate, boolean cumulative) {
        if (n<0 || k<1 ||rate < 1|| k>=1E10 || rate>=1E10) {
            return EvalError.NUM;
        } else {
            if (n == 0){
                return new IntNode(1.0);
            }
            double p = rate / (rate + n * k);
            double q = rate / 2.0;
            double r = k / 2.0;

            try {
               return betaDistribution(p, q, r, 0, 1, cumulative);
            } catch (Exception ex) {
                return EvalError.NUM;
            }
        }
    }
	
	public static Value adjustWeekday(int weekdayType,
			int weekday) {
        switch(weekdayType) {
            case 1:
                ++weekday;
            break;
            case 2:
            if(weekday==0) weekday = 7;
            break;
            case 3:
                if(weekday==0) weekday = 6;
                else --weekday;
            break;
            case 11:
            case 12:
            case 13:                        
            case 14:
            case 15:
            case 16:
                // firstWeekday is 1..6 and the shift wraps into 1..7. E.g. type 13 with weekday 1
                // gives -1, which becomes 6. Type 11 gives the same result as type 2.
                final int firstWeekday = weekdayType%10;
                weekday -= firstWeekday -1; // shift
                if(weekday<=0) {
                    weekday += 7;
                }
                
            break;
            case 17:
                ++weekday;
                break;
			default:
				return EvalError.NUM;
        }
        
        return new IntNode(weekday);
    }
    
	/**
	 * Both arguments are floored, and the product takes floor(y) descending terms. E.g. x=5.7, y=2
	 * gives 5 * 4 = 20. y <= 0 gives 1.
	 */
	public static double fallingFactorial(double x, double y) {
        final double min = Math.floor(x);
        final double n = Math.floor(y);
        
        double product = 1.0;
        double counter = min;
        
        while(counter>min-n) {
            product *= counter;
            --counter;
        }
        
        return product;
    }

	public static Value ifs(Value[] nullP, EvalContext st) {
        // Arguments are condition/value pairs; a trailing unpaired argument is never read. The
        // value operand is returned without being evaluated.
        for(int i=0;i<nullP.length-1;i+=2) {
            Value current = nullP[i].resolve(st);
            if(current.getType()==0){
            	 return current;
            }
            BooleanValue2 ret =
                    current.toBoolean(st);
            if(ret ==null) return EvalError.VALUE;
            if(ret.isTrue()) 
                return	nullP[++i];
        }
        return EmptyValue.INSTANCE;
    }
	
	/**
	 * Counts distinct whole day numbers in start..end whose weekday bit is clear in validTypeMask.
	 * Any value that is not a valid date yields NUM, even if it lies outside start..end.
	 */
	public static Value countDistinctInRange(int start, int end,
			Value arg, EvalContext st, int validTypeMask) {
	  PlaybackCursor values = arg.openCursor(st, false); //Array/Reference
	  // special case for one cell
	  if (values.getDepth() == 0) {
	      return values.getItem(0, 0);
	  }
	
	  // store values of data in a sorted array
	  int count = values.getSize();
	  double[] vals = new double[count];
	  values.reset();
	  // process data
	  final Value err = CanvasUtil.readNumbers(values, vals, st, 0XF0F5);
	
	  values.release(true);
	  if (err.getType() == 0) {
	      return err;
	  }
	  
	  // sort values array
	  Arrays.sort(vals);
	
	  // count the distinct values between start and end
	  int lastIndex = 0;
	  int lastVal = 0;
	  for (int i = 0; i < count; ++i) {
	      final double currentVal = vals[i];
	      if(st.isValidSerial(currentVal)==false) {
	        return EvalError.NUM;
	      }
	
	      // Fractions are dropped, so 5.2 and 5.9 count as the same day.
	      final int ci = (int)currentVal;
	      if (ci >= start && ci <= end) {
	          // skip duplicate values
	          if (ci != lastVal) {
	              int val = st.toDate(ci).getDayOfWeek();
	              // dayOfWeek 0 tests bit 64 and dayOfWeek 6 tests bit 1. A day is counted only
	              // when its bit is not set.
	              if ((64 >> val & validTypeMask) == 0) {
	                  ++lastIndex;
	              }
	              lastVal = ci;
	          }
	      }
	  }
	
	  return new IntNode(lastIndex);
	}
	
	public static Value binomialCriticalTrials (int n, double prob1, double prob2) {
        double p = 0, c, probTotal = 0;
        
        if (n<0 || prob1<0 || prob1> 1 || prob2 <0 || prob2> 1) {
            return EvalError.NUM;
        }
        
        int i;
        // Returns the smallest i whose cumulative probability reaches prob2, or n if rounding
        // keeps the total short. E.g. n=2, prob1=0.5, prob2=0.7 gives 0.25, then 0.75, so the
        // result is 1.
        for (i = 0; i <= n; i++) {
            c = Combinatorics.choose(n,i);
            p = c * Math.pow(prob1, i) * Math.pow(1 - prob1, n - i);
            probTotal = probTotal +  p;
            if (probTotal >= prob2) {
                break;
            }
        }
        
        int offset0 = (i<=n ? i : n);

        return new IntNode(offset0);
    }
	
	public static double monthsBetween (DateTimeValue d1, DateTimeValue d2, int basis, int method) {
        double result;
        
        d1 = nextDateWithinRange(d1, d2, basis, method);
        
        int y1 = d1.getYear();
        int y2 = d2.getYear();
        int m1 = d1.getMonth();
        int m2 = d2.getMonth();
        int multiplier = basis;
        
        // Days are ignored. E.g. January of one year to July of the next is 18 months, which gives
        // 18 with basis 12 and 6 with basis 4.
        result = (double) ((y2 - y1) * 12 + (m2 - m1)) * multiplier / 12d;
        
        return result;
    }
	
	/**
	 * Entries are set to null rather than removed, so srcRanges stays aligned with iterateRanges
	 * by index.
	 */
	public static void removeIndexes(ArrayList srcRanges, ArrayList iterateRanges,
			ArrayList ignoredChild) {
		for (int i = 0; i < ignoredChild.size(); i++) {
			int child = (int) ignoredChild.get(i);
			for (int j = 0; j < iterateRanges.size(); j++) {
				if (child == (int) iterateRanges.get(j)) {
					srcRanges.set(j, null);
				}
			}
		}
	}
	
	public static boolean isArrayLike(PlaybackCursor m) {

		return !m.isEmpty() && m.getDepth() != 5;
	}
	
	public static boolean isTypeMatch(FormatCompiler formatLineFormat,
			String format, Object check) {
        if(format==null) return false;
        final int format_type = formatLineFormat.parse(format, false).getType();
        if(format_type!=3)
            return false;
        return true;
    }
	
	public static Value resultByCode(int calcFuncCode, double sum, int minimum) {
        switch(calcFuncCode){
            case 345:
                return new IntNode(sum);
            case 482:
                return new IntNode(sum);
            case 483:
            case 484:
                if (minimum==0) {
                    return EvalError.DIV0;
                }
                // 483 and 484 divide by minimum, and minimum 0 gives DIV_ZERO. Unknown codes give
                // 0.
                return new IntNode (sum/minimum);
            default: return new IntNode(0.0);
        }
    }
	
	/**
	 * The order of checks matters. A blank value only satisfies missing-value criteria, and a
	 * criterion of value type 10 is decided by its operator alone, whatever val is.
	 */
	public static boolean matchesCriterion(Value val, Criterion c, 
			EvalContext st) {
        if(val==EmptyValue.INSTANCE) return isMissingValue(c);
        if(c.getValueType()==10) {
            return c.getOperator() == 14;
        }
        return c.test(val, st);
    }

	public static boolean isMissingValue(Criterion c) {
        if(c.getOperator()==11) 
            return c.getValueType()==10;
        else if(c.getOperator() == 14) 
            return c.getValueType() !=10;
        else return false;
    }
	
	 public static Value workday(Value[] args, EvalContext st) {
        double[] d = new double[2];
        final EvalError err = FormulaUtil.readNumbers(args, st, 0, d, 7);
        if(err!=null)
            return err;

        double dbase0x = d[0];
        double dend0x = d[1];
       
        // Only the first number is checked as a date; the second is truncated as is.
        if(!st.isValidSerial(dbase0x)) return EvalError.NUM;
        
        int base0x = (int)dbase0x;
        int end0x = (int)dend0x;
        
        Object ctlVari = null;
        if(args.length>2) {
            if((args[2] !=EmptyValue.INSTANCE)) {
                 ctlVari = findMatchingIndices(base0x, end0x, args[2], st);
                // findMatchingIndices returns an Value on failure and an index array otherwise.
                // Without a usable third argument, null is passed on.
                if(ctlVari instanceof Value)
                    return (Value)ctlVari;
            }
        }
        
        if(end0x==0) {
            return new IntNode(base0x);
        } else {
            return findPeriodPosition(base0x, end0x, (int[])ctlVari, st, 65);
        }
    }
	

	// Moves a serial date by a number of working days. Weekdays whose bit is set
	// in skipWeekdays (64 >> day of week) and the dates in sparseRows are skipped.
	public static Value findPeriodPosition(int diff, int baseRow,
			int[] sparseRows, EvalContext ctx, int skipWeekdays) {
		int daysInWeek = 7 - countSetBits(skipWeekdays);
		int sparsePos = 0;
		if (baseRow > 0) {
			if (sparseRows != null) {
				// sparseRows must be sorted ascending for binarySearch. The insertion point makes
				// sparsePos the first listed date not before diff.
				sparsePos = Arrays.binarySearch(sparseRows, diff);
				if (sparsePos < 0) {
					sparsePos = -sparsePos - 1;
				}
			}
			if (baseRow >= daysInWeek) {
				// Jumps whole weeks at once. With 5 working days a week, baseRow 12 moves diff 14
				// days ahead and leaves baseRow 2.
				int offset = baseRow / daysInWeek;
				diff += offset * 7;
				baseRow -= offset * daysInWeek;
				if (sparseRows != null && sparsePos < sparseRows.length) {
					// Repeats the weekly jump until fewer than a week's worth of working days
					// remain and every listed date passed over has been counted.
					while (true) {
						// A listed date passed over by the jump that falls on a working weekday
						// was counted as a working day, so it adds one back to baseRow.
						if (sparsePos < sparseRows.length
								&& sparseRows[sparsePos] <= diff) {
							DateTimeValue cd = ctx.toDate(sparseRows[sparsePos]);
							if ((skipWeekdays & 64 >> cd.getDayOfWeek()) == 0) {
								baseRow++;
							}
							sparsePos++;
							continue;
						}
						if (baseRow < daysInWeek) {
							break;
						}
						int offset2 = baseRow / daysInWeek;
						diff += offset2 * 7;
						baseRow -= offset2 * daysInWeek;
					}
				}
				// The jump ended exactly on the count. If diff lands on a skipped weekday, step
				// back to the working day before it.
				if (baseRow == 0) {
					DateTimeValue cd = ctx.toDate(diff);
					if ((skipWeekdays & 64 >> cd.getDayOfWeek()) != 0) do {
						cd = cd.addDays(-1.0);
						--diff;
					} while ((skipWeekdays & 64 >> cd.getDayOfWeek()) != 0);
					return new IntNode(diff);
				}
			}
			DateTimeValue cd = ctx.toDate(diff);
			while (true) {
				cd = cd.addDays(1.0);
				++diff;
				// A listed date is stepped over without counting, whatever its weekday.
				if ((sparseRows != null && sparsePos < sparseRows.length) && sparseRows[sparsePos] == diff) {
					sparsePos++;
					continue;
				}
				// The decrement runs only on a working weekday, because && stops at the weekday
				// test.
				if ((skipWeekdays & 64 >> cd.getDayOfWeek()) == 0 && --baseRow < 1) {
					return new IntNode(diff);
				}
			}
		} else {
			// Zero or negative counts move backwards. A count of 0 returns diff unchanged.
			baseRow = -baseRow;
			if (sparseRows != null) {
				sparsePos = Arrays.binarySearch(sparseRows, diff);
				if (sparsePos < 0) {
					// Here sparsePos is the last listed date before diff, or -1 when there is
					// none.
					sparsePos = -sparsePos - 2;
				}
			}
			if (baseRow >= daysInWeek) {
				int offset = baseRow / daysInWeek;
				diff -= offset * 7;
				// A serial date below zero gives NUM_ERROR, here and in each later backward step.
				if (diff < 0) {
					return EvalError.NUM;
				}
				baseRow -= offset * daysInWeek;
				if (sparseRows != null && sparsePos > -1) {
					while (true) {
						if (sparsePos > -1
								&& sparseRows[sparsePos] >= diff) {
							DateTimeValue cd = ctx
									.toDate(sparseRows[sparsePos]);
							if ((skipWeekdays & 64 >> cd.getDayOfWeek()) == 0) {
								baseRow++;
							}
							sparsePos--;
							continue;
						}
						if (baseRow < daysInWeek) {
							break;
						}
						int offset2 = baseRow / daysInWeek;
						diff -= offset2 * 7;
						if (diff < 0) {
							return EvalError.NUM;
						}
						baseRow -= offset2 * daysInWeek;
					}
				}
				// Mirror of the forward case: from a skipped weekday, step forward to the next
				// working day.
				if (baseRow == 0) {
					DateTimeValue cd = ctx.toDate(diff);
					if ((skipWeekdays & 64 >> cd.getDayOfWeek()) != 0) do {
						cd = cd.addDays(1.0);
						++diff;
					} while ((skipWeekdays & 64 >> cd.getDayOfWeek()) != 0);
					return new IntNode(diff);
				}
			}
			DateTimeValue cd = ctx.toDate(diff);
			while (baseRow > 0) {
				cd = cd.addDays(-1.0);
				--diff;
				if (diff < 0) {
					return EvalError.NUM;
				}
				if ((sparseRows != null && sparsePos > -1) && sparseRows[sparsePos] == diff) {
					sparsePos--;
				} else
					if ((skipWeekdays & 64 >> cd.getDayOfWeek()) == 0) {
					baseRow--;
				}
			}
		}
		return new IntNode(diff);
	}

	public static boolean containsParen(String s) {
		if (s != null) {
			char[] c = s.toCharArray();
			int i = 0;
			while (i < c.length) {
				if (c[i] == '(') {
					return true;
				} else
					if (c[i] == '\\') {
					if (++i < c.length) {
						if (c[i] == '(') {
							return true;
						}
						i++;
					} else {
						return false;
					}
				} else
				{
					i = TextUtils.nextIndex(c, i, c.length);
				}
			}
		}
		return false;
	}

	public static Value switchValue(Value[] e, EvalContext ctx) {
		Value c = e[0].evaluate(ctx);
		// A value of type 0 stops evaluation and is returned as it is.
		if (c.getType() == 0) {
			return c;
		}

		Criterion m = FormulaUtil.createCriterion(c, ctx, false);

		// Arguments after the first come in value/result pairs, and an even length leaves a final
		// default. With 4 arguments, e[1] and e[2] form a pair and e[3] is the default.
		for (int i = 1; i < e.length - 1; i += 2) {
			c = e[i].evaluate(ctx);
			if (c.getType() == 0) {
				return c;
			}

			if (m.test(c, ctx)) {
				// The matching result is returned without being evaluated here.
				return e[i + 1];
			}

		}

		return (e.length % 2 == 0 ? e[e.length - 1] : EmptyValue.INSTANCE);
	}

	public static boolean allocateWithinLimits(double[] remaining, double[] allocated, List children, int count, int column, double maxPositive, double maxNegative) {
		// Allocate items in order, but do not allow the total
		// to exceed its maximum or fall below its minimum.
		// Leave in remaining the part of the span that fits. Return false
		// if nothing of the span fits.

		allocated[0] = 0;

		// Example: maxPositive 10, items 3 and 4, and a span of 5. The items take 7, so only 3 of
		// the span fits; remaining becomes 3, allocated 10, and the result is true. A zero span
		// takes this branch.
		if (remaining[0] >= 0) {
			if (((remaining[0] > 0) && (maxPositive <= 0)) ||
				((remaining[0] == 0) && (maxPositive < 0))) {
				// Has a maximum measure of zero.
				remaining[0] = 0;
				allocated[0] = 0;
				return false;
			}

			// Only non-negative item values count against maxPositive. Missing items and negative
			// values are skipped.
			for (int i = 0; i < count; ++i) {
				Element curChild = (Element) children.get(i);
				CurveItem di = curChild.getCurveItems().getItem(column);
				if (di == null) {
					continue;
				}
				double positiveValue = di.getValue();
				if (positiveValue < 0) {
					continue;
				}
				if (allocated[0] + positiveValue <= maxPositive) {
					allocated[0] += positiveValue;
				} else {
					// The item is larger than we can allocate.
					// Nothing is left for the span.
					allocated[0] = maxPositive;
					remaining[0] = 0;
					return false;
				}
			}

			// Now that we know that all positive values are within the maximum,
			// allocate the rest of the span.
			if (remaining[0] + allocated[0] <= maxPositive) {
				allocated[0] += remaining[0];
			} else {
				// Only part of the span fits; keep that part in remaining.
				remaining[0] = maxPositive - allocated[0];
				allocated[0] = maxPositive;
			}
		} else {
			if (((remaining[0] < 0) && (maxNegative >= 0)) ||
				((remaining[0] == 0) && (maxNegative > 0))) {
				// Has a minimum measure of zero.
				remaining[0] = 0;
				allocated[0] = 0;
				return false;
			}

			// Only negative item values count against maxNegative.
			for (int i = 0; i < count; ++i) {
				Element curChild = (Element) children.get(i);
				CurveItem di = curChild.getCurveItems().getItem(column);
				if (di == null) {
					continue;
				}
				double negativeValue = di.getValue();
				if (negativeValue >= 0) {
					continue;
				}
				if (allocated[0] + negativeValue >= maxNegative) {
					allocated[0] += negativeValue;
				} else {
					// The item is smaller than we can allocate.
					// Nothing is left for the span.
					allocated[0] = maxNegative;
					remaining[0] = 0;
					return false;
				}
			}

			// Now that we know that all negative values are within the minimum,
			// allocate the rest of the span.
			if (remaining[0] + allocated[0] >= maxNegative) {
				allocated[0] += remaining[0];
			} else {
				// Only part of the span fits; keep that part in remaining.
				remaining[0] = maxNegative - allocated[0];
				allocated[0] = maxNegative;
			}
		}

		return true;
	}

	public static boolean allocateWithinLimitsScaled(double[] remaining, double[] allocated, List children, int count, int column, MeasureSpec measure, double scale) {
		double maxPositive = measure.getMaximum();
		double maxNegative = measure.getMinimum();
		return allocateWithinLimits(remaining, allocated, children, count, column, maxPositive * scale, maxNegative * scale);
	}

	/**
	 * True when every row is null or holds only null cells, and for an empty table.
	 */
	public static boolean isEmptyTable(Criterion[][] x) {
		for (int i = 0; i < x.length; ++i) {
			if (x[i] == null) continue;
			if (x[i][0] != null) return false;
			if (x[i].length > 1) {
				for (int j = 1; j < x[i].length; ++j) {
					if (x[i][j] != null) return false;
				}
			}
		}
		return true;
	}

	public static double[][] transpose(double[][] x) {
		if (x == null) return null;
		// x needs at least one row, each at least x[0].length long. The result is n by m.
		int m = x.length, n = x[0].length;
		double[][] y = new double[n][];
		for (int i = 0; i < n; ++i) {
			y[i] = new double[m];
		}
		for (int i = 0; i < n; ++i) {
			for (int j = 0; j < m; ++j) {
				y[i][j] = x[j][i];
			}
		}
		return y;
	}

	public static double boundedIterate(double curX, double min, double diff, double max) {
		if (curX > max) {
			return min;
		}
		if (min > diff) {
			min = diff;
		}
		diff = diff - min;
		diff = diff < 0 ? 0 : diff;
		// Each step adds a stack frame until curX passes max.
		return boundedIterate(curX + 1, min, diff, max);
	}

	public static double[][] multiply(double[][] x, double[][] y) {
		if (x == null || y == null) return null;
		int m = x.length, n = x[0].length, p = y[0].length;
		// y needs at least n rows, and extra rows are ignored. A 2x3 times a 3x4 gives a 2x4.
		if (n > y.length) return null;
		double[][] z = new double[m][];
		for (int i = 0; i < m; ++i) {
			z[i] = new double[p];
		}
		double sum;
		for (int i = 0; i < m; ++i) {
			for (int j = 0; j < p; ++j) {
				sum = 0;
				for (int k = 0; k < n; ++k) {
					sum += x[i][k] * y[k][j];
				}
				z[i][j] = sum;
			}
		}
		return z;
	}

	public static double computePayment(double rate, double nper, double pv, double fv, double type) {
		double payment;
		// With no interest, pv and fv are spread evenly: pv 1200 over 12 periods gives -100.
		if (rate == 0) {
			payment = -(fv + pv) / nper;
		} else {
			// solve for payment:
			// 0 = fv + pv*(r+1)^nper + pmt*((r+1)^nper-1)/r*(r*type+1)
			double r_plus_1_pow_nper = Math.pow(rate + 1, nper);
			// When (rate+1)^nper overflows, the fv term vanishes and the annuity factor tends to
			// 1/rate. Only the interest on pv is left.
			if (Double.isInfinite(r_plus_1_pow_nper)) {
				// better formula for extreme values of (r+1)^nper:
				payment = (-pv * rate) / (rate * type + 1);
			} else {
				// Type 1 puts payments at the start of each period, scaling the annuity by
				// (1+rate).
				payment = (-fv - pv * r_plus_1_pow_nper) / ((r_plus_1_pow_nper - 1) / rate * (type * rate + 1));
			}
		}
		return payment;
	}
	public static double cumulativeInterest(double rate, double nper, double pv, int startPeriod, int endPeriod, int type) {
		double payment = computePayment(rate, nper, pv, 0, type);
		int period = 1;
		double balance = pv;
		double totalInterest = 0;
		// With type 1 the first payment comes before any interest, so the loop begins at period 2.
		if (type == 1) {
			balance += payment;
			period = 2;
		}
		// Periods before startPeriod still run to carry the balance forward; only their interest
		// is left out.
		while (period <= endPeriod) {
			double interest = balance * rate;
			balance += payment + interest;
			if (startPeriod <= period) {
				totalInterest += interest;
			}
			++period;
		}
		return -totalInterest;
	}

	public static double netPresentValue(double rate, double[] values) {
		// Compute Sum(values[i] / (1+rate)^(i+1))
		rate += 1;
		double npv = 0, r = rate;
		// The first value is discounted one full period: rate 0.1 with values 110 and 121 gives
		// 100 + 100 = 200.
		for (int i = 0; i < values.length; ++i) {
			npv += values[i] / r;
			r *= rate;
		}
		return npv;
	}

	/**
	 * The days of a year under a day-count basis: 365 for basis 3, the average length of the years
	 * from start to end for basis 1, and 360 otherwise.
	 */
	public static double daysInYearByBasis(DateTimeValue start, DateTimeValue end, int basis) {
		if (basis == 3) {
			return 365;
		}
		if (basis != 1) {
			return 360;
		}
		int days = 0;
		for (int year = start.getYear(); year <= end.getYear(); year++) {
			days += isLeapYear(year) ? 366 : 365;
		}
		return (double) days / (end.getYear() - start.getYear() + 1);
	}

	public static double yearLength(DateTimeValue startDate, int basis) {
		if (basis == 1) {
			return (isLeapYear(startDate.getYear()) ? 366 : 365);
		}
		return daysInYearByBasis(startDate, startDate, basis);
	}

	public static double bondPrice(DateTimeValue startDate, DateTimeValue endDate, double couponRate, double ytm, double par, int frequency, int basis) {
		double e = monthsBetween(startDate, endDate, frequency, basis);
		DateTimeValue adjStartDate = nextDateWithinRange(startDate, endDate, frequency, basis);
		double A1 = yearFraction(adjStartDate, startDate, (byte) 1, basis);
		double E = couponDaysInPeriod(startDate, endDate, frequency, basis);
		double DSC = E - A1;
		// Coupon per period on a base of 100: couponRate 0.06 with frequency 2 gives 3.
		double c = 100 * couponRate / frequency;
		// Coupon share for the A1 of E days already elapsed, subtracted from the price.
		double a = c * A1 / E;
		// With a single period, redemption and last coupon are discounted by simple interest over
		// the fraction DSC/E.
		if (e == 1) {
			return (par + c) / ((DSC / E * ytm / frequency) + 1) - a;
		}
		// Discount the redemption value and each coupon payment.
		double r = ytm / frequency + 1;
		double exp = DSC / E;
		double total = par / Math.pow(r, e - 1 + exp);
		double coupons = 0;
		// Coupon ee is discounted by ee-1 whole periods plus the fraction DSC/E.
		for (int ee = 1; ee <= e; ee++) {
			coupons += c / Math.pow(r, ee - 1 + exp);
		}

		return total + coupons - a;
	}

	public static Value unwrapSingleValue(PlaybackCursor range, EvalContext ctx) {
		Value result = null;
		if (range.isEmpty() && range.getDepth() != 5) {
			Value rangeVal = range.getItem(0, 0);
			rangeVal = rangeVal.evaluate(ctx);
			if (rangeVal.getType() == 3) {
				result = null;
			} else if (rangeVal.getType() == 0) {
				result = rangeVal;
			} else {
				result = EvalError.VALUE;
			}
		} else {
			result = null;
		}
		return result;
	}
	public static double yearFractionEuropean30(DateTimeValue startDate, DateTimeValue endDate) {
		int endDay = endDate.getDay();
		int startDay = startDate.getDay();
		// Each day 31 becomes 30 independently, unlike yearFractionNasd, where the end depends on
		// the start.
		if (startDay == 31) {
			startDay = 30;
		}
		if (endDay == 31) {
			endDay = 30;
		}
		startDate = new DateTimeValue(startDate.getYear(), startDate.getMonth(), startDay);
		endDate = new DateTimeValue(endDate.getYear(), endDate.getMonth(), endDay);
		return dayDifference360(startDate, endDate);
	}

	public static double yearFractionByBasis(DateTimeValue startDate, DateTimeValue endDate, int frequency, int basis) {
		switch (basis) {
			case 0:
				return yearFractionNasd(nextDateWithinRange(startDate, endDate, frequency, basis), startDate, false);
			case 1:
				return daysBetween(nextDateWithinRange(startDate, endDate, frequency, basis), startDate);
			case 2:
				return daysBetween(nextDateWithinRange(startDate, endDate, frequency, basis), startDate);
			case 3:
				return daysBetween(nextDateWithinRange(startDate, endDate, frequency, basis), startDate);
			case 4:
				return yearFractionEuropean30(nextDateWithinRange(startDate, endDate, frequency, basis), startDate);
		}
		// An unknown basis gives 0.
		return 0.0;
	}

	public static double yearFractionNasd(DateTimeValue startDate, DateTimeValue endDate, boolean bParityRule) {
		// End day 31 becomes 30 only under the parity rule or when the start day is 30 or 31.
		if (endDate.getDay() == 31 && (bParityRule || startDate.getDay() >= 30)) {
			endDate = new DateTimeValue(endDate.getYear(), endDate.getMonth(), 30);
		}
		if (startDate.getDay() == 31) {
			startDate = new DateTimeValue(startDate.getYear(), startDate.getMonth(), 30);
		}
		return dayDifference360(startDate, endDate);
	}

	public static Value evaluateFirstMatch(NodeVisitor visitor, Value[] args, EvalContext ctx, int argIndex) {
		Value cycleResult, result = null;
		Value[] finalArgs = args;
		Value evalResult;
		// The first argument giving a type 0 result ends the walk; otherwise the visitor's own
		// result is returned.
		for (int i = argIndex; i < args.length; ++i) {
			int fpx = 0;
			cycleResult = finalArgs[i];
			if (cycleResult.isSimple()) {
				result = visitor.check(cycleResult, ctx, false);
				if (result != null && result.getType() == 0) {
					return result;
				}
				continue;
			}

			int iterationOperator = cycleResult.getKind();
			// Kind 32 is resolved against ctx before the test for kind 64.
			if (iterationOperator == 32) {
				iterationOperator = cycleResult.resolveKind(ctx);
			}
			boolean isParensFunction = (iterationOperator != 64);

			if (ctx.arrayFormula || (iterationOperator == 96) || cycleResult.isRangeReference(ctx)) {
				PlaybackCursor rng2 = cycleResult.openCursor(ctx, false);
				boolean bIgnoreEmptyValueCells = false;
				CallbackResolver resolver;

				if (isParensFunction && rng2.isEmpty() && rng2.getDepth() != 8) {
					resolver = new CallbackResolver(visitor);
				} else {
					resolver = new CallbackResolver(visitor);
					// Multi-cell ranges skip empty cells for non-64 kinds or in array formulas.
					if (isParensFunction || ctx.arrayFormula) {
						bIgnoreEmptyValueCells = true;
					}
				}
				result = FormulaUtil.aggregateRange(rng2, resolver, ctx, bIgnoreEmptyValueCells, true);
				rng2.release(true);
			} else {
				evalResult = cycleResult.resolve(ctx);
				if (evalResult.isSimple()) {
					result = visitor.check(evalResult, ctx, false);
					if (result != null && result.getType() == 0) {
						return result;
					}
					continue;
				}
				PlaybackCursor rng2 = evalResult.openCursor(ctx, false);
				if (rng2.isEmpty()) {
					if (isParensFunction && evalResult.getType() != 8) {
						cycleResult = rng2.getItem(0, 0);
						if (cycleResult.resolveKind(ctx) != 64) {
							fpx = 1;
						}
						result = visitor.check(cycleResult, ctx, fpx != 0);
					} else {
						result = visitor.check(rng2.getItem(0, 0), ctx, isParensFunction);
					}
				} else {
					result = FormulaUtil.aggregateRange(rng2, visitor, ctx, isParensFunction, true);
				}
				rng2.release(true);
			}
			if (result != null) {
				int errTest = result.getType();
				if (errTest == 0) {
					return result;
				}
			}
		}
		return visitor.getResult();
	}

	public static double sumAbsoluteAmounts(List items, int i) {
		double sum = 0;
		CurveItem d;
		for (int index = 0; index < items.size(); ++index) {
			d = ((Element) items.get(index)).getCurveItems().getItem(i);
			if (d != null) {
				// Magnitudes are summed: -3 and 4 give 7.
				sum += Math.abs(d.getValue());
			}
		}
		return sum;
	}

	public static Value tableLookup(Value[] e, EvalContext ctx, boolean useRow) {
		Value val = e[0].evaluate(ctx);
		// An empty lookup value is searched for as a blank.
		if (val == EmptyValue.INSTANCE) {
			val = IntNode.EMPTY;
		} else
			if (val.getType() == 0) {
			return val;
		}
		Value rngArg = e[1];
		if (rngArg == EmptyValue.INSTANCE) {
			return EvalError.NA;
		} else
			if (rngArg.getType() == 0) {
			return rngArg;
		}
		PlaybackCursor rng = rngArg.openCursor(ctx, false);
		if (rng.isEmpty()) {
			if (rng.getDepth() == 0) {
				rng.release(true);
				return rng.getItem(0, 0);
			} else
				if (rngArg.getKind() == 64) {
				rng.release(true);
				return EvalError.NA;
			}
		}

		// Approximate matching is used unless the value is text and exact text matching is set. A
		// false fourth argument forces exact matching.
		boolean fl = (val.getType() != 2 || !ctx.settings.useExactTextMatch());
		if (e.length > 3) {
			boolean[] bl = new boolean[1];
			EvalError errVal = FormulaUtil.readBooleans(e, ctx, 3, bl);
			if (errVal != null) {
				rng.release(true);
				return errVal;
			}
			if (!bl[0]) {
				fl = false;
			}
		}
		int idx = match(val, useRow ? rng.subset(0) : rng.withIndex(0), fl ? 1 : 0, ctx);
		rng.release(true);
		if (idx == -1) {
			return EvalError.NA;
		}
		double[] dArg = new double[1];

		EvalError errVal = FormulaUtil.readNumbers(e, ctx, 2, dArg, 7);
		if (errVal != null) {
			return errVal;
		}
		// The row or column number is 1-based and truncated: 2.9 selects the second.
		int retIdx = (int) dArg[0] - 1;
		if (retIdx < 0) {
			return EvalError.VALUE;
		}
		if (useRow) {
			if (retIdx < rng.getIndex()) {
				return rng.getItem(idx, retIdx);
			} else {
				return EvalError.REF;
			}
		} else {
			if (retIdx < rng.getJumpCount()) {
				return rng.getItem(retIdx, idx);
			} else {
				return EvalError.REF;
			}
		}
	}

	public static DateTimeValue adjustLeapFebruary(DateTimeValue d, int basis) {
		// For bases 1 and 3, February 28 and 29 of a leap year both become the 28th.
		if ((basis == 1 || basis == 3) && (isLeapYear(d.getYear()) && d.getMonth() == 2 && d.getDay() >= 28)) {
			return new DateTimeValue(d.getYear(), d.getMonth(), 28);
		}
		return d;
	}

	public static double interpolate(double[] vals, double col) {
		// col must be at least 0, and below vals.length-1 unless whole: 1.25 gives 0.75*vals[1] +
		// 0.25*vals[2].
		int left = (int) col;
		double rightWeight = col - left;
		if (rightWeight == 0) {
			return vals[left];
		} else {
			return (1 - rightWeight) * vals[left] + rightWeight * vals[left + 1];
		}
	}

	// Out-of-range arguments give an error value;
	// a failed computation gives zero.
	public static Value computeSafe(double col, double k, double n) {
		// The bounds 0 and 1 for col are accepted.
		if (col < 0 || col > 1 || k <= 0 || n <= 0) {
			return EvalError.NUM;
		}
		try {
			return new IntNode(CanvasUtil.inverseDistribution(col, k, n));
		} catch (Exception ex) {
			return new IntNode(0.0);
		}
	}

	public static double runningMean(double[] matrix, int itemIndex, int itemCount, int incr) {
		double mean = 0.0;
		// itemCount is an end index, not a count, and elements are read at i*incr. Values 2, 4, 6
		// give means 2, 3, 4; an empty range gives 0.
		for (int i = itemIndex; i < itemCount; i++) {
			mean = (matrix[i * incr] - mean) / (i - itemIndex + 1) + mean;
		}
		return mean;
	}

	public static Measure createSeries(MeasureRequest request, float rotation, float start, float sweep, double[] rgData, ItemClickListener itemClickedListener, boolean isStacked) {
		Measure series;

		if (isStacked) {
			series = new StackedSeries(request, rotation, start, sweep, rgData);
		} else {
			series = new FlatSeries(request, rotation, start, sweep, rgData);
		}

		series.listener = itemClickedListener;
		series.initialize();
		return series;
	}

	public static float computeScale(Viewport size, boolean isPortrait) {
		float fRet = 250.0F;
		if (isPortrait) {
			if (size.getHeight() > 480) {
				// Scale falls by 100 for each 480 of height beyond 480: height 960 gives 150.
				fRet -= (size.getHeight() - 480.0F) / 480.0F * 100.0F;
			}
		} else {
			if (size.getWidth() > 288) {
				fRet -= (size.getWidth() - 288.0F) / 288.0F * 100.0F;
			}
		}

		// Never below 100.
		return fRet < 100.0F ? 100.0F : fRet;
	}

	// Collects the distinct whole values of the range that lie beyond valueToFind,
	// below it for a negative column and above it for a positive one.
	public static Object findMatchingIndices(int valueToFind, int column, Value rangeArg, EvalContext ctx) {
		PlaybackCursor rng = rangeArg.openCursor(ctx, false);
		// A range of type 0 yields its single cell directly.
		if (rng.getDepth() == 0) {
			return rng.getItem(0, 0);
		}
		int length = rng.getSize();
		double[] copyOfValues = new double[length];
		int index;

		rng.reset();

		Value err = CanvasUtil.readNumbers(rng, copyOfValues, ctx, 61685);

		rng.release(true);
		// Only a non-zero type from collectNumbers lets the values be used; otherwise that value
		// is returned.
		if (err.getType() != 0) {
			// Sorting puts equal whole parts side by side, so comparing with previous keeps each
			// one once.
			Arrays.sort(copyOfValues);
			boolean findNext = column < 0;
			boolean anyMatch = column == 0;
			int[] result = null;
			int k = 0;
			if (!anyMatch) {
				result = new int[length];
			}

			int previous = 0;
			double d = 0;
			for (int i = 0; i < length; ++i) {
				d = copyOfValues[i];
				// Every value must be a valid date, even when column is 0 and nothing is
				// collected.
				if (!ctx.isValidSerial(d)) {
					return EvalError.NUM;
				}
				if (!anyMatch) {
					// Fractions are cut off: 3.7 counts as 3.
					index = (int) d;
					if (index != previous) {
						if ((findNext ? index < valueToFind : index > valueToFind)) {
							result[k++] = index;
						}
						previous = index;
					}
				}
			}

			// Column 0, or no value beyond valueToFind, gives null rather than an empty array.
			if (anyMatch || k < 1) {
				return null;
			}

			if (k < result.length) {
				int[] smallerArray = new int[k];
				System.arraycopy(result, 0, smallerArray, 0, k);
				return smallerArray;
			}
			return result;
		} else {
			return err;
		}
	}

	// Characters outside ASCII count as two.
	public static int charWidth(char c) {
		if (c > 0x7f) {
			return 2;
		} else {
			return 1;
		}
	}

	/** Converts to Roman numerals. */
	public static String toRoman(int value, int mode) {
		char[] rn = new char[] { 'M', 'D', 'C', 'L', 'X', 'V', 'I' };
		char[] numerals = new char[256];
		int i;
		int ic = 0;
		int n;
		// Each place writes its digits in a fixed order: full units first, then the 9, 5 or 4
		// forms. Only the ones place writes single units. Example: 1994 gives M, CM, XC, IV, which
		// is MCMXCIV.
		outer: for (i = 1000, n = 0; i > 1; i /= 10, ic += 2) {
			while (true) {
				if (value < i) {
					int k1 = i / 10;
					int k2 = i - k1;
					if (value >= k2) {
						numerals[n++] = rn[ic + 2];
						numerals[n++] = rn[ic];
						value -= k2;
						if (value > 0) {
							continue;
						} else
							break;
					} else {
						k2 = i / 2;
						if (value >= k2) {
							numerals[n++] = rn[ic + 1];
							value -= k2;
							if (value > 0) {
								continue;
							} else
								break;
						} else {
							k2 -= k1;
							if (value >= k2) {
								numerals[n++] = rn[ic + 2];
								numerals[n++] = rn[ic + 1];
								value -= k2;
								if (value > 0) {
									continue;
								} else
									break;
							}
							// only the ones place writes single units; others move on to the next place
							if (i != 10) {
								if (value > 0) {
									continue outer;
								} else
									break;
							}
							numerals[n++] = rn[ic + 2];
							value -= 1;
							if (value > 0) {
								continue;
							} else
								break;
						}
					}
				} else {
					numerals[n++] = rn[ic];
					value -= i;
					if (value > 0) {
						continue;
					} else
						break;
				}
			}
			break;
		}
		StringBuilder buf = new StringBuilder(n);
		buf.append(numerals, 0, n);
		// Higher modes write shorter forms. The order of the rules matters, because later rules
		// rewrite the output of earlier ones. Example: 499 is CDXCIX; mode 2 rewrites it to CDIC
		// and then XDIX, mode 3 to VDIV, and mode 4 to ID.
		if (mode > 0) {
			NumberString2.replaceAll(buf, "XLV", "VL"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "XCV", "VC"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "CDL", "LD"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "CML", "LM"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "CMVC", "LMVL"); // $NON-NLS-1$ //$NON-NLS-2$
		}
		// Mode 1 alone takes these rules. Modes 2 and up take the next set instead.
		if (mode == 1) {
			NumberString2.replaceAll(buf, "CDXC", "LDXL"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "CDVC", "LDVL"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "CMXC", "LMXL"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "XCIX", "VCIV"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "XLIX", "VLIV"); // $NON-NLS-1$ //$NON-NLS-2$
		}
		if (mode > 1) {
			NumberString2.replaceAll(buf, "XLIX", "IL"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "XCIX", "IC"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "CDXC", "XD"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "CDVC", "XDV"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "CDIC", "XDIX"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "LMVL", "XMV"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "CMIC", "XMIX"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "CMXC", "XM"); // $NON-NLS-1$ //$NON-NLS-2$
		}
		if (mode > 2) {
			NumberString2.replaceAll(buf, "XDV", "VD"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "XDIX", "VDIV"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "XMV", "VM"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "XMIX", "VMIV"); // $NON-NLS-1$ //$NON-NLS-2$
		}
		if (mode == 4) {
			NumberString2.replaceAll(buf, "VDIV", "ID"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "VMIV", "IM"); // $NON-NLS-1$ //$NON-NLS-2$
		}
		return NumberString2.toNumberString(buf);
	}

	/** Counts the set bits among the lowest seven. */
	public static int countSetBits(int bits) {
		int setBitCount = 0;
		// Bits above the lowest seven are ignored.
		for (int i = 0; i < 7; i++) {
			if ((bits & 1 << i) != 0) {
				setBitCount++;
			}
		}
		return setBitCount;
	}

	/** Number of days in a month. */
	public static int daysInMonth(int year, int month) {
		switch (month) {
		case 2:
			return new DateTimeValue(year, month + 1, 1).addDays(-1.0).getDay();
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			return 31;
		}
	}

	/**
	 * Convert the given value into a formatted string.
	 * 
	 * @param tc
	 *            the context that formats the value
	 * @param value
	 *            The value to be formatted
	 * @param formatString
	 *            The number format spec to use
	 * @return The value, formatted as a String
	 */
	public static String formatValue(ParseContext2 tc, Object value, String formatString) {
		if (value == null) {
			return ""; //$NON-NLS-1$
		}
		// An empty format is treated like no format. "standard" in any case becomes "General".
		if (formatString != null && "".equals(formatString)) { //$NON-NLS-1$
			formatString = null;
		}
		boolean prependSign = false;
		if (formatString != null && "standard".equals(formatString.toLowerCase())) //$NON-NLS-1$
		{
			formatString = "General"; //$NON-NLS-1$
		}
		return tc.format(formatString, value, prependSign).textAt(0, true);
	}

	/** Prepare array string. */
	public static String toArrayString(ArrayList list) {
		StringBuilder sb = MathStringHelpers.newBuilderWithChar('{');
		for (int i = 0; i < list.size(); i++) {
			String val;
			Object m = list.get(i);
			if (m instanceof Double) {
				double d = (Double) m;
				// Whole values are written without a fraction, so 3.0 gives 3. The cast saturates
				// outside the int range, so those values use formatNumber. Any element that is not
				// a Double must be a String, or the cast throws. An empty list gives "{}".
				int intVal = (int) d;
				if (d == intVal) {
					sb.append(intVal);
				} else {
					val = CanvasUtil.formatNumber(d);
					sb.append(val);
				}
			} else {
				val = (String) m;
				sb.append(val);
			}
			sb.append(',');
		}
		// drop the trailing comma, if there is one
		return (list.isEmpty() ? sb.toString() : sb.substring(0, sb.length() - 1)) + "}";
	}

	/**
	 * Counts the days from date1 to date2, both included, whose bit in the weekend
	 * mask is not set.
	 */
	public static int countWeekdays(int date1, int date2, EvalContext fs, int weekend) {
		if (date2 == date1) {
			// The shift binds before the mask. Weekday index 0 tests bit 6 (64) and index 6 tests
			// bit 0.
			return (64 >> fs.toDate(date1).getWeekdayIndex() & weekend) != 0 ? 0 : 1;
		}
		int setBitCount = countSetBits(weekend);
		int workDaysPerFullWeek = 7 - setBitCount;
		int numberOfDays = date2 - date1 + 1;
		int numberOfRemainingDays = numberOfDays % 7;
		// Every full week holds each weekday once. Example: 10 days with 2 mask bits set give 1 *
		// 5 plus whatever the 3 remaining days add.
		int endOfPeriod = numberOfDays / 7 * workDaysPerFullWeek;
		if (numberOfRemainingDays == 0) { // no remaining days to add
			return endOfPeriod;
		}
		// The remaining days are the last ones of the span. This is the first of them, and the
		// loop below steps through the rest.
		DateTimeValue lastDay = fs.toDate(date2 - numberOfRemainingDays + 1);
		if ((64 >> lastDay.getWeekdayIndex() & weekend) == 0) {
			endOfPeriod++;
		}
		while (--numberOfRemainingDays > 0) {
			lastDay = lastDay.addDays(1.0);
			if ((64 >> lastDay.getWeekdayIndex() & weekend) == 0) {
				endOfPeriod++;
			}
		}
		return endOfPeriod;
	}

	/**
	 * This method inverts a matrix
	 *
	 * @param a
	 *            - a desired 2-dimensional array of doubles to invert
	 * @return a - an inverted array if a has a valid inverse, NULL otherwise
	 */
	public static double[][] invertMatrix(double a[][]) {

		// Fix Array Dimensions
		int m = a.length; // Rows
		int n = a[0].length + a[0].length; // Columns

		// The input is augmented to [A | I]. After elimination the right half holds the inverse.
		// Rows and columns are taken to be equal.
		double[][] aFixed = new double[m][n];

		for (int i = 0; i < aFixed.length; i++) {
			for (int j = 0; j < aFixed[i].length; j++) {
				if (j < a[0].length) {
					aFixed[i][j] = a[i][j];
				} else if (j == a[0].length + i) {
					aFixed[i][j] = 1.0;
				} else
					aFixed[i][j] = 0.0;
			}
		}

		n = aFixed[0].length;

		// Elementary Row Operations
		// In order to proceed to RREF, we perform
		// Elementary Row Operations to get a matrix
		// in Row Echelon Form
		int k, i, ii;
		// Partial pivoting: the row with the largest absolute value in this column, at or below
		// the pivot, is swapped up.
		for (i = 1; i <= m; i++) {
			double max = Math.abs(aFixed[i - 1][i - 1]);
			k = i - 1;
			for (ii = i - 1; ii < m; ii++) {
				if (Math.abs(aFixed[ii][i - 1]) > max) {
					max = Math.abs(aFixed[ii][i - 1]);
					k = ii;
				}
			}
			if (k != i - 1) {
				for (int h = 0; h < n; h++) {
					double temp = aFixed[i - 1][h];
					aFixed[i - 1][h] = aFixed[k][h];
					aFixed[k][h] = temp;
				}
			}
			for (k = i; k < m; k++) {
				// Only an exactly zero pivot returns null. Near-singular input still yields a
				// result.
				if (aFixed[i - 1][i - 1] == 0) {
					return null; // Failure, matrix is singular
				}
				double t = aFixed[k][i - 1] / aFixed[i - 1][i - 1];
				for (int j = 0; j < n; j++) {
					aFixed[k][j] = aFixed[k][j] - t * aFixed[i - 1][j];
				}
			}
		}

		// Reduced Row Echelon Form
		// Manipulating Row Echelon Matrix operations to get
		// Reduced Row Echelon Form
		for (i = m - 2; i >= 0; i--) {
			for (k = i; k >= 0; k--) {
				if (aFixed[i + 1][i + 1] == 0) {
					return null; // Failure, matrix is singular
				}

				double t = aFixed[k][i + 1] / aFixed[i + 1][i + 1];
				for (int j = 0; j < n; j++) {
					aFixed[k][j] = aFixed[k][j] - t * aFixed[i + 1][j];
				}
			}
		}

		// Matrix is now Diagonal
		// Manipulating matrix so it is diagonal matrix pivots
		for (i = 0; i < m; i++) {
			double t = aFixed[i][i];
			if (t == 0) {
				return null; // Failure, matrix is singular
			}
			for (int j = 0; j < n; j++) {
				aFixed[i][j] = aFixed[i][j] / t;
			}
		}

		double[][] aInv = new double[a.length][a.length];

		// Set A's Inverse
		for (i = 0; i < m; i++) {
			aInv[i] = new double[m];
			for (int j = 0; j < m; j++) {
				aInv[i][j] = aFixed[i][m + j];
			}
		}

		return aInv;
	}

	public static double dayDifference360(DateTimeValue d1, DateTimeValue d2) {
		double day = d2.getDay() - d1.getDay();
		double month = d2.getMonth() - d1.getMonth();
		double year = d2.getYear() - d1.getYear();
		// Example: a month difference of 2 and a day difference of -30 give 30.
		return year * 360 + month * 30 + day;
	}

	public static int days360(DateTimeValue d1, DateTimeValue d2, boolean isApproxMonths) {

		boolean isLastFebruary = false;

		if (d2.getDay() == 29 && d2.getMonth() == 2 && DateTimeValue.isLeapYear(d2.getYear())) {
			isLastFebruary = true;
		}

		// d3 is d2 moved into d1's year, so whole years count as 360 days each. If d3 falls before
		// d1, one year less is counted and d3 moves one year on.
		int y1 = d2.getYear() - d1.getYear();

		DateTimeValue d3 = d2.addYears(d1.getYear() - d2.getYear());
		int totalDays = 0;
		if (!DateUtils.isBefore(d3, d1)) {
			totalDays += 360 * y1;

			// When d2 is 29 February of a leap year and d3 lands in a non-leap year, one day is
			// added back.
			if (isLastFebruary && !DateTimeValue.isLeapYear(d3.getYear())) {
				totalDays++;
			}
		} else {
			totalDays += 360 * (y1 - 1);
			d3 = d3.addYears(1);

			if (isLastFebruary) {
				totalDays++;
			}
		}
		// The span crosses a year end: count the rest of d1's year plus the days into d3's year.
		// Example: from month 11 day 15 to month 2 day 10 gives 60 - 15 + 30 + 10 = 85.
		if (d3.getYear() > d1.getYear()) {
			totalDays += (d3.getMonth() - 1) * 30;
			totalDays += d3.getDay();

			// An end day of 31 counts as 30 in approximate mode, or when the start day is 30 or
			// 31.
			if (d3.getDay() == 31 && (isApproxMonths == true || d1.getDay() == 30 || d1.getDay() == 31)) {
				totalDays--;
			}
			totalDays += (13 - d1.getMonth()) * 30;
			totalDays += -d1.getDay();

			if (d1.getDay() == 31) {
				totalDays++;
			}
		} else {
			totalDays += (d3.getMonth() - d1.getMonth()) * 30;
			totalDays += d3.getDay();
			totalDays -= d1.getDay();

			switch (d1.getDay()) {
			case 29:
				if (isApproxMonths == false && d1.getMonth() == 2 && DateTimeValue.isLeapYear(d1.getYear())) {
					totalDays--;
				}
				break;
			case 31:
				// Applies to 30 day months also
				totalDays++;
				break;
			case 28:
				if (isApproxMonths == false && d1.getMonth() == 2 && d1.getYear() != 1900
						&& !DateTimeValue.isLeapYear(d1.getYear())) {
					// This subtracts two days in total. Year 1900 is left out.
					totalDays = --totalDays - 1;
				}
				break;
			}

			if (d3.getDay() == 31 && (isApproxMonths == true || d1.getDay() == 30 || d1.getDay() == 31)) {
				totalDays--;
			}
		}

		return totalDays;
	}

	public static int days360Between(int startDate, int endDate, boolean isApproxMonths, EvalContext ec) {
		if (startDate == endDate) {
			return 0;
		}
		if (startDate == 60) {
			// day 60 is counted from the following day, plus one
			DateTimeValue d1 = ec.toDate(startDate + 1);
			DateTimeValue d2 = ec.toDate(endDate);
			return days360(d1, d2, isApproxMonths) + 1;
		}
		DateTimeValue d1 = ec.toDate(startDate);
		DateTimeValue d2 = ec.toDate(endDate);

		return days360(d1, d2, isApproxMonths);
	}

	/**
	 * 2.5 gives 3 and -2.5 gives -3. Zero gives -0.0 through Math.ceil.
	 */
	public static double roundHalfAwayFromZero(double d) {
		if (d > 0) {
			return Math.floor(d + 0.5d);
		}
		return Math.ceil(d - 0.5d);
	}

	/** The result of yearFraction, not less than zero. */
	public static double nonNegativeDayDifference(DateTimeValue d1, DateTimeValue d2, int dayCountMode) {
		double days = yearFraction(d1, d2, (byte) 1, dayCountMode);

		// Negative results are clamped to 0.
		return Math.max(days, 0.0);
	}

	/** Calculation of joint probability. */
	public static Value prob(Value[] args, EvalContext ctx) {
		PlaybackCursor[] v = new PlaybackCursor[2];
		EvalError valErr = CanvasUtil.collectRanges(args, ctx, 0, v, EvalError.NA);
		// Both ranges are released on every early exit, and each one as soon as it has been read.
		if (valErr != null) {
			if (v[0] != null) {
				v[0].release(true);
			}
			if (v[1] != null) {
				v[1].release(true);
			}
			return valErr;
		}
		int size = v[0].getSize();
		int probSize = v[1].getSize();
		if (size != probSize) {
			v[0].release(true);
			v[1].release(true);
			return EvalError.NA;
		}
		double[] data1 = new double[size];
		v[0].reset();
		Value b3 = CanvasUtil.readNumbers(v[0], data1, ctx, 45632);
		v[0].release(true);
		if (b3.getType() == 0) {
			v[1].release(true);
			return b3;
		}
		double[] data2 = new double[size];

		v[1].reset();
		Value b2 = CanvasUtil.readNumbers(v[1], data2, ctx, 8768);
		v[1].release(true);
		if (b2.getType() == 0) {
			return b2;
		}
		double sum = 0;
		for (int i = 0; i < data2.length; i++) {

			// Each probability must lie in 0..1, and the running sum must not exceed 1.
			if (data2[i] < 0 || data2[i] > 1) {
				return EvalError.NUM;
			}
			sum += data2[i];
			if (sum > 1) {
				return EvalError.NUM;
			}
		}
		double[] tmp = new double[args.length - 2];
		valErr = FormulaUtil.readNumbers(args, ctx, 2, tmp, 7);
		if (valErr != null) {
			return valErr;
		}
		double x = tmp[0];
		double jointProbRet = 0.0;
		// With two bounds, values in the inclusive range x..y are summed. With one bound, only the
		// first exact match counts.
		if (tmp.length > 1) {
			double y = tmp[1];
			for (int i = 0; i < data1.length; i++) {
				if (data1[i] <= y && data1[i] >= x) {
					jointProbRet += data2[i];
				}
			}
		} else {
			for (int i = 0; i < data1.length; i++) {
				if (data1[i] == x) {
					jointProbRet += data2[i];
					break;
				}
			}
		}

		return new IntNode(jointProbRet);
	}

	/**
	 * Draws a rectangle shape with round corners.
	 */
	public static void drawRoundedRect(AbstractGraphics gc, GraphicsPen shape, float x, float y, float width,
			float height, float diam) {
		// Save and restore keep the hint and the fill from affecting later drawing.
		gc.saveState();
		gc.setAntialiasing(4, true);
		Path2 path = new Path2();
		float arc = diam * 2.0F;
		path.addLine(x + diam, y, x + width - arc, y);
		path.addArc(x + width - arc, y, arc, arc, 270, 90);
		path.addLine(x + width, y + diam, x + width, y + height - arc);
		path.addArc(x + width - arc, y + height - arc, arc, arc, 0, 90);
		path.addLine(x + width - arc, y + height, x + diam, y + height);
		path.addArc(x, y + height - arc, arc, arc, 90, 90);
		path.addLine(x, y + height - arc, x, y + diam);
		path.addArc(x, y, arc, arc, 180, 90);
		path.close();
		gc.drawPath(shape, path);
		gc.restoreState();
	}

	public static Value chiSquareComplement(double x, double freedom) {
		// Any exception from the gamma computation is returned as a NUM error.
		if (x < 0 || freedom < 1 || freedom > 10000000000L) {
			return EvalError.NUM;
		}

		try {
			double res = StatFunctions.lowerGammaRatio(freedom * .5, x * .5);

			return new IntNode(1.0 - res);
		} catch (Exception e) {
			return EvalError.NUM;
		}
	}

  /** FVSCHEDULE: the principal (first argument) grown by each rate of the schedule in turn. */
  public static Value fvSchedule(Value[] args, EvalContext ctx) {
    double[] principal = new double[1];
    EvalError error = FormulaUtil.readNumbers(args, ctx, 0, principal, 7);
    if (error != null)
      return error;
    PlaybackCursor cursor = args[1].openCursor(ctx, false);
    if (cursor.getDepth() == 0)
      return cursor.getItem(0, 0);
    double result = principal[0];
    cursor.reset();
    while (cursor.isValid()) {
      IntNode rate = cursor.getRoot().asNumber(ctx, 4);
      if (rate == null) {
        cursor.release(true);
        return EvalError.VALUE;
      }
      result *= 1 + rate.value;
    }
    cursor.release(true);
    return new IntNode(result);
  }

  /** Engine function ids the function table gives no name: they evaluate as unknown functions. */
  public static Value evaluate485(Value[] args, EvalContext ctx) {
    return EvalError.NAME;
  }

  public static Value evaluate486(Value[] args, EvalContext ctx) {
    return EvalError.NAME;
  }

  public static Value evaluate487(Value[] args, EvalContext ctx) {
    return EvalError.NAME;
  }

  public static Value evaluate488(Value[] args, EvalContext ctx) {
    return EvalError.NAME;
  }

  /** MATCH's lookup array: the argument as a reference (or array) to walk, not its value. */
  public static Value resolveLookupArray(Value arg, EvalContext ctx) {
    return arg.evaluateRef(ctx);
  }

  /**
   * MATCH over the cells of a cursor in order: the index of the first cell equal to value (match
   * type 0, text without case), of the last cell not above it in an ascending list (1) or not
   * below it in a descending list (-1); -1 when there is none. Cells of another type are skipped.
   */
  public static int findMatchIndex(Value value, PlaybackCursor cursor, int matchType, EvalContext ctx) {
    int found = -1;
    cursor.reset();
    for (int i = 0; cursor.isValid(); i++) {
      Value cell = cursor.getRoot();
      if (cell.getType() != value.getType())
        continue;
      int cmp = compareMatch(cell, value);
      if (matchType == 0) {
        if (cmp == 0)
          return i;
      } else if (matchType * cmp <= 0) {
        found = i;
      } else {
        break;
      }
    }
    return found;
  }

  /** Two values of one type in MATCH's order: numbers, text without case, FALSE before TRUE. */
  private static int compareMatch(Value a, Value b) {
    switch (a.getType()) {
      case 3:
        return Double.compare(((IntNode) a).value, ((IntNode) b).value);
      case 2:
        return ((StringValue) a).text.compareToIgnoreCase(((StringValue) b).text);
      case 1:
        return a == b ? 0 : a == BooleanValue2.TRUE ? 1 : -1;
      default:
        return a == b ? 0 : 1;
    }
  }

  /** The height of one table row: a line of the table's font plus its padding above and below. */
  public static int measureCellHeight(AbstractGraphics g, ChartDataTable table, Rect2 bounds) {
    if (!table.drawObject.active)
      return 0;
    Size2 size = MathUtil.measureText(g, "A", table.getFont(), new Size2(bounds.width, bounds.height));
    return MathUtil.toInt(size.height + table.getPaddingY() * 2);
  }

  /**
   * Stacks point linkIndex of series index on the series before it in sorted: base[0] becomes the
   * sum of their shown values of the same sign, then the bar from base to base + value is clipped
   * to [min, max] (value[0] is the clipped length). False when the bar lies wholly outside.
   */
  public static boolean checkRange(double[] value, double[] base, ArrayList sorted, int index, int linkIndex, double max, double min) {
    double v = value[0];
    double b = 0;
    for (int i = 0; i < index; i++) {
      Link link = ((UiElement) sorted.get(i)).links.getChild(linkIndex);
      if (link != null && !link.skipped && !link.isHidden() && (link.value < 0) == (v < 0))
        b += link.value;
    }
    double start = Math.max(min, Math.min(max, b));
    double end = Math.max(min, Math.min(max, b + v));
    if (Math.max(b, b + v) < min || Math.min(b, b + v) > max)
      return false;
    base[0] = start;
    value[0] = end - start;
    return true;
  }

  /** The chart's scale for a direction: computeScale. */
  public static float scaleFactor(DrawObject chart, boolean vertical) {
    return computeScale(chart, vertical);
  }

  /** A value shown with a number format code by the engine. */
  public static String formatDateTimeValue(FormulaEngine engine, Object value, String format) {
    return engine.format(value, format);
  }

  public static String writeTextLabel(FormulaEngine engine, Object value, String format) {
    return engine.format(value, format);
  }

  /** A date label; date1904 moves serial dates to the engine's 1900 system. */
  public static String writeDateLabel(FormulaEngine engine, DateTimeValue value, String format, boolean date1904) {
    return LabelFactory.format(engine, value, format, date1904);
  }

  /** Lays out the plot surface and, when the chart shows a data table, takes the table's height off its bottom. */
  public static void fitCells(AbstractGraphics g, LayoutElement2 surface) {
    surface.updateBounds();
    DrawObject chart = surface.context;
    if (chart.hasTable()) {
      Point4 size = measureCellBlock(g, chart.getTable(), surface.bounds);
      surface.bounds.height = Math.max(0, surface.bounds.height - size.y);
    }
  }
}
