package unnamed;
import java.util.ArrayList;

/**
 * Stateless drawing helpers for one axis; every method draws through axis.painter, and the canvas
 * argument is only passed on to other helpers.
 */
public final class AxisRenderer
{
    /**
     * Draws the labels of the axis, followed by its major and minor
     * tick marks
     *
     * @param canvas The canvas to draw on
     * @param axis The axis being drawn
     *
     */
    public static void drawTickLabels(Canvas2 canvas, AxisContext axis)
    {
        // Return before the endpoints or the painter line are touched, so a hidden secondary view
        // gets neither labels nor ticks.
        if (axis.config.secondaryView.isHidden()) {

            return;
        }

        final AxisConfig config = axis.config;
        final GridOffsets left = config.startEdge;

        Point2[] epts = AxisGeometry.getEndpoints(config);
        Point2[] ept = new Point2[2];
        MathUtil.initPoints(ept);

        // With labelPosition 2 the labels follow endpoints 2 and 3, raised by the start edge
        // height; otherwise endpoints 0 and 1 are copied unchanged.
        if (axis.labelPosition == 2) {

            ept[0].x = epts[2].x;
            ept[0].y = epts[2].y - left.height;
            ept[1].x = epts[3].x;
            ept[1].y = epts[3].y - left.height;

        } else {

            ept[0].x = epts[0].x;
            ept[0].y = epts[0].y;
            ept[1].x = epts[1].x;
            ept[1].y = epts[1].y;
        }

        axis.painter.setLine(ept[0], ept[1]);
        float y = ept[0].y + axis.majorTickSize;
        final LabelStyle s = axis.labelStyle;
        // Both get(0) calls need at least one item holding at least one spec; the null check below
        // only covers a null entry.
        final ChildSpec spec = config.items.get(0).specs.get(0);

        String units;

        if (spec != null) {

            units = spec.unit;

        } else {

            units = "";
        }

        // Unit formatting needs both the style flag and a spec; otherwise the plain formatter is
        // used.
        boolean useUnits = s.showUnits && spec != null;

        if (axis.labelPosition == 2) {

            y = ept[0].y - axis.majorTickSize - axis.labelHeight;
        }

        float x;
        double v;
        double range = axis.max;
        ArrayList values = axis.values;

        // Values are stored in log space on a logarithmic axis, so the range end, min and step are
        // moved there too before they are compared or interpolated.
        if (axis.logarithmic) {

            range = axis.toLog(range);
        }

        double min = axis.min;

        if (axis.logarithmic) {

            min = axis.toLog(min);
        }

        double step = axis.majorStep;

        if (axis.logarithmic) {

            step = axis.toLog(step);
        }

        for (int n = 0; n < axis.values.size(); n++) {

            // The list must hold Double elements, or this cast throws ClassCastException.
            v = (Double)axis.values.get(n);
            double i2 = v;

            if (axis.logarithmic) {

                i2 = axis.fromLog(i2);
            }

            boolean skip = false;

            // A value is labelled only if its gap to the previous value (or, for the first one, to
            // the next) equals the major step exactly, as a double comparison.
            if (n - 1 > 0) {

                int prevIndex = n - 1;

                if (MathUtils.stepAt(values, prevIndex, v) != step) {

                    skip = true;
                }

            } else if (n + 1 < values.size()) {

                int nextIndex = n + 1;

                if (MathUtils.stepAt(values, nextIndex, v) != step) {

                    skip = true;
                }
            }

            if (skip) {

                continue;
            }

            // Example: min 0, max 100, width 200 and v 25 give x = 50, then 50 + ept[0].x, or
            // ept[1].x - 50 on a reversed axis.
            x = (float)((v - min) / (range - min) * config.startEdge.width);

            if (!axis.reversed) {

                x += ept[0].x;

            } else {

                x = ept[1].x - x;
            }

            // labelMode 3 draws no label text, the same value that makes computeLabelOffsets and
            // isLabelVisible give up.
            if (axis.labelMode == 3) {

                continue;
            }

            if (axis.percent) {

                units = "0%";
            }

            // Only linear values are scaled; exponent 3 turns 2.5 into 2500. Log values were
            // already restored by fromLog.
            if (!axis.logarithmic) {

                i2 *= Math.pow(10, axis.scale.getExponent());
            }

            String str;
            Color2 clr;
            Color2 fontColor2 = s.getColor();

            if (useUnits) {

                str = LabelFactory.format(config.options, i2,
                    units, config.enabled);

                clr = LabelFactory.color(i2, units,
                    fontColor2);

            } else {

                str = formatValue(axis, i2);

                clr = LabelFactory.color(i2, s.format,
                    fontColor2);
            }

            float xx = axis.labelWidth;
            float h = axis.labelHeight;

            // The label box is centred on x: x 50 and labelWidth 40 give a left edge of 30.
            drawLabels(canvas, new Rect2(

                Math.round(x - xx / 2f), Math.round(y), Math.round(xx), 
                Math.round(h)), str, s.getAngle(),
                s.getFont(), clr, 1, 9);
        }

        final AxisConfig cfg = axis.config;

        // Ticks are skipped only when both positions are 2; any position other than 0, 1 or 3
        // leaves its flags false, so its loop runs but draws nothing.
        if (axis.majorTickPosition == 2 && axis.minorTickPosition == 2) {

            return;
        }

        // Draw ticks into the item bounds
        if (!axis.painter.isVisible()) {

            return;
        }

        Point2 top;
        Point2 bot;
        epts = AxisGeometry.getEndpoints(cfg);

        boolean isTopTick = false;
        boolean isBotTick = false;

        switch (axis.majorTickPosition) {
        case 0:
            isTopTick = true;
            isBotTick = true;
            break;

        case 1:
            isTopTick = true;
            isBotTick = false;
            break;

        case 3:
            isTopTick = false;
            isBotTick = true;
            break;
        }

        // A reversed axis walks from endpoint 1 to endpoint 0, so spacing may be negative.
        if (!axis.reversed) {

            top = epts[0]; 
            bot = epts[1];

        } else {

            top = epts[1];
            bot = epts[0];
        }

        double range2 = axis.max;
        double min2 = axis.min;

        // Pixels per axis unit: top.x 10, bot.x 210, min 0 and max 100 give 2, so majorStep 20
        // puts a tick every 40 pixels.
        float spacing = (float)((bot.x - top.x) /
            (range2 - min2));

        float x2 = top.x;
        float y2 = top.y;

        // Major ticks, as long as they stay on the axis
        while (true) {

            // Keep going while x2 lies between the endpoints in either direction, or snaps onto
            // one of them, so float drift at the far end still draws the last tick.
            if (!((top.x <= x2 && x2 <= bot.x) || (top.x >= x2 && x2 >= bot.x)) &&
                DoubleUtil.snap((double)x2) != DoubleUtil.snap(top.x) &&
                DoubleUtil.snap((double)x2) != DoubleUtil.snap(bot.x))
            {
                break;
            }

            if (isTopTick) {

                axis.painter.drawLine(x2, y2 - axis.majorTickSize, x2, y2);
            }

            if (isBotTick) {

                axis.painter.drawLine(x2, y2, x2, y2 + axis.majorTickSize);
            }

            // The step times spacing must be nonzero, or x2 never leaves the axis and the loop
            // never ends.
            x2 += (float)axis.majorStep * spacing;
        }

        boolean isTopMinor = false;
        boolean isBotMinor = false;

        switch (axis.minorTickPosition) {
        case 0:
            isTopMinor = true;
            isBotMinor = true;
            break;

        case 1:
            isTopMinor = true;
            isBotMinor = false;
            break;

        case 3:
            isTopMinor = false;
            isBotMinor = true;
            break;
        }

        // Minor ticks also start at the axis start rather than at a value, and this loop ends the
        // method.
        float x3 = top.x;
        float y3 = top.y;

        // Minor ticks, as long as they stay on the axis
        while (true) {

            if (!((top.x <= x3 && x3 <= bot.x) || (top.x >= x3 && x3 >= bot.x)) &&
                DoubleUtil.snap((double)x3) != DoubleUtil.snap(top.x) &&
                DoubleUtil.snap((double)x3) != DoubleUtil.snap(bot.x))
            {
                return;
            }

            if (isTopMinor) {

                axis.painter.drawLine(x3, y3 - axis.minorTickSize, x3, y3);
            }

            if (isBotMinor) {

                axis.painter.drawLine(x3, y3, x3, y3 + axis.minorTickSize);
            }

            x3 += (float)axis.minorStep * spacing;
        }
    }

