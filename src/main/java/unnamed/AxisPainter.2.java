package unnamed;
import java.util.ArrayList;

public final class AxisPainter {

    private static final double ZERO_TOLERANCE = 1e-10;

    // Tick placement modes.
    private static final int TICK_AT_END = 0;
    private static final int TICK_INSIDE = 1;
    private static final int TICK_BOTH = 2;
    private static final int TICK_OUTSIDE = 3;

    // Axis type.
    private static final int AXIS_HIDDEN = 3;

    // Series collapse sides.
    private static final int COLLAPSE_NONE = 0;
    private static final int COLLAPSE_ONE = 2;

    /**
     * Draws the axis line, then labels at positions proportional to value, then major and minor
     * ticks. Does nothing when the series bounds are empty.
     */
    public static void drawValueLabels(Canvas2 canvas, ItemElement axis) {
        if (axis.chart.seriesStyle.isBoundsEmpty()) {
            return;
        }

        ChartModel chart = axis.chart;
        int type = chart.type;

        Point2[] points = PlotGeometry.getLabelPoints(chart);
        DoubleFormatter.drawPointLine(canvas, points[0], points[1], axis.stroke);

        LabelSettings settings = axis.labelSettings;

        DataLabel dataLabel = chart.children.getWidget(0).labelList.get(0);
        String displayText = dataLabel != null ? dataLabel.text : "";
        boolean useDataLabel = settings.useDataLabelText && dataLabel != null;

        // The 'y' coordinate of the labels.
        float labelY = points[0].y + axis.tickLength;

        // The 'span' of the axis ruler.
        float span = chart.axisOptions.length;

        // The maximum value of the axis.
        double maxValue = axis.maxValue;

        ArrayList values = axis.values;

        // If the axis is in logarithmic scale, use the exponent for computing the position.
        double scaledMax = axis.logScale ? MathUtil.toLog(maxValue) : maxValue;
        // On a log scale, positions are computed in exponent space, while the label shows the
        // value converted back by fromLog.
        double minValue = axis.logScale ? MathUtil.toLog(axis.minValue) : axis.minValue;
        double majorStep = axis.logScale ? MathUtil.toLog(axis.majorStep) : axis.majorStep;

        for (int i = 0; i < axis.values.size(); i++) {
            double val = (Double) axis.values.get(i);

            double actualValue;
            if (axis.logScale) {
                actualValue = MathUtil.fromLog(val);
            } else {
                actualValue = val;
            }

            // Only values one major step away from their neighbour get a label.
            int j = i - 1;
            // For the first two values the following neighbour is checked instead of the preceding
            // one. A value is labelled only when the gap equals majorStep exactly.
            if (j > 0) {
                if (MathUtils.computeAbsListValue(values, j, val) != majorStep) {
                    continue;
                }
            } else {
                int next = i + 1;
                if (next < values.size() && MathUtils.computeAbsListValue(values, next, val) != majorStep) {
                    continue;
                }
            }

            // Fraction of the range times the ruler length; scaledMax must differ from minValue.
            // Example: min 0, max 100, length 400 and val 25 give 100 px.
            float valueOffset = (float) ((val - minValue) / (scaledMax - minValue) * chart.axisOptions.length);
            float valuePosition = !axis.reversed ? points[0].x + valueOffset : points[1].x - valueOffset;

            if (axis.axisType != AXIS_HIDDEN) {
                if (axis.percentMode) {
                    actualValue /= 100.0;
                    // Once set, "0%" stays in displayText for every later value, because it is
                    // never reset inside the loop.
                    displayText = "0%";
                }

                if (!axis.logScale) {
                    // The value is scaled by 10^precision before formatting, except on a log
                    // scale. Example: precision 2 turns 1.5 into 150.
                    actualValue *= Math.pow(10.0, axis.layoutState.getPrecision());
                }

                Color2 textColor = settings.color;

                String label;
                Color2 color;
                if (useDataLabel) {
                    label = LabelFormatter.formatValueText(axis.chart.style, actualValue, displayText, chart.selected);
                    color = LabelFormatter.resolveLabelColor(actualValue, displayText, textColor);
                } else {
                    label = formatLabel(axis, actualValue);
                    color = LabelFormatter.resolveLabelColor(actualValue, settings.format, textColor);
                }

                float labelWidth = axis.labelWidth;
                float labelHeight = axis.labelHeight;

                // The label is centered on the value position.
                int centeredX = Math.round(valuePosition - labelWidth / 2.0F);
                int labelTop = Math.round(labelY);

                int labelW = Math.round(labelWidth);
                int labelH = Math.round(labelHeight);

                drawLabel(canvas, new Rect2(centeredX, labelTop, labelW, labelH), label,
                        settings.getRotation(), settings.getFont(), color, 1, 9);
            }
        }

        ChartModel chart2 = axis.chart;
        AxisOptions options = chart2.axisOptions;

        // Ticks are skipped only when both placements are TICK_BOTH, or when the stroke is
        // inactive.
        if ((axis.tickPlacement != TICK_BOTH || axis.gridPlacement != TICK_BOTH) && axis.stroke.isActive()) {
            Point2[] points2 = PlotGeometry.getLabelPoints(chart2);

            // Major tick marks above and below the axis line.
            boolean leftTick = false;
            boolean rightTick = false;

            // TICK_AT_END draws on both sides of the line, TICK_INSIDE only toward smaller y,
            // TICK_OUTSIDE only toward larger y. TICK_BOTH or any other value draws no major
            // ticks, but the loop still runs to reach the minor ticks.
            switch (axis.tickPlacement) {
                case TICK_AT_END:
                    leftTick = true;
                    rightTick = true;
                    break;
                case TICK_INSIDE:
                    leftTick = true;
                    rightTick = false;
                    break;
                case TICK_OUTSIDE:
                    leftTick = false;
                    rightTick = true;
                    break;
            }

            // The first point and the last point of the axis on the plane.
            Point2 first;
            Point2 last;

            // When reversed, x walks from points2[1] back to points2[0].
            if (!axis.reversed) {
                first = points2[0];
                last = points2[1];
            } else {
                first = points2[1];
                last = points2[0];
            }

            // Pixels per value unit.
            float unitDiff = (float) ((last.x - first.x) / (axis.maxValue - axis.minValue));
            float x = first.x;
            float y0 = first.y;

            // The main loop for major tick marks on the axis.
            while (true) {
                // Ends once x leaves the closed range between first.x and last.x, in either
                // direction. The normalized comparisons keep a final tick that float drift pushed
                // just past an end. majorStep * unitDiff must be nonzero or x never moves and the
                // loop never ends.
                if (!((first.x <= x && x <= last.x) || (first.x >= x && x >= last.x))
                        && DoubleUtil.normalizeValue(x) != DoubleUtil.normalizeValue(first.x)
                        && DoubleUtil.normalizeValue(x) != DoubleUtil.normalizeValue(last.x)) {
                    // Past the last major tick: draw the minor ticks over the whole axis and finish.
                    leftTick = false;
                    rightTick = false;
                    // Minor ticks use gridPlacement with the same mapping, tickSize instead of
                    // tickLength, and start again at first.x.
                    switch (axis.gridPlacement) {
                        case TICK_AT_END:
                            leftTick = true;
                            rightTick = true;
                            break;
                        case TICK_INSIDE:
                            leftTick = true;
                            rightTick = false;
                            break;
                        case TICK_OUTSIDE:
                            leftTick = false;
                            rightTick = true;
                            break;
                    }

                    float innerX = first.x;
                    float innerY = first.y;

                    // Same range test as the major loop. minorStep * unitDiff must also be
                    // nonzero.
                    while ((first.x <= innerX && innerX <= last.x)
                            || (first.x >= innerX && innerX >= last.x)
                            || DoubleUtil.normalizeValue(innerX) == DoubleUtil.normalizeValue(first.x)
                            || DoubleUtil.normalizeValue(innerX) == DoubleUtil.normalizeValue(last.x)) {
                        if (leftTick) {
                            DoubleFormatter.drawSegment(canvas, innerX, innerY - axis.tickSize,
                                    innerX, innerY, axis.stroke);
                        }

                        if (rightTick) {
                            DoubleFormatter.drawSegment(canvas, innerX, innerY,
                                    innerX, innerY + axis.tickSize, axis.stroke);
                        }

                        innerX += (float) axis.minorStep * unitDiff;
                    }
                    // Minor ticks are the last step, so the method ends here.
                    return;
                }

                if (leftTick) {
                    DoubleFormatter.drawSegment(canvas, x, y0 - axis.tickLength, x, y0, axis.stroke);
                }

                if (rightTick) {
                    DoubleFormatter.drawSegment(canvas, x, y0, x, y0 + axis.tickLength, axis.stroke);
                }

                x += (float) axis.majorStep * unitDiff;
            }
        }
    }

