package unnamed;
import java.util.ArrayList;

public final class AxisRenderer {

    public static void drawAxisTickLabels(Canvas2 canvas, AxisContext axis) {

        if (axis.config.secondaryView.isEmpty()) return;
        AxisConfig parent = axis.config;
        GridOffsets grid = parent.startEdge;
        Point2[] pts = AxisGeometry.axisEndpoints(parent);
        AxisContext linkedAxis = parent.headerLayer;
        double maxVal = linkedAxis.getMax();
        double minVal = linkedAxis.getMin();
        double secondaryValue = linkedAxis.getScaledValue();
        boolean isFlat = (linkedAxis.startValue == linkedAxis.endValue);
        // This is the fraction of the linked axis range where its scaled value sits, measured from
        // max when reversed. For example, min 0, max 100 and value 25 give 0.25, or 0.75 when
        // reversed.
        double ratio = linkedAxis.reversed ? (maxVal - secondaryValue) / (maxVal - minVal) : (secondaryValue - minVal) / (maxVal - minVal);
        // The cast truncates toward zero, so 0.25 of 10 ticks gives 2. Anything under one tick
        // gives 0 and skips the shifted line.
        int offset = (int) (ratio * grid.tickCount);
        if (offset != 0) {
            HeightHint shapeStyle = axis.shapeStyle;
            float v = offset;
            float computeAddFloat = pts[0].x;
            float computeAddFloat2 = pts[0].y - v;
            float computeAddFloat3 = pts[1].x;
            shapeStyle.drawLine(computeAddFloat, computeAddFloat2, computeAddFloat3, pts[1].y - v);
        }
        if (parent.columns >= 0) {
            axis.shapeStyle.drawLine(pts[0].x, pts[0].y, pts[1].x, pts[1].y);
        }
        // The endpoints are shifted only after both lines above are drawn, so those lines keep the
        // unshifted positions while the labels move with the offset.
        if (axis.labelMode == 2) {
            pts[0].y -= offset;
            pts[1].y -= offset;
        }
        NodeTable items = parent.items;
        LabelStyle ls = axis.labelStyle;
        ArrayList<SeriesItem> series = items.primaryItems;
        float totalLabelWidth = ls.getPadding();
        // This is the axis angle from horizontal, in [0, pi/2]. A vertical axis is set to pi/2
        // directly because its x difference is zero. For example, dx 100 and dy 100 give pi/4.
        double alpha = (pts[1].x == pts[0].x) ? (Math.PI / 2.0) : Math.atan(Math.abs((pts[0].y - pts[1].y) / (pts[1].x - pts[0].x)));
        // This is the per-label step along the axis. With no labels the result is not finite, but
        // the loop then never runs.
        float dxLabel = (pts[1].x - pts[0].x) / axis.labels.size();
        float dyLabel = (pts[1].y - pts[0].y) / axis.labels.size();
        for (int n = 0; n < axis.labels.size(); n++) {
            // realIndex picks the text and drives the interval filter, while n alone drives the
            // position.
            int realIndex = axis.reversed ? MathUtils.computeListSizeSub(axis.labels, 1, n) : n;
            String labelText = formatValue(axis, axis.labels.get(realIndex));
            float drawX, drawY;
            if (axis.labelMode == 3) {
                continue;
            }
            // labelInterval must be non-zero, or the remainder throws. On a reversed axis the kept
            // labels are counted in list order, not drawing order.
            if (realIndex % axis.labelInterval != 0) {
                continue;
            }
            int columns = parent.columns;
            if (columns >= 0) {
                if (pts[0].y == pts[1].y) {
                    // A negative step uses n + 1 so the box starts at the left end of its segment.
                    drawX = pts[0].x + (dxLabel < 0 ? n + 1 : n) * dxLabel;
                    drawY = pts[0].y + totalLabelWidth;
                } else if (alpha <= (Math.PI / 4.0)) {
                    drawX = pts[0].x + (dxLabel < 0 ? n + 1 : n) * dxLabel;
                    drawY = pts[0].y + (dyLabel > 0 ? n + 1 : n) * dyLabel;
                } else {
                    // steep axis: shift the label sideways by the padding projected on the axis angle
                    float baseX = (dyLabel > 0 ? n : n + 1) * dxLabel + pts[0].x;
                    // The sign of dx * dy tells which way the axis leans, and this picks the side
                    // the label is pushed to.
                    if (dxLabel * dyLabel <= 0) {
                        drawX = (float) Math.sin(alpha) * totalLabelWidth + baseX;
                    } else {
                        drawX = baseX - (float) Math.sin(alpha) * totalLabelWidth - axis.labelWidth;
                    }
                    float baseY = (dyLabel > 0 ? n : n + 1) * dyLabel + pts[0].y;
                    drawY = MathUtils.scaleOffset(Math.abs(dyLabel) - axis.labelGap, (float) Math.sin(alpha), 2.0F, baseY);
                }
            } else if (columns < 0 && !isFlat && axis.labelMode == 2) {
                if (pts[0].y == pts[1].y) {
                    drawX = pts[0].x + (dxLabel > 0 ? n : n + 1) * dxLabel;
                    drawY = pts[0].y - axis.labelGap - totalLabelWidth;
                } else if (alpha <= (Math.PI / 4.0)) {
                    drawX = pts[0].x + (dxLabel < 0 ? n + 1 : n) * dxLabel;
                    drawY = (dyLabel < 0 ? n + 1 : n) * dyLabel + pts[0].y - axis.labelGap;
                } else {
                    float baseX = (dyLabel < 0 ? n : n + 1) * dxLabel + pts[0].x;
                    float shift = (float) Math.sin(alpha) * totalLabelWidth;
                    drawX = dxLabel * dyLabel >= 0 ? shift + baseX : baseX - shift - axis.labelWidth;
                    float baseY = (dyLabel < 0 ? n : n + 1) * dyLabel + pts[0].y;
                    drawY = MathUtils.scaleOffsetUp(Math.abs(dyLabel) - axis.labelGap, (float) Math.sin(alpha), 2.0F, baseY) - axis.labelGap;
                }
            } else {
                // Any other case still draws the label, with its box at the origin.
                drawY = 0.0F;
                drawX = 0.0F;
            }
            int labelLeft = Math.round(drawX);
            int labelTop = Math.round(drawY);
            int labelWidth = Math.round(axis.labelWidth);
            int labelHeight = Math.round(axis.labelGap);
            drawLabels(canvas, new Rect2(labelLeft, labelTop, labelWidth, labelHeight), labelText, ls.getRotation(), ls.getFont(), ls.getColor(), 1, 1);
        }
        // The hatching gets the truncated offset and runs even when labelMode 3 skipped every
        // label.
        drawHatching(canvas, axis, offset, axis.labels.size());
    }