    /**
     * Computes the space that the first and the last label need at the
     * ends of the axis.
     *
     * @param canvas The canvas to draw on
     * @param axis The axis for which label dimensions to be computed
     * @param cfg The axis configuration
     * @param isVertical True if and only if the axis is vertical
     */
    public static void computeLabelOffsets
        (Canvas2 canvas, AxisContext axis, ChildNode cfg, boolean isVertical)
    {
        // An axis without labels needs no offsets
        if (axis.labelMode == 3) {

            return;
        }

        // Handle case if we have no ticks on the axis
        if (axis.values.size() == 0) {

            return;
        }

        // Needs cfg.specs to hold at least one entry; a null entry falls back to an empty unit.
        final ChildSpec spec = cfg.specs.get(0);
        LabelStyle s = axis.labelStyle;
        String units;

        if (spec != null) {

            units = spec.unit;

        } else {

            units = "";
        }

        boolean useUnits = s.showUnits && spec != null;
        // Precision comes from the major step in the same space as the values, so rounding strips
        // float noise like 0.30000000000000004 before formatting.
        int precision = MathUtil.precisionOf(
            axis.logarithmic ? axis.toLog(axis.majorStep) : axis.majorStep);
        
        int xMin = 0;
        int xMax = 0;

        // Compute half the sizes of the outer labels
        for (int n = 0; n < axis.values.size(); n++) {

            // Only consider first and last labels
            if (n != 0 && n != axis.values.size() - 1) {

                continue;
            }

            double idx = ByteUtil.toDouble(axis.values.get(n));

            if (precision < 15) {

                idx = MathUtil.round(idx, precision);
            }

            final AxisConfig cfg2 = axis.config;

            if (axis.logarithmic) {

                idx = axis.fromLog(idx);
            }

            String str;
            String format;

            if (axis.percent) {

                format = "0%";

            } else {

                format = units;
            }

            if (!axis.logarithmic) {

                idx *= Math.pow(10, axis.scale.getExponent());
            }

            if (useUnits) {

                str = LabelFactory.format(axis.config.options, Double.valueOf(idx),
                    format, cfg2.enabled);

            } else {

                str = formatValue(axis, idx);
            }

            Dimensions d = ExtraFunctions.measure
                (axis.config.canvas, str, s.getAngle(), s.getFont(),
                axis.config.secondaryView.display.getScale(), 1, 1, s.getLineSpacing());

            // With a single value, n is both first and last, so both branches run on the same
            // size.
            if (n == 0) {

                if (isVertical) {

                    xMax = d.width / 2;

                } else {

                    xMin = d.height / 2;
                }
            }

            if (n == axis.values.size() - 1) {

                if (isVertical) {

                    xMin = d.width / 2;

                } else {

                    xMax = d.height / 2;
                }
            }
        }

        // Store computed values
        if (axis.reversed) {

            // A reversed axis puts the first label's half size at the end instead.
            axis.startLabelOffset = xMax;
            axis.endLabelOffset = xMin;

        } else {

            axis.startLabelOffset = xMin;
            axis.endLabelOffset = xMax;
        }
    }

