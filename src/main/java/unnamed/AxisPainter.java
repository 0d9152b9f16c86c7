package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AxisPainter {

    /**
     * Each array entry is one row of labels. Rows are stacked outward from labelY, each offset by
     * left plus the measured row height. A label's cell is its leaf count times scale wide, and
     * cells advance rightward from baseX, or leftward when the axis is reversed.
     */
    public static void drawVerticalLabelGroups(AbstractGraphics graphics,
                                               ArrayList[] labelLists,
                                               float baseX, float labelY, float left, boolean top,
                                               AxisConfig topHandle, double scale,
                                               LabelStyle labelStyle, int alignValue,
                                               float mitreX, Rect2 rect, boolean vertical) {
        AxisConfig topHandle1 = topHandle;
        DrawObject model = topHandle1.model;

        for(int i = 0; i < labelLists.length; ++i) {
            List list = labelLists[i];
            Size2 halfSize = new Size2(0.0F, 0.0F);
            if(vertical) {
                halfSize.height = rect.height / list.size();
                halfSize.width = rect.width * 0.5F;
            } else {
                halfSize.width = rect.width / list.size();
                halfSize.height = rect.height * 0.5F;
            }

            // Measured once per row, so every label in a row shares one box size. That height also
            // sets where the next row starts.
            Point4 size = measureLabelList(graphics, list, 0, labelStyle, halfSize);
            float currentBaseX = baseX;

            for(int j = 0; j < list.size(); ++j) {
                DataPoint point = (DataPoint)list.get(j);
                String label = LabelFactory.buildText(topHandle1.model.style, point.label, point.format, model.selected);
                // For example, 3 leaves at scale 20 give a 60-pixel cell.
                float cellWidth = (float)((double)countLeaves(point) * scale);
                float centerX;
                if(!topHandle1.reversed) {
                    // This centres the box in its cell. With base 100, cell 60 and box width 40
                    // the box starts at 110.
                    centerX = cellWidth / 2.0F + currentBaseX - size.width / 2;
                } else {
                    centerX = currentBaseX - cellWidth / 2.0F - size.width / 2;
                }

                float rowY;
                if(top) {
                    rowY = labelY;
                } else {
                    // Below the axis the row grows upward, so the box begins one row height above
                    // labelY.
                    rowY = labelY - size.height;
                }

                drawAxisLabels(graphics, new Rect2(
                        Math.round(centerX),
                        Math.round(rowY),
                        Math.round(size.width),
                        Math.round(size.height)
                ),
                        label, 0, labelStyle.getFont(),
                        labelStyle.color, 1, alignValue);

                // Separator at the cell's leading edge. It must be drawn before currentBaseX
                // advances at the end of the iteration.
                LineRenderer.drawSegment(graphics, currentBaseX, mitreX, currentBaseX, labelY, topHandle1.pen);
                if(topHandle1.tickMode != 2) {
                    float tickEndY;
                    if(top) {
                        // Child ticks reach past this row by the gap plus the row height.
                        tickEndY = left + size.height + labelY;
                    } else {
                        tickEndY = labelY - (left + size.height);
                    }

                    DataPointList children = point.children;
                    float tickStartX = currentBaseX;

                    // The position advances before each draw, so lines mark each child's trailing
                    // edge. The last one coincides with the parent's trailing edge.
                    for(int k = 0; k < children.size(); ++k) {
                        DataPoint child = (DataPoint)children.get(k);
                        float tickWidth = (float)((double)countLeaves(child) * scale);
                        if(!topHandle1.reversed) {
                            tickStartX += tickWidth;
                        } else {
                            tickStartX -= tickWidth;
                        }

                        LineRenderer.drawSegment(graphics, tickStartX, mitreX, tickStartX, tickEndY, topHandle1.pen);
                    }
                }

                if(!topHandle1.reversed) {
                    currentBaseX += cellWidth;
                } else {
                    currentBaseX -= cellWidth;
                }
            }

            // Closing separator at the trailing edge of the last cell in the row.
            LineRenderer.drawSegment(graphics, currentBaseX, mitreX, currentBaseX, labelY, topHandle1.pen);
            if(top) {
                labelY += left + size.height;
            } else {
                labelY -= left + size.height;
            }
        }

    }

    /**
     * Rotated counterpart of the vertical version, with labels at 90 degrees stacked in columns.
     * Cells run downward from currentY, meaning decreasing y, or upward when reversed.
     */
    public static void drawHorizontalLabelGroups(AbstractGraphics graphics,
                                                 ArrayList[] labelLists,
                                                 boolean left, AxisConfig topHandle,
                                                 LabelStyle labelStyle,
                                                 double scale, Rect2 rect,
                                                 float mitreX, float labelY,
                                                 float baseX, float currentY) {

        DrawObject model = topHandle.model;

        for(int i = 0; i < labelLists.length; ++i) {
            // Kept past the inner loop so the next column shifts by the last measured width. An
            // empty row leaves it 0, so the shift is mitreX alone.
            Point4 size = new Point4(0, 0);
            List list = labelLists[i];
            float currentY1 = currentY;

            for(int j = 0; j < list.size(); ++j) {
                DataPoint point = (DataPoint)list.get(j);
                float cellHeight = (float)((double)countLeaves(point) * scale);
                String label = LabelFactory.buildText(topHandle.model.style, point.label, point.format, model.selected);
                // Measured per label against its own cell height, unlike the vertical case, which
                // measures once per row.
                size = TextMeasurer.measureTextBox(topHandle.model.canvas, label, 90, labelStyle.getFont(),
                        new Size2(rect.getSize().width, cellHeight), 1, 1);
                // On the left side the column grows rightward from baseX. Otherwise the box ends
                // at baseX.
                float labelX = left ? baseX : baseX - size.width;
                float centerY;
                if(!topHandle.reversed) {
                    centerY = currentY1 - cellHeight / 2.0F;
                } else {
                    centerY = cellHeight / 2.0F + currentY1;
                }

                drawAxisLabels(graphics, new Rect2(
                        Math.round(labelX),
                        Math.round(centerY - size.height / 2),
                        Math.round(size.width),
                        Math.round(size.height)
                ),
                        label, 90, labelStyle.getFont(),
                        labelStyle.color, 1, 9);

                LineRenderer.drawSegment(graphics, labelY, currentY1, baseX, currentY1, topHandle.pen);
                if(topHandle.tickMode != 2) {
                    // Child ticks extend across the whole column, from labelY past the label width
                    // plus the mitreX gap.
                    float tickStartX = left ? mitreX + size.width + baseX : baseX - (mitreX + size.width);
                    DataPointList children = point.children;
                    float tickY = currentY1;

                    for(int k = 0; k < children.size(); ++k) {
                        DataPoint child = (DataPoint)children.get(k);
                        float tickHeight = (float)((double)countLeaves(child) * scale);
                        if(!topHandle.reversed) {
                            tickY -= tickHeight;
                        } else {
                            tickY += tickHeight;
                        }

                        LineRenderer.drawSegment(graphics, labelY, tickY, tickStartX, tickY, topHandle.pen);
                    }
                }

                if(!topHandle.reversed) {
                    currentY1 -= cellHeight;
                } else {
                    currentY1 += cellHeight;
                }
            }

            LineRenderer.drawSegment(graphics, labelY, currentY1, baseX, currentY1, topHandle.pen);
            if(left) {
                baseX = baseX + size.width + mitreX;
            } else {
                baseX = baseX - size.width - mitreX;
            }
        }

    }

    /**
     * Acts only while the secondary surface is inactive and the margin is negative. On a radial
     * axis, where scaleMin equals scaleDefault, both start and center handles are collapsed to
     * state 3 and hidden. Otherwise they collapse only if start was in state 1, and their
     * visibility is kept.
     */
    public static void updateCollapsedAxes(DrawObject model) {
        if(!model.secondarySurface.isActive()) {
            AxisConfig top = model.topHandle;
            boolean radial = top.scaleMin == top.scaleDefault;
            if(model.margin < 0) {
                if(radial) {
                    AxisConfig start = model.startHandle;
                    start.state = 3;
                    AxisConfig center = model.centerHandle;
                    center.state = 3;
                    start.visible = false;
                    center.visible = false;
                } else if(model.startHandle.state == 1) {
                    model.startHandle.state = 3;
                    model.centerHandle.state = 3;
                }
            }

        }
    }

    /**
     * Hidden or state 3 axes never draw. Kinds 1 and 3 and widget ranks 60 and 12 always draw. Any
     * other axis needs labels that are not skipped, a label angle of 0, and a rank other than 57
     * or 59.
     */
    public static boolean shouldDrawSeries(AxisConfig axis, UiElement widget) {
        if(!axis.visible || axis.state == 3) {
            return false;
        } else if(axis.kind != 1 && axis.kind != 3 && widget.rank != 60 && widget.rank != 12) {
            return !axis.skipLabels && axis.labelStyle.getAngle() == 0 && widget.rank != 57 && widget.rank != 59;
        } else {
            return true;
        }
    }

    /**
     * Tick mode 0 draws both halves. Modes 1 and 3 draw one half, chosen by radial and the
     * selected axis's flip, and mode 3 mirrors mode 1. Any other mode draws nothing.
     */
    public static void drawAxisEndTicks(AbstractGraphics graphics, AxisConfig axis,
                                        boolean radial, float mitreX,
                                        float mitreY) {
        AxisConfig target = selectAxis(axis);
        boolean drawLeft;
        boolean drawRight;
        // the tick mode and the side of the axis decide which halves of the tick are drawn
        switch(axis.tickMode) {
            case 0:
                drawLeft = true;
                drawRight = true;
                break;
            case 1:
                if(!target.flipped) {
                    drawLeft = !radial;
                    drawRight = radial;
                } else {
                    drawLeft = radial;
                    drawRight = !radial;
                }
                break;
            case 3:
                if(!target.flipped) {
                    drawLeft = radial;
                    drawRight = !radial;
                } else {
                    drawLeft = !radial;
                    drawRight = radial;
                }
                break;
            default:
                drawLeft = false;
                drawRight = false;
                break;
        }

        if(drawLeft) {
            // The "left" half runs from tickLength before mitreY up to mitreY, and the right half
            // runs the same length past it.
            LineRenderer.drawSegment(graphics, mitreX, mitreY - axis.tickLength, mitreX, mitreY, axis.pen);
        }

        if(drawRight) {
            LineRenderer.drawSegment(graphics, mitreX, mitreY, mitreX, mitreY + axis.tickLength, axis.pen);
        }

    }

    public static void drawAxisGridTicks(AbstractGraphics graphics, AxisConfig axis,
                                         boolean radial, float mitreX, float mitreY,
                                         float originY) {
        // Grid mode 2 draws no grid ticks. The remaining modes pick halves exactly as the end
        // ticks do.
        if(axis.gridMode != 2) {
            AxisConfig counterpart = selectAxis(axis);
            boolean drawLeft;
            boolean drawRight;
            switch(axis.gridMode) {
                case 0:
                    drawLeft = true;
                    drawRight = true;
                    break;
                case 1:
                    if(!counterpart.flipped) {
                        drawLeft = !radial;
                        drawRight = radial;
                    } else {
                        drawLeft = radial;
                        drawRight = !radial;
                    }
                    break;
                case 3:
                    if(!counterpart.flipped) {
                        drawLeft = radial;
                        drawRight = !radial;
                    } else {
                        drawLeft = !radial;
                        drawRight = radial;
                    }
                    break;
                default:
                    drawLeft = false;
                    drawRight = false;
                    break;
            }

            // distance between two grid ticks along the axis
            float step = (float)(axis.span / (axis.scaleMax - axis.scaleMin) * (originY - mitreY));
            float tickOffset;
            // A reversed axis walks from originY back toward mitreY instead of forward from
            // mitreY.
            if(axis.reversed) {
                step = -step;
                tickOffset = originY;
            } else {
                tickOffset = mitreY;
            }

            // The do-while draws at least one tick even when the start lies outside the range. The
            // loop ends only once tickOffset leaves [mitreY, originY], so it relies on a non-zero
            // step.
            do {
                if(drawLeft) {
                    LineRenderer.drawSegment(graphics, tickOffset, mitreX, tickOffset, mitreX - axis.gridLength, axis.pen);
                }

                if(drawRight) {
                    LineRenderer.drawSegment(graphics, tickOffset, mitreX, tickOffset, mitreX + axis.gridLength, axis.pen);
                }

                tickOffset += step;
            } while(mitreY <= tickOffset && tickOffset <= originY);

        }
    }

    /**
     * Kind 1 returns the raw millisecond difference. Kind 2 returns whole months and kind 3 whole
     * years, each rounded up when the later date lies past the reference within that unit. For
     * months, 15 Jan to 20 Mar of one year gives 2, plus 1 for the later day, which is 3.
     */
    public static int getDateDifference(int axisKind, int timestampMillis,
                                        int referenceMillis,
                                        boolean inUtc) {
        DateTimeValue timestamp = MathUtil.toDateValue(timestampMillis, inUtc);
        DateTimeValue reference = MathUtil.toDateValue(referenceMillis, inUtc);
        int value;
        if(axisKind == 1) {
            value = timestampMillis - referenceMillis;
        } else if(axisKind == 2) {
            value = (timestamp.getYear() - reference.getYear()) * 12 + timestamp.getMonth() - reference.getMonth();
            if(timestamp.getDay() - reference.getDay() > 0) {
                ++value;
            }
        } else {
            value = timestamp.getYear() - reference.getYear();
            if(timestamp.getMonth() - reference.getMonth() > 0 || timestamp.getDay() - reference.getDay() > 0) {
                ++value;
            }
        }

        return value;
    }

    /**
     * Returns how many entries one label spans, judged from the blank labels around the labelled
     * ones. It returns 1 when the list is not sorted or locked, has one entry, or has no second
     * labelled entry. Otherwise it returns the smallest distance found. For labels "A", "", "",
     * "B" the result is 3.
     */
    public static int computeLabelInterval(AxisConfig handle) {
        DrawObject figure = handle.model;
        ArrayList barriers;
        boolean flag;
        if(handle.kind == 0) {
            barriers = figure.children.barriers;
            flag = figure.children.sorted;
        } else {
            barriers = figure.children.helpers;
            flag = figure.children.locked;
        }

        if(!flag) {
            return 1;
        } else if(barriers.size() == 1) {
            return 1;
        } else {
            boolean leading = true;
            int candidate = Integer.MAX_VALUE;
            float firstCount = 0.0F;
            float secondCount = 0.0F;

            // counts the empty labels around each labelled entry to find the label interval
            for(int i = 0; i < barriers.size(); ++i) {
                DataPoint point = (DataPoint)barriers.get(i);
                // A null label and an empty label both count as blank.
                if(point.label == null || point.label.equals("")) {
                    if(leading) {
                        ++firstCount;
                    } else {
                        ++secondCount;
                    }
                } else if(leading) {
                    // When the very first entry is labelled, 100 acts as an unbounded lead, so the
                    // following gap alone decides the distance.
                    if(i == 0) {
                        firstCount = 100.0F;
                    }

                    if(!(firstCount > 0.0F)) {
                        return 1;
                    }

                    leading = false;
                } else {
                    if(i == barriers.size()) {
                        secondCount = 100.0F;
                    }

                    float half = secondCount / 2.0F;
                    // The lead count is capped at half the blank run between two labels. A run of
                    // 4 blanks caps it at 2, giving a distance of 1 + 2 + 2 = 5.
                    if(!(firstCount < half)) {
                        firstCount = half;
                    }

                    int distance = MathUtil.roundToInt(1.0F + firstCount + firstCount);
                    // A distance of 1 means neighbouring labels have no blanks between them, so
                    // every entry is labelled and the search stops.
                    if(distance <= 1) {
                        return 1;
                    }

                    if(distance < candidate) {
                        candidate = distance;
                    }

                    secondCount = firstCount;
                }
            }

            if(candidate == Integer.MAX_VALUE) {
                candidate = 1;
            }

            return candidate;
        }
    }

    /**
     * Draws one spoke per group, value labels along the upward spoke, and short cross ticks on
     * every spoke at each minor and major step.
     */
    public static void drawPolarGrid(AbstractGraphics graphics, WidgetGroup groupHandle,
                                     AxisConfig sourceAxis, Rect2 rect) {
        if(!MathUtil.isEmptyRect(rect)) {
            if(sourceAxis.visible) {
                DrawObject model = sourceAxis.model;
                UiElement firstGroup = groupHandle.getWidget(0);
                LabelStyle labelStyle = sourceAxis.labelStyle;
                ElementReference labelSettings = firstGroup.labels.getLabel(0);
                boolean groupCount = labelStyle.showValues && labelSettings != null;
                int numGroups = ByteUtil2.sizeOf(groupHandle.widgetIds);
                // For example, 4 groups give a quarter turn between spokes.
                double domainSpan = 6.283185307179586 / (double)numGroups;
                double centerX = (double)rect.width / 2.0D + (double)rect.x;
                double centerY = (double)rect.height / 2.0D + (double)rect.y;
                float cxf = (float)centerX;
                float cyf = (float)centerY;
                // Starts one span ahead because the loop subtracts before use, so the first spoke
                // points straight up at pi/2.
                double preAngle = domainSpan + 1.5707963267948966;
                double radius = (double)(rect.width / 2);

                for(int i = 0; i < numGroups; ++i) {
                    preAngle -= domainSpan;
                    double startX = MathStringHelpers.computeCosScaled(preAngle, radius, centerX);
                    double startY = MathStringHelpers.computeSinSubtract(preAngle, radius, centerY);
                    LineRenderer.drawSegment(graphics, (float)startX, (float)startY, cxf, cyf, sourceAxis.pen);
                }

                // Sorts the axis's own list in place, so neighbours compared below are adjacent in
                // value.
                Collections.sort(sourceAxis.points);
                double upperBound = sourceAxis.getUpperBound();
                double lowerBound = sourceAxis.getLowerBound();
                double minorStep = sourceAxis.getMinorStep();
                sourceAxis.getMajorStep();
                ArrayList points = sourceAxis.points;
                if(sourceAxis.visible && sourceAxis.state != 3) {
                    for(int i = 0; i < sourceAxis.points.size(); ++i) {
                        double pointValue = ValueConverter.toDouble(points.get(i));
                        double axisValue;
                        if(sourceAxis.logScale) {
                            axisValue = MathUtil.toLogValue(pointValue);
                        } else {
                            axisValue = pointValue;
                        }

                        // only values one minor step away from their neighbour get a label
                        if(i - 1 > 0) {
                            double neighbourGap = MathStringHelpers.computeAbsListValue(points, i - 1, pointValue);
                            if(neighbourGap != minorStep) {
                                continue;
                            }
                        } else if(i + 1 < points.size()) {
                            double neighbourGap = MathStringHelpers.computeAbsListValue(points, i + 1, pointValue);
                            if(neighbourGap != minorStep) {
                                continue;
                            }
                        }

                        double currentRadius = MathStringHelpers.computeAbsDiffScaled(pointValue, lowerBound, radius) / (upperBound - lowerBound);
                        // Labels always sit along the upward spoke.
                        double currentAngle = 1.5707963267948966;
                        double drawX = MathStringHelpers.computeCosScaled(currentAngle, currentRadius, centerX);
                        double drawY = MathStringHelpers.computeSinSubtract(currentAngle, currentRadius, centerY);
                        if(!sourceAxis.logScale) {
                            // Linear values are scaled by 10 to the format factor before
                            // formatting, so factor 3 turns 2.5 into 2500. Log values are
                            // formatted as their log.
                            axisValue *= Math.pow(10.0D, sourceAxis.numberFormat.getFactor());
                        }

                        String text = formatLabel(sourceAxis, axisValue);
                        Color2 labelColor = sourceAxis.labelStyle.color;
                        Color2 textColor = LabelFactory.buildLabel(axisValue, sourceAxis.labelStyle.format, labelColor);
                        // When values are shown and the first group has label settings, that
                        // format replaces both text and colour.
                        if(groupCount) {
                            text = LabelFactory.buildText(sourceAxis.model.style, axisValue, labelSettings.format, model.selected);
                            textColor = LabelFactory.buildLabel(axisValue, labelSettings.format, textColor);
                        }

                        Font2 labelFont = sourceAxis.labelStyle.getFont();
                        int labelAngle = sourceAxis.labelStyle.getAngle();
                        Point4 size = TextMeasurer.measureRotatedBoxFromSize(sourceAxis.model.canvas, text, labelAngle,
                                labelFont, rect.getSize(), 1, 1);
                        // Padding is added on both sides, then the box is placed left of the spoke
                        // with a further gap of 1.1% of the spacing and centred vertically.
                        size.width = sourceAxis.getLabelPadding() * 2 + size.width;
                        drawX -= (double)size.width;
                        drawX -= (double)model.getSpacing() * 0.011D;
                        drawY -= (double)(size.height / 2);

                        drawRotatedText(graphics, new Rect2(
                                (int)drawX, (int)drawY,
                                size.width, size.height),
                                text, labelAngle,
                                labelFont,
                                textColor, 1, 1, MeasureContext.create());
                    }
                }

                model = sourceAxis.model;
                // Except for a dirty top axis, bounds and steps come from the getters. The dirty
                // top axis reads the raw fields and converts log values back.
                if(!model.dirty || sourceAxis != model.topHandle) {
                    upperBound = sourceAxis.getUpperBound();
                    lowerBound = sourceAxis.getLowerBound();
                    minorStep = sourceAxis.getMinorStep();
                    double majorStep = sourceAxis.getMajorStep();

                    // A step of zero or less is skipped, since the loop would never advance.
                    if(minorStep > 0.0D) {
                        // Starts one step past the lower bound, so no tick is drawn at the centre.
                        for(double currentPosition = lowerBound + minorStep; currentPosition <= upperBound; currentPosition = MathUtil.addStep(currentPosition, minorStep)) {
                            double currentRadius = MathStringHelpers.computeAbsDiffScaled(currentPosition, lowerBound, radius) / (upperBound - lowerBound);
                            double currentAngle = 1.5707963267948966;

                            for(int i = 0; i < numGroups; ++i) {
                                // Minor ticks need both dash styles enabled, a tick mode other
                                // than 2, and a visible axis.
                                if(!sourceAxis.majorDashes.isDisabled() && sourceAxis.tickMode != 2 && !sourceAxis.minorDashes.isDisabled() && sourceAxis.visible) {
                                    // angleDelta = atan(tickLength / r) is the angle at which a
                                    // point tickLength off the spoke is seen from the centre, so
                                    // the two endpoints straddle the spoke symmetrically. For r =
                                    // 100 and tickLength 5 this is about 0.05 rad.
                                    double angleDelta = Math.atan(sourceAxis.tickLength / currentRadius);
                                    double localRadius = Math.pow(currentRadius, 2.0D);
                                    localRadius = MathStringHelpers.computeSqrtPow(sourceAxis.tickLength, 2.0D, localRadius);
                                    double angle = currentAngle + angleDelta;
                                    double startX = MathStringHelpers.computeCosScaled(angle, localRadius, centerX);
                                    double startY = MathStringHelpers.computeSinSubtract(angle, localRadius, centerY);
                                    angle = currentAngle - angleDelta;
                                    double endX = MathStringHelpers.computeCosScaled(angle, localRadius, centerX);
                                    double endY = MathStringHelpers.computeSinSubtract(angle, localRadius, centerY);
                                    LineRenderer.drawSegment(graphics, (float)startX, (float)startY, (float)endX, (float)endY, sourceAxis.pen);
                                }

                                // Moves to the next spoke, matching the spoke order used above.
                                currentAngle -= domainSpan;
                            }
                        }
                    }

                    if(majorStep > 0.0D) {
                        for(double currentPosition = lowerBound + majorStep; currentPosition <= upperBound; currentPosition = MathUtil.addStep(currentPosition, majorStep)) {
                            double currentRadius = MathStringHelpers.computeAbsDiffScaled(currentPosition, lowerBound, radius) / (upperBound - lowerBound);
                            double currentAngle = 1.5707963267948966;

                            for(int i = 0; i < numGroups; ++i) {
                                // Major ticks use gridLength and depend on the grid mode, not the
                                // tick mode.
                                if(!sourceAxis.minorDashes.isDisabled() && sourceAxis.gridMode != 2 && sourceAxis.visible) {
                                    double angleDelta = Math.atan(sourceAxis.gridLength / currentRadius);
                                    double localRadius = Math.pow(currentRadius, 2.0D);
                                    localRadius = MathStringHelpers.computeSqrtPow(sourceAxis.gridLength, 2.0D, localRadius);
                                    double angle = currentAngle + angleDelta;
                                    double startX = MathStringHelpers.computeCosScaled(angle, localRadius, centerX);
                                    double startY = MathStringHelpers.computeSinSubtract(angle, localRadius, centerY);
                                    angle = currentAngle - angleDelta;
                                    double endX = MathStringHelpers.computeCosScaled(angle, localRadius, centerX);
                                    double endY = MathStringHelpers.computeSinSubtract(angle, localRadius, centerY);
                                    LineRenderer.drawSegment(graphics, (float)startX, (float)startY, (float)endX, (float)endY, sourceAxis.pen);
                                }

                                currentAngle -= domainSpan;
                            }
                        }
                    }
                } else {
                    // Raw bounds and steps are stored as logs on a log axis and are converted back
                    // before use.
                    double segmentStart = sourceAxis.upperBound;
                    if(sourceAxis.logScale) {
                        segmentStart = MathUtil.fromLogValue(segmentStart);
                    }

                    double segmentEnd = sourceAxis.lowerBound;
                    if(sourceAxis.logScale) {
                        segmentEnd = MathUtil.fromLogValue(segmentEnd);
                    }

                    double minorSpacing = sourceAxis.minorStep;
                    if(sourceAxis.logScale) {
                        minorSpacing = MathUtil.fromLogValue(minorSpacing);
                    }

                    double majorSpacing = sourceAxis.majorStep;
                    if(sourceAxis.logScale) {
                        majorSpacing = MathUtil.fromLogValue(majorSpacing);
                    }

                    if(minorSpacing > 0.0D) {
                        for(double nextValue = segmentEnd + minorSpacing; nextValue <= segmentStart; nextValue = MathUtil.addStep(nextValue, minorSpacing)) {
                            double currentRadius = MathStringHelpers.computeAbsDiffScaled(nextValue, segmentEnd, radius) / (segmentStart - segmentEnd);
                            double currentAngle = 1.5707963267948966;

                            for(int j = 0; j < numGroups; ++j) {
                                if(!sourceAxis.majorDashes.isDisabled() && sourceAxis.tickMode != 2 && !sourceAxis.minorDashes.isDisabled() && sourceAxis.visible) {
                                    double theta = Math.atan(sourceAxis.tickLength / currentRadius);
                                    double powR = Math.pow(currentRadius, 2.0D);
                                    powR = MathStringHelpers.computeSqrtPow(sourceAxis.tickLength, 2.0D, powR);
                                    double angle = currentAngle + theta;
                                    double startX = MathStringHelpers.computeCosScaled(angle, powR, centerX);
                                    double startY = MathStringHelpers.computeSinSubtract(angle, powR, centerY);
                                    angle = currentAngle - theta;
                                    double endX = MathStringHelpers.computeCosScaled(angle, powR, centerX);
                                    double endY = MathStringHelpers.computeSinSubtract(angle, powR, centerY);
                                    LineRenderer.drawSegment(graphics, (float)startX, (float)startY, (float)endX, (float)endY, sourceAxis.pen);
                                }

                                currentAngle -= domainSpan;
                            }
                        }
                    }

                    if(majorSpacing > 0.0D) {
                        for(double nextValue = segmentEnd + majorSpacing; nextValue <= segmentStart; nextValue = MathUtil.addStep(nextValue, majorSpacing)) {
                            double currentRadius = MathStringHelpers.computeAbsDiffScaled(nextValue, segmentEnd, radius) / (segmentStart - segmentEnd);
                            double currentAngle = 1.5707963267948966;

                            for(int j = 0; j < numGroups; ++j) {
                                if(!sourceAxis.minorDashes.isDisabled() && sourceAxis.gridMode != 2 && sourceAxis.visible) {
                                    double theta = Math.atan(sourceAxis.gridLength / currentRadius);
                                    double powR = Math.pow(currentRadius, 2.0D);
                                    powR = MathStringHelpers.computeSqrtPow(sourceAxis.gridLength, 2.0D, powR);
                                    double angle = currentAngle + theta;
                                    double startX = MathStringHelpers.computeCosScaled(angle, powR, centerX);
                                    double startY = MathStringHelpers.computeSinSubtract(angle, powR, centerY);
                                    angle = currentAngle - theta;
                                    double endX = MathStringHelpers.computeCosScaled(angle, powR, centerX);
                                    double endY = MathStringHelpers.computeSinSubtract(angle, powR, centerY);
                                    LineRenderer.drawSegment(graphics, (float)startX, (float)startY, (float)endX, (float)endY, sourceAxis.pen);
                                }

                                currentAngle -= domainSpan;
                            }
                        }
                    }
                }

            }
        }
    }
}
