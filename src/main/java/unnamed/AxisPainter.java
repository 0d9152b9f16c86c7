package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Iterator;

public final class AxisPainter {

    /**
     * Each array entry is one row of labels. Rows are stacked outward from labelY, each offset by
     * left plus the measured row height. A label's cell is its leaf count times scale wide, and
     * cells advance rightward from baseX, or leftward when the axis is reversed.
     */
    public static void drawVerticalLabelGroups(AbstractGraphics graphics,
                                               ArrayList[] labelLists,
                                               float baseX, float labelY, float left, boolean top,
                                               ItemElement topHandle, double scale,
                                               LabelStyle labelStyle, int alignValue,
                                               float mitreX, Rect2 rect, boolean vertical) {
        ItemElement topHandle1 = topHandle;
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
                String label = LabelFactory.format(topHandle1.model.style, point.label, point.format, model.selected);
                // For example, 3 leaves at scale 20 give a 60-pixel cell.
                float cellWidth = (float)((double)countLeaves(point) * scale);
                float centerX;
                if(!topHandle1.reversed) {
                    // This centres the box in its cell. With base 100, cell 60 and box width 40
                    // the box starts at 110.
                    centerX = cellWidth / 2.0F + currentBaseX - size.x / 2;
                } else {
                    centerX = currentBaseX - cellWidth / 2.0F - size.x / 2;
                }

                float rowY;
                if(top) {
                    rowY = labelY;
                } else {
                    // Below the axis the row grows upward, so the box begins one row height above
                    // labelY.
                    rowY = labelY - size.y;
                }

                drawAxisLabels(graphics, new Rect2(
                        Math.round(centerX),
                        Math.round(rowY),
                        Math.round(size.x),
                        Math.round(size.y)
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
                        tickEndY = left + size.y + labelY;
                    } else {
                        tickEndY = labelY - (left + size.y);
                    }

                    DataPointList children = point.children;
                    float tickStartX = currentBaseX;

                    // The position advances before each draw, so lines mark each child's trailing
                    // edge. The last one coincides with the parent's trailing edge.
                    for(int k = 0; k < children.size(); ++k) {
                        DataPoint child = children.get(k);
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
                labelY += left + size.y;
            } else {
                labelY -= left + size.y;
            }
        }

    }