    /**
     * Render an edge tick at a particular point
     *
     * @param canvas The canvas to draw on
     * @param axis The axis being drawn
     * @param isVertical True when the caller needs vertical drawn value
     * @param x The x value of the point
     * @param y The y value of the point
     */
    public static void drawEdgeTick
        (Canvas2 canvas, AxisContext axis, 
        boolean isVertical, float x, float y)
    {
        boolean isTopTick = false, isBotTick = false;
        // The other axis decides which side the one-sided positions 1 and 3 use; this edge tick
        // reads the minor position and size.
        AxisContext oaxis = getAxisByType(axis);

        switch (axis.minorTickPosition) {
        case 0:

            isTopTick = true;
            isBotTick = true;
            break;

        case 1:

            // The side flips with the orientation and with the other axis
            isTopTick = isVertical == oaxis.crossed;
            isBotTick = !isTopTick;
            break;

        case 3:

            isTopTick = isVertical != oaxis.crossed;
            isBotTick = !isTopTick;
            break;
        }

        if (isTopTick) {

            axis.painter.drawLine(x, y - axis.minorTickSize, x, y);
        }

        if (isBotTick) {

            axis.painter.drawLine(x, y, x, y + axis.minorTickSize);
        }
    }

    /**
     * Draws small tick marks between major ticks of a logarithmic axis.
     *
     * @param canvas The canvas to draw this on
     * @param axis The axis being drawn
     * @param isVertical True if the axis is drawn vertically.
     * @param x The position of the ticks across the axis
     * @param y The start of the axis
     * @param y2 The end of the axis
     * @param upper The exponent of the upper end of the decade
     * @param lower The exponent of the lower end of the decade
     *
     */
    public static void drawLogMinorTicks
        (Canvas2 canvas, AxisContext axis, boolean isVertical,
        float x, float y, float y2, double upper, double lower)
    {
        // Position 2 draws nothing, so the other axis is not looked up.
        if (axis.minorTickPosition == 2) {

            return;
        }

        boolean isTopTick = false, isBotTick = false;
        AxisContext oaxis = getAxisByType(axis);

        switch (axis.minorTickPosition) {
        case 0:

            isTopTick = true;
            isBotTick = true;
            break;

        case 1:

            // The side flips with the orientation and with the other axis
            isTopTick = isVertical == oaxis.crossed;
            isBotTick = !isTopTick;
            break;

        case 3:

            isTopTick = isVertical != oaxis.crossed;
            isBotTick = !isTopTick;
            break;
        }

        double step = Math.pow(axis.logBase, lower);
        double v = Math.pow(axis.logBase, upper);

        // Example: base 10, lower 1 and upper 2 give a lower end of 10 and a stride of 10; the
        // loop stops before 100 - 5, so 100 is never hit by drift.
        v /= axis.logBase;

        // Evenly spaced values within the decade, skipping its lower end
        for (double d = v; d < Math.pow(axis.logBase, upper) - v * .5; d += v) {

            // Values within 0.4 stride of the lower end are skipped, so 10 is skipped and 20 to 90
            // give eight ticks.
            if (d <= step + .4 * v) {

                continue;
            }

            double p;

            if (!axis.reversed) {

                // Linear interpolation in log space between y and y2; the first coordinate runs
                // along the axis and x sets the cross position.
                p = y + (axis.toLog(d) - axis.getLogMin()) *
                    (y2 - y) / (axis.getLogMax() - axis.getLogMin());

                if (isTopTick) {

                    axis.painter.drawLine((float)p, x,
                        (float)p, x - axis.minorTickSize);
                }

                if (isBotTick) {

                    axis.painter.drawLine((float)p, x,
                        (float)p, x + axis.minorTickSize);
                }

            } else {

                // A reversed axis measures the same fraction back from y2.
                p = y2 - (axis.toLog(d) - axis.getLogMin()) *
                    (y2 - y) / (axis.getLogMax() - axis.getLogMin());

                if (isTopTick) {

                    axis.painter.drawLine((float)p, x,
                        (float)p, x - axis.minorTickSize);
                }

                if (isBotTick) {

                    axis.painter.drawLine((float)p, x,
                        (float)p, x + axis.minorTickSize);
                }
            }
        }
    }

