package unnamed;
import java.util.ArrayList;
import java.util.Iterator;

public final class AxisPainter {

    public static void drawAxisLines(AbstractGraphics g, ItemElement ax, int tick, Rect2 rect)
    {
        if (ax.drawObject.secondarySurface.isHidden()) return;
        if (ax.orientation == 2) {
            DrawObject lh = ax.drawObject;
            AxisOptions frItem = lh.transform;
            Point3[] spot = LabelLayout3.getLabelPoints(lh);
            LabelLayout3.getLabelAnchor(lh);
            ItemElement crossAxis = lh.topHandle;
            double range, frStart;
            // On a reversed cross axis the offset is measured back from the maximum rather than
            // forward from the minimum.
            if (crossAxis.reversed) {
                range = crossAxis.maximum;
                frStart = crossAxis.crossesAt;
            } else {
                range = crossAxis.crossesAt;
                frStart = crossAxis.minimum;
            }
            double crossOffset = range - frStart;
            ItemElement frAxis = lh.topHandle;
            // Fraction of the cross axis's value span that lies before its crossing point, scaled
            // to pixels below. Example: min 0, max 100, crossesAt 25, width 400 gives frPos 100.
            // When reversed, it is 100 - 25, giving 300.
            double frRatio = crossOffset / (frAxis.maximum - frAxis.minimum);
            AxisOptions options = lh.transform;
            int frPos = (int) (frRatio * options.width);
            CanvasUtil.drawLine(g, spot[0].x, spot[0].y, spot[0].x, spot[0].y - options.height, ax.lineStyle);
            // The second line at the crossing offset appears only for a positive offset. A
            // crossing at the start would repeat the axis line.
            if (frPos > 0) {
                float startX = spot[0].x;
                float offset = frPos;
                CanvasUtil.drawLine(g, startX + offset, spot[0].y, spot[0].x + offset, spot[0].y - lh.transform.height, ax.lineStyle);
            }
            // Label position 2 moves the labels to the crossing line. This changes spot[0].x for
            // the label layout that follows.
            if (ax.labelPosition == 2) spot[0].x = spot[0].x + frPos;
            ArrayList valueList = ax.values;
            LabelStyle n = ax.labelStyle;
            float margin = n.margin;
            float halfHeight = ax.labelHeight / 2.0F;
            float labelLeft = spot[0].x - ax.labelWidth - margin;
            DrawObject owner = ax.drawObject;
            Iterable points = owner.children.points;
            int maxValue = (int) ax.maximum;
            int minValue = (int) ax.minimum;
            int unit = ax.unit;
            // One slot per step between minimum and maximum, inclusive. Example: 4 steps and
            // height 200 give 5 slots of 40. A value 2 steps up is centred at 20 + 80 = 100.
            int slotCount = countSteps(unit, maxValue, minValue, owner.selected) + 1;
            float slotHeight = frItem.height / slotCount;
            for (int i = 0; i < valueList.size(); i++) {
                int value = MathStringHelpers.intAt(ax.values, i);
                float center = slotHeight / 2.0F + countSteps(unit, value, minValue, ax.drawObject.selected) * slotHeight;
                // Reversed axes measure slot centres down from the top edge instead of up from the
                // bottom.
                float yPos = ax.reversed ? spot[0].y - lh.transform.height + center : spot[0].y - center;
                // labelInterval must be nonzero, because the modulo throws ArithmeticException on
                // zero. Label position 3 suppresses all labels.
                if (ax.labelPosition != 3 && i % ax.labelInterval == 0 && i < ax.values.size()) {
                    Color2 baseColor = n.color;
                    String sValue = formatLabel(ax, value);
                    Color2 textColor = LabelFactory.resolveColor(value, n.format, baseColor);
                    // A linked data point with the same key supplies its own format.
                    linkedFormat: {
                        // The scan stops at the first point whose key matches the value. If none
                        // matches, the default text and colour from formatLabel and n.format stay.
                        if (n.linked && lh.children.enabled) {
                            Iterator iterator = points.iterator();
                            DataPoint point;
                            Object pointValue;
                            do {
                                if (!iterator.hasNext()) {
                                    break linkedFormat;
                                }
                                point = (DataPoint) iterator.next();
                                pointValue = point.value;
                            } while (EqualityUtil.keyOf(pointValue, lh.selected) != ByteUtil.keyOf(Integer.valueOf(value)));
                            String format = point.format;
                            sValue = LabelFactory.formatLinked(ax.drawObject.style, value, format, lh.selected);
                            textColor = LabelFactory.resolveColor(value, format, textColor);
                        }
                    }
                    float top = yPos - halfHeight;
                    float width = ax.labelWidth;
                    float height = ax.labelHeight;
                    drawAxisLabels(g, new Rect2(Math.round(labelLeft), Math.round(top), Math.round(width), Math.round(height)),
                            sValue, n.getRotation(), n.getFont(), textColor, 8, 1);
                }
            }
            DrawObject gridOwner = ax.drawObject;
            AxisOptions gridOptions = gridOwner.transform;
            // Marks are skipped entirely when both major and minor marks are 2 or the line style
            // is invisible.
            if ((ax.majorTickMark != 2 || ax.minorTickMark != 2) && ax.lineStyle.isVisible()) {
                Point3[] tickPoints = LabelLayout3.getLabelPoints(gridOwner);
                // Drawn once at the axis, then once more at the crossing offset.
                ticks:
                while (true) {
                    // Mark codes map to sides: 0 gives both sides, 1 gives right only, 3 gives
                    // left only, and any other value gives none.
                    int major = ax.majorTickMark;
                    int majorRight;
                    int majorLeft;
                    if (major == 0) {
                        majorRight = 1;
                        majorLeft = 1;
                    } else if (major == 1) {
                        majorRight = 1;
                        majorLeft = 0;
                    } else {
                        majorRight = 0;
                        majorLeft = major == 3 ? 1 : 0;
                    }
                    Point3 start;
                    Point3 end;
                    if (ax.reversed) {
                        start = new Point3(tickPoints[0].x, tickPoints[0].y - gridOptions.height);
                        end = new Point3(tickPoints[0].x, tickPoints[0].y);
                    } else {
                        start = new Point3(tickPoints[0].x, tickPoints[0].y);
                        end = new Point3(tickPoints[0].x, tickPoints[0].y - gridOptions.height);
                    }
                    int tickUnit = ax.unit;
                    // For baseType 0 on this orientation, the division count matches the label
                    // slot count used above. Otherwise it is the raw value span from minimum to
                    // maximum.
                    double divisions = ax.baseType == 0 && ax.orientation == 2
                            ? countSteps(tickUnit, (int) ax.maximum, (int) ax.minimum, ax.drawObject.selected) + 1
                            : ax.maximum - ax.minimum;
                    float endY = end.y;
                    float majorY = start.y;
                    // Pixels per division, signed. Example: start.y 300, end.y 100, divisions 5
                    // gives step -40, so marks climb upward. When reversed, start is the top and
                    // the step is positive.
                    float step = (float) ((endY - majorY) / divisions);
                    float tickX = start.x;
                    while (true) {
                        // The walk stops only once majorY has left the closed range between
                        // start.y and end.y in either direction and also does not round to either
                        // end. The rounding lets a mark drift a little past an end through float
                        // error and still be drawn. The advance below must therefore be nonzero,
                        // or this loop never ends.
                        if ((!(start.y <= majorY) || !(majorY <= end.y)) && (!(start.y >= majorY) || !(majorY >= end.y))) {
                            double majorValue = majorY;
                            if (PrecisionUtil.round(majorValue) != PrecisionUtil.round(start.y)
                                    && PrecisionUtil.round(majorValue) != PrecisionUtil.round(end.y)) {
                                int minor = ax.minorTickMark;
                                int minorRight;
                                int minorLeft;
                                if (minor == 0) {
                                    minorRight = 1;
                                    minorLeft = 1;
                                } else if (minor == 1) {
                                    minorRight = 1;
                                    minorLeft = 0;
                                } else {
                                    minorRight = 0;
                                    minorLeft = minor == 3 ? 1 : 0;
                                }
                                float minorX = start.x;
                                float minorY = start.y;
                                while (true) {
                                    if ((!(start.y <= minorY) || !(minorY <= end.y)) && (!(start.y >= minorY) || !(minorY >= end.y))) {
                                        double minorValue = minorY;
                                        if (PrecisionUtil.round(minorValue) != PrecisionUtil.round(start.y)
                                                && PrecisionUtil.round(minorValue) != PrecisionUtil.round(end.y)) {
                                            // Minor marks are drawn only after every major mark.
                                            // After the first pass, the origin moves right by
                                            // frPos and frPos is zeroed before restarting, so the
                                            // second pass is also the last one and returns here.
                                            if (frPos > 0) {
                                                tickPoints[0].x = tickPoints[0].x + frPos;
                                                frPos = 0;
                                                continue ticks;
                                            }
                                            return;
                                        }
                                    }
                                    if (minorRight != 0) {
                                        CanvasUtil.drawLine(g, minorX, minorY, minorX + ax.minorTickLength, minorY, ax.lineStyle);
                                    }
                                    if (minorLeft != 0) {
                                        CanvasUtil.drawLine(g, minorX - ax.minorTickLength, minorY, minorX, minorY, ax.lineStyle);
                                    }
                                    // The minor unit is first converted relative to minimum and
                                    // then counted in axis steps, so minor spacing is a whole
                                    // number of steps times step.
                                    minorY += countSteps(tickUnit, toUnitValue(ax.unit, ax.minorUnitType, (int) ax.minorUnit, (int) ax.minimum, ax.drawObject.selected),
                                            (int) ax.minimum, ax.drawObject.selected) * step;
                                }
                            }
                        }
                        if (majorRight != 0) {
                            CanvasUtil.drawLine(g, tickX, majorY, tickX + ax.majorTickLength, majorY, ax.lineStyle);
                        }
                        if (majorLeft != 0) {
                            CanvasUtil.drawLine(g, tickX - ax.majorTickLength, majorY, tickX, majorY, ax.lineStyle);
                        }
                        majorY += countSteps(tickUnit, toUnitValue(ax.unit, ax.majorUnitType, (int) ax.majorUnit, (int) ax.minimum, ax.drawObject.selected),
                                (int) ax.minimum, ax.drawObject.selected) * step;
                    }
                }
            }
            return;
        }
        DrawObject lh = ax.drawObject;
        AxisOptions frItem = lh.transform;
        Point3[] spot = LabelLayout3.getLabelPoints(lh);
        LabelLayout3.getLabelAnchor(lh);
        ItemElement crossAxis = lh.topHandle;
        double range, frStart;
        if (crossAxis.reversed) {
            range = crossAxis.maximum;
            frStart = crossAxis.crossesAt;
        } else {
            range = crossAxis.crossesAt;
            frStart = crossAxis.minimum;
        }
        double crossOffset = range - frStart;
        ItemElement frAxis = lh.topHandle;
        double frRatio = crossOffset / (frAxis.maximum - frAxis.minimum);
        AxisOptions options = lh.transform;
        int frPos = (int) (frRatio * options.width);
        CanvasUtil.drawLine(g, spot[0].x, spot[0].y, spot[0].x, spot[0].y - options.height, ax.lineStyle);
        if (frPos > 0) {
            float startX = spot[0].x;
            float offset = frPos;
            CanvasUtil.drawLine(g, startX + offset, spot[0].y, spot[0].x + offset, spot[0].y - lh.transform.height, ax.lineStyle);
        }
        if (ax.labelPosition == 2) spot[0].x = spot[0].x + frPos;
        LabelStyle n = ax.labelStyle;
        float margin = n.margin;
        float labelLeft = spot[0].x - ax.textWidth - margin;
        float axisHeight = lh.transform.height;
        float tickCount = tick;
        // In this branch each of the tick categories gets an equal slot and its label is centred
        // in it. When tick is 0, no labels are drawn.
        float slotHeight = axisHeight / tickCount;
        ArrayList points = ax.drawObject.children.points;
        // Linked formats apply only when the style asks for them and at least one data point
        // exists.
        int linked = n.linked && points.size() > 0 ? 1 : 0;
        for (int i = 0; i < tick; i++) {
            double center = (double) (i * slotHeight) + slotHeight / 2.0F;
            float top = (float) (ax.reversed ? spot[0].y - lh.transform.height + center : spot[0].y - center) - ax.textHeight / 2.0F;
            if (ax.labelPosition != 3 && i % ax.labelInterval == 0 && i < ax.values.size()) {
                Color2 baseColor = n.color;
                Color2 textColor;
                String sValue;
                if (linked == 0) {
                    sValue = formatLabel(ax, ax.values.get(i));
                    textColor = LabelFactory.resolveColor(ax.values.get(i), n.format, baseColor);
                } else {
                    String format;
                    // Values past the end of the point list fall back to an empty format string.
                    if (i < points.size()) {
                        format = ((DataPoint) points.get(i)).format;
                    } else {
                        format = "";
                    }
                    if (i < points.size()) {
                        boolean enabled = ((DataPoint) points.get(i)).enabled;
                    }
                    sValue = LabelFactory.formatLinked(ax.drawObject.style, ax.values.get(i), format, lh.selected);
                    textColor = LabelFactory.resolveColor(ax.values.get(i), format, baseColor);
                }
                float width = ax.textWidth;
                float height = ax.textHeight;
                drawAxisLabels(g, new Rect2(Math.round(labelLeft), Math.round(top), Math.round(width), Math.round(height)),
                        sValue, n.getRotation(), n.getFont(), textColor, 8, 1);
            }
        }
        DrawObject gridOwner = ax.drawObject;
        AxisOptions gridOptions = gridOwner.transform;
        if ((ax.majorTickMark != 2 || ax.minorTickMark != 2) && ax.lineStyle.isVisible()) {
            Point3[] tickPoints = LabelLayout3.getLabelPoints(gridOwner);
            // Drawn once at the axis, then once more at the crossing offset.
            ticks:
            while (true) {
                int major = ax.majorTickMark;
                int majorRight;
                int majorLeft;
                if (major == 0) {
                    majorRight = 1;
                    majorLeft = 1;
                } else if (major == 1) {
                    majorRight = 1;
                    majorLeft = 0;
                } else if (major == 3) {
                    majorRight = 0;
                    majorLeft = 1;
                } else {
                    majorRight = 0;
                    majorLeft = 0;
                }
                int minor = ax.minorTickMark;
                int minorRight;
                int minorLeft;
                if (minor == 0) {
                    minorRight = 1;
                    minorLeft = 1;
                } else if (minor == 1) {
                    minorRight = 1;
                    minorLeft = 0;
                } else if (minor == 3) {
                    minorRight = 0;
                    minorLeft = 1;
                } else {
                    minorRight = 0;
                    minorLeft = 0;
                }
                Point3 start;
                Point3 end;
                if (ax.reversed) {
                    start = new Point3(tickPoints[0].x, tickPoints[0].y - gridOptions.height);
                    end = new Point3(tickPoints[0].x, tickPoints[0].y);
                } else {
                    start = new Point3(tickPoints[0].x, tickPoints[0].y);
                    end = new Point3(tickPoints[0].x, tickPoints[0].y - gridOptions.height);
                }
                float endY = end.y;
                float majorY = start.y;
                float step = (endY - majorY) / tickCount;
                float tickX = start.x;
                while (true) {
                    if ((!(start.y <= majorY) || !(majorY <= end.y)) && (!(start.y >= majorY) || !(majorY >= end.y))) {
                        double majorValue = majorY;
                        if (PrecisionUtil.round(majorValue) != PrecisionUtil.round(start.y)
                                && PrecisionUtil.round(majorValue) != PrecisionUtil.round(end.y)) {
                            // When the major walk overshoots, one extra minor mark may go half a
                            // spacing back from it. It is drawn only when the spacing exceeds
                            // end.y - start.y and that position is in range or rounds to an end.
                            float spacing = ax.tickSpacing * step;
                            float limit = end.y;
                            float origin = start.y;
                            if (spacing > limit - origin) {
                                float lastMinorY = majorY - spacing / 2.0F;
                                double lastMinorValue = lastMinorY;
                                if (origin <= lastMinorY && lastMinorY <= limit || start.y >= lastMinorY && lastMinorY >= end.y
                                        || PrecisionUtil.round(lastMinorValue) == PrecisionUtil.round(start.y)
                                        || PrecisionUtil.round(lastMinorValue) == PrecisionUtil.round(end.y)) {
                                    if (minorRight != 0) {
                                        CanvasUtil.drawLine(g, tickX, lastMinorY, tickX + ax.majorTickLength, lastMinorY, ax.lineStyle);
                                    }
                                    if (minorLeft != 0) {
                                        CanvasUtil.drawLine(g, tickX - ax.majorTickLength, lastMinorY, tickX, lastMinorY, ax.lineStyle);
                                    }
                                }
                            }
                            // Here break leaves only the inner walk. The outer loop then rebuilds
                            // start and end from the shifted x and redraws at the crossing line.
                            // Once frPos is zero, break ticks ends tick drawing.
                            if (frPos > 0) {
                                tickPoints[0].x = tickPoints[0].x + frPos;
                                frPos = 0;
                                break;
                            }
                            break ticks;
                        }
                    }
                    double majorCheck = majorY;
                    if (start.y <= majorY && majorY <= end.y || start.y >= majorY && majorY >= end.y
                            || PrecisionUtil.round(majorCheck) == PrecisionUtil.round(start.y)
                            || PrecisionUtil.round(majorCheck) == PrecisionUtil.round(end.y)) {
                        if (majorRight != 0) {
                            CanvasUtil.drawLine(g, tickX, majorY, tickX + ax.majorTickLength, majorY, ax.lineStyle);
                        }
                        if (majorLeft != 0) {
                            CanvasUtil.drawLine(g, tickX - ax.majorTickLength, majorY, tickX, majorY, ax.lineStyle);
                        }
                    }
                    // The minor position comes from stepMidpoint over the same spacing with
                    // divisor 2. It gets the same range test as the major mark.
                    float minorY = MathStringHelpers.stepMidpoint(ax.tickSpacing, step, 2.0F, majorY);
                    double minorCheck = minorY;
                    if (start.y <= minorY && minorY <= end.y || start.y >= minorY && minorY >= end.y
                            || PrecisionUtil.round(minorCheck) == PrecisionUtil.round(start.y)
                            || PrecisionUtil.round(minorCheck) == PrecisionUtil.round(end.y)) {
                        if (minorRight != 0) {
                            CanvasUtil.drawLine(g, tickX, minorY, tickX + ax.majorTickLength, minorY, ax.lineStyle);
                        }
                        if (minorLeft != 0) {
                            CanvasUtil.drawLine(g, tickX - ax.majorTickLength, minorY, tickX, minorY, ax.lineStyle);
                        }
                    }
                    // tickSpacing of zero would leave majorY fixed and never end the walk.
                    majorY += ax.tickSpacing * step;
                }
            }
        }
        boolean crossReversed = lh.topHandle.reversed;
        ArrayList[] groups = lh.children.leftLists;
        // The group labels require a non-empty first group, since its first point is read
        // unconditionally.
        if (groups != null && groups.length > 0 && points.size() > 0 && ax.labelPosition != 3) {
            DataPoint sp = (DataPoint) groups[0].get(0);
            String leftLabel = LabelFactory.formatLinked(ax.drawObject.style, sp.value, sp.format, lh.selected);
            FormulaFunctions.measureRotatedPlain(ax.drawObject.canvas, leftLabel, 0, n.getFont(), new Size2(rect.width, rect.height), 1, 1);
            float sTop = !ax.reversed ? spot[0].y : spot[0].y - lh.transform.height;
            // This leaves one margin per group plus one more, and a label width, left of the axis.
            // Example: 2 groups, margin 4, labelWidth 50 and x 100 give 100 - 12 - 50 = 38.
            float sumLeft = spot[0].x - (groups.length + 1) * margin - ax.labelWidth;
            drawHorizontalLabelGroups(g, groups, true, ax, n, slotHeight, rect, margin, spot[0].x, sumLeft, sTop);
        }
    }


