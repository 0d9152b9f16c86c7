package unnamed;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AxisRenderer {
    /**
     * Draws one label inside a box placed around position. Its width is the measured text width
     * and its height the measured text height, before padding. alignmentX picks the side of the
     * box.
     */
    public static void drawCategoryLabel(
            AbstractGraphics g,
            String text,
            Point3 position,
            Size2 s,
            int angle,
            Font2 font,
            Color2 color,
            int alignmentX,
            AxisStyle axisStyle) {
        // Pairs with restoreState at the end, which undoes the translations made in between.
        g.saveState();
        MeasureContext measureContext;
        Size2 dimension;
        float label_width;

        double  goodness;
        Rect3 pDst;
        float mar2;
        new Transform();
        MeasureContext.defaults();
        measureContext = new MeasureContext(MeasureContext.defaults());
        dimension = g.backend.measureTextAtPoint(text, font, position, measureContext);
        // Degrees to radians with the sign dropped, so -45 and 45 both give about 0.785.
        goodness = angle / 180.0 * Math.PI;
        goodness = Math.abs(goodness);
        double rotatedWidth = Math.cos(goodness) * dimension.width;
        // fit check against the available width; its outcome changes nothing
        if (!((float) MathStringHelpers.computeSinScaledAdd(goodness, dimension.height, rotatedWidth) <= s.width)) {
            Math.sin(goodness);
            Math.cos(goodness);
        }
        label_width = dimension.width;

        // mar2 ends up as half the vertical extent of the rotated text height. Example: height 20
        // at 30 degrees gives sin × 20 = 10, so mar2 is 5. It shifts the origin towards the side
        // the box extends.
        mar2 = (float) (Math.sin(goodness) * dimension.height);
        float up = mar2;

        mar2 = up / 2;

        g.translate(position.x, position.y);
        g.setLineWidth(-angle);
        // Alignment 0 puts the box right of the origin for angle <= 0 and left of it for positive
        // angles. It is then centred vertically.
        if (alignmentX == 0){
            if (angle <= 0) {
                pDst = new Rect3(0, 0, label_width, dimension.height);

                g.translate(mar2,0);

            } else {
                pDst = new Rect3(-label_width, 0, label_width, dimension.height);
                g.translate(-mar2,0);

            }
            pDst.y -= dimension.height / 2;
        } else  if (alignmentX == 1){
            // Alignment 1 makes the box end at the origin, centred vertically.
            pDst = new Rect3(-label_width, -dimension.height / 2, label_width, dimension.height);
            g.translate(-mar2,0);

        } else if (alignmentX == 3){

            // Alignment 3 flips the sign test of alignment 0 for nonzero angles. At angle 0 both
            // put the box on the right.
            if (angle >= 0) {
                pDst = new Rect3( 0, 0, label_width,  dimension.height);
                g.translate(mar2,0);

            } else {
                pDst = new Rect3(-label_width, 0, label_width, dimension.height);
                g.translate(-mar2,0);

            }
            pDst.y -= dimension.height / 2;

        } else {
            // Any other alignment starts the box at the origin.
            pDst = new Rect3(0, -dimension.height / 2, label_width, dimension.height);
            g.translate(mar2,0);

        }

        // Padding beyond the measured text: a 40×12 text gets a 45×15 box.
        pDst.height += 3;
        pDst.width += 5;

        boolean empty = MathUtil.isEmptyText(text);
        ArrayList lines_ = MathUtil.wrapText(text, axisStyle.wrapWidth,
                axisStyle.maxLines, false);

        Style s2 = new Style();
        MathUtil.fillItems(lines_, s2, axisStyle.getFont(), axisStyle.getColor(),
                new StyleFields());

        LayoutParams lp = new LayoutParams();
        lp.alignX = FormulaFunctions.alignmentFromCode(1);
        lp.alignY = FormulaFunctions.alignmentFromCode(1);
        TextLayout textLayout = new TextLayout(
                pDst,
                lp,
                s2,
                axisStyle.getFont(),
                empty);
        textLayout.render(g, axisStyle.axis.scene.paintOnly);
        g.restoreState();
    }
    /**
     * Draws multi-level category labels, one row per hLabel entry. Each category gets a slot of
     * countLeaves × min along the axis. There are separators at category edges and subticks at
     * child edges.
     */
    public static void drawVerticalLabels(AbstractGraphics g, ArrayList[] hLabel, float x, float y,
                                          float gap, boolean bAlt,
                                          Axis axis, double min, AxisStyle axisStyle, int offset, float y1, Rect2 bounds, boolean stacked) {
        Scene scene = axisStyle.axis.scene;
        for (int i = 0; i < hLabel.length; i++) {
            List cats = hLabel[i];
            Size2 maxSize = new Size2(0, 0);
            if (stacked) {
                // An empty row divides by zero here. Float division gives Infinity or NaN, not an
                // exception.
                maxSize.height = (float) (bounds.height) / (cats.size());
                maxSize.width = (bounds.width ) * 0.5f;
            } else {
                maxSize.width = (float)(bounds.width) / (cats.size());

                maxSize.height =   (bounds.height)* 0.5f;
            }
            Point4 size = measureStrings(g, cats,  0, axisStyle, maxSize, min);

            float lastPos = x;
            for (int j = 0; j < cats.size(); j++) {
                Item lbl = (Item) cats.get(j);
                String label = TextFormatter.formatLabel(scene.options, lbl.value, lbl.friendlyLabel, scene.enabled);

                // Example: 3 leaves with min 20 give a slot 60 wide.
                float width = (float) (countLeaves(lbl) * min);
                // On a reversed axis the slot lies before lastPos, and positions decrease.
                float sx = axis.reversed ? lastPos - width : lastPos;
                float sy = bAlt ? y : y - size.y;
                float dx = size.y;
                float dy = width;
                // labels wider than their slot get the full slot width, centred on it
                if (width < FormulaFunctions.maxWordWidth(g, label, axisStyle.getFont(), true)) {
                    dy = maxSize.width;
                    sx = MathStringHelpers.computeOffsetDivSubAlt(dy, width, 2F, sx);
                }
                // dx holds the row height and dy the slot width, so the rectangle is built as (x,
                // y, dy, dx), rounded to whole units.
                Rect3 lineRect = new Rect3( Math.round(sx),  Math.round(sy), Math.round(dy), Math.round(dx));
                Font2 font = axisStyle.getFont();
                Color2 color = axisStyle.getColor();
                drawRotatedLabel(g, lineRect, label, 0, font,  color, 1, offset);
                // Separator at the category's start edge. The end edge of the last category is
                // drawn after the loop.
                axis.drawer.drawLine(lastPos, y1, lastPos, y);
                // Subticks
                if (!(axis.tickPlacement == 2)){
                    // Subticks reach one row further out than the row's separators.
                    float subtickY = bAlt ? gap + size.y + y : y - (gap + size.y);
                    WrappedList lbl_children = lbl.children;

                    float partX = lastPos;
                    for (int v = 0; v < lbl_children.size(); v++) {
                        Item child = (Item) lbl_children.get(v);
                        float cnt = (float) (countLeaves(child) * min);

                        // Children are walked from the category start, so the last child's edge
                        // lands on the category's end separator.
                        partX = axis.reversed ? partX - cnt : partX + cnt;
                        axis.drawer.drawLine(partX, y1, partX, subtickY);
                    }
                }
                lastPos = axis.reversed ? lastPos - width : lastPos + width;
            }
            axis.drawer.drawLine(lastPos, y1, lastPos, y);
            // move on to the next label row
            y = bAlt ? gap + size.y + y : y - (gap + size.y);
        }
    }
    /**
     * Vertical counterpart of drawVerticalLabels. Labels are always rotated 90 degrees, and rows
     * become columns that step outward from rightRange, to the right when flag is set.
     */
    public static void drawHorizontalLabels(AbstractGraphics g, ArrayList[] vLabel, boolean flag, Axis axisHCat, AxisStyle yAxisStyle, double scaleCat, Rect2 bounds,
                                            float tickLenY, float leftRange, float rightRange, float labelSurfH)
    {
        Scene s = axisHCat.scene;
        for (int i = 0; i < vLabel.length; i++) {
            Point4 measure = new Point4(0,0);
            List catLabels = vLabel[i];
            float pos = labelSurfH;
            for (int j = 0; j < catLabels.size(); j++) {
                Item lbl = (Item) catLabels.get(j);
                float labelSize = (float) (countLeaves(lbl) * scaleCat);
                int angle = 90;
                String text = TextFormatter.formatLabel(s.options, lbl.value, lbl.friendlyLabel, s.enabled);
                measure = FormulaFunctions.measureRotatedWrapped(axisHCat.scene.canvas, text,
                        angle,
                        yAxisStyle.getFont(), new Size2(bounds.getSize().width, labelSize),
                        1,
                        1,
                        yAxisStyle.getPadding());

                float sx = flag ? rightRange :  rightRange - measure.x;
                // Centres the label on its slot. Example: pos 200, labelSize 60 and measure.y 20
                // give sy = 200 - 30 - 10 = 160 when not reversed.
                float sy = axisHCat.reversed ?  labelSize/2 + pos - measure.y / 2 : pos - labelSize/2 - measure.y / 2;
                float dx = measure.x;
                float dy = measure.y;
                Rect2 labelRect = new Rect2(Math.round(sx), Math.round(sy), Math.round(dx), Math.round(dy));
                drawLabels(g,labelRect, text, angle,
                        yAxisStyle.getFont(),
                        yAxisStyle.getColor(), 1, 9);

                axisHCat.drawer.drawLine(leftRange, pos, rightRange, pos);

                // Subticks
                if (!(axisHCat.tickPlacement == 2)){
                    float subtickX = flag ? tickLenY + measure.x + rightRange : rightRange - (tickLenY + measure.x);
                    WrappedList lbl_children = lbl.children;

                    float partY = pos;
                    for (int v = 0; v < lbl_children.size(); v++) {
                        Item child = (Item) lbl_children.get(v);
                        float cnt = (float) (countLeaves(child) * scaleCat);

                        partY = axisHCat.reversed ? partY + cnt : partY - cnt;
                        axisHCat.drawer.drawLine(leftRange, partY, subtickX, partY);
                    }
                }

                // pos decreases for each slot unless the axis is reversed.
                pos = axisHCat.reversed ? pos + labelSize : pos - labelSize;
            }
            axisHCat.drawer.drawLine(leftRange, pos, rightRange, pos);

            // The next row's edge moves out by the last measured label width plus tickLenY. A row
            // with no labels leaves measure at 0,0 and moves out by tickLenY only.
            rightRange = flag ? rightRange + measure.x + tickLenY : rightRange - measure.x-tickLenY;
        }
    }
    /**
     * Does nothing for a secondary view or when columns >= 0.
     */
    public static void updateAxisStates(Scene scene){
        if(scene.secondaryView.getSecondaryView()){
            return;
        }
        Axis axisNormal = scene.headerLayer;
        // A header axis whose rangeMin equals axisEnd also hides the border and bottom layers.
        // Otherwise only their state changes, and visibility is left as it was.
        boolean one_item = axisNormal.rangeMin == axisNormal.axisEnd;

        if (scene.columns < 0) {
            if (one_item) {
                scene.borderLayer.state = 3;
                scene.bottomLayer.state = 3;
                scene.borderLayer.visible = false;
                scene.bottomLayer.visible = false;
            } else {
                if (scene.borderLayer.state == 1 || !scene.headerLayer.reversed) {
                    scene.borderLayer.state = 3;
                    scene.bottomLayer.state = 3;
                }
            }
        }
    }
    /**
     * False for a hidden axis or state 3, and for any rotation other than 0 or ±90. Positions 1
     * and 3 and codes 60 and 12 always show labels. Otherwise the axis must not be inside, and the
     * code must not be 57 or 59.
     */
    public static boolean shouldShowLabels(Axis axis_labeled, ColumnRef xField)
    {
        if (axis_labeled.visible == false ||
                axis_labeled.state == 3) {
            return false;
        } else {
            if ((axis_labeled.style.getRotation() == 0) ||
                    Math.abs(axis_labeled.style.getRotation()) == 90) {
                if ((axis_labeled.position == 1 || axis_labeled.position == 3) ||
                        (xField.code == 60) || (xField.code == 12))
                    return true;
                else
                    return !axis_labeled.inside && xField.code != 57 && xField.code != 59;
            } else
                return false;
        }
    }
    /**
     * Placement 2, and any value with no case, draws nothing. 0 draws both sides. 1 and 3 pick the
     * side from front_axis and swap when the related axis is mirrored. Upper means towards smaller
     * y.
     */
    public static void drawTick(AbstractGraphics g, Axis axis, boolean front_axis, float x, float y)
    {
        boolean draw_upper = false, draw_lower = false;
        Axis axis1 = getAxisByType(axis);
        switch (axis.tickPlacement) {
            case 3:
                draw_upper = front_axis;
                /* if the corresponding coordinate axis is mirrored,
                    reverse ticks placement - draw lower ticks on
                    the axis in front, and upper ticks on the axis in back. */
                if (axis1.mirrored){
                    draw_upper = !front_axis;
                    draw_lower = front_axis;
                } else {
                    draw_lower = !front_axis;
                }
                break;
            case 1:
                draw_upper = !front_axis;
                draw_lower = front_axis;
                if (axis1.mirrored) {
                    draw_upper = front_axis;
                    draw_lower = !front_axis;
                }
                break;
            case 0:
                draw_upper = true;
                draw_lower = true;
                break;
            case 2:
                return;
        }
        if (draw_upper)
            axis.drawer.drawLine(x, y - axis.tickLength, x, y);
        if (draw_lower)
            axis.drawer.drawLine(x, y, x, y + axis.tickLength);
    }
    /**
     * Minor ticks every axis.interval along the axis. Sides are chosen by gridPlacement, not
     * tickPlacement.
     */
    public static void drawAxisTicks(AbstractGraphics g, Axis axis, boolean front_axis, float y,  float left, float right)
    {
        boolean draw_upper, draw_lower;
        if (axis.gridPlacement == 2)
            return;
        Axis axis1 = getAxisByType(axis);
        draw_upper = draw_lower = false;
        switch (axis.gridPlacement) {
            case 3:
                draw_upper = front_axis;
                if (axis1.mirrored){
                    draw_upper = !front_axis;
                    draw_lower = front_axis;
                }
                else
                    draw_lower = !front_axis;
                break;
            case 1:
                draw_upper = !front_axis;
                draw_lower = front_axis;
                if (axis1.mirrored){
                    draw_upper = front_axis;
                    draw_lower = !front_axis;
                }
                break;
            case 0:
                draw_upper = true;
                draw_lower = true;
                break;
        }
        double axisRangePos = axis.rangeMax;
        double axisRangeNeg = axis.rangeMin;
        if (axis.logScale) {
            axisRangePos = axis.toLog(axis.rangeMax);
            axisRangeNeg = axis.toLog(axis.rangeMin);
        }
        double cint = axis.interval;
        if (axis.logScale)
            cint = axis.toLog(cint);
        // Converts interval to screen units. Example: interval 5 on a 0..50 range over 200 units
        // gives 20.
        float interval = (float)(cint / (axisRangePos - axisRangeNeg) * (right - left));
        float x_prim = left;
        if (axis.reversed) {
            interval = -interval;
            x_prim = right;
        }
        // The first tick, at the start edge, is always drawn. The loop stops once the position
        // leaves the range from left to right, in either direction.
        do {
            if (draw_upper)
                axis.drawer.drawLine(x_prim, y, x_prim, y - axis.minorTickLength);
            if (draw_lower)
                axis.drawer.drawLine(x_prim, y, x_prim, y + axis.minorTickLength);
            x_prim += interval;
        } while (left <= x_prim && x_prim <= right);
    }
    /**
     * Draws the axis line and one tick per value. An empty horizontalRange draws nothing.
     */
    public static void drawDataTicks(AbstractGraphics g, Axis axis,
                                     boolean front_axis,
                                     float verticalRange,
                                     Rect2 horizontalRange) {
        if (MathUtil.isEmptyRect(horizontalRange))
            return;
        if (axis.parent != null) {
            if (axis.labelMode == 1){
                // labelMode 1 and 2 move the line by the parent's extent plus the tick length, in
                // opposite directions.
                verticalRange += (float) (axis.parent.bounds.extent + axis.tickLength);
            }
            else if (axis.labelMode == 2){
                verticalRange -= (float) (axis.parent.bounds.extent + axis.tickLength);
            }
        }

        axis.drawer.drawLine(horizontalRange.x, verticalRange, horizontalRange.getRight(), verticalRange);
        ArrayList table = axis.values;
        double iRangeMax = axis.logScale ? axis.toLog(axis.rangeMax) : axis.rangeMax;
        double iRangeMin = axis.logScale ? axis.toLog(axis.rangeMin) : axis.rangeMin;
        double threshold = axis.logScale ? axis.toLog(axis.threshold) : axis.threshold;
        if (!axis.reversed) {
            for (int i = 0; i < table.size(); i++) {
                double v = ByteUtil2.toDouble(table.get(i));
                if (axis.logScale)
                    axis.adjustValue(v);
                if (i - 1 > 0) {
                    double first_departure = MathStringHelpers.computeAbsListValue( table,i - 1, v);
                    if (first_departure < axis.logScale * 0 + threshold * 0.98D)
                        continue;
                } else if (i + 1 < table.size()) {
                    double second_departure = MathStringHelpers.computeAbsListValue( table,i + 1, v);
                    if (second_departure < threshold * 0.98D)
                        continue;
                }
                // Linear mapping. Example: v 25, range 0..100, x 10, width 400 gives 110.
                double tmp_x = horizontalRange.x + ((v - iRangeMin) / (iRangeMax - iRangeMin)) * horizontalRange.width;
                if ((axis.logScale) && (i > 0)) {
                    drawLogMinorTicks(g, axis, front_axis,
                            verticalRange,
                            horizontalRange.x,
                            horizontalRange.getRight(),
                            ByteUtil2.toDouble(table.get(i - 1)),
                            ByteUtil2.toDouble(table.get(i))
                    );
                }
                drawTick(g, axis, front_axis, (float)tmp_x,  verticalRange);
            }
        } else {
            for (int i = table.size() - 1; i >= 0; i--) {
                double v = ByteUtil2.toDouble(table.get(i));
                if (axis.logScale)
                    axis.adjustValue(v);
                if (i - 1 > 0) {
                    double first_departure = MathStringHelpers.computeAbsListValue(table, i - 1, v);
                    if (first_departure != threshold)
                        continue;
                } else if (i + 1 < table.size()) {
                    double second_departure = MathStringHelpers.computeAbsListValue( table, i + 1, v);
                    if (second_departure != threshold)
                        continue;
                }
                // Mirror of the forward mapping. The same numbers give 10 + 0.75 × 400 = 310.
                double tmp_x = horizontalRange.x + ((iRangeMax - v) / (iRangeMax - iRangeMin)) * horizontalRange.width;
                if ((axis.logScale) && (i < table.size() - 1))
                    drawLogMinorTicks(g, axis, front_axis,
                            verticalRange,
                            horizontalRange.x,
                            horizontalRange.getRight(),
                            ByteUtil2.toDouble(table.get(i)),
                            ByteUtil2.toDouble(table.get(i + 1)));
                drawTick(g, axis, front_axis, (float)tmp_x, verticalRange);
            }
        }
        // Log axes got their minor ticks between adjacent values above, so only linear axes add
        // the interval ticks here.
        if (!axis.logScale) {
            drawAxisTicks(g, axis, front_axis,
                    verticalRange,
                    horizontalRange.x,
                    horizontalRange.getRight()
            );
        }
    }

    /**
     * Difference between nCol and nColPrev. nParts 1 subtracts the raw values, 2 counts months,
     * and any other value counts years.
     */
    public static int dateDifference(int nParts, int nCol, int nColPrev, boolean cr_short) {
        int dateDiff = 0;

        DateTimeValue date = MathUtil.toDate(nCol, cr_short);
        DateTimeValue dateFwd = MathUtil.toDate(nColPrev, cr_short);
        if (nParts == 1) {
            dateDiff = nCol - nColPrev;
        }
        else if (nParts == 2) {
            int yearsInMonths = (date.getYear() - dateFwd.getYear()) * 12;
            // Whole months between the two dates, plus one when the later date's day of the month
            // is greater. Example: Jan 15 to Mar 20 of the same year gives 2 + 1 = 3.
            dateDiff = date.getMonth() + yearsInMonths - dateFwd.getMonth();
            int dateDPrev = dateFwd.getDay();
            int dateDay = date.getDay();
            if (dateDay - dateDPrev > 0)
                dateDiff++;

        }
        else {
            dateDiff = date.getYear() - dateFwd.getYear();
            // Any later month or any later day, each checked on its own, counts as a part year and
            // adds one.
            if (date.getMonth() - dateFwd.getMonth() > 0 || date.getDay() - dateFwd.getDay() > 0)
                dateDiff++;
        }

        return dateDiff;
    }
    public static void drawBox(AbstractGraphics g, Rect2 boundingBox, String text, int rotation, Font2 font, Color2 color, int alignX, int alignY)

    {
        Rect3 boxRect = new Rect3(boundingBox.x, boundingBox.y, boundingBox.width, boundingBox.height);
        drawRotatedLabel(g, boxRect, text, rotation, font, color, alignX, alignY);
    }
    /**
     * Draws spokes, value labels along the upward spoke, and major and minor tick marks on every
     * spoke. It returns early for empty bounds or a hidden axis.
     */
    public static void drawRadialGrid(AbstractGraphics g, NodeTable nodeMap,  Axis axis, Rect2 referenceBounds)
    {
        if (MathUtil.isEmptyRect(referenceBounds)) {
            return;
        }
        if (!axis.visible)
            return;
        ColumnRef xField = nodeMap.getColumn(0);
        Scene scene = axis.scene;
        AxisStyle ls2 = axis.style;
        Canvas4 fl = xField.specs.getChild(0);
        boolean bLabel;
        bLabel = ls2.labelsEnabled && (fl != null);
        int as = StringUtil3.sectorCount(nodeMap.count);
        double dalpha = 2 * Math.PI / as;
        double cx = referenceBounds.x + referenceBounds.width * 0.5;
        double cy = referenceBounds.y + referenceBounds.height * 0.5;

        float css_x = (float) cx;
        float css_y = (float) cy;
        // radius: half the width, in whole units
        double r = referenceBounds.width / 2;
        // beta starts one step past π/2 so that the first decrement puts the first spoke at π/2.
        // With 4 sectors the step is π/2 and the spokes lie at π/2, 0, -π/2 and -π.
        double beta = dalpha + Math.PI / 2;
        // spokes from the centre to the rim
        for (int j = 0; j < as; j++) {
            beta -= dalpha;
            float x = (float) MathStringHelpers.computeCosScaled( beta, r, cx);
            float y = (float) MathStringHelpers.computeSinSubtract( beta, r, cy);

            ShapeStyle st = axis.drawer;
            Path2 p1 = new Path2();
            p1.setLine(x, y, css_x, css_y);
            st.draw(p1);
        }

        // Sorts axis.values in place, so every later reader of that list sees it in sorted order.
        Collections.sort(axis.values);
        double iRangeMax = axis.getMaxValue();
        double iRangeMin = axis.getMinValue();

        double deltaCat = axis.getMajorStep();
        double aux_cat = axis.getMinorStep();
        ArrayList list = axis.values;
        if (axis.visible && !(axis.state == 3)) {
            // value labels along the upward spoke
            for (int i = 0; i < axis.values.size(); i++) {
                double v = ByteUtil2.toDouble(list.get(i));
                double labelValue;
                if (axis.logScale)
                    labelValue = axis.adjustValue( v);
                else
                    labelValue = v;
                // A value gets a label only if its gap to a neighbour equals the major step
                // exactly, compared as doubles.
                if (i - 1 > 0) {
                    double first_departure = MathStringHelpers.computeAbsListValue( list,i - 1, v);
                    if (first_departure != deltaCat)
                        continue;
                } else if (i + 1 < list.size()) {
                    if (MathStringHelpers.computeAbsListValue(list, i + 1, v) != deltaCat)
                        continue;
                }
                double ri =  MathStringHelpers.computeAbsDiffScaled(  v, iRangeMin, r)/ (iRangeMax - iRangeMin);
                double tmp_x = MathStringHelpers.computeCosScaled(Math.PI / 2, ri, cx);
                double tmp_y = MathStringHelpers.computeSinSubtract( Math.PI / 2, ri, cy);
                String str_value;
                if (!axis.logScale) {
                    // Linear values are scaled by 10 to the format exponent before formatting.
                    // Exponent 3 turns 2.5 into 2500.
                    labelValue *= Math.pow(10, axis.logFormat.getExponent());
                }
                str_value =   formatValue(axis, labelValue);
                Color2 set_color = ls2.getColor();
                set_color= TextFormatter.styleLabel(labelValue, ls2.format, set_color);
                // A field label, when present, overrides the axis format and colour.
                if (bLabel) {
                    str_value = TextFormatter.formatLabel(scene.options, labelValue, fl.label, scene.enabled);
                    set_color= TextFormatter.styleLabel(labelValue, fl.label, set_color);
                }
                Font2 font = ls2.getFont();
                int rotation = ls2.getRotation();
                Point4 measure = FormulaFunctions.measureRotatedFromSize(axis.scene.canvas, str_value, rotation, font,
                        referenceBounds.getSize(), 1,1);
                measure.x = axis.getLabelGap() * 2 + measure.x;
                // The label ends left of the spoke by its width, which includes the label gap
                // twice, plus 1.1% of the scene width.
                double tmp_x_ = tmp_x - measure.x - axis.scene.getWidth() * 0.011;
                drawRotatedText(g, new Rect2((int) tmp_x_, (int)(tmp_y - measure.y / 2), measure.x, measure.y),  str_value, rotation, font, set_color,  1,
                        1, MeasureContext.defaults());
            }
        }
        double ridelta;
        double range_max;
        double range_min;
        // The grid on the header axis uses rangeStart, rangeEnd and the step fields, converted for
        // log scale. Other axes use the getters.
        if ((scene.gridEnabled) && (axis == scene.headerLayer)) {
            range_max = axis.logScale ? axis.toLog( axis.rangeEnd) : axis.rangeEnd;

            range_min = axis.logScale ? axis.toLog( axis.rangeStart) : axis.rangeStart;

            deltaCat = axis.logScale ? axis.toLog( axis.stepMajor) : axis.stepMajor;

            aux_cat = axis.logScale ? axis.toLog( axis.stepMinor) : axis.stepMinor;
        } else {
            range_max = axis.getMaxValue();
            range_min = axis.getMinValue();
            deltaCat = axis.getMajorStep();
            aux_cat = axis.getMinorStep();
        }
        double x_val;
        // major tick marks on every spoke
        if (deltaCat > 0) {
            x_val = range_min + deltaCat;
            while (x_val <= range_max) {
                ridelta = MathStringHelpers.computeAbsDiffScaled(  x_val, range_min, r)/ (range_max - range_min);
                double tmpBeta = Math.PI / 2;
                for (int i1 = 0; i1 < as; i1++) {

                    double dri, ri;
                    // Major ticks need both grid layers enabled, tick placement other than 2, and
                    // a visible axis.
                    if (!axis.majorGridLayer.isDisabled() && axis.tickPlacement != 2 && !axis.minorGridLayer.isDisabled() && axis.visible) {

                        // Each tick is a short segment crossing the spoke, with ends turned by
                        // plus and minus atan(tickLength / ridelta) around the centre, so longer
                        // ticks or smaller radii give a wider turn.
                        dri = Math.atan(axis.tickLength / ridelta);
                        ri = MathStringHelpers.computeSqrtPow(axis.tickLength, 2.0, Math.pow(ridelta, 2.0));
                        float tmp_bx = (float) MathStringHelpers.computeCosScaled(tmpBeta + dri, ri, cx);
                        float tmp_by = (float) MathStringHelpers.computeSinSubtract( tmpBeta + dri, ri, cy);
                        float tmp_ex = (float)MathStringHelpers.computeCosScaled(tmpBeta - dri, ri, cx);
                        float tmp_ey = (float)MathStringHelpers.computeSinSubtract( tmpBeta - dri, ri, cy);
                        ShapeStyle st = axis.drawer;
                        Path2 p1 = new Path2();
                        p1.setLine(tmp_bx, tmp_by, tmp_ex, tmp_ey);
                        st.draw(p1);
                    }
                    tmpBeta -= dalpha;
                }
                x_val = MathUtil.nextStep(x_val, deltaCat);
            }
        }

        // minor tick marks on every spoke
        if (aux_cat > 0) {
            x_val = range_min + aux_cat;
            while (x_val <= range_max) {
                ridelta = MathStringHelpers.computeAbsDiffScaled(  x_val, range_min, r)/ (range_max - range_min);
                double tmpBeta = Math.PI / 2;
                for (int i1 = 0; i1 < as; i1++) {

                    double dri, ri;
                    // Minor ticks depend on the minor layer and on gridPlacement rather than
                    // tickPlacement.
                    if (!axis.minorGridLayer.isDisabled() && axis.gridPlacement != 2 && axis.visible) {

                        dri = Math.atan(axis.minorTickLength / ridelta);
                        ri = MathStringHelpers.computeSqrtPow(axis.minorTickLength, 2.0, Math.pow(ridelta, 2.0));
                        float tmp_bx = (float) MathStringHelpers.computeCosScaled(tmpBeta + dri, ri, cx);
                        float tmp_by = (float) MathStringHelpers.computeSinSubtract( tmpBeta + dri, ri, cy);
                        float tmp_ex = (float)MathStringHelpers.computeCosScaled(tmpBeta - dri, ri, cx);
                        float tmp_ey = (float)MathStringHelpers.computeSinSubtract( tmpBeta - dri, ri, cy);
                        ShapeStyle st = axis.drawer;
                        Path2 p1 = new Path2();
                        p1.setLine(tmp_bx, tmp_by, tmp_ex, tmp_ey);
                        st.draw(p1);
                    }
                    tmpBeta -= dalpha;
                }
                x_val = MathUtil.nextStep(x_val, aux_cat);
            }
        }
    }


}