    /**
     * Draw tick marks on the axis
     *
     * @param canvas The canvas to draw on
     * @param axis The axis being drawn on
     * @param isVertical True if we are drawing on the vertical axis
     * @param x The x value of the line being drawn in
     * @param bounds The allowed drawing bounds
     * @param numTicks The number of ticks to draw
     *
     */
    public static void drawTickMarks(Canvas2 canvas, 
        AxisContext axis, boolean isVertical,
        float x, Rect2 bounds, int numTicks)
    {
        if (MathUtil.isEmpty(bounds)) {

            return;
        }

        // Value type 2 walks integer dates and ignores the numTicks argument.
        if (axis.valueType == 2) {

            ArrayList values = axis.values;
            AxisConfig options = axis.config;

            axis.painter.drawLine(x, bounds.y, x, bounds.getBottom());

            int x1 = (int)axis.max;
            int x2 = (int)axis.min;
            int x0 = axis.dateUnit;

            // Calculate the number of ticks based on the range
            if (!options.borderLayer.visible && !options.initialized) {

                numTicks = dateDifference2(x0, x1, x2,
                    axis.config.enabled);

                // A zero count is raised to 1 so the spacing below is not a division by zero.
                if (numTicks == 0) {

                    numTicks = 1;
                }

            } else {

                numTicks = dateDifference2(x0, x1, x2,
                    axis.config.enabled) + 1;
            }

            // Example: height 300 over 6 ticks gives 50 pixels per date step.
            double spacing = (double)bounds.height / numTicks;
            float x3;

            if (axis.reversed) {

                x3 = bounds.y;

            } else {

                x3 = bounds.y + bounds.height;
            }

            // x3 accumulates each value's distance to its next major date, starting from the
            // bottom, or the top when reversed.
            for (int n = 0; n < values.size(); n++) {

                int i = ByteUtil.toInt(axis.values.get(n));
                int x5 = addDateOffset(axis.dateUnit, axis.majorDateUnit, 
                    (int)axis.majorStep, i, axis.config.enabled);
                int x6 = dateDifference2(x0, x5, i,
                    axis.config.enabled);

                // Distance to the next major date
                float spc2 = (float)(((double)x6) * spacing);

                if (axis.reversed) {

                    x3 += spc2;

                } else {

                    x3 -= spc2;
                }

                // The start edge is drawn on the first value whatever tickInterval says.
                if (n == 0) {

                    float endX0 = axis.reversed ? bounds.y : bounds.getBottom();

                    drawEdges(canvas, axis, isVertical, x, endX0);
                }

                // Only every tickInterval-th value gets an edge; tickInterval must not be zero.
                if (n % axis.tickInterval != 0) {

                    continue;
                }

                // The 0.01 tolerance keeps positions that drift just past a bound.
                if (x3 + 0.01F  < bounds.y) {

                    continue;
                }

                if (x3 - 0.01F > bounds.y + bounds.height) {

                    continue;
                }

                drawEdges(canvas, axis, isVertical, x, x3);
            }

            float endX;

            if (axis.reversed) {

                endX = bounds.y;

            } else {

                endX = bounds.y + bounds.height;
            }

            int x5 = addDateOffset(axis.dateUnit, axis.majorDateUnit, (int)axis.majorStep,
                x2, axis.config.enabled);

            // Walks from axis.min by the minor step, with x5 holding the next major date; the loop
            // ends only once endX leaves the bounds.
            while(true) {

                int x6 = addDateOffset(axis.dateUnit, axis.minorDateUnit, (int)axis.minorStep,
                    x2, axis.config.enabled);

                // A minor date falling on a major date gets no minor tick
                boolean isMinor;

                if (x6 == x5) {

                    x5 = addDateOffset(axis.dateUnit, axis.majorDateUnit, (int)axis.majorStep,
                        x5, axis.config.enabled);

                    isMinor = false;

                } else {

                    isMinor = true;
                }

                // Moves x5 past x6 so the major date stays ahead of the minor walk.
                if (x6 >= x5) {

                    x5 = addDateOffset(axis.dateUnit, axis.majorDateUnit, (int)axis.majorStep,
                        x5, axis.config.enabled);
                }

                float spc2 = (float)(((double)
                    dateDifference2(x0, x6, x2, axis.config.enabled)) * spacing);

                if (axis.reversed) {

                    endX += spc2;

                } else {

                    endX -= spc2;
                }

                if (isMinor && endX >= bounds.y && 
                    endX <= bounds.y + bounds.height) 
                {
                    drawAxisEndCaps(canvas, axis, isVertical, x, endX);
                }

                if (!(endX >= bounds.y && endX <= bounds.y + bounds.height)) {

                    break;
                }

                // Jump to the next date
                x2 = x6;
            }

            return;
        }

        // Dates are handled above; the generic algorithm follows
        axis.painter.drawLine(x, bounds.y, x, bounds.getBottom());
        AxisConfig options = axis.config;
        double spacing;

        // Example: height 300 and 4 ticks give 75 when centred or initialized, else 100; a single
        // tick divides by 1 instead of 0.
        if (axis.centered || options.initialized) {

            spacing = (double)bounds.height / numTicks;

        } else {

            spacing = (double)bounds.height / (int)((numTicks - 1) == 0 ? 1 : (numTicks - 1));
        }

        int n = 0;

        while (n < numTicks) {

            float x1;

            if (axis.reversed) {

                x1 = (float)((n + 1) * spacing + bounds.y);

            } else {

                x1 = (float)(bounds.y + bounds.height - (n + 1) * spacing);
            }

            // Only the first pass draws the start edge and its half-interval cap.
            if (n == 0) {

                float x2 = axis.reversed ? bounds.y : bounds.getBottom();

                if (x2 >= bounds.y && x2 <= bounds.y + bounds.height) {

                    drawEdges(canvas, axis, isVertical, x, x2);
                }

                float x3;

                if (!axis.reversed) {

                    // Caps sit half a tick interval past the edge: tickInterval 2 and spacing 75
                    // give 75 pixels.
                    x3 = x2 + (float)(((double)(axis.tickInterval * spacing / 2)));

                } else {

                    x3 = x2 - (float)(((double)(axis.tickInterval * spacing / 2)));
                }

                if (x3 >= bounds.y && x3 <= bounds.y + bounds.height) {

                    drawAxisEndCaps(canvas, axis, isVertical, x, x3);
                }
            }

            n++;

            // n was already incremented, so x1 is the tick for the new count and only every
            // tickInterval-th one is drawn.
            if (n % axis.tickInterval == 0) {

                if (x1 >= bounds.y && x1 <= bounds.y + bounds.height) {

                    drawEdges(canvas, axis, isVertical, x, x1);
                }

                float x2;

                if (!axis.reversed) {

                    x2 = x1 + (float)(((double)(axis.tickInterval * spacing / 2)));

                } else {

                    x2 = x1 - (float)(((double)(axis.tickInterval * spacing / 2)));
                }

                if (x2 >= bounds.y && x2 <= bounds.y + bounds.height) {

                    drawAxisEndCaps(canvas, axis, isVertical, x, x2);
                }
            }
        }
    }

