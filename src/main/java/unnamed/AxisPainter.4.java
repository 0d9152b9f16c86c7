package unnamed;
import java.util.ArrayList;
import java.util.List;

/**
 * Measures, lays out and draws chart axis labels onto an AbstractGraphics
 * surface.
 */
public final class AxisPainter {


    public static float measureMaxLabelWidth(AbstractGraphics graphics, ItemElement item) {
        ChartModel owner = item.chart;
        ArrayList values = item.values;
        LabelSettings settings = item.labelSettings;
        LayoutNodeList layout = owner.children;
        ArrayList list = layout.barriers;
        ArrayList[] listArr = layout.leftLists;
        // Series names are used when barriers exist and either useSeriesName is set or leftLists
        // is non-empty.
        boolean showSeriesNames = settings.useSeriesName && list.size() > 0;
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
                String name = i < list.size() ? ((SeriesEntry) list.get(i)).name : "";
                boolean selected = i < list.size() ? ((SeriesEntry) list.get(i)).flag : false;
                labelText = LabelFormatter.format(owner.style, values.get(i), name, owner.selected);
            }
            float pixels = ExtraFunctions.maxWordPixels(graphics, labelText, settings.getFont());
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
        CalendarDate date = MathUtil.toDate(gap, showSeconds);
        if (value == 1) {
            if (axisOrientation == 1) {
                date = date.shiftDay(step);

            } else if (axisOrientation == 2) {
                date = date.shiftMonth(step);

            } else {
                date = date.shiftYear(step);
            }
        } else if (value == 2) {
            if (axisOrientation == 2) {
                date = date.shiftMonth(step);

            } else {
                date = date.shiftYear(step);

            }
        } else {
            date = date.shiftYear(step);

        }
        return preferredLength(date, showSeconds);
    }

    /**
     * This returns the first serial minus the second, counted in the unit selected by value. For
     * example, with value 2, March of one year against November of the year before gives 12 + (3 -
     * 11) = 4.
     */
    public static int dateDifference(int value, int gap, int widestTick, boolean showSeconds) {
        CalendarDate date = MathUtil.toDate(gap, showSeconds);
        CalendarDate date2 = MathUtil.toDate(widestTick, showSeconds);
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
        CalendarDate date = null;
        if (value == 2) {
            CalendarDate date2 = MathUtil.toDate(gap, showSeconds);
            date = new CalendarDate(date2.getYear(), date2.getMonth(), 1);
        } else {
            CalendarDate date2 = MathUtil.toDate(gap, showSeconds);
            date = new CalendarDate(date2.getYear(), 1, 1);
        }
        return preferredLength(date, showSeconds);
    }

    /**
     * Null or empty children count as one leaf. The children must form a tree, because the
     * recursion follows every branch.
     */
    public static int countLeaves(SeriesEntry entry) {
        if (entry.children == null || entry.children.size() == 0) {
            return 1;
        }
        int total = 0;
        int h = 0;
        while (h < entry.children.size()) {
            total += countLeaves((SeriesEntry) entry.children.get(h));
            h++;
        }
        return total;
    }

    public static Rect2 computeLabelBounds(AbstractGraphics graphics, ItemElement item, int labelCount, boolean barChart) {
        // This is a shallow copy of the list; its elements are shared with item.values.
        ArrayList values = (ArrayList) item.values.clone();
        ChartModel model = item.chart;
        AxisOptions axisOptions = model.transform;
        Point2[] points;
        boolean horizontal = true;
        if (item.position == 0) {
            points = PlotGeometry.getLabelPoints(model);
            horizontal = true;
        } else {
            points = PlotGeometry.getLabelEdgePoints(model);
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
        LayoutNodeList layout = model.children;
        LabelSettings settings = item.labelSettings;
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
        float segHeight = (float) ((points[1].y - points[0].y) / (float) tickCount);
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
        int slopeDeg = MathUtil.roundDegrees(180.0 * slope / 3.141592653589793);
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
                            cell.left = lx;
                            cell.top = ly;
                            cell.width = item.labelWidth;
                            cell.height = item.labelHeight;
                        } else {
                            if (rotated) {
                                float lx = ((float) i * segWidth) + points[0].x + (segWidth / 2.0f) - item.labelWidth / 2.0f;
                                float ly = ((float) i * segHeight) + points[0].y + (segHeight / 2.0f);
                                cell.left = lx;
                                cell.top = ly + padPixels;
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
                                cell.left = labelX;
                                cell.top = ((float) i * segHeight) + points[0].y + (segHeight / 2.0f) - item.labelHeight / 2.0f;
                                cell.width = item.labelWidth;
                                cell.height = item.labelHeight;
                            }
                            if (!inside) {
                                cell.left -= segWidth / 2.0f;
                                cell.top -= segHeight / 2.0f;

                            }
                        }
                    } else if (model.margin < 0 && !isFlat && item.mode == 2) {
                        if (points[0].y == points[1].y) {
                            float lx = ((float) i * segWidth) + points[0].x + (segWidth / 2.0f) - item.labelWidth / 2.0f;
                            cell.left = lx;
                            cell.top = points[0].y - item.labelHeight - padPixels;
                            if (!inside) {
                                cell.left = lx - segWidth / 2.0f;

                            }
                            cell.width = item.labelWidth;
                            cell.height = item.labelHeight;
                        } else {
                            if (rotated) {
                                cell.left = ((float) i * segWidth) + points[0].x + (segWidth / 2.0f) - item.labelWidth / 2.0f;
                                cell.top = ((float) i * segHeight) + points[0].y + (segHeight / 2.0f) - padPixels - item.labelHeight;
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
                                cell.left = labelX;
                                cell.top = ((float) i * segHeight) + points[0].y + (segHeight / 2.0f) - item.labelHeight / 2.0f;
                                cell.width = item.labelWidth;
                            }
                            cell.height = item.labelHeight;
                            if (!inside) {
                                cell.left -= segWidth / 2.0f;
                                cell.top -= segHeight / 2.0f;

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
                bounds = new Rect2((int) ((Rect3) cells.get(k)).left, (int) ((Rect3) cells.get(k)).top, (int) ((Rect3) cells.get(k)).width, (int) ((Rect3) cells.get(k)).height);
            } else {
                if (((Rect3) cells.get(k)).left < (float) bounds.left) {
                    // The width grows by the amount the left edge moves, which keeps the right
                    // edge fixed.
                    bounds.width += (int) ((float) bounds.left - ((Rect3) cells.get(k)).left);

                    bounds.left = (int) ((Rect3) cells.get(k)).left;

                }
                if (((Rect3) cells.get(k)).top < (float) bounds.top) {
                    bounds.height += (int) ((float) bounds.top - ((Rect3) cells.get(k)).top);

                    bounds.top = (int) ((Rect3) cells.get(k)).top;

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

    public static Dimensions measureLabels(AbstractGraphics graphics, ItemElement item, RenderContext context, boolean vertical) {
        // A disabled item, mode 3, or an empty secondary surface measures as 0x0.
        if (!item.enabled || item.mode == 3 || item.chart.secondarySurface.isEmpty()) {
            return new Dimensions(0, 0);
        }
        ChartModel model = item.chart;
        DataLabel dataLabel = context.labels.get(0);
        LabelSettings settings = item.labelSettings;
        String labelFormat = dataLabel != null ? dataLabel.text : "";
        boolean includeSeries = settings.useSeriesName && dataLabel != null;
        ArrayList values = item.values;
        double minVal = item.logScale ? MathUtil.toLog(item.minValue) : item.minValue;
        double maxVal = item.logScale ? MathUtil.toLog(item.maxValue) : item.maxValue;
        double centerVal = item.logScale ? MathUtil.toLog(item.origin) : item.origin;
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
                    labelText = LabelFormatter.format(item.chart.style, value, labelFormat, model.selected);
                    labelColor = LabelFormatter.colorFor(value, labelFormat, baseColor);
                } else {
                    labelText = formatLabel(item, value);
                    labelColor = LabelFormatter.colorFor(value, settings.numberFormat, baseColor);
                }
                Dimensions size = ExtraFunctions.measureRotatedBoxFromSize(item.chart.canvas, labelText, settings.getAlignment(), settings.getFont(), item.chart.secondarySurface.controller.getSize(), 1, 1);
                // Padding is added on both sides of each label.
                size.width += item.getLabelPadding() * 2;
                if (size.width > widest) {
                    widest = size.width;
                }
                if (size.height > tallest) {
                    tallest = size.height;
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
        return new Dimensions(widest, tallest);
    }

    public static Dimensions measureLabelList(AbstractGraphics graphics, List labels, int alignment, LabelSettings settings, Size size) {
        ChartModel owner = settings.owner.chart;
        // This widens the caller's Size object by 4 before measuring.
        size.width += 4.0f;
        int maxWidth = 0;
        int maxHeight = 0;
        int i = 0;
        while (i < labels.size()) {
            SeriesEntry item = (SeriesEntry) labels.get(i);
            String labelText = LabelFormatter.format(settings.owner.chart.style, item.value, item.name, owner.selected);
            Dimensions size2 = ExtraFunctions.measureRotatedPlain(graphics, labelText, alignment, settings.getFont(), size, 1, 1);
            if (size2.width > maxWidth) {
                maxWidth = size2.width;
            }
            if (size2.height > maxHeight) {
                maxHeight = size2.height;
            }
            i++;
        }
        return new Dimensions(maxWidth, maxHeight);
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
        String dateFmt = item.labelSettings.numberFormat;
        ChartModel owner = item.chart;
        boolean showSeconds = owner.selected;
        // Only positions 0 and 2 with dataType 2 are formatted as dates.
        if ((item.position == 0 || item.position == 2) && item.dataType == 2) {
            CalendarDate date = MathUtil.toDate(ByteUtil.toInt(ByteUtil.toNumber(value)), item.chart.selected);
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
            // Values with type code 60 are formatted from the raw value instead of the converted
            // date.
            if (ByteUtil.getTypeCode(value) == 60) {
                formatted = CoreFunctions.formatRaw(item.chart.style, value, dateFmt);
                if (dateFmt.indexOf("d") >= 0 && formatted.indexOf("28") >= 0) {
                    formatted = StringUtil.replace(formatted, "28", "29");
                }
            } else {
                formatted = CoreFunctions.formatDate(item.chart.style, date, dateFmt, showSeconds);
            }
            return formatted;
        }
        return LabelFormatter.format(item.chart.style, value, dateFmt, owner.selected);
    }

    public static void drawRotatedText(AbstractGraphics graphics, Rect2 bounds, String text, int angleDegrees, Font2 font, Color2 lineColor, int horizontalAlign, int verticalAlign, RenderParams style) {
        RenderParams params;
        if (style == null) {
            params = new RenderParams();
        } else {
            params = new RenderParams(style);
        }
        params.horizontalAlign = ExtraFunctions.alignmentCode(horizontalAlign);
        params.verticalAlign = ExtraFunctions.alignmentCode(verticalAlign);
        // State is saved so the translate and rotate below do not carry over to later drawing.
        graphics.saveState();
        if (Math.abs(angleDegrees) == 0) {
            graphics.drawStyledStringIn(text, font, new ColorPaint(lineColor), bounds, params);
        } else if (Math.abs(angleDegrees) == 90) {
            // The text is rotated about the centre of the box. At 90 degrees, width and height
            // swap.
            graphics.translate((float) (bounds.width / 2 + bounds.left), bounds.height / 2 + bounds.top);
            graphics.rotate(-angleDegrees);
            graphics.drawTextInternal(text, font, new ColorPaint(lineColor), -bounds.height / 2, -bounds.width / 2, bounds.height, bounds.width, params);
        } else {
            // Other angles wrap the text to the box diagonal. For example, a 30x40 box gives 50.
            double widthSquared = Math.pow(bounds.width, 2.0);
            double diag = MathUtils.computePowSumRoot(bounds.height, 2.0, widthSquared);
            params.wrapLimit = 4096;
            Size size = graphics.backend.measureTextWrapped(text, font, (int) diag, params);
            graphics.translate((float) (bounds.width / 2 + bounds.left), bounds.height / 2 + bounds.top);
            graphics.rotate(-angleDegrees);
            graphics.drawTextInternal(text, font, new ColorPaint(lineColor), -size.width / 2.0f, -size.height / 2.0f, size.width, size.height, params);
        }
        graphics.restoreState();
    }

    public static void drawCircularLabels(AbstractGraphics graphics, LayoutNodeList layout, ItemElement item, Rect2 bounds) {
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
        ChartModel owner = item.chart;
        LabelSettings settings = item.labelSettings;
        layout.getWidget(0);
        ArrayList list = item.position == 0 ? owner.children.barriers : owner.children.helpers;
        float pad = item.labelSettings.padding;
        int count = ColumnLayout.count(layout.columns);
        // Each value gets an equal share of the full circle. For example, 4 labels are a quarter
        // turn apart.
        double anglePer = 6.283185307179586 / (double) count;
        double cx = (double) bounds.left + bounds.width / 2.0;
        double cy = (double) bounds.top + bounds.height / 2.0;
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
            Size size = new Size(item.labelWidth, item.labelHeight);
            Color2 labelColor = null;
            String labelText;
            if (settings.useSeriesName && list.size() > 0) {
                String displayName = i < list.size() ? ((SeriesEntry) list.get(i)).name : "";
                boolean primary = i < list.size() ? ((SeriesEntry) list.get(i)).flag : false;
                labelText = LabelFormatter.format(item.chart.style, item.values.get(i), displayName, owner.selected);
                labelColor = LabelFormatter.colorFor(item.values.get(i), displayName, baseColor);
            } else {
                labelText = formatLabel(item, item.values.get(i));
                labelColor = LabelFormatter.colorFor(item.values.get(i), settings.numberFormat, baseColor);
            }
            Font2 labelFont = settings.getFont();
            int alignment = settings.getAlignment();
            Dimensions labelSize = ExtraFunctions.measureRotatedPlain(item.chart.canvas, labelText, alignment, labelFont, size, 1, 1);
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
            Rect2 box = new Rect2((int) (lx + cx), (int) (cy - ly), labelSize.width, labelSize.height);
            drawAxisLabels(graphics, box, labelText, alignment, labelFont, labelColor, 1, 1);
            i++;
        }
    }
}