    /**
     * This draws short caps of length outerOffset on either side of the point (offset, position).
     * Mode 0 draws both caps, mode 2 draws none, and unknown modes also draw none. Modes 1 and 3
     * pick one side from the orientation and mirror each other.
     */
    public static void drawAxisEndCaps(Canvas2 canvas, AxisContext axis, boolean isHorizontal, float offset, float position) {
        AxisContext linkedAxis = getAxisByType(axis);
        boolean drawLeft = false;
        boolean drawRight = false;

        switch (axis.edgeMode) {
            case 3: {
                boolean splitExcludes = true;
                boolean splitIntervals = false;
                if (isHorizontal) {
                    splitExcludes = false;
                    splitIntervals = true;
                }
                // An uninitialized linked axis swaps the chosen side.
                if (!linkedAxis.initialized) {
                    boolean tmp = splitExcludes;
                    splitExcludes = splitIntervals;
                    splitIntervals = tmp;
                }
                drawLeft = splitExcludes;
                drawRight = splitIntervals;
                break;
            }
            case 2: {
                break;
            }
            case 1: {
                boolean splitExcludes = false;
                boolean splitIntervals = true;
                if (isHorizontal) {
                    splitExcludes = true;
                    splitIntervals = false;
                }
                if (!linkedAxis.initialized) {
                    boolean tmp = splitExcludes;
                    splitExcludes = splitIntervals;
                    splitIntervals = tmp;
                }
                drawLeft = splitExcludes;
                drawRight = splitIntervals;
                break;
            }
            case 0: {
                drawLeft = true;
                drawRight = true;
                break;
            }
        }

        if (drawLeft) {
            axis.shapeStyle.drawLine(offset, position, offset + axis.outerOffset, position);
        }
        if (drawRight) {
            axis.shapeStyle.drawLine(offset - axis.outerOffset, position, offset, position);
        }
    }