    /**
     * Rotated counterpart of the vertical version, with labels at 90 degrees stacked in columns.
     * Cells run downward from currentY, meaning decreasing y, or upward when reversed.
     */
    public static void drawHorizontalLabelGroups(AbstractGraphics graphics,
                                                 ArrayList[] labelLists,
                                                 boolean left, ItemElement topHandle,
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
                String label = LabelFactory.format(topHandle.model.style, point.label, point.format, model.selected);
                // Measured per label against its own cell height, unlike the vertical case, which
                // measures once per row.
                size = FormulaFunctions.measureRotatedBox(topHandle.model.canvas, label, 90, labelStyle.getFont(),
                        new Size2(rect.getSize().width, cellHeight), 1, 1);
                // On the left side the column grows rightward from baseX. Otherwise the box ends
                // at baseX.
                float labelX = left ? baseX : baseX - size.x;
                float centerY;
                if(!topHandle.reversed) {
                    centerY = currentY1 - cellHeight / 2.0F;
                } else {
                    centerY = cellHeight / 2.0F + currentY1;
                }

                drawAxisLabels(graphics, new Rect2(
                        Math.round(labelX),
                        Math.round(centerY - size.y / 2),
                        Math.round(size.x),
                        Math.round(size.y)
                ),
                        label, 90, labelStyle.getFont(),
                        labelStyle.color, 1, 9);

                LineRenderer.drawSegment(graphics, labelY, currentY1, baseX, currentY1, topHandle.pen);
                if(topHandle.tickMode != 2) {
                    // Child ticks extend across the whole column, from labelY past the label width
                    // plus the mitreX gap.
                    float tickStartX = left ? mitreX + size.x + baseX : baseX - (mitreX + size.x);
                    DataPointList children = point.children;
                    float tickY = currentY1;

                    for(int k = 0; k < children.size(); ++k) {
                        DataPoint child = children.get(k);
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
                baseX = baseX + size.x + mitreX;
            } else {
                baseX = baseX - size.x - mitreX;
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
            ItemElement top = model.topHandle;
            boolean radial = top.minimum == top.origin;
            if(model.margin < 0) {
                if(radial) {
                    ItemElement start = model.startHandle;
                    start.state = 3;
                    ItemElement center = model.centerHandle;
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
    public static boolean shouldDrawSeries(ItemElement axis, UiElement widget) {
        if(!axis.visible || axis.state == 3) {
            return false;
        } else if(axis.position != 1 && axis.position != 3 && widget.rank != 60 && widget.rank != 12) {
            return !axis.skipLabels && axis.labelStyle.getAngle() == 0 && widget.rank != 57 && widget.rank != 59;
        } else {
            return true;
        }
    }

    /**
     * Tick mode 0 draws both halves. Modes 1 and 3 draw one half, chosen by radial and the
     * selected axis's flip, and mode 3 mirrors mode 1. Any other mode draws nothing.
     */
    public static void drawAxisEndTicks(AbstractGraphics graphics, ItemElement axis,
                                        boolean radial, float mitreX,
                                        float mitreY) {
        ItemElement target = selectAxis(axis);
        boolean drawLeft;
        boolean drawRight;
        // the tick mode and the side of the axis decide which halves of the tick are drawn
        switch(axis.tickMode) {
            case 0:
                drawLeft = true;
                drawRight = true;
                break;
            case 1:
                if(!target.mirrored) {
                    drawLeft = !radial;
                    drawRight = radial;
                } else {
                    drawLeft = radial;
                    drawRight = !radial;
                }
                break;
            case 3:
                if(!target.mirrored) {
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

    public static void drawAxisGridTicks(AbstractGraphics graphics, ItemElement axis,
                                         boolean radial, float mitreX, float mitreY,
                                         float originY) {
        // Grid mode 2 draws no grid ticks. The remaining modes pick halves exactly as the end
        // ticks do.
        if(axis.minorTickMark != TICK_NONE) {
            ItemElement counterpart = selectAxis(axis);
            boolean drawLeft;
            boolean drawRight;
            switch(axis.minorTickMark) {
                case 0:
                    drawLeft = true;
                    drawRight = true;
                    break;
                case 1:
                    if(!counterpart.mirrored) {
                        drawLeft = !radial;
                        drawRight = radial;
                    } else {
                        drawLeft = radial;
                        drawRight = !radial;
                    }
                    break;
                case 3:
                    if(!counterpart.mirrored) {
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
            float step = (float)(axis.majorStep / (axis.maximum - axis.minimum) * (originY - mitreY));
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
        DateTimeValue timestamp = DateSerialConverter.toDateTime(timestampMillis, inUtc);
        DateTimeValue reference = DateSerialConverter.toDateTime(referenceMillis, inUtc);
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
            if(timestamp.getMonth() - reference.getMonth() > 0 || timestamp.getMonth() == reference.getMonth() && timestamp.getDay() - reference.getDay() > 0) {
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
    public static int computeLabelInterval(ItemElement handle) {
        DrawObject figure = handle.model;
        ArrayList barriers;
        boolean flag;
        if(handle.position == 0) {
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
                                     ItemElement sourceAxis, Rect2 rect) {
        if(!MathUtil.isEmptyRect(rect)) {
            if(sourceAxis.visible) {
                DrawObject model = sourceAxis.model;
                UiElement firstGroup = groupHandle.getWidget(0);
                LabelStyle labelStyle = sourceAxis.labelStyle;
                ChartDataLabel labelSettings = firstGroup.labels.getLabel(0);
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
                Collections.sort(sourceAxis.values);
                double upperBound = sourceAxis.getUpperBound();
                double lowerBound = sourceAxis.getLowerBound();
                double minorStep = sourceAxis.getMinorStep();
                sourceAxis.getMajorStep();
                ArrayList points = sourceAxis.values;
                if(sourceAxis.visible && sourceAxis.state != 3) {
                    for(int i = 0; i < sourceAxis.values.size(); ++i) {
                        double pointValue = ValueConverter.toDouble(points.get(i));
                        double axisValue;
                        if(sourceAxis.logScale) {
                            axisValue = MathUtil.log10(pointValue);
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
                            axisValue *= Math.pow(10.0D, sourceAxis.numberFormat.getExponent());
                        }

                        String text = formatLabel(sourceAxis, axisValue);
                        Color2 labelColor = sourceAxis.labelStyle.color;
                        Color2 textColor = LabelFactory.colorFor(axisValue, sourceAxis.labelStyle.format, labelColor);
                        // When values are shown and the first group has label settings, that
                        // format replaces both text and colour.
                        if(groupCount) {
                            text = LabelFactory.format(sourceAxis.model.style, axisValue, labelSettings.numberFormat, model.selected);
                            textColor = LabelFactory.colorFor(axisValue, labelSettings.numberFormat, textColor);
                        }

                        Font2 labelFont = sourceAxis.labelStyle.getFont();
                        int labelAngle = sourceAxis.labelStyle.getAngle();
                        Point4 size = FormulaFunctions.measureRotatedBox(sourceAxis.model.canvas, text, labelAngle,
                                labelFont, rect.getSize(), 1, 1);
                        // Padding is added on both sides, then the box is placed left of the spoke
                        // with a further gap of 1.1% of the spacing and centred vertically.
                        size.x = sourceAxis.getLabelPadding() * 2 + size.x;
                        drawX -= (double)size.x;
                        drawX -= (double)model.getSpacing() * 0.011D;
                        drawY -= (double)(size.y / 2);

                        drawRotatedText(graphics, new Rect2(
                                (int)drawX, (int)drawY,
                                size.x, size.y),
                                text, labelAngle,
                                labelFont,
                                textColor, 1, 1, MeasureContext.getDefault());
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
                                if(sourceAxis.majorTick.isVisible() && sourceAxis.tickMode != 2 && sourceAxis.minorTick.isVisible() && sourceAxis.visible) {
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
                                if(sourceAxis.minorTick.isVisible() && sourceAxis.minorTickMark != TICK_NONE && sourceAxis.visible) {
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
                        segmentStart = MathUtil.fromLog(segmentStart);
                    }

                    double segmentEnd = sourceAxis.lowerBound;
                    if(sourceAxis.logScale) {
                        segmentEnd = MathUtil.fromLog(segmentEnd);
                    }

                    double minorSpacing = sourceAxis.minorStep;
                    if(sourceAxis.logScale) {
                        minorSpacing = MathUtil.fromLog(minorSpacing);
                    }

                    double majorSpacing = sourceAxis.majorStep;
                    if(sourceAxis.logScale) {
                        majorSpacing = MathUtil.fromLog(majorSpacing);
                    }

                    if(minorSpacing > 0.0D) {
                        for(double nextValue = segmentEnd + minorSpacing; nextValue <= segmentStart; nextValue = MathUtil.addStep(nextValue, minorSpacing)) {
                            double currentRadius = MathStringHelpers.computeAbsDiffScaled(nextValue, segmentEnd, radius) / (segmentStart - segmentEnd);
                            double currentAngle = 1.5707963267948966;

                            for(int j = 0; j < numGroups; ++j) {
                                if(sourceAxis.majorTick.isVisible() && sourceAxis.tickMode != 2 && sourceAxis.minorTick.isVisible() && sourceAxis.visible) {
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
                                if(sourceAxis.minorTick.isVisible() && sourceAxis.minorTickMark != TICK_NONE && sourceAxis.visible) {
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

    private static final double ZERO_TOLERANCE = 1e-10;

    // Tick placement modes.
    private static final int TICK_CROSS = 0;
    private static final int TICK_INSIDE = 1;
    private static final int TICK_NONE = 2;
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
    public static void drawValueLabels(AbstractGraphics canvas, ItemElement axis) {
        if (axis.chart.secondarySurface.isEmpty()) {
            return;
        }

        DrawObject chart = axis.chart;
        int type = chart.type;

        Point3[] points = LabelLayout3.getLabelPoints(chart);
        LineRenderer.drawPointLine(canvas, points[0], points[1], axis.stroke);

        LabelStyle settings = axis.labelSettings;

        DataLabel dataLabel = chart.children.getWidget(0).labelList.get(0);
        String displayText = dataLabel != null ? dataLabel.text : "";
        boolean useDataLabel = settings.useDataLabelText && dataLabel != null;

        // The 'y' coordinate of the labels.
        float labelY = points[0].y + axis.tickLength;

        // The 'span' of the axis ruler.
        float span = chart.transform.length;

        // The maximum value of the axis.
        double maxValue = axis.maxValue;

        ArrayList values = axis.values;

        // If the axis is in logarithmic scale, use the exponent for computing the position.
        double scaledMax = axis.logScale ? MathUtil.log10(maxValue) : maxValue;
        // On a log scale, positions are computed in exponent space, while the label shows the
        // value converted back by fromLog.
        double minValue = axis.logScale ? MathUtil.log10(axis.minValue) : axis.minValue;
        double majorStep = axis.logScale ? MathUtil.log10(axis.majorStep) : axis.majorStep;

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
            float valueOffset = (float) ((val - minValue) / (scaledMax - minValue) * chart.transform.length);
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
                    label = LabelFactory.format(axis.chart.style, actualValue, displayText, chart.selected);
                    color = LabelFactory.colorFor(actualValue, displayText, textColor);
                } else {
                    label = formatLabel(axis, actualValue);
                    color = LabelFactory.colorFor(actualValue, settings.format, textColor);
                }

                float labelWidth = axis.labelWidth;
                float labelHeight = axis.labelHeight;

                // The label is centered on the value position.
                int centeredX = Math.round(valuePosition - labelWidth / 2.0F);
                int labelTop = Math.round(labelY);

                int labelW = Math.round(labelWidth);
                int labelH = Math.round(labelHeight);

                drawAxisLabels(canvas, new Rect2(centeredX, labelTop, labelW, labelH), label,
                        settings.getRotation(), settings.getFont(), color, 1, 9);
            }
        }

        DrawObject chart2 = axis.chart;
        AxisOptions options = chart2.transform;

        // Ticks are skipped only when both placements are TICK_NONE, or when the stroke is
        // inactive.
        if ((axis.tickPlacement != TICK_NONE || axis.gridPlacement != TICK_NONE) && axis.stroke.isActive()) {
            Point3[] points2 = LabelLayout3.getLabelPoints(chart2);

            // Major tick marks above and below the axis line.
            boolean leftTick = false;
            boolean rightTick = false;

            // TICK_CROSS draws on both sides of the line, TICK_INSIDE only toward smaller y,
            // TICK_OUTSIDE only toward larger y. TICK_NONE or any other value draws no major
            // ticks, but the loop still runs to reach the minor ticks.
            switch (axis.tickPlacement) {
                case TICK_CROSS:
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
            Point3 first;
            Point3 last;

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
                        && MathUtil.round(x) != MathUtil.round(first.x)
                        && MathUtil.round(x) != MathUtil.round(last.x)) {
                    // Past the last major tick: draw the minor ticks over the whole axis and finish.
                    leftTick = false;
                    rightTick = false;
                    // Minor ticks use gridPlacement with the same mapping, tickSize instead of
                    // tickLength, and start again at first.x.
                    switch (axis.gridPlacement) {
                        case TICK_CROSS:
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
                            || MathUtil.round(innerX) == MathUtil.round(first.x)
                            || MathUtil.round(innerX) == MathUtil.round(last.x)) {
                        if (leftTick) {
                            LineRenderer.drawSegment(canvas, innerX, innerY - axis.tickSize,
                                    innerX, innerY, axis.stroke);
                        }

                        if (rightTick) {
                            LineRenderer.drawSegment(canvas, innerX, innerY,
                                    innerX, innerY + axis.tickSize, axis.stroke);
                        }

                        innerX += axis.minorStep * unitDiff;
                    }
                    // Minor ticks are the last step, so the method ends here.
                    return;
                }

                if (leftTick) {
                    LineRenderer.drawSegment(canvas, x, y0 - axis.tickLength, x, y0, axis.stroke);
                }

                if (rightTick) {
                    LineRenderer.drawSegment(canvas, x, y0, x, y0 + axis.tickLength, axis.stroke);
                }

                x += axis.majorStep * unitDiff;
            }
        }
    }

    /**
     * Measures only the first and last label texts and stores half their extents as label shifts.
     * Example (vertical): first label width 40 gives hOffset 20, last label width 60 gives vOffset
     * 30. If the axis is not reversed these are swapped, so labelShiftX = 30 and labelShiftY = 20.
     */
    public static void computeLabelOffsets(AbstractGraphics canvas, ItemElement axis,
                                           UiElement context, boolean vertical) {
        if (axis.axisType == AXIS_HIDDEN) {
            return;
        }

        DrawObject chart = axis.chart;
        DataLabel rootLabel = context.labelList.get(0);
        LabelStyle settings = axis.labelSettings;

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
                labelText = LabelFactory.format(axis.chart.style, actualVal, text, chart.selected);
            } else {
                labelText = formatLabel(axis, actualVal);
            }

            Rect2 baseBounds;
            Dimensions textDims = LabelTextMeasurer.measure(axis.chart.canvas,
                    labelText, settings.getRotation(), settings.getFont(),
                    new Size2((baseBounds = axis.chart.secondarySurface.baseBounds).width, baseBounds.height), 1, 1);

            if (i == 0) {
                if (vertical) {
                    hOffset = (int) (textDims.width / 2);
                } else {
                    vOffset = (int) (textDims.height / 2);
                }
            }

            if (i == axis.values.size() - 1) {
                if (vertical) {
                    vOffset = (int) (textDims.width / 2);
                } else {
                    hOffset = (int) (textDims.height / 2);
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
     * Draws one vertical tick of tickSize at (x, y). TICK_CROSS draws both sides. For unmirrored
     * axes, TICK_INSIDE draws toward larger y on the bottom axis and toward smaller y on the top
     * axis, and TICK_OUTSIDE does the opposite. A mirrored selected axis swaps the sides. Other
     * placements draw nothing.
     */
    public static void drawVerticalTicks(AbstractGraphics canvas, ItemElement axis,
                                         boolean isBottom, float x, float y) {
        ItemElement selected = selectAxis(axis);

        boolean leftTick = false;
        boolean rightTick = true;

        int placement = axis.gridPlacement;
        if (placement != TICK_CROSS) {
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
            LineRenderer.drawSegment(canvas, x, y - axis.tickSize, x, y, axis.stroke);
        }
        if (rightTick) {
            LineRenderer.drawSegment(canvas, x, y, x, y + axis.tickSize, axis.stroke);
        }
    }

    public static void drawAxisLabels(AbstractGraphics canvas, ItemElement axis, boolean isBottom,
                                      float y, Rect2 innerRect, UiElement context) {
        if (MathUtil.isEmptyRect(innerRect)) {
            return;
        }

        int rank = context.rank;
        DrawObject chart = axis.chart;
        LabelStyle settings = axis.labelSettings;

        DataLabel rootLabel = context.labelList.get(0);
        String text = rootLabel != null ? rootLabel.text : "";
        boolean useDataLabel = settings.useDataLabelText && rootLabel != null;

        LineRenderer.drawSegment(canvas, innerRect.x, y,
                innerRect.getRight(), y, axis.stroke);

        AxisDisplayUnitLabel layout = axis.layoutState;

        float tickOffset = axis.tickLength * 2;
        float centerX = axis.labelWidth / 2.0F;

        float labelY;
        LayoutElement2 style;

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
                        label = LabelFactory.format(axis.chart.style, scaledVal, text, chart.selected);
                        color = LabelFactory.colorFor(scaledVal, text, baseColor);
                    } else {
                        label = formatLabel(axis, scaledVal);
                        color = LabelFactory.colorFor(scaledVal, settings.format, baseColor);
                    }

                    float left = valueX - centerX;
                    float w = axis.labelWidth;
                    // Label height excludes the tick gap added to labelY.
                    float h = axis.labelHeight - tickOffset;

                    int centeredX = Math.round(left);
                    int labelTop = Math.round(labelY);
                    int labelW = Math.round(w);
                    int labelH = Math.round(h);

                    drawAxisLabels(canvas, new Rect2(centeredX, labelTop, labelW, labelH), label,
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
                        label = LabelFactory.format(axis.chart.style, scaledVal, text, chart.selected);
                        color = LabelFactory.colorFor(scaledVal, text, baseColor);
                    } else {
                        label = formatLabel(axis, scaledVal);
                        color = LabelFactory.colorFor(scaledVal, settings.format, baseColor);
                    }

                    float left = valueX - centerX;
                    float w = axis.labelWidth;
                    float h = axis.labelHeight - tickOffset;

                    int centeredX = Math.round(left);
                    int labelTop = Math.round(labelY);
                    int labelW = Math.round(w);
                    int labelH = Math.round(h);

                    drawAxisLabels(canvas, new Rect2(centeredX, labelTop, labelW, labelH), label,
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
    public static boolean shouldRotateLabel(ItemElement element, UiElement context) {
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

    public static void drawAxis(AbstractGraphics canvas, ItemElement axis) {
        if (axis.chart.secondarySurface.isEmpty()) {
            return;
        }

        DrawObject chart = axis.chart;
        AxisOptions options = chart.transform;

        // The pixel positions of the axis ends.
        Point3[] points = LabelLayout3.computeLabelPointsOuter(chart);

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
        int yShift = (int) ((ref.reversed ? maxVal - curVal : curVal - minVal) / (maxVal - minVal) * chart.transform.getSpan());

        // The shifted line is drawn only when the opposite axis's current value is off its start.
        if (yShift != 0) {
            LineRenderer.drawSegment(canvas, points[0].x, points[0].y - yShift,
                    points[1].x, points[1].y - yShift, axis.stroke);
        }

        // A non-negative margin also selects the first label layout branch below.
        if (chart.margin >= 0) {
            // Draw the axis line.
            LineRenderer.drawSegment(canvas, points[0].x, points[0].y,
                    points[1].x, points[1].y, axis.stroke);
        }

        // Move the axis to the current position of the opposite axis.
        if (axis.axisType == 2) {
            points[0].y -= yShift;
            points[1].y -= yShift;
        }

        WidgetGroup group = chart.children;
        LabelStyle settings = axis.labelSettings;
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
                    drawAxisLabels(canvas, Rect2.fromRect(extremities), text, settings.getRotation(),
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
    public static void drawHorizontalTicks(AbstractGraphics canvas, ItemElement axis,
                                           boolean isBottom, float x, float y) {
        ItemElement selected = selectAxis(axis);

        boolean leftTick = false;
        boolean rightTick = true;

        int placement = axis.gridPlacement;
        if (placement != TICK_CROSS) {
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
            LineRenderer.drawSegment(canvas, x, y, x + axis.tickSize, y, axis.stroke);
        }

        if (rightTick) {
            LineRenderer.drawSegment(canvas, x - axis.tickSize, y, x, y, axis.stroke);
        }
    }

    // Static drawing helpers for axis lines, value labels and tick marks.
  /**
   * Draws a straight axis along y = value inside rect, then labels and ticks for each entry of
   * builder.labels. Entries are walked from the last when reversed.
   */
  public static void drawAxisValues(AbstractGraphics canvas, ItemElement builder, boolean orientation, float value, Rect2 rect, UiElement holder) {
    // An empty rect draws nothing, not even the axis line.
    if (MathUtil.isEmpty(rect)) {
      return;
    }

    DrawObject drawObject = builder.drawObject;
    LineRenderer.drawSegment(canvas, rect.x, value, rect.getRight(), value, builder.paint);

    AxisDisplayUnitLabel layoutState = builder.layoutState;
    float gap = builder.labelStyle.gap;

    float labelUpper;

    // Alignment 1 puts labels below the rect and 2 puts them above it. Alignment 3 puts them below
    // the value line, or above it when orientation is true. Any other value leaves labelUpper at
    // 0.
    switch (builder.alignment) {
      case 1: {
        labelUpper = rect.getBottom() + gap;
        layoutState.seriesStyle.baseBounds.y = (int) (labelUpper + builder.boxHeight);
        break;
      }

      case 2: {
        labelUpper = rect.y - gap - builder.boxHeight;
        layoutState.seriesStyle.baseBounds.y = (int) labelUpper - layoutState.seriesStyle.baseBounds.height;
        break;
      }

      case 3: {
        if (!orientation) {
          labelUpper = value + gap;
          layoutState.seriesStyle.baseBounds.y = (int) (labelUpper + builder.boxHeight);
        } else {
          labelUpper = value - gap - builder.boxHeight;
          layoutState.seriesStyle.baseBounds.y = (int) labelUpper - layoutState.seriesStyle.baseBounds.height;
        }

        break;
      }

      default: {
        labelUpper = 0.0F;
        break;
      }
    }

    // The layout label box is right-aligned with the rect.
    layoutState.seriesStyle.baseBounds.x = rect.getRight() - layoutState.seriesStyle.baseBounds.width;

    LabelStyle style = builder.labelStyle;
    Link primary = holder.links.get(0);
    // With no first link, the axis label is empty and linked styling is off.
    String axisLabel = primary != null ? primary.text : "";
    boolean styleFlag = style.linked && primary != null;

    ArrayList<Object> values = builder.labels;

    double maxValue;
    double minValue;
    double stepVal;

    // On a log scale the bounds and the step are compared in log space, and the spacing test below
    // compares against the logged step.
    if (builder.logScale) {
      maxValue = MathUtil.log10(builder.upperBound);
      minValue = MathUtil.log10(builder.lowerBound);
      stepVal = MathUtil.log10(builder.stepValue);
    } else {
      maxValue = builder.upperBound;
      minValue = builder.lowerBound;
      stepVal = builder.stepValue;
    }

    if (!builder.reversed) {
      for (int i = 0; i < values.size(); i++) {
        double current = ByteUtil2.toDouble(values.get(i));
        double labelValue;

        if (builder.logScale) {
          labelValue = MathUtil.log10(current);
        } else {
          labelValue = current;
        }

        boolean shouldDrawLabel = true;

        // Only i of 2 or more is checked against entry i - 1. Entries 0 and 1 are checked against
        // the next entry instead. The helper's result must equal stepVal exactly, since this is a
        // double comparison. Otherwise both the label and its tick are skipped.
        if (i - 1 > 0) {
          if (MathStringHelpers.computeAbsListValue(values, i - 1, current) != stepVal)
            shouldDrawLabel = false;
        } else if (i + 1 < values.size() && MathStringHelpers.computeAbsListValue(values, i + 1, current) != stepVal) {
          shouldDrawLabel = false;
        }

        if (shouldDrawLabel) {
          // This is a linear map from the value range onto the rect width. For example, min 0, max
          // 100, width 200, x 10 and value 25 give 10 + 25 / 100 * 200 = 60. Upper and lower
          // bounds must differ, or the position is not finite.
          float xPosition = (float) ((current - minValue) / (maxValue - minValue) * rect.width + rect.x);

          if (builder.alignment != 0) {
            Color2 labelColor = style.color;
            double adjustedValue = labelValue;

            if (!builder.logScale) {
              // Linear labels are scaled by 10 to the layout precision before formatting. For
              // example, precision 2 turns 1.5 into 150. Log-scale labels are passed through as
              // the log value.
              adjustedValue = labelValue * Math.pow(10, layoutState.getPrecision());
            }

            String labelText;
            Color2 finalColor;

            if (styleFlag) {
              labelText = LabelFactory.format(drawObject.style, adjustedValue, axisLabel, drawObject.selected);
              finalColor = LabelFactory.colorFor(adjustedValue, axisLabel, labelColor);
            } else {
              labelText = formatLabel(builder, adjustedValue);
              finalColor = LabelFactory.colorFor(adjustedValue, style.pattern, labelColor);
            }

            float textWidth = builder.boxWidth;
            float textHeight = builder.boxHeight;

            // The box is centred horizontally on the value position, with its top at labelUpper.
            // For example, boxWidth 40 at x 60 gives left 40.
            Rect2 labelBox = new Rect2(
                    Math.round(xPosition - textWidth / 2),
                    Math.round(labelUpper),
                    Math.round(textWidth),
                    Math.round(textHeight)
            );

            drawAxisLabels(
                    canvas, labelBox, labelText,
                    style.getRotation(), style.getFont(),
                    finalColor, 1, 1
            );
          }

          // The tick is drawn for every kept value, even when alignment 0 suppresses the label.
          drawAxisEndTicks(canvas, builder, orientation, xPosition, value);
        }
      }
    } else {
      for (int i = values.size() - 1; i >= 0; i--) {
        double current = ByteUtil2.toDouble(values.get(i));
        double labelValue;

        if (builder.logScale) {
          labelValue = MathUtil.log10(current);
        } else {
          labelValue = current;
        }

        boolean shouldDrawLabel = true;

        if (i - 1 > 0) {
          if (MathStringHelpers.computeAbsListValue(values, i - 1, current) != stepVal)
            shouldDrawLabel = false;
        } else if (i + 1 < values.size() && MathStringHelpers.computeAbsListValue(values, i + 1, current) != stepVal) {
          shouldDrawLabel = false;
        }

        if (shouldDrawLabel) {
          // This is the same map flipped, so the upper bound lands at rect.x and the lower bound
          // at the right edge.
          float xPosition = (float) ((maxValue - current) / (maxValue - minValue) * rect.width + rect.x);

          if (builder.alignment != 0) {
            Color2 labelColor = style.color;
            double adjustedValue = labelValue;

            if (!builder.logScale) {
              adjustedValue = labelValue * Math.pow(10, layoutState.getPrecision());
            }

            String labelText;
            Color2 finalColor;

            if (styleFlag) {
              labelText = LabelFactory.format(drawObject.style, adjustedValue, axisLabel, drawObject.selected);
              finalColor = LabelFactory.colorFor(adjustedValue, axisLabel, labelColor);
            } else {
              labelText = formatLabel(builder, adjustedValue);
              finalColor = LabelFactory.colorFor(adjustedValue, style.pattern, labelColor);
            }

            float textWidth = builder.boxWidth;
            float textHeight = builder.boxHeight;

            Rect2 labelBox = new Rect2(
                    Math.round(xPosition - textWidth / 2),
                    Math.round(labelUpper),
                    Math.round(textWidth),
                    Math.round(textHeight)
            );

            drawAxisLabels(
                    canvas, labelBox, labelText,
                    style.getRotation(), style.getFont(),
                    finalColor, 1, 1
            );
          }

          drawAxisEndTicks(canvas, builder, orientation, xPosition, value);
        }
      }
    }

    // Grid ticks are drawn after all labels, across the full rect width at the value line.
    drawAxisGridTicks(canvas, builder, orientation, value, rect.x, rect.getRight());

    // This is the final step, and it comes after every read of layoutState above.
    BufferUtil.applyLayoutState(builder.drawObject, layoutState);
  }


  /**
   * Draws a possibly slanted axis between the label points of the draw object. It draws the axis
   * line, then labels per interval, then major and minor ticks.
   */
  public static void drawRadialAxis(AbstractGraphics canvas, ItemElement builder) {
    DrawObject drawObject = builder.drawObject;

    Point3[] points = LabelLayout3.getLabelPoints(drawObject);

    ItemElement horizontal = drawObject.topHandle;
    // Aligned means the anchor equals the lower bound. In that case a negative margin draws no
    // shifted labels.
    boolean aligned = horizontal.lowerBound == horizontal.anchor;
    ItemElement reference = drawObject.topHandle;
    double spread;

    // Spread is the distance from the anchor to the bound the axis starts at, which is the upper
    // bound when reversed.
    if (reference.reversed) {
      spread = reference.upperBound - reference.anchor;
    } else {
      spread = reference.anchor - reference.lowerBound;
    }

    // pixel offset of the anchor value from the axis line
    int unit = (int) (spread / (drawObject.topHandle.upperBound - drawObject.topHandle.lowerBound) * drawObject.transform.scale);

    // The axis line is drawn again, moved up by the anchor offset, whenever that offset is
    // non-zero.
    if (unit != 0) {
      LineRenderer.drawSegment(canvas, points[0].x, points[0].y - unit, points[1].x, points[1].y - unit, builder.paint);
    }

    // The unshifted axis line is drawn only for a non-negative margin.
    if (drawObject.margin >= 0) {
      LineRenderer.drawSegment(canvas, points[0].x, points[0].y, points[1].x, points[1].y, builder.paint);
    }

    // In mode 2 the label anchor points follow the shifted line. This changes points for the rest
    // of the label pass.
    if (builder.mode == 2) {
      points[0].y = points[0].y - unit;
      points[1].y = points[1].y - unit;
    }

    Iterable<DataPoint> dataPoints = drawObject.children.barriers;
    LabelStyle style = builder.labelStyle;

    float gap = style.gap;

    double angle;

    // A vertical axis would divide by zero here, so it is fixed at pi/2. Otherwise angle is in [0,
    // pi/2], because the slope is taken as an absolute value.
    if (points[1].x == points[0].x) {
      angle = Math.PI / 2;
    } else {
      angle = Math.atan(Math.abs((points[0].y - points[1].y) / (points[1].x - points[0].x)));
    }

    boolean isHorizontal = false;

    // Axes at 34 degrees or less, after rounding, count as horizontal. Their labels go above or
    // below the axis, and their ticks are vertical.
    if (MathUtil.round(180 * angle / Math.PI) <= 34) {
      isHorizontal = true;
    }

    // Start is the upper bound and end the lower bound, both truncated to int before
    // dateDifference.
    int start = builder.upperBound;
    int end = builder.lowerBound;
    int volume = builder.count;
    boolean stacked = builder.stacked || drawObject.active;
    int intervals;

    // A stacked layout gets one more interval than dateDifference reports. Otherwise the count is
    // raised to at least 1, so the divisions below never divide by zero.
    if (stacked) {
      intervals = dateDifference(volume, start, end, builder.drawObject.selected) + 1;
    } else {
      intervals = dateDifference(volume, start, end, builder.drawObject.selected);

      if (intervals == 0) {
        intervals = 1;
      }
    }

    float xStep = (points[1].x - points[0].x) / intervals;
    float yStep = (points[1].y - points[0].y) / intervals;
    float startX = points[0].x;
    float startY = points[0].y;
    ArrayList<Object> labels = builder.labels;

    for (int i = 0; i < labels.size(); ++i) {
      int index = i;

      if (builder.reversed) {
        index = MathStringHelpers.computeListSizeDiff(labels, -1, i);
      }

      Object label = builder.labels.get(index);
      Color2 labelColor = style.color;
      String text = formatLabel(builder, label);
      Color2 color = LabelFactory.colorFor(label, style.pattern, labelColor);

      // The first data point whose key matches the label's hash supplies the text and colour. With
      // no match, the pattern-based text and colour stay.
      if (style.linked && !drawObject.children.barriers.isEmpty()) {
        Iterator<DataPoint> iterator = dataPoints.iterator();

        while (iterator.hasNext()) {
          DataPoint point = iterator.next();

          if (EqualityUtil.keyOf(point.key, drawObject.selected) == ByteUtil2.hashOf(label)) {
            String original = point.label;
            text = LabelFactory.format(
                    builder.drawObject.style,
                    label,
                    original,
                    drawObject.selected
            );
            color = LabelFactory.colorFor(label, original, color);
            break;
          }
        }
      }

      // Mode 3 draws no labels, but the ticks below are still drawn.
      if (builder.mode != 3) {
        Rect3 rect = Rect3.create();
        int offset;
        int verticalOffset;

        // With a negative margin, only mode 2 on a non-aligned axis positions the box. Otherwise
        // rect keeps what obtain() returned, and the check below decides whether anything is
        // drawn.
        if (drawObject.margin < 0) {
          if (!aligned && builder.mode == 2) {
            if (points[0].y != points[1].y) {
              if (isHorizontal) {
                rect.x = xStep / 2 + (i * xStep + startX) - builder.boxWidth / 2;
                rect.y = yStep / 2 + (i * yStep + startY) - gap - builder.boxHeight;
                rect.width = builder.boxWidth;
                rect.height = builder.boxHeight;
                offset = 1;
                verticalOffset = 0;
              } else {
                // For a steep axis the box sits beside the axis rather than above or below it. Its
                // horizontal distance is gap / sin(angle) plus (boxHeight / 2) / tan(angle). For
                // example, at 45 degrees with gap 4 and boxHeight 20, that is 5.66 + 10 = 15.66.
                // At 90 degrees it is just gap.
                double fraction = builder.boxHeight / 2 / Math.tan(angle);
                float widthExtension = (float) (gap / Math.sin(angle) + fraction);

                // The step signs pick the side. Offset 8 pairs with a box that ends boxWidth
                // before the computed x, and offset 7 with a box that starts there. The else
                // branch with a non-negative margin uses the opposite yStep signs, so there the
                // labels go to the other side.
                if (xStep > 0 && yStep < 0) {
                  rect.x = MathStringHelpers.computeDivAddSub(
                          xStep,
                          2,
                          i * xStep + startX,
                          widthExtension
                  ) - builder.boxWidth;
                  offset = 8;
                } else if (xStep < 0 && yStep < 0) {
                  rect.x = MathStringHelpers.computeSumDivAdd(
                          xStep,
                          2,
                          i * xStep + startX,
                          widthExtension
                  );
                  offset = 7;
                } else if (xStep < 0 && yStep > 0) {
                  rect.x = MathStringHelpers.computeDivAddSub(
                          xStep,
                          2,
                          i * xStep + startX,
                          widthExtension
                  ) - builder.boxWidth;
                  offset = 8;
                } else {
                  rect.x = MathStringHelpers.computeSumDivAdd(
                          xStep,
                          2,
                          i * xStep + startX,
                          widthExtension
                  );
                  offset = 7;
                }

                rect.y = yStep / 2 + (i * yStep + startY) - builder.boxHeight / 2;
                rect.width = builder.boxWidth;
                rect.height = builder.boxHeight;
                verticalOffset = 1;
              }

              // Labels are first centred in interval i, halfway between ticks. Without stacking
              // they are moved back half a step so each sits on its tick. Stacking adds the extra
              // interval those centred labels need.
              if (!stacked) {
                rect.x -= xStep / 2;
                rect.y -= yStep / 2;
              }
            } else {
              // On a flat axis the label sits gap above the line, with its centre at the middle of
              // interval i.
              rect.x = i * xStep + startX + xStep / 2 - builder.boxWidth / 2;
              rect.y = points[0].y - builder.boxHeight - gap;

              if (!stacked) {
                rect.x = rect.x - xStep / 2;
              }

              rect.width = builder.boxWidth;
              rect.height = builder.boxHeight;
              offset = 1;
              verticalOffset = 1;
            }
          } else {
            offset = 1;
            verticalOffset = 1;
          }
        } else if (points[0].y == points[1].y) {
          // On a flat axis with a non-negative margin, the label top sits gap below the line.
          rect.x = i * xStep + startX + xStep / 2 - builder.boxWidth / 2;
          rect.y = points[0].y + gap;

          if (!stacked) {
            rect.x = rect.x - xStep / 2;
          }

          rect.width = builder.boxWidth;
          rect.height = builder.boxHeight;
          offset = 1;
          verticalOffset = 9;
        } else {
          if (isHorizontal) {
            rect.x = xStep / 2 + (i * xStep + startX) - builder.boxWidth / 2;
            rect.y = yStep / 2 + (i * yStep + startY) + gap;
            rect.width = builder.boxWidth;
            rect.height = builder.boxHeight;
            offset = 1;
            verticalOffset = 9;
          } else {
            double fraction = builder.boxHeight / 2 / Math.tan(angle);
            float widthExtension = (float) (gap / Math.sin(angle) + fraction);

            if (xStep > 0 && yStep > 0) {
              rect.x = MathStringHelpers.computeDivAddSub(
                      xStep,
                      2,
                      i * xStep + startX,
                      widthExtension
              ) - builder.boxWidth;
              offset = 8;
            } else if (xStep < 0 && yStep > 0) {
              rect.x = MathStringHelpers.computeSumDivAdd(
                      xStep,
                      2,
                      i * xStep + startX,
                      widthExtension
              );
              offset = 7;
            } else if (xStep < 0 && yStep < 0) {
              rect.x = MathStringHelpers.computeDivAddSub(
                      xStep,
                      2,
                      i * xStep + startX,
                      widthExtension
              ) - builder.boxWidth;
              offset = 8;
            } else {
              rect.x = MathStringHelpers.computeSumDivAdd(
                      xStep,
                      2,
                      i * xStep + startX,
                      widthExtension
              );
              offset = 7;
            }

            rect.y = yStep / 2 + (i * yStep + startY) - builder.boxHeight / 2;
            rect.width = builder.boxWidth;
            rect.height = builder.boxHeight;
            verticalOffset = 1;
          }

          if (!stacked) {
            rect.x -= xStep / 2;
            rect.y -= yStep / 2;
          }
        }

        // Boxes that are empty or have no positive size are skipped.
        if (!rect.isEmpty() && rect.width > 0 && rect.height > 0) {
          Rect2 renderRect = Rect2.fromRect(rect);

          drawAxisLabels(canvas, renderRect, text, style.getRotation(), style.getFont(), color, offset, verticalOffset);
        }
      }
    }

    // Ticks are skipped when both placements are 2 or the paint is not visible. Placement 0 draws
    // both sides, 1 and 3 draw one side, and any other value draws none.
    boolean drawLines = (!(builder.placement == 2 && builder.secondaryPlacement == 2))
            && builder.paint.isVisible();

    if (!drawLines) {
      return;
    }

    Point3[] points2 = LabelLayout3.getLabelPoints(drawObject);

    boolean isHorizontal2 = false;

    double angle2;

    if (points2[1].x == points2[0].x) {
      angle2 = Math.PI / 2;
    } else {
      angle2 = Math.atan(Math.abs((points2[0].y - points2[1].y) / (points2[1].x - points2[0].x)));
    }

    if (MathUtil.round(angle2 * 180 / Math.PI) <= 34) {
      isHorizontal2 = true;
    }

    int start2 = builder.upperBound;
    int end2 = builder.lowerBound;
    int steps = builder.count;
    int divisions;
    boolean stacked2 = builder.stacked || drawObject.active;

    if (stacked2) {
      divisions = dateDifference(steps, start2, end2, builder.drawObject.selected) + 1;
    } else {
      divisions = dateDifference(steps, start2, end2, builder.drawObject.selected);

      if (divisions == 0) {
        divisions = 1;
      }
    }

    // With a negative margin, the ticks go straight to the shifted line. Clearing unit here stops
    // the second pass at the bottom of the loop.
    if (drawObject.margin < 0 && unit > 0) {
      points2[0].y = points2[0].y - unit;
      points2[1].y = points2[1].y - unit;
      unit = 0;
    }

    // Draws major ticks, then minor ticks, once more shifted by the anchor offset if it is still pending
    while (true) {
      if (isHorizontal2) {
        boolean showTop;
        boolean showBottom;

        switch (builder.placement) {
          case 0: {
            showTop = true;
            showBottom = true;
            break;
          }

          case 1: {
            if (drawObject.margin < 0) {
              showTop = false;
              showBottom = true;
            } else {
              showTop = true;
              showBottom = false;
            }
            break;
          }

          case 3: {
            if (drawObject.margin >= 0) {
              showTop = false;
              showBottom = true;
            } else {
              showTop = true;
              showBottom = false;
            }
            break;
          }

          default: {
            showTop = false;
            showBottom = false;
            break;
          }
        }

        Point3 startPoint;
        Point3 endPoint;

        if (!builder.reversed) {
          startPoint = points2[0];
          endPoint = points2[1];
        } else {
          startPoint = points2[1];
          endPoint = points2[0];
        }

        // Each step covers one division. Advances below multiply it by the dateDifference for the
        // configured step unit.
        float stepX = (endPoint.x - startPoint.x) / divisions;
        float stepY = (endPoint.y - startPoint.y) / divisions;
        float currentX = startPoint.x;
        float currentY = startPoint.y;

        while (true) {
          // The loop ends only once the current point has left the segment in either direction and
          // its quantized value matches neither endpoint. Float drift that overshoots the last
          // endpoint by less than the quantum still draws the final tick. Each advance must be
          // non-zero for the loop to end.
          boolean inRange = (startPoint.x <= currentX && currentX <= endPoint.x)
                  || (startPoint.x >= currentX && currentX >= endPoint.x);

          // Minor ticks are drawn only after the major ticks have run past the end. They restart
          // at the start point with their own step, from fromUnit and fromValue, and the break
          // leaves the major loop.
          if (!inRange
                  && DoubleUtil.round(currentX) != DoubleUtil.round(startPoint.x)
                  && DoubleUtil.round(currentX) != DoubleUtil.round(endPoint.x)) {
            boolean showMinorTop;
            boolean showMinorBottom;

            switch (builder.secondaryPlacement) {
              case 0: {
                showMinorTop = true;
                showMinorBottom = true;
                break;
              }

              case 1: {
                if (drawObject.margin < 0) {
                  showMinorTop = false;
                  showMinorBottom = true;
                } else {
                  showMinorTop = true;
                  showMinorBottom = false;
                }
                break;
              }

              case 3: {
                if (drawObject.margin >= 0) {
                  showMinorTop = false;
                  showMinorBottom = true;
                } else {
                  showMinorTop = true;
                  showMinorBottom = false;
                }
                break;
              }

              default: {
                showMinorTop = false;
                showMinorBottom = false;
                break;
              }
            }

            float minorX = startPoint.x;
            float minorY = startPoint.y;

            while (true) {
              boolean minorInRange = (startPoint.x <= minorX && minorX <= endPoint.x)
                      || (startPoint.x >= minorX && minorX >= endPoint.x);

              if (!minorInRange
                      && DoubleUtil.round(minorX) != DoubleUtil.round(startPoint.x)
                      && DoubleUtil.round(minorX) != DoubleUtil.round(endPoint.x)) {
                break;
              }

              if (showMinorTop) {
                LineRenderer.drawSegment(
                        canvas, minorX, minorY - builder.gridLength,
                        minorX, minorY, builder.paint
                );
              }

              if (showMinorBottom) {
                LineRenderer.drawSegment(
                        canvas, minorX, minorY,
                        minorX, minorY + builder.gridLength,
                        builder.paint
                );
              }

              minorX = minorX + stepX * dateDifference(
                      steps,
                      shiftDate(
                              builder.count,
                              builder.fromUnit,
                              (int) builder.fromValue,
                              builder.lowerBound,
                              builder.drawObject.selected
                      ),
                      builder.lowerBound,
                      builder.drawObject.selected
              );
              minorY = minorY + stepY * dateDifference(
                      steps,
                      shiftDate(
                              builder.count,
                              builder.fromUnit,
                              (int) builder.fromValue,
                              builder.lowerBound,
                              builder.drawObject.selected
                      ),
                      builder.lowerBound,
                      builder.drawObject.selected
              );
            }

            break;
          }

          if (showTop) {
            LineRenderer.drawSegment(
                    canvas, currentX, currentY - builder.tickLength,
                    currentX, currentY, builder.paint
            );
          }

          if (showBottom) {
            LineRenderer.drawSegment(
                    canvas, currentX, currentY,
                    currentX, currentY + builder.tickLength,
                    builder.paint
            );
          }

          currentX = currentX + stepX * dateDifference(
                  steps,
                  shiftDate(
                          builder.count,
                          builder.stepUnit,
                          (int) builder.stepValue,
                          builder.lowerBound,
                          builder.drawObject.selected
                  ),
                  builder.lowerBound,
                  builder.drawObject.selected
          );
          currentY = currentY + stepY * dateDifference(
                  steps,
                  shiftDate(
                          builder.count,
                          builder.stepUnit,
                          (int) builder.stepValue,
                          builder.lowerBound,
                          builder.drawObject.selected
                  ),
                  builder.lowerBound,
                  builder.drawObject.selected
          );
        }
      } else {
        boolean showRight;
        boolean showLeft;

        switch (builder.placement) {
          case 0: {
            showRight = true;
            showLeft = true;
            break;
          }

          case 1: {
            // Java's % keeps the sign, so a negative rotation gives a negative angleDeg and takes
            // the first branch. Case 1 shows the right side for [0, 90) and [225, 270). Case 3 is
            // the complement for non-negative angles.
            int angleDeg = drawObject.rotation % 360;

            if (angleDeg < 90 || (angleDeg >= 225 && angleDeg < 270)) {
              showRight = true;
              showLeft = false;
            } else {
              showRight = false;
              showLeft = true;
            }
            break;
          }

          case 3: {
            int angleDeg = drawObject.rotation % 360;

            if (angleDeg >= 90 && (angleDeg < 225 || angleDeg >= 270)) {
              showRight = true;
              showLeft = false;
            } else {
              showRight = false;
              showLeft = true;
            }
            break;
          }

          default: {
            showRight = false;
            showLeft = false;
            break;
          }
        }

        Point3 startPoint;
        Point3 endPoint;

        if (!builder.reversed) {
          startPoint = points2[0];
          endPoint = points2[1];
        } else {
          startPoint = points2[1];
          endPoint = points2[0];
        }

        float stepX = (endPoint.x - startPoint.x) / divisions;
        float stepY = (endPoint.y - startPoint.y) / divisions;
        float currentX = startPoint.x;
        float currentY = startPoint.y;

        while (true) {
          boolean inRange = (startPoint.y <= currentY && currentY <= endPoint.y)
                  || (startPoint.y >= currentY && currentY >= endPoint.y);

          if (!inRange
                  && DoubleUtil.round(currentY) != DoubleUtil.round(startPoint.y)
                  && DoubleUtil.round(currentY) != DoubleUtil.round(endPoint.y)) {
            boolean showMinorRight;
            boolean showMinorLeft;

            switch (builder.secondaryPlacement) {
              case 0: {
                showMinorRight = true;
                showMinorLeft = true;
                break;
              }

              case 1: {
                int angleDeg = drawObject.rotation % 360;

                if (angleDeg < 90 || (angleDeg >= 225 && angleDeg < 270)) {
                  showMinorRight = true;
                  showMinorLeft = false;
                } else {
                  showMinorRight = false;
                  showMinorLeft = true;
                }
                break;
              }

              case 3: {
                int angleDeg = drawObject.rotation % 360;

                if (angleDeg >= 90 && (angleDeg < 225 || angleDeg >= 270)) {
                  showMinorRight = true;
                  showMinorLeft = false;
                } else {
                  showMinorRight = false;
                  showMinorLeft = true;
                }
                break;
              }

              default: {
                showMinorRight = false;
                showMinorLeft = false;
                break;
              }
            }

            float minorX = startPoint.x;
            float minorY = startPoint.y;

            while (true) {
              boolean minorInRange = (startPoint.y <= minorY && minorY <= endPoint.y)
                      || (startPoint.y >= minorY && minorY >= endPoint.y);

              if (!minorInRange
                      && DoubleUtil.round(minorY) != DoubleUtil.round(startPoint.y)
                      && DoubleUtil.round(minorY) != DoubleUtil.round(endPoint.y)) {
                break;
              }

              if (showMinorRight) {
                LineRenderer.drawSegment(
                        canvas, minorX, minorY,
                        minorX + builder.gridLength, minorY,
                        builder.paint
                );
              }

              if (showMinorLeft) {
                LineRenderer.drawSegment(
                        canvas, minorX - builder.gridLength, minorY,
                        minorX, minorY, builder.paint
                );
              }

              boolean selected = builder.drawObject.selected;
              minorX = minorX + stepX * dateDifference(
                      steps,
                      shiftDate(
                              builder.count,
                              builder.fromUnit,
                              (int) builder.fromValue,
                              builder.lowerBound,
                              selected
                      ),
                      builder.lowerBound,
                      selected
              );
              minorY = minorY + stepY * dateDifference(
                      steps,
                      shiftDate(
                              builder.count,
                              builder.fromUnit,
                              (int) builder.fromValue,
                              builder.lowerBound,
                              selected
                      ),
                      builder.lowerBound,
                      selected
              );
            }

            break;
          }

          if (showRight) {
            LineRenderer.drawSegment(
                    canvas, currentX, currentY,
                    currentX + builder.tickLength, currentY,
                    builder.paint
            );
          }

          if (showLeft) {
            LineRenderer.drawSegment(
                    canvas, currentX - builder.tickLength, currentY,
                    currentX, currentY, builder.paint
            );
          }

          currentX = currentX + stepX * dateDifference(
                  steps,
                  shiftDate(
                          builder.count,
                          builder.stepUnit,
                          (int) builder.stepValue,
                          builder.lowerBound,
                          builder.drawObject.selected
                  ),
                  builder.lowerBound,
                  builder.drawObject.selected
          );
          currentY = currentY + stepY * dateDifference(
                  steps,
                  shiftDate(
                          builder.count,
                          builder.stepUnit,
                          (int) builder.stepValue,
                          builder.lowerBound,
                          builder.drawObject.selected
                  ),
                  builder.lowerBound,
                  builder.drawObject.selected
          );
        }
      }

      // When the anchor offset is still positive, the ticks are shifted by it and drawn once more.
      // Clearing unit limits this to two passes. A zero or negative unit ends after the first
      // pass.
      if (unit <= 0) {
        return;
      }
      points2[0].y = points2[0].y - unit;
      points2[1].y = points2[1].y - unit;
      unit = 0;
    }
  }

    // Measures, lays out and draws chart axis labels onto an AbstractGraphics
    // surface.
    public static float measureMaxLabelWidth(AbstractGraphics graphics, ItemElement item) {
        DrawObject owner = item.chart;
        ArrayList values = item.values;
        LabelStyle settings = item.labelSettings;
        WidgetGroup layout = owner.children;
        ArrayList list = layout.barriers;
        ArrayList[] listArr = layout.leftLists;
        // Series names are used when barriers exist and either useSeriesName is set or leftLists
        // is non-empty.
        boolean showSeriesNames = settings.useSeriesNames && list.size() > 0;
        if (listArr != null && listArr.length > 0 && list.size() > 0) {
            showSeriesNames = true;
        }
        // This returns 0 when there are no values.
        float maxWidth = 0.0f;
        int i = 0;
        while (i < values.size()) {
            String labelText;
            // Only position 0 can take series names. Every other position formats the value
            // itself.
            if (item.position != 0 || !showSeriesNames) {
                labelText = formatLabel(item, values.get(i));
            } else {
                // An index past the end of the barriers list gets an empty name.
                String name = i < list.size() ? ((DataPoint) list.get(i)).format : "";
                boolean selected = i < list.size() ? ((DataPoint) list.get(i)).enabled : false;
                labelText = LabelFactory.format(owner.style, values.get(i), name, owner.selected);
            }
            float pixels = FormulaFunctions.maxWordPixels(graphics, labelText, settings.getFont());
            if (pixels > maxWidth) {
                maxWidth = pixels;
            }
            i++;
        }
        return maxWidth;
    }

    /**
     * value picks the granularity. With 1, axisOrientation chooses days (1), months (2) or years.
     * With 2, the shift is in months only if axisOrientation is 2, otherwise years. Any other
     * value shifts years.
     */
    public static int shiftDate(int value, int axisOrientation, int step, int gap, boolean showSeconds) {
        DateTimeValue date = DateSerialConverter.toDateTime(gap, showSeconds);
        if (value == 1) {
            if (axisOrientation == 1) {
                date = date.addDays(step);

            } else if (axisOrientation == 2) {
                date = date.plusMonths(step);

            } else {
                date = date.addYears(step);
            }
        } else if (value == 2) {
            if (axisOrientation == 2) {
                date = date.plusMonths(step);

            } else {
                date = date.addYears(step);

            }
        } else {
            date = date.addYears(step);

        }
        return preferredLength(date, showSeconds);
    }

    /**
     * This returns the first serial minus the second, counted in the unit selected by value. For
     * example, with value 2, March of one year against November of the year before gives 12 + (3 -
     * 11) = 4.
     */
    public static int dateDifference(int value, int gap, int widestTick, boolean showSeconds) {
        DateTimeValue date = DateSerialConverter.toDateTime(gap, showSeconds);
        DateTimeValue date2 = DateSerialConverter.toDateTime(widestTick, showSeconds);
        int monthsDiff = 0;
        if (value == 1) {
            // With unit 1 the serials are subtracted directly, without converting to dates.
            monthsDiff = gap - widestTick;
        } else if (value == 2) {
            monthsDiff = (date.getYear() - date2.getYear()) * 12;
            monthsDiff += date.getMonth() - date2.getMonth();
        } else {
            monthsDiff = date.getYear() - date2.getYear();
        }
        return monthsDiff;
    }

    /**
     * This snaps a serial to the start of its period. Unit 1 returns it unchanged, unit 2 returns
     * the first of its month, and anything else returns January 1 of its year.
     */
    public static int startOfPeriod(int value, int gap, boolean showSeconds) {
        if (value == 1) {
            return gap;
        }
        DateTimeValue date = null;
        if (value == 2) {
            DateTimeValue date2 = DateSerialConverter.toDateTime(gap, showSeconds);
            date = new DateTimeValue(date2.getYear(), date2.getMonth(), 1);
        } else {
            DateTimeValue date2 = DateSerialConverter.toDateTime(gap, showSeconds);
            date = new DateTimeValue(date2.getYear(), 1, 1);
        }
        return preferredLength(date, showSeconds);
    }

    /**
     * Null or empty children count as one leaf. The children must form a tree, because the
     * recursion follows every branch.
     */
    public static int countLeaves(DataPoint entry) {
        if (entry.children == null || entry.children.size() == 0) {
            return 1;
        }
        int total = 0;
        int h = 0;
        while (h < entry.children.size()) {
            total += countLeaves(entry.children.get(h));
            h++;
        }
        return total;
    }

    public static Rect2 computeLabelBounds(AbstractGraphics graphics, ItemElement item, int labelCount, boolean barChart) {
        // This is a shallow copy of the list; its elements are shared with item.values.
        ArrayList values = (ArrayList) item.values.clone();
        DrawObject model = item.chart;
        AxisOptions axisOptions = model.transform;
        Point3[] points;
        boolean horizontal = true;
        if (item.position == 0) {
            points = LabelLayout3.getLabelPoints(model);
            horizontal = true;
        } else {
            points = LabelLayout3.computeLabelPointsOuter(model);
            horizontal = false;
        }
        // For a horizontal date axis this overwrites item.forced and item.labelStep on the item
        // itself.
        boolean isDate = horizontal && item.dataType == 2;
        if (isDate) {
            item.forced = false;
            item.labelStep = 1;
        }
        ItemElement topHandle = model.topHandle;
        double maxValue = topHandle.getUpperBound();
        double minValue = topHandle.getLowerBound();
        double maxNumber = topHandle.getCurrentValue();
        boolean useBaseLine = topHandle.reversed;
        boolean isFlat = topHandle.maxValue == topHandle.baseline;
        double barWidth = 0.0;
        if (useBaseLine) {
            // In the reversed case the fraction is measured from the upper bound. For example,
            // bounds 0..100 and current 25 give (100-25)/100 = 0.75 here, and 25/100 = 0.25 in the
            // other branch.
            barWidth = (maxValue - maxNumber) / (maxValue - minValue);
        } else {
            barWidth = (maxNumber - minValue) / (maxValue - minValue);
        }
        // Converts the fraction to pixels along the axis and truncates it. For example, 0.25 on a
        // length of 400 gives 100.
        int barHeight = (int) (barWidth * (double) model.transform.length);
        // In mode 2 both label anchor points are raised by that pixel distance. This moves the
        // label line to the current value instead of the axis end.
        if (item.mode == 2) {
            points[0].y -= barHeight;
            points[1].y -= barHeight;
        }
        WidgetGroup layout = model.children;
        LabelStyle settings = item.labelSettings;
        ArrayList list = layout.barriers;
        ArrayList[] listArr = layout.leftLists;
        float padPixels = settings.padding;
        boolean inside = item.outward || model.active;
        int tickCount = labelCount;
        if (horizontal) {
            if (isDate) {
                ItemElement xAxis = model.startHandle;
                int startDate = (int) xAxis.minValue;
                int endDate = (int) xAxis.maxValue;
                int unit = item.timeUnit;
                int entries = 0;
                // Labels centred in segments need one slot per period, so both ends are counted
                // (+1). Labels on tick marks count only the intervals between them.
                if (inside) {
                    entries = dateDifference(unit, startDate, endDate, model.selected) + 1;
                } else {
                    entries = dateDifference(unit, startDate, endDate, model.selected);
                    // This keeps at least one segment, because tickCount divides the axis length
                    // below.
                    if (entries == 0) {
                        entries = 1;
                    }
                }
                tickCount = entries;
            } else if (!inside) {
                tickCount--;
                if (tickCount == 0) {
                    tickCount = 1;
                }
            }
        } else {
            tickCount = values.size();
        }
        // Labels advance by an equal share of the axis per tick.
        float segWidth = (points[1].x - points[0].x) / (float) tickCount;
        float segHeight = (points[1].y - points[0].y) / (float) tickCount;
        // On a horizontal bar chart the category labels stack vertically along the transform
        // length. So they advance only in y.
        if (horizontal && barChart) {
            segWidth = 0.0f;
            segHeight = model.transform.length / (float) tickCount;
        }
        double slope = 0.0;
        // A vertical axis would divide by zero inside atan, so the slope is set to a right angle
        // directly.
        if (points[1].x == points[0].x) {
            slope = 1.5707963267948966;
        } else {
            slope = Math.atan(Math.abs((points[0].y - points[1].y) / (points[1].x - points[0].x)));
        }
        int slopeDeg = MathUtil.round(180.0 * slope / 3.141592653589793);
        // At 34 degrees or less, labels are centred under each segment point. Steeper axes use the
        // sideways offset below.
        boolean rotated = slopeDeg <= 34;
        ArrayList cells = new ArrayList();
        int i = 0;
        while (i < values.size()) {
            int id = i;
            if (item.reversed) {
                id = MathUtils.computeListSizeDiff(values, -1, i);
            }
            if (item.mode != 3) {
                // Only every labelStep-th index gets a label. Date axes force the step to 1 above,
                // so every period is labelled. A labelStep of 0 would throw ArithmeticException
                // here.
                boolean skip = id % item.labelStep != 0;
                if (!skip) {
                    Rect3 cell = Rect3.create();
                    if (model.margin >= 0) {
                        if (points[0].y == points[1].y) {
                            float lx = ((float) i * segWidth) + points[0].x + (segWidth / 2.0f) - item.labelWidth / 2.0f;
                            float ly = points[0].y + padPixels;
                            // Without the inside flag, labels move half a segment back so they sit
                            // on tick boundaries rather than segment centres.
                            if (!inside) {
                                lx -= segWidth / 2.0f;
                            }
                            cell.x = lx;
                            cell.y = ly;
                            cell.width = item.labelWidth;
                            cell.height = item.labelHeight;
                        } else {
                            if (rotated) {
                                float lx = ((float) i * segWidth) + points[0].x + (segWidth / 2.0f) - item.labelWidth / 2.0f;
                                float ly = ((float) i * segHeight) + points[0].y + (segHeight / 2.0f);
                                cell.x = lx;
                                cell.y = ly + padPixels;
                                cell.width = item.labelWidth;
                                cell.height = item.labelHeight;
                            } else {
                                // Labels along a steep axis are pushed off the axis line by the padding and half the label height.
                                double angle = item.labelHeight / 2.0f / Math.tan(slope);
                                // padPixels / sin(slope) is the horizontal shift that leaves a
                                // perpendicular gap of padPixels from the axis line. For example,
                                // at 60 degrees a 4-pixel pad becomes about 4.6.
                                float offset = (float) (padPixels / Math.sin(slope) + angle);
                                float labelX = 0.0f;
                                // The signs of the segment deltas tell which way the axis runs.
                                // The branches that subtract labelWidth put the label to the left
                                // of the computed point, so the label always lands on the same
                                // side of the line.
                                if (segWidth > 0.0f && segHeight > 0.0f) {
                                    labelX = MathUtils.computeDivAddSub(segWidth, 2.0f, ((float) i * segWidth) + points[0].x, offset) - item.labelWidth;
                                } else if (segWidth < 0.0f && segHeight > 0.0f) {
                                    labelX = MathUtils.computeDivAdd(segWidth, 2.0f, ((float) i * segWidth) + points[0].x, offset);
                                } else if (segWidth < 0.0f && segHeight < 0.0f) {
                                    labelX = MathUtils.computeDivAddSub(segWidth, 2.0f, ((float) i * segWidth) + points[0].x, offset) - item.labelWidth;
                                } else {
                                    labelX = MathUtils.computeDivAdd(segWidth, 2.0f, ((float) i * segWidth) + points[0].x, offset);
                                }
                                cell.x = labelX;
                                cell.y = ((float) i * segHeight) + points[0].y + (segHeight / 2.0f) - item.labelHeight / 2.0f;
                                cell.width = item.labelWidth;
                                cell.height = item.labelHeight;
                            }
                            if (!inside) {
                                cell.x -= segWidth / 2.0f;
                                cell.y -= segHeight / 2.0f;

                            }
                        }
                    } else if (model.margin < 0 && !isFlat && item.mode == 2) {
                        if (points[0].y == points[1].y) {
                            float lx = ((float) i * segWidth) + points[0].x + (segWidth / 2.0f) - item.labelWidth / 2.0f;
                            cell.x = lx;
                            cell.y = points[0].y - item.labelHeight - padPixels;
                            if (!inside) {
                                cell.x = lx - segWidth / 2.0f;

                            }
                            cell.width = item.labelWidth;
                            cell.height = item.labelHeight;
                        } else {
                            if (rotated) {
                                cell.x = ((float) i * segWidth) + points[0].x + (segWidth / 2.0f) - item.labelWidth / 2.0f;
                                cell.y = ((float) i * segHeight) + points[0].y + (segHeight / 2.0f) - padPixels - item.labelHeight;
                                cell.width = item.labelWidth;
                            } else {
                                double angle = item.labelHeight / 2.0f / Math.tan(slope);
                                float offset = (float) (padPixels / Math.sin(slope) + angle);
                                float labelX = 0.0f;
                                if (segWidth > 0.0f && segHeight < 0.0f) {
                                    labelX = MathUtils.computeDivAddSub(segWidth, 2.0f, ((float) i * segWidth) + points[0].x, offset) - item.labelWidth;
                                } else if (segWidth < 0.0f && segHeight < 0.0f) {
                                    labelX = MathUtils.computeDivAdd(segWidth, 2.0f, ((float) i * segWidth) + points[0].x, offset);
                                } else if (segWidth < 0.0f && segHeight > 0.0f) {
                                    labelX = MathUtils.computeDivAddSub(segWidth, 2.0f, ((float) i * segWidth) + points[0].x, offset) - item.labelWidth;
                                } else {
                                    labelX = MathUtils.computeDivAdd(segWidth, 2.0f, ((float) i * segWidth) + points[0].x, offset);
                                }
                                cell.x = labelX;
                                cell.y = ((float) i * segHeight) + points[0].y + (segHeight / 2.0f) - item.labelHeight / 2.0f;
                                cell.width = item.labelWidth;
                            }
                            cell.height = item.labelHeight;
                            if (!inside) {
                                cell.x -= segWidth / 2.0f;
                                cell.y -= segHeight / 2.0f;

                            }
                        }
                    }
                    // Only cells with positive width and height are added to the union.
                    if (!cell.isEmpty() && cell.width > 0.0f && cell.height > 0.0f) {
                        cells.add(cell);
                        int cellCount = cells.size();
                    }
                }
            }
            i++;
        }
        // Union of all label cells.
        Rect2 bounds = Rect2.empty();
        int k = 0;
        while (k < cells.size()) {
            if (bounds.isEmpty()) {
                bounds = new Rect2((int) ((Rect3) cells.get(k)).x, (int) ((Rect3) cells.get(k)).y, (int) ((Rect3) cells.get(k)).width, (int) ((Rect3) cells.get(k)).height);
            } else {
                if (((Rect3) cells.get(k)).x < (float) bounds.x) {
                    // The width grows by the amount the left edge moves, which keeps the right
                    // edge fixed.
                    bounds.width += (int) ((float) bounds.x - ((Rect3) cells.get(k)).x);

                    bounds.x = (int) ((Rect3) cells.get(k)).x;

                }
                if (((Rect3) cells.get(k)).y < (float) bounds.y) {
                    bounds.height += (int) ((float) bounds.y - ((Rect3) cells.get(k)).y);

                    bounds.y = (int) ((Rect3) cells.get(k)).y;

                }
                if (((Rect3) cells.get(k)).right() > (float) bounds.right()) {
                    bounds.width += (int) (((Rect3) cells.get(k)).right() - (float) bounds.right());

                }
                if (((Rect3) cells.get(k)).bottom() > (float) bounds.bottom()) {
                    bounds.height += (int) (((Rect3) cells.get(k)).bottom() - (float) bounds.bottom());

                }
            }
            k++;
        }
        return bounds;
    }

    public static Point4 measureLabels(AbstractGraphics graphics, ItemElement item, UiElement context, boolean vertical) {
        // A disabled item, mode 3, or an empty secondary surface measures as 0x0.
        if (!item.enabled || item.mode == 3 || item.chart.secondarySurface.isEmpty()) {
            return new Point4(0, 0);
        }
        DrawObject model = item.chart;
        Link dataLabel = context.labels.get(0);
        LabelStyle settings = item.labelSettings;
        String labelFormat = dataLabel != null ? dataLabel.text : "";
        boolean includeSeries = settings.useSeriesNames && dataLabel != null;
        ArrayList values = item.values;
        double minVal = item.logScale ? MathUtil.log10(item.minValue) : item.minValue;
        double maxVal = item.logScale ? MathUtil.log10(item.maxValue) : item.maxValue;
        double centerVal = item.logScale ? MathUtil.log10(item.origin) : item.origin;
        int widest = 0;
        int tallest = 0;
        int i = 0;
        while (i < item.values.size()) {
            double raw = ByteUtil.toDouble(values.get(i));
            double value = item.logScale ? MathUtil.fromLog(raw) : raw;
            int i3 = i - 1;
            boolean skipLabel = false;
            // A value is left out of the measurement when the neighbour-based result exceeds 1e10.
            if (i3 > 0) {
                skipLabel = MathUtils.computeAbsNestedValue(values, i3, raw, centerVal, centerVal) > 1.0E10;
            } else {
                int i4 = i + 1;
                if (i4 < values.size()) {
                    skipLabel = MathUtils.computeAbsNestedValue(values, i4, raw, centerVal, 1.0E-10) > 1.0E10;
                }
            }
            if (skipLabel) {
                i++;
            } else {
                // Percent axes divide by 100 and switch the format to "0%". The switch stays in
                // effect for all later values in the loop.
                if (item.asPercent) {
                    value /= 100.0;
                    labelFormat = "0%";
                }
                // The scale exponent is applied only on linear axes.
                if (!item.logScale) {
                    value *= Math.pow(10.0, item.scaleFormat.getExponent());
                }
                Color2 labelColor = null;
                Color2 baseColor = settings.color;
                String labelText = "";
                if (includeSeries) {
                    labelText = LabelFactory.format(item.chart.style, value, labelFormat, model.selected);
                    labelColor = LabelFactory.colorFor(value, labelFormat, baseColor);
                } else {
                    labelText = formatLabel(item, value);
                    labelColor = LabelFactory.colorFor(value, settings.format, baseColor);
                }
                Dimensions size = LabelTextMeasurer.measure(item.chart.canvas, labelText, settings.getAlignment(), settings.getFont(), new Size2(item.chart.secondarySurface.bounds.width, item.chart.secondarySurface.bounds.height), 1, 1);
                // Padding is added on both sides of each label.
                size.width += item.getLabelPadding() * 2;
                if (size.width > widest) {
                    widest = (int) (size.width);
                }
                if (size.height > tallest) {
                    tallest = (int) (size.height);
                }
                i++;
            }
        }
        // The gap is added on both sides of the stacking dimension, and +0.5 rounds it. For
        // example, a gap of 2.3 adds (int) 5.1 = 5.
        if (vertical) {
            tallest += (int) (item.gap * 2 + 0.5);
        } else {
            widest += (int) (item.gap * 2 + 0.5);
        }
        // These results are stored on the item, and the label placement code reads them from
        // there.
        item.labelWidth = widest;
        item.labelHeight = tallest;
        return new Point4(widest, tallest);
    }

    public static Point4 measureLabelList(AbstractGraphics graphics, List labels, int alignment, LabelStyle settings, Size2 size) {
        DrawObject owner = settings.owner.chart;
        // This widens the caller's Size2 object by 4 before measuring.
        size.width += 4.0f;
        int maxWidth = 0;
        int maxHeight = 0;
        int i = 0;
        while (i < labels.size()) {
            DataPoint item = (DataPoint) labels.get(i);
            String labelText = LabelFactory.format(settings.owner.chart.style, item.value, item.format, owner.selected);
            Dimensions size2 = LabelTextMeasurer.measure(graphics, labelText, alignment, settings.getFont(), size, 1, 1);
            if (size2.width > maxWidth) {
                maxWidth = (int) (size2.width);
            }
            if (size2.height > maxHeight) {
                maxHeight = (int) (size2.height);
            }
            i++;
        }
        return new Point4(maxWidth, maxHeight);
    }

    /**
     * Positions map 0 to top, 2 to bottom, 1 to start and 3 to end. Any other position returns
     * null.
     */
    public static ItemElement selectAxis(ItemElement item) {
        if (item.position == 0) {
            return item.chart.topHandle;
        }
        if (item.position == 2) {
            return item.chart.bottomHandle;
        }
        if (item.position == 1) {
            return item.chart.startHandle;
        }
        if (item.position == 3) {
            return item.chart.endHandle;
        }
        return null;
    }

    public static String formatLabel(ItemElement item, Object value) {
        String dateFmt = item.labelSettings.format;
        DrawObject owner = item.chart;
        boolean showSeconds = owner.selected;
        // Only positions 0 and 2 with dataType 2 are formatted as dates.
        if ((item.position == 0 || item.position == 2) && item.dataType == 2) {
            DateTimeValue date = DateSerialConverter.toDateTime(ByteUtil.toInt(ByteUtil.toNumber(value)), item.chart.selected);
            String defaultFmt = "";
            // The configured format is tried first. If formatting with it throws, a default for
            // the time unit is used instead.
            if (!"".equals(dateFmt)) {
                try {
                    defaultFmt = dateFmt;
                    CoreFunctions.formatDate(item.chart.style, date, dateFmt, showSeconds);
                } catch (Exception e) {
                    if (item.timeUnit == 1) {
                        defaultFmt = "M/d/yyyy";
                    } else if (item.timeUnit == 2) {
                        defaultFmt = "MMM-yy";
                    } else {
                        defaultFmt = "yyyy";
                    }
                }
            } else if (item.timeUnit == 1) {
                defaultFmt = "M/d/yyyy";
            } else if (item.timeUnit == 2) {
                defaultFmt = "MMM-yy";
            } else {
                defaultFmt = "yyyy";
            }
            dateFmt = defaultFmt;
            String formatted = "";
            // Serial 60, the 29 February 1900 the 1900 date system counts, is formatted from the raw value instead of the converted
            // date.
            if (ByteUtil.toInt(ByteUtil.toNumber(value)) == 60) {
                formatted = CoreFunctions.formatRaw(item.chart.style, value, dateFmt);
                if (dateFmt.indexOf("d") >= 0 && formatted.indexOf("28") >= 0) {
                    formatted = formatted.replace("28", "29");
                }
            } else {
                formatted = CoreFunctions.formatDate(item.chart.style, date, dateFmt, showSeconds);
            }
            return formatted;
        }
        return LabelFactory.format(item.chart.style, value, dateFmt, owner.selected);
    }

    public static void drawRotatedText(AbstractGraphics graphics, Rect2 bounds, String text, int angleDegrees, Font2 font, Color2 lineColor, int horizontalAlign, int verticalAlign, MeasureContext style) {
        MeasureContext params;
        if (style == null) {
            params = new MeasureContext();
        } else {
            params = new MeasureContext(style);
        }
        params.alignment = FormulaFunctions.alignmentCode(horizontalAlign);
        params.lineAlignment = FormulaFunctions.alignmentCode(verticalAlign);
        // State is saved so the translate and rotate below do not carry over to later drawing.
        graphics.saveState();
        if (Math.abs(angleDegrees) == 0) {
            graphics.drawStyledStringIn(text, font, new SolidBrush(lineColor), bounds, params);
        } else if (Math.abs(angleDegrees) == 90) {
            // The text is rotated about the centre of the box. At 90 degrees, width and height
            // swap.
            graphics.translate((float) (bounds.width / 2 + bounds.x), bounds.height / 2 + bounds.y);
            graphics.rotate(-angleDegrees);
            graphics.drawTextInternal(text, font, new SolidBrush(lineColor), -bounds.height / 2, -bounds.width / 2, bounds.height, bounds.width, params);
        } else {
            // Other angles wrap the text to the box diagonal. For example, a 30x40 box gives 50.
            double widthSquared = Math.pow(bounds.width, 2.0);
            double diag = MathUtils.computePowSumRoot(bounds.height, 2.0, widthSquared);
            Size2 size = graphics.backend.measureTextWrapped(text, font, (int) diag, params);
            graphics.translate((float) (bounds.width / 2 + bounds.x), bounds.height / 2 + bounds.y);
            graphics.rotate(-angleDegrees);
            graphics.drawTextInternal(text, font, new SolidBrush(lineColor), -size.width / 2.0f, -size.height / 2.0f, size.width, size.height, params);
        }
        graphics.restoreState();
    }

    public static void drawCircularLabels(AbstractGraphics graphics, WidgetGroup layout, ItemElement item, Rect2 bounds) {
        if (MathUtil.isEmpty(bounds)) {
            return;
        }
        boolean drawAny = true;
        if (item.mode == 3) {
            drawAny = false;
        }
        if (!drawAny) {
            return;
        }
        DrawObject owner = item.chart;
        LabelStyle settings = item.labelSettings;
        layout.getWidget(0);
        ArrayList list = item.position == 0 ? owner.children.barriers : owner.children.helpers;
        float pad = item.labelSettings.padding;
        int count = ColumnLayout.count(layout.columns);
        // Each value gets an equal share of the full circle. For example, 4 labels are a quarter
        // turn apart.
        double anglePer = 6.283185307179586 / (double) count;
        double cx = (double) bounds.x + bounds.width / 2.0;
        double cy = (double) bounds.y + bounds.height / 2.0;
        // The angle is decremented before use, so the first label lands at π/2 (the top) and the
        // rest go clockwise.
        double angle = 1.5707963267948966 + anglePer;
        double r = (double) (bounds.width / 2);
        int i = 0;
        // The loop stops at whichever runs out first, the columns or the values.
        while (i < count && i < item.values.size()) {
            angle -= anglePer;
            double lx = 0.0;
            double ly = 0.0;
            Color2 baseColor = settings.color;
            Size2 size = new Size2(item.labelWidth, item.labelHeight);
            Color2 labelColor = null;
            String labelText;
            if (settings.useSeriesNames && list.size() > 0) {
                String displayName = i < list.size() ? ((DataPoint) list.get(i)).format : "";
                boolean primary = i < list.size() ? ((DataPoint) list.get(i)).enabled : false;
                labelText = LabelFactory.format(item.chart.style, item.values.get(i), displayName, owner.selected);
                labelColor = LabelFactory.colorFor(item.values.get(i), displayName, baseColor);
            } else {
                labelText = formatLabel(item, item.values.get(i));
                labelColor = LabelFactory.colorFor(item.values.get(i), settings.format, baseColor);
            }
            Font2 labelFont = settings.getFont();
            int alignment = settings.getAlignment();
            Dimensions labelSize = LabelTextMeasurer.measure(item.chart.canvas, labelText, alignment, labelFont, size, 1, 1);
            // Offset from the centre, before shifting by the label size for its quadrant.
            lx = (r + (double) pad) * Math.cos(angle);
            ly = (r + (double) pad) * Math.sin(angle);
            double angleDeg = angle / 3.141592653589793d * 180.0d;
            // Each quadrant shifts the box by a share of the label size so the label stays outside
            // the circle. Angles run negative, down to -270 degrees.
            if (angleDeg >= -135.0d && angleDeg <= -45.0d) {
                lx = (float) MathUtils.computeMulDivAdd(angleDeg - (-45.0d), (double) labelSize.width, 90.0d, lx);
            } else if (angleDeg <= -225.0d && angleDeg >= -270.0d) {
                lx = (float) MathUtils.computeSubtractedRatio(angleDeg - (-315.0d), (double) labelSize.width, 90.0d, lx);
            } else if (angleDeg <= 90.0d && angleDeg >= 45.0d) {
                lx = (float) MathUtils.computeSubtractedRatio(angleDeg - (double) 45.0f, (double) labelSize.width, 90.0d, lx);
            } else if (angleDeg <= -135.0d && angleDeg >= -225.0d) {
                // On the left side the whole label width is moved left of the point.
                lx -= (double) labelSize.width;
            }
            if (angleDeg >= -225.0d && angleDeg <= -135.0d) {
                ly = (float) MathUtils.computeSubtractedRatio(angleDeg - (-135.0d), (double) labelSize.height, 90.0d, ly);
            } else if (angleDeg >= -45.0d && angleDeg <= (double) 45.0f) {
                ly = (float) MathUtils.computeMulDivAdd(angleDeg + (double) 45.0f, (double) labelSize.height, 90.0d, ly);
            } else if ((angleDeg <= -225.0d && angleDeg >= -270.0d) || (angleDeg <= 90.0d && angleDeg >= (double) 45.0f)) {
                // ly is subtracted from cy for the box top, so labels near the top are raised by
                // their full height.
                ly += (double) labelSize.height;
            }
            // Screen y grows downward, which is why ly is subtracted from the centre.
            Rect2 box = new Rect2((int) (lx + cx), (int) (cy - ly), (int) labelSize.width, (int) labelSize.height);
            drawAxisLabels(graphics, box, labelText, alignment, labelFont, labelColor, 1, 1);
            i++;
        }
    }

    /**
     * Draws the vertical axis line, then a label and major tick per entry of values, then minor
     * ticks every valueStep along the full length.
     */
    public static void drawTicks(AbstractGraphics g, ItemElement item) {
        // Nothing is drawn for an item whose secondary-surface flag is set.
        if (!item.drawObject.secondarySurface.getSecondarySurface()) {
            DrawObject drawObject = item.drawObject;
            int alignment = drawObject.type;
            var transform = drawObject.transform;
            Point3 anchorPoint = LabelLayout3.getLabelAnchor(drawObject);
            float anchorX = anchorPoint.x;
            float anchorY = anchorPoint.y;
            LineRenderer.drawSegment(g, anchorX, anchorY, anchorX, anchorY - transform.length, item.stroke);
            LabelStyle labelStyle = item.labelStyle;
            // This needs at least one child with at least one label entry. A null label only turns
            // values off and leaves the text empty.
            Link label = drawObject.children.get(0).labels.get(0);
            String labelText = label == null ? "" : label.text;
            boolean showLabels = labelStyle.showValues && label != null;
            // Anchor 8 is used left of the midpoint and anchor 7 to the right. On the left, the
            // label box, which is labelGap wide, is pulled back by its own width so it ends before
            // the tick.
            int labelAnchor = 8;
            float labelAnchorX;
            if (anchorPoint.x > transform.midpoint()) {
                labelAnchor = 7;
                labelAnchorX = anchorPoint.x + item.majorTickLength + item.labelPadding();
            } else {
                labelAnchorX = anchorPoint.x - item.labelGap - item.majorTickLength - item.labelPadding();
            }
            ArrayList<Double> values = item.values;
            // With logScale, the entries of values are already in log space, so the bounds and
            // baseline are moved there too. logVal maps each entry back for its label.
            double max = item.logScale ? MathUtil.log10(item.max) : item.max;
            double min = item.logScale ? MathUtil.log10(item.min) : item.min;
            double baseline = item.logScale ? MathUtil.log10(item.baseline) : item.baseline;
            for (int m = 0; m < item.values.size(); m++) {
                double vm = ByteUtil2.toDouble(item.values.get(m));
                double logVal = item.logScale ? MathUtil.fromLog(vm) : vm;
                // Entries from index 2 onward are tested against the previous entry, and indices 0
                // and 1 against the next one. A result above 1e-10 skips both the label and the
                // tick for that entry.
                if (m - 1 > 0) {
                    double v = MathStringHelpers.computeAbsNestedValue(values, m - 1, vm, baseline, baseline);
                    if (v > 1e-10) {
                        continue;
                    }
                } else if (m + 1 < values.size()) {
                    double v = MathStringHelpers.computeAbsNestedValue(values, m + 1, vm, baseline, baseline);
                    if (v > 1e-10) {
                        continue;
                    }
                }

                // This requires max != min. Example: min 0, max 100 and vm 25 give 0.25. With
                // length 200 the tick sits 50 above the bottom, or 50 below the top when inverted.
                double percentage = (vm - min) / (max - min);
                float delta = (float) (transform.length * percentage);
                float labelAnchorY = !item.inverted ? anchorPoint.y - delta : anchorPoint.y - transform.length + delta;
                // labelMode 3 skips the label, but the tick below is still drawn.
                if (item.labelMode != 3) {
                    // asPercent divides the value by 100 and replaces any label text with "0%".
                    if (item.asPercent) {
                        logVal /= 100.0;
                        labelText = "0%";
                    }
                    // Example: decimals 2 turns 1.25 into 125 before it reaches the label helpers.
                    if (!item.logScale) {
                        logVal *= Math.pow(10.0, item.numberFormat.decimals());
                    }
                    Color2 fillColor = labelStyle.color;
                    String drawText;
                    Color2 drawColor;
                    if (showLabels) {
                        drawText = LabelFactory.format(item.drawObject.style, logVal, labelText, drawObject.selected);
                        drawColor = LabelFactory.colorFor(logVal, labelText, fillColor);
                    } else {
                        drawText = formatLabel(item, logVal);
                        drawColor = LabelFactory.colorFor(logVal, labelStyle.format, fillColor);
                    }

                    float tickHeight = item.labelHeight;
                    float labelBoxWidth = item.labelGap;
                    int x = Math.round(labelAnchorX);
                    // This centres the label box on the tick. Example: labelAnchorY 100 and
                    // labelHeight 20 give y 90.
                    int y = Math.round(labelAnchorY - tickHeight / 2.0F);
                    int w = Math.round(labelBoxWidth);
                    int h = Math.round(tickHeight);
                    drawRotatedText(g, 
                            new Rect2(x, y, w, h)
                            , drawText, labelStyle.getRotation(), labelStyle.getFont(), drawColor
                            , labelAnchor, 1, MeasureContext.getDefault());
                }

                float log = anchorPoint.x;
                // primaryTicks 2 means no major ticks, while the label above is still drawn.
                if (item.primaryTicks != TICK_NONE && item.stroke.isVisible()) {
                    var box = item.drawObject.transform;

                    boolean drawRight;
                    boolean drawLeft;
                    // Despite the names, drawLeft paints from the axis toward +x and drawRight
                    // toward -x. So INSIDE points the tick toward the box midpoint and OUTSIDE
                    // points it away.
                    switch (item.primaryTicks) {
                        case TICK_INSIDE:
                            drawRight = log > box.midpoint();
                            drawLeft =  !(log > box.midpoint());
                            break;
                        case TICK_CROSS:
                            drawLeft = true;
                            drawRight = true;
                            break;
                        case TICK_OUTSIDE:
                            drawLeft = log > box.midpoint();
                            drawRight = !(log > box.midpoint());
                            break;
                        default:
                            drawLeft = false;
                            drawRight = false;
                            break;
                    }
                    if (drawLeft) {
                        LineRenderer.drawSegment(g, log, labelAnchorY, log + item.majorTickLength, labelAnchorY, item.stroke);
                    }

                    if (drawRight) {
                        LineRenderer.drawSegment(g, log - item.majorTickLength, labelAnchorY, log, labelAnchorY, item.stroke);
                    }
                }
            }

            // Minor ticks run along the whole axis, from anchorY up to anchorY - length.
            float log = anchorX;
            float labelAnchorY = anchorY - transform.length;
            if (item.secondaryTicks != TICK_NONE && item.stroke.isVisible()) {
                var box = item.drawObject.transform;

                boolean drawRight;
                boolean drawLeft;
                // Here drawRight paints toward +x, the reverse of the major-tick flags above.
                // INSIDE therefore still faces the midpoint for minor ticks.
                switch (item.secondaryTicks) {
                    case TICK_INSIDE:
                        drawRight = !(log > box.midpoint());
                        drawLeft = log > box.midpoint();
                        break;
                    case TICK_CROSS:
                        drawLeft = true;
                        drawRight = true;
                        break;
                    case TICK_OUTSIDE:
                        drawRight = log > box.midpoint();
                        drawLeft = !(log > box.midpoint());
                        break;
                    default:
                        drawLeft = false;
                        drawRight = false;
                        break;
                }
                // anchorY - labelAnchorY equals transform.length, so this is the pixel size of one
                // valueStep. Example: a step of 10 over 0..100 on 200 px gives 20.
                double v = item.valueStep / (item.max - item.min) * (anchorY - labelAnchorY);
                float k = (float)v;
                float m = k;
                float position;
                // When not inverted, start at the bottom and step upward; when inverted, start at
                // the top and step down.
                if (!item.inverted) {
                    m = -k;
                    position = anchorY;
                } else {
                    position = labelAnchorY;
                }

                // The do-while always draws at least one tick, at the start position. It stops
                // once position leaves the range from the top to the bottom. A zero step keeps
                // position in range, so valueStep must be nonzero for the loop to end.
                do {
                    if (drawRight) {
                        LineRenderer.drawSegment(g, log, position, log + item.minorTickLength, position, item.stroke);
                    }

                    if (drawLeft) {
                        LineRenderer.drawSegment(g, log - item.minorTickLength, position, log, position, item.stroke);
                    }

                    position += m;
                } while (labelAnchorY <= position && position <= anchorY);
            }

        }
    }

    /**
     * Splits the label line into n intervals, drawing major ticks at each step and then minor
     * ticks between them. A positive axisStart adds a second pass shifted up by it.
     */
    public static void drawGridLines(AbstractGraphics g, ItemElement item, int axisStart, int n) {
        DrawObject drawObject = item.drawObject;
        var box = drawObject.transform;
        // Nothing is drawn when both tick kinds are NONE or the stroke is hidden.
        if (item.primaryTicks == TICK_NONE && item.secondaryTicks == TICK_NONE || !item.stroke.isVisible()) {
            return;
        }

        boolean allowOnCurve = item.forceInside || drawObject.active;
        Point3[] line;
        // axisType 4 uses the edge points and always keeps the full n intervals.
        if (item.axisType == 4) {
            allowOnCurve = true;
            line = LabelLayout3.computeLabelPointsOuter(drawObject);
        } else {
            line = LabelLayout3.getLabelPoints(drawObject);
        }

        // A vertical line gets pi/2 directly instead of dividing by zero.
        double slope = line[1].x == line[0].x ? 1.5707963267948966 : Math.atan(Math.abs((line[0].y - line[1].y) / (line[1].x - line[0].x)));
        // Example: points (0,0) and (100,50) give atan(0.5), about 26.6 degrees, which counts as
        // horizontal.
        var horizontal = MathUtil.round(slope * 180.0 / 3.141592653589793) <= 34;
        // Without allowOnCurve one interval fewer is used, but never fewer than one. Example: n 5
        // becomes 4, and n 1 stays 1.
        if (!allowOnCurve) {
            --n;
            if (n == 0) {
                n = 1;
            }
        }

        // With a negative margin, the shift is applied before drawing and axisStart is cleared, so
        // the ticks are drawn once, already shifted.
        if (drawObject.margin < 0 && axisStart > 0) {
            line[0].y -= (float)axisStart;
            line[1].y -= (float)axisStart;
            axisStart = 0;
        }

        // A positive axisStart left here draws the ticks a second time, shifted up by it.
        while (true) {
            if (horizontal) {
                boolean drawRight;
                boolean drawLeft;
                // The sign of margin picks the side. drawLeft paints toward -y and drawRight
                // toward +y.
                switch (item.primaryTicks) {
                    case TICK_OUTSIDE:
                        drawLeft = drawObject.margin < 0;
                        drawRight = !(drawObject.margin < 0);
                        break;
                    case TICK_CROSS:
                        drawRight = true;
                        drawLeft = true;
                        break;
                    case TICK_INSIDE:
                        drawLeft = drawObject.margin >= 0;
                        drawRight = !(drawObject.margin >= 0);
                        break;
                    case TICK_NONE:
                    default:
                        drawRight = false;
                        drawLeft = false;
                }

                Point3 p1;
                Point3 p2;
                // Inverting swaps the endpoints, so ticks are laid out from line[1] toward
                // line[0].
                if (!item.inverted) {
                    p1 = line[0];
                    p2 = line[1];
                } else {
                    p1 = line[1];
                    p2 = line[0];
                }

                float dx = p2.x - p1.x;
                float dy = p2.y - p1.y;
                // This is the step per interval. Example: p1.x 0, p2.x 200 and n 4 give 50.
                // stepScale multiplies it on each advance.
                double valueStepX = dx / (float)n;
                float valueStepXFloat = (float)valueStepX;
                double valueStepY = dy / (float)n;
                float valueStepYFloat = (float)valueStepY;
                // A zero-length line has nothing to step along, and the walk below would repeat
                // one position forever. This return also skips the shifted pass.
                if (valueStepYFloat == 0.0F && valueStepXFloat == 0.0F) {
                    return;
                }

                float tickX = p1.x;
                float tickY = p1.y;

                // A major tick is drawn while tickX lies between the ends, in either direction, or
                // rounds to an endpoint's key, so float drift on the last step still reaches the
                // far end. The first position past that draws the minor ticks and leaves the loop.
                // Only x is tested here, because a line within 34 degrees of horizontal always has
                // a nonzero dx.
                while (true) {
                    if (!(p1.x <= tickX) || !(tickX <= p2.x)) {
                        if (!(p1.x >= tickX) || !(tickX >= p2.x)) {
                            double k = (double)tickX;
                            if (MathUtil.round(k) != MathUtil.round(p1.x) && MathUtil.round(k) != MathUtil.round(p2.x)) {
                                // Minor ticks between the major ones
                                boolean minorLeft;
                                boolean minorRight;
                                switch (item.secondaryTicks) {
                                    case TICK_OUTSIDE:
                                        minorLeft = drawObject.margin < 0;
                                        minorRight = !(drawObject.margin < 0);
                                        break;
                                    case TICK_CROSS:
                                        minorLeft = true;
                                        minorRight = true;
                                        break;
                                    case TICK_INSIDE:
                                        minorLeft = drawObject.margin >= 0;
                                        minorRight = !(drawObject.margin >= 0);
                                        break;
                                    case TICK_NONE:
                                    default:
                                        minorLeft = false;
                                        minorRight = false;
                                }

                                float subtickX = MathStringHelpers.computeMulDivAddFloat(item.stepScale, valueStepXFloat, 2.0F, p1.x);
                                float subtickY = MathStringHelpers.computeMulDivAddFloat(item.stepScale, valueStepYFloat, 2.0F, p1.y);
                                while (true) {
                                    if (!(p1.x <= subtickX) || !(subtickX <= p2.x)) {
                                        if (!(p1.x >= subtickX) || !(subtickX >= p2.x)) {
                                            double s = (double)subtickX;
                                            if (MathUtil.round(s) != MathUtil.round(p1.x) && MathUtil.round(s) != MathUtil.round(p2.x)) {
                                                break;
                                            }
                                        }
                                    }

                                    if (minorLeft) {
                                        LineRenderer.drawSegment(g, subtickX, subtickY - item.minorTickLength, subtickX, subtickY, item.stroke);
                                    }

                                    if (minorRight) {
                                        LineRenderer.drawSegment(g, subtickX, subtickY, subtickX, subtickY + item.minorTickLength, item.stroke);
                                    }

                                    // Only when major ticks are NONE are extra minor ticks added
                                    // at the helper-computed points, kept while halfY stays
                                    // between the ends. The position is then rebuilt from halfX
                                    // and halfY before the usual advance.
                                    if (item.primaryTicks == TICK_NONE) {
                                        float halfX = MathStringHelpers.computeMulDivAddFloat(item.stepScale, valueStepXFloat, 2.0F, subtickX);
                                        float halfY = MathStringHelpers.computeMulDivAddFloat(item.stepScale, valueStepYFloat, 2.0F, subtickY);
                                        if (p1.y <= halfY && halfY <= p2.y || p1.y >= halfY && halfY >= p2.y
                                                || MathUtil.round(halfY) == MathUtil.round(p1.y) || MathUtil.round(halfY) == MathUtil.round(p2.y)) {
                                            if (minorLeft) {
                                                LineRenderer.drawSegment(g, halfX, halfY - item.minorTickLength, halfX, halfY, item.stroke);
                                            }

                                            if (minorRight) {
                                                LineRenderer.drawSegment(g, halfX, halfY, halfX, halfY + item.minorTickLength, item.stroke);
                                            }
                                        }
                                        subtickX = MathStringHelpers.computeMulDivSubFloat(item.stepScale, valueStepXFloat, 2.0F, halfX);
                                        subtickY = MathStringHelpers.computeMulDivSubFloat(item.stepScale, valueStepYFloat, 2.0F, halfY);
                                    }

                                    subtickX += item.stepScale * valueStepXFloat;
                                    subtickY += item.stepScale * valueStepYFloat;
                                }
                                break;
                            }
                        }
                    }

                    if (drawLeft) {
                        LineRenderer.drawSegment(g, tickX, tickY - item.majorTickLength, tickX, tickY, item.stroke);
                    }

                    if (drawRight) {
                        LineRenderer.drawSegment(g, tickX, tickY, tickX, tickY + item.majorTickLength, item.stroke);
                    }

                    tickX += item.stepScale * valueStepXFloat;
                    tickY += item.stepScale * valueStepYFloat;
                }
            } else {
                boolean drawRight;
                boolean drawLeft;
                switch (item.primaryTicks) {
                    case TICK_OUTSIDE: {
                        // rotation % 360 keeps the sign, so a negative rotation lands in the else
                        // branch. Angles 90 to 224 and 270 to 359 put the tick on +x. The INSIDE
                        // case below is the exact complement.
                        int angle = drawObject.rotation % 360;
                        if (angle >= 90 && (angle < 225 || angle >= 270)) {
                            drawLeft = false;
                            drawRight = true;
                        } else {
                            drawLeft = true;
                            drawRight = false;
                        }
                        break;
                    }
                    case TICK_CROSS:
                        drawLeft = true;
                        drawRight = true;
                        break;
                    case TICK_INSIDE: {
                        int angle = drawObject.rotation % 360;
                        if (angle < 90 || angle >= 225 && angle < 270) {
                            drawLeft = false;
                            drawRight = true;
                        } else {
                            drawLeft = true;
                            drawRight = false;
                        }
                        break;
                    }
                    case TICK_NONE:
                    default:
                        drawLeft = false;
                        drawRight = false;
                }

                Point3 p1;
                Point3 p2;
                if (!item.inverted) {
                    p1 = line[0];
                    p2 = line[1];
                } else {
                    p1 = line[1];
                    p2 = line[0];
                }

                float dx = p2.x - p1.x;
                float dy = p2.y - p1.y;
                double valueStepX = dx / (float)n;
                float valueStepXFloat = (float)valueStepX;
                double valueStepY = dy / (float)n;
                float valueStepYFloat = (float)valueStepY;
                if (valueStepYFloat == 0.0F && valueStepXFloat == 0.0F) {
                    return;
                }

                float tickX = p1.x;
                float tickY = p1.y;

                while (true) {
                    // This is the same walk as the horizontal branch, but tested on y. A line
                    // steeper than 34 degrees that passed the zero-step check always has a nonzero
                    // dy.
                    if (!(p1.y <= tickY) || !(tickY <= p2.y)) {
                        if (!(p1.y >= tickY) || !(tickY >= p2.y)) {
                            double k = (double)tickY;
                            if (MathUtil.round(k) != MathUtil.round(p1.y) && MathUtil.round(k) != MathUtil.round(p2.y)) {
                                // Minor ticks between the major ones
                                boolean minorRight;
                                boolean minorLeft;
                                switch (item.secondaryTicks) {
                                    case TICK_OUTSIDE: {
                                        int angle = drawObject.rotation % 360;
                                        if (angle >= 90 && (angle < 225 || angle >= 270)) {
                                            minorRight = true;
                                            minorLeft = false;
                                        } else {
                                            minorRight = false;
                                            minorLeft = true;
                                        }
                                        break;
                                    }
                                    case TICK_CROSS:
                                        minorRight = true;
                                        minorLeft = true;
                                        break;
                                    case TICK_INSIDE: {
                                        int angle = drawObject.rotation % 360;
                                        if (angle < 90 || angle >= 225 && angle < 270) {
                                            minorRight = true;
                                            minorLeft = false;
                                        } else {
                                            minorRight = false;
                                            minorLeft = true;
                                        }
                                        break;
                                    }
                                    case TICK_NONE:
                                    default:
                                        minorRight = false;
                                        minorLeft = false;
                                }

                                float subtickX = MathStringHelpers.computeMulDivAddFloat(item.stepScale, valueStepXFloat, 2.0F, p1.x);
                                float stepY = p1.y;
                                // The first pass adds p1.y to this half step, and later passes add
                                // the full step set at the end of the loop. Example: p1.y 0, step
                                // 40 and stepScale 1 give minor ticks at 20, 60, 100 and so on.
                                float subtickY = item.stepScale * valueStepYFloat / 2.0F;
                                while (true) {
                                    subtickY += stepY;
                                    if (!(p1.y <= subtickY) || !(subtickY <= p2.y)) {
                                        if (!(p1.y >= subtickY) || !(subtickY >= p2.y)) {
                                            double s = (double)subtickY;
                                            if (MathUtil.round(s) != MathUtil.round(p1.y) && MathUtil.round(s) != MathUtil.round(p2.y)) {
                                                break;
                                            }
                                        }
                                    }

                                    if (minorRight) {
                                        LineRenderer.drawSegment(g, subtickX, subtickY, subtickX + item.minorTickLength, subtickY, item.stroke);
                                    }

                                    if (minorLeft) {
                                        LineRenderer.drawSegment(g, subtickX - item.minorTickLength, subtickY, subtickX, subtickY, item.stroke);
                                    }

                                    if (item.primaryTicks == TICK_NONE) {
                                        float halfX = MathStringHelpers.computeMulDivAddFloat(item.stepScale, valueStepXFloat, 2.0F, subtickX);
                                        float halfY = MathStringHelpers.computeMulDivAddFloat(item.stepScale, valueStepYFloat, 2.0F, subtickY);
                                        if (p1.y <= halfY && halfY <= p2.y || p1.y >= halfY && halfY >= p2.y
                                                || MathUtil.round(halfY) == MathUtil.round(p1.y) || MathUtil.round(halfY) == MathUtil.round(p2.y)) {
                                            if (minorRight) {
                                                LineRenderer.drawSegment(g, halfX, halfY, item.minorTickLength + halfX, halfY, item.stroke);
                                            }

                                            if (minorLeft) {
                                                LineRenderer.drawSegment(g, halfX - item.minorTickLength, halfY, halfX, halfY, item.stroke);
                                            }
                                        }
                                        subtickX = MathStringHelpers.computeMulDivSubFloat(item.stepScale, valueStepXFloat, 2.0F, halfX);
                                        subtickY = MathStringHelpers.computeMulDivSubFloat(item.stepScale, valueStepYFloat, 2.0F, halfY);
                                    }

                                    subtickX += item.stepScale * valueStepXFloat;
                                    stepY = item.stepScale * valueStepYFloat;
                                }
                                break;
                            }
                        }
                    }

                    if (drawRight) {
                        LineRenderer.drawSegment(g, tickX, tickY, tickX + item.majorTickLength, tickY, item.stroke);
                    }

                    if (drawLeft) {
                        LineRenderer.drawSegment(g, tickX - item.majorTickLength, tickY, tickX, tickY, item.stroke);
                    }

                    tickX = item.stepScale * valueStepXFloat + tickX;
                    tickY += item.stepScale * valueStepYFloat;
                }
            }

            // After the first pass, both ends move up by axisStart and axisStart is cleared, so
            // the body runs once more and then stops.
            if (axisStart <= 0) {
                return;
            }
            line[0].y -= (float)axisStart;
            line[1].y -= (float)axisStart;
            axisStart = 0;
        }
    }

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
            ax.lineStyle.drawLine(spot[0].x, spot[0].y, spot[0].x, spot[0].y - options.height);
            // The second line at the crossing offset appears only for a positive offset. A
            // crossing at the start would repeat the axis line.
            if (frPos > 0) {
                float startX = spot[0].x;
                float offset = frPos;
                ax.lineStyle.drawLine(startX + offset, spot[0].y, spot[0].x + offset, spot[0].y - lh.transform.height);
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
            Iterable points = owner.children.barriers;
            int maxValue = (int) ax.maximum;
            int minValue = (int) ax.minimum;
            int unit = ax.unit;
            // One slot per step between minimum and maximum, inclusive. Example: 4 steps and
            // height 200 give 5 slots of 40. A value 2 steps up is centred at 20 + 80 = 100.
            int slotCount = dateDifference(unit, maxValue, minValue, owner.selected) + 1;
            float slotHeight = frItem.height / slotCount;
            for (int i = 0; i < valueList.size(); i++) {
                int value = MathStringHelpers.intAt(ax.values, i);
                float center = slotHeight / 2.0F + dateDifference(unit, value, minValue, ax.drawObject.selected) * slotHeight;
                // Reversed axes measure slot centres down from the top edge instead of up from the
                // bottom.
                float yPos = ax.reversed ? spot[0].y - lh.transform.height + center : spot[0].y - center;
                // labelInterval must be nonzero, because the modulo throws ArithmeticException on
                // zero. Label position 3 suppresses all labels.
                if (ax.labelPosition != 3 && i % ax.labelInterval == 0 && i < ax.values.size()) {
                    Color2 baseColor = n.color;
                    String sValue = formatLabel(ax, value);
                    Color2 textColor = LabelFactory.colorFor(value, n.format, baseColor);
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
                            sValue = LabelFactory.format(ax.drawObject.style, value, format, lh.selected);
                            textColor = LabelFactory.colorFor(value, format, textColor);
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
            if ((ax.majorTickMark != TICK_NONE || ax.minorTickMark != TICK_NONE) && ax.lineStyle.isVisible()) {
                Point3[] tickPoints = LabelLayout3.getLabelPoints(gridOwner);
                // Drawn once at the axis, then once more at the crossing offset.
                ticks:
                while (true) {
                    // Mark codes map to sides: 0 gives both sides, 1 gives right only, 3 gives
                    // left only, and any other value gives none.
                    int major = ax.majorTickMark;
                    int majorRight;
                    int majorLeft;
                    if (major == TICK_CROSS) {
                        majorRight = 1;
                        majorLeft = 1;
                    } else if (major == TICK_INSIDE) {
                        majorRight = 1;
                        majorLeft = 0;
                    } else {
                        majorRight = 0;
                        majorLeft = major == TICK_OUTSIDE ? 1 : 0;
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
                            ? dateDifference(tickUnit, (int) ax.maximum, (int) ax.minimum, ax.drawObject.selected) + 1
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
                            if (DoubleUtil.round(majorValue) != DoubleUtil.round(start.y)
                                    && DoubleUtil.round(majorValue) != DoubleUtil.round(end.y)) {
                                int minor = ax.minorTickMark;
                                int minorRight;
                                int minorLeft;
                                if (minor == TICK_CROSS) {
                                    minorRight = 1;
                                    minorLeft = 1;
                                } else if (minor == TICK_INSIDE) {
                                    minorRight = 1;
                                    minorLeft = 0;
                                } else {
                                    minorRight = 0;
                                    minorLeft = minor == TICK_OUTSIDE ? 1 : 0;
                                }
                                float minorX = start.x;
                                float minorY = start.y;
                                while (true) {
                                    if ((!(start.y <= minorY) || !(minorY <= end.y)) && (!(start.y >= minorY) || !(minorY >= end.y))) {
                                        double minorValue = minorY;
                                        if (DoubleUtil.round(minorValue) != DoubleUtil.round(start.y)
                                                && DoubleUtil.round(minorValue) != DoubleUtil.round(end.y)) {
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
                                        ax.lineStyle.drawLine(minorX, minorY, minorX + ax.minorTickLength, minorY);
                                    }
                                    if (minorLeft != 0) {
                                        ax.lineStyle.drawLine(minorX - ax.minorTickLength, minorY, minorX, minorY);
                                    }
                                    // The minor unit is first converted relative to minimum and
                                    // then counted in axis steps, so minor spacing is a whole
                                    // number of steps times step.
                                    minorY += dateDifference(tickUnit, shiftDate(ax.unit, ax.minorUnitType, ax.minorUnit, (int) ax.minimum, ax.drawObject.selected),
                                            (int) ax.minimum, ax.drawObject.selected) * step;
                                }
                            }
                        }
                        if (majorRight != 0) {
                            ax.lineStyle.drawLine(tickX, majorY, tickX + ax.majorTickLength, majorY);
                        }
                        if (majorLeft != 0) {
                            ax.lineStyle.drawLine(tickX - ax.majorTickLength, majorY, tickX, majorY);
                        }
                        majorY += dateDifference(tickUnit, shiftDate(ax.unit, ax.majorUnitType, ax.majorUnit, (int) ax.minimum, ax.drawObject.selected),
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
        ax.lineStyle.drawLine(spot[0].x, spot[0].y, spot[0].x, spot[0].y - options.height);
        if (frPos > 0) {
            float startX = spot[0].x;
            float offset = frPos;
            ax.lineStyle.drawLine(startX + offset, spot[0].y, spot[0].x + offset, spot[0].y - lh.transform.height);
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
        ArrayList points = ax.drawObject.children.barriers;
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
                    textColor = LabelFactory.colorFor(ax.values.get(i), n.format, baseColor);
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
                    sValue = LabelFactory.format(ax.drawObject.style, ax.values.get(i), format, lh.selected);
                    textColor = LabelFactory.colorFor(ax.values.get(i), format, baseColor);
                }
                float width = ax.textWidth;
                float height = ax.textHeight;
                drawAxisLabels(g, new Rect2(Math.round(labelLeft), Math.round(top), Math.round(width), Math.round(height)),
                        sValue, n.getRotation(), n.getFont(), textColor, 8, 1);
            }
        }
        DrawObject gridOwner = ax.drawObject;
        AxisOptions gridOptions = gridOwner.transform;
        if ((ax.majorTickMark != TICK_NONE || ax.minorTickMark != TICK_NONE) && ax.lineStyle.isVisible()) {
            Point3[] tickPoints = LabelLayout3.getLabelPoints(gridOwner);
            // Drawn once at the axis, then once more at the crossing offset.
            ticks:
            while (true) {
                int major = ax.majorTickMark;
                int majorRight;
                int majorLeft;
                if (major == TICK_CROSS) {
                    majorRight = 1;
                    majorLeft = 1;
                } else if (major == TICK_INSIDE) {
                    majorRight = 1;
                    majorLeft = 0;
                } else if (major == TICK_OUTSIDE) {
                    majorRight = 0;
                    majorLeft = 1;
                } else {
                    majorRight = 0;
                    majorLeft = 0;
                }
                int minor = ax.minorTickMark;
                int minorRight;
                int minorLeft;
                if (minor == TICK_CROSS) {
                    minorRight = 1;
                    minorLeft = 1;
                } else if (minor == TICK_INSIDE) {
                    minorRight = 1;
                    minorLeft = 0;
                } else if (minor == TICK_OUTSIDE) {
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
                        if (DoubleUtil.round(majorValue) != DoubleUtil.round(start.y)
                                && DoubleUtil.round(majorValue) != DoubleUtil.round(end.y)) {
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
                                        || DoubleUtil.round(lastMinorValue) == DoubleUtil.round(start.y)
                                        || DoubleUtil.round(lastMinorValue) == DoubleUtil.round(end.y)) {
                                    if (minorRight != 0) {
                                        ax.lineStyle.drawLine(tickX, lastMinorY, tickX + ax.majorTickLength, lastMinorY);
                                    }
                                    if (minorLeft != 0) {
                                        ax.lineStyle.drawLine(tickX - ax.majorTickLength, lastMinorY, tickX, lastMinorY);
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
                            || DoubleUtil.round(majorCheck) == DoubleUtil.round(start.y)
                            || DoubleUtil.round(majorCheck) == DoubleUtil.round(end.y)) {
                        if (majorRight != 0) {
                            ax.lineStyle.drawLine(tickX, majorY, tickX + ax.majorTickLength, majorY);
                        }
                        if (majorLeft != 0) {
                            ax.lineStyle.drawLine(tickX - ax.majorTickLength, majorY, tickX, majorY);
                        }
                    }
                    // The minor position comes from stepMidpoint over the same spacing with
                    // divisor 2. It gets the same range test as the major mark.
                    float minorY = MathStringHelpers.stepMidpoint(ax.tickSpacing, step, 2.0F, majorY);
                    double minorCheck = minorY;
                    if (start.y <= minorY && minorY <= end.y || start.y >= minorY && minorY >= end.y
                            || DoubleUtil.round(minorCheck) == DoubleUtil.round(start.y)
                            || DoubleUtil.round(minorCheck) == DoubleUtil.round(end.y)) {
                        if (minorRight != 0) {
                            ax.lineStyle.drawLine(tickX, minorY, tickX + ax.majorTickLength, minorY);
                        }
                        if (minorLeft != 0) {
                            ax.lineStyle.drawLine(tickX - ax.majorTickLength, minorY, tickX, minorY);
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
            String leftLabel = LabelFactory.format(ax.drawObject.style, sp.value, sp.format, lh.selected);
            FormulaFunctions.measureRotatedPlain(ax.drawObject.canvas, leftLabel, 0, n.getFont(), new Size2(rect.width, rect.height), 1, 1);
            float sTop = !ax.reversed ? spot[0].y : spot[0].y - lh.transform.height;
            // This leaves one margin per group plus one more, and a label width, left of the axis.
            // Example: 2 groups, margin 4, labelWidth 50 and x 100 give 100 - 12 - 50 = 38.
            float sumLeft = spot[0].x - (groups.length + 1) * margin - ax.labelWidth;
            drawHorizontalLabelGroups(g, groups, true, ax, n, slotHeight, rect, margin, spot[0].x, sumLeft, sTop);
        }
    }


    /**
     * Series lines of stacked columns: for each series, the top of its stack in one category slot is joined to the
     * top in the next slot, from the right edge of one column to the left edge of the next, in the axis' line pen.
     */
    public static void drawSeriesLines(AbstractGraphics g, ItemElement ax) {
        DrawObject chart = ax.drawObject;
        ItemElement value = chart.topHandle;
        AxisOptions plot = chart.transform;
        ArrayList sorted = chart.children.sortedCopy();
        int count = chart.children.getMaxValue();
        if (count < 2 || value.maxValue == value.minValue) {
            return;
        }
        float slotWidth = plot.width / count;
        float barWidth = slotWidth * plot.computeBarSize(false, 1, 1) / 100.0F;
        double scale = plot.height / (value.toPosition(value.maxValue) - value.toPosition(value.minValue));
        float baseline = EqualityUtil.computeStart(value, plot.top, plot.height, false);
        double[] stacks = new double[count];
        float[] previous = new float[count];
        for (Object o : sorted) {
            ChildList links = ((UiElement) o).links;
            for (int slot = 0; slot < count; slot++) {
                Link link = links.getChild(slot);
                if (link != null && !link.skipped && !link.isHidden()) {
                    stacks[slot] += link.value;
                }
                double top = Math.max(value.minValue, Math.min(value.maxValue, stacks[slot]));
                float y = baseline - (float) ((value.toPosition(top) - value.toPosition(value.origin)) * scale);
                if (slot > 0) {
                    float left = plot.left + slot * slotWidth + (slotWidth - barWidth) / 2;
                    LineRenderer.drawSegment(g, left - (slotWidth - barWidth), previous[slot - 1], left, y, ax.lineColor);
                }
                previous[slot] = y;
            }
        }
    }

    /**
     * Draws text turned by rotation degrees about anchor: its end (alignEnd) or its start sits on the anchor,
     * centred across, and it is cut to the diagonal of the label slot size.
     */
    public static void drawRotatedLabel(AbstractGraphics g, String text, Point3 anchor, Size2 size, int rotation, Font2 font, Color2 color, boolean alignEnd) {
        Size2 measured = g.measureText(text, font);
        float length = (float) Math.min(measured.width, Math.hypot(size.width, size.height));
        g.saveState();
        g.translate(anchor.x, anchor.y);
        g.rotate(-rotation);
        g.drawTextInternal(text, font, new SolidBrush(color), alignEnd ? -length : 0, -measured.height / 2, length, measured.height, new MeasureContext());
        g.restoreState();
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
            ax.lineStyle.drawLine(startX, startY - offset, spot[1].x, spot[1].y - offset);
        }
        // A negative lh.margin suppresses the base axis line. Labels then appear only in the
        // crossing-line case further down.
        if (lh.margin >= 0)
        {
            ax.lineStyle.drawLine(spot[0].x, spot[0].y, spot[1].x, spot[1].y);
        }
        // Both endpoints shift so that slope and spacing are kept while labels follow the crossing
        // line.
        if (ax.labelPosition == 2)
        {
            float offset = frPos;
            spot[0].y = spot[0].y - offset;
            spot[1].y = spot[1].y - offset;
        }

        WidgetGroup children = lh.children;
        LabelStyle n = ax.labelStyle;
        ArrayList valueList = children.barriers;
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
                sColor = LabelFactory.colorFor(ax.values.get(state), n.format, sColor);
                if (n.linked && valueList.size() > 0) {
                    String frText;
                    if (state < valueList.size()) frText = ((DataPoint) valueList.get(state)).format;
                    else frText = "";
                    if (state < valueList.size()) {
                        boolean fr = ((DataPoint) valueList.get(state)).enabled;
                    }
                    fText = LabelFactory.format(ax.drawObject.style, ax.values.get(state), frText, lh.selected);
                    sColor = LabelFactory.colorFor(ax.values.get(state), frText, sColor);
                }
            }

            // The interval applies to the value index, so a reversed axis thins labels from the
            // other end.
            if (ax.labelPosition != 3 && state % ax.labelInterval == 0) {
                Rect3 frBase = Rect3.create();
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
            String leftLabel = LabelFactory.format(ax.drawObject.style, sp.value, sp.format, lh.selected);
            FormulaFunctions.measureRotatedPlain(ax.drawObject.canvas, leftLabel, 0, n.getFont(), new Size2(rect.width, rect.height), 1, 1);
            float sumLeft = !ax.reversed ? spot[0].x : spot[1].x;
            // Group rows start one margin per group plus one below the line, then a label height
            // lower.
            float groupTop = (frSumList.length + 1) * margin + sTop;
            float top = ax.labelHeight + groupTop;
            // Group labels are drawn only for a horizontal axis.
            if (spot[0].y == spot[1].y) {
                drawVerticalLabelGroups(g, frSumList, sumLeft, top, margin, false, ax, dx, n, 9, sTop, rect, allowInterlace);
            }
        }
    }

    // Static helpers that paint radial grids, axis grid lines and tick marks through AbstractGraphics.
    /**
     * Draws concentric polygon rings around the rect centre, one per major and one per minor
     * distance across the axis range, each with steps vertices. Does nothing for an empty rect.
     */
    public static void drawRadialGrid(AbstractGraphics g, final ItemElement cfg, final Rect2 quadrantRect, int steps)
    {
        // check whether data rect has valid size
        if (MathUtil.isEmpty(quadrantRect))
            return;

        // Each ring is a polygon with steps vertices; steps = 4 gives a step of π/2. With steps of
        // 0 or less the vertex loops do not run and nothing is drawn.
        double stepSize = (2.0 * Math.PI) / steps;

        final double xCenter = quadrantRect.x + (quadrantRect.width / 2.0);
        final double yCenter = quadrantRect.y + (quadrantRect.height / 2.0);

        final double r;
        // The radius comes from the width alone; the height only places the centre. Width is an
        // integer, so this division truncates: a width of 101 gives r = 50.
        r = quadrantRect.width / 2;

        // The freeform range is used only when the chart is in freeform mode and this config is
        // its freeform axis; otherwise the range comes from the axis config.
        boolean freeform = cfg.chart.freeform && (cfg == cfg.chart.freeformAxis);

        // draw the main grid
        if (!freeform)
        {
            double t = cfg.getRangeTop();
            double b = cfg.getRangeBottom();
            double majorDistance = cfg.getMajorDistance();
            double minorDistance = cfg.getMinorDistance();

            if (majorDistance > 0)
            {
                // Rings start one major distance above the bottom, so none is drawn at the bottom
                // itself. With b = 0, t = 10 and a distance of 2, rings are drawn at 2, 4, 6, 8
                // and 10.
                double step = b + majorDistance;
                while (step <= t)
                {
                    // t must differ from b, or norm is infinite or NaN.
                    double norm = MathStringHelpers.scaleOffset(step, b, r) / (t - b);

                    // This is a placeholder, replaced at i == 0 whenever the line is visible.
                    Point3 oldPt = Point3.create();
                    double rad = Math.PI / 2;

                    for (int i = 0; i < steps; i++)
                    {
                        // draw the main line
                        if (cfg.majorLine.isVisible())
                        {
                            // compute point on complete circle
                            double xj = MathStringHelpers.computeCosScaled(rad, norm, xCenter);
                            double xk = MathStringHelpers.computeSinSubtract(rad, norm, yCenter);

                            Point3 currPt = new Point3((float) xj, (float) xk);

                            // On the first vertex oldPt is set to the vertex one step back, at
                            // angle π/2 + stepSize. That is the same point as the last vertex (i =
                            // steps - 1), so the first segment closes the polygon and steps
                            // segments draw the whole ring.
                            if (i == 0) {
                                // compute position of first point multiplied with the angle
                                xj = MathStringHelpers.computeCosScaled(rad + stepSize, norm, xCenter);
                                xk = MathStringHelpers.computeSinSubtract(rad + stepSize, norm, yCenter);

                                oldPt = new Point3((float) xj, (float) xk);
                            }

                            // difference between old and new point is high enough to make a line?
                            if (Math.abs(currPt.x - oldPt.x) > 1 || Math.abs(currPt.y - oldPt.y) > 1)
                            {
                                CanvasUtil.drawSegment(g, currPt, oldPt, cfg.majorLine);
                                oldPt = currPt;
                            }
                        }
                        rad -= stepSize;
                    }
                    step = MathUtil.addStep(step, majorDistance);
                }
            }

            // draw the subgrid
            if (minorDistance > 0)
            {
                double step = b + minorDistance;
                while (step <= t)
                {
                    double norm = MathStringHelpers.scaleOffset(step, b, r) / (t - b);

                    Point3 oldPt = Point3.create();

                    double rad = Math.PI / 2;

                    for (int i = 0; i < steps; i++)
                    {
                        if (cfg.minorLine.isVisible())
                        {
                            // compute position of second point multiplied with the angle
                            double xj = MathStringHelpers.computeCosScaled(rad, norm, xCenter);
                            double xk = MathStringHelpers.computeSinSubtract(rad, norm, yCenter);
                            Point3 currPt = new Point3((float) xj, (float) xk);

                            if (i == 0) {
                                // compute position of first point multiplied with the angle
                                xj = MathStringHelpers.computeCosScaled(rad + stepSize, norm, xCenter);
                                xk = MathStringHelpers.computeSinSubtract(rad + stepSize, norm, yCenter);

                                oldPt = new Point3((float) xj, (float) xk);
                            }

                            // difference between old and new point is high enough to make a line?
                            if (Math.abs(oldPt.x - currPt.x) > 1 || Math.abs(oldPt.y - currPt.y) > 1)
                            {
                                CanvasUtil.drawSegment(g, currPt, oldPt, cfg.minorLine);
                                oldPt = currPt;
                            }
                        }
                        rad -= stepSize;
                    }

                    step = MathUtil.addStep(step, minorDistance);
                }
            }
        }
        // draw the custom freeform grid
        else
        {
            double t = !cfg.logarithmic ? cfg.freeformTop : MathUtil.log10(cfg.freeformTop);
            double b = !cfg.logarithmic ? cfg.freeformBottom : MathUtil.log10(cfg.freeformBottom);
            // diff must be non-zero, since every ring's norm is divided by it.
            double diff = t - b;

            // In logarithmic mode the distances are also taken as log10, so they must exceed 1 to
            // be drawn. A distance of 10 gives one ring per decade.
            double majorDistance = !cfg.logarithmic ? cfg.freeformMajor : MathUtil.log10(cfg.freeformMajor);
            double minorDistance = !cfg.logarithmic ? cfg.freeformMinor : MathUtil.log10(cfg.freeformMinor);

            // freeform main-grid
            if (majorDistance > 0)
            {
                // As in the main grid, the first ring is one distance above the bottom and the top
                // ring is included.
                double step = majorDistance + b;
                while (step <= t)
                {
                    double norm = MathStringHelpers.scaleOffset(step, b, r) / diff;

                    Point3 oldPt = Point3.create();
                    double rad = Math.PI / 2;

                    for (int i = 0; i < steps; i++)
                    {
                        if (cfg.majorLine.isVisible())
                        {
                            Point3 currPt;

                            // compute position of second point multiplied with the angle
                            double xj = MathStringHelpers.computeCosScaled(rad, norm, xCenter);
                            double xk = MathStringHelpers.computeSinSubtract(rad, norm, yCenter);
                            currPt = new Point3((float) xj, (float) xk);

                            if (i == 0) {
                                // compute position of first point multiplied with the angle
                                xj = MathStringHelpers.computeCosScaled(rad + stepSize, norm, xCenter);
                                xk = MathStringHelpers.computeSinSubtract(rad + stepSize, norm, yCenter);

                                oldPt = new Point3((float) xj, (float) xk);
                            }

                            // difference between old and new point is high enough to make a line?
                            if (Math.abs(currPt.x - oldPt.x) > 1 || Math.abs(currPt.y - oldPt.y) > 1)
                            {
                                CanvasUtil.drawSegment(g, currPt, oldPt, cfg.majorLine);
                                oldPt = currPt;
                            }
                        }
                        rad -= stepSize;
                    }

                    // go further
                    step = MathUtil.addStep(step, majorDistance);
           }

            }

            // freeform sub-grid
            if (minorDistance > 0)
            {
                double step = minorDistance + b;
                while (step <= t)
                {
                    double norm = MathStringHelpers.scaleOffset(step, b, r) / diff;

                    Point3 oldPt = Point3.create();
                    double rad = Math.PI / 2;

                    for (int i = 0; i < steps; i++)
                    {
                        if (cfg.minorLine.isVisible())
                        {
                            Point3 currPt;

                            // compute position of second point multiplied with the angle
                            double xj = MathStringHelpers.computeCosScaled(rad, norm, xCenter);
                            double xk = MathStringHelpers.computeSinSubtract(rad, norm, yCenter);
                            currPt = new Point3((float) xj, (float) xk);

                            if (i == 0) {
                                // compute position of first point multiplied with the angle
                                xj = MathStringHelpers.computeCosScaled(rad + stepSize, norm, xCenter);
                                xk = MathStringHelpers.computeSinSubtract(rad + stepSize, norm, yCenter);

                                oldPt = new Point3((float) xj, (float) xk);
                            }

                            // difference between old and new point is high enough to make a line?
                            if (Math.abs(oldPt.x - currPt.x) > 1 || Math.abs(oldPt.y - currPt.y) > 1)
                            {
                                CanvasUtil.drawSegment(g, currPt, oldPt, cfg.minorLine);
                                oldPt = currPt;
                            }
                        }
                        rad -= stepSize;
                    }
                    // go further with the next grid-element
                    step = MathUtil.addStep(step, minorDistance);
            }
        }
    }
    }

    /**
     * Draw an axis's ticks and/or grid lines.
     */
	public static void drawAxisTicks(AbstractGraphics g, final ItemElement cfg, final Rect2 quadrantRect, boolean inverse, final UiElement element)
	{
        // check whether data rect has valid size
        if (MathUtil.isEmpty(quadrantRect))
            return;

        // Nothing is drawn when both line kinds are hidden, so the range set-up below is skipped.
        if (!cfg.majorLine.isVisible() && !cfg.minorLine.isVisible())
            return;

		// Axis length in pixels. Base 0 and 2 run along the width and the other bases along the
		// height; inverse swaps the two.
		int len;
		if (inverse)
		{
			if (cfg.base == 0 || cfg.base == 2)
				len = quadrantRect.height;
			else
				len = quadrantRect.width;
		}
		else
		{
			if (cfg.base == 0 || cfg.base == 2)
				len = quadrantRect.width;
			else
				len = quadrantRect.height;
		}

		// date-indexed axis: distances are counted with dateDifference
		boolean gridIt = (cfg.type == 2) && (cfg.base == 0 ||
		        cfg.base == 2);

		// Compute axis range, interval, and distance multiplier from axis units to screen points
		double abs_top = !cfg.logarithmic ? cfg.top : MathUtil.log10(cfg.top);
		double abs_bot;
		double top = abs_top;
		double interval;
		if (!cfg.logarithmic)
			interval = cfg.interval;
		else
			interval = MathUtil.log10(cfg.interval);

		double mult;
		if (!element.isContinuous())
		{
			if (cfg.base == 0 || cfg.base == 2)
			{
				int span = 0;
				int x1 = (int) cfg.top;
				int x2  = (int) cfg.bottom;
				// The bottom is truncated to an int here, so a bottom of 2.7 is placed at 2.
				abs_bot = x2;

				if (gridIt)
				{
                    if (cfg.chart.layout.padRange || cfg.chart.padRange)
                    {
                        // Padding adds one slot to the span and moves the top on by one interval
                        // unit, so the last category gets a full slot like the others.
                        span = dateDifference(cfg.dateMode, x1, x2, cfg.chart.date1904);
                        top = shiftDate(cfg.dateMode, cfg.intervalUnit, 1, (int) abs_top, cfg.chart.date1904);
                        span += 1;
                    } else
                    {
                        span = dateDifference(cfg.dateMode, x1, x2, cfg.chart.date1904);
                        // A span of at least 1 keeps mult finite when top and bottom fall on the
                        // same date.
                        if (span == 0) span = 1;
                    }
				} else
                {
                    // Example: top 10, bottom 1 and a length of 500 give a span of 9 and mult of
                    // about 55.6. With padding the span is 10 and mult is 50.
                    if (cfg.chart.layout.padRange || cfg.chart.padRange)
                    {
                        top +=  1;
                        span = x1 - x2;
                        span += 1;
                    } else
                    {
                        span = x1 - x2;
                        if (span == 0) span = 1;
                    }
				}
				// Divide the axis length by the number of data points to show.
				mult = len / (double) span;
			}
			else
			{
				abs_top = !cfg.logarithmic ? cfg.top : MathUtil.log10(cfg.top);
				abs_bot = !cfg.logarithmic ? cfg.bottom : MathUtil.log10(cfg.bottom);
				top = abs_top;
				// top must differ from abs_bot, or mult is infinite.
				mult = len / (top - abs_bot);
			}
		}
		else
		{
			abs_top = !cfg.logarithmic ? cfg.top : MathUtil.log10(cfg.top);
			abs_bot = !cfg.logarithmic ? cfg.bottom : MathUtil.log10(cfg.bottom);
			top = abs_top;
			mult = len / (top - abs_bot);
		}

		if ((cfg.majorLine.isVisible()) && (interval > 0))
		{
			double axis = abs_bot;
			while (axis <= top)
			{
				double shift;
                if (gridIt)
                    shift = dateDifference(cfg.dateMode, (int) axis, (int) abs_bot, cfg.chart.date1904);
                else
                    shift = (axis - abs_bot);
                shift *= mult;

                // With the frame shown, lines at the bottom and top ends are not drawn, since the
                // frame edges lie there.
                if (!cfg.chart.secondarySurface.layoutHelper.hasBorder() || ((axis != abs_bot) && (axis != top)))
                {
                    float x0, y0;    // start point
                    float x1, y1;    // end point

                    // These branches match the length choice above. Base 0 and 2 draw vertical
                    // lines measured from the left edge (from the right when rotated). The other
                    // bases draw horizontal lines measured from the bottom edge (from the top when
                    // rotated). Inverse swaps the two cases.
                    if (inverse)
                    {
                        if ((cfg.base == 0) || (cfg.base == 2))
                        {
                            if (cfg.rotated)
                            {
                                x0 = quadrantRect.x;
                                y0 = (float) (quadrantRect.y + shift);
                                x1 = quadrantRect.right();
                                y1 = (float) (quadrantRect.y + shift);
                            } else
                            {
                                x0 = quadrantRect.x;
                                y0 = (float) (quadrantRect.bottom() - shift);
                                x1 = quadrantRect.right();
                                y1 = (float) (quadrantRect.bottom() - shift);
                            }
                        }
                        else
                        {
                            if (cfg.rotated)
                            {
                                x0 = (float) (quadrantRect.right() - shift);
                                y0 = quadrantRect.y;
                                x1 = (float) (quadrantRect.right() - shift);
                                y1 = quadrantRect.bottom();
                            } else
                            {
                                x0 = (float) (quadrantRect.x + shift);
                                y0 = quadrantRect.y;
                                x1 = (float) (quadrantRect.x + shift);
                                y1 = quadrantRect.bottom();
                            }
                        }

                    } else
                    {
                        if ((cfg.base == 0) || (cfg.base == 2))
                        {
                            if (cfg.rotated)
                            {
                                x0 = (float) (quadrantRect.right() - shift);
                                y0 = quadrantRect.y;
                                x1 = (float) (quadrantRect.right() - shift);
                                y1 = quadrantRect.bottom();
                            } else
                            {
                                x0 = (float) (quadrantRect.x + shift);
                                y0 = quadrantRect.y;
                                x1 = (float) (quadrantRect.x + shift);
                                y1 = quadrantRect.bottom();
                            }
                        }
                        else
                        {
                            if (cfg.rotated)
                            {
                                x0 = quadrantRect.x;
                                y0 = (float) (quadrantRect.y + shift);
                                x1 = quadrantRect.right();
                                y1 = (float) (quadrantRect.y + shift);
                            } else
                            {
                                x0 = quadrantRect.x;
                                y0 = (float) (quadrantRect.bottom() - shift);
                                x1 = quadrantRect.right();
                                y1 = (float) (quadrantRect.bottom() - shift);
                            }
                        }
                    }

                    LineRenderer.drawSegment(g, x0, y0, x1, y1, cfg.majorLine);
                }

				// Each pass must move axis forward for the loop to end. Date axes move by whole
				// interval units, and continuous axes or bases other than 0 and 2 add the
				// interval. Category axes step by the interval scaled by unitScale, so unitScale
				// must be positive.
				if (gridIt)
				{
                    axis = shiftDate(cfg.dateMode, cfg.intervalUnit, (int) interval, (int) axis, cfg.chart.date1904);
				}
                // Increment number of units of axis
				else if ((element.isContinuous()) || (cfg.base != 0 && cfg.base != 2))
				{
                    axis = MathUtil.addStep(axis, interval);
                } else
                    axis += cfg.unitScale * interval;
            }
        }

        // linear axis
        if (cfg.logarithmic == false)
        {
            double subTickDist = cfg.subInterval;

            boolean showSubTicks = ((cfg.minorLine.isVisible()) && (subTickDist > 0));

            if (showSubTicks)
            {
                // main tick spacing in data intervals
                int skipTicks = 0;
                if (gridIt)
                {
                    int a = shiftDate(cfg.dateMode, cfg.intervalUnit, (int) interval, (int) abs_bot, cfg.chart.date1904);
                    // Number of date units in one major interval counted from the bottom.
                    // Sub-ticks whose offset is a multiple of it sit on a major line. It is the
                    // divisor below, so it must not be zero.
                    skipTicks = dateDifference(cfg.dateMode, a, (int) abs_bot, cfg.chart.date1904);
                }

                double axis = abs_bot;
                while (axis <= top)
                {
                    double shift;
                    boolean nomark;

                    // sub-ticks that fall on a visible main tick are skipped
                    if (gridIt)
                    {
                        int shiftInt = dateDifference(cfg.dateMode, (int) axis, (int) abs_bot, cfg.chart.date1904);
                        nomark = ((shiftInt % skipTicks) != 0) || (cfg.majorLine.isVisible() == false);
                        shift = shiftInt * mult;
                    } else
                    {
                        // This is an exact floating comparison. With an offset of 4 and an
                        // interval of 2 the remainder is 0 and the sub-tick is left to the major
                        // line, but offsets that carry rounding error are still drawn.
                        nomark = (((MathUtil.difference(axis, abs_bot)) % interval) != 0) || (cfg.majorLine.isVisible() == false);
                        shift = (axis - abs_bot) * mult;
                    }

                    if (!cfg.chart.secondarySurface.layoutHelper.hasBorder() || ((axis != abs_bot) && (axis != top)))
                    {
                        if (nomark)
                        {
                            float x0=0;
                            float y0=0;    // start point
                            float x1=0;
                            float y1=0;    // end point

                            if (inverse)
                            {
                                if ((cfg.base == 0) || (cfg.base == 2))
                                {
                                    if (cfg.rotated)
                                    {
                                        x0 = quadrantRect.x;
                                        y0 = (float) (quadrantRect.y + shift);
                                        x1 = quadrantRect.right();
                                        y1 = (float) (quadrantRect.y + shift);
                                    } else
                                    {
                                        x0 = quadrantRect.x;
                                        y0 = (float) (quadrantRect.bottom() - shift);
                                        x1 = quadrantRect.right();
                                        y1 = (float) (quadrantRect.bottom() - shift);
                                    }
                                }
                                else
                                {
                                    if (cfg.rotated)
                                    {
                                        x0 = (float) (quadrantRect.right() - shift);
                                        y0 = quadrantRect.y;
                                        x1 = (float) (quadrantRect.right() - shift);
                                        y1 = quadrantRect.bottom();
                                    } else
                                    {
                                        x0 = (float) (quadrantRect.x + shift);
                                        y0 = quadrantRect.y;
                                        x1 = (float) (quadrantRect.x + shift);
                                        y1 = quadrantRect.bottom();
                                    }
                                }
                            } else
                            {
                                if ((cfg.base == 0) || (cfg.base == 2))
                                {
                                    if (cfg.rotated)
                                    {
                                        x0 = (float) (quadrantRect.right() - shift);
                                        y0 = quadrantRect.y;
                                        x1 = (float) (quadrantRect.right() - shift);
                                        y1 = quadrantRect.bottom();
                                    } else
                                    {
                                        x0 = (float) (quadrantRect.x + shift);
                                        y0 = quadrantRect.y;
                                        x1 = (float) (quadrantRect.x + shift);
                                        y1 = quadrantRect.bottom();
                                    }
                                }
                                else
                                {
                                    if (cfg.rotated)
                                    {
                                        x0 = quadrantRect.x;
                                        y0 = (float) (quadrantRect.y + shift);
                                        x1 = quadrantRect.right();
                                        y1 = (float) (quadrantRect.y + shift);
                                    } else
                                    {
                                        x0 = quadrantRect.x;
                                        y0 = (float) (quadrantRect.bottom() - shift);
                                        x1 = quadrantRect.right();
                                        y1 = (float) (quadrantRect.bottom() - shift);
                                    }
                                }
                            }
                            LineRenderer.drawSegment(g, x0, y0, x1, y1, cfg.minorLine);
                        }
                    }

                    // Sub-ticks advance by the same rules as the main ticks, using subTickDist
                    // and, for dates, the sub-interval unit.
                    if (gridIt)
                        axis = shiftDate(cfg.dateMode, cfg.subIntervalUnit, (int) subTickDist, (int) axis, cfg.chart.date1904);
                    // Increment number of units of axis.
                    else if ((element.isContinuous()) || ((cfg.base != 0) && (cfg.base != 2)))
                        axis = MathUtil.addStep(axis, subTickDist);
                    else
                        axis += cfg.unitScale * subTickDist;
                }
            }
        } else
        {
            double subTickDist = cfg.subInterval;
            int howmuch = MathUtil.decimalsOf(subTickDist);
            // This branch runs only when logarithmic is set, so skip is always log10(subTickDist).
            // A subInterval of 10 gives one decade per pass.
            double skip = cfg.logarithmic ? MathUtil.log10(subTickDist) : subTickDist;
            boolean showSubTicks = (cfg.minorLine.isVisible()) && (subTickDist > 0);

            if (showSubTicks)
            {
                double axis = abs_bot;
                double last = top;

                // The loop runs one skip past the top so that the ticks of the last, partial
                // decade below the top are still reached. The check on currValue keeps them inside
                // the range.
                while (axis <= last + skip)
                {
                    for (int k = 1; k <= 10; k++)
                    {
                        double modifier = Math.pow(k, howmuch);
                        double submodifier = Math.pow(10, axis);

                        // When howmuch is 1 this is axis + log10(k): for axis 2, k = 2 gives about
                        // 2.301 and k = 10 gives 3, the start of the next decade.
                        double currValue = MathUtil.log10(modifier * submodifier);

                        // k = 1 is drawn only in the bottom decade, because in later decades it
                        // lands on k = 10 of the decade below. Values past the top are dropped.
                        if (((k == 1) && (axis != abs_bot)) || !(currValue <= last))
                            continue;

                        double shift;
                        shift = ((currValue - abs_bot) * mult);

                        float x0, y0;    // start point
                        float x1, y1;    // end point

                        if (inverse)
                        {
                            if ((cfg.base == 0) || (cfg.base == 2))
                            {
                                if (cfg.rotated)
                                {
                                    x0 = quadrantRect.x;
                                    y0 = (float) (quadrantRect.y + shift);
                                    x1 = quadrantRect.right();
                                    y1 = (float) (quadrantRect.y + shift);
                                } else
                                {
                                    x0 = quadrantRect.x;
                                    y0 = (float) (quadrantRect.bottom() - shift);
                                    x1 = quadrantRect.right();
                                    y1 = (float) (quadrantRect.bottom() - shift);
                                }
                            }
                            else
                            {
                                if (cfg.rotated)
                                {
                                    x0 = (float) (quadrantRect.right() - shift);
                                    y0 = quadrantRect.y;
                                    x1 = (float) (quadrantRect.right() - shift);
                                    y1 = quadrantRect.bottom();
                                } else
                                {
                                    x0 = (float) (quadrantRect.x + shift);
                                    y0 = quadrantRect.y;
                                    x1 = (float) (quadrantRect.x + shift);
                                    y1 = quadrantRect.bottom();
                                }
                            }
                        } else
                        {
                            if ((cfg.base == 0) || (cfg.base == 2))
                            {
                                if (cfg.rotated)
                                {
                                    x0 = (float) (quadrantRect.right() - shift);
                                    y0 = quadrantRect.y;
                                    x1 = (float) (quadrantRect.right() - shift);
                                    y1 = quadrantRect.bottom();
                                } else
                                {
                                    x0 = (float) (quadrantRect.x + shift);
                                    y0 = quadrantRect.y;
                                    x1 = (float) (quadrantRect.x + shift);
                                    y1 = quadrantRect.bottom();
                                }
                            }
                            else
                            {
                                if (cfg.rotated)
                                {
                                    x0 = quadrantRect.x;
                                    y0 = (float) (quadrantRect.y + shift);
                                    x1 = quadrantRect.right();
                                    y1 = (float) (quadrantRect.y + shift);
                                } else
                                {
                                    x0 = quadrantRect.x;
                                    y0 = (float) (quadrantRect.bottom() - shift);
                                    x1 = quadrantRect.right();
                                    y1 = (float) (quadrantRect.bottom() - shift);
                                }
                            }
                        }
                        // actually draw the line
                        LineRenderer.drawSegment(g, x0, y0, x1, y1, cfg.minorLine);
                    }

                    axis = MathUtil.addStep(axis, skip);
                }
            }
        }
	}

    // Draw a Tick Mark on an axis.  This depends on the orientation and type of axis.
    public static void drawTickMark(AbstractGraphics g, final ItemElement w, boolean inverse, float px, float py)
    {
        boolean paintLeft = false;
        boolean paintRight = false;

        // Axis whose mirroring decides the tick side.
        final ItemElement wt = selectAxis(w);

        // Modes 1 and 3 put the tick on opposite sides. inverse and mirrored each flip the side,
        // so both together cancel out. Any other mode leaves both flags false and draws nothing.
        switch (w.tickMode)
        {
            case 0:
                // Draw ticks on both sides.
                paintLeft = paintRight = true;
                break;
            case 1:
            {
                if (!inverse)
                {
                    if (!wt.mirrored)
                        paintRight = true;
                    else
                        paintLeft = true;
                }
                else
                {
                    if (!wt.mirrored)
                        paintLeft = true;
                    else
                        paintRight = true;
                }
                break;
            }
            case 3:
            {
                if (!inverse)
                {
                    if (!wt.mirrored)
                        paintLeft = true;
                    else
                        paintRight = true;
                }
                else
                {
                    if (!wt.mirrored)
                        paintRight = true;
                    else
                        paintLeft = true;
                }
                break;
            }
        }

        // Draw tick.
        if (paintRight)
            LineRenderer.drawSegment(g, px, py, px + w.tickLength, py, w.tickLine);
        // Ticks are always horizontal, extending tickLength to the right or the left of (px, py).
        if (paintLeft)
            LineRenderer.drawSegment(g, px-w.tickLength, py, px, py, w.tickLine);
    }
 

    /**
     * Draws the vertical axis line, labels and ticks at x over rect. Time-scale axes space labels
     * by date differences, and all other axes space them by groupCount.
     */
    public static void drawVerticleAxis(AbstractGraphics g, ItemElement config, boolean fromRight, float x, Rect2 rect, int groupCount) {
        // An empty rect draws nothing, not even the axis line.
        if (MathUtil.isEmpty(rect)) {
            return;
        }
        if (config.orientation == 2) {
            // Time scale: labels follow the date values, ticks follow the major and minor steps.
            ArrayList values = config.labels;
            DrawObject chart = config.chart;
            LineRenderer.drawSegment(g, x, rect.y, x, rect.getBottom(), config.lineColor);
            float gap = config.labelStyle.gap;
            int labelAlign = config.labelAlign;
            float labelX;
            int alignFlag;
            // Align 1 puts labels left of rect and 2 right of it. Align 3 puts them beside the
            // axis line, on the side set by fromRight. Any other value draws no labels.
            if (labelAlign == 1) {
                labelX = rect.x - config.labelWidth - gap;
                alignFlag = 8;
            } else if (labelAlign == 2) {
                labelX = rect.getRight() + gap;
                alignFlag = 7;
            } else if (labelAlign == 3) {
                if (!fromRight) {
                    labelX = x - gap - config.labelWidth;
                    alignFlag = 8;
                } else {
                    labelX = x + gap;
                    alignFlag = 7;
                }
            } else {
                labelX = 0.0F;
                alignFlag = 8;
            }

            LabelStyle style = config.labelStyle;
            ArrayList items;
            ArrayList[] groups;
            boolean matchByKey;
            if (config.side == 0) {
                WidgetGroup children = chart.children;
                items = children.barriers;
                groups = children.leftLists;
                matchByKey = children.leftMatchByKey;
            } else {
                WidgetGroup children = chart.children;
                items = children.helpers;
                groups = children.rightLists;
                matchByKey = children.rightMatchByKey;
            }
            boolean hasItems = style.enabled && items.size() > 0;
            // Group lists with at least one item enable item lookup even when the label style is
            // disabled. Otherwise it depends on the style being enabled.
            boolean useItems = groups != null && groups.length > 0 && items.size() > 0 ? true : hasItems;

            int start = (int) config.majorStart;
            int end = (int) config.majorEnd;
            int unit = config.unit;
            int intervals;
            // Without between-tick placement the span is divided into gaps. The count is raised to
            // 1 so step never divides by zero. Between ticks, each date gets its own band, hence
            // +1. For example, height 300 and a difference of 5 gives step 60, or 50 with the +1.
            if (!chart.options.betweenTicks && !chart.active) {
                intervals = dateDifference(unit, start, end, config.chart.selected);
                if (intervals == 0) {
                    intervals = 1;
                }
            } else {
                intervals = dateDifference(unit, start, end, config.chart.selected) + 1;
            }
            int height = rect.height;
            double step = (double) height / intervals;
            float tickPos = config.ascending ? rect.y : rect.y + height;

            for (int a = 0; a < values.size(); a++) {
                int value = ListUtil.getInt(config.labels, a);
                float offset = (float) (dateDifference(unit, value, end, config.chart.selected) * step);
                // tickPos is cumulative. Each value moves it by the distance to its next major
                // date, so iterations must run in list order from the first label.
                float advance = (float) (dateDifference(unit, shiftDate(config.unit, config.majorUnitType, config.majorUnit, value, config.chart.selected), value, config.chart.selected) * step);
                if (config.betweenTicks || chart.active) {
                    offset += (float) (step / 2.0);
                }
                float labelCenter;
                if (config.ascending) {
                    tickPos += advance;
                    labelCenter = rect.y + offset;
                } else {
                    tickPos -= advance;
                    labelCenter = rect.y + rect.height - offset;
                }
                float labelTop = labelCenter - config.labelHeight / 2.0F;
                // labelInterval and tickInterval are used as divisors, so they must be non-zero or
                // the modulus throws ArithmeticException.
                if (config.labelAlign != 0 && a % config.labelInterval == 0) {
                    Color2 color = style.color;
                    String text;
                    Color2 textColor;
                    // Key matching only runs when matchByKey is set. The first item whose key
                    // equals the value wins, and the others are ignored.
                    if (useItems && matchByKey) {
                        text = formatLabel(config, config.labels.get(a));
                        textColor = LabelFactory.colorFor(config.labels.get(a), style.format, color);
                        // An item whose key matches the value overrides the label text and color.
                        Iterator iterator = items.iterator();
                        while (iterator.hasNext()) {
                            DataPoint item = (DataPoint) iterator.next();
                            if (EqualityUtil.keyOf(item.key, chart.selected) == ByteUtil.keyOf(config.labels.get(a))) {
                                String name = item.format;
                                text = LabelFactory.format(config.chart.style, config.labels.get(a), name, chart.selected);
                                textColor = LabelFactory.colorFor(config.labels.get(a), name, textColor);
                                break;
                            }
                        }
                    } else {
                        text = formatLabel(config, config.labels.get(a));
                        textColor = LabelFactory.colorFor(config.labels.get(a), style.format, color);
                    }

                    drawAxisLabels(g, new Rect2(
                            Math.round(labelX),
                            Math.round(labelTop),
                            Math.round(config.labelWidth),
                            Math.round(config.labelHeight)
                    ), text, style.getRotation(), style.getFont(), textColor, alignFlag, 1);
                }

                // The tick at the axis start is drawn for the first value whatever tickInterval
                // is.
                if (a == 0) {
                    drawTickMark(g, config, fromRight, x, config.ascending ? rect.y : rect.getBottom());
                }

                if (a % config.tickInterval == 0) {
                    // A 0.01 tolerance keeps ticks that float rounding puts just outside the rect
                    // edges.
                    if (tickPos + 0.01F >= rect.y && tickPos - 0.01F <= rect.y + rect.height) {
                        drawTickMark(g, config, fromRight, x, tickPos);
                    }
                }
            }

            // Minor ticks walk outward from end one minor step at a time. A step that lands on the
            // next major date is skipped, because the label loop already drew a major tick there.
            // The loop's only exit is the return below, once the position leaves rect, so a
            // time-scale axis never reaches the category code after this branch.
            float minorPos = config.ascending ? rect.y : rect.y + rect.height;
            int current = end;
            int nextMajor = shiftDate(config.unit, config.majorUnitType, config.majorUnit, current, config.chart.selected);
            while (true) {
                int next = shiftDate(config.unit, config.minorUnitType, config.minorUnit, current, config.chart.selected);
                boolean minorOnly;
                if (next == nextMajor) {
                    nextMajor = shiftDate(config.unit, config.majorUnitType, config.majorUnit, nextMajor, config.chart.selected);
                    minorOnly = false;
                } else {
                    minorOnly = true;
                }
                // If a minor step jumps past the pending major date, that date moves on one major
                // step so later comparisons line up. It moves only once per pass.
                if (next >= nextMajor) {
                    nextMajor = shiftDate(config.unit, config.majorUnitType, config.majorUnit, nextMajor, config.chart.selected);
                }
                float advance = (float) (dateDifference(unit, next, current, config.chart.selected) * step);
                if (config.ascending) {
                    minorPos += advance;
                } else {
                    minorPos -= advance;
                }
                if (minorOnly) {
                    if (minorPos >= rect.y && minorPos <= rect.y + rect.height) {
                        drawHorizontalTicks(g, config, fromRight, x, minorPos);
                    }
                }
                // This bounds check comes after the drawing, so the first out-of-range step ends
                // the loop without drawing anything.
                if (!(minorPos >= rect.y) || !(minorPos <= rect.y + rect.height)) {
                    return;
                }
                current = next;
            }
        }

        LineRenderer.drawSegment(g, x, rect.y, x, rect.getBottom(), config.lineColor);
        DrawObject chart = config.chart;
        // This is the distance from the axis to the label text: tick, offset and gap together.
        float length = config.tickLength + config.labelOffset + config.labelStyle.gap;
        float lineHeight = config.labelHeight / 2.0F;
        float lineWidth = 0.0F;
        if (config.labelStyle.getRotation() == 0) {
            lineWidth = config.labelHeight;
        } else if (Math.abs(config.labelStyle.getRotation()) == 90) {
            lineWidth = config.labelWidth;
        }
        int alignFlag = 8;
        // Flag 1 is chosen when the label box is more than 1.5 times the font size. For example, a
        // 12-point font needs a box over 18.
        if (lineWidth > config.labelStyle.getFont().getSize() * 1.5f) {
            alignFlag = 1;
        }

        float extent_x;
        float ref_x;
        if (config.labelAlign == 1) {
            float maxWidth = rect.x - config.tickSize - length;
            extent_x = maxWidth;
            ref_x = rect.x - length;
        } else if (config.labelAlign == 2) {
            float minWidth = rect.getRight() + length;
            extent_x = minWidth;
            ref_x = rect.getRight() + length;
            alignFlag = 7;
        } else if (config.labelAlign == 3) {
            if (!fromRight) {
                float maxWidth = x - length;
                ref_x = maxWidth;
                extent_x = ref_x - config.tickSize;
            } else {
                float minWidth = x + length;
                extent_x = minWidth;
                ref_x = minWidth;
                alignFlag = 7;
            }
        } else {
            ref_x = 0.0F;
            extent_x = 0.0F;
        }

        // Between ticks, there is one band per group. Otherwise there are groupCount - 1 gaps,
        // raised to 1. For example, height 200 and groupCount 5 gives yScale 40, or 50 between
        // ticks.
        int intervals;
        if (config.betweenTicks || chart.active) {
            intervals = groupCount;
        } else {
            intervals = groupCount - 1;
            if (intervals == 0) {
                intervals = 1;
            }
        }
        double yScale = (double) rect.height / intervals;
        ArrayList labels;
        ArrayList[] labels2;
        if (config.side == 0) {
            labels = config.chart.children.barriers;
            labels2 = config.chart.children.leftLists;
        } else {
            labels = config.chart.children.helpers;
            labels2 = config.chart.children.rightLists;
        }

        boolean shouldDrawBarrier = false;
        if (config.labelStyle.enabled && labels.size() > 0) {
            shouldDrawBarrier = true;
        }

        for (int a = 0; a < groupCount; a++) {
            // y is the tick that closes group a. ext_y goes back one yScale, so the label sits at
            // a * yScale, or half a band further when between ticks. For example, with yScale 50,
            // ascending and a = 0, the tick is at top + 50 and the label at top + 0 or top + 25.
            double y = (a + 1) * yScale;
            double labelY;
            if (!config.betweenTicks && !config.chart.active) {
                labelY = y;
            } else {
                labelY = yScale / 2.0 + y;
            }

            float tick_y;
            float ext_y;
            if (config.ascending) {
                tick_y = (float) (rect.y + y);
                ext_y = (float) ((rect.y + labelY) - yScale);
            } else {
                tick_y = (float) ((rect.y + rect.height) - y);
                ext_y = (float) (((rect.y + rect.height) - labelY) + yScale);
            }

            float labelTop = ext_y - lineHeight;
            // groupCount can exceed the label count, so groups beyond the last label get ticks but
            // no text.
            if (config.labelAlign != 0 && a % config.labelInterval == 0 && a < config.labels.size()) {
                Color2 color = config.labelStyle.color;
                String text;
                Color2 color2;
                if (shouldDrawBarrier) {
                    String title;
                    // When there are fewer items than groups, the title falls back to an empty
                    // string.
                    if (a < labels.size()) {
                        title = ((DataPoint) labels.get(a)).label;
                    } else {
                        title = "";
                    }
                    if (a < labels.size()) {
                        boolean enabled = ((DataPoint) labels.get(a)).enabled;
                    }

                    text = LabelFactory.format(config.chart.style, config.labels.get(a), title, chart.selected);
                    color2 = LabelFactory.colorFor(config.labels.get(a), title, color);
                } else {
                    text = formatLabel(config, config.labels.get(a));
                    color2 = LabelFactory.colorFor(config.labels.get(a), config.labelStyle.format, color);
                }

                float width = config.tickSize;
                float height = config.labelExtent;
                // Labels at 0 or ±90 degrees are drawn into a box. Any other angle is drawn around
                // a point at ref_x, ext_y.
                if (config.labelStyle.getRotation() == 0 || config.labelStyle.getRotation() == 90 || config.labelStyle.getRotation() == -90) {
                    drawAxisLabels(g, new Rect2(
                            Math.round(extent_x),
                            Math.round(labelTop),
                            Math.round(width),
                            Math.round(height)
                    ), text, config.labelStyle.getRotation(), config.labelStyle.getFont(), color2, alignFlag, 1);
                } else {
                    drawRotatedLabel(g, text, new Point3(ref_x, ext_y), new Size2(config.labelWidth, config.labelHeight), config.labelStyle.getRotation(), config.labelStyle.getFont(), color2, config.alignFlag);
                }
            }

            if (a == 0) {
                float firstTick = config.ascending ? rect.y : rect.getBottom();
                if (firstTick >= rect.y && firstTick <= rect.y + rect.height) {
                    drawTickMark(g, config, fromRight, x, firstTick);
                }
                float firstMinor;
                if (!config.ascending) {
                    firstMinor = firstTick + (float) (config.tickInterval * yScale / 2.0);
                } else {
                    firstMinor = firstTick - (float) (config.tickInterval * yScale / 2.0);
                }
                if (firstMinor >= rect.y && firstMinor <= rect.y + rect.height) {
                    drawHorizontalTicks(g, config, fromRight, x, firstMinor);
                }
            }

            // A major tick comes every tickInterval groups, with a minor tick halfway back toward
            // the previous one. For example, tickInterval 2 and yScale 40 place it 40 px back
            // toward the start.
            if ((a + 1) % config.tickInterval == 0) {
                if (tick_y >= rect.y && tick_y <= rect.y + rect.height) {
                    drawTickMark(g, config, fromRight, x, tick_y);
                }
                float minor_y;
                if (!config.ascending) {
                    minor_y = tick_y + (float) (config.tickInterval * yScale / 2.0);
                } else {
                    minor_y = tick_y - (float) (config.tickInterval * yScale / 2.0);
                }
                if (minor_y >= rect.y && minor_y <= rect.y + rect.height) {
                    drawHorizontalTicks(g, config, fromRight, x, minor_y);
                }
            }
        }

        // Group labels are drawn only when group lists exist and this side has at least one item.
        if (labels2 != null && labels2.length > 0 && labels.size() > 0) {
            if (config.labelAlign != 0) {
                boolean leftToRight = false;
                float startX = x;
                // Each label group list pushes the outer edge one more length outward. For
                // example, 2 lists with a length of 10 give 30.
                float ref_x2 = (labels2.length + 1) * length;
                float x2;
                if (config.labelAlign == 1) {
                    x2 = rect.x - config.labelWidth - ref_x2;
                    leftToRight = true;
                    startX = rect.x;
                } else if (config.labelAlign == 2) {
                    x2 = rect.getRight() + ref_x2 + config.labelWidth;
                    startX = rect.getRight();
                } else if (config.labelAlign == 3) {
                    if (fromRight) {
                        x2 = x + ref_x2 + config.labelWidth;
                    } else {
                        x2 = x - ref_x2 - config.labelWidth;
                        leftToRight = true;
                    }
                } else {
                    x2 = 0.0F;
                    startX = rect.x;
                }

                drawHorizontalLabelGroups(g, labels2, leftToRight, config, config.labelStyle, yScale, rect, length, startX, x2, config.ascending ? rect.y : rect.getBottom());
            }
        }
    }

	public static void drawHorizontalAxis(AbstractGraphics canvas, ItemElement axis, boolean labelsAbove, float axisY, Rect2 rect,
			int tickCount, boolean groupFlag) {
		if (rect.isEmpty()) {
			return;
		}
		if (axis.type == 2) {
			// date axis: labels and ticks are placed by calendar steps
			ArrayList values = axis.values;
			DrawObject model = axis.model;
			LineRenderer.drawSegment(canvas, rect.x, axisY, rect.right(), axisY, axis.pen);
			float offset = axis.labelSettings.margin;
			if (axis.labelPosition != 0) {
				offset += (float) axis.labelGap;
			}
			int position = axis.labelPosition;
			float labelTop;
			float textTop;
			if (position == 1) {
				labelTop = rect.bottom() + offset;
				textTop = offset + rect.bottom();
			} else if (position == 2) {
				textTop = rect.y - offset;
				labelTop = textTop - axis.labelHeight;
			} else if (position == 3) {
				if (labelsAbove) {
					textTop = axisY - offset;
					labelTop = textTop - axis.labelHeight;
				} else {
					textTop = axisY + offset;
					labelTop = textTop;
				}
			} else {
				textTop = 0.0F;
				labelTop = 0.0F;
			}
			LabelStyle settings = axis.labelSettings;
			ArrayList[] groupLists;
			boolean grouped;
			ArrayList entries;
			if (axis.side == 0) {
				WidgetGroup widgets = model.widgets;
				entries = widgets.barriers;
				groupLists = widgets.primaryGroups;
				grouped = widgets.primaryGrouped;
			} else {
				WidgetGroup widgets = model.widgets;
				entries = widgets.helpers;
				groupLists = widgets.secondaryGroups;
				grouped = widgets.secondaryGrouped;
			}
			boolean useEntries = settings.grouped && entries.size() > 0;
			boolean useGroups = (groupLists != null && groupLists.length > 0 && entries.size() > 0) || useEntries;
			int maxDate = (int) axis.maxValue;
			int fromDate = (int) axis.minValue;
			int unit = axis.unit;
			int steps;
			if (!model.plotOptions.shiftHalfStep && !model.centerCategories) {
				steps = dateDifference(unit, maxDate, fromDate, axis.model.date1904);
				// Equal minimum and maximum dates give zero steps. Forcing 1 keeps stepWidth
				// finite instead of infinite.
				if (steps == 0) {
					steps = 1;
				}
			} else {
				// When categories are centred or shifted by half a step, one extra slot is
				// reserved so the half-step shift still fits inside the rect.
				steps = dateDifference(unit, maxDate, fromDate, axis.model.date1904) + 1;
			}
			int width = rect.width;
			// Pixel width of one date unit. For example, a 300 px axis spanning 6 units gives 50
			// px per unit, so a date 2 units after the minimum sits 100 px in.
			double stepWidth = (double) width / steps;
			// tickX accumulates across iterations rather than being recomputed. The values must
			// therefore come in axis order, each adding one major step from its own date.
			float tickX = axis.reversed ? rect.x + width : rect.x;
			Size2 labelSize = new Size2(axis.labelWidth, axis.labelHeight);
			for (int index = 0; index < values.size(); index++) {
				int date = ByteUtil2.toInt(axis.values.get(index));
				float labelOffset = (float) (dateDifference(unit, date, fromDate, axis.model.date1904) * stepWidth);
				// The width of one major step is measured from this particular date. Ticks then
				// follow the calendar length of each step, which need not be constant for calendar
				// units.
				float tickStep = (float) (dateDifference(unit,
						shiftDate(axis.unit, axis.majorUnitType, axis.majorUnit, date, axis.model.date1904), date,
						axis.model.date1904) * stepWidth);
				if (axis.betweenTicks || model.centerCategories) {
					labelOffset += (float) (stepWidth / 2.0);
				}
				float labelX;
				if (axis.reversed) {
					labelX = rect.x + rect.width - labelOffset;
					tickX -= tickStep;
				} else {
					labelX = rect.x + labelOffset;
					tickX += tickStep;
				}
				// labelInterval is used as a modulus, so it must be nonzero or this throws
				// ArithmeticException.
				if (axis.labelPosition != 0 && index % axis.labelInterval == 0) {
					Color2 defaultColor = settings.color;
					Color2 color;
					String text;
					// Leaving this block through break keeps the text and colour from the default
					// format when no entry's date key matches this value.
					findLabel: {
						if (useGroups && grouped) {
							text = formatLabel(axis, axis.values.get(index));
							color = LabelFactory.colorFor(axis.values.get(index), settings.format, defaultColor);
							Iterator iterator = entries.iterator();
							DataPoint entry;
							Object value;
							do {
								if (!iterator.hasNext()) {
									break findLabel;
								}
								entry = (DataPoint) iterator.next();
								value = entry.value;
							} while (ValueConverter.toDateKey(value, model.date1904) != Values.toInt(axis.values.get(index)));
							String format = entry.format;
							text = LabelFactory.format(axis.model.style, axis.values.get(index), format,
									model.date1904);
							color = LabelFactory.colorFor(axis.values.get(index), format, color);
						} else {
							text = formatLabel(axis, axis.values.get(index));
							color = LabelFactory.colorFor(axis.values.get(index), settings.format, defaultColor);
						}
					}
					float defaultHeight = axis.labelHeight;
					float textHeight = LabelTextMeasurer.measure(canvas, text, settings.getAngle(), settings.getFont(),
							labelSize, 1, 1).height;
					// The negated comparison also replaces a NaN height. Measured heights never
					// exceed labelHeight.
					if (!(textHeight < axis.labelHeight)) {
						textHeight = defaultHeight;
					}
					float slotWidth = axis.labelWidth;
					float slotLeft = labelX - slotWidth / 2.0F;
					if (settings.getAngle() != 0 && settings.getAngle() != 90 && settings.getAngle() != -90) {
						drawAngledLabel(canvas, text, new Point2(labelX, textTop), new Size2(axis.labelWidth, textHeight),
								settings.getAngle(), settings.getFont(), color, axis.rotationAnchor);
					} else {
						int left = Math.round(slotLeft);
						int top = Math.round(labelTop);
						int boxWidth = Math.round(slotWidth);
						int boxHeight = Math.round(textHeight);
						drawAxisLabels(canvas, new Rect2(left, top, boxWidth, boxHeight), text, settings.getAngle(),
								settings.getFont(), color, 1, 1);
					}
				}
				if (index == 0) {
					drawAxisEndTicks(canvas, axis, labelsAbove, !axis.reversed ? rect.x : rect.right(), axisY);
				}
				if (index % axis.tickInterval == 0) {
					int left = rect.x;
					// A 0.01 px tolerance keeps ticks at the rect edges that accumulated float
					// error pushed just outside.
					if (tickX + 0.01F >= left && tickX - 0.01F <= left + rect.width) {
						drawAxisEndTicks(canvas, axis, labelsAbove, tickX, axisY);
					}
				}
			}
			// minor ticks between the major date steps
			float minorX = axis.reversed ? rect.x + rect.width : rect.x;
			int nextMajor = shiftDate(axis.unit, axis.majorUnitType, axis.majorUnit, fromDate, axis.model.date1904);
			// This loop ends only when minorX leaves the rect. Each shiftDate call must therefore
			// move the date forward, or the loop never exits.
			while (true) {
				int nextMinor = shiftDate(axis.unit, axis.minorUnitType, axis.minorUnit, fromDate, axis.model.date1904);
				boolean drawMinor;
				// A minor step landing exactly on a major date is not drawn because the major tick
				// already marks it. The next major date is then taken.
				if (nextMinor == nextMajor) {
					nextMajor = shiftDate(axis.unit, axis.majorUnitType, axis.majorUnit, nextMajor, axis.model.date1904);
					drawMinor = false;
				} else {
					drawMinor = true;
				}
				if (nextMinor >= nextMajor) {
					nextMajor = shiftDate(axis.unit, axis.majorUnitType, axis.majorUnit, nextMajor, axis.model.date1904);
				}
				float minorStepWidth = (float) (dateDifference(unit, nextMinor, fromDate, axis.model.date1904) * stepWidth);
				if (axis.reversed) {
					minorX -= minorStepWidth;
				} else {
					minorX += minorStepWidth;
				}
				if (drawMinor) {
					int left = rect.x;
					if (minorX >= left && minorX <= left + rect.width) {
						drawVerticalTicks(canvas, axis, labelsAbove, minorX, axisY);
					}
				}
				int left = rect.x;
				if (!(minorX >= left) || !(minorX <= left + rect.width)) {
					// The date axis returns from here, so it never reaches the category drawing
					// below.
					return;
				}
				fromDate = nextMinor;
			}
		}
		LineRenderer.drawSegment(canvas, rect.x, axisY, rect.right(), axisY, axis.pen);
		float margin = axis.labelSettings.margin;
		// The label offset includes the tick length whenever labels are shown, so labels clear the
		// ticks.
		float offset = axis.labelPosition != 0 ? margin + (axis.labelGap + axis.tickLength) : margin;
		int position = axis.labelPosition;
		int groupAlign;
		float textTop;
		float labelTop;
		if (position != 1) {
			if (position == 2) {
				textTop = rect.y - offset;
				labelTop = textTop - axis.labelHeight;
				groupAlign = 0;
			} else if (position != 3) {
				labelTop = 0.0F;
				textTop = 0.0F;
				groupAlign = 9;
			} else if (!labelsAbove) {
				labelTop = axisY + offset;
				textTop = labelTop;
				groupAlign = 9;
			} else {
				textTop = axisY - offset;
				labelTop = textTop - axis.labelHeight;
				groupAlign = 0;
			}
		} else {
			labelTop = rect.bottom() + offset;
			textTop = rect.bottom() + offset;
			groupAlign = 9;
		}
		DrawObject model = axis.model;
		WidgetGroup widgets = model.widgets;
		LabelStyle settings = axis.labelSettings;
		ArrayList entries;
		ArrayList[] groupLists;
		if (axis.side == 0) {
			entries = widgets.barriers;
			groupLists = widgets.primaryGroups;
		} else {
			entries = widgets.helpers;
			groupLists = widgets.secondaryGroups;
		}
		boolean useEntries = settings.grouped && entries.size() > 0;
		boolean useGroups = (groupLists != null && groupLists.length > 0 && entries.size() > 0) || useEntries;
		// countFromMax overrides the caller's tickCount with the axis maximum.
		if (axis.countFromMax) {
			tickCount = (int) axis.maxValue;
		}
		int steps;
		// With labels on ticks, n categories span n-1 gaps, and with labels between ticks they
		// fill n slots. For example, 5 categories over 400 px give 100 px gaps or 80 px slots.
		if (!axis.betweenTicks && !model.centerCategories) {
			steps = tickCount - 1;
			if (steps == 0) {
				steps = 1;
			}
		} else {
			steps = tickCount;
		}
		double stepWidth = (double) rect.width / steps;
		Size2 labelSize = new Size2(axis.slotLabelWidth, axis.labelHeight);
		int index = 0;
		float lastMajorX = -1.0F;
		float lastMinorX = -1.0F;
		while (index < tickCount) {
			int next = index + 1;
			// tickOffset is the far edge of slot index. For example, with stepWidth 80 and index 0
			// the tick sits at 80. slotCenter then works out to index*stepWidth for labels on
			// ticks and (index+0.5)*stepWidth between ticks, while centerX is always
			// (index+0.5)*stepWidth.
			double tickOffset = next * stepWidth;
			double labelOffset;
			if (!axis.betweenTicks && !axis.model.centerCategories) {
				labelOffset = tickOffset - stepWidth / 2.0;
			} else {
				labelOffset = tickOffset;
			}
			double centerX;
			float slotX;
			float tickX;
			if (!axis.reversed) {
				double origin = rect.x;
				double tickPos = tickOffset + origin;
				tickX = (float) tickPos;
				slotX = (float) (origin + labelOffset - stepWidth);
				centerX = tickPos - stepWidth / 2.0;
			} else {
				double origin = rect.x + rect.width;
				double tickPos = origin - tickOffset;
				tickX = (float) tickPos;
				slotX = (float) (origin - labelOffset);
				centerX = stepWidth / 2.0 + tickPos;
			}
			float labelCenter = (float) centerX;
			float nextTextTop;
			// index must also be below values.size(), because tickCount can exceed the number of
			// values.
			if (axis.labelPosition != 0 && index % axis.labelInterval == 0 && index < axis.values.size()) {
				Color2 defaultColor = settings.color;
				Color2 color;
				String text;
				if (!useGroups) {
					text = formatLabel(axis, axis.values.get(index));
					color = LabelFactory.colorFor(axis.values.get(index), settings.format, defaultColor);
				} else {
					String format;
					// An index without a matching series entry is formatted with an empty format
					// string.
					if (index < entries.size()) {
						format = ((DataPoint) entries.get(index)).label;
					} else {
						format = "";
					}
					if (index < entries.size()) {
						boolean visible = ((DataPoint) entries.get(index)).enabled;
					}
					text = LabelFactory.format(axis.model.style, axis.values.get(index), format,
							model.date1904);
					color = LabelFactory.colorFor(axis.values.get(index), format, defaultColor);
				}
				float defaultHeight = axis.labelHeight;
				float textHeight = LabelTextMeasurer.measure(canvas, text, settings.getAngle(), settings.getFont(),
						labelSize, 1, 1).height;
				if (!(textHeight < axis.labelHeight)) {
					textHeight = defaultHeight;
				}
				double slotCenter = stepWidth / 2.0 + slotX;
				float slotWidth = axis.slotLabelWidth;
				float slotLeft = (float) (slotCenter - slotWidth / 2.0F);
				if (settings.getAngle() != 0 && settings.getAngle() != 90 && settings.getAngle() != -90) {
					// The angle value 255 selects stacked text instead of rotation.
					if (settings.getAngle() == 255) {
						TextRenderer.drawStackedText(canvas, text, settings.getFont(), color, labelCenter, labelTop,
								axis.slotLabelWidth, axis.labelHeight, settings.stackMode);
						nextTextTop = textTop;
					} else {
						nextTextTop = textTop;
						drawAngledLabel(canvas, text, new Point2(labelCenter, nextTextTop),
								new Size2(axis.slotLabelWidth, textHeight), settings.getAngle(), settings.getFont(), color,
								axis.rotationAnchor);
					}
				} else {
					nextTextTop = textTop;
					if (settings.getAngle() != 90 && settings.getAngle() != -90) {
						int left = Math.round(slotLeft);
						int top = Math.round(labelTop);
						int boxWidth = Math.round(slotWidth);
						int boxHeight = Math.round(textHeight);
						drawAxisLabels(canvas, new Rect2(left, top, boxWidth, boxHeight), text, settings.getAngle(),
								settings.getFont(), color, 1, 1);
					} else {
						Dimensions measured = LabelTextMeasurer.measure(canvas, text, settings.getAngle(),
								settings.getFont(), new Size2(slotWidth, textHeight), 1, 1);
						Size2 rotated = canvas.measureTextBounds(text, settings.getFont(),
								new Size2(textHeight, slotWidth), new MeasureContext());
						// In render mode 2 a zero-sized rotated measurement is replaced by the
						// measured height and the font height.
						if (model.renderOptions.mode == 2 && (rotated.width == 0.0F || rotated.height == 0.0F)) {
							rotated = new Size2(measured.height, settings.getFont().getHeight());
						}
						float measuredWidth = measured.width;
						float measuredLeft = (float) (slotCenter - measuredWidth / 2.0F);
						float measuredHeight = measured.height;
						float boxHeight = measuredHeight;
						float measuredTop;
						if (axis.labelPosition == 2) {
							float height = measuredHeight;
							measuredTop = MathUtils.computeDiffDivAdd(height, rotated.width, 2.0F, nextTextTop - height);
						} else {
							measuredTop = MathUtils.computeDiffDivAdd(measuredHeight, rotated.width, 2.0F, labelTop);
						}
						int left = Math.round(measuredLeft);
						int top = Math.round(measuredTop);
						int boxWidth = Math.round(measuredWidth);
						int roundedHeight = Math.round(boxHeight);
						drawAxisLabels(canvas, new Rect2(left, top, boxWidth, roundedHeight), text, settings.getAngle(),
								settings.getFont(), color, 1, 1);
					}
				}
			} else {
				nextTextTop = textTop;
			}
			if (index == 0) {
				float edgeX = !axis.reversed ? rect.x : rect.right();
				int left = rect.x;
				if (edgeX >= left && edgeX <= left + rect.width) {
					drawAxisEndTicks(canvas, axis, labelsAbove, edgeX, axisY);
				}
				float minorX;
				if (!axis.reversed) {
					minorX = edgeX - (float) (axis.tickInterval * stepWidth / 2.0);
				} else {
					minorX = edgeX + (float) (axis.tickInterval * stepWidth / 2.0);
				}
				int minorLeft = rect.x;
				if (minorX > minorLeft && minorX < minorLeft + rect.width) {
					drawVerticalTicks(canvas, axis, labelsAbove, minorX, axisY);
				}
			}
			// Major ticks go at the end of every tickInterval-th slot. tickInterval must be
			// nonzero.
			if (next % axis.tickInterval == 0) {
				// skip ticks that would overlap the previously drawn one
				int left = rect.x;
				// A tick within half a pen width of the last drawn one is skipped. The initial -1
				// lets the first tick through.
				if (tickX >= left && tickX <= left + rect.width
						&& Math.abs(lastMajorX - tickX) > axis.pen.getWidth() / 2.0F) {
					drawAxisEndTicks(canvas, axis, labelsAbove, tickX, axisY);
					lastMajorX = tickX;
				}
				// The minor tick sits halfway back across the tickInterval span that ends at this
				// major tick.
				float minorX;
				if (!axis.reversed) {
					minorX = tickX - (float) (axis.tickInterval * stepWidth / 2.0);
				} else {
					minorX = tickX + (float) (axis.tickInterval * stepWidth / 2.0);
				}
				int minorLeft = rect.x;
				if (minorX > minorLeft && minorX < minorLeft + rect.width
						&& Math.abs(lastMinorX - minorX) > axis.pen.getWidth() / 2.0F) {
					drawVerticalTicks(canvas, axis, labelsAbove, minorX, axisY);
					lastMinorX = minorX;
				}
			}
			index = next;
			textTop = nextTextTop;
		}
		if (groupLists != null && groupLists.length > 0 && entries.size() > 0 && axis.labelPosition != 0) {
			// One offset per group level plus one. For example, 2 levels with offset 6 give 18 px.
			float groupsHeight = (groupLists.length + 1) * offset;
			// Only the first entry of the first group is measured, so groupLists[0] must be
			// non-empty.
			DataPoint first = (DataPoint) groupLists[0].get(0);
			String text = LabelFactory.format(axis.model.style, first.value, first.label, model.date1904);
			Dimensions measured = LabelTextMeasurer.measure(axis.model.canvas, text, 0, settings.getFont(),
					new Size2(rect.getSize().width, rect.getSize().height), 1, 1);
			int groupPosition = axis.labelPosition;
			boolean flip;
			if (groupPosition == 1) {
				labelTop = rect.bottom() + groupsHeight + axis.labelLineHeight;
				// axisY is reassigned here because it is passed on as the reference line for the
				// group labels.
				axisY = rect.bottom();
				flip = false;
			} else if (groupPosition == 2) {
				axisY = rect.y;
				labelTop = axisY - groupsHeight - axis.labelLineHeight;
				flip = true;
			} else if (groupPosition == 3) {
				if (labelsAbove) {
					labelTop = axisY - groupsHeight - axis.labelLineHeight + measured.height;
					flip = true;
				} else {
					labelTop = groupsHeight + axisY + axis.labelLineHeight - measured.height;
					flip = false;
				}
			} else {
				flip = true;
				axisY = 0.0F;
			}
			drawVerticalLabelGroups(canvas, groupLists, !axis.reversed ? rect.x : rect.right(), labelTop, offset, flip,
					axis, stepWidth, settings, groupAlign, axisY, rect, groupFlag);
		}
	}

	public static void drawVerticalAxis(AbstractGraphics canvas, ItemElement axis, boolean labelsRight, float axisX, Rect2 rect,
			WidgetGroup data) {
		if (rect.isEmpty()) {
			return;
		}
		DrawObject model = axis.model;
		int count = data.count;
		LabelStyle settings = axis.labelSettings;
		GroupInfo group = data.groups.groupAt(0);
		String format = group != null ? group.format : "";
		boolean useGroupFormat = settings.grouped && group != null;
		LineRenderer.drawSegment(canvas, axisX, rect.y, axisX, rect.bottom(), axis.pen);
		ExponentLabel exponentLabel = axis.exponentLabel;
		int gap = axis.labelGap * 2;
		float indent = axis.labelIndent() + gap;
		float halfLine = axis.labelLineHeight / 2.0F;
		int position = axis.labelPosition;
		float labelX;
		int align;
		Rect2 bounds;
		if (position != 1) {
			if (position == 2) {
				labelX = rect.right() + indent;
				// On the right, the exponent label starts just after the label column. On the
				// left, it is placed left of the label column by its own width.
				exponentLabel.view.bounds.x = (int) (axis.labelWidth + labelX);
				align = 7;
			} else if (position != 3) {
				labelX = 0.0F;
				align = 8;
			} else if (!labelsRight) {
				labelX = axisX - axis.labelWidth;
				bounds = exponentLabel.view.bounds;
				bounds.x = (int) labelX - bounds.width;
				align = 8;
			} else {
				labelX = axisX + indent;
				exponentLabel.view.bounds.x = (int) (axis.labelWidth + labelX);
				align = 7;
			}
		} else {
			labelX = rect.x - axis.labelWidth;
			bounds = exponentLabel.view.bounds;
			bounds.x = (int) labelX - bounds.width;
			align = 8;
		}
		exponentLabel.view.bounds.y = rect.y;
		ArrayList values = axis.values;
		double displayMax = axis.getDisplayMax();
		double displayMin = axis.getDisplayMin();
		double tolerance = axis.getTolerance();
		axis.refreshRange();
		if (!axis.reversed) {
			int previous;
			// For a non-reversed axis the values are walked from last to first.
			for (int index = values.size() - 1; index >= 0; index = previous) {
				double value = Values.toDouble(values.get(index));
				double shown;
				if (axis.logarithmic) {
					shown = Math.pow(10.0, value);
				} else {
					shown = value;
				}
				previous = index - 1;
				// skip values that overlap a neighbouring label
				if (previous > 0) {
					double overlap = AxisUtils.overlap(values, previous, value, tolerance, tolerance);
					if (overlap > 1e-10) {
						continue;
					}
				} else {
					index++;
					if (index < values.size() && AxisUtils.overlap(values, index, value, tolerance, tolerance) > 1e-10) {
						continue;
					}
				}
				int top = rect.y;
				// displayMax maps to the top. For example, with range 0–100, height 200 and top
				// 10, the value 25 lands at y 160.
				float tickY = (float) ((displayMax - value) / (displayMax - displayMin) * rect.height + top);
				if (axis.labelPosition != 0) {
					// Once percent applies, format stays "0%" for every later value in the loop.
					if (axis.percent) {
						shown /= 100.0;
						format = "0%";
					}
					if (!axis.logarithmic) {
						// Linear labels are rescaled by the exponent shown separately in the
						// exponent label.
						shown *= Math.pow(10.0, axis.exponentLabel.getExponent());
					}
					Color2 defaultColor = settings.color;
					Color2 color;
					String text;
					if (useGroupFormat) {
						text = LabelFactory.format(axis.model.style, shown, format, model.date1904);
						color = LabelFactory.colorFor(shown, format, defaultColor);
					} else {
						text = formatLabel(axis, shown);
						color = LabelFactory.colorFor(shown, settings.format, defaultColor);
					}
					float labelY = tickY - halfLine;
					float labelWidth = axis.labelWidth - indent;
					float labelHeight = axis.labelLineHeight;
					int left = Math.round(labelX);
					int labelTop = Math.round(labelY);
					int boxWidth = Math.round(labelWidth);
					int boxHeight = Math.round(labelHeight);
					drawRotatedText(canvas, new Rect2(left, labelTop, boxWidth, boxHeight), text, settings.getAngle(),
							settings.getFont(), color, align, 1, MeasureContext.getDefault());
				}
				drawTickMark(canvas, axis, labelsRight, axisX, tickY);
			}
		} else {
			for (int index = 0; index < values.size(); index++) {
				double value = Values.toDouble(values.get(index));
				double shown;
				if (axis.logarithmic) {
					shown = Math.pow(10.0, value);
				} else {
					shown = value;
				}
				int previous = index - 1;
				if (previous > 0) {
					if (AxisUtils.overlap(values, previous, value, tolerance, tolerance) > 1e-10) {
						continue;
					}
				} else {
					int following = index + 1;
					if (following < values.size()
							&& AxisUtils.overlap(values, following, value, tolerance, tolerance) > 1e-10) {
						continue;
					}
				}
				int top = rect.y;
				double min = axis.minValue;
				// The reversed branch maps minValue to the top and uses minValue/maxValue instead
				// of the display range.
				float tickY = (float) ((value - min) / (axis.maxValue - min) * rect.height + top);
				if (axis.labelPosition != 0) {
					if (axis.percent) {
						shown /= 100.0;
						format = "0%";
					}
					if (!axis.logarithmic) {
						shown *= Math.pow(10.0, axis.exponentLabel.getExponent());
					}
					Color2 defaultColor = settings.color;
					Color2 color;
					String text;
					if (useGroupFormat) {
						text = LabelFactory.format(axis.model.style, shown, format, model.date1904);
						color = LabelFactory.colorFor(shown, format, defaultColor);
					} else {
						text = formatLabel(axis, shown);
						color = LabelFactory.colorFor(shown, settings.format, defaultColor);
					}
					float labelY = tickY - halfLine;
					float labelWidth = axis.labelWidth - indent;
					float labelHeight = axis.labelLineHeight;
					int left = Math.round(labelX);
					int labelTop = Math.round(labelY);
					int boxWidth = Math.round(labelWidth);
					int boxHeight = Math.round(labelHeight);
					drawRotatedText(canvas, new Rect2(left, labelTop, boxWidth, boxHeight), text, settings.getAngle(),
							settings.getFont(), color, align, 1, MeasureContext.getDefault());
				}
				drawTickMark(canvas, axis, labelsRight, axisX, tickY);
			}
		}
		float top = rect.y;
		float bottom = rect.bottom();
		if (axis.tickPosition != 2) {
			// minor ticks on the side(s) chosen by the tick position
			ItemElement partner = selectAxis(axis);
			int tickPosition = axis.tickPosition;
			boolean ticksBefore;
			boolean ticksAfter;
			// Tick position 0 draws ticks on both sides. Positions 1 and 3 choose opposite single
			// sides from labelsRight, and each choice swaps when the partner axis is mirrored. Any
			// other value draws no minor ticks.
			if (tickPosition != 0) {
				if (tickPosition != 1) {
					if (tickPosition != 3) {
						ticksBefore = false;
						ticksAfter = false;
					} else {
						if (labelsRight) {
							ticksBefore = false;
							ticksAfter = true;
						} else {
							ticksBefore = true;
							ticksAfter = false;
						}
						if (partner.mirrored) {
							if (labelsRight) {
								ticksAfter = false;
								ticksBefore = true;
							} else {
								ticksBefore = false;
								ticksAfter = true;
							}
						}
					}
				} else {
					if (labelsRight) {
						ticksBefore = true;
						ticksAfter = false;
					} else {
						ticksBefore = false;
						ticksAfter = true;
					}
					if (partner.mirrored) {
						if (!labelsRight) {
							ticksAfter = false;
							ticksBefore = true;
						} else {
							ticksBefore = false;
							ticksAfter = true;
						}
					}
				}
			} else {
				ticksAfter = true;
				ticksBefore = true;
			}
			// Minor step in pixels. For example, a minorStep of 5 over range 0–100 and 200 px
			// gives 10 px. It is negated for non-reversed axes so ticks climb from the bottom.
			float step = (float) (axis.minorStep / (axis.maxValue - axis.minValue) * (bottom - top));
			float tickY;
			if (!axis.reversed) {
				step = -step;
				tickY = bottom;
			} else {
				tickY = top;
			}
			// At least one tick is drawn at the start edge. The step must be nonzero or the loop
			// never ends.
			do {
				if (ticksAfter) {
					LineRenderer.drawSegment(canvas, axisX, tickY, axisX + axis.tickLength, tickY, axis.pen);
				}
				if (ticksBefore) {
					LineRenderer.drawSegment(canvas, axisX - axis.tickLength, tickY, axisX, tickY, axis.pen);
				}
				tickY += step;
			} while (top <= tickY && tickY <= bottom);
		}
		ExponentLabelView view = exponentLabel.view;
		view.areaWidth = rect.width;
		view.areaHeight = rect.height;
		// The exponent label is registered only after its view has received the plot area size.
		DisplayUnitPlacement.addExponentLabel(axis.model, exponentLabel);
	}

	/**
	 * Draws text rotated about anchor. save/restore keeps the translate and rotate calls from
	 * leaking into later drawing.
	 */
	public static void drawAngledLabel(AbstractGraphics canvas, String text, Point2 anchor, Size2 maxSize, int angle, Font2 font,
			Color2 color, int anchorMode) {
		canvas.saveState();
		SolidBrush brush = new SolidBrush(color);
		MeasureContext params = new MeasureContext(MeasureContext.getDefault());
		params.lineAlignment = 3;
		MeasureContext measureParams = new MeasureContext(MeasureContext.getDefault());
		Size2 textSize = canvas.measureTextAtPoint(text, font, new Point3(anchor.x, anchor.y), measureParams);
		double radians = Math.abs(angle) / 180.0 * 3.141592653589793;
		double projectedWidth = textSize.width * Math.cos(radians);
		// shrink the text box so the rotated label fits the available width
		float width;
		// The rotated box needs h·sin + w·cos of width. If that exceeds maxSize.width, the text
		// width shrinks to fit. For example, with w 100, h 20, 30° and a limit of 80, the need is
		// 96.6, so the width becomes (80-10)/0.866 ≈ 80.8.
		if ((float) (textSize.height * Math.sin(radians) + projectedWidth) <= maxSize.width) {
			width = textSize.width;
		} else {
			width = (float) ((maxSize.width - textSize.height * Math.sin(radians)) / Math.cos(radians));
		}
		// The shifts are 40% of the text height projected onto each axis. They offset the box so
		// the text lines up with the anchor after rotation.
		float shiftX = (float) (textSize.height * 0.8 * Math.sin(radians)) / 2.0F;
		float shiftY = (float) (textSize.height * 0.8 * Math.cos(radians)) / 2.0F;
		float pad = textSize.height * 0.1F;
		canvas.translate(anchor.x, anchor.y);
		// The canvas turns by the negated angle, so positive angles rotate the other way on
		// screen.
		canvas.rotate(-angle);
		Rect3 box;
		if (anchorMode == 0) {
			if (angle > 0) {
				box = new Rect3(-width, 0.0F, width, textSize.height);
				params.alignment = 2;
				canvas.translate(-pad, shiftY);
			} else {
				box = new Rect3(0.0F, 0.0F, width, textSize.height);
				params.alignment = 0;
				canvas.translate(pad, shiftY);
			}
			// The box is centred vertically on the rotated baseline.
			box.y = box.y - textSize.height / 2.0F;
		} else if (anchorMode != 3) {
			if (anchorMode == 1) {
				box = new Rect3(-width, -textSize.height / 2.0F, width, textSize.height);
				params.alignment = 2;
				canvas.translate(-shiftX, 0.0F);
			} else {
				box = new Rect3(0.0F, -textSize.height / 2.0F, width, textSize.height);
				params.alignment = 0;
				canvas.translate(shiftX, 0.0F);
			}
		} else {
			if (angle < 0) {
				box = new Rect3(-width, 0.0F, width, textSize.height);
				params.alignment = 2;
				canvas.translate(-pad, -shiftY);
			} else {
				box = new Rect3(0.0F, 0.0F, width, textSize.height);
				params.alignment = 0;
				canvas.translate(pad, -shiftY);
			}
			box.y = box.y - textSize.height / 2.0F;
		}
		// Three extra pixels of height keep the text from clipping at the bottom of the box.
		box.height += 3.0F;
		canvas.drawStyledStringRect(text, font, brush, box, params);
		canvas.restoreState();
	}

	/**
	 * This measures the axis labels and returns their width and height. It writes sizes and
	 * offsets into config and may change its position, rotation flag and label style. It returns
	 * (0, 0) when disabled, in layout mode 3, with no labels or with empty bounds.
	 */
	static public Point4 layoutLabels(AbstractGraphics graphics, ItemElement config, Rect2 bounds, int labelCount, boolean horizontal, UiElement focusElement)
	{
		List labels = (List)config.labels.clone();
		LabelStyle labelStyle = config.getLabelStyle();
		if (!config.isEnabled() || config.getLayoutMode() == 3 || labels.size() == 0 || MathUtil.isEmpty(bounds))
		{
			return new Point4(0, 0);
		}
		DrawObject obj = config.getOwner();
		ItemElement topAxis = obj.getTopHandle();
		boolean sameIndex = topAxis.getFirstIndex() == topAxis.getLastIndex();
		// Since this branch needs a negative margin, the inner test comes down to sameIndex or
		// layout mode not 2. A negative margin is laid out only in layout mode 2 when the top axis
		// has distinct first and last indices.
		if (obj.getMargin() < 0 && (obj.getMargin() >= 0 || sameIndex || config.getLayoutMode() != 2))
		{
			return new Point4(0, 0);
		}
		Point3[] bounds2 = null;
		int val = 0;
		// val is 1 only for orientation 0 and acts as a flag from here on.
		if (config.getOrientation() == 0)
		{
			bounds2 = LabelLayout3.getLabelPoints(obj);
			val = 1;
		}
		else
		{
			bounds2 = LabelLayout3.computeLabelPointsOuter(obj);
		}
		boolean flag1 = false;
		// Rotation mode 2 on an orientation-0 axis resets rotation and position and derives the
		// label count from the start handle's values.
		if (val != 0 && config.getRotationMode() == 2)
		{
			flag1 = true;
			config.setRotated(false);
			config.setPosition(1);
		}
		// This is true when both label points share a Y value.
		boolean singlePoint = bounds2[0].getY() == bounds2[1].getY();
		if (val != 0)
		{
			boolean flag = config.isWrapped() || obj.isActive();
			if (flag1)
			{
				int i = obj.getStartHandle().getStartValue();
				int j = obj.getStartHandle().getEndValue();
				int padding = config.getPadding();
				if (flag)
				{
					// When wrapped or active, the count is the difference plus one, so 4 gives 5
					// labels. Otherwise it is the difference itself, raised to 1 because
					// labelCount divides the span below.
					labelCount = dateDifference(padding, i, j, config.getOwner().getDataIndex()) + 1;
				}
				else
				{
					labelCount = dateDifference(padding, i, j, config.getOwner().getDataIndex());
					if (labelCount == 0)
					{
						labelCount = 1;
					}
				}
			}
			else if (!flag)
			{
				// Without wrap or activity, the slot count is one fewer than passed in, so 5
				// becomes 4. It is kept at least 1 as a divisor.
				labelCount--;
				if (labelCount == 0)
				{
					labelCount = 1;
				}
			}
		}
		else
		{
			// Edge points give one slot per label.
			labelCount = labels.size();
		}
		// These are spacings per slot. Points at X 0 and 400 with 4 slots give dx 100.
		float dx = Math.abs((bounds2[1].getX() - bounds2[0].getX()) / (float)labelCount);
		float dy = Math.abs((bounds2[1].getY() - bounds2[0].getY()) / (float)labelCount);
		if (val != 0 && horizontal)
		{
			// Horizontal orientation-0 axes take their spacing from the transform extent, and dx
			// is not used.
			dy = obj.getTransform().getExtent() / (float)labelCount;
			dx = 0;
		}
		double angle = 0;
		// With equal X values the slope would divide by zero, so a vertical line is given 90
		// degrees directly.
		if (bounds2[1].getX() == bounds2[0].getX())
		{
			angle = 1.5707963267948966D;
		}
		else
		{
			angle = Math.atan(Math.abs((bounds2[0].getY() - bounds2[1].getY()) / (bounds2[1].getX() - bounds2[0].getX())));
		}
		double d1 = MathUtil.round((angle * 180) / 3.1415926535897931D);
		// The flag is true for a slope of 34 degrees or less from the X axis.
		boolean verySteep = d1 <= 34;
		// On orientation 0, a flat line (singlePoint) or a slope over 34 degrees turns the label
		// style off and clears its rotation. Other orientations do this on the slope alone. This
		// chooses which of the three layout paths below runs.
		if (labelStyle.isEnabled() && (val != 0 ? (singlePoint || !verySteep) : !verySteep))
		{
			labelStyle.setEnabled(false);
			labelStyle.setRotation(0);
		}
		// A step larger than position replaces it when sizing the slot.
		int stepOffset = computeLabelInterval(config);
		ArrayList seriesList = obj.getChildren().getWidgets();
		ArrayList[] children = obj.getChildren().getLists();
		boolean childGrouped = obj.getChildren().grouped;
		boolean childDense = val != 0 && (children != null && children.length > 0) && seriesList.size() > 0;
		float transformScale = CellWriter2.computeScale(obj, horizontal);
		boolean labelValues = false;
		if (val != 0)
		{
			labelValues = labelStyle.isShowingValues() && seriesList.size() > 0;
			// Child lists force value labels even when the style does not show values.
			if ((children != null && children.length > 0) && seriesList.size() > 0)
			{
				labelValues = true;
			}
		}
		Size2 local = new Size2(0, 0);
		int labelWidth = 0;
		int labelHeight = 0;
		int firstOffset = 0;
		int lastOffset = 0;
		// The enabled style gets the fitting loop, which may switch to 90 degrees. Rotation 0 or
		// 90 gets the same loop without that switch. Any other rotation measures each label in its
		// own space and tracks overhang.
		if (labelStyle.isEnabled())
		{
			String measureText = "a";
			Point4 glyphSize = FormulaFunctions.measureTextPixels(graphics, measureText, labelStyle.getFont());
			float maxLabelWidth = measureMaxLabelWidth(graphics, config);
			// Each shrink multiplies the share by 4/5 while it is above 0.2: 0.55, 0.44, 0.352,
			// 0.2816, 0.2253, then 0.1802 stops it. At most five shrinks, so this part of the loop
			// always ends.
			float widthScale = 0.55F;
			// Grow the label step or shrink the width share until the labels fit.
			while (true)
			{
				if (horizontal)
				{
					// Each increase of position gives every label one more slot of space along the
					// axis.
					local.setHeight(config.getPosition() * dy);
					local.setWidth(bounds.getWidth() * widthScale);
					if (config.isRotated())
					{
						if (Math.abs(labelStyle.getRotation()) == 0)
						{
							if (local.getHeight() < glyphSize.getY() && config.getPosition() < labels.size())
							{
								config.setPosition(config.getPosition() + 1);
								continue;
							}
						}
						else if (Math.abs(labelStyle.getRotation()) == 90 && local.getHeight() < maxLabelWidth && config.getPosition() < labels.size())
						{
							config.setPosition(config.getPosition() + 1);
							continue;
						}
					}
				}
				else
				{
					if (stepOffset > config.getPosition())
					{
						if ((!singlePoint) && (!verySteep))
						{
							local.setWidth(bounds.getWidth() * 0.5F);
							local.setHeight(stepOffset * dy);
						}
						else
						{
							local.setWidth(stepOffset * dx);
							local.setHeight(bounds.getHeight() * widthScale);
						}
					}
					else if ((!singlePoint) && (!verySteep))
					{
						local.setWidth(bounds.getWidth() * 0.5F);
						local.setHeight(config.getPosition() * dy);
					}
					else
					{
						local.setWidth(config.getPosition() * dx);
						local.setHeight(bounds.getHeight() * widthScale);
					}
					if (config.isRotated())
					{
						if (Math.abs(labelStyle.getRotation()) == 0)
						{
							if (singlePoint)
							{
								if (local.getWidth() == 0)
								{
									// A zero slot width gives position the full label count and
									// falls back to half the bounds width.
									config.setPosition(labels.size());
									local.setWidth(bounds.getWidth() * 0.5F);
								}
								else if (local.getWidth() < maxLabelWidth && config.getPosition() < labels.size())
								{
									if (val == 0)
									{
										// The continue after switching to 90 degrees does not
										// touch position. The next pass takes the 90-degree
										// branch, which raises position only while the width is
										// under one glyph height.
										labelStyle.setRotation(90);
										if (!(local.getWidth() < glyphSize.getY()))
										{
											continue;
										}
									}
									config.setPosition(config.getPosition() + 1);
									continue;
								}
							}
							else if (verySteep)
							{
								if (local.getWidth() < maxLabelWidth && config.getPosition() < labels.size())
								{
									labelStyle.setRotation(90);
									if (!(local.getWidth() < glyphSize.getY()))
									{
										continue;
									}
									config.setPosition(config.getPosition() + 1);
									continue;
								}
							}
							else if (local.getHeight() < glyphSize.getY())
							{
								config.setPosition(config.getPosition() + 1);
								continue;
							}
						}
						else if (Math.abs(labelStyle.getRotation()) == 90 && local.getWidth() < glyphSize.getY() && config.getPosition() < labels.size())
						{
							config.setPosition(config.getPosition() + 1);
							continue;
						}
					}
				}
				firstOffset = 0;
				lastOffset = 0;
				labelHeight = 0;
				labelWidth = 0;
				for (int idx = 0; idx < labels.size(); idx++)
				{
					if (idx == 0)
					{
						config.getLabelStyle().setScaledSize(MathUtil.round((config.getLabelStyle().getSize() * glyphSize.getX()) / transformScale));
					}
					String text = formatLabel(config, labels.get(idx));
					if (val != 0 && labelValues)
					{
						if (flag1 && childGrouped)
						{
							for (int n = 0; n < seriesList.size(); n++)
							{
								DataPoint seriesVal = (DataPoint)seriesList.get(n);
								// The first matching series supplies the text. With no match the
								// formatted label stays.
								if (EqualityUtil.keyOf(seriesVal.getKey(), obj.getDataIndex()) == ByteUtil2.hashOf(labels.get(idx)))
								{
									text = LabelFactory.format(config.getOwner().getStyle(), labels.get(idx), seriesVal.getText(), obj.getDataIndex());
									break;
								}
							}
						}
						else
						{
							// Labels past the end of the series list get empty value text. Only
							// matched series are marked used.
							text = (idx < seriesList.size()) ? ((DataPoint)seriesList.get(idx)).getText() : "";
							if (idx < seriesList.size())
							{
								((DataPoint)seriesList.get(idx)).markUsed();
							}
							text = LabelFactory.format(config.getOwner().getStyle(), labels.get(idx), text, obj.getDataIndex());
						}
					}
					if (childDense && labelStyle.getRotation() == 0 && !horizontal)
					{
						// The width grows by 1 for every label measured, not just once.
						local.setWidth(local.getWidth() + 1);
					}
					Point4 labelSize = FormulaFunctions.measureRotatedPlain(graphics, text, labelStyle.getRotation(), labelStyle.getFont(), local, 1, 1);
					if (labelSize.getX() > labelWidth)
					{
						labelWidth = labelSize.getX();
					}
					if (labelSize.getY() > labelHeight)
					{
						labelHeight = labelSize.getY();
					}
					if (idx == 0)
					{
						// This is half the label's extent along the axis. A 30-pixel-wide label on
						// a non-horizontal axis gives 15.
						firstOffset = (horizontal ? labelSize.getY() : labelSize.getX()) / 2;
					}
					if (idx == labels.size() - 1)
					{
						lastOffset = (horizontal ? labelSize.getY() : labelSize.getX()) / 2;
					}
					// With child lists only the first label is measured here. The series rows add
					// their own size after the loop.
					if ((childDense && idx == 0) && labelStyle.getRotation() == 0 && !horizontal)
					{
						break;
					}
				}
				config.labelHeight = labelHeight;
				config.labelWidth = labelWidth;
				if (horizontal)
				{
					// If the slot is more than twice the label height, the width share shrinks by
					// a fifth and everything is measured again.
					if ((local.getHeight() / config.labelHeight) > 2 && widthScale > 0.2 && local.getWidth() * 4 / 5 > maxLabelWidth)
					{
						widthScale = widthScale * 4 / 5;
						continue;
					}
				}
				else if (!singlePoint)
				{
					if (verySteep)
					{
						if ((local.getWidth() / config.labelWidth) > 2 && widthScale > 0.2)
						{
							widthScale = widthScale * 4 / 5;
							continue;
						}
					}
					else if ((local.getHeight() / config.labelHeight) > 2 && widthScale > 0.2)
					{
						widthScale = widthScale * 4 / 5;
						continue;
					}
				}
				if (!config.isReversed())
				{
					// This swaps firstOffset and lastOffset without a temporary. For example,
					// first 10 and last 4 become 14 and 10, then 4 and 10. Reversed axes keep the
					// measured order.
					firstOffset += lastOffset;
					lastOffset = firstOffset - lastOffset;
					firstOffset -= lastOffset;
				}
				break;
			}
		}
		else if ((labelStyle.getRotation() == 0) || (Math.abs(labelStyle.getRotation()) == 90))
		{
			String measureText = "a";
			Point4 glyphSize = FormulaFunctions.measureTextPixels(graphics, measureText, labelStyle.getFont());
			float maxLabelWidth = measureMaxLabelWidth(graphics, config);
			float widthScale = 0.55F;
			// This is the same fitting loop as above, but rotation never changes and every label
			// is measured.
			while (true)
			{
				int position = config.getPosition();
				if (horizontal)
				{
					local.setHeight(position * dy);
					local.setWidth(bounds.getWidth() * widthScale);
					if (config.isRotated() && (Math.abs(labelStyle.getRotation()) == 0
							? local.getHeight() < glyphSize.getY() && config.getPosition() < labels.size()
							: Math.abs(labelStyle.getRotation()) == 90 && local.getHeight() < maxLabelWidth && config.getPosition() < labels.size()))
					{
						config.setPosition(config.getPosition() + 1);
						continue;
					}
				}
				else
				{
					if (stepOffset > position)
					{
						if ((!singlePoint) && (!verySteep))
						{
							local.setWidth(bounds.getWidth() * 0.5F);
							local.setHeight(stepOffset * dy);
						}
						else
						{
							local.setWidth(stepOffset * dx);
							local.setHeight(bounds.getHeight() * widthScale);
						}
					}
					else if ((!singlePoint) && (!verySteep))
					{
						local.setWidth(bounds.getWidth() * 0.5F);
						local.setHeight(config.getPosition() * dy);
					}
					else
					{
						local.setWidth(config.getPosition() * dx);
						local.setHeight(bounds.getHeight() * widthScale);
					}
					if (config.isRotated())
					{
						if (Math.abs(labelStyle.getRotation()) == 0)
						{
							if (singlePoint)
							{
								if (local.getWidth() == 0)
								{
									config.setPosition(labels.size());
									local.setWidth(bounds.getWidth() * 0.5F);
								}
								else if (local.getWidth() < maxLabelWidth && config.getPosition() < labels.size())
								{
									config.setPosition(config.getPosition() + 1);
									continue;
								}
							}
							else if (verySteep ? local.getWidth() < maxLabelWidth && config.getPosition() < labels.size()
									: local.getHeight() < glyphSize.getY() && config.getPosition() < labels.size())
							{
								config.setPosition(config.getPosition() + 1);
								continue;
							}
						}
						else if (Math.abs(labelStyle.getRotation()) == 90 && local.getWidth() < glyphSize.getY() && config.getPosition() < labels.size())
						{
							config.setPosition(config.getPosition() + 1);
							continue;
						}
					}
				}
				labelWidth = 0;
				labelHeight = 0;
				firstOffset = 0;
				lastOffset = 0;
				for (int idx = 0; idx < labels.size(); idx++)
				{
					if (idx == 0)
					{
						config.getLabelStyle().setScaledSize(MathUtil.round((config.getLabelStyle().getSize() * glyphSize.getX()) / transformScale));
					}
					String text = formatLabel(config, labels.get(idx));
					if (val != 0 && labelValues)
					{
						if (flag1 && childGrouped)
						{
							for (int n = 0; n < seriesList.size(); n++)
							{
								DataPoint seriesVal = (DataPoint)seriesList.get(n);
								if (EqualityUtil.keyOf(seriesVal.getKey(), obj.getDataIndex()) == ByteUtil2.hashOf(labels.get(idx)))
								{
									text = LabelFactory.format(config.getOwner().getStyle(), labels.get(idx), seriesVal.getText(), obj.getDataIndex());
									break;
								}
							}
						}
						else
						{
							text = (idx < seriesList.size()) ? ((DataPoint)seriesList.get(idx)).getText() : "";
							if (idx < seriesList.size())
							{
								((DataPoint)seriesList.get(idx)).markUsed();
							}
							text = LabelFactory.format(config.getOwner().getStyle(), labels.get(idx), text, obj.getDataIndex());
						}
					}
					if (childDense && labelStyle.getRotation() == 0 && !horizontal)
					{
						local.setWidth(local.getWidth() + 1);
					}
					Point4 labelSize = FormulaFunctions.measureRotatedPlain(graphics, text, labelStyle.getRotation(), labelStyle.getFont(), local, 1, 1);
					if (labelSize.getX() > labelWidth)
					{
						labelWidth = labelSize.getX();
					}
					if (labelSize.getY() > labelHeight)
					{
						labelHeight = labelSize.getY();
					}
					if (idx == 0)
					{
						firstOffset = (horizontal ? labelSize.getY() : labelSize.getX()) / 2;
					}
					if (idx == labels.size() - 1)
					{
						lastOffset = (horizontal ? labelSize.getY() : labelSize.getX()) / 2;
					}
				}
				config.labelHeight = labelHeight;
				config.labelWidth = labelWidth;
				if (horizontal)
				{
					if ((local.getHeight() / config.labelHeight) > 2 && widthScale > 0.2 && local.getWidth() * 4 / 5 > maxLabelWidth)
					{
						widthScale = widthScale * 4 / 5;
						continue;
					}
				}
				else if (!singlePoint)
				{
					if (verySteep)
					{
						if ((local.getWidth() / config.labelWidth) > 2 && widthScale > 0.2)
						{
							widthScale = widthScale * 4 / 5;
							continue;
						}
					}
					else if ((local.getHeight() / config.labelHeight) > 2 && widthScale > 0.2)
					{
						widthScale = widthScale * 4 / 5;
						continue;
					}
				}
				if (!config.isReversed())
				{
					firstOffset += lastOffset;
					lastOffset = firstOffset - lastOffset;
					firstOffset -= lastOffset;
				}
				break;
			}
		}
		else
		{
			if (horizontal)
			{
				// Along a horizontal axis the spacing is dy, so dx takes it.
				dx = dy;
			}
			for (int idx = 0; idx < labels.size(); idx++)
			{
				int labelIndex = MathStringHelpers.computeListSizeSub((ArrayList) labels, 1, idx);
				if (horizontal)
				{
					if (config.isReversed())
					{
						if (labelStyle.getRotation() > 0)
						{
							local.setWidth(bounds.getWidth() * 0.5F);
							local.setHeight(obj.getTransform().getExtent() - idx * dx - dx / 2);
						}
						else
						{
							local.setWidth(bounds.getWidth() * 0.5F);
							local.setHeight(obj.getTransform().getExtent() - labelIndex * dx - dx / 2);
						}
					}
					else if (labelStyle.getRotation() > 0)
					{
						local.setWidth(bounds.getWidth() * 0.5F);
						local.setHeight(obj.getTransform().getExtent() - labelIndex * dx - dx / 2);
					}
					else
					{
						local.setWidth(bounds.getWidth() * 0.5F);
						local.setHeight(obj.getTransform().getExtent() - idx * dx - dx / 2);
					}
				}
				else
				{
					if (config.isReversed())
					{
						if (labelStyle.getRotation() > 0)
						{
							local.setWidth(obj.getTransform().getSpan() - idx * dx - dx / 2);
							local.setHeight(bounds.getHeight() * 0.5F);
						}
						else
						{
							local.setWidth(obj.getTransform().getSpan() - labelIndex * dx - dx / 2);
							local.setHeight(bounds.getHeight() * 0.5F);
						}
					}
					else if (labelStyle.getRotation() > 0)
					{
						local.setWidth(obj.getTransform().getSpan() - labelIndex * dx - dx / 2);
						local.setHeight(bounds.getHeight() * 0.5F);
					}
					else
					{
						local.setWidth(obj.getTransform().getSpan() - idx * dx - dx / 2);
						local.setHeight(bounds.getHeight() * 0.5F);
					}
				}
				// The space offered to a label is never less than half the bounds in either
				// direction.
				if (local.getWidth() < bounds.getWidth() * 0.5F)
				{
					local.setWidth(bounds.getWidth() * 0.5F);
				}
				if (local.getHeight() < bounds.getHeight() * 0.5F)
				{
					local.setHeight(bounds.getHeight() * 0.5F);
				}
				if (idx == 0)
				{
					String measureText = "a";
					Point4 glyphSize = FormulaFunctions.measureTextPixels(graphics, measureText, labelStyle.getFont());
					config.getLabelStyle().setScaledSize(MathUtil.round((glyphSize.getX() * config.getLabelStyle().getSize()) / transformScale));
				}
				String text = formatLabel(config, labels.get(idx));
				if (val != 0 && labelValues)
				{
					if (flag1 && childGrouped)
					{
						for (int n = 0; n < seriesList.size(); n++)
						{
							DataPoint handle = (DataPoint)seriesList.get(n);
							Object labelObj = handle.getKey();
							if (EqualityUtil.keyOf(labelObj, obj.getDataIndex()) == ByteUtil2.hashOf(labels.get(idx)))
							{
								text = LabelFactory.format(config.getOwner().getStyle(), labels.get(idx), handle.getText(), obj.getDataIndex());
								break;
							}
						}
					}
					else
					{
						text = (idx < seriesList.size()) ? ((DataPoint)seriesList.get(idx)).getText() : "";
						if (idx < seriesList.size())
						{
							((DataPoint)seriesList.get(idx)).markUsed();
						}
						text = LabelFactory.format(config.getOwner().getStyle(), labels.get(idx), text, obj.getDataIndex());
					}
				}
				Point4 labelSize = FormulaFunctions.measureRotatedPlain(graphics, text, labelStyle.getRotation(), labelStyle.getFont(), local, 1, 1);
				if (labelSize.getX() > labelWidth)
				{
					labelWidth = labelSize.getX();
				}
				if (labelSize.getY() > labelHeight)
				{
					labelHeight = labelSize.getY();
				}
				// This is the running maximum over the labels so far, not the current label's
				// size. Horizontal axes use height and others use width.
				int aspect = horizontal ? labelHeight : labelWidth;
				// Track how far rotated labels stick out past the first and last tick.
				switch (config.getAlignment())
				{
					// The overhang is the extent minus the distance from the axis end to the
					// label's slot centre, dx / 2 + k * dx. For example, dx 40, slot 1 and extent
					// 90 give 90 - 60 = 30. Cases 3 and 2 test negative rotation and cases 0 and 1
					// positive. Other alignments leave the offsets at 0.
					case 3:
						if (config.isReversed())
						{
							if (labelStyle.getRotation() < 0)
							{
								if (aspect > dx / 2 + labelIndex * dx && aspect - (dx / 2 + labelIndex * dx) > lastOffset)
								{
									lastOffset = (int)(aspect - (dx / 2 + labelIndex * dx));
								}
							}
							else if (aspect > dx / 2 + idx * dx && aspect - (dx / 2 + idx * dx) > firstOffset)
							{
								firstOffset = (int)(aspect - (dx / 2 + idx * dx));
							}
						}
						else if (labelStyle.getRotation() < 0)
						{
							if (aspect > dx / 2 + idx * dx && aspect - (dx / 2 + idx * dx) > lastOffset)
							{
								lastOffset = (int)(aspect - (dx / 2 + idx * dx));
							}
						}
						else if (aspect > dx / 2 + labelIndex * dx && aspect - (dx / 2 + labelIndex * dx) > firstOffset)
						{
							firstOffset = (int)(aspect - (dx / 2 + labelIndex * dx));
						}
						break;
					case 0:
						if (config.isReversed())
						{
							if (labelStyle.getRotation() > 0)
							{
								if (aspect > dx / 2 + labelIndex * dx && aspect - (dx / 2 + labelIndex * dx) > lastOffset)
								{
									lastOffset = (int)(aspect - (dx / 2 + labelIndex * dx));
								}
							}
							else if (aspect > dx / 2 + idx * dx && aspect - (dx / 2 + idx * dx) > firstOffset)
							{
								firstOffset = (int)(aspect - (dx / 2 + idx * dx));
							}
						}
						else if (labelStyle.getRotation() > 0)
						{
							if (aspect > dx / 2 + idx * dx && aspect - (dx / 2 + idx * dx) > lastOffset)
							{
								lastOffset = (int)(aspect - (dx / 2 + idx * dx));
							}
						}
						else if (aspect > dx / 2 + labelIndex * dx && aspect - (dx / 2 + labelIndex * dx) > firstOffset)
						{
							firstOffset = (int)(aspect - (dx / 2 + labelIndex * dx));
						}
						break;
					case 1:
						if (config.isReversed())
						{
							if (labelStyle.getRotation() > 0)
							{
								if (aspect > dx / 2 + labelIndex * dx && aspect - (dx / 2 + labelIndex * dx) > lastOffset)
								{
									lastOffset = (int)(aspect - (dx / 2 + labelIndex * dx));
								}
							}
							else if (aspect > dx / 2 + idx * dx && aspect - (dx / 2 + idx * dx) > firstOffset)
							{
								firstOffset = (int)(aspect - (dx / 2 + idx * dx));
							}
						}
						else if (labelStyle.getRotation() > 0)
						{
							if (aspect > dx / 2 + idx * dx && aspect - (dx / 2 + idx * dx) > lastOffset)
							{
								lastOffset = (int)(aspect - (dx / 2 + idx * dx));
							}
						}
						else if (aspect > dx / 2 + labelIndex * dx && aspect - (dx / 2 + labelIndex * dx) > firstOffset)
						{
							firstOffset = (int)(aspect - (dx / 2 + labelIndex * dx));
						}
						break;
					case 2:
						if (config.isReversed())
						{
							if (labelStyle.getRotation() < 0)
							{
								if (aspect > dx / 2 + labelIndex * dx && aspect - (dx / 2 + labelIndex * dx) > lastOffset)
								{
									lastOffset = (int)(aspect - (dx / 2 + labelIndex * dx));
								}
							}
							else if (aspect > dx / 2 + idx * dx && aspect - (dx / 2 + idx * dx) > firstOffset)
							{
								firstOffset = (int)(aspect - (dx / 2 + idx * dx));
							}
						}
						else if (labelStyle.getRotation() < 0)
						{
							if (aspect > dx / 2 + idx * dx && aspect - (dx / 2 + idx * dx) > lastOffset)
							{
								lastOffset = (int)(aspect - (dx / 2 + idx * dx));
							}
						}
						else if (aspect > dx / 2 + labelIndex * dx && aspect - (dx / 2 + labelIndex * dx) > firstOffset)
						{
							firstOffset = (int)(aspect - (dx / 2 + labelIndex * dx));
						}
				}
			}
			config.labelWidth = labelWidth;
			config.labelHeight = labelHeight;
		}
		int ny;
		// Series rows reset position to 1. They are measured at 90 degrees on horizontal axes and
		// at 0 otherwise, and each row adds to the width or height.
		if (val != 0 && (children != null && children.length > 0) && seriesList.size() > 0)
		{
			config.setPosition(1);
			ny = horizontal ? 90 : 0;
			for (int idx = 0; idx < children.length; idx++)
			{
				List seriesLabels = children[idx];
				if (horizontal)
				{
					local.setHeight(bounds.getHeight() / seriesLabels.size());
					local.setWidth(bounds.getWidth() * 0.5F);
				}
				else
				{
					local.setWidth(bounds.getWidth() / seriesLabels.size());
					local.setHeight(bounds.getHeight() * 0.5F);
				}
				Point4 seriesSize = measureLabelList(graphics, seriesLabels, ny, labelStyle, local);
				if (horizontal)
				{
					labelWidth += seriesSize.getX();
				}
				else
				{
					labelHeight += seriesSize.getY();
				}
			}
		}
		// The totals include the series rows added above. labelWidth and labelHeight on config
		// were set before them and exclude the rows.
		config.totalWidth = labelWidth;
		config.totalHeight = labelHeight;
		// Series drawing centres half the total extent at both ends. Otherwise a rotated label
		// maps the last offset to the start and the first to the end. If neither applies, the
		// offsets keep their earlier values.
		if (shouldDrawSeries(config, focusElement))
		{
			config.startOffset = horizontal ? (labelHeight / 2.0F) : (labelWidth / 2.0F);
			config.endOffset = config.startOffset;
		}
		else
		{
			if (shouldRotateLabel(config, focusElement))
			{
				config.startOffset = lastOffset;
				config.endOffset = firstOffset;
			}
		}
		return new Point4(labelWidth, labelHeight);
	}

	/**
	 * The date offset is truncated to int.
	 */
	static public int preferredLength(DateTimeValue date, boolean flag)
	{
		return (int)DateSerialConverter.toSerial(date, flag);
	}

    /**
     * Lays out the labels of one axis and returns their total width and height, including group
     * rows. It also updates item: step, angle, scaled font size, label and total sizes, and
     * origin. It returns (0, 0) for an unlabelled axis, for type 3, or for empty bounds.
     */
    public static Point4 computeLabelLayout(AbstractGraphics graphics, ItemElement item, Rect2 bounds, int labelCount, boolean vertical, UiElement element) {
        if (!item.isLabelled() || item.getType() == 3 || MathUtil.isEmpty(bounds)) {
            return new Point4(0, 0);
        }
        boolean rawDisplayValue = false;
        // Rotation mode 2 labels every value: step is fixed at 1, auto-fit is off, and labelCount
        // becomes the number of values.
        if (item.getRotationMode() == 2) {
            item.setAutoFit(false);
            item.setStep(1);
            rawDisplayValue = true;
        }
        // Works on a copy, so the log conversion below replaces elements only in the copy and
        // item.values keeps its original numbers.
        ArrayList values = (ArrayList) item.values.clone();
        if (item.isLog()) {
            for (int index = 0; index < values.size(); index++) {
                values.set(index, MathUtil.log10(ByteUtil2.toDouble(values.get(index))));
            }
        }
        DrawObject chart = item.getChart();
        boolean matchByValue = false;
        ArrayList dataPoints;
        ArrayList[] seriesGroups;
        if (item.getDirection() == 0) {
            dataPoints = chart.getChildren().barriers;
            seriesGroups = chart.getChildren().leftLists;
            matchByValue = chart.getChildren().xKeyed;
        } else {
            dataPoints = chart.getChildren().helpers;
            seriesGroups = chart.getChildren().rightLists;
            matchByValue = chart.getChildren().yKeyed;
        }
        // Group rows are counted only when groups exist, there are data points, and groupCount is
        // non-zero.
        boolean hasGroups = false;
        if (seriesGroups != null && seriesGroups.length > 0) {
            if (dataPoints.size() > 0) {
                if (item.groupCount != 0) {
                    hasGroups = true;
                }
            }
        }
        LabelStyle labelStyle = item.getLabelStyle();
        float scale = CellWriter2.scaleFactor(chart, vertical);
        // Only the first series supplies the format code used for scaled continuous labels.
        String formatCode = element.links.get(0).getNumberFormat();
        boolean useDataPointLabels = false;
        // Chart types 60 and 12 take source labels without needing data points. Other types need
        // points, and groups always switch to per-point labels when points exist.
        if (element.getChartType() == 60 || element.getChartType() == 12) {
            if (labelStyle.usesSourceLabels()) {
                useDataPointLabels = true;
            }
        } else {
            if (labelStyle.usesSourceLabels() && dataPoints.size() > 0) {
                useDataPointLabels = true;
            }
            if (seriesGroups != null && seriesGroups.length > 0) {
                if (dataPoints.size() > 0) {
                    useDataPointLabels = true;
                }
            }
        }
        Size2 slot = new Size2(0.0F, 0.0F);
        if (rawDisplayValue) {
            labelCount = values.size();
        } else if (!item.isCategoryAxis() && !chart.isCategoryChart()) {
            labelCount--;
            if (labelCount == 0) {
                labelCount = 1;
            }
        }
        // On a horizontal axis the slot never spans fewer labels than this interval, even when the
        // step is smaller.
        int minInterval = computeLabelInterval(item);
        // Step increment grows when a single label slot is smaller than one pixel
        int stepIncrement = 1;
        // The increment scales with crowding. With a height of 50 and 100 labels each label gets
        // 0.5 px, so the step grows by 10. With 1000 labels it gets 0.05 px; times 10 that is
        // still under 1, so it grows by 100.
        if (!element.isContinuous()) {
            float perLabel;
            if (vertical) {
                perLabel = (float) bounds.getHeight() / labelCount;
                if (perLabel < 1.0F) {
                    stepIncrement = 10;
                    if (((float) bounds.getHeight() / labelCount) * 10.0F < 1.0F) {
                        stepIncrement = 100;
                    }
                }
            } else {
                perLabel = (float) bounds.getWidth() / labelCount;
                if (perLabel < 1.0F) {
                    stepIncrement = 10;
                    if (((float) bounds.getWidth() / labelCount) * 10.0F < 1.0F) {
                        stepIncrement = 100;
                    }
                }
            }
        }
        int maxHeight = 0;
        int maxWidth = 0;
        int startOverhang = 0;
        int endOverhang = 0;
        boolean autoLayout = labelStyle.isAutoLayout();
        if (autoLayout) {
            Point4 charSize = FormulaFunctions.measureText(graphics, "a", labelStyle.getFont());
            int count = values.size();
            // Text sizes and unrotated bounds are measured on the first pass only and reused by
            // later passes.
            float[][] measuredSizes = new float[count][2];
            Point4[] cachedBounds = new Point4[values.size()];
            String[] labels = new String[values.size()];
            int pass = 0;
            boolean stepReduced = false;
            float lastExtent = 0.0F;
            // Share of the cross-axis extent a label slot may use.
            float fraction = 0.55F;
            int lastWidth = 0;
            int lastHeight = 0;
            // Retries with other steps, angles and slot fractions until the labels fit
            while (true) {
                float available;
                if (!element.isContinuous()) {
                    if (vertical) {
                        // Slot length is the per-label height times the step: a height of 200, 10
                        // labels and step 2 give 40.
                        slot.setHeight((float) bounds.getHeight() / labelCount * item.getStep());
                        slot.setWidth(bounds.getWidth() * fraction);
                        // At angle 0 the step grows while the slot is shorter than one character,
                        // but only up to labelCount. At ±90 it grows while the slot is shorter
                        // than one character width. Any other angle never grows it here. continue
                        // skips measuring until the slot is large enough.
                        if (item.isRotating() && (Math.abs(labelStyle.getAngle()) == 0 && item.getStep() < labelCount
                                ? slot.getHeight() < charSize.getHeight()
                                : Math.abs(labelStyle.getAngle()) == 90 && slot.getHeight() < charSize.getWidth() && item.getStep() < labelCount)) {
                            item.setStep(item.getStep() + stepIncrement);
                            continue;
                        }
                        available = slot.getHeight();
                    } else {
                        if (minInterval > item.getStep()) {
                            slot.setWidth(((float) bounds.getWidth() / labelCount) * minInterval);
                        } else {
                            slot.setWidth(((float) bounds.getWidth() / labelCount) * item.getStep());
                        }
                        slot.setHeight(bounds.getHeight() * fraction);
                        // Unlike the vertical test, this has no labelCount bound. The step keeps
                        // growing until the slot width reaches the reference character size.
                        if (item.isRotating() && (Math.abs(labelStyle.getAngle()) == 0 ? slot.getWidth() < charSize.getWidth()
                                : Math.abs(labelStyle.getAngle()) == 90 && slot.getWidth() < charSize.getHeight())) {
                            item.setStep(item.getStep() + stepIncrement);
                            continue;
                        }
                        available = slot.getWidth();
                    }
                } else {
                    // On a continuous axis the slot covers one interval plus the width of a digit,
                    // and the step is not adjusted.
                    int intervals = values.size() - 1;
                    if (intervals <= 0) {
                        intervals = 1;
                    }
                    Size2 extent = FormulaFunctions.measureExtent(graphics, "3", labelStyle.getFont());
                    if (!vertical) {
                        slot.setWidth((float) bounds.getWidth() / intervals);
                        slot.setHeight(bounds.getHeight() * fraction);
                        slot.setWidth(slot.getWidth() + MathUtil.round(extent.getWidth()));
                        available = slot.getWidth();
                    } else {
                        slot.setHeight((float) bounds.getHeight() / intervals);
                        slot.setWidth(bounds.getWidth() * fraction);
                        slot.setHeight(slot.getHeight() + MathUtil.round(extent.getHeight()));
                        available = slot.getHeight();
                    }
                }
                float diagonalSpacing;
                // At 45° each label gets a slot that shrinks with its distance from the end it
                // leans toward.
                if (labelStyle.getAngle() == 45) {
                    int spacing;
                    if (element.isContinuous()) {
                        int intervals = values.size() - 1;
                        if (intervals <= 0) {
                            intervals = 1;
                        }
                        spacing = (vertical ? bounds.getHeight() : bounds.getWidth()) / intervals;
                    } else {
                        spacing = (vertical ? bounds.getHeight() : bounds.getWidth()) / labelCount;
                    }
                    diagonalSpacing = spacing;
                } else {
                    diagonalSpacing = 0.0F;
                }
                startOverhang = 0;
                endOverhang = 0;
                float maxTextWidth = 0.0F;
                float maxTextExtent = 0.0F;
                maxWidth = 0;
                maxHeight = 0;
                for (int index = 0; index < values.size(); index++) {
                    if (labelStyle.getAngle() == 45) {
                        int mirroredIndex = MathStringHelpers.computeListSizeDiff(values, -1, index);
                        boolean reversed = item.isReversed();
                        if (vertical) {
                            // The angle is 45 in this block, so the mirrored index is used when
                            // the axis is not reversed, and the plain index when it is.
                            if (reversed ? labelStyle.getAngle() <= 0 : labelStyle.getAngle() > 0) {
                                slot.setWidth(bounds.getWidth() * fraction);
                                // For example, a height of 300, spacing 30 and index 2 give 300 −
                                // 60 − 15 = 225.
                                slot.setHeight(bounds.getHeight() - mirroredIndex * diagonalSpacing - diagonalSpacing / 2.0F);
                            } else {
                                slot.setWidth(bounds.getWidth() * fraction);
                                slot.setHeight(bounds.getHeight() - index * diagonalSpacing - diagonalSpacing / 2.0F);
                            }
                        } else {
                            if (reversed ? labelStyle.getAngle() <= 0 : labelStyle.getAngle() > 0) {
                                slot.setWidth(bounds.getWidth() - mirroredIndex * diagonalSpacing - diagonalSpacing / 2.0F);
                            } else {
                                slot.setWidth(bounds.getWidth() - index * diagonalSpacing - diagonalSpacing / 2.0F);
                            }
                            slot.setHeight(bounds.getHeight() * fraction);
                        }
                        // A slot never drops below the cross-axis fraction of the bounds.
                        if (slot.getWidth() < bounds.getWidth() * fraction) {
                            slot.setWidth(bounds.getWidth() * fraction);
                        }
                        if (slot.getHeight() < bounds.getHeight() * fraction) {
                            slot.setHeight(bounds.getHeight() * fraction);
                        }
                    }
                    // The scaled font size is set once, on the first label of the first pass.
                    if (index == 0 && pass <= 0) {
                        item.getLabelStyle().setScaledSize(MathUtil.round((charSize.getWidth() * item.getLabelStyle().getSize()) / scale));
                    }
                    String label;
                    if (pass > 0 && labels[index] != null) {
                        label = labels[index];
                    } else {
                        if (rawDisplayValue) {
                            // A value-matched label uses the format of the data point whose key
                            // equals the value. Without a match it keeps the default formatting.
                            if (useDataPointLabels && matchByValue) {
                                label = formatLabel(item, values.get(index));
                                Iterator iterator = dataPoints.iterator();
                                while (iterator.hasNext()) {
                                    DataPoint dataPoint = (DataPoint) iterator.next();
                                    if (EqualityUtil.keyOf(dataPoint.getValue(), chart.getFormatOptions()) == ByteUtil2.toLong(values.get(index))) {
                                        label = LabelFactory.format(item.getChart().getValueFormat(), values.get(index), dataPoint.getFormatCode(), chart.getFormatOptions());
                                        break;
                                    }
                                }
                            } else {
                                label = formatLabel(item, values.get(index));
                            }
                        } else if (useDataPointLabels) {
                            // Indexes beyond the data points get an empty format code.
                            String pointFormat = index < dataPoints.size() ? ((DataPoint) dataPoints.get(index)).getFormatCode() : "";
                            if (index < dataPoints.size()) {
                                ((DataPoint) dataPoints.get(index)).getTitle();
                            }
                            // Continuous values are scaled by the axis exponent before formatting:
                            // 2.5 with exponent 3 becomes 2500.
                            if (element.isContinuous() && !item.rawValues) {
                                label = LabelFactory.format(item.getChart().getValueFormat(), ByteUtil2.toDouble(values.get(index)) * Math.pow(10.0D, item.getScale().getExponent()), formatCode, chart.getFormatOptions());
                            } else {
                                label = LabelFactory.format(item.getChart().getValueFormat(), values.get(index), pointFormat, chart.getFormatOptions());
                            }
                        } else {
                            label = formatLabel(item, values.get(index));
                        }
                        labels[index] = label;
                    }
                    float textWidth;
                    float textExtent;
                    if (pass <= 0) {
                        textWidth = FormulaFunctions.textWidth(graphics, label, labelStyle.getFont());
                        textExtent = FormulaFunctions.measureExtent(graphics, label, labelStyle.getFont()).getWidth();
                        measuredSizes[index][0] = textWidth;
                        measuredSizes[index][1] = textExtent;
                    } else {
                        textWidth = measuredSizes[index][0];
                        textExtent = measuredSizes[index][1];
                    }
                    if (textWidth > maxTextWidth) {
                        maxTextWidth = textWidth;
                    }
                    if (textExtent > maxTextExtent) {
                        maxTextExtent = textExtent;
                    }
                    // The break below stops after the first label, so this widening happens once
                    // per pass.
                    if (hasGroups && labelStyle.getAngle() == 0 && !vertical) {
                        slot.setWidth(slot.getWidth() + 1.0F);
                    }
                    Point4 labelBounds;
                    // Only unrotated, unpatterned, unmatched labels skip the rotated measurement,
                    // and only these bounds are cached.
                    if (!matchByValue && labelStyle.getAngle() == 0 && "".equals(item.getLabelStyle().getPattern())) {
                        if (pass <= 0) {
                            labelBounds = FormulaFunctions.measureText(graphics, label, labelStyle.getFont());
                            cachedBounds[index] = labelBounds;
                        } else {
                            labelBounds = cachedBounds[index];
                        }
                    } else {
                        labelBounds = FormulaFunctions.measureRotatedPlain(graphics, label, labelStyle.getAngle(), labelStyle.getFont(), slot, 1, 1);
                    }
                    if (labelBounds.getWidth() > maxWidth) {
                        maxWidth = labelBounds.getWidth();
                    }
                    if (labelBounds.getHeight() > maxHeight) {
                        maxHeight = labelBounds.getHeight();
                    }
                    // Overhang is half of the first or last label along the axis.
                    if (index == 0) {
                        startOverhang = (vertical ? labelBounds.getHeight() : labelBounds.getWidth()) / 2;
                    }
                    if (index == values.size() - 1) {
                        endOverhang = (vertical ? labelBounds.getHeight() : labelBounds.getWidth()) / 2;
                    }
                    // With groups, a horizontal unrotated axis measures only the first label.
                    // Decrementing pass here means the pass++ below leaves it at 0, so every retry
                    // formats and measures afresh instead of reading the caches, which hold only
                    // index 0. The end overhang stays 0 in this case.
                    if (hasGroups && index == 0 && labelStyle.getAngle() == 0 && !vertical) {
                        pass--;
                        break;
                    }
                }
                pass++;
                float labelHeight = maxHeight;
                item.labelHeight = labelHeight;
                float labelWidth = maxWidth;
                item.labelWidth = labelWidth;
                // Only for value-matched labels wider than the slot does the angle escalate: 0 to
                // 45 when labels already take more than 1.5 character heights, then 45 to 90 when
                // the rotated extent is too large.
                if (matchByValue && available < maxTextWidth) {
                    if (vertical) {
                        if (labelStyle.getAngle() == 0 && labelHeight > charSize.getHeight() * 1.5F) {
                            labelStyle.setAngle(45);
                            continue;
                        }
                        if (labelStyle.getAngle() == 45) {
                            double radians = Math.abs(labelStyle.getAngle()) / 180.0 * 3.141592653589793;
                            // Width of the longest text projected at 45°: an extent of 100 gives
                            // about 70.7.
                            double projected = Math.cos(radians) * maxTextExtent;
                            if (MathStringHelpers.rotatedExtent(radians, charSize.getHeight(), projected) > maxWidth) {
                                labelStyle.setAngle(90);
                                continue;
                            }
                        }
                    } else {
                        if (labelStyle.getAngle() == 0 && labelHeight > charSize.getHeight() * 1.5F) {
                            labelStyle.setAngle(45);
                            continue;
                        }
                        if (labelStyle.getAngle() == 45) {
                            double radians = Math.abs(labelStyle.getAngle()) / 180.0 * 3.141592653589793;
                            double projected = Math.cos(radians) * maxTextExtent;
                            double charHeight = charSize.getHeight();
                            if (hasGroups) {
                                if (MathStringHelpers.rotatedExtent(radians, charHeight, projected) > maxWidth) {
                                    labelStyle.setAngle(90);
                                    continue;
                                }
                            } else {
                                // Without groups a horizontal axis turns to 90 in two cases. One
                                // is when the 45° extent exceeds 30% of the bounds height while
                                // the slot is wider than 2.5 characters. The other is when two 45°
                                // lines plus 3 px exceed the slot; with a 12 px character that is
                                // about 12 × 0.707 × 2 + 3 ≈ 20 px.
                                if (MathStringHelpers.rotatedExtent(radians, charHeight, projected) > bounds.getHeight() * 0.3F && available > charSize.getHeight() * 2.5) {
                                    labelStyle.setAngle(90);
                                    continue;
                                }
                                double lineHeight = charSize.getHeight();
                                if (Math.cos(radians) * lineHeight * 2.0 + 3.0 > available) {
                                    labelStyle.setAngle(90);
                                    continue;
                                }
                            }
                        }
                    }
                } else if (vertical ? slot.getHeight() / labelHeight > 2.5 && fraction > 0.2 && slot.getWidth() * 4.0F / 5.0F > maxTextWidth
                        : slot.getWidth() / labelWidth > 2.0F && fraction > 0.3) {
                    // Labels much smaller than their slot shrink the cross-axis fraction by a
                    // fifth (0.55, 0.44, 0.352, ...). This stops at 0.2 when vertical and at 0.3
                    // when horizontal; vertical also needs the text to fit in 4/5 of the slot
                    // width.
                    fraction = fraction * 4.0F / 5.0F;
                    continue;
                }
                // Without rotation the first accepted pass is final. After a step reduction the
                // pass that follows is final, so the step is lowered at most once.
                if (!item.isRotating() || stepReduced) {
                    break;
                }
                if (vertical) {
                    // Step growth stops when a pass gave the same sizes at the same slot height,
                    // when the labels sit more than 5 px inside the slot, or when step has reached
                    // labelCount. The step is then lowered by one increment (never below 1) and
                    // one final pass runs with stepReduced set, which ends the loop at the check
                    // above.
                    if (maxWidth == lastWidth && maxHeight == lastHeight && lastExtent == slot.getHeight() || !(labelHeight > slot.getHeight() - 5.0F) || item.getStep() >= labelCount) {
                        if (item.getStep() <= 1) {
                            break;
                        }
                        item.setStep(item.getStep() - stepIncrement);
                        if (item.getStep() < 1) {
                            item.setStep(1);
                        }
                        stepReduced = true;
                        continue;
                    }
                    lastExtent = slot.getHeight();
                } else {
                    // Same stop rule as the vertical case, measured along the slot width.
                    if (maxWidth == lastWidth && maxHeight == lastHeight && lastExtent == slot.getWidth() || !(labelWidth > slot.getWidth() - 5.0F) || item.getStep() >= labelCount) {
                        if (item.getStep() <= 1) {
                            break;
                        }
                        item.setStep(item.getStep() - stepIncrement);
                        if (item.getStep() < 1) {
                            item.setStep(1);
                        }
                        stepReduced = true;
                        continue;
                    }
                    lastExtent = slot.getWidth();
                }
                item.setStep(item.getStep() + stepIncrement);
                lastHeight = maxHeight;
                lastWidth = maxWidth;
            }
            // On a reversed axis the first label sits at the end, so the overhangs swap.
            if (item.isReversed()) {
                int swap = endOverhang;
                endOverhang = startOverhang;
                startOverhang = swap;
            }
        } else if (labelStyle.getAngle() == 0 || labelStyle.getAngle() == 90 || labelStyle.getAngle() == -90) {
            Point4 charSize = FormulaFunctions.measureText(graphics, "a", labelStyle.getFont());
            String[] labels = new String[values.size()];
            float maxStringWidth = 0.0F;
            // The step must be at least 1 here and in the loops below, or the index never
            // advances.
            for (int index = 0; index < values.size(); index += item.getStep()) {
                String label;
                if (rawDisplayValue) {
                    if (useDataPointLabels && matchByValue) {
                        label = formatLabel(item, values.get(index));
                        Iterator iterator = dataPoints.iterator();
                        while (iterator.hasNext()) {
                            DataPoint dataPoint = (DataPoint) iterator.next();
                            if (EqualityUtil.keyOf(dataPoint.getValue(), chart.getFormatOptions()) == ByteUtil2.toLong(values.get(index))) {
                                label = LabelFactory.format(item.getChart().getValueFormat(), values.get(index), dataPoint.getFormatCode(), chart.getFormatOptions());
                                break;
                            }
                        }
                    } else {
                        label = formatLabel(item, values.get(index));
                    }
                } else if (useDataPointLabels) {
                    String pointFormat = index < dataPoints.size() ? ((DataPoint) dataPoints.get(index)).getFormatCode() : "";
                    if (index < dataPoints.size()) {
                        ((DataPoint) dataPoints.get(index)).getTitle();
                    }
                    if (element.isContinuous() && !item.rawValues) {
                        label = LabelFactory.format(item.getChart().getValueFormat(), ByteUtil2.toDouble(values.get(index)) * Math.pow(10.0D, item.getScale().getExponent()), formatCode, chart.getFormatOptions());
                    } else {
                        label = LabelFactory.format(item.getChart().getValueFormat(), values.get(index), pointFormat, chart.getFormatOptions());
                    }
                } else {
                    label = formatLabel(item, values.get(index));
                }
                float textWidth = FormulaFunctions.textWidth(graphics, label, labelStyle.getFont());
                if (textWidth > maxStringWidth) {
                    maxStringWidth = textWidth;
                }
            }
            int lastHeight = 0;
            int lastWidth = 0;
            float fraction = 0.5F;
            int pass = 0;
            boolean stepReduced = false;
            while (true) {
                if (!element.isContinuous()) {
                    if (!vertical) {
                        if (minInterval > item.getStep()) {
                            slot.setWidth(((float) bounds.getWidth() / labelCount) * minInterval);
                        } else {
                            slot.setWidth(((float) bounds.getWidth() / labelCount) * item.getStep());
                        }
                        slot.setHeight(bounds.getHeight() * fraction);
                        if (item.isRotating()) {
                            // At angle 0 the step grows by 1; at ±90 it grows by the crowding
                            // increment.
                            if (Math.abs(labelStyle.getAngle()) == 0) {
                                if (slot.getWidth() < charSize.getWidth()) {
                                    item.setStep(item.getStep() + 1);
                                    continue;
                                }
                            } else if (Math.abs(labelStyle.getAngle()) == 90 && slot.getWidth() < charSize.getHeight()) {
                                item.setStep(item.getStep() + stepIncrement);
                                continue;
                            }
                        }
                        // At angle 0, once no more step changes will happen, the slot is widened
                        // to the longest label so the measurement below has room for it.
                        if (Math.abs(labelStyle.getAngle()) == 0 && (!item.isRotating() || item.isRotating() && stepReduced) && slot.getWidth() < maxStringWidth) {
                            slot.setWidth(maxStringWidth);
                        }
                    } else {
                        slot.setHeight((float) bounds.getHeight() / labelCount * item.getStep());
                        slot.setWidth(bounds.getWidth() * fraction);
                        if (item.isRotating() && (Math.abs(labelStyle.getAngle()) == 0 && item.getStep() < labelCount
                                ? slot.getHeight() < charSize.getHeight()
                                : Math.abs(labelStyle.getAngle()) == 90 && slot.getHeight() < charSize.getWidth() && item.getStep() < labelCount)) {
                            item.setStep(item.getStep() + stepIncrement);
                            continue;
                        }
                    }
                } else {
                    int intervals = values.size() - 1;
                    if (intervals <= 0) {
                        intervals = 1;
                    }
                    Size2 extent = FormulaFunctions.measureExtent(graphics, "3", labelStyle.getFont());
                    if (vertical) {
                        slot.setHeight((float) bounds.getHeight() / intervals);
                        slot.setWidth(bounds.getWidth() * fraction);
                        slot.setHeight(slot.getHeight() + MathUtil.round(extent.getHeight()));
                    } else {
                        slot.setWidth((float) bounds.getWidth() / intervals);
                        slot.setHeight(bounds.getHeight() * fraction);
                        slot.setWidth(slot.getWidth() + MathUtil.round(extent.getWidth()));
                    }
                }
                maxWidth = 0;
                int firstHalf = 0;
                int lastHalf = 0;
                maxHeight = 0;
                // Labels are cached by value index. A changed step visits new indexes, which are
                // formatted on first use.
                for (int index = 0; index < values.size(); index = item.getStep() + index) {
                    if (index == 0 && pass <= 0) {
                        item.getLabelStyle().setScaledSize(MathUtil.toInt((charSize.getWidth() * item.getLabelStyle().getSize()) / scale));
                    }
                    String label;
                    if (pass > 0 && labels[index] != null) {
                        label = labels[index];
                    } else {
                        if (rawDisplayValue) {
                            if (useDataPointLabels && matchByValue) {
                                label = formatLabel(item, values.get(index));
                                Iterator iterator = dataPoints.iterator();
                                while (iterator.hasNext()) {
                                    DataPoint dataPoint = (DataPoint) iterator.next();
                                    if (EqualityUtil.keyOf(dataPoint.getValue(), chart.getFormatOptions()) == ByteUtil2.toLong(values.get(index))) {
                                        label = LabelFactory.format(item.getChart().getValueFormat(), values.get(index), dataPoint.getFormatCode(), chart.getFormatOptions());
                                        break;
                                    }
                                }
                            } else {
                                label = formatLabel(item, values.get(index));
                            }
                        } else if (useDataPointLabels) {
                            String pointFormat = index < dataPoints.size() ? ((DataPoint) dataPoints.get(index)).getFormatCode() : "";
                            if (index < dataPoints.size()) {
                                ((DataPoint) dataPoints.get(index)).getTitle();
                            }
                            if (element.isContinuous() && !item.rawValues) {
                                label = LabelFactory.format(item.getChart().getValueFormat(), ByteUtil2.toDouble(values.get(index)) * Math.pow(10.0D, item.getScale().getExponent()), formatCode, chart.getFormatOptions());
                            } else {
                                label = LabelFactory.format(item.getChart().getValueFormat(), values.get(index), pointFormat, chart.getFormatOptions());
                            }
                        } else {
                            label = formatLabel(item, values.get(index));
                        }
                        labels[index] = label;
                    }
                    Point4 labelBounds = FormulaFunctions.measureRotatedPlain(graphics, label, labelStyle.getAngle(), labelStyle.getFont(), slot, 1, 1);
                    maxWidth = labelBounds.getWidth() > maxWidth ? labelBounds.getWidth() : maxWidth;
                    if (labelBounds.getHeight() > maxHeight) {
                        maxHeight = labelBounds.getHeight();
                    }
                    if (index == 0) {
                        firstHalf = (vertical ? labelBounds.getHeight() : labelBounds.getWidth()) / 2;
                    }
                    if (index == values.size() - 1) {
                        lastHalf = (vertical ? labelBounds.getHeight() : labelBounds.getWidth()) / 2;
                    }
                }
                pass++;
                float labelHeight = maxHeight;
                item.labelHeight = labelHeight;
                float labelWidth = maxWidth;
                item.labelWidth = labelWidth;
                // A pass is accepted for step handling when values are raw, when labels fill a
                // large share of the slot, or when fraction is already at most 0.3. Otherwise
                // fraction shrinks by a fifth below and the pass repeats: 0.5, 0.4, 0.32, then
                // 0.256 is accepted.
                if (rawDisplayValue
                        || (vertical ? !(slot.getHeight() / labelHeight > 2.5) || !(fraction > 0.3) : !(slot.getWidth() / labelWidth > 2.0F) || !(fraction > 0.3))) {
                    if (item.isRotating() && !stepReduced) {
                        if (vertical) {
                            // The step grows while sizes still change between passes, labels are
                            // within 5 px of the slot, and step is below labelCount. Otherwise it
                            // is lowered once, and the next pass exits.
                            if ((maxWidth != lastWidth || maxHeight != lastHeight) && labelHeight > slot.getHeight() - 5.0F && item.getStep() < labelCount) {
                                item.setStep(item.getStep() + stepIncrement);
                                lastWidth = maxWidth;
                                lastHeight = maxHeight;
                                continue;
                            }
                            if (item.getStep() > 1) {
                                item.setStep(item.getStep() - stepIncrement);
                                if (item.getStep() < 1) {
                                    item.setStep(1);
                                }
                                stepReduced = true;
                                continue;
                            }
                        } else {
                            if ((maxWidth != lastWidth || maxHeight != lastHeight) && labelWidth > slot.getWidth() - 5.0F && item.getStep() < labelCount) {
                                item.setStep(item.getStep() + stepIncrement);
                                lastWidth = maxWidth;
                                lastHeight = maxHeight;
                                continue;
                            }
                            if (item.getStep() > 1) {
                                item.setStep(item.getStep() - stepIncrement);
                                if (item.getStep() < 1) {
                                    item.setStep(1);
                                }
                                stepReduced = true;
                                continue;
                            }
                        }
                    }
                    // Overhangs come from the first and last visited labels. With 10 values and
                    // step 4 the loop visits 0, 4 and 8 only, so lastHalf stays 0.
                    if (item.isReversed()) {
                        startOverhang = lastHalf;
                        endOverhang = firstHalf;
                    } else {
                        startOverhang = firstHalf;
                        endOverhang = lastHalf;
                    }
                    break;
                }
                fraction = fraction * 4.0F / 5.0F;
            }
        } else if (labelStyle.getAngle() != 255) {
            Point4 charSize = FormulaFunctions.measureText(graphics, "a", labelStyle.getFont());
            float spacing;
            while (true) {
                if (element.isContinuous()) {
                    int intervals = values.size() - 1;
                    if (intervals <= 0) {
                        intervals = 1;
                    }
                    Size2 extent = FormulaFunctions.measureExtent(graphics, "3", labelStyle.getFont());
                    float perInterval;
                    float extentSize;
                    if (vertical) {
                        perInterval = (float) bounds.getHeight() / intervals;
                        extentSize = extent.getHeight();
                    } else {
                        perInterval = (float) bounds.getWidth() / intervals;
                        extentSize = extent.getWidth();
                    }
                    // A continuous axis uses one interval plus a digit's extent, and the step
                    // stays as it is.
                    spacing = extentSize + perInterval;
                    break;
                }
                // Spacing is the per-label length times the step: a width of 400, 20 labels and
                // step 2 give 40.
                spacing = (float) (vertical ? bounds.getHeight() : bounds.getWidth()) / labelCount * item.getStep();
                // The step grows only while rotating, below labelCount, and while the spacing is
                // less than one character height.
                if (!item.isRotating() || item.getStep() >= labelCount || !(spacing < charSize.getHeight())) {
                    break;
                }
                item.setStep(item.getStep() + stepIncrement);
            }
            endOverhang = 0;
            startOverhang = 0;
            maxHeight = 0;
            maxWidth = 0;
            for (int index = 0; index < values.size(); index++) {
                int mirroredIndex = MathStringHelpers.mirrorIndex(values, 1, index);
                float offset;
                if (vertical) {
                    float position;
                    if (item.isReversed()) {
                        slot.setWidth(bounds.getWidth() * 0.5F);
                        position = labelStyle.getAngle() > 0 ? index : mirroredIndex;
                    } else {
                        slot.setWidth(bounds.getWidth() * 0.5F);
                        position = labelStyle.getAngle() <= 0 ? index : mirroredIndex;
                    }
                    offset = bounds.getHeight() - position * spacing - spacing / 2.0F;
                } else {
                    float position;
                    if (item.isReversed() ? labelStyle.getAngle() <= 0 : labelStyle.getAngle() > 0) {
                        position = mirroredIndex;
                    } else {
                        position = index;
                    }
                    slot.setWidth(bounds.getWidth() - position * spacing - spacing / 2.0F);
                    offset = bounds.getHeight() * 0.5F;
                }
                slot.setHeight(offset);
                // A slot never drops below half the bounds in either direction.
                if (slot.getWidth() < bounds.getWidth() * 0.5F) {
                    slot.setWidth(bounds.getWidth() * 0.5F);
                }
                if (slot.getHeight() < bounds.getHeight() * 0.5F) {
                    slot.setHeight(bounds.getHeight() * 0.5F);
                }
                if (index == 0) {
                    item.getLabelStyle().setScaledSize(MathUtil.round((charSize.getWidth() * item.getLabelStyle().getSize()) / scale));
                }
                String label;
                if (rawDisplayValue) {
                    if (useDataPointLabels && matchByValue) {
                        label = formatLabel(item, values.get(index));
                        Iterator iterator = dataPoints.iterator();
                        while (iterator.hasNext()) {
                            DataPoint dataPoint = (DataPoint) iterator.next();
                            if (EqualityUtil.keyOf(dataPoint.getValue(), chart.getFormatOptions()) == ByteUtil2.toLong(values.get(index))) {
                                label = LabelFactory.format(item.getChart().getValueFormat(), values.get(index), dataPoint.getFormatCode(), chart.getFormatOptions());
                                break;
                            }
                        }
                    } else {
                        label = formatLabel(item, values.get(index));
                    }
                } else if (useDataPointLabels) {
                    String pointFormat = index < dataPoints.size() ? ((DataPoint) dataPoints.get(index)).getFormatCode() : "";
                    if (index < dataPoints.size()) {
                        ((DataPoint) dataPoints.get(index)).getTitle();
                    }
                    if (element.isContinuous() && !item.rawValues) {
                        label = LabelFactory.format(item.getChart().getValueFormat(), ByteUtil2.toDouble(values.get(index)) * Math.pow(10.0D, item.getScale().getExponent()), formatCode, chart.getFormatOptions());
                    } else {
                        label = LabelFactory.format(item.getChart().getValueFormat(), values.get(index), pointFormat, chart.getFormatOptions());
                    }
                } else {
                    label = formatLabel(item, values.get(index));
                }
                Point4 labelBounds = FormulaFunctions.measureRotatedPlain(graphics, label, labelStyle.getAngle(), labelStyle.getFont(), slot, 1, 1);
                if (labelBounds.getWidth() > maxWidth) {
                    maxWidth = labelBounds.getWidth();
                }
                if (labelBounds.getHeight() > maxHeight) {
                    maxHeight = labelBounds.getHeight();
                }
                // This uses the running maximum, so a label is tested with the largest extent seen
                // so far, not only its own.
                int labelExtent = vertical ? maxHeight : maxWidth;
                // Axis positions 0 and 1 overhang toward the start for positive angles, 2 and 3 for negative ones
                int axisPosition = item.getPosition();
                // Positions outside 0 to 3 leave both overhangs at 0.
                if (axisPosition >= 0 && axisPosition <= 3) {
                    boolean towardStart = axisPosition <= 1 ? labelStyle.getAngle() > 0 : labelStyle.getAngle() < 0;
                    // A label leaning toward the start is measured from the far end on a reversed
                    // axis, and from the near end otherwise.
                    int slotIndex = item.isReversed() == towardStart ? mirroredIndex : index;
                    // Distance from the edge to this label's centre: spacing 40 and slotIndex 2
                    // give 100. A label extent of 130 then overhangs by 30.
                    float slotStart = spacing / 2.0F + slotIndex * spacing;
                    float labelSpan = labelExtent;
                    if (labelSpan > slotStart) {
                        float overhang = labelSpan - slotStart;
                        if (towardStart) {
                            if (overhang > startOverhang) {
                                startOverhang = (int) overhang;
                            }
                        } else if (overhang > endOverhang) {
                            endOverhang = (int) overhang;
                        }
                    }
                }
            }
            item.labelWidth = maxWidth;
            item.labelHeight = maxHeight;
        } else {
            // Angle 255: characters stacked on top of each other
            Point4 charSize = FormulaFunctions.measureText(graphics, "H", labelStyle.getFont());
            // The longest label is chosen by character count, since stacked text is one character
            // wide.
            String longest = "";
            for (int index = 0; index < values.size(); index += item.getStep()) {
                if (index == 0) {
                    item.getLabelStyle().setScaledSize(MathUtil.toInt((charSize.getWidth() * item.getLabelStyle().getSize()) / scale));
                }
                String label;
                if (rawDisplayValue) {
                    if (useDataPointLabels && matchByValue) {
                        label = formatLabel(item, values.get(index));
                        Iterator iterator = dataPoints.iterator();
                        while (iterator.hasNext()) {
                            DataPoint dataPoint = (DataPoint) iterator.next();
                            if (EqualityUtil.keyOf(dataPoint.getValue(), chart.getFormatOptions()) == ByteUtil2.toLong(values.get(index))) {
                                label = LabelFactory.format(item.getChart().getValueFormat(), values.get(index), dataPoint.getFormatCode(), chart.getFormatOptions());
                                break;
                            }
                        }
                    } else {
                        label = formatLabel(item, values.get(index));
                    }
                } else if (useDataPointLabels) {
                    String pointFormat = index < dataPoints.size() ? ((DataPoint) dataPoints.get(index)).getFormatCode() : "";
                    if (index < dataPoints.size()) {
                        ((DataPoint) dataPoints.get(index)).getTitle();
                    }
                    if (element.isContinuous() && !item.rawValues) {
                        label = LabelFactory.format(item.getChart().getValueFormat(), ByteUtil2.toDouble(values.get(index)) * Math.pow(10.0D, item.getScale().getExponent()), formatCode, chart.getFormatOptions());
                    } else {
                        label = LabelFactory.format(item.getChart().getValueFormat(), values.get(index), pointFormat, chart.getFormatOptions());
                    }
                } else {
                    label = formatLabel(item, values.get(index));
                }
                if (label.length() > longest.length()) {
                    longest = label;
                }
            }
            maxWidth = charSize.getWidth();
            int stackedHeight = charSize.getHeight() * longest.length();
            // Stacked height is character height times length, capped at half the bounds height:
            // 14 px × 8 characters = 112, capped to 90 for bounds of 180.
            maxHeight = stackedHeight > bounds.getHeight() / 2 ? bounds.getHeight() / 2 : stackedHeight;
            item.labelHeight = maxHeight;
            item.labelWidth = maxWidth;
            startOverhang = 0;
            endOverhang = 0;
        }
        // Group rows reset the step to 1 and add their size across the axis. They are drawn
        // horizontally on a horizontal axis and at 90° on a vertical one.
        if (seriesGroups != null && seriesGroups.length > 0) {
            if (dataPoints.size() > 0) {
                item.setStep(1);
                int groupAngle = 0;
                if (vertical) {
                    groupAngle = 90;
                }
                int groupIndex = 0;
                while (groupIndex < seriesGroups.length) {
                    List group = seriesGroups[groupIndex];
                    if (vertical) {
                        // Each group must be non-empty, since this is an integer division by its
                        // size.
                        slot.setHeight(bounds.getHeight() / group.size());
                        slot.setWidth(bounds.getWidth() * 0.5F);
                    } else {
                        slot.setWidth(bounds.getWidth() / group.size());
                        slot.setHeight(bounds.getHeight() * 0.5F);
                    }
                    Point4 groupSize = measureLabelList(graphics, group, groupAngle, labelStyle, slot);
                    if (vertical) {
                        maxWidth += groupSize.getWidth();
                    } else {
                        maxHeight += groupSize.getHeight();
                    }
                    groupIndex++;
                }
            }
        }
        // Totals include the group rows added above.
        item.totalWidth = maxWidth;
        item.totalHeight = maxHeight;
        // When series are drawn the origin is centred on the label size. When labels rotate it
        // takes the overhangs. Otherwise the origin stays as it was.
        if (shouldDrawSeries(item, element)) {
            item.originX = vertical ? maxHeight / 2.0F : maxWidth / 2.0F;
            item.originY = item.originX;
        } else if (shouldRotateLabel(item, element)) {
            item.originX = startOverhang;
            item.originY = endOverhang;
        }
        return new Point4(maxWidth, maxHeight);
    }

    /**
     * Draws one label through drawRotatedText, passing null as the last argument.
     */
    public static void drawAxisLabels(AbstractGraphics graphics, Rect2 bounds, String label, int rotation, Font2 font, Color2 color, int offsetX, int offsetY) {
        drawRotatedText(graphics, bounds, label, rotation, font, color, offsetX, offsetY, null);
    }
}