    /**
     * Measures only the first and last label texts and stores half their extents as label shifts.
     * Example (vertical): first label width 40 gives hOffset 20, last label width 60 gives vOffset
     * 30. If the axis is not reversed these are swapped, so labelShiftX = 30 and labelShiftY = 20.
     */
    public static void computeLabelOffsets(Canvas2 canvas, ItemElement axis,
                                           RenderContext context, boolean vertical) {
        if (axis.axisType == AXIS_HIDDEN) {
            return;
        }

        ChartModel chart = axis.chart;
        DataLabel rootLabel = context.labelList.get(0);
        LabelSettings settings = axis.labelSettings;

        String text = rootLabel != null ? rootLabel.text : "";
        boolean useDataLabel = settings.useDataLabelText && rootLabel != null;

        int hOffset = 0;
        int vOffset = 0;

        // Only the first and the last label are measured.
        for (int i = 0; i < axis.values.size(); i++) {
            // With a single value, index 0 is also the last index, so both offsets come from the
            // same text.
            if (i != 0 && i != axis.values.size() - 1) {
                continue;
            }

            double val = (Double) axis.values.get(i);
            // Unlike the drawing paths, no log conversion or percent division is applied here;
            // percent mode only changes the data-label text.
            double actualVal = Math.pow(10.0, axis.layoutState.getPrecision()) * val;

            String labelText;
            if (useDataLabel) {
                if (axis.percentMode) {
                    text = "0%";
                }
                labelText = LabelFormatter.formatValueText(axis.chart.style, actualVal, text, chart.selected);
            } else {
                labelText = formatLabel(axis, actualVal);
            }

            Rect2 baseBounds;
            Dimensions textDims = ExtraFunctions.measureRotatedPlain(axis.chart.canvas,
                    labelText, settings.getRotation(), settings.getFont(),
                    new Size((baseBounds = axis.chart.seriesStyle.baseBounds).width, baseBounds.height), 1, 1);

            if (i == 0) {
                if (vertical) {
                    hOffset = textDims.width / 2;
                } else {
                    vOffset = textDims.height / 2;
                }
            }

            if (i == axis.values.size() - 1) {
                if (vertical) {
                    vOffset = textDims.width / 2;
                } else {
                    hOffset = textDims.height / 2;
                }
            }
        }

        if (!axis.reversed) {
            int swap = vOffset;
            vOffset = hOffset;
            hOffset = swap;
        }
        axis.labelShiftX = hOffset;
        axis.labelShiftY = vOffset;
    }