    /**
     * An empty grid draws nothing. Type 2 places labels by the date distance from the first value,
     * and other types use evenly spaced slots.
     */
    public static void drawSeriesLabels(Canvas2 canvas, AxisContext axis,
                                        boolean isHorizontal, float primaryPos, Rect2 gridBounds,
                                        int valueCount) {
        if (MathUtil.isEmpty(gridBounds)) return;

        if (axis.axisType == 2) {
            ArrayList labels = axis.labels;
            AxisConfig parent = axis.config;

            float totalLabelWidth = axis.labelStyle.getPadding();
            float labelLeft;
            int orientation;
            int labelSide = axis.labelSide;
            // Side 1 is left of the grid and side 2 is right. Side 3 follows primaryPos, and its
            // direction depends on orientation. Any other side falls back to x = 0, and side 0
            // later skips every label.
            if (labelSide == 1) {
                labelLeft = gridBounds.left - axis.labelWidth - totalLabelWidth;
                orientation = 8;
            } else if (labelSide == 2) {
                labelLeft = gridBounds.right() + totalLabelWidth;
                orientation = 7;
            } else if (labelSide != 3) {
                labelLeft = 0.0F;
                orientation = 8;
            } else if (!isHorizontal) {
                labelLeft = primaryPos - totalLabelWidth - axis.labelWidth;
                orientation = 8;
            } else {
                labelLeft = primaryPos + totalLabelWidth;
                orientation = 7;
            }

            LabelStyle labelStyle = axis.labelStyle;

            ArrayList<SeriesItem> seriesItems;
            ArrayList<SeriesItem>[] seriesGroups;
            if (axis.dataKind == 0) {
                seriesItems = parent.items.primaryItems;
                seriesGroups = parent.items.primaryGroups;
            } else {
                seriesItems = parent.items.secondaryItems;
                seriesGroups = parent.items.secondaryGroups;
            }

            boolean isMultiLevel = (labelStyle.useSeriesNames && seriesItems.size() > 0);
            // Both conditions require a non-empty seriesItems, so the get(0) calls below cannot
            // fail. A grouped axis labels every value with the first series' name.
            boolean isGrouped = (seriesGroups != null && seriesGroups.length > 0 && seriesItems.size() > 0) || isMultiLevel;

            int currentValue = (int) axis.maxValue;
            int firstValue = (int) axis.startValue;
            int groupingLevel = axis.groupMode;

            int totalSlots = 1;
            // Without a visible border layer or initialized config, the labels span exactly the
            // date difference, with a minimum of one slot. Otherwise one extra slot is added so
            // the end values get room. For example, for months one to four under groupMode 2 the
            // difference is 3, giving 3 or 4 slots.
            if (!axis.config.borderLayer.visible && !axis.config.initialized) {
                int difference = dateDifference2(groupingLevel, currentValue, firstValue, axis.config.enabled);
                if (difference != 0) totalSlots = difference;
            } else {
                totalSlots = 1 + dateDifference2(groupingLevel, currentValue, firstValue, axis.config.enabled);
            }

            // This is the height per slot. For example, 300 over 4 slots gives 75.
            double labelRange = (double) gridBounds.height / totalSlots;

            for (int nl = 0; nl < labels.size(); nl++) {
                float labelAnchor = (float) (dateDifference2(groupingLevel, ByteUtil.toInt(axis.labels.get(nl)), firstValue, axis.config.enabled) * labelRange);
                // Centres the label in its slot. parent is axis.config, so this matches the slot
                // count test above.
                if (axis.between || parent.initialized) labelAnchor += (float) (labelRange / 2.0);
                // A reversed axis measures from the top, otherwise from the bottom. Subtracting
                // half the gap centres the box on the anchor. For example, top 0, height 300 and
                // anchor 75 give 225 - gap/2.
                float labelTop = (axis.reversed ? gridBounds.top + labelAnchor : gridBounds.top + gridBounds.height - labelAnchor) - axis.labelGap / 2.0F;

                if (axis.labelSide == 0) continue;
                if (nl % axis.labelInterval != 0) continue;

                Color2 defaultLabelColor = labelStyle.getColor();
                String displayLabel;
                Color2 labelColor;
                if (!isGrouped) {
                    displayLabel = formatValue(axis, axis.labels.get(nl));
                    labelColor = LabelFactory.colorFor(axis.labels.get(nl), labelStyle.formatKey, defaultLabelColor);
                } else {
                    String primarySeries = seriesItems.get(0).name;
                    boolean isSum = seriesItems.get(0).expandable;

                    displayLabel = LabelFactory.format(parent.options, axis.labels.get(nl), primarySeries, parent.enabled);
                    labelColor = LabelFactory.colorFor(axis.labels.get(nl), primarySeries, defaultLabelColor);
                }
                Rect3 textRect = new Rect3(labelLeft, labelTop, axis.labelWidth, axis.labelGap);
                layoutLabelBounds(axis, displayLabel, textRect);
                drawLabels(canvas, Rect2.of(textRect), displayLabel, labelStyle.getRotation(), labelStyle.getFont(), labelColor, orientation, 1);
            }
        } else {

            AxisConfig parent = axis.config;
            // Adding the tick length keeps labels clear of the inner and outer ticks.
            float tickSpan = axis.innerOffset + axis.outerOffset;
            float totalLabelWidth = axis.labelStyle.getPadding() + tickSpan;
            float crossOffset = axis.labelGap / 2.0F;
            float boundsSize;
            if (axis.labelStyle.getRotation() == 0)
                boundsSize = axis.labelGap;
            else if (Math.abs(axis.labelStyle.getRotation()) == 90)
                boundsSize = axis.labelWidth;
            else
                boundsSize = 0.0F;

            // A label box more than 1.5 times the font size across the text direction uses
            // orientation 1. For example, font 10 and box 20 exceed 15.
            boolean isTall = (boundsSize > axis.labelStyle.getFont().getSize() * 1.5F);
            int orientation = isTall ? 1 : 8;

            float labelLeft;
            float anchorX = 0.0F;
            int labelSide = axis.labelSide;
            if (labelSide == 1) {
                float edge = gridBounds.left;
                labelLeft = edge - axis.boxWidth - totalLabelWidth;
                anchorX = edge - totalLabelWidth;
            } else if (labelSide == 2) {
                labelLeft = gridBounds.right() + totalLabelWidth;
                anchorX = gridBounds.right() + totalLabelWidth;
                orientation = 7;
            } else if (labelSide != 3) {
                labelLeft = 0.0F;
            } else if (!isHorizontal) {
                anchorX = primaryPos - totalLabelWidth;
                labelLeft = anchorX - axis.boxWidth;
            } else {
                anchorX = primaryPos + totalLabelWidth;
                labelLeft = anchorX;
                orientation = 7;
            }

            int slotCount;
            // Values on the gridlines divide the height into valueCount - 1 gaps, with a minimum
            // of one. Between-mode gives each value its own slot. For example, 5 values over 400
            // give 100 per gap, or 80 per slot.
            if (!axis.between && !parent.initialized) {
                slotCount = valueCount - 1;
                if (slotCount == 0) slotCount = 1;
            } else {
                slotCount = valueCount;
            }

            double labelRange = (double) gridBounds.height / slotCount;

            LabelStyle labelStyle = axis.labelStyle;

            ArrayList<SeriesItem> seriesItems;
            ArrayList<SeriesItem>[] seriesGroups;
            if (axis.dataKind == 0) {
                seriesItems = parent.items.primaryItems;
                seriesGroups = parent.items.primaryGroups;
            } else {
                seriesItems = parent.items.secondaryItems;
                seriesGroups = parent.items.secondaryGroups;
            }

            boolean isMultiLevel = (labelStyle.useSeriesNames && seriesItems.size() > 0);

            for (int nl = 0; nl < valueCount; nl++) {
                // The anchor starts one slot further along and the position below takes one slot
                // back, so the net offset is nl slots (plus a half slot when centred). For
                // example, with a slot of 100 and nl 2, the anchor is 300 and a non-reversed label
                // sits at top + height - 200.
                double labelAnchor = (nl + 1) * labelRange;
                if (axis.between || axis.config.initialized) labelAnchor = labelRange / 2.0 + labelAnchor;
                double slotPos;
                if (axis.reversed) {
                    slotPos = gridBounds.top + labelAnchor - labelRange;
                } else {
                    slotPos = gridBounds.top + gridBounds.height - labelAnchor + labelRange;
                }
                float secondaryPos = (float) slotPos;

                if (axis.labelSide == 0) continue;
                if (nl % axis.labelInterval != 0) continue;
                // When there are fewer labels than values, the extra slots stay empty.
                if (nl >= axis.labels.size()) continue;

                Color2 defaultLabelColor = labelStyle.getColor();
                String displayLabel;
                Color2 labelColor;
                if (!isMultiLevel) {
                    displayLabel = formatValue(axis, axis.labels.get(nl));
                    labelColor = LabelFactory.colorFor(axis.labels.get(nl), labelStyle.formatKey, defaultLabelColor);
                } else {
                    // When there are fewer series items than labels, the missing entries use an
                    // empty name.
                    String primarySeries = nl < seriesItems.size() ? seriesItems.get(nl).name : "";
                    boolean isSum = nl < seriesItems.size() ? seriesItems.get(nl).expandable : false;

                    displayLabel = LabelFactory.format(parent.options, axis.labels.get(nl), primarySeries, parent.enabled);
                    labelColor = LabelFactory.colorFor(axis.labels.get(nl), primarySeries, defaultLabelColor);
                }
                Rect3 textRect = new Rect3(labelLeft, secondaryPos - crossOffset, axis.boxWidth, axis.boxHeight);
                boolean isHorizontaltext = StringUtil2.isHorizontalText(displayLabel);
                ArrayList lines = MathUtil.splitLines(displayLabel, labelStyle.wrapMode, labelStyle.wrapLimit, false);
                boolean hasVerticalText = lines.size() > 0;
                // Wrapped lines at 0 or ±90 degrees take the rich layout. Other cases fall to the
                // plain, rotated or category drawing below.
                if (hasVerticalText && (Math.abs(labelStyle.getRotation()) == 90 || labelStyle.getRotation() == 0)) {
                    // The translate must stay inside this save/restore pair so later labels start
                    // from the unmoved canvas.
                    canvas.saveState();
                    Rect3 rotatedRect;
                    if (labelStyle.getRotation() != 0) {
                        // rotate around the centre of the label box
                        float computeAddFloat = textRect.left;
                        float computeAddFloat2 = textRect.width;
                        float computeAddFloat3 = textRect.top;
                        float computeAddFloat4 = textRect.height;
                        // Width and height swap for the rotated box, which is centred on the
                        // origin that the translate moves to the box centre.
                        rotatedRect = new Rect3(-computeAddFloat4 / 2.0F, -computeAddFloat2 / 2.0F, computeAddFloat4, computeAddFloat2);
                        canvas.translate(computeAddFloat2 / 2.0F + computeAddFloat, computeAddFloat4 / 2.0F + computeAddFloat3);
                        canvas.setLineWidth(-labelStyle.getRotation());
                    } else {
                        rotatedRect = textRect;
                    }
                    Style styleInfo = new Style();
                    MathUtil.applyStyle(lines, styleInfo, labelStyle.getFont(), labelStyle.getColor(), new FontStyleFlags());
                    LayoutParams options = new LayoutParams();
                    options.horizontalAlign = ExtraFunctions.alignmentOf(1);
                    options.verticalAlign = ExtraFunctions.alignmentOf(1);
                    new LabelRenderer(rotatedRect, options, styleInfo, labelStyle.getFont(), isHorizontaltext).render(canvas, parent.showBorder);
                    canvas.restoreState();
                } else if (labelStyle.getRotation() == 0 || labelStyle.getRotation() == 90 || labelStyle.getRotation() == -90) {
                    layoutLabelBounds(axis, displayLabel, textRect);
                    drawLabels(canvas, Rect2.of(textRect), displayLabel, labelStyle.getRotation(), labelStyle.getFont(), labelColor, orientation, 1);
                } else if (lines.size() == 0) {
                    drawRotatedText(canvas, displayLabel, new Point2(anchorX, secondaryPos), new Size(axis.boxWidth, axis.boxHeight), labelStyle.getRotation(), labelStyle.getFont(), labelColor, axis.labelFlags);
                } else {
                    drawCategoryLabel(canvas, displayLabel, new Point2(anchorX, secondaryPos), new Size(axis.boxWidth, axis.boxHeight), labelStyle.getRotation(), labelStyle.getFont(), labelColor, axis.labelFlags, labelStyle);
                }
            }

            // Group headers sit outside the value labels, one padding step further per group
            // level. For example, 2 groups with padding 5 give 15. Side 0 returns without them.
            if (seriesGroups != null && seriesGroups.length > 0 && seriesItems.size() > 0) {
                int side = axis.labelSide;
                if (side == 0) return;
                float offset = (seriesGroups.length + 1) * totalLabelWidth;
                float edge = gridBounds.left;
                boolean isHorizontaltext = true;

                if (side == 1) {
                    labelLeft = edge - axis.labelWidth - offset;
                } else if (side == 2) {
                    labelLeft = gridBounds.right() + offset + axis.labelWidth;
                    edge = gridBounds.right();
                    isHorizontaltext = false;
                } else if (side == 3) {
                    if (isHorizontal) {
                        labelLeft = primaryPos + offset + axis.labelWidth;
                        isHorizontaltext = false;
                    } else {
                        labelLeft = primaryPos - offset - axis.labelWidth;
                        isHorizontaltext = true;
                    }
                    edge = primaryPos;
                } else {
                    isHorizontaltext = false;
                }
                // The baseline is the bottom edge unless reversed, matching the direction the
                // slots run.
                drawHorizontalLabels(canvas, seriesGroups, isHorizontaltext, axis, labelStyle, labelRange, gridBounds, totalLabelWidth, edge, labelLeft, !axis.reversed ? gridBounds.bottom() : gridBounds.top);
            }
        }
    }