    public static void drawRotatedAxisLabels(AbstractGraphics g, ItemElement ax, int tick, Rect2 rect, boolean allowInterlace)
    {
        if (MathUtil.isEmpty(rect)) return;
        if (ax.orientation == 2) {
            drawSeriesLines(g, ax);
            return;
        }
        DrawObject lh = ax.drawObject;
        AxisOptions frItem = lh.transform;

        Point3[] spot = LabelLayout3.getLabelPoints(lh);

        ItemElement crossAxis = lh.topHandle;
        double maxValue = crossAxis.getMaximum();
        double minValue = crossAxis.getMinimum();
        double crossValue = crossAxis.getCrossValue();
        int frFlag = crossAxis.minimum == crossAxis.crossesAt ? 1 : 0;
        // Pixel offset of the crossing point along the axis height. Example: min 0, max 50, cross
        // 10 and height 200 give 40. When the cross axis is reversed, it is measured from the
        // maximum.
        int frPos = (int) ((crossAxis.reversed ? maxValue - crossValue : crossValue - minValue) / (maxValue - minValue) * lh.transform.height);
        // The crossing line can sit above or below, so any nonzero offset is drawn, unlike the
        // positive-only test in drawAxisLines.
        if (frPos != 0) {
            float startX = spot[0].x;
            float startY = spot[0].y;
            float offset = frPos;
            CanvasUtil.drawLine(g, startX, startY - offset, spot[1].x, spot[1].y - offset, ax.lineStyle);
        }
        // A negative lh.margin suppresses the base axis line. Labels then appear only in the
        // crossing-line case further down.
        if (lh.margin >= 0)
        {
            CanvasUtil.drawLine(g, spot[0].x, spot[0].y, spot[1].x, spot[1].y, ax.lineStyle);
        }
        // Both endpoints shift so that slope and spacing are kept while labels follow the crossing
        // line.
        if (ax.labelPosition == 2)
        {
            float offset = frPos;
            spot[0].y = spot[0].y - offset;
            spot[1].y = spot[1].y - offset;
        }

        SeriesData children = lh.children;
        LabelStyle n = ax.labelStyle;
        ArrayList valueList = children.points;
        ArrayList[] frSumList = children.leftLists;
        float margin = n.margin;
        int hGap;
        // hGap is 1 when labels sit centred between category boundaries, and 0 when they sit on
        // the marks themselves.
        if (!ax.betweenCategories && !lh.active) {
            hGap = 0;
        } else {
            hGap = 1;
        }
        int fullSpan;
        // Centred labels use tick slots. Otherwise there are tick - 1 intervals, but at least 1,
        // so a single category does not divide by zero.
        if (hGap != 0) {
            fullSpan = tick;
        } else {
            fullSpan = tick - 1;
            if (fullSpan == 0) fullSpan = 1;
        }
        double angle;
        // A vertical line gets a right angle directly, avoiding a zero run in the division.
        if (spot[1].x == spot[0].x)
            angle = 1.5707963267948966;
        else
            angle = Math.atan(Math.abs((spot[0].y - spot[1].y) / (spot[1].x - spot[0].x)));
        // Lines at 34 degrees or less, after rounding, are treated like horizontal ones: labels
        // are centred below each slot.
        int lowSlope = MathUtil.roundToInt(180.0 * angle / 3.141592653589793) <= 34 ? 1 : 0;
        float dWidth = spot[1].x - spot[0].x;
        float spanCount = fullSpan;
        float dx = dWidth / spanCount;
        float dy = (spot[1].y - spot[0].y) / spanCount;

        for (int i = 0; i < tick; i++) {
            int state;
            // On reversed axes the value index counts down while the drawing position i still
            // counts up.
            if (ax.reversed) state = tick - 1 - i;
            else state = i;
            Color2 sColor = n.color;
            int size = ax.values.size();
            String fText = "";
            if (state < size)
            {
                fText = formatLabel(ax, ax.values.get(state));
                sColor = LabelFactory.resolveColor(ax.values.get(state), n.format, sColor);
                if (n.linked && valueList.size() > 0) {
                    String frText;
                    if (state < valueList.size()) frText = ((DataPoint) valueList.get(state)).format;
                    else frText = "";
                    if (state < valueList.size()) {
                        boolean fr = ((DataPoint) valueList.get(state)).enabled;
                    }
                    fText = LabelFactory.formatLinked(ax.drawObject.style, ax.values.get(state), frText, lh.selected);
                    sColor = LabelFactory.resolveColor(ax.values.get(state), frText, sColor);
                }
            }

            // The interval applies to the value index, so a reversed axis thins labels from the
            // other end.
            if (ax.labelPosition != 3 && state % ax.labelInterval == 0) {
                Rect3 frBase = Rect3.obtain();
                int lhMargin = lh.margin;
                int hAlign;
                int vAlign;
                if (lhMargin >= 0) {
                    if (spot[0].y == spot[1].y) {
                        float slotStart = i * dx + spot[0].x;
                        float halfStep = dx / 2.0F;
                        // The label is centred under the slot. Example: dx 100, textWidth 60, x0 0
                        // and i 1 give 100 + 50 - 30 = 120. With hGap 0, half a step is taken off,
                        // giving 70, so the label centres on the mark.
                        float labelX = frBase.x = slotStart + halfStep - ax.textWidth / 2.0F;
                        frBase.y = spot[0].y + margin;
                        if (hGap == 0) frBase.x = labelX - halfStep;
                        frBase.width = ax.textWidth;
                        frBase.height = ax.textHeight;
                        hAlign = 1;
                        vAlign = 9;
                    } else {
                        if (lowSlope != 0) {
                            float startX = spot[0].x;
                            float slot = i;
                            float textWidth = ax.textWidth;
                            frBase.x = dx / 2.0F + (slot * dx + startX) - textWidth / 2.0F;
                            frBase.y = dy / 2.0F + (slot * dy + spot[0].y);
                            frBase.y = frBase.y + margin;
                            frBase.width = textWidth;
                            frBase.height = ax.textHeight;
                            vAlign = 9;
                            hAlign = 1;
                        } else {
                            // On steep lines the label is pushed sideways far enough to clear the
                            // line by the margin and by half the text height. Example: at 60
                            // degrees, margin 4 and textHeight 20 give 4.62 + 5.77, about 10.4.
                            double halfRun = ax.textHeight / 2.0F / Math.tan(angle);
                            float distance = (float) (margin / Math.sin(angle) + halfRun);
                            // The side depends on the line's direction. With hAlign 8 the box ends
                            // at the offset point, and with hAlign 7 it starts there.
                            if (!(dx > 0.0F) || !(dy > 0.0F)) {
                                if (dx < 0.0F && dy > 0.0F) {
                                    frBase.x = MathStringHelpers.offsetAfter(dx, 2.0F, i * dx + spot[0].x, distance);
                                    hAlign = 7;
                                } else if (dx < 0.0F && dy < 0.0F) {
                                    float knownWidth = MathStringHelpers.offsetBefore(dx, 2.0F, i * dx + spot[0].x, distance);
                                    frBase.x = knownWidth - ax.textWidth;
                                    hAlign = 8;
                                } else {
                                    frBase.x = MathStringHelpers.offsetAfter(dx, 2.0F, i * dx + spot[0].x, distance);
                                    hAlign = 7;
                                }
                            } else {
                                float knownWidth = MathStringHelpers.offsetBefore(dx, 2.0F, i * dx + spot[0].x, distance);
                                frBase.x = knownWidth - ax.textWidth;
                                hAlign = 8;
                            }
                            float centerY = dy / 2.0F + (i * dy + spot[0].y);
                            float textHeight = ax.textHeight;
                            frBase.y = centerY - textHeight / 2.0F;
                            frBase.width = ax.textWidth;
                            frBase.height = textHeight;
                            vAlign = 1;
                        }
                        // With hGap 0, labels move back half a slot along the line to sit on the
                        // marks.
                        if (hGap == 0) {
                            frBase.x -= dx / 2.0F;
                            frBase.y -= dy / 2.0F;
                        }
                    }
                } else if (lhMargin < 0 && frFlag == 0 && ax.labelPosition == 2) {
                    if (spot[0].y != spot[1].y) {
                        if (lowSlope != 0) {
                            float startX = spot[0].x;
                            float slot = i;
                            float textWidth = ax.textWidth;
                            frBase.x = dx / 2.0F + (slot * dx + startX) - textWidth / 2.0F;
                            frBase.y = dy / 2.0F + (slot * dy + spot[0].y);
                            frBase.y = frBase.y - margin;
                            float textHeight = ax.textHeight;
                            frBase.y = frBase.y - textHeight;
                            frBase.width = textWidth;
                            frBase.height = textHeight;
                            vAlign = 0;
                            hAlign = 1;
                        } else {
                            double halfRun = ax.textHeight / 2.0F / Math.tan(angle);
                            float distance = (float) (margin / Math.sin(angle) + halfRun);
                            if (!(dx > 0.0F) || !(dy < 0.0F)) {
                                if (dx < 0.0F && dy < 0.0F) {
                                    frBase.x = MathStringHelpers.offsetAfter(dx, 2.0F, i * dx + spot[0].x, distance);
                                    hAlign = 7;
                                } else if (dx < 0.0F && dy > 0.0F) {
                                    frBase.x = MathStringHelpers.offsetBefore(dx, 2.0F, i * dx + spot[0].x, distance) - ax.textWidth;
                                    hAlign = 8;
                                } else {
                                    frBase.x = MathStringHelpers.offsetAfter(dx, 2.0F, i * dx + spot[0].x, distance);
                                    hAlign = 7;
                                }
                            } else {
                                frBase.x = MathStringHelpers.offsetBefore(dx, 2.0F, i * dx + spot[0].x, distance) - ax.textWidth;
                                hAlign = 8;
                            }
                            float centerY = dy / 2.0F + (i * dy + spot[0].y);
                            float textHeight = ax.textHeight;
                            frBase.y = centerY - textHeight / 2.0F;
                            frBase.width = ax.textWidth;
                            frBase.height = textHeight;
                            vAlign = 1;
                        }
                        if (hGap == 0) {
                            frBase.x -= dx / 2.0F;
                            frBase.y -= dy / 2.0F;
                        }
                    } else {
                        float slotStart = i * dx + spot[0].x;
                        float halfStep = dx / 2.0F;
                        float labelX = frBase.x = slotStart + halfStep - ax.textWidth / 2.0F;
                        frBase.y = spot[0].y - ax.textHeight - margin;
                        if (hGap == 0) frBase.x = labelX - halfStep;
                        frBase.width = ax.textWidth;
                        frBase.height = ax.textHeight;
                        hAlign = 1;
                        vAlign = 1;
                    }
                } else {
                    hAlign = 1;
                    vAlign = 1;
                }

                if (!frBase.isEmpty() && frBase.width > 0.0F && frBase.height > 0.0F)
                    drawAxisLabels(g, Rect2.fromRect(frBase), fText, n.getRotation(), n.getFont(), sColor, hAlign, vAlign);
            }
        }

        // Grid lines are drawn after the labels and receive the same crossing offset.
        drawGridLines(g, ax, frPos, tick);

        boolean crossReversed = lh.topHandle.reversed;
        float sTop = spot[0].y;
        if (frSumList != null && (frSumList.length > 0 && valueList.size() > 0 && ax.labelPosition != 3)) {
            DataPoint sp = (DataPoint) frSumList[0].get(0);
            String leftLabel = LabelFactory.formatLinked(ax.drawObject.style, sp.value, sp.format, lh.selected);
            FormulaFunctions.measureRotatedPlain(ax.drawObject.canvas, leftLabel, 0, n.getFont(), new Size2(rect.width, rect.height), 1, 1);
            float sumLeft = !ax.reversed ? spot[0].x : spot[1].x;
            // Group rows start one margin per group plus one below the line, then a label height
            // lower.
            float groupTop = (frSumList.length + 1) * margin + sTop;
            float top = ax.labelHeight + groupTop;
            // Group labels are drawn only for a horizontal axis.
            if (spot[0].y == spot[1].y) {
                drawLabelGroups(g, frSumList, sumLeft, top, margin, false, ax, dx, n, 9, sTop, rect, allowInterlace);
            }
        }
    }
}