    /**
     * Draws one vertical tick of tickSize at (x, y). TICK_AT_END draws both sides. For unmirrored
     * axes, TICK_INSIDE draws toward larger y on the bottom axis and toward smaller y on the top
     * axis, and TICK_OUTSIDE does the opposite. A mirrored selected axis swaps the sides. Other
     * placements draw nothing.
     */
    public static void drawVerticalTicks(Canvas2 canvas, ItemElement axis,
                                         boolean isBottom, float x, float y) {
        ItemElement selected = selectAxis(axis);

        boolean leftTick = false;
        boolean rightTick = true;

        int placement = axis.gridPlacement;
        if (placement != TICK_AT_END) {
            if (placement != TICK_INSIDE) {
                if (placement != TICK_OUTSIDE) {
                    leftTick = false;
                    rightTick = false;
                } else {
                    boolean condA;
                    boolean condB;
                    if (isBottom) {
                        condA = true;
                        condB = false;
                    } else {
                        condA = false;
                        condB = true;
                    }

                    if (!selected.mirrored) {
                        leftTick = condA;
                        rightTick = condB;
                    } else if (!isBottom) {
                        leftTick = true;
                        rightTick = false;
                    }
                }
            } else {
                boolean condA;
                boolean condB;
                if (isBottom) {
                    condA = false;
                    condB = true;
                } else {
                    condA = true;
                    condB = false;
                }

                if (!selected.mirrored) {
                    leftTick = condA;
                    rightTick = condB;
                } else if (isBottom) {
                    leftTick = true;
                    rightTick = false;
                }
            }
        } else {
            leftTick = true;
        }

        if (leftTick) {
            DoubleFormatter.drawSegment(canvas, x, y - axis.tickSize, x, y, axis.stroke);
        }
        if (rightTick) {
            DoubleFormatter.drawSegment(canvas, x, y, x, y + axis.tickSize, axis.stroke);
        }
    }

