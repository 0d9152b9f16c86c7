package unnamed;
import java.util.ArrayList;

/**
 * Renderer for axis drawing.
 */
public final class AxisRenderer {

    /**
     * Draws axis labels and tick marks.
     */
    public static void drawAxisLabels(DrawContext g, Axis axis, int categoryCount, Rect2 region) {
        // A secondary view draws nothing for this axis.
        if (axis.page.secondaryView.getSecondaryView()) {
            return;
        }

        // Type 2 places labels by value buckets; other types space them evenly by categoryCount.
        if (axis.axisType == 2) {
            GraphPage graphPagePanel = axis.page;
            PlotEdge standardEdge = graphPagePanel.startEdge;
            FloatPoint[] origin = PlotGeometry.getOrigin(graphPagePanel);
            PlotGeometry.update(graphPagePanel);

            // Offset of the header axis crossing point, relative to its full range
            Axis headerAxis = graphPagePanel.headerLayer;
            double upper;
            double lower;
            if (headerAxis.reversed) {
                upper = headerAxis.max;
                lower = headerAxis.crossesAt;
            } else {
                upper = headerAxis.crossesAt;
                lower = headerAxis.min;
            }
            double zoom = upper - lower;
            Axis headerAxis2 = graphPagePanel.headerLayer;
            // The crossing point's share of the header range, scaled to the edge width and
            // truncated toward zero. For example, min 0, max 100, crossesAt 25 and width 400 give
            // 0.25 * 400 = 100 px.
            double scaleFactor = zoom / (headerAxis2.max - headerAxis2.min);
            PlotEdge edge = graphPagePanel.startEdge;
            int num3 = (int) (scaleFactor * edge.width);

            if (num3 != 0) {
                Pen freePen = axis.pen;
                float left = origin[0].x;
                float shift = num3;
                freePen.drawLine(left + shift, origin[0].y, origin[0].x + shift, origin[0].y - edge.height);
            }

            if (graphPagePanel.columns >= 0) {
                axis.pen.drawLine(origin[0].x, origin[0].y, origin[0].x, origin[0].y - graphPagePanel.startEdge.height);
            }

            // Position 2 moves labels (and, through the shared origin, later ticks) onto the
            // crossing line.
            if (axis.labelPosition == 2) {
                origin[0].x = origin[0].x + num3;
            }

            ArrayList labelValues = axis.values;
            float realSize = axis.font.getSize();
            float halfHeight = axis.labelHeight / 2.0F;
            // Labels sit left of the axis, separated from it by one font size.
            float left4 = origin[0].x - axis.labelWidth - realSize;

            AxisFont standardFont = axis.font;
            ArrayList seriesList = axis.page.items.series;
            boolean hasLegend = standardFont.useSeriesFormat && seriesList.size() > 0;

            int maxValue = (int) axis.max;
            int minValue = (int) axis.min;
            int unit = axis.unit;
            // The slot count is the bucket index of the truncated max, plus one, so the max value
            // gets a slot of its own.
            int slotCount = bucketIndex(unit, maxValue, minValue, axis.page.enabled) + 1;
            float interval = standardEdge.height / slotCount;

            for (int index = 0; index < labelValues.size(); index++) {
                // Labels sit at the middle of their slot. For example, bucket 3 with a 40 px
                // interval gives 20 + 120 = 140 px from the start.
                float centerOffset = interval / 2.0F
                        + bucketIndex(unit, Values.toInt(axis.values.get(index)), minValue, axis.page.enabled) * interval;
                // A reversed axis measures from the top edge (origin y minus height) downward;
                // otherwise it measures from the origin upward.
                float yPos = axis.reversed
                        ? origin[0].y - graphPagePanel.startEdge.height + centerOffset
                        : origin[0].y - centerOffset;

                // labelStep thins labels to every labelStep-th index. It must not be zero, because
                // the int modulo would throw ArithmeticException.
                if (axis.labelPosition != 3 && index % axis.labelStep == 0 && index < axis.values.size()) {
                    LabelColor baseColor = standardFont.getColor();
                    LabelColor labelColor;
                    String labelData;
                    if (!hasLegend) {
                        labelData = formatValue(axis, axis.values.get(index));
                        labelColor = LabelFactory.colorFor(axis.values.get(index), standardFont.format, baseColor);
                    } else {
                        // Every label in this path uses the first series' format, not a per-label
                        // one.
                        String seriesFormat = ((SeriesItem) seriesList.get(0)).format;
                        boolean seriesVisible = ((SeriesItem) seriesList.get(0)).visible;
                        labelData = LabelFactory.format(graphPagePanel.options, axis.values.get(index), seriesFormat, graphPagePanel.enabled);
                        labelColor = LabelFactory.colorFor(axis.values.get(index), seriesFormat, baseColor);
                    }

                    // The label box is centered on yPos and snapped to whole pixels.
                    float topPos = yPos - halfHeight;
                    float labelWidth = axis.labelWidth;
                    float labelHeight = axis.labelHeight;
                    int intX = Math.round(left4);
                    int intY = Math.round(topPos);
                    int intWidth = Math.round(labelWidth);
                    int intHeight = Math.round(labelHeight);
                    drawLabels(g, new Rect2(intX, intY, intWidth, intHeight), labelData, standardFont.getStyle(),
                            standardFont.getFont(), labelColor, 8, 1);
                }
            }

            GraphPage tempGraphPage = axis.page;
            PlotEdge standardEdge2 = tempGraphPage.startEdge;
            // Ticks are skipped only when both kinds are code 2 or the pen is hidden.
            if ((axis.majorTickMark != 2 || axis.minorTickMark != 2) && axis.pen.isVisible()) {
                FloatPoint[] origin2 = PlotGeometry.getOrigin(tempGraphPage);
                ticks:
                while (true) {
                    int majorMark = axis.majorTickMark;
                    boolean majorRight;
                    boolean majorLeft;
                    // Mark codes: 0 draws both sides, 1 draws right only, 3 draws left only, and
                    // any other value (including 2) draws neither.
                    if (majorMark != 0) {
                        if (majorMark != 1) {
                            majorRight = false;
                            majorLeft = majorMark == 3;
                        } else {
                            majorRight = true;
                            majorLeft = false;
                        }
                    } else {
                        majorRight = true;
                        majorLeft = true;
                    }

                    FloatPoint endPoint;
                    FloatPoint startPoint;
                    // The direction follows reversed, so the sign of the step does too.
                    if (axis.reversed) {
                        startPoint = new FloatPoint(origin2[0].x, origin2[0].y - standardEdge2.height);
                        endPoint = new FloatPoint(origin2[0].x, origin2[0].y);
                    } else {
                        startPoint = new FloatPoint(origin2[0].x, origin2[0].y);
                        endPoint = new FloatPoint(origin2[0].x, origin2[0].y - standardEdge2.height);
                    }

                    int unit2 = axis.unit;
                    // For dataType 0 the span is counted in slots, matching the label spacing.
                    // Otherwise it is the raw max minus min range.
                    double slotSpan = axis.dataType == 0 && axis.axisType == 2
                            ? bucketIndex(unit2, (int) axis.max, (int) axis.min, axis.page.enabled) + 1
                            : axis.max - axis.min;
                    float endY = endPoint.y;
                    float currentY = startPoint.y;
                    // Pixels per slot, signed by direction. For example, a height of 480 over 12
                    // slots gives -40 on a normal axis, where the end lies above the start.
                    float step = (float) ((endY - currentY) / slotSpan);
                    float tickX = startPoint.x;

                    while (true) {
                        // The major loop ends only once currentY lies outside the start..end span
                        // in both orientations and also rounds to neither endpoint. The rounding
                        // lets accumulated float error still reach the far end tick.
                        if ((!(startPoint.y <= currentY) || !(currentY <= endPoint.y))
                                && (!(startPoint.y >= currentY) || !(currentY >= endPoint.y))) {
                            double current = currentY;
                            if (DoubleUtil.round(current) != DoubleUtil.round(startPoint.y)
                                    && DoubleUtil.round(current) != DoubleUtil.round(endPoint.y)) {
                                // Major ticks are done; draw the minor ticks
                                int minorMark = axis.minorTickMark;
                                boolean minorRight;
                                boolean minorLeft;
                                if (minorMark != 0) {
                                    if (minorMark != 1) {
                                        minorRight = false;
                                        minorLeft = minorMark == 3;
                                    } else {
                                        minorRight = true;
                                        minorLeft = false;
                                    }
                                } else {
                                    minorRight = true;
                                    minorLeft = true;
                                }

                                // Minor ticks restart from the start point and are drawn over the
                                // same span as the major ticks.
                                float minorX = startPoint.x;
                                float minorY = startPoint.y;
                                while (true) {
                                    if ((!(startPoint.y <= minorY) || !(minorY <= endPoint.y))
                                            && (!(startPoint.y >= minorY) || !(minorY >= endPoint.y))) {
                                        double minor = minorY;
                                        if (DoubleUtil.round(minor) != DoubleUtil.round(startPoint.y)
                                                && DoubleUtil.round(minor) != DoubleUtil.round(endPoint.y)) {
                                            // Repeat once more at the shifted origin
                                            if (num3 > 0) {
                                                origin2[0].x = origin2[0].x + num3;
                                                num3 = 0;
                                                continue ticks;
                                            }
                                            return;
                                        }
                                    }
                                    if (minorRight) {
                                        axis.pen.drawLine(minorX, minorY, axis.minorTickLength + minorX, minorY);
                                    }
                                    if (minorLeft) {
                                        axis.pen.drawLine(minorX - axis.minorTickLength, minorY, minorX, minorY);
                                    }
                                    // The advance must be nonzero, or minorY never leaves the span
                                    // and this loop does not end.
                                    minorY += bucketIndex(unit2,
                                            stepValue(axis.unit, axis.minorUnit, (int) axis.minorInterval, (int) axis.min, axis.page.enabled),
                                            (int) axis.min, axis.page.enabled) * step;
                                }
                            }
                        }
                        if (majorRight) {
                            axis.pen.drawLine(tickX, currentY, axis.majorTickLength + tickX, currentY);
                        }
                        if (majorLeft) {
                            axis.pen.drawLine(tickX - axis.majorTickLength, currentY, tickX, currentY);
                        }
                        // The advance must be nonzero, or currentY never leaves the span and this
                        // loop does not end.
                        currentY += bucketIndex(unit2,
                                stepValue(axis.unit, axis.majorUnit, (int) axis.majorInterval, (int) axis.min, axis.page.enabled),
                                (int) axis.min, axis.page.enabled) * step;
                    }
                }
            }

            return;
        }

        GraphPage graphPage = axis.page;
        PlotEdge immediateEdge = graphPage.startEdge;
        FloatPoint[] ticks = PlotGeometry.getOrigin(graphPage);
        PlotGeometry.update(graphPage);

        // Offset of the header axis crossing point, relative to its full range
        Axis headerAxis = graphPage.headerLayer;
        double upperValue;
        double lowerValue;
        if (headerAxis.reversed) {
            upperValue = headerAxis.max;
            lowerValue = headerAxis.crossesAt;
        } else {
            upperValue = headerAxis.crossesAt;
            lowerValue = headerAxis.min;
        }
        double formatMin = upperValue - lowerValue;
        Axis headerAxis2 = graphPage.headerLayer;
        double span = formatMin / (headerAxis2.max - headerAxis2.min);
        PlotEdge edge = graphPage.startEdge;
        int integerOffset = (int) (span * edge.width);

        if (integerOffset != 0) {
            Pen pen = axis.pen;
            float startX = ticks[0].x;
            float shift = integerOffset;
            pen.drawLine(startX + shift, ticks[0].y, ticks[0].x + shift, ticks[0].y - edge.height);
        }

        if (graphPage.columns >= 0) {
            axis.pen.drawLine(ticks[0].x, ticks[0].y, ticks[0].x, ticks[0].y - graphPage.startEdge.height);
        }

        // Position 2 moves labels onto the crossing line, measured from the shifted origin.
        if (axis.labelPosition == 2) {
            ticks[0].x = ticks[0].x + integerOffset;
        }

        float labelFontHeight = axis.font.getSize();
        // Unless labels are hidden (3), they are pushed left past both tick lengths so they clear
        // the ticks.
        float offsetDistance = axis.labelPosition != 3
                ? labelFontHeight + (axis.majorTickLength + axis.minorTickLength)
                : labelFontHeight;
        float originX = ticks[0].x - axis.valueLabelWidth - offsetDistance;

        float edgeHeight = graphPage.startEdge.height;
        float count = categoryCount;
        // Height per category. For example, 300 px over 5 categories gives 60, so centers fall at
        // 30, 90, 150 and so on. With categoryCount 0 the label loop does not run.
        float fractional = edgeHeight / count;

        AxisFont standardFont2 = axis.font;
        ArrayList seriesList = axis.page.items.series;
        boolean hasLookupData;
        if (standardFont2.useSeriesFormat && seriesList.size() > 0) {
            hasLookupData = true;
        } else {
            hasLookupData = false;
        }

        for (int l = 0; l < categoryCount; l++) {
            double centerOffset = (double) (l * fractional) + fractional / 2.0F;
            // tickY is the top of the label box, already moved up by half the label height so the
            // box centers on the category.
            float tickY = (float) (axis.reversed
                    ? ticks[0].y - graphPage.startEdge.height + centerOffset
                    : ticks[0].y - centerOffset) - axis.valueLabelHeight / 2.0F;

            // Labels are drawn only for indexes that exist in values, so a categoryCount larger
            // than the list leaves the extra slots blank.
            if (axis.labelPosition != 3 && l % axis.labelStep == 0 && l < axis.values.size()) {
                LabelColor baseColor = standardFont2.getColor();
                LabelColor labelColor;
                String labelValue;

                if (!hasLookupData) {
                    labelValue = formatValue(axis, axis.values.get(l));
                    labelColor = LabelFactory.colorFor(axis.values.get(l), standardFont2.format, baseColor);
                } else {
                    String seriesFormat;
                    // Categories beyond the series count fall back to an empty format.
                    if (l < seriesList.size()) {
                        seriesFormat = ((SeriesItem) seriesList.get(l)).format;
                    } else {
                        seriesFormat = "";
                    }

                    if (l < seriesList.size()) {
                        boolean seriesVisible = ((SeriesItem) seriesList.get(l)).visible;
                    }

                    labelValue = LabelFactory.format(graphPage.options, axis.values.get(l), seriesFormat, graphPage.enabled);
                    labelColor = LabelFactory.colorFor(axis.values.get(l), seriesFormat, baseColor);
                }

                float labelWidthLabel = axis.valueLabelWidth;
                float labelHeightLabel = axis.valueLabelHeight;
                int finalX = Math.round(originX);
                int finalY = Math.round(tickY);
                int finalWidth = Math.round(labelWidthLabel);
                int finalHeight = Math.round(labelHeightLabel);
                drawLabels(g, new Rect2(finalX, finalY, finalWidth, finalHeight), labelValue, standardFont2.getStyle(),
                        standardFont2.getFont(), labelColor, 8, 1);
            }
        }

        GraphPage secondPage = axis.page;
        PlotEdge secondaryEdge = secondPage.startEdge;
        if ((axis.majorTickMark != 2 || axis.minorTickMark != 2) && axis.pen.isVisible()) {
            FloatPoint[] origin3 = PlotGeometry.getOrigin(secondPage);
            tickMarks:
            while (true) {
                int majorMark = axis.majorTickMark;
                boolean showMajorLeft;
                boolean showMajorRight;
                // Same mark codes as the minor ticks below: 0 draws both sides, 1 right, 3 left,
                // and anything else draws nothing.
                if (majorMark != 0) {
                    if (majorMark != 1) {
                        if (majorMark == 3) {
                            showMajorRight = false;
                            showMajorLeft = true;
                        } else {
                            showMajorRight = false;
                            showMajorLeft = false;
                        }
                    } else {
                        showMajorRight = true;
                        showMajorLeft = false;
                    }
                } else {
                    showMajorRight = true;
                    showMajorLeft = true;
                }

                int minorMark = axis.minorTickMark;
                boolean showMinorLeft;
                boolean showMinorRight;
                if (minorMark != 0) {
                    if (minorMark != 1) {
                        if (minorMark != 3) {
                            showMinorLeft = false;
                        } else {
                            showMinorLeft = true;
                        }
                        showMinorRight = false;
                    } else {
                        showMinorLeft = false;
                        showMinorRight = true;
                    }
                } else {
                    showMinorLeft = true;
                    showMinorRight = true;
                }

                FloatPoint startPoint;
                FloatPoint endPoint;
                if (axis.reversed) {
                    startPoint = new FloatPoint(origin3[0].x, origin3[0].y - secondaryEdge.height);
                    endPoint = new FloatPoint(origin3[0].x, origin3[0].y);
                } else {
                    startPoint = new FloatPoint(origin3[0].x, origin3[0].y);
                    endPoint = new FloatPoint(origin3[0].x, origin3[0].y - secondaryEdge.height);
                }

                float endTick = endPoint.y;
                float currentTickY = startPoint.y;
                float tickDiv = (endTick - currentTickY) / count;
                float tickStartX = startPoint.x;

                while (true) {
                    if ((!(startPoint.y <= currentTickY) || !(currentTickY <= endPoint.y))
                            && (!(startPoint.y >= currentTickY) || !(currentTickY >= endPoint.y))) {
                        double current = currentTickY;
                        if (DoubleUtil.round(current) != DoubleUtil.round(startPoint.y)
                                && DoubleUtil.round(current) != DoubleUtil.round(endPoint.y)) {
                            // A single spacing larger than the axis still gets its minor tick
                            float spacing = axis.tickSpacing * tickDiv;
                            float endY = endPoint.y;
                            float startY = startPoint.y;
                            if (spacing > endY - startY) {
                                float minorY = currentTickY - spacing / 2.0F;
                                double minor;
                                if (startY <= minorY && minorY <= endY || startPoint.y >= minorY && minorY >= endPoint.y
                                        || DoubleUtil.round(minor = minorY) == DoubleUtil.round(startPoint.y)
                                        || DoubleUtil.round(minor) == DoubleUtil.round(endPoint.y)) {
                                    if (showMinorRight) {
                                        axis.pen.drawLine(tickStartX, minorY, axis.majorTickLength + tickStartX, minorY);
                                    }
                                    if (showMinorLeft) {
                                        axis.pen.drawLine(tickStartX - axis.majorTickLength, minorY, tickStartX, minorY);
                                    }
                                }
                            }
                            // Repeat once more at the shifted origin
                            if (integerOffset > 0) {
                                origin3[0].x = origin3[0].x + integerOffset;
                                integerOffset = 0;
                                break;
                            }
                            break tickMarks;
                        }
                    }

                    double majorValue;
                    // A major tick is drawn inside the span or within rounding of either endpoint.
                    // The first pass always qualifies, since it starts at the start point.
                    if (startPoint.y <= currentTickY && currentTickY <= endPoint.y
                            || startPoint.y >= currentTickY && currentTickY >= endPoint.y
                            || DoubleUtil.round(majorValue = currentTickY) == DoubleUtil.round(startPoint.y)
                            || DoubleUtil.round(majorValue) == DoubleUtil.round(endPoint.y)) {
                        if (showMajorRight) {
                            axis.pen.drawLine(tickStartX, currentTickY, axis.majorTickLength + tickStartX, currentTickY);
                        }
                        if (showMajorLeft) {
                            axis.pen.drawLine(tickStartX - axis.majorTickLength, currentTickY, tickStartX, currentTickY);
                        }
                    }

                    // Minor tick halfway to the next major tick
                    float halfwayY = MathUtil.mulDivAdd(axis.tickSpacing, tickDiv, 2.0F, currentTickY);
                    double halfwayValue;
                    if (startPoint.y <= halfwayY && halfwayY <= endPoint.y
                            || startPoint.y >= halfwayY && halfwayY >= endPoint.y
                            || DoubleUtil.round(halfwayValue = halfwayY) == DoubleUtil.round(startPoint.y)
                            || DoubleUtil.round(halfwayValue) == DoubleUtil.round(endPoint.y)) {
                        if (showMinorRight) {
                            axis.pen.drawLine(tickStartX, halfwayY, axis.majorTickLength + tickStartX, halfwayY);
                        }
                        if (showMinorLeft) {
                            axis.pen.drawLine(tickStartX - axis.majorTickLength, halfwayY, tickStartX, halfwayY);
                        }
                    }

                    // tickSpacing times tickDiv must be nonzero, or the loop never leaves the
                    // span.
                    currentTickY += axis.tickSpacing * tickDiv;
                }
            }
        }

        boolean secondaryFlag = graphPage.headerLayer.reversed;
        ArrayList[] seriesGroups = graphPage.items.seriesGroups;
        // Group labels require seriesGroups[0] to hold at least one item, since its first entry is
        // read unchecked.
        if (seriesGroups != null && seriesGroups.length > 0 && seriesList.size() > 0 && axis.labelPosition != 3) {
            SeriesItem firstItem = (SeriesItem) seriesGroups[0].get(0);
            String legendText = LabelFactory.format(graphPage.options, firstItem.value, firstItem.format, graphPage.enabled);
            ExtraFunctions.measureRotatedWrapped(axis.page.context, legendText, 0, standardFont2.getFont(),
                    new Size(region.width, region.height), 1, 1, standardFont2.getAngle());

            // Groups start at the bottom of the axis, or at the top when reversed.
            float gridStart = !axis.reversed ? ticks[0].y : ticks[0].y - graphPage.startEdge.height;
            // One offsetDistance is reserved per group, plus one more, then the label width. For
            // example, 2 groups at 20 px end 60 px plus labelWidth left of the axis.
            float gridEnd = ticks[0].x - offsetDistance * (seriesGroups.length + 1) - axis.labelWidth;
            drawHorizontalLabels(g, seriesGroups, true, axis, standardFont2, fractional, region, offsetDistance,
                    ticks[0].x, gridEnd, gridStart);
        }
    }
}