    /**
     * Determines whether a label should be drawn.
     *
     * @param axis The axis the label belongs to
     * @param node The node whose type is checked
     *
     * @return Whether a label should be drawn
     *
     */
    public static boolean isLabelVisible
        (AxisContext axis, ChildNode node)
    {
        // Every check only rejects, so their order does not change the result; a label needs a
        // centred axis at angle 0 and none of the listed appearances or node types.
        if (!axis.visible || axis.labelMode == 3) {

            return false;
        }

        if (axis.appearance == 1 || 
            axis.appearance == 3)
        {
            return false;
        }

        if (node.type == 60 || 
            node.type == 12)
        { 
            return false;
        }

        if (!axis.centered || axis.labelStyle.getAngle() != 0) {

            return false;
        }

        if (node.type == 57 || 
            node.type == 59)
        {
            return false;
        }

        return true;
    }

    /**
     * Draws the axis line at the given position, then its ticks
     *
     * @param canvas The canvas to draw on
     * @param axis The axis being drawn on
     * @param isVertical True if we are drawing on the vertical axis
     * @param y The y value of the line to draw
     * @param bounds The allowed drawing bounds
     *
     */
    public static void drawGridLines
        (Canvas2 canvas, AxisContext axis,
        boolean isVertical, float y, Rect2 bounds)
    {
        if (MathUtil.isEmpty(bounds)) {

            return;
        }

        // The line spans the full bounds width at y before any ticks are drawn.
        axis.painter.drawLine(bounds.x, y, bounds.getRight(), y);

        // Draw tick marks for linear axes
        double x;

        int i;
        int stepPower = 0;

        if (!axis.reversed) {

            for (i = 0; i < axis.values.size(); i++) {

                x = (Double)axis.values.get(i);

                // As in drawTickLabels, but both gap and step are rounded to the pair's common
                // precision first, so float noise does not reject a value.
                if (i - 1 > 0) {

                    stepPower = MathUtil.commonPrecision
                        (x, (Double)axis.values.get(i - 1));

                    if (Math.abs(MathUtil.subtract(x, (Double)axis.values.get
                        (i - 1))) != MathUtil.round(axis.majorStep, stepPower)) 
                    {
                        continue;
                    }

                } else if (i + 1 < axis.values.size()) {

                    stepPower = MathUtil.commonPrecision
                        (x, (Double)axis.values.get(i + 1));

                    if (Math.abs(MathUtil.subtract(x, (Double)axis.values.get
                        (i + 1))) != MathUtil.round(axis.majorStep, stepPower)) 
                    {
                        continue;
                    }
                }

                // Example: min 0, max 10, width 200, bounds.x 20 and x 5 give 120.
                drawTick(canvas, axis, isVertical, (float)((x - axis.min) /
                    (axis.max - axis.min) * bounds.width + bounds.x), y);

            }

        } else {

            // Walking backwards only changes draw order; (max - x) mirrors the position.
            for (i = axis.values.size() - 1; i >= 0; i--) {

                x = (Double)axis.values.get(i);

                if (i - 1 > 0) {

                    stepPower = MathUtil.commonPrecision
                        (x, (Double)axis.values.get(i - 1));

                    if (Math.abs(MathUtil.subtract(x, (Double)axis.values.get
                        (i - 1))) != MathUtil.round(axis.majorStep, stepPower)) 
                    {
                        continue;
                    }

                } else if (i + 1 < axis.values.size()) {

                    stepPower = MathUtil.commonPrecision
                        (x, (Double)axis.values.get(i + 1));

                    if (Math.abs(MathUtil.subtract(x, (Double)axis.values.get
                        (i + 1))) != MathUtil.round(axis.majorStep, stepPower)) 
                    {
                        continue;
                    }
                }

                drawTick(canvas, axis, isVertical, (float)((axis.max - x) 
                    / (axis.max - axis.min) * bounds.width + bounds.x), y);
            }
        }

        // Axis ticks from drawAxisTicks are drawn last, over the line and value ticks.
        drawAxisTicks(canvas, axis, isVertical, y, bounds.x, bounds.getRight());
    }
}