    public static void drawAxisLabels(Canvas2 canvas, ItemElement axis, boolean isBottom,
                                      float y, Rect2 innerRect, RenderContext context) {
        if (MathUtil.isEmptyRect(innerRect)) {
            return;
        }

        int rank = context.rank;
        ChartModel chart = axis.chart;
        LabelSettings settings = axis.labelSettings;

        DataLabel rootLabel = context.labelList.get(0);
        String text = rootLabel != null ? rootLabel.text : "";
        boolean useDataLabel = settings.useDataLabelText && rootLabel != null;

        DoubleFormatter.drawSegment(canvas, innerRect.x, y,
                innerRect.getRight(), y, axis.stroke);

        LayoutState layout = axis.layoutState;

        float tickOffset = axis.tickLength * 2;
        float centerX = axis.labelWidth / 2.0F;

        float labelY;
        SeriesStyle style;

        // Label positioning based on the y coordinate of the axis and the alignment property.
        switch (axis.labelAlignment) {
            // 1 puts labels below innerRect with a gap of twice tickLength. 2 puts them above
            // innerRect. 3 puts them next to the axis line, below it unless isBottom. Any other
            // value leaves labelY at 0 and baseBounds.y unchanged.
            case 1:
                labelY = innerRect.getBottom() + tickOffset;
                layout.seriesStyle.baseBounds.y = (int) (axis.labelHeight + labelY);
                break;

            case 2:
                labelY = innerRect.y - axis.labelHeight;
                style = layout.seriesStyle;
                style.baseBounds.y = (int) labelY - style.getLimitedHeight();
                break;

            case 3:
                if (!isBottom) {
                    labelY = y + tickOffset;
                    layout.seriesStyle.baseBounds.y = (int) (axis.labelHeight + labelY);
                } else {
                    labelY = y - axis.labelHeight;
                    style = layout.seriesStyle;
                    style.baseBounds.y = (int) labelY - style.getLimitedHeight();
                }
                break;

            default:
                labelY = 0.0F;
        }

        // Right-aligns baseBounds with innerRect.
        layout.seriesStyle.baseBounds.x = innerRect.getRight() - layout.seriesStyle.baseBounds.width;

        // The axis values.
        ArrayList values = axis.values;

        axis.getMaxValue();
        axis.getMinValue();

        // The pivot value of the axis, used for the visibility of the label values.
        double centralZero = axis.getPivot();

        axis.refreshLayout();

        if (!axis.reversed) {
            // Iterate over the values from left to right.
            for (int i = 0; i < axis.values.size(); i++) {
                double val = (Double) axis.values.get(i);

                // Parameterizing the visibility of the axis labels.
                int j = i - 1;
                // Same neighbour rule as the value labels: indexes 0 and 1 are checked against the
                // next value, later ones against the previous. A result above ZERO_TOLERANCE skips
                // both the label and its tick.
                if (j > 0) {
                    double absVal = MathUtils.computeAbsNestedValue(values, j, val, centralZero, centralZero);
                    if (absVal > ZERO_TOLERANCE) {
                        continue;
                    }
                } else {
                    j = i + 1;
                    if (j < values.size()
                            && MathUtils.computeAbsNestedValue(values, j, val, centralZero, centralZero) > ZERO_TOLERANCE) {
                        continue;
                    }
                }

                // The x pixel of the label center.
                float valueX = (float) ((val - axis.minValue) / (axis.maxValue - axis.minValue) * innerRect.width + innerRect.x);

                // Alignment 0 suppresses the text only; the tick at this value is still drawn.
                if (axis.labelAlignment != 0) {
                    // Divides val itself, so the scaled value and the colour both use the
                    // fraction. The "0%" text then carries over to the following labels.
                    if (axis.percentMode) {
                        val /= 100.0;
                        text = "0%";
                    }

                    Color2 baseColor = settings.color;
                    double scaledVal = Math.pow(10.0, axis.layoutState.getPrecision()) * val;

                    String label;
                    Color2 color;
                    if (useDataLabel) {
                        label = LabelFormatter.formatValueText(axis.chart.style, scaledVal, text, chart.selected);
                        color = LabelFormatter.resolveLabelColor(scaledVal, text, baseColor);
                    } else {
                        label = formatLabel(axis, scaledVal);
                        color = LabelFormatter.resolveLabelColor(scaledVal, settings.format, baseColor);
                    }

                    float left = valueX - centerX;
                    float w = axis.labelWidth;
                    // Label height excludes the tick gap added to labelY.
                    float h = axis.labelHeight - tickOffset;

                    int centeredX = Math.round(left);
                    int labelTop = Math.round(labelY);
                    int labelW = Math.round(w);
                    int labelH = Math.round(h);

                    drawLabel(canvas, new Rect2(centeredX, labelTop, labelW, labelH), label,
                            settings.getRotation(), settings.getFont(), color, 1, 1);
                }

                drawAxisEndTicks(canvas, axis, isBottom, valueX, y);
            }
        } else {
            // Iterate the axis from the rightmost value to the left.
            int prev;
            // prev is assigned before either continue, so a skipped value still moves pos down by
            // one and the loop always ends after index 0.
            for (int pos = axis.values.size() - 1; pos >= 0; pos = prev) {
                double val = (Double) axis.values.get(pos);

                // Parameterizing the visibility of the axis labels.
                prev = pos - 1;
                if (prev > 0) {
                    if (MathUtils.computeAbsNestedValue(values, prev, val, centralZero, centralZero) > ZERO_TOLERANCE) {
                        continue;
                    }
                } else {
                    int next = pos + 1;
                    if (next < values.size()
                            && MathUtils.computeAbsNestedValue(values, next, val, centralZero, centralZero) > ZERO_TOLERANCE) {
                        continue;
                    }
                }

                // The x pixel of the label center.
                double maxV = axis.maxValue;
                // Measured from the maximum, so val == maxValue maps to innerRect.x.
                float valueX = (float) ((maxV - val) / (maxV - axis.minValue) * innerRect.width + innerRect.x);

                if (axis.labelAlignment != 0) {
                    if (axis.percentMode) {
                        val /= 100.0;
                        text = "0%";
                    }

                    Color2 baseColor = settings.color;
                    double scaledVal = Math.pow(10.0, axis.layoutState.getPrecision()) * val;

                    String label;
                    Color2 color;
                    if (useDataLabel) {
                        label = LabelFormatter.formatValueText(axis.chart.style, scaledVal, text, chart.selected);
                        color = LabelFormatter.resolveLabelColor(scaledVal, text, baseColor);
                    } else {
                        label = formatLabel(axis, scaledVal);
                        color = LabelFormatter.resolveLabelColor(scaledVal, settings.format, baseColor);
                    }

                    float left = valueX - centerX;
                    float w = axis.labelWidth;
                    float h = axis.labelHeight - tickOffset;

                    int centeredX = Math.round(left);
                    int labelTop = Math.round(labelY);
                    int labelW = Math.round(w);
                    int labelH = Math.round(h);

                    drawLabel(canvas, new Rect2(centeredX, labelTop, labelW, labelH), label,
                            settings.getRotation(), settings.getFont(), color, 1, 1);
                }

                drawAxisEndTicks(canvas, axis, isBottom, valueX, y);
            }
        }

        drawAxisGridTicks(canvas, axis, isBottom, y, innerRect.x, innerRect.getRight());
        // Runs after all labels and ticks, so it sees the baseBounds set above.
        BufferUtil.applyLayoutState(axis.chart, layout);
    }