    /**
     * This returns true only for visible labels not in mode 3, when shouldShowLabels is false,
     * with data kind 0 or 2, a chart type other than 57 or 59, and a rotation other than 0 or ±90.
     */
    public static boolean shouldDrawDiagonalLabel(AxisContext axis, ChildNode parent) {
        if (!axis.labelsVisible) return false;
        if (axis.labelMode == 3) return false;
        if (shouldShowLabels(axis, parent)) return false;
        if (!(axis.dataKind == 0 || axis.dataKind == 2)) return false;
        int lineType = parent.chartType;
        if (lineType != 57 && lineType != 59 && Math.abs(axis.labelStyle.getRotation()) != 90 && axis.labelStyle.getRotation() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Under grouping 1, unit 1 adds days, unit 2 months and any other unit years. Under grouping
     * 2, units 1 and 2 add months. Every other case adds years. The result is converted back with
     * the same rounding flag.
     */
    public static int addPeriod(int grouping, int unit, int amount, int date, boolean rounding) {
        StringDate start = MathUtil.toDate(date, rounding);
        StringDate shifted;
        if (grouping == 1) {
            if (unit == 1) {
                shifted = start.addDays(amount);
            } else if (unit != 2) {
                shifted = start.addYears(amount);
            } else {
                shifted = start.addMonths(amount);
            }
        } else if (grouping != 2 || (unit != 1 && unit != 2)) {
            shifted = start.addYears(amount);
        } else {
            shifted = start.addMonths(amount);
        }
        return toDateIndex(shifted, rounding);
    }

    /**
     * This draws the axis line, then the major ticks, then minor ticks for linear scales only.
     */
    public static void drawValueAxis(Canvas2 canvas, AxisContext axis, boolean isHorizontal, float position, Rect2 bounds) {
        if (MathUtil.isEmpty(bounds)) return;
        axis.shapeStyle.drawLine(position, bounds.top, position, bounds.bottom());
        ArrayList values = axis.labels;
        // On a log scale the bounds and step go through scaleValue, so all positions below are
        // computed in scaled space.
        double maxVal = axis.logScale ? axis.scaleValue(axis.maxValue) : axis.maxValue;
        double minVal = axis.logScale ? axis.scaleValue(axis.startValue) : axis.startValue;
        double step = axis.logScale ? axis.scaleValue(axis.majorStep) : axis.majorStep;
        // Precision 15 or more disables the neighbour test in this branch only; the reversed
        // branch always tests.
        int precision = MathUtil.precisionOf(step);
        if (!axis.reversed) {
            for (int k = values.size() - 1; k >= 0; k--) {
                // The value comes from the index and step, not from the stored label.
                double value = MathUtils.computeListSizeSub(values, 1, k) * step + minVal;
                // skip values that do not sit on a neighbour's step
                if (precision < 15) {
                    int prev = k - 1;
                    // A k of 0 or 1 is compared with the next value instead. The 1e-10 tolerance
                    // absorbs rounding.
                    if (prev > 0) {
                        if (MathUtils.neighbourGap(values, prev, ByteUtil.toDouble(values.get(k)), step, step) > 1e-10) {
                            continue;
                        }
                    } else {
                        int next = k + 1;
                        if (next < values.size() && MathUtils.neighbourGap(values, next, ByteUtil.toDouble(values.get(k)), step, step) > 1e-10) {
                            continue;
                        }
                    }
                }
                int top = bounds.top;
                // Non-reversed maps maxVal to the top. For example, min 0, max 100, value 25, top
                // 0 and height 200 give 150.
                float tickY = (float) ((maxVal - value) / (maxVal - minVal) * bounds.height + top);
                // The log ticks between this value and the previous one are drawn before the major
                // tick.
                if (axis.logScale && k > 0) {
                    drawLogTicks(canvas, axis, isHorizontal, position, top, bounds.bottom(), ByteUtil.toDouble(values.get(k - 1)), ByteUtil.toDouble(values.get(k)));
                }
                drawValueTick(canvas, axis, isHorizontal, position, tickY);
            }
        } else {
            for (int k = 0; k < values.size(); k++) {
                double value = ByteUtil.toDouble(values.get(k));
                if (axis.logScale) {
                    axis.unscaleValue(value);
                }
                int prev = k - 1;
                if (prev > 0) {
                    if (MathUtils.neighbourGap(values, prev, value, step, step) > 1e-10) {
                        continue;
                    }
                } else {
                    int next = k + 1;
                    if (next < values.size() && MathUtils.neighbourGap(values, next, value, step, step) > 1e-10) {
                        continue;
                    }
                }
                double top = bounds.top;
                // Reversed maps minVal to the top, so the same value 25 gives 50.
                float tickY = (float) ((value - minVal) / (maxVal - minVal) * bounds.height + top);
                if (axis.logScale && k < values.size() - 1) {
                    drawLogTicks(canvas, axis, isHorizontal, position, bounds.top, bounds.bottom(), ByteUtil.toDouble(values.get(k)), ByteUtil.toDouble(values.get(k + 1)));
                }
                drawValueTick(canvas, axis, isHorizontal, position, tickY);
            }
        }
        if (!axis.logScale) {
            float startY = bounds.top;
            float endY = bounds.bottom();
            if (axis.edgeMode != 2) {
                AxisContext linkedAxis = getAxisByType(axis);
                boolean drawOutward;
                boolean drawInward = false;
                // Modes 1 and 3 mirror each other, and an uninitialized linked axis picks the side
                // from the orientation alone. Any other mode draws no minor ticks, though the loop
                // below still runs once.
                switch (axis.edgeMode) {
                    case 0:
                        drawOutward = true;
                        drawInward = true;
                        break;
                    case 1:
                        if (!linkedAxis.initialized) {
                            drawOutward = !isHorizontal;
                            drawInward = isHorizontal;
                        } else if (!isHorizontal) {
                            drawOutward = false;
                            drawInward = true;
                        } else {
                            drawOutward = true;
                        }
                        break;
                    case 3:
                        if (!linkedAxis.initialized) {
                            drawOutward = isHorizontal;
                            drawInward = !isHorizontal;
                        } else if (isHorizontal) {
                            drawOutward = false;
                            drawInward = true;
                        } else {
                            drawOutward = true;
                        }
                        break;
                    default:
                        drawOutward = false;
                        break;
                }
                // minor ticks spaced by the minor step along the axis
                float minorSpacing = (float) (axis.minorStep / (axis.maxValue - axis.startValue) * (endY - startY));
                float tickY;
                // A non-reversed axis starts at the bottom and walks up.
                if (!axis.reversed) {
                    minorSpacing = -minorSpacing;
                    tickY = endY;
                } else {
                    tickY = startY;
                }
                // The do-while always draws at the start edge, and it stops as soon as tickY
                // leaves [startY, endY].
                do {
                    if (drawOutward) {
                        axis.shapeStyle.drawLine(position, tickY, axis.outerOffset + position, tickY);
                    }
                    if (drawInward) {
                        axis.shapeStyle.drawLine(position - axis.outerOffset, tickY, position, tickY);
                    }
                    tickY += minorSpacing;
                } while (startY <= tickY && tickY <= endY);
            }
        }
    }

    /**
     * Type 1 is the raw index difference. Type 2 counts whole months from the year and month only.
     * Any other type counts years. For example, month 2 of year Y+1 against month 11 of year Y
     * gives 12 + 2 - 11 = 3.
     */
    public static int dateDifference2(int type, int date1, int date2, boolean rounding) {
        StringDate javaDate1 = MathUtil.toDate(date1, rounding);
        StringDate javaDate2 = MathUtil.toDate(date2, rounding);

        switch (type) {
            case 1: {
                return date1 - date2;
            }
            case 2: {
                return (javaDate1.getYear() - javaDate2.getYear()) * 12 + javaDate1.getMonth() - javaDate2.getMonth();
            }
            default: {
                return javaDate1.getYear() - javaDate2.getYear();
            }
        }
    }

}