    /**
     * False when the element is disabled or hidden, draws series, has a collapse side other than
     * COLLAPSE_NONE or COLLAPSE_ONE, has autoRotate off, has rank 57 or 59, or has a rotation of 0
     * or ±90. True otherwise.
     */
    public static boolean shouldRotateLabel(ItemElement element, RenderContext context) {
        if (!element.enabled || element.axisType == AXIS_HIDDEN) {
            return false;
        }

        if (shouldDrawSeries(element, context)) {
            return false;
        }

        int collapse = element.collapseSide;

        if (collapse != COLLAPSE_NONE && collapse != COLLAPSE_ONE) {
            return false;
        }
        if (!element.autoRotate) {
            return false;
        }
        int rank = context.rank;
        if (rank == 57 || rank == 59) {
            return false;
        }
        if (Math.abs(element.labelSettings.getRotation()) == 90 || element.labelSettings.getRotation() == 0) {
            return false;
        }
        return true;
    }

    public static void drawAxis(Canvas2 canvas, ItemElement axis) {
        if (axis.chart.seriesStyle.isBoundsEmpty()) {
            return;
        }

        ChartModel chart = axis.chart;
        AxisOptions options = chart.axisOptions;

        // The pixel positions of the axis ends.
        Point2[] points = PlotGeometry.getLabelEdgePoints(chart);

        // The opposite axis.
        ItemElement ref = chart.oppositeAxis;

        double maxVal = ref.getMaxValue();
        double minVal = ref.getMinValue();
        double curVal = ref.getCurrentValue();
        // Exact double equality; it only matters for labels drawn with a negative margin.
        boolean anchorAtStart = ref.minValue == ref.anchorValue;

        // Position of the opposite axis's current value along span, truncated to int. Example: min
        // 0, max 100, current 25, span 200 gives 50. When that axis is reversed, the result is
        // (100 - 25) / 100 * 200 = 150.
        int yShift = (int) ((ref.reversed ? maxVal - curVal : curVal - minVal) / (maxVal - minVal) * chart.axisOptions.span);

        // The shifted line is drawn only when the opposite axis's current value is off its start.
        if (yShift != 0) {
            DoubleFormatter.drawSegment(canvas, points[0].x, points[0].y - yShift,
                    points[1].x, points[1].y - yShift, axis.stroke);
        }

        // A non-negative margin also selects the first label layout branch below.
        if (chart.margin >= 0) {
            // Draw the axis line.
            DoubleFormatter.drawSegment(canvas, points[0].x, points[0].y,
                    points[1].x, points[1].y, axis.stroke);
        }

        // Move the axis to the current position of the opposite axis.
        if (axis.axisType == 2) {
            points[0].y -= yShift;
            points[1].y -= yShift;
        }

        WidgetGroup group = chart.children;
        LabelSettings settings = axis.labelSettings;
        ArrayList barriers = group.barriers;

        // The label offset from the axis line.
        float offset = settings.labelOffset;

        // The angle of the axis against the horizontal, in radians.
        double angle;
        if (points[1].x == points[0].x) {
            // A vertical axis would divide by zero in the slope, so it is set directly to 90
            // degrees. The atan of an absolute slope always lies between 0 and 90 degrees.
            angle = 1.5707963267948966;
        } else {
            angle = Math.atan(Math.abs((points[0].y - points[1].y) / (points[1].x - points[0].x)));
        }

        // True when the normalized angle is at most 34 degrees from horizontal; such axes get
        // labels centred below their slot rather than pushed sideways.
        boolean steepAxis = MathUtil.normalizeAngle(180.0 * angle / 3.141592653589793) <= 34;

        // The axis is split into values.size() equal slots, and each label is centred in its slot.
        // Example: x from 0 to 400 with 4 values gives stepX 100, and slot 2 centres at 250.
        float stepX = (points[1].x - points[0].x) / axis.values.size();
        float stepY = (points[1].y - points[0].y) / axis.values.size();

        for (int i = 0; i < axis.values.size(); i++) {
            // Apply reversing only to the displayed values.
            int pos;
            if (axis.reversed) {
                // Only the label text is taken in reverse order. The slot position below still
                // uses i, so slots keep their left-to-right layout.
                pos = MathUtils.computeListSizeSub(axis.values, 1, i);
            } else {
                pos = i;
            }

            // The label text value of the axis.
            String text = formatLabel(axis, axis.values.get(pos));

            // labelEvery must be nonzero, or the int modulo throws ArithmeticException. It is
            // tested against pos, so with a reversed axis the kept labels are counted from the end
            // of the list.
            if (axis.axisType != AXIS_HIDDEN && pos % axis.labelEvery == 0) {
                Rect3 extremities = Rect3.create();
                int margin = chart.margin;
                int alignV;
                int alignH;

                if (margin >= 0) {
                    if (points[0].y == points[1].y) {
                        // Horizontal axis.
                        float top;
                        // With zero stepX the label sits to the right of the first point, centred
                        // on it vertically.
                        if (stepX == 0.0F) {
                            extremities.x = points[0].x + offset;
                            top = points[0].y - axis.labelHeight / 2.0F;
                        } else {
                            extremities.x = stepX / 2.0F + (i * stepX + points[0].x) - axis.labelWidth / 2.0F;
                            top = points[0].y + offset;
                        }
                        extremities.y = top;
                        extremities.width = axis.labelWidth;
                        extremities.height = axis.labelHeight;
                        alignV = 1;
                        alignH = 9;
                    } else if (!steepAxis) {
                        // Slanted axis: the label is moved sideways off the axis.
                        double offsetY = axis.labelHeight / 2.0F / Math.tan(angle);
                        float displacement = (float) (offset / Math.sin(angle) + offsetY);

                        // The signs of stepX and stepY pick the side the label moves to. Alignment
                        // 7 is used when displacement is added, 8 when the label is placed to the
                        // left of the shifted point.
                        if (!(stepX > 0.0F) || !(stepY > 0.0F)) {
                            if (stepX < 0.0F && stepY > 0.0F) {
                                extremities.x = MathUtils.computeSumDivAdd(stepX, 2.0F, i * stepX + points[0].x, displacement);
                                alignV = 7;
                            } else if (stepX < 0.0F && stepY < 0.0F) {
                                extremities.x = MathUtils.computeDivAddSub(stepX, 2.0F, i * stepX + points[0].x, displacement) - axis.labelWidth;
                                alignV = 8;
                            } else {
                                extremities.x = MathUtils.computeSumDivAdd(stepX, 2.0F, i * stepX + points[0].x, displacement);
                                alignV = 7;
                            }
                        } else {
                            extremities.x = MathUtils.computeDivAddSub(stepX, 2.0F, i * stepX + points[0].x, displacement) - axis.labelWidth;
                            alignV = 8;
                        }
                        extremities.y = stepY / 2.0F + (i * stepY + points[0].y) - axis.labelHeight / 2.0F;
                        extremities.width = axis.labelWidth;
                        extremities.height = axis.labelHeight;
                        alignH = 1;
                    } else {
                        extremities.x = stepX / 2.0F + (i * stepX + points[0].x) - axis.labelWidth / 2.0F;
                        extremities.y = stepY / 2.0F + (i * stepY + points[0].y) + offset;
                        extremities.width = axis.labelWidth;
                        extremities.height = axis.labelHeight;
                        alignV = 1;
                        alignH = 9;
                    }
                } else if (!anchorAtStart && axis.axisType == 2) {
                    // Labels go on the other side of the axis line.
                    if (points[0].y == points[1].y) {
                        // Horizontal axis.
                        extremities.x = stepX / 2.0F + (i * stepX + points[0].x) - axis.labelWidth / 2.0F;
                        extremities.y = points[0].y - axis.labelHeight - offset;
                        extremities.width = axis.labelWidth;
                        extremities.height = axis.labelHeight;
                        alignV = 1;
                        alignH = 1;
                    } else if (steepAxis) {
                        extremities.x = stepX / 2.0F + (i * stepX + points[0].x) - axis.labelWidth / 2.0F;
                        extremities.y = stepY / 2.0F + (i * stepY + points[0].y) - offset - axis.labelHeight;
                        extremities.width = axis.labelWidth;
                        extremities.height = axis.labelHeight;
                        alignV = 1;
                        alignH = 0;
                    } else {
                        // Slanted axis: the label is moved sideways off the axis.
                        double offsetY = axis.labelHeight / 2.0F / Math.tan(angle);
                        float displacement = (float) (offset / Math.sin(angle) + offsetY);

                        if (!(stepX > 0.0F) || !(stepY < 0.0F)) {
                            if (stepX < 0.0F && stepY < 0.0F) {
                                extremities.x = i * stepX + points[0].x + displacement;
                                alignV = 7;
                            } else if (stepX < 0.0F && stepY > 0.0F) {
                                extremities.x = stepX / 2.0F + (i * stepX + points[0].x) - axis.labelWidth - displacement;
                                alignV = 8;
                            } else {
                                extremities.x = MathUtils.computeSumDivAdd(stepX, 2.0F, i * stepX + points[0].x, displacement);
                                alignV = 7;
                            }
                        } else {
                            extremities.x = MathUtils.computeDivAddSub(stepX, 2.0F, i * stepX + points[0].x, displacement) - axis.labelWidth;
                            alignV = 8;
                        }
                        extremities.y = stepY / 2.0F + (i * stepY + points[0].y) - axis.labelHeight / 2.0F;
                        extremities.width = axis.labelWidth;
                        extremities.height = axis.labelHeight;
                        alignH = 1;
                    }
                } else {
                    alignV = 1;
                    alignH = 1;
                }

                if (!extremities.isEmpty() && extremities.width > 0.0F && extremities.height > 0.0F) {
                    drawLabel(canvas, Rect2.fromRect3(extremities), text, settings.getRotation(),
                            settings.getFont(), settings.color, alignV, alignH);
                }
            }
        }

        // Grid lines are drawn after the labels, using the same yShift.
        drawGridLines(canvas, axis, yShift, axis.values.size());
    }

    /**
     * Same side table as drawVerticalTicks, but the tick is horizontal: the left case runs from x
     * to x + tickSize, the right case from x - tickSize to x.
     */
    public static void drawHorizontalTicks(Canvas2 canvas, ItemElement axis,
                                           boolean isBottom, float x, float y) {
        ItemElement selected = selectAxis(axis);

        boolean leftTick = false;
        boolean rightTick = true;

        int placement = axis.gridPlacement;
        if (placement != TICK_AT_END) {
            if (placement != TICK_INSIDE) {
                if (placement != TICK_OUTSIDE) {
                    leftTick = false;
                    rightTick = false;
                } else {
                    boolean condA;
                    boolean condB;
                    if (isBottom) {
                        condA = true;
                        condB = false;
                    } else {
                        condA = false;
                        condB = true;
                    }

                    if (!selected.mirrored) {
                        leftTick = condA;
                        rightTick = condB;
                    } else if (!isBottom) {
                        leftTick = true;
                        rightTick = false;
                    }
                }
            } else {
                boolean condA;
                boolean condB;
                if (isBottom) {
                    condA = false;
                    condB = true;
                } else {
                    condA = true;
                    condB = false;
                }

                if (!selected.mirrored) {
                    leftTick = condA;
                    rightTick = condB;
                } else if (isBottom) {
                    leftTick = true;
                    rightTick = false;
                }
            }
        } else {
            leftTick = true;
        }

        if (leftTick) {
            DoubleFormatter.drawSegment(canvas, x, y, x + axis.tickSize, y, axis.stroke);
        }

        if (rightTick) {
            DoubleFormatter.drawSegment(canvas, x - axis.tickSize, y, x, y, axis.stroke);
        }
    }
}
