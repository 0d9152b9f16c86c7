package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.lang.reflect.Array;
import java.util.Iterator;

/**
 * Static helpers that draw ticks and labels for one chart axis described by an AxisContext.
 */
public final class AxisRenderer {

    // ── LOGARITHMIC TICKS ───────────────────────────────────────

    public static void drawLogTicks(AbstractGraphics canvas, AxisContext axis, boolean opposite, float x, float top, float bottom, double exponent, double previousExponent) {
        // Draws the minor ticks of one power band of a log axis, from base^previousExponent up to
        // base^exponent. Mode 2 draws nothing.
        if (axis.tickMode == 2) {
            return;
        }
        AxisContext crossAxis = getAxisByType(axis);
        int mode = axis.tickMode;
        // which side of the axis line the tick marks are drawn on
        boolean drawRight = false;
        boolean drawLeft = true;
        // Mode 0 draws on both sides. Mode 1 draws right when not opposite and left when opposite,
        // and mode 3 does the reverse. A flipped cross axis swaps the side in both modes, and any
        // other mode draws none.
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 3) {
                    drawRight = false;
                    drawLeft = false;
                } else {
                    boolean right = opposite;
                    boolean left = !opposite;
                    if (!crossAxis.flipped) {
                        drawRight = right;
                        drawLeft = left;
                    } else if (!opposite) {
                        drawRight = true;
                        drawLeft = false;
                    }
                }
            } else {
                boolean right = !opposite;
                boolean left = opposite;
                if (!crossAxis.flipped) {
                    drawRight = right;
                    drawLeft = left;
                } else if (opposite) {
                    drawRight = true;
                    drawLeft = false;
                }
            }
        } else {
            drawRight = true;
        }
        double lower = Math.pow(axis.logBase, previousExponent);
        double upper = Math.pow(axis.logBase, exponent);
        // step is one power of the base below upper, so the loop visits step, 2·step, … up to
        // (base−1)·step. With base 10 and exponent 3 that is 100 to 900. The half-step margin
        // keeps float error from adding a tick at upper itself.
        double step = upper / axis.logBase;
        if (!axis.reversed) {
            for (double value = step; value < upper - step * 0.5; value += step) {
                // Values at or within 0.4 step above lower are skipped. With lower 100 and step
                // 100 the ticks start at 200.
                if (value > step * 0.4 + lower) {
                    // Maps the scaled value linearly from bottom up to top; the reversed branch
                    // measures down from top. scaledMax must differ from scaledMin.
                    float tickY = (float) (bottom - (axis.scale(value) - axis.scaledMin()) * (bottom - top) / (axis.scaledMax() - axis.scaledMin()));
                    if (drawRight) {
                        axis.lineRenderer.drawLine(x, tickY, axis.tickLength + x, tickY);
                    }
                    if (drawLeft) {
                        axis.lineRenderer.drawLine(x - axis.tickLength, tickY, x, tickY);
                    }
                }
            }
        } else {
            for (double value = step; value < upper - step * 0.5; value += step) {
                if (value > step * 0.4 + lower) {
                    float tickY = (float) (top + (axis.scale(value) - axis.scaledMin()) * (bottom - top) / (axis.scaledMax() - axis.scaledMin()));
                    if (drawRight) {
                        axis.lineRenderer.drawLine(x, tickY, axis.tickLength + x, tickY);
                    }
                    if (drawLeft) {
                        axis.lineRenderer.drawLine(x - axis.tickLength, tickY, x, tickY);
                    }
                }
            }
        }
    }

    // ── TICK DRAWING ─────────────────────────────────────────────

    public static void drawTicks(AbstractGraphics canvas, AxisContext axis, boolean opposite, float y, Rect2 bounds, int count) {
        // Draws the axis line and the major and minor ticks along row y across bounds. Empty
        // bounds draw nothing.
        if (MathUtil.isEmpty(bounds)) {
            return;
        }
        int axisType = axis.axisType;
        float divisions = 1.0F;
        if (axisType == 2) {
            // date axis: tick positions follow the date intervals
            ArrayList labels = axis.labels;
            Scene config = axis.config;
            axis.lineRenderer.drawLine(bounds.x, y, bounds.right(), y);
            int maximum = (int) axis.maximum;
            int current = (int) axis.minimum;
            int baseUnit = axis.baseUnit;
            // On-tick mode divides the width by the base units from minimum to maximum, with ticks
            // at both ends, and keeps 1 when the span is zero. Between mode adds one so each date
            // gets its own slot. Example: a 4-unit span over 200 px gives 50 px steps, or 40 px in
            // between mode.
            if (!config.primaryAxis.crossBetween && !config.forceBetween) {
                float span = dateDifference2(baseUnit, maximum, current, axis.config.date1904);
                if (span != 0.0F) {
                    divisions = span;
                }
                if (axis.shiftHalf) {
                    divisions += 0.5F;
                }
            } else {
                divisions = dateDifference2(baseUnit, maximum, current, axis.config.date1904) + 1;
            }
            int width = bounds.width;
            double step = (double) width / divisions;
            float position = axis.reversed ? bounds.x + width : bounds.x;
            for (int i = 0; i < labels.size(); i++) {
                int value = Convert.toInt(axis.labels.get(i));
                // Each label moves the position by one major unit counted from that label. The
                // tick for label i therefore sits at the end of its interval, and the start edge
                // gets its own tick on the first pass.
                float offset = (float) (dateDifference2(baseUnit, addPeriod(axis.baseUnit, axis.majorUnitType, axis.majorUnit, value, axis.config.date1904), value, axis.config.date1904) * step);
                if (axis.reversed) {
                    position -= offset;
                } else {
                    position += offset;
                }
                if (i == 0) {
                    drawTick(canvas, axis, opposite, !axis.reversed ? bounds.x : bounds.right(), y);
                }
                // tickSkip must be at least 1, because the modulo throws ArithmeticException on
                // zero. Only every tickSkip-th label gets a major tick.
                if (i % axis.tickSkip == 0) {
                    int left = bounds.x;
                    // The 0.01 tolerance keeps a tick whose accumulated float position lands a
                    // hair past either edge.
                    if (position + 0.01F >= left && position - 0.01F <= left + bounds.width) {
                        drawTick(canvas, axis, opposite, position, y);
                    }
                }
            }
            float minorPosition = axis.reversed ? bounds.x + bounds.width : bounds.x;
            int nextMajor = addPeriod(axis.baseUnit, axis.majorUnitType, axis.majorUnit, current, axis.config.date1904);
            // The loop ends only by returning once the running position leaves the bounds. This
            // date branch therefore never reaches the plain-axis code below, and each pass must
            // move the position or the walk never stops.
            while (true) {
                int nextMinor = addPeriod(axis.baseUnit, axis.minorUnitType, axis.minorUnit, current, axis.config.date1904);
                boolean isMinor;
                // A minor step that lands exactly on the next major date is not drawn as a minor
                // tick. The next major target then moves on by one major unit.
                if (nextMinor == nextMajor) {
                    nextMajor = addPeriod(axis.baseUnit, axis.majorUnitType, axis.majorUnit, nextMajor, axis.config.date1904);
                    isMinor = false;
                } else {
                    isMinor = true;
                }
                // A minor step that overshoots the major date without landing on it also moves the
                // target on, so later coincidences are still caught.
                if (nextMinor >= nextMajor) {
                    nextMajor = addPeriod(axis.baseUnit, axis.majorUnitType, axis.majorUnit, nextMajor, axis.config.date1904);
                }
                // The position builds up interval by interval from the start edge, so float
                // rounding in each step carries into the next.
                float offset = (float) (dateDifference2(baseUnit, nextMinor, current, axis.config.date1904) * step);
                if (axis.reversed) {
                    minorPosition -= offset;
                } else {
                    minorPosition += offset;
                }
                if (isMinor) {
                    int left = bounds.x;
                    if (minorPosition >= left && minorPosition <= left + bounds.width) {
                        drawMinorTick(canvas, axis, opposite, minorPosition, y);
                    }
                }
                int left = bounds.x;
                // Unlike the major ticks, there is no 0.01 tolerance here. The first minor
                // position outside the bounds ends the walk.
                if (!(minorPosition >= left) || !(minorPosition <= left + bounds.width)) {
                    return;
                }
                current = nextMinor;
            }
        }
        axis.lineRenderer.drawLine(bounds.x, y, bounds.right(), y);
        Scene config = axis.config;
        // useMaximum replaces the caller's count with the axis maximum, truncated to int.
        if (axis.useMaximum) {
            count = (int) axis.maximum;
        }
        // For non-date axes, on-tick mode gives count points count-1 gaps, keeping 1 when that is
        // zero. Between mode gives each of count categories a slot. Example: 5 categories over 400
        // px give 100 px steps on-tick and 80 px between.
        if (!axis.crossBetween && !config.forceBetween) {
            float gaps = count - 1;
            if (gaps != 0.0F) {
                divisions = gaps;
            }
            if (axis.shiftHalf) {
                divisions += 0.5F;
            }
        } else {
            divisions = count;
        }
        double step = (double) bounds.width / divisions;
        float lastMinor = -1.0F;
        float lastMajor = -1.0F;
        int i = 0;
        while (i < count) {
            double exact;
            // Tick i goes at the end of slot i, measured from the start edge. The start edge
            // itself is drawn only on the first pass.
            if (!axis.reversed) {
                exact = (i + 1) * step + bounds.x;
            } else {
                exact = bounds.x + bounds.width - (i + 1) * step;
            }
            float position = (float) exact;
            if (i == 0) {
                float start = !axis.reversed ? bounds.x : bounds.right();
                drawTick(canvas, axis, opposite, start, y);
                float minor;
                if (!axis.reversed) {
                    minor = start - (float) (axis.tickSkip * step / 2.0);
                } else {
                    minor = start + (float) (axis.tickSkip * step / 2.0);
                }
                int left = bounds.x;
                if (minor > left && minor < left + bounds.width) {
                    drawMinorTick(canvas, axis, opposite, minor, y);
                }
            }
            // The counter is bumped before the modulo, so a major tick closes each group of
            // tickSkip slots. With tickSkip 2 they fall after slots 2, 4 and 6.
            i++;
            if (i % axis.tickSkip == 0) {
                int left = bounds.x;
                // A tick within half a line width of the last one drawn is skipped, so ticks that
                // round to the same spot are not stroked twice.
                if (position >= left && position <= left + bounds.width && Math.abs(lastMajor - position) > (float) axis.lineRenderer.getLineWidth() / 2.0F) {
                    drawTick(canvas, axis, opposite, position, y);
                    lastMajor = position;
                }
                // The minor tick sits half a tick group back from its major. Example: tickSkip 2
                // and a 50 px step put it 50 px before.
                float minor;
                if (!axis.reversed) {
                    minor = position - (float) (axis.tickSkip * step / 2.0);
                } else {
                    minor = position + (float) (axis.tickSkip * step / 2.0);
                }
                int minLeft = bounds.x;
                // Strict bounds leave the exact edges without minor ticks.
                if (minor > minLeft && minor < minLeft + bounds.width && Math.abs(lastMinor - minor) > (float) axis.lineRenderer.getLineWidth() / 2.0F) {
                    drawMinorTick(canvas, axis, opposite, minor, y);
                    lastMinor = minor;
                }
            }
        }
    }

    // ── LABEL DRAWING ───────────────────────────────────────────

    public static void drawLabels(AbstractGraphics canvas, AxisContext axis, boolean opposite, float y, Rect2 bounds, int count, boolean unshifted) {
        // Draws axis labels below, above or beside bounds according to labelPosition. Position 0
        // draws no labels at all.
        if (MathUtil.isEmpty(bounds)) {
            return;
        }
        if (axis.axisType == 2) {
            // date axis labels
            ArrayList labels = axis.labels;
            Scene config = axis.config;
            float gap = axis.style.getDateLabelSpacing();
            if (axis.labelPosition != 0) {
                // Date labels also clear the tick marks, so the gap grows by tickLength whenever
                // labels are shown.
                gap += (float) axis.tickLength;
            }
            int position = axis.labelPosition;
            float labelTop;
            float anchorY;
            // Position 1 hangs labels below bounds and 2 stacks them above, ending at anchorY.
            // Position 3 puts them beside row y, on the side given by opposite.
            if (position == 1) {
                labelTop = bounds.bottom() + gap;
                anchorY = bounds.bottom() + gap;
            } else if (position == 2) {
                anchorY = bounds.y - gap;
                labelTop = anchorY - axis.labelHeight;
            } else if (position != 3) {
                anchorY = 0.0F;
                labelTop = 0.0F;
            } else if (!opposite) {
                anchorY = y + gap;
                labelTop = anchorY;
            } else {
                anchorY = y - gap;
                labelTop = anchorY - axis.labelHeight;
            }
            AxisStyle style = axis.style;
            ArrayList[] levels;
            ArrayList categories;
            if (axis.axisIndex == 0) {
                NodeTable data = config.items;
                categories = data.primaryItems;
                levels = data.primaryGroups;
            } else {
                NodeTable data = config.items;
                categories = data.secondaryItems;
                levels = data.secondaryGroups;
            }
            boolean useCategories = style.useCategoryText && categories.size() > 0;
            boolean useCategoryText = (levels != null && levels.length > 0 && categories.size() > 0) || useCategories;
            int maximum = (int) axis.maximum;
            int minimum = (int) axis.minimum;
            int baseUnit = axis.baseUnit;
            float divisions;
            if (!config.primaryAxis.crossBetween && !config.forceBetween) {
                divisions = dateDifference2(baseUnit, maximum, minimum, axis.config.date1904);
                if (divisions == 0.0F) {
                    divisions = 1.0F;
                }
                if (axis.shiftHalf) {
                    divisions += 0.5F;
                }
            } else {
                divisions = dateDifference2(baseUnit, maximum, minimum, axis.config.date1904) + 1;
            }
            double step = (double) bounds.width / divisions;
            Size2 maxSize = new Size2(axis.dateLabelWidth, axis.labelHeight);
            for (int i = 0; i < labels.size(); i++) {
                float offset = (float) (dateDifference2(baseUnit, Convert.toInt(axis.labels.get(i)), minimum, axis.config.date1904) * step);
                // In between mode a date label moves half a step into the centre of its slot
                // instead of sitting on the tick.
                if (axis.crossBetween || config.forceBetween) {
                    offset += (float) (step / 2.0);
                }
                float x = axis.reversed ? bounds.x + bounds.width - offset : bounds.x + offset;
                if (axis.labelPosition != 0 && i % axis.labelSkip == 0) {
                    Color2 color = style.getColor();
                    Color2 textColor;
                    String text;
                    if (!useCategoryText) {
                        text = formatValue(axis, axis.labels.get(i));
                        textColor = LabelFactory.colorFor(axis.labels.get(i), style.format, color);
                    } else {
                        // Every date label takes its format from the first category item.
                        String format = ((DataPoint) categories.get(0)).format;
                        boolean linked = ((DataPoint) categories.get(0)).linked;
                        text = LabelFactory.format(config.options, axis.labels.get(i), format, config.date1904);
                        textColor = LabelFactory.colorFor(axis.labels.get(i), format, color);
                    }
                    float defaultHeight = axis.labelHeight;
                    float labelHeight = LabelTextMeasurer.measure(canvas, text, style.getRotation(), style.getFont(), maxSize, 1, 1, style.getWrapMode()).height;
                    // The measured height is used only while it is below axis.labelHeight. A
                    // larger or NaN measurement falls back to labelHeight, so a label never grows
                    // past the row height.
                    if (!(labelHeight < axis.labelHeight)) {
                        labelHeight = defaultHeight;
                    }
                    Rect3 rect = new Rect3(x - axis.dateLabelWidth / 2.0F, labelTop, axis.dateLabelWidth, labelHeight);
                    // Only angles other than 0 and ±90 go to drawRotatedText, so its cosine
                    // division never sees zero from here.
                    if (style.getRotation() != 0 && style.getRotation() != 90 && style.getRotation() != -90) {
                        drawRotatedText(canvas, text, new Point3(x, anchorY), new Size2(axis.dateLabelWidth, labelHeight), style.getRotation(), style.getFont(), textColor, axis.labelAlign);
                    } else {
                        layoutLabelBounds(axis, text, rect);
                        drawBox(canvas, Rect2.fromRect(rect), text, style.getRotation(), style.getFont(), textColor, 1, 1);
                    }
                }
            }
            return;
        }
        float gap;
        if (axis.labelPosition != 0) {
            gap = axis.style.getLabelSpacing() + 0.0F;
        } else {
            gap = 0.0F;
        }
        int placement = axis.labelPosition;
        int textAlign;
        float anchorY;
        float labelTop;
        if (placement != 1) {
            if (placement == 2) {
                anchorY = bounds.y - gap;
                labelTop = anchorY - axis.labelHeight;
                textAlign = 0;
            } else if (placement != 3) {
                labelTop = 0.0F;
                anchorY = 0.0F;
                textAlign = 9;
            } else if (!opposite) {
                labelTop = y + gap;
                anchorY = labelTop;
                textAlign = 9;
            } else {
                anchorY = y - gap;
                labelTop = anchorY - axis.labelHeight;
                textAlign = 0;
            }
        } else {
            labelTop = bounds.bottom() + gap;
            anchorY = bounds.bottom() + gap;
            textAlign = 9;
        }
        Scene config = axis.config;
        NodeTable data = config.items;
        AxisStyle style = axis.style;
        ArrayList categories;
        ArrayList[] levels;
        if (axis.axisIndex == 0) {
            categories = data.primaryItems;
            levels = data.primaryGroups;
        } else {
            categories = data.secondaryItems;
            levels = data.secondaryGroups;
        }
        boolean useCategories = style.useCategoryText && categories.size() > 0;
        boolean useCategoryText = (levels != null && levels.length > 0 && categories.size() > 0) || useCategories;
        if (axis.useMaximum) {
            count = (int) axis.maximum;
        }
        float divisions;
        if (!axis.crossBetween && !config.forceBetween) {
            divisions = count - 1;
            if (divisions == 0.0F) {
                divisions = 1.0F;
            }
            if (axis.shiftHalf) {
                divisions += 0.5F;
            }
        } else {
            divisions = count;
        }
        double step = (double) bounds.width / divisions;
        Size2 maxSize = new Size2(axis.labelWidth, axis.labelHeight);
        // chart type 75 orders the labels by the scene's category labels
        ArrayList points = config.chartType == 75 ? config.items.getLabels() : null;
        for (int i = 0; i < count; i++) {
            int next = i + 1;
            // On-tick mode pulls the slot back half a step so the label centres on tick i.
            // Example: with a 100 px step, slot 0 centres on the start edge on-tick and 50 px in
            // between.
            double slotEnd = next * step;
            if (!axis.crossBetween && !axis.config.forceBetween) {
                slotEnd -= step / 2.0;
            }
            float slotStart;
            float slotCenter;
            if (!axis.reversed) {
                double end = bounds.x + slotEnd;
                slotStart = (float) (end - step);
                slotCenter = (float) (end - step / 2.0);
            } else {
                // Reversed slots run leftward from the right edge. slotStart is then the slot's
                // left end, so the centre is still the start plus half a step.
                double end = bounds.x + bounds.width - slotEnd;
                slotStart = (float) end;
                slotCenter = (float) (step / 2.0 + end);
            }
            int index;
            if (points != null) {
                index = ((DataPoint) points.get(i)).getIndex();
            } else {
                index = i;
            }
            // Labels stop at the shorter of count and the label list. labelSkip must be at least 1
            // for the modulo.
            if (axis.labelPosition != 0 && i % axis.labelSkip == 0 && i < axis.labels.size()) {
                Color2 color = style.getColor();
                Color2 textColor;
                String text;
                if (!useCategoryText) {
                    text = formatValue(axis, axis.labels.get(index));
                    textColor = LabelFactory.colorFor(axis.labels.get(index), style.format, color);
                } else {
                    String format;
                    if (i < categories.size()) {
                        format = ((DataPoint) categories.get(index)).format;
                    } else {
                        format = "";
                    }
                    if (i < categories.size()) {
                        boolean linked = ((DataPoint) categories.get(index)).linked;
                    }
                    text = LabelFactory.format(config.options, axis.labels.get(index), format, config.date1904);
                    textColor = LabelFactory.colorFor(axis.labels.get(index), format, color);
                }
                float defaultHeight = axis.labelHeight;
                float labelHeight = LabelTextMeasurer.measure(canvas, text, style.getRotation(), style.getFont(), maxSize, 1, 1, style.getWrapMode()).height;
                if (!(labelHeight < axis.labelHeight)) {
                    labelHeight = defaultHeight;
                }
                double center = step / 2.0 + slotStart;
                float slotWidth = axis.labelWidth;
                Rect3 rect = new Rect3((float) (center - slotWidth / 2.0F), labelTop, slotWidth, labelHeight);
                boolean emptyText = LabelTextChecks.isEmpty(text);
                ArrayList runs = MathUtil.splitLines(text, style.getWrapMode(), style.wrapLimit, false);
                // Rich runs at 0 or ±90 degrees are laid out inside saveState/restoreState, so the
                // translation and angle set for a vertical label do not carry into the next one.
                if (runs.size() > 0 && (Math.abs(style.getRotation()) == 90 || style.getRotation() == 0)) {
                    canvas.saveState();
                    if (style.getRotation() != 0) {
                        // lay the box out unrotated around the origin, then rotate the canvas
                        float rectX = rect.x;
                        float rectWidth = rect.width;
                        float rectY = rect.y;
                        float rectHeight = rect.height;
                        // Width and height swap for a quarter turn, and the translation moves the
                        // origin to the original box centre.
                        rect = new Rect3(-rectHeight / 2.0F, -rectWidth / 2.0F, rectHeight, rectWidth);
                        canvas.translate(rectWidth / 2.0F + rectX, rectHeight / 2.0F + rectY);
                        canvas.rotate(-style.getRotation());
                    }
                    Style items = new Style();
                    MathUtil.fillItems(runs, items, style.getFont(), style.getColor(), new ExclusiveFlags());
                    LayoutParams layout = new LayoutParams();
                    layout.align = FormulaFunctions.alignmentFromCode(1);
                    layout.mode = FormulaFunctions.alignmentFromCode(1);
                    new TextLayout(rect, layout, items, style.getFont(), emptyText).render(canvas, config.showGrid);
                    canvas.restoreState();
                } else if (style.getWrapMode() != 0) {
                    Dimensions size = LabelTextMeasurer.measure(canvas, text, style.getRotation(), style.getFont(), rect.getSize(), 1, 1, style.getWrapMode());
                    Font2 font = style.getFont();
                    float textWidth = size.width;
                    float textHeight = size.height;
                    int wrapMode = style.getWrapMode();
                    int direction = axis.style.direction;
                    FormulaFunctions.drawWrappedText(canvas, text, font, textColor, slotCenter - textWidth / 2.0F, labelTop, textWidth, textHeight, wrapMode, direction);
                } else {
                    if (style.getRotation() == 0 || style.getRotation() == 90 || style.getRotation() == -90) {
                        if (style.getRotation() != 90 && style.getRotation() != -90) {
                            Rect3 box = new Rect3(rect.x, rect.y, rect.width, rect.height);
                            // A box shorter than one font line is measured unwrapped and widened
                            // to the text width, rounded up.
                            if (box.height < style.getFont().getHeight()) {
                                MeasureContext params = new MeasureContext(MeasureContext.getDefault());
                                params.flags |= 0x800;
                                Font2 font = style.getFont();
                                Size2 measured = canvas.backend.measureWrapped(text, font, 10000, params);
                                float boxWidth = box.width;
                                float measuredWidth = measured.width;
                                if (boxWidth < measuredWidth) {
                                    box.width = MathUtil.ceilToInt(measuredWidth);
                                    box.height = MathUtil.ceilToInt(measured.height);
                                }
                            }
                            layoutLabelBounds(axis, text, box);
                            // Fewer than 1.5 font lines counts as a single line.
                            float lines = box.height / style.getFont().getHeight();
                            if (style.getRotation() == 0 && lines < 1.5F) {
                                // single-line label: widen the box to the whole slot
                                float boxWidth = box.width;
                                if (step > boxWidth) {
                                    float boxX = box.x;
                                    float slot = (float) step;
                                    box.x = MathUtils.computeDiffDivAdd(slot, boxWidth, 2.0F, boxX);
                                    box.width = slot;
                                }
                            }
                            drawLabels(canvas, Rect2.fromRect(box), text, style.getRotation(), style.getFont(), textColor, 1, textAlign);
                            continue;
                        }
                        Dimensions size = LabelTextMeasurer.measure(canvas, text, style.getRotation(), style.getFont(), rect.getSize(), 1, 1, style.getWrapMode());
                        // Fit is measured against the box with its sides swapped, since vertical
                        // text runs along the height.
                        Size2 fitted = MathUtil.measureText(canvas, text, style.getFont(), new Size2(rect.height, rect.width));
                        // In text option mode 2, a zero fitted size falls back to the measured
                        // height by one font line.
                        if (config.textOptions.mode == 2 && (fitted.width == 0.0F || fitted.height == 0.0F)) {
                            fitted = new Size2(size.height, style.getFont().getHeight());
                        }
                        float sizeWidth = size.width;
                        Rect3 box = new Rect3((float) (center - sizeWidth / 2.0F), labelTop, sizeWidth, size.height);
                        float boxY;
                        // Above the axis the box ends at anchorY; otherwise it starts at labelTop.
                        if (axis.labelPosition == 2) {
                            float sizeHeight = size.height;
                            float top = box.y = anchorY - sizeHeight;
                            boxY = MathUtils.computeDiffDivAdd(sizeHeight, fitted.width, 2.0F, top);
                        } else {
                            float top = box.y;
                            boxY = MathUtils.computeDiffDivAdd(size.height, fitted.width, 2.0F, top);
                        }
                        box.y = boxY;
                        if (box.width < size.height) {
                            box.width = fitted.height + 1.0F;
                        }
                        layoutLabelBounds(axis, text, rect);
                        drawLabels(canvas, Rect2.fromRect(box), text, style.getRotation(), style.getFont(), textColor, 1, 1);
                        continue;
                    }
                    if (runs.size() == 0) {
                        drawRotatedText(config.canvas, text, new Point3(slotCenter, anchorY), new Size2(axis.labelWidth, labelHeight), style.getRotation(), style.getFont(), textColor, axis.labelAlign);
                    } else {
                        drawCategoryLabel(config.canvas, text, new Point3(slotCenter, anchorY), new Size2(axis.labelWidth, labelHeight), style.getRotation(), style.getFont(), textColor, axis.labelAlign, style);
                    }
                }
            }
        }
        // multi-level category labels
        float edge = 0.0F;
        if (levels != null && levels.length > 0 && categories.size() > 0 && axis.labelPosition != 0) {
            // The levels reserve one gap each plus one more; two levels with gap 4 reserve 12 px.
            // The first level's first item sets the measured height, so that level must not be
            // empty.
            float levelsHeight = (levels.length + 1) * gap;
            DataPoint first = (DataPoint) levels[0].get(0);
            String text = LabelFactory.format(config.options, first.value, first.format, config.date1904);
            Dimensions size = LabelTextMeasurer.measure(axis.config.canvas, text, 0, style.getFont(), bounds.getSize(), 1, 1, style.getWrapMode());
            int levelPlacement = axis.labelPosition;
            boolean above;
            if (levelPlacement == 1) {
                labelTop = bounds.bottom() + levelsHeight + axis.levelOffset;
                y = bounds.bottom();
                above = false;
            } else if (levelPlacement == 2) {
                edge = bounds.y;
                labelTop = edge - levelsHeight - axis.levelOffset;
                y = edge;
                above = true;
            } else if (levelPlacement == 3) {
                if (opposite) {
                    labelTop = y - levelsHeight - axis.levelOffset + size.height;
                    above = true;
                } else {
                    labelTop = y + levelsHeight + axis.levelOffset - size.height;
                    above = false;
                }
            } else {
                y = edge;
                above = true;
            }
            drawVerticalLabels(canvas, levels, !axis.reversed ? bounds.x : bounds.right(), labelTop, gap, above, axis, step, style, textAlign, y, bounds, unshifted);
        }
    }

    // ── ROTATED TEXT ────────────────────────────────────────────

    public static void drawRotatedText(final AbstractGraphics canvas, final String label, final Point3 position, final Size2 boundSize, final int roatedAngle, final Font2 font, final Color2 textColor, final int align) {
        // Translates and turns the canvas to draw the label, all inside saveState/restoreState so
        // both are undone on return. The sign of the angle picks the side, and its size feeds the
        // width math.
        canvas.saveState();
        final SolidBrush backGround = new SolidBrush(textColor);
        MeasureContext formMinsize = new MeasureContext(MeasureContext.getDefault());
        formMinsize.lineAlignment = 3;
        MeasureContext totalSize = new MeasureContext(MeasureContext.getDefault());
        final Size2 size = canvas.backend.measureAtPoint(label, font, position, totalSize);
        double angle = Math.abs(roatedAngle) / 180.0 * Math.PI;
        double sW = Math.cos(angle) * size.width;
        float newWidth = (float) (MathUtils.rotatedWidth(angle, size.height, sW));
        // Keeps the unrotated width when the rotated footprint fits boundSize.width. Otherwise the
        // width becomes the fitting width divided by the cosine, which is why ±90 must not reach
        // here.
        newWidth = ((newWidth <= boundSize.width) ? size.width : ((float) (MathUtils.fitWidth(angle, size.height, boundSize.width) / Math.cos(angle))));
        // The shifts are half of 80% of the text height, projected. Example: height 20 at 45°
        // gives about 5.7 px.
        float add_left_x = (float) (size.height * 0.8 * Math.sin(angle)) / 2.0f;
        float add_bottom_y = (float) (size.height * 0.8 * Math.cos(angle)) / 2.0f;
        // v keeps the text a tenth of its height clear of the anchor.
        final float v = size.height * 0.1f;
        canvas.translate(position.x, position.y);
        canvas.rotate(-roatedAngle);
        Rect3 rect;
        // Align 0 ends the text at the anchor for positive angles and shifts it by +add_bottom_y.
        // Align 3 does so for negative angles and shifts by −add_bottom_y. Align 1 always ends at
        // the anchor, and any other value starts there.
        if (align == 0) {
            if (roatedAngle > 0) {
                rect = new Rect3(-newWidth, 0.0f, newWidth, size.height);
                formMinsize.alignment = 2;
                canvas.translate(-v, add_bottom_y);
            } else {
                rect = new Rect3(0.0f, 0.0f, newWidth, size.height);
                formMinsize.alignment = 0;
                canvas.translate(v, add_bottom_y);
            }
            // Centres the text vertically on the anchor line.
            rect.y -= size.height / 2.0f;
        } else if (align == 3) {
            if (roatedAngle < 0) {
                rect = new Rect3(-newWidth, 0.0f, newWidth, size.height);
                formMinsize.alignment = 2;
                canvas.translate(-v, -add_bottom_y);
            } else {
                rect = new Rect3(0.0f, 0.0f, newWidth, size.height);
                formMinsize.alignment = 0;
                canvas.translate(v, -add_bottom_y);
            }
            rect.y -= size.height / 2.0f;
        } else if (align == 1) {
            rect = new Rect3(-newWidth, -size.height / 2.0f, newWidth, size.height);
            formMinsize.alignment = 2;
            canvas.translate(-add_left_x, 0.0f);
        } else {
            rect = new Rect3(0.0f, -size.height / 2.0f, newWidth, size.height);
            formMinsize.alignment = 0;
            canvas.translate(add_left_x, 0.0f);
        }
        rect.height += 3.0f;
        rect.width += 1.0f;
        canvas.drawStyledStringRect(label, font, backGround, rect, formMinsize);

        canvas.restoreState();
    }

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
        MeasureContext.getDefault();
        measureContext = new MeasureContext(MeasureContext.getDefault());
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
        g.rotate(-angle);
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
        ArrayList lines_ = MathUtil.splitLines(text, axisStyle.getWrapMode(),
                axisStyle.maxLines, false);

        Style s2 = new Style();
        MathUtil.fillItems(lines_, s2, axisStyle.getFont(), axisStyle.getColor(),
                new ExclusiveFlags());

        LayoutParams lp = new LayoutParams();
        lp.align = FormulaFunctions.alignmentFromCode(1);
        lp.mode = FormulaFunctions.alignmentFromCode(1);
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
                                          AxisContext axis, double min, AxisStyle axisStyle, int offset, float y1, Rect2 bounds, boolean stacked) {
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
                DataPoint lbl = (DataPoint) cats.get(j);
                String label = LabelFactory.format(scene.options, lbl.value, lbl.format, scene.enabled);

                // Example: 3 leaves with min 20 give a slot 60 wide.
                float width = (float) (AxisPainter.countLeaves(lbl) * min);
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
                    DataPointList lbl_children = lbl.children;

                    float partX = lastPos;
                    for (int v = 0; v < lbl_children.size(); v++) {
                        DataPoint child = lbl_children.get(v);
                        float cnt = (float) (AxisPainter.countLeaves(child) * min);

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
    public static void drawHorizontalLabels(AbstractGraphics g, ArrayList[] vLabel, boolean flag, AxisContext axisHCat, AxisStyle yAxisStyle, double scaleCat, Rect2 bounds,
                                            float tickLenY, float leftRange, float rightRange, float labelSurfH)
    {
        Scene s = axisHCat.scene;
        for (int i = 0; i < vLabel.length; i++) {
            Point4 measure = new Point4(0,0);
            List catLabels = vLabel[i];
            float pos = labelSurfH;
            for (int j = 0; j < catLabels.size(); j++) {
                DataPoint lbl = (DataPoint) catLabels.get(j);
                float labelSize = (float) (AxisPainter.countLeaves(lbl) * scaleCat);
                int angle = 90;
                String text = LabelFactory.format(s.options, lbl.value, lbl.format, s.enabled);
                measure = FormulaFunctions.measureRotatedWrapped(axisHCat.scene.canvas, text,
                        angle,
                        yAxisStyle.getFont(), new Size2(bounds.getSize().width, labelSize),
                        1,
                        1,
                        (int) yAxisStyle.getPadding());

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
                    DataPointList lbl_children = lbl.children;

                    float partY = pos;
                    for (int v = 0; v < lbl_children.size(); v++) {
                        DataPoint child = lbl_children.get(v);
                        float cnt = (float) (AxisPainter.countLeaves(child) * scaleCat);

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
        AxisContext axisNormal = scene.headerLayer;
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
    public static boolean shouldShowLabels(AxisContext axis_labeled, ColumnRef xField)
    {
        if (axis_labeled.visible == false ||
                axis_labeled.state == 3) {
            return false;
        } else {
            if ((axis_labeled.style.getRotation() == 0) ||
                    Math.abs(axis_labeled.style.getRotation()) == 90) {
                if ((axis_labeled.position == 1 || axis_labeled.position == 3) ||
                        (xField.chartType == 60) || (xField.chartType == 12))
                    return true;
                else
                    return !axis_labeled.inside && xField.chartType != 57 && xField.chartType != 59;
            } else
                return false;
        }
    }
    /**
     * Placement 2, and any value with no case, draws nothing. 0 draws both sides. 1 and 3 pick the
     * side from front_axis and swap when the related axis is mirrored. Upper means towards smaller
     * y.
     */
    public static void drawTick(AbstractGraphics g, AxisContext axis, boolean front_axis, float x, float y)
    {
        boolean draw_upper = false, draw_lower = false;
        AxisContext axis1 = getAxisByType(axis);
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
     * One minor tick at (x, y): as drawTick, but on the sides gridPlacement chooses and minorTickLength long.
     */
    public static void drawMinorTick(AbstractGraphics g, AxisContext axis, boolean front_axis, float x, float y) {
        boolean mirrored = getAxisByType(axis).mirrored;
        boolean draw_upper;
        boolean draw_lower;
        switch (axis.gridPlacement) {
            case 0:
                draw_upper = true;
                draw_lower = true;
                break;
            case 1:
                draw_upper = mirrored ? front_axis : !front_axis;
                draw_lower = !draw_upper;
                break;
            case 3:
                draw_upper = mirrored ? !front_axis : front_axis;
                draw_lower = !draw_upper;
                break;
            default:
                return;
        }
        if (draw_upper)
            axis.drawer.drawLine(x, y - axis.minorTickLength, x, y);
        if (draw_lower)
            axis.drawer.drawLine(x, y, x, y + axis.minorTickLength);
    }

    /**
     * Minor ticks every axis.interval along the axis. Sides are chosen by gridPlacement, not
     * tickPlacement.
     */
    public static void drawAxisTicks(AbstractGraphics g, AxisContext axis, boolean front_axis, float y,  float left, float right)
    {
        boolean draw_upper, draw_lower;
        if (axis.gridPlacement == 2)
            return;
        AxisContext axis1 = getAxisByType(axis);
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
    public static void drawDataTicks(AbstractGraphics g, AxisContext axis,
                                     boolean front_axis,
                                     float verticalRange,
                                     Rect2 horizontalRange) {
        if (MathUtil.isEmptyRect(horizontalRange))
            return;
        if (axis.parentAxis != null) {
            if (axis.labelMode == 1){
                // labelMode 1 and 2 move the line by the parent's extent plus the tick length, in
                // opposite directions.
                verticalRange += axis.parentAxis.metrics.height + axis.tickLength;
            }
            else if (axis.labelMode == 2){
                verticalRange -= axis.parentAxis.metrics.height + axis.tickLength;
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
                    axis.fromLog(v);
                if (i - 1 > 0) {
                    double first_departure = MathStringHelpers.computeAbsListValue( table,i - 1, v);
                    if (first_departure < threshold * 0.98D)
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
                    axis.fromLog(v);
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

        DateTimeValue date = DateSerialConverter.toDateTime(nCol, cr_short);
        DateTimeValue dateFwd = DateSerialConverter.toDateTime(nColPrev, cr_short);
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
    public static void drawRadialGrid(AbstractGraphics g, NodeTable nodeMap,  AxisContext axis, Rect2 referenceBounds)
    {
        if (MathUtil.isEmptyRect(referenceBounds)) {
            return;
        }
        if (!axis.visible)
            return;
        ColumnRef xField = nodeMap.getColumn(0);
        Scene scene = axis.scene;
        AxisStyle ls2 = axis.getStyle();
        ChildSpec fl = xField.cells.isEmpty() ? null : xField.cells.get(0);
        boolean bLabel;
        bLabel = ls2.labelsEnabled && (fl != null);
        int as = RadarChartUtil.sectorCount(nodeMap.count);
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
                    labelValue = axis.fromLog( v);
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
                set_color= LabelFactory.colorFor(labelValue, ls2.format, set_color);
                // A field label, when present, overrides the axis format and colour.
                if (bLabel) {
                    str_value = LabelFactory.format(scene.options, labelValue, fl.label, scene.enabled);
                    set_color= LabelFactory.colorFor(labelValue, fl.label, set_color);
                }
                Font2 font = ls2.getFont();
                int rotation = ls2.getRotation();
                Point4 measure = FormulaFunctions.measureRotatedFromSize(axis.scene.canvas, str_value, rotation, font,
                        referenceBounds.getSizePoint(), 1,1);
                measure.x = (int) (axis.getLabelGap() * 2 + measure.x);
                // The label ends left of the spoke by its width, which includes the label gap
                // twice, plus 1.1% of the scene width.
                double tmp_x_ = tmp_x - measure.x - axis.scene.getWidth() * 0.011;
                AxisPainter.drawRotatedText(g, new Rect2((int) tmp_x_, (int)(tmp_y - measure.y / 2), measure.x, measure.y),  str_value, rotation, font, set_color,  1,
                        1, MeasureContext.getDefault());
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
                    if (axis.majorStyle.hasStyle() && axis.tickPlacement != 2 && axis.minorStyle.hasStyle() && axis.visible) {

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
                x_val = MathUtil.addStep(x_val, deltaCat);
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
                    if (axis.minorStyle.hasStyle() && axis.gridPlacement != 2 && axis.visible) {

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
                x_val = MathUtil.addStep(x_val, aux_cat);
            }
        }
    }

    // Stateless drawing helpers for one axis; every method draws through axis.painter, and the canvas
    // argument is only passed on to other helpers.
    /**
     * Draws the labels of the axis, followed by its major and minor
     * tick marks
     *
     * @param canvas The canvas to draw on
     * @param axis The axis being drawn
     *
     */
    public static void drawTickLabels(AbstractGraphics canvas, AxisContext axis)
    {
        // Return before the endpoints or the painter line are touched, so a hidden secondary view
        // gets neither labels nor ticks.
        if (axis.config.secondaryView.isHidden()) {

            return;
        }

        final Scene config = axis.config;
        final GridOffsets left = config.startEdge;

        Point2[] epts = AxisGeometry.getEndpoints(config);
        Point3[] ept = new Point3[2];
        MathUtil.fillPoints(ept);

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

        axis.painter.drawLine(ept[0].x, ept[0].y, ept[1].x, ept[1].y);
        float y = ept[0].y + axis.majorTickSize;
        final AxisStyle s = axis.labelStyle;
        // Both get(0) calls need at least one item holding at least one spec; the null check below
        // only covers a null entry.
        final ChildSpec spec = config.items.get(0).cells.get(0);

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

                clr = LabelFactory.colorFor(i2, units,
                    fontColor2);

            } else {

                str = formatValue(axis, i2);

                clr = LabelFactory.colorFor(i2, s.format,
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

        final Scene cfg = axis.config;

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
                MathUtil.round((double)x2) != MathUtil.round(top.x) &&
                MathUtil.round((double)x2) != MathUtil.round(bot.x))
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
                MathUtil.round((double)x3) != MathUtil.round(top.x) &&
                MathUtil.round((double)x3) != MathUtil.round(bot.x))
            {
                return;
            }

            if (isTopMinor) {

                axis.painter.drawLine(x3, y3 - axis.minorTickSize, x3, y3);
            }

            if (isBotMinor) {

                axis.painter.drawLine(x3, y3, x3, y3 + axis.minorTickSize);
            }

            x3 += axis.minorStep * spacing;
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
        (AbstractGraphics canvas, AxisContext axis, ColumnRef cfg, boolean isVertical)
    {
        // An axis without labels needs no offsets
        if (axis.labelMode == 3) {

            return;
        }

        // Handle case if we have no ticks on the axis
        if (axis.values.size() == 0) {

            return;
        }

        // Needs cfg.cells to hold at least one entry; a null entry falls back to an empty unit.
        final ChildSpec spec = cfg.cells.get(0);
        AxisStyle s = axis.labelStyle;
        String units;

        if (spec != null) {

            units = spec.unit;

        } else {

            units = "";
        }

        boolean useUnits = s.showUnits && spec != null;
        // Precision comes from the major step in the same space as the values, so rounding strips
        // float noise like 0.30000000000000004 before formatting.
        int precision = MathUtil.decimalsOf(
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

                idx = MathUtil.roundTo(idx, precision);
            }

            final Scene cfg2 = axis.config;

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

            Dimensions d = LabelTextMeasurer.measure
                (axis.config.canvas, str, s.getAngle(), s.getFont(),
                new Size2(axis.config.secondaryView.bounds.width, axis.config.secondaryView.bounds.height), 1, 1, s.getWrapMode());

            // With a single value, n is both first and last, so both branches run on the same
            // size.
            if (n == 0) {

                if (isVertical) {

                    xMax = (int) (d.width / 2);

                } else {

                    xMin = (int) (d.height / 2);
                }
            }

            if (n == axis.values.size() - 1) {

                if (isVertical) {

                    xMin = (int) (d.width / 2);

                } else {

                    xMax = (int) (d.height / 2);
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
        (AbstractGraphics canvas, AxisContext axis, 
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
        (AbstractGraphics canvas, AxisContext axis, boolean isVertical,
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
    public static void drawTickMarks(AbstractGraphics canvas, 
        AxisContext axis, boolean isVertical,
        float x, Rect2 bounds, int numTicks)
    {
        if (MathUtil.isEmpty(bounds)) {

            return;
        }

        // Value type 2 walks integer dates and ignores the numTicks argument.
        if (axis.valueType == 2) {

            ArrayList values = axis.values;
            Scene options = axis.config;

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
                int x5 = addPeriod(axis.dateUnit, axis.majorDateUnit, 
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

            int x5 = addPeriod(axis.dateUnit, axis.majorDateUnit, (int)axis.majorStep,
                x2, axis.config.enabled);

            // Walks from axis.min by the minor step, with x5 holding the next major date; the loop
            // ends only once endX leaves the bounds.
            while(true) {

                int x6 = addPeriod(axis.dateUnit, axis.minorDateUnit, (int)axis.minorStep,
                    x2, axis.config.enabled);

                // A minor date falling on a major date gets no minor tick
                boolean isMinor;

                if (x6 == x5) {

                    x5 = addPeriod(axis.dateUnit, axis.majorDateUnit, (int)axis.majorStep,
                        x5, axis.config.enabled);

                    isMinor = false;

                } else {

                    isMinor = true;
                }

                // Moves x5 past x6 so the major date stays ahead of the minor walk.
                if (x6 >= x5) {

                    x5 = addPeriod(axis.dateUnit, axis.majorDateUnit, (int)axis.majorStep,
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
        Scene options = axis.config;
        double spacing;

        // Example: height 300 and 4 ticks give 75 when centred or initialized, else 100; a single
        // tick divides by 1 instead of 0.
        if (axis.centered || options.initialized) {

            spacing = (double)bounds.height / numTicks;

        } else {

            spacing = (double)bounds.height / ((numTicks - 1) == 0 ? 1 : (numTicks - 1));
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
                    x3 = x2 + (float)(axis.tickInterval * spacing / 2);

                } else {

                    x3 = x2 - (float)(axis.tickInterval * spacing / 2);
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

                    x2 = x1 + (float)(axis.tickInterval * spacing / 2);

                } else {

                    x2 = x1 - (float)(axis.tickInterval * spacing / 2);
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
        (AxisContext axis, ColumnRef node)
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
        (AbstractGraphics canvas, AxisContext axis,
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

                    stepPower = MathUtil.commonDecimals
                        (x, (Double)axis.values.get(i - 1));

                    if (Math.abs(MathUtil.difference(x, (Double)axis.values.get
                        (i - 1))) != MathUtil.roundTo(axis.majorStep, stepPower)) 
                    {
                        continue;
                    }

                } else if (i + 1 < axis.values.size()) {

                    stepPower = MathUtil.commonDecimals
                        (x, (Double)axis.values.get(i + 1));

                    if (Math.abs(MathUtil.difference(x, (Double)axis.values.get
                        (i + 1))) != MathUtil.roundTo(axis.majorStep, stepPower)) 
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

                    stepPower = MathUtil.commonDecimals
                        (x, (Double)axis.values.get(i - 1));

                    if (Math.abs(MathUtil.difference(x, (Double)axis.values.get
                        (i - 1))) != MathUtil.roundTo(axis.majorStep, stepPower)) 
                    {
                        continue;
                    }

                } else if (i + 1 < axis.values.size()) {

                    stepPower = MathUtil.commonDecimals
                        (x, (Double)axis.values.get(i + 1));

                    if (Math.abs(MathUtil.difference(x, (Double)axis.values.get
                        (i + 1))) != MathUtil.roundTo(axis.majorStep, stepPower)) 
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

    public static void drawAxisTickLabels(AbstractGraphics canvas, AxisContext axis) {

        if (axis.config.secondaryView.isEmpty()) return;
        Scene parent = axis.config;
        GridOffsets grid = parent.startEdge;
        Point2[] pts = AxisGeometry.getEndpoints(parent);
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
            ShapeStyle shapeStyle = axis.shapeStyle;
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
        AxisStyle ls = axis.labelStyle;
        ArrayList<DataPoint> series = items.primaryItems;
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
    public static void drawAxisEndCaps(AbstractGraphics canvas, AxisContext axis, boolean isHorizontal, float offset, float position) {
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
    public static void drawSeriesLabels(AbstractGraphics canvas, AxisContext axis,
                                        boolean isHorizontal, float primaryPos, Rect2 gridBounds,
                                        int valueCount) {
        if (MathUtil.isEmpty(gridBounds)) return;

        if (axis.axisType == 2) {
            ArrayList labels = axis.labels;
            Scene parent = axis.config;

            float totalLabelWidth = axis.labelStyle.getPadding();
            float labelLeft;
            int orientation;
            int labelSide = axis.labelSide;
            // Side 1 is left of the grid and side 2 is right. Side 3 follows primaryPos, and its
            // direction depends on orientation. Any other side falls back to x = 0, and side 0
            // later skips every label.
            if (labelSide == 1) {
                labelLeft = gridBounds.x - axis.labelWidth - totalLabelWidth;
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

            AxisStyle labelStyle = axis.labelStyle;

            ArrayList<DataPoint> seriesItems;
            ArrayList<DataPoint>[] seriesGroups;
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
                float labelTop = (axis.reversed ? gridBounds.y + labelAnchor : gridBounds.y + gridBounds.height - labelAnchor) - axis.labelGap / 2.0F;

                if (axis.labelSide == 0) continue;
                if (nl % axis.labelInterval != 0) continue;

                Color2 defaultLabelColor = labelStyle.getColor();
                String displayLabel;
                Color2 labelColor;
                if (!isGrouped) {
                    displayLabel = formatValue(axis, axis.labels.get(nl));
                    labelColor = LabelFactory.colorFor(axis.labels.get(nl), labelStyle.formatKey, defaultLabelColor);
                } else {
                    String primarySeries = seriesItems.get(0).format;
                    boolean isSum = seriesItems.get(0).expandable;

                    displayLabel = LabelFactory.format(parent.options, axis.labels.get(nl), primarySeries, parent.enabled);
                    labelColor = LabelFactory.colorFor(axis.labels.get(nl), primarySeries, defaultLabelColor);
                }
                Rect3 textRect = new Rect3(labelLeft, labelTop, axis.labelWidth, axis.labelGap);
                layoutLabelBounds(axis, displayLabel, textRect);
                drawLabels(canvas, Rect2.fromRect(textRect), displayLabel, labelStyle.getRotation(), labelStyle.getFont(), labelColor, orientation, 1);
            }
        } else {

            Scene parent = axis.config;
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
                float edge = gridBounds.x;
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

            AxisStyle labelStyle = axis.labelStyle;

            ArrayList<DataPoint> seriesItems;
            ArrayList<DataPoint>[] seriesGroups;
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
                    slotPos = gridBounds.y + labelAnchor - labelRange;
                } else {
                    slotPos = gridBounds.y + gridBounds.height - labelAnchor + labelRange;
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
                    String primarySeries = nl < seriesItems.size() ? seriesItems.get(nl).format : "";
                    boolean isSum = nl < seriesItems.size() ? seriesItems.get(nl).expandable : false;

                    displayLabel = LabelFactory.format(parent.options, axis.labels.get(nl), primarySeries, parent.enabled);
                    labelColor = LabelFactory.colorFor(axis.labels.get(nl), primarySeries, defaultLabelColor);
                }
                Rect3 textRect = new Rect3(labelLeft, secondaryPos - crossOffset, axis.boxWidth, axis.boxHeight);
                boolean isHorizontaltext = LabelTextChecks.isHorizontalText(displayLabel);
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
                        float computeAddFloat = textRect.x;
                        float computeAddFloat2 = textRect.width;
                        float computeAddFloat3 = textRect.y;
                        float computeAddFloat4 = textRect.height;
                        // Width and height swap for the rotated box, which is centred on the
                        // origin that the translate moves to the box centre.
                        rotatedRect = new Rect3(-computeAddFloat4 / 2.0F, -computeAddFloat2 / 2.0F, computeAddFloat4, computeAddFloat2);
                        canvas.translate(computeAddFloat2 / 2.0F + computeAddFloat, computeAddFloat4 / 2.0F + computeAddFloat3);
                        canvas.rotate(-labelStyle.getRotation());
                    } else {
                        rotatedRect = textRect;
                    }
                    Style styleInfo = new Style();
                    MathUtil.fillItems(lines, styleInfo, labelStyle.getFont(), labelStyle.getColor(), new ExclusiveFlags());
                    LayoutParams options = new LayoutParams();
                    options.align = FormulaFunctions.alignmentFromCode(1);
                    options.mode = FormulaFunctions.alignmentFromCode(1);
                    new TextLayout(rotatedRect, options, styleInfo, labelStyle.getFont(), isHorizontaltext).render(canvas, parent.showBorder);
                    canvas.restoreState();
                } else if (labelStyle.getRotation() == 0 || labelStyle.getRotation() == 90 || labelStyle.getRotation() == -90) {
                    layoutLabelBounds(axis, displayLabel, textRect);
                    drawLabels(canvas, Rect2.fromRect(textRect), displayLabel, labelStyle.getRotation(), labelStyle.getFont(), labelColor, orientation, 1);
                } else if (lines.size() == 0) {
                    drawRotatedText(canvas, displayLabel, new Point3(anchorX, secondaryPos), new Size2(axis.boxWidth, axis.boxHeight), labelStyle.getRotation(), labelStyle.getFont(), labelColor, axis.labelFlags);
                } else {
                    drawCategoryLabel(canvas, displayLabel, new Point3(anchorX, secondaryPos), new Size2(axis.boxWidth, axis.boxHeight), labelStyle.getRotation(), labelStyle.getFont(), labelColor, axis.labelFlags, labelStyle);
                }
            }

            // Group headers sit outside the value labels, one padding step further per group
            // level. For example, 2 groups with padding 5 give 15. Side 0 returns without them.
            if (seriesGroups != null && seriesGroups.length > 0 && seriesItems.size() > 0) {
                int side = axis.labelSide;
                if (side == 0) return;
                float offset = (seriesGroups.length + 1) * totalLabelWidth;
                float edge = gridBounds.x;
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
                drawHorizontalLabels(canvas, seriesGroups, isHorizontaltext, axis, labelStyle, labelRange, gridBounds, totalLabelWidth, edge, labelLeft, !axis.reversed ? gridBounds.bottom() : gridBounds.y);
            }
        }
    }

    /**
     * This returns true only for visible labels not in mode 3, when shouldShowLabels is false,
     * with data kind 0 or 2, a chart type other than 57 or 59, and a rotation other than 0 or ±90.
     */
    public static boolean shouldDrawDiagonalLabel(AxisContext axis, ColumnRef parent) {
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
        DateTimeValue start = DateSerialConverter.toDateTime(date, rounding);
        DateTimeValue shifted;
        if (grouping == 1) {
            if (unit == 1) {
                shifted = start.plusDays(amount);
            } else if (unit != 2) {
                shifted = start.plusYears(amount);
            } else {
                shifted = start.plusMonths(amount);
            }
        } else if (grouping != 2 || (unit != 1 && unit != 2)) {
            shifted = start.plusYears(amount);
        } else {
            shifted = start.plusMonths(amount);
        }
        return AxisPainter.preferredLength(shifted, rounding);
    }

    /**
     * This draws the axis line, then the major ticks, then minor ticks for linear scales only.
     */
    public static void drawValueAxis(AbstractGraphics canvas, AxisContext axis, boolean isHorizontal, float position, Rect2 bounds) {
        if (MathUtil.isEmpty(bounds)) return;
        axis.shapeStyle.drawLine(position, bounds.y, position, bounds.bottom());
        ArrayList values = axis.labels;
        // On a log scale the bounds and step go through scaleValue, so all positions below are
        // computed in scaled space.
        double maxVal = axis.logScale ? axis.scaleValue(axis.maxValue) : axis.maxValue;
        double minVal = axis.logScale ? axis.scaleValue(axis.startValue) : axis.startValue;
        double step = axis.logScale ? axis.scaleValue(axis.majorStep) : axis.majorStep;
        // Precision 15 or more disables the neighbour test in this branch only; the reversed
        // branch always tests.
        int precision = MathUtil.decimalsOf(step);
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
                int top = bounds.y;
                // Non-reversed maps maxVal to the top. For example, min 0, max 100, value 25, top
                // 0 and height 200 give 150.
                float tickY = (float) ((maxVal - value) / (maxVal - minVal) * bounds.height + top);
                // The log ticks between this value and the previous one are drawn before the major
                // tick.
                if (axis.logScale && k > 0) {
                    drawLogTicks(canvas, axis, isHorizontal, position, top, bounds.bottom(), ByteUtil.toDouble(values.get(k - 1)), ByteUtil.toDouble(values.get(k)));
                }
                drawTick(canvas, axis, isHorizontal, position, tickY);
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
                double top = bounds.y;
                // Reversed maps minVal to the top, so the same value 25 gives 50.
                float tickY = (float) ((value - minVal) / (maxVal - minVal) * bounds.height + top);
                if (axis.logScale && k < values.size() - 1) {
                    drawLogTicks(canvas, axis, isHorizontal, position, bounds.y, bounds.bottom(), ByteUtil.toDouble(values.get(k)), ByteUtil.toDouble(values.get(k + 1)));
                }
                drawTick(canvas, axis, isHorizontal, position, tickY);
            }
        }
        if (!axis.logScale) {
            float startY = bounds.y;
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
                float minorSpacing = axis.minorStep / (axis.maxValue - axis.startValue) * (endY - startY);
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
        DateTimeValue javaDate1 = DateSerialConverter.toDateTime(date1, rounding);
        DateTimeValue javaDate2 = DateSerialConverter.toDateTime(date2, rounding);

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

    public static void drawSeriesLabels(AbstractGraphics canvas, AxisContext context) {
        Scene config = context.config;
        GridOffsets offsets = config.offsets;
        Point2[] points = AxisGeometry.getEndpoints(config);
        AxisContext axis = config.axis;
        double start;
        double end;
        if (axis.reversed) {
            start = axis.first;
            end = axis.second;
        } else {
            start = axis.second;
            end = axis.last;
        }
        double span = start - end;
        // The shift is the span's share of the whole axis range, scaled by the spacing and
        // truncated toward zero. For example, first=0, second=10, last=100 (not reversed) gives
        // span -90, and -90 / -100 * 20 = 18.
        int shift = (int) (span / (axis.first - axis.last) * offsets.spacing);
        // A shift that truncates to zero draws no extra line.
        if (shift != 0) {
            context.heightHint.drawLine(points[0].x, points[0].y - (float) shift, points[1].x, points[1].y - (float) shift);
        }

        if (config.gridMode >= 0) {
            context.heightHint.drawLine(points[0].x, points[0].y, points[1].x, points[1].y);
        }

        // For kind 2 the end points returned by getPoints are moved in place by the same shift, so
        // the labels placed below follow the shifted line.
        if (context.kind == 2) {
            Point2 point = points[0];
            point.y -= (float) shift;
            points[1].y -= (float) shift;
        }

        NodeTable nodes = config.nodes;
        AxisStyle labelStyle = context.labelStyle;
        ArrayList rows = nodes.primaryItems;
        float labelOffset = labelStyle.getLabelOffset();
        if (context.kind != 3) {
            labelOffset += context.gapBefore + context.gapAfter;
        }

        double angle;
        // A vertical segment would divide by zero, so it gets pi/2 directly. Otherwise the angle
        // is the arctangent of the absolute slope and lies in [0, pi/2]. Comparisons with pi/4
        // below separate flatter segments from steeper ones.
        if (points[1].x == points[0].x) {
            angle = 1.5707963267948966D;
        } else {
            angle = Math.atan(Math.abs((points[0].y - points[1].y) / (points[1].x - points[0].x)));
        }

        int first = context.first;
        int last = context.last;
        int count = context.count;
        boolean shifted = context.shifted || config.initialized;
        int segments;

        // Shifted labels get one extra segment. The unshifted count is floored at 1 so the step
        // divisions below never divide by zero.
        if (shifted) {
            segments = dateDifference2(count, first, last, context.config.date1904) + 1;
        } else {
            segments = dateDifference2(count, first, last, context.config.date1904);
            if (segments == 0) {
                segments = 1;
            }
        }

        // Each label occupies one step along the segment. For example, x going from 0 to 300 with
        // 3 segments gives stepX 100.
        float stepX = (points[1].x - points[0].x) / (float) segments;
        float stepY = (points[1].y - points[0].y) / (float) segments;
        ArrayList values = context.values;

        for (int index = 0; index < values.size(); ++index) {
            int valueIndex;
            // When reversed, only the text and colour come from valueIndex. The position still
            // follows the loop index.
            if (context.reversed) {
                valueIndex = MathUtils.computeListSizeDiff(values, -1, index);
            } else {
                valueIndex = index;
            }

            dateDifference2(count, ByteUtil.toInt(context.values.get(index)), last, context.config.date1904);
            Color2 color = labelStyle.getColor();
            String text;
            // An index outside values still gets a rectangle, drawn with empty text.
            if (valueIndex < context.values.size()) {
                text = formatValue(context, context.values.get(valueIndex));
                color = LabelFactory.colorFor(context.values.get(valueIndex), labelStyle.format, color);
                // Custom labels replace the text and colour above, using the name of the first
                // row.
                if (labelStyle.customLabels && rows.size() > 0) {
                    String name = ((DataPoint) rows.get(0)).format;
                    boolean expandable = ((DataPoint) rows.get(0)).expandable;
                    text = LabelFactory.format(config.options, context.values.get(valueIndex), name, config.date1904);
                    color = LabelFactory.colorFor(context.values.get(valueIndex), name, color);
                }
            } else {
                text = "";
            }

            int kind = context.kind;
            if (kind != 3) {
                float x = 0.0F;
                float y;
                float width;
                float height;
                // Shifted labels start at a segment boundary. Using index or index+1 according to
                // the step's sign keeps the box on the same side of the boundary whichever way the
                // segment runs.
                if (shifted) {
                    int gridMode = config.gridMode;
                    // With a negative gridMode, labels are placed only for kind 2 with a nonzero
                    // span. Every other case gets a zero-size rectangle at the origin.
                    if (gridMode < 0) {
                        if (gridMode < 0 && span != 0.0 && kind == 2) {
                            if (points[0].y == points[1].y) {
                                float factor = stepX > 0.0F ? index : index + 1;
                                x = factor * stepX + points[0].x;
                                float baseY = points[0].y;
                                height = context.extent;
                                // With a negative gridMode, labels sit above the line. Otherwise
                                // they sit below it, by labelOffset.
                                y = baseY - height - labelOffset;
                                width = context.thickness;
                            } else {
                                if (angle <= 0.7853981633974483) {
                                    float factor = stepX < 0.0F ? index + 1 : index;
                                    x = factor * stepX + points[0].x;
                                    float factorY = stepY < 0.0F ? index + 1 : index;
                                    float posY = factorY * stepY + points[0].y;
                                    height = context.extent;
                                    y = posY - height;
                                } else {
                                    float factor = stepY < 0.0F ? index : index + 1;
                                    float posX = factor * stepX + points[0].x;
                                    // On steep segments the box moves sideways by sin(angle) *
                                    // labelOffset. It goes right when both steps share a sign.
                                    // Otherwise it goes left, also by its thickness, so its far
                                    // edge ends at the offset point.
                                    x = stepX * stepY >= 0.0F ? (float) Math.sin(angle) * labelOffset + posX
                                            : posX - (float) Math.sin(angle) * labelOffset - context.thickness;
                                    float factorY = stepY < 0.0F ? index : index + 1;
                                    float posY = factorY * stepY + points[0].y;
                                    float offsetY = MathUtils.labelOffsetAbove(Math.abs(stepY) - context.extent, (float) Math.sin(angle), 2.0F, posY);
                                    height = context.extent;
                                    y = offsetY - height;
                                }
                                width = context.thickness;
                            }
                        } else {
                            y = 0.0F;
                            width = 0.0F;
                            height = 0.0F;
                        }
                    } else if (points[0].y == points[1].y) {
                        float factor = stepX < 0.0F ? index + 1 : index;
                        x = factor * stepX + points[0].x;
                        y = points[0].y + labelOffset;
                        width = Math.abs(stepX);
                        height = context.extent;
                    } else if (angle <= 0.7853981633974483) {
                        float factor = stepX < 0.0F ? index + 1 : index;
                        x = factor * stepX + points[0].x;
                        float factorY = stepY > 0.0F ? index + 1 : index;
                        y = factorY * stepY + points[0].y;
                        width = context.thickness;
                        height = context.extent;
                    } else {
                        float factor = stepY > 0.0F ? index : index + 1;
                        float posX = factor * stepX + points[0].x;
                        // This sign test is the inverse of the one used for a negative gridMode.
                        x = stepX * stepY <= 0.0F ? (float) Math.sin(angle) * labelOffset + posX
                                : posX - (float) Math.sin(angle) * labelOffset - context.thickness;
                        float factorY = stepY > 0.0F ? index : index + 1;
                        float posY = factorY * stepY + points[0].y;
                        y = MathUtils.labelOffsetBelow(Math.abs(stepY) - context.extent, (float) Math.sin(angle), 2.0F, posY);
                        width = context.thickness;
                        height = context.extent;
                    }
                } else {
                    int gridMode = config.gridMode;
                    if (gridMode < 0) {
                        if (gridMode < 0 && span != 0.0 && kind == 2) {
                            if (points[0].y == points[1].y) {
                                x = stepX > 0.0F ? index * stepX + points[0].x - stepX / 2.0F : stepX / 2.0F + (index * stepX + points[0].x);
                                y = points[0].y - context.extent - labelOffset;
                                width = Math.abs(stepX);
                                height = context.extent;
                            } else if (angle <= 0.7853981633974483) {
                                float factor = index;
                                x = factor * stepX + points[0].x - Math.abs(stepX) / 2.0F;
                                y = factor * stepY + points[0].y - (context.extent + labelOffset);
                                width = Math.abs(stepX);
                                height = context.extent;
                            } else {
                                float posX = index * stepX + points[0].x;
                                double sin = Math.sin(angle);
                                x = stepX * stepY >= 0.0F ? (float) sin * labelOffset + posX : posX - (float) sin * labelOffset - context.thickness;
                                float posY = index * stepY + points[0].y;
                                height = context.extent;
                                y = posY - height / 2.0F;
                                width = context.thickness;
                            }
                        } else {
                            y = 0.0F;
                            width = 0.0F;
                            height = 0.0F;
                        }
                    } else if (points[0].y == points[1].y) {
                        // Unshifted labels are centred on the tick. For example, stepX 100, index
                        // 2 and x0 0 give a box from 150 to 250 around 200.
                        x = stepX < 0.0F ? stepX / 2.0F + (index * stepX + points[0].x) : index * stepX + points[0].x - stepX / 2.0F;
                        y = points[0].y + labelOffset;
                        width = Math.abs(stepX);
                        height = context.extent;
                    } else if (!(angle <= 0.7853981633974483)) {
                        float factor = index;
                        float posX = factor * stepX + points[0].x;
                        double sin = Math.sin(angle);
                        x = stepX * stepY <= 0.0F ? (float) sin * labelOffset + posX : posX - (float) sin * labelOffset - context.thickness;
                        float posY = factor * stepY + points[0].y;
                        height = context.extent;
                        y = posY - height / 2.0F;
                        width = context.thickness;
                    } else {
                        float factor = index;
                        x = factor * stepX + points[0].x - Math.abs(stepX) / 2.0F;
                        y = factor * stepY + points[0].y + labelOffset;
                        width = Math.abs(stepX);
                        height = context.extent;
                    }
                }

                // The box is rounded to whole pixels only here, after all float arithmetic.
                Rect2 ri = new Rect2(Math.round(x), Math.round(y), Math.round(width), Math.round(height));
                drawLabels(canvas, ri, text, labelStyle.getIndex(), labelStyle.getFont(), color, 1, 1);
            }
        }
        // Grid lines are drawn after the labels, with the same truncated shift as the axis line.
        drawGridLines(canvas, context, shift);
    }

    /**
     * Period 1 returns xOff unchanged. Period 2 snaps to the first day of its month, and any other
     * period to January 1 of its year, before converting back through measureSize.
     */
    public static int periodStart(int period, int xOff, boolean dense) {
        DateTimeValue start;
        if (period != 1) {
            if (period == 2) {
                DateTimeValue date = DateSerialConverter.toDateTime(xOff, dense);
                start = new DateTimeValue(date.getYear(), date.getMonth(), 1);
            } else {
                DateTimeValue date = DateSerialConverter.toDateTime(xOff, dense);
                start = new DateTimeValue(date.getYear(), 1, 1);
            }

            xOff = measureSize(start, dense);
        }

        return xOff;
    }

    /**
     * Labels are stacked along the area's height, and an empty area draws nothing and leaves the
     * slot untouched. Alignment 0 computes positions but draws no labels.
     */
    public static void drawHorizontalAxisLabels(AbstractGraphics canvas, AxisContext context, boolean inside, float position, Rect2 area, ColumnRef childNode) {
        if (!MathUtil.isEmpty(area)) {
            Scene config = context.config;
            int level = childNode.level;
            AxisStyle labelStyle = context.labelStyle;
            // A null first spec gives an empty label and disables custom labels.
            ChildSpec spec = childNode.cells.get(0);
            String specLabel;
            if (spec != null) {
                specLabel = spec.label;
            } else {
                specLabel = "";
            }

            boolean custom;
            if (labelStyle.customLabels && spec != null) {
                custom = true;
            } else {
                custom = false;
            }

            SceneDisplayUnitLabel slot = context.slot;
            float offset = 0.0F;
            int gap = (int) (context.gapBefore * 2);
            float labelSpan = context.getLabelSpan() + gap;
            float halfExtent = context.extent / 2.0F;
            int alignment = context.alignment;
            int textAlign;
            Rect2 bounds;
            // Alignment 1 puts labels left of the area, with the slot's right edge at the offset.
            // Alignment 2 puts them right of the area. Alignment 3 uses the given position, and
            // any other alignment keeps offset 0.
            if (alignment != 1) {
                if (alignment == 2) {
                    offset = area.right() + labelSpan;
                    slot.settings.bounds.x = (int) (context.thickness + offset);
                    textAlign = 7;
                } else if (alignment != 3) {
                    textAlign = 8;
                } else if (!inside) {
                    offset = position - context.thickness;
                    bounds = slot.settings.bounds;
                    bounds.x = (int) offset - bounds.width;
                    textAlign = 8;
                } else {
                    offset = position + labelSpan;
                    slot.settings.bounds.x = (int) (context.thickness + offset);
                    textAlign = 7;
                }
            } else {
                offset = area.x - context.thickness;
                bounds = slot.settings.bounds;
                bounds.x = (int) offset - bounds.width;
                textAlign = 8;
            }

            slot.settings.bounds.y = area.y;
            ArrayList values = context.values;
            // With logScale the bounds and step are interpolated in scaled space, and each value
            // is mapped back with unscale before it is formatted.
            double first = context.logScale ? context.getScale(context.first) : context.first;
            double last = context.logScale ? context.getScale(context.last) : context.last;
            double step = context.logScale ? context.getScale(context.step) : context.step;

            // digits is the largest of the digit counts of first, last and step. From 15 on,
            // values are left unrounded.
            int digits = MathUtil.decimalsOf(first);
            int lastDigits = MathUtil.decimalsOf(last);
            int stepDigits = MathUtil.decimalsOf(step);
            if (digits <= stepDigits) {
                digits = stepDigits;
            }

            if (lastDigits > digits) {
                digits = lastDigits;
            }

            if (!context.reversed) {
                for (int index = values.size() - 1; index >= 0; --index) {
                    double value = MathUtils.computeListSizeDiff(values, -1, index) * step + last;
                    // skip values whose spacing to the neighbour does not match the step
                    if (digits < 15) {
                        int previous = index - 1;
                        if (previous > 0) {
                            if (MathUtils.computeAbsNestedValue(values, previous, ByteUtil.toDouble(values.get(index)), step, step) > 1.0E-10D) {
                                continue;
                            }
                        } else {
                            int next = index + 1;
                            if (next < values.size() && MathUtils.computeAbsNestedValue(values, next, ByteUtil.toDouble(values.get(index)), step, step) > 1.0E-10D) {
                                continue;
                            }
                        }
                    }

                    double top = area.y;
                    // Values map linearly from first at the top to last at the bottom. For
                    // example, first=100, last=0, value=25, height=200 and top=10 give 160.
                    float labelY = (float) ((first - value) / (first - last) * area.height + top);
                    if (context.alignment != 0) {
                        if (digits < 15) {
                            value = MathUtil.roundTo(value, digits);
                        }

                        if (context.logScale) {
                            value = context.unscale(value);
                        }

                        // Percent overwrites the custom label, and the new label stays for all
                        // later labels.
                        if (context.percent) {
                            specLabel = "0%";
                        }

                        if (!context.logScale) {
                            // Linear values are scaled by the slot's power of ten. For example,
                            // exponent 3 turns 1.5 into 1500.
                            value *= Math.pow(10.0D, context.slot.getExponent());
                        }

                        Color2 baseColor = labelStyle.getColor();
                        Color2 color;
                        String text;
                        if (custom) {
                            text = LabelFactory.format(config.options, value, specLabel, config.date1904);
                            color = LabelFactory.colorFor(value, specLabel, baseColor);
                        } else {
                            text = formatValue(context, value);
                            color = LabelFactory.colorFor(value, labelStyle.format, baseColor);
                        }

                        // The box is centred vertically on the label's y position, and its width
                        // excludes the label span.
                        Rect3 r3 = new Rect3(offset, labelY - halfExtent, context.thickness - labelSpan, context.extent);
                        layoutLabelBounds(context, text, r3);
                        // Except for alignment 3, textAlign 8 grows the box one pixel to the left
                        // and textAlign 7 one pixel to the right.
                        if (context.alignment != 3) {
                            if (textAlign == 8) {
                                r3.x = r3.x - 1.0F;
                                r3.width = r3.width + 1.0F;
                            }

                            if (textAlign == 7) {
                                r3.width = r3.width + 1.0F;
                            }
                        }

                        Rect2 ri = Rect2.fromRect(r3);
                        AxisPainter.drawRotatedText(canvas, ri, text, labelStyle.getIndex(), labelStyle.getFont(), color, textAlign, 1, MeasureContext.getDefault());
                    }
                }
            } else {
                for (int index = 0; index < values.size(); ++index) {
                    double value = ByteUtil.toDouble(values.get(index));
                    // This loop checks its neighbours even when digits is 15 or more.
                    if (index - 1 > 0) {
                        if (MathUtils.computeAbsNestedValue(values, index - 1, value, step, step) > 1.0E-10D) {
                            continue;
                        }
                    } else if (index + 1 < values.size() && MathUtils.computeAbsNestedValue(values, index + 1, value, step, step) > 1.0E-10D) {
                        continue;
                    }

                    double top = area.y;
                    float labelY = (float) ((value - last) / (first - last) * area.height + top);
                    if (context.alignment != 0) {
                        if (digits < 15) {
                            value = MathUtil.roundTo(value, digits);
                        }

                        if (context.logScale) {
                            value = context.unscale(value);
                        }

                        if (context.percent) {
                            specLabel = "0%";
                        }

                        if (!context.logScale) {
                            value *= Math.pow(10.0D, context.slot.getExponent());
                        }

                        Color2 baseColor = labelStyle.getColor();
                        Color2 color;
                        String text;
                        if (custom) {
                            text = LabelFactory.format(config.options, value, specLabel, config.date1904);
                            color = LabelFactory.colorFor(value, specLabel, baseColor);
                        } else {
                            text = formatValue(context, value);
                            color = LabelFactory.colorFor(value, labelStyle.format, baseColor);
                        }

                        Rect3 r3 = new Rect3(offset, labelY - halfExtent, context.thickness - labelSpan, context.extent);
                        layoutLabelBounds(context, text, r3);
                        if (context.alignment != 3) {
                            if (textAlign == 8) {
                                r3.x = r3.x - 1.0F;
                                r3.width = r3.width + 1.0F;
                            }

                            if (textAlign == 7) {
                                r3.width = r3.width + 1.0F;
                            }
                        }

                        Rect2 ri = Rect2.fromRect(r3);
                        AxisPainter.drawRotatedText(canvas, ri, text, labelStyle.getIndex(), labelStyle.getFont(), color, textAlign, 1, MeasureContext.getDefault());
                    }
                }
            }

            // The slot is applied only after its bounds were set above and all labels were drawn.
            slot.apply();
        }
    }

    /**
     * Labels are spread along the area's width, and an empty area draws nothing and leaves the
     * slot untouched.
     */
    public static void drawVerticalAxisLabels(AbstractGraphics canvas, AxisContext context, boolean inside, float position, Rect2 area, ColumnRef childNode) {
        if (!MathUtil.isEmpty(area)) {
            int level = childNode.level;
            Scene config = context.config;
            AxisStyle labelStyle = context.labelStyle;
            ChildSpec spec = childNode.cells.get(0);
            String specLabel;
            if (spec != null) {
                specLabel = spec.label;
            } else {
                specLabel = "";
            }

            boolean custom;
            if (labelStyle.customLabels && spec != null) {
                custom = true;
            } else {
                custom = false;
            }

            SceneDisplayUnitLabel slot = context.slot;
            float offset = 0.0F;
            float gap = context.gapBefore * 2;
            float halfThickness = context.thickness / 2.0F;
            int alignment = context.alignment;

            if (alignment != 1) {
                CellStyle2 settings;
                if (alignment == 2) {
                    // Alignment 2 places labels above the area, with the slot directly above them.
                    // Alignment 1 places them below, past the gap. Alignment 3 uses the given
                    // position, and other alignments keep offset 0.
                    offset = area.y - context.extent;
                    settings = slot.settings;
                    settings.bounds.y = (int) offset - settings.getHeight();
                } else if (alignment == 3) {
                    if (!inside) {
                        offset = position + gap;
                        slot.settings.bounds.y = (int) (context.extent + offset);
                    } else {
                        offset = position - context.extent;
                        settings = slot.settings;
                        settings.bounds.y = (int) offset - settings.getHeight();
                    }
                }
            } else {
                offset = area.bottom() + gap;
                slot.settings.bounds.y = (int) (context.extent + offset);
            }

            // The slot is right-aligned with the area.
            slot.settings.bounds.x = area.right() - slot.settings.bounds.width;
            ArrayList values = context.values;
            double first;
            if (context.logScale) {
                first = context.getScale(context.first);
            } else {
                first = context.first;
            }

            double last;
            if (context.logScale) {
                last = context.getScale(context.last);
            } else {
                last = context.last;
            }

            double step;
            if (context.logScale) {
                step = context.getScale(context.step);
            } else {
                step = context.step;
            }

            // Only the step's digits decide rounding here.
            int digits = MathUtil.decimalsOf(step);
            int index;
            if (!context.reversed) {
                index = 0;

                while (index < values.size()) {
                    values.size();
                    double value = ByteUtil.toDouble(values.get(index));
                    int previous = index - 1;
                    // skip values whose distance to the neighbour differs from the step
                    if (previous > 0) {
                        // The neighbours are cast to Double, so every entry of values must be a
                        // Double. Any other type throws ClassCastException here.
                        int scale = MathUtil.commonDecimals(value, (Double) values.get(previous));
                        // The neighbour must match the step exactly, with no tolerance. The step
                        // is first rounded to the scale derived from both values.
                        if (Math.abs(MathUtil.difference(value, ((Double) values.get(previous)).doubleValue())) != MathUtil.roundTo(step, scale)) {
                            // The index must be advanced before continue, because this is a while
                            // loop and it would otherwise test the same value forever.
                            ++index;
                            continue;
                        }
                    } else if (index + 1 < values.size()) {
                        int scale = MathUtil.commonDecimals(value, (Double) values.get(index + 1));
                        if (Math.abs(MathUtil.difference(value, ((Double) values.get(index + 1)).doubleValue())) != MathUtil.roundTo(step, scale)) {
                            ++index;
                            continue;
                        }
                    }

                    double left = area.x;
                    // Values map linearly from last at the left edge to first at the right. For
                    // example, last=0, first=100, value=25, width=400 and left=0 give 100.
                    float labelX = (float) ((value - last) / (first - last) * area.width + left);
                    if (context.alignment != 0) {
                        if (digits < 15) {
                            value = MathUtil.roundTo(value, digits);
                        }

                        if (context.logScale) {
                            value = context.unscale(value);
                        }

                        if (context.percent) {
                            specLabel = "0%";
                        }

                        if (!context.logScale) {
                            value *= Math.pow(10.0D, context.slot.getExponent());
                        }

                        Color2 baseColor = labelStyle.getColor();
                        String text;
                        Color2 color;
                        if (custom) {
                            text = LabelFactory.format(config.options, value, specLabel, config.date1904);
                            color = LabelFactory.colorFor(value, specLabel, baseColor);
                        } else {
                            text = formatValue(context, value);
                            color = LabelFactory.colorFor(value, labelStyle.format, baseColor);
                        }

                        // The box is centred horizontally on the label's x position, and its
                        // height excludes the gap.
                        Rect3 r3 = new Rect3(labelX - halfThickness, offset, context.thickness, context.extent - gap);
                        layoutLabelBounds(context, text, r3);
                        Rect2 ri = Rect2.fromRect(r3);
                        drawLabels(canvas, ri, text, labelStyle.getIndex(), labelStyle.getFont(), color, 1, 1);
                    }

                    ++index;
                }
            } else {
                index = values.size() - 1;

                while (index >= 0) {
                    double value = ByteUtil.toDouble(values.get(index));
                    int previous = index - 1;
                    if (previous > 0) {
                        int scale = MathUtil.commonDecimals(value, (Double) values.get(previous));
                        if (Math.abs(MathUtil.difference(value, ((Double) values.get(previous)).doubleValue())) != MathUtil.roundTo(step, scale)) {
                            // The index must step down before continue, for the same reason as in
                            // the forward loop: the while loop would otherwise never end.
                            --index;
                            continue;
                        }
                    } else if (index + 1 < values.size()) {
                        int scale = MathUtil.commonDecimals(value, (Double) values.get(index + 1));
                        if (Math.abs(MathUtil.difference(value, ((Double) values.get(index + 1)).doubleValue())) != MathUtil.roundTo(step, scale)) {
                            --index;
                            continue;
                        }
                    }

                    double left = area.x;
                    float labelX = (float) ((first - value) / (first - last) * area.width + left);
                    if (context.alignment != 0) {
                        if (digits < 15) {
                            value = MathUtil.roundTo(value, digits);
                        }

                        if (context.logScale) {
                            value = context.unscale(value);
                        }

                        if (context.percent) {
                            specLabel = "0%";
                        }

                        if (!context.logScale) {
                            value *= Math.pow(10.0D, context.slot.getExponent());
                        }

                        Color2 baseColor = labelStyle.getColor();
                        String text;
                        Color2 color;
                        if (custom) {
                            text = LabelFactory.format(config.options, value, specLabel, config.date1904);
                            color = LabelFactory.colorFor(value, specLabel, baseColor);
                        } else {
                            text = formatValue(context, value);
                            color = LabelFactory.colorFor(value, labelStyle.format, baseColor);
                        }

                        Rect3 r3 = new Rect3(labelX - halfThickness, offset, context.thickness, context.extent - gap);
                        layoutLabelBounds(context, text, r3);
                        Rect2 ri = Rect2.fromRect(r3);
                        drawLabels(canvas, ri, text, labelStyle.getIndex(), labelStyle.getFont(), color, 1, 1);
                    }

                    --index;
                }
            }

            slot.apply();
        }
    }

    // Static helpers that measure, lay out and draw chart axis labels. */
    /**
     * Draws the labels of a value axis inside bounds and moves the axis slot next to them. It
     * returns at once when bounds is empty. The reversed flag mirrors positions and the order of
     * drawing, and it uses its own test for skipping labels.
     */
    public static void drawLabels(AbstractGraphics canvas, AxisContext axis, boolean flipped, float baseY, Rect2 bounds, ColumnRef columnRef) {
        if (MathUtil.isEmpty(bounds)) {
            return;
        }

        // Shift the base line past the labels of the parent axis
        AxisContext parentAxis = axis.parentAxis;
        if (parentAxis != null) {
            int align = axis.labelAlign;
            if (align == 1) {
                // Only labelAlign 3 keeps this shift. Alignments 1 and 2 replace baseY with the
                // edge of bounds further down.
                baseY += parentAxis.metrics.height + axis.labelGap;
            } else if (align == 2) {
                baseY -= parentAxis.metrics.height + axis.labelGap;
            }
        }

        Scene scene = axis.scene;
        SceneDisplayUnitLabel slot = axis.slot;

        float labelY = 0.0F;
        float textHeight = axis.style.getLineHeight();
        // Child labels sit past the band of the parent axis, so the offset from the base line
        // includes the parent height plus the gap.
        if (axis.parentAxis != null) {
            textHeight += axis.parentAxis.metrics.height + axis.labelGap;
        }

        int labelAlign = axis.labelAlign;
        if (labelAlign == 1) {
            // labels below the plot area
            baseY = bounds.getBottom();
            labelY = baseY + textHeight;
            // The slot goes just below the label band, which starts at labelY and is labelHeight
            // tall.
            slot.settings.bounds.y = (int) (axis.labelHeight + labelY);
        } else if (labelAlign == 2) {
            // labels above the plot area
            baseY = bounds.y;
            labelY = baseY - textHeight - axis.labelHeight;
            // Above the plot the slot ends where the label band starts, so its top is labelY minus
            // its own height.
            slot.settings.bounds.y = (int) labelY - slot.settings.bounds.height;
        } else if (labelAlign == 3) {
            if (!flipped) {
                labelY = baseY + textHeight;
                slot.settings.bounds.y = (int) (axis.labelHeight + labelY);
            } else {
                labelY = baseY - textHeight - axis.labelHeight;
                slot.settings.bounds.y = (int) labelY - slot.settings.bounds.height;
            }
        }

        // The slot is right-aligned to the bounds.
        slot.settings.bounds.x = bounds.getRight() - slot.settings.bounds.width;

        AxisStyle style = axis.getStyle();

        ColumnModel column = columnRef.getColumn(0);
        String columnFormat;
        if (column != null) {
            columnFormat = column.formatCode;
        } else {
            columnFormat = "";
        }
        // Source formatting needs both the linked flag and a column. Without a column the format
        // stays empty and formatValue is used.
        boolean useSourceFormat = style.sourceLinked && column != null;

        ArrayList items = axis.labelItems;
        // On a log axis the positions are computed in scaled space. The item values are in that
        // space already, so max, min and step are converted to match. The text later uses the
        // unscaled amount.
        double maxVal = axis.logScale ? axis.scaleValue(axis.maxValue) : axis.maxValue;
        double minVal = axis.logScale ? axis.scaleValue(axis.minValue) : axis.minValue;
        double step = axis.logScale ? axis.scaleValue(axis.step) : axis.step;

        if (!axis.reversed) {
            for (int i = 0; i < items.size(); i++) {
                double current = ByteUtil2.toDouble(items.get(i));
                double labelAmount = axis.logScale ? axis.unscaleValue(current) : current;

                // Suppress labels whose neighbour is closer than one step
                int prev = i - 1;
                if (prev > 0) {
                    // With step 10 the cutoff is 9.8. The 2% margin keeps labels that are exactly
                    // one step apart despite floating rounding.
                    if (MathStringHelpers.computeAbsListValue(items, prev, current) < 0.98 * step) {
                        continue;
                    }
                } else {
                    int next = i + 1;
                    if (next < items.size() && MathStringHelpers.computeAbsListValue(items, next, current) < 0.98 * step) {
                        continue;
                    }
                }

                // This maps the value linearly from [minVal, maxVal] onto the bounds width, so
                // maxVal must differ from minVal. For example, with min 0, max 100, current 25, x
                // 10 and width 200 the label sits at 60.
                float centerX = (float) ((current - minVal) / (maxVal - minVal) * bounds.width + bounds.x);
                if (axis.labelAlign != 0) {
                    Color2 baseColor = style.getColor();
                    if (!axis.logScale) {
                        // This restores the shown magnitude from the slot exponent. With exponent
                        // 3, a value of 2.5 is labelled 2500. Log axes skip this step.
                        labelAmount *= Math.pow(10.0, axis.slot.getExponent());
                    }

                    String labelText;
                    Color2 textColor;
                    if (useSourceFormat) {
                        labelText = LabelFactory.format(scene.options, labelAmount, columnFormat, scene.enabled);
                        textColor = LabelFactory.colorFor(labelAmount, columnFormat, baseColor);
                    } else {
                        labelText = formatValue(axis, labelAmount);
                        textColor = LabelFactory.colorFor(labelAmount, style.format, baseColor);
                    }

                    // The 10000 by 10000 limit is large enough that the text is measured in
                    // practice without wrapping.
                    Size2 availBounds = new Size2(10000.0F, 10000.0F);
                    Point4 textSize = FormulaFunctions.measureRotatedWrapped(canvas, labelText, 0, style.getFont(),
                            availBounds, 1, 1, 0);

                    if (style.getRotation() == 0) {
                        Rect2 boundingBox = new Rect2(Math.round(centerX - axis.labelWidth / 2.0F),
                                Math.round(labelY), Math.round(axis.labelWidth), Math.round(axis.labelHeight));

                        drawLabels(canvas, boundingBox, labelText, style.getRotation(), style.getFont(),
                                textColor, 1, 1);
                    } else if (style.getRotation() == 90) {
                        // At 90 degrees, textAlignment 0 maps to code 8, 3 maps to 7, and anything
                        // else maps to 1. The -90 branch swaps 7 and 8.
                        int alignment = axis.textAlignment == 0 ? 8 : axis.textAlignment == 3 ? 7 : 1;

                        // centre the rotated text on the tick
                        float cx = centerX - textSize.y / 2.0F;

                        Rect2 boundingBox = new Rect2(Math.round(cx),
                                Math.round(labelY), Math.round(axis.labelWidth), Math.round(axis.labelHeight));

                        drawLabels(canvas, boundingBox, labelText, style.getRotation(), style.getFont(),
                                textColor, alignment, 1);
                    } else if (style.getRotation() == -90) {
                        int alignment = axis.textAlignment == 0 ? 7 : axis.textAlignment == 3 ? 8 : 1;

                        // centre the rotated text on the tick
                        float cx = centerX - textSize.y / 2.0F;

                        Rect2 boundingBox = new Rect2(Math.round(cx),
                                Math.round(labelY), Math.round(axis.labelWidth), Math.round(axis.labelHeight));

                        drawLabels(canvas, boundingBox, labelText, style.getRotation(), style.getFont(),
                                textColor, alignment, 1);
                    } else {
                        drawRotatedText(scene.canvas, labelText, new Point3(centerX, labelY),
                                new Size2(textSize.x, textSize.y), style.getRotation(), style.getFont(), textColor,
                                axis.textAlignment);
                    }
                }
            }
        } else {
            for (int i = items.size() - 1; i >= 0; i--) {
                double current = ByteUtil2.toDouble(items.get(i));
                double labelAmount = axis.logScale ? axis.unscaleValue(current) : current;

                // Suppress labels whose neighbour is not exactly one step away
                int prev = i - 1;
                if (prev > 0) {
                    if (MathStringHelpers.computeAbsListValue(items, prev, current) != step) {
                        continue;
                    }
                } else {
                    int next = i + 1;
                    if (next < items.size() && MathStringHelpers.computeAbsListValue(items, next, current) != step) {
                        continue;
                    }
                }

                // This is the mirror of the forward mapping, so the largest value sits at the
                // left. With min 0, max 100, current 25, x 10 and width 200 the label sits at 160.
                float centerX = (float) ((maxVal - current) / (maxVal - minVal) * bounds.width + bounds.x);
                if (axis.labelAlign != 0) {
                    Color2 baseColor = style.getColor();
                    if (!axis.logScale) {
                        labelAmount *= Math.pow(10.0, axis.slot.getExponent());
                    }

                    String labelText;
                    Color2 textColor;
                    if (useSourceFormat) {
                        labelText = LabelFactory.format(scene.options, labelAmount, columnFormat, scene.enabled);
                        textColor = LabelFactory.colorFor(labelAmount, columnFormat, baseColor);
                    } else {
                        labelText = formatValue(axis, labelAmount);
                        textColor = LabelFactory.colorFor(labelAmount, style.format, baseColor);
                    }

                    Size2 availBounds = new Size2(10000.0F, 10000.0F);
                    Point4 textSize = FormulaFunctions.measureRotatedWrapped(canvas, labelText, 0, style.getFont(),
                            availBounds, 1, 1, 0);

                    if (style.getRotation() == 0) {
                        Rect2 boundingBox = new Rect2(Math.round(centerX - axis.labelWidth / 2.0F),
                                Math.round(labelY), Math.round(axis.labelWidth), Math.round(axis.labelHeight));

                        drawLabels(canvas, boundingBox, labelText, style.getRotation(), style.getFont(),
                                textColor, 1, 1);
                    } else if (style.getRotation() == 90) {
                        int alignment = axis.textAlignment == 0 ? 8 : axis.textAlignment == 3 ? 7 : 1;

                        // centre the rotated text on the tick
                        float cx = centerX - textSize.y / 2.0F;

                        Rect2 boundingBox = new Rect2(Math.round(cx),
                                Math.round(labelY), Math.round(axis.labelWidth), Math.round(axis.labelHeight));

                        drawLabels(canvas, boundingBox, labelText, style.getRotation(), style.getFont(),
                                textColor, alignment, 1);
                    } else if (style.getRotation() == -90) {
                        int alignment = axis.textAlignment == 0 ? 7 : axis.textAlignment == 3 ? 8 : 1;

                        // centre the rotated text on the tick
                        float cx = centerX - textSize.y / 2.0F;

                        Rect2 boundingBox = new Rect2(Math.round(cx),
                                Math.round(labelY), Math.round(axis.labelWidth), Math.round(axis.labelHeight));

                        drawLabels(canvas, boundingBox, labelText, style.getRotation(), style.getFont(),
                                textColor, alignment, 1);
                    } else {
                        drawRotatedText(scene.canvas, labelText, new Point3(centerX, labelY),
                                new Size2(textSize.x, textSize.y), style.getRotation(), style.getFont(), textColor,
                                axis.textAlignment);
                    }
                }
            }
        }

        // Called after the slot rectangle has been moved so the slot picks up the new position.
        slot.apply();
    }

    /**
     * Returns how many category items each group label spans, or 1 when rows or columns are not
     * grouped. The result is the smallest span found over all labelled nodes.
     */
    public static int computeTickSkip(AxisContext ar, int maxAxisStep) {
        Scene scene = ar.scene;
        ArrayList tableNodes;
        boolean autoLevels;

        if (ar.kind == 0) {
            NodeTable table = scene.items;
            tableNodes = table.primaryItems;
            autoLevels = table.rowsGrouped;
        } else {
            NodeTable table = scene.items;
            tableNodes = table.secondaryItems;
            autoLevels = table.columnsGrouped;
        }

        if (!autoLevels)
            return 1; // nothing is grouped, will be using label skipping

        // if there is only 1 item, just go one per axis item
        if (tableNodes.size() == 1)
            return maxAxisStep;

        // count the empty bands around each group label
        int maxStep = Integer.MAX_VALUE;
        // While isLeading is set, empty nodes before the first label are counted into maxBefore.
        // After that, empty nodes are counted into maxAfter.
        boolean isLeading = true;
        float maxBefore = 0.0F;
        float maxAfter = 0.0F;

        for (int i = 0; i < tableNodes.size(); i++) {
            Object value = ((Node) tableNodes.get(i)).value;
            if (value != null && !value.equals("")) {
                if (isLeading) {
                    // if the first item has a value, assume a really wide before space
                    if (i == 0) {
                        maxBefore = 100.0F;
                    }

                    if (!(maxBefore > 0.0F)) {
                        return 1;
                    }
                    isLeading = false;
                } else {
                    if (i == tableNodes.size()) {
                        maxAfter = 100.0F;
                    }

                    // The space on each side is capped at half of the gap that follows. For
                    // example, a first label at index 3 gives maxBefore 3. Four empty nodes after
                    // it cap maxBefore at 2, so the step is round(1 + 2 + 2) = 5.
                    float halfAfter = maxAfter / 2.0F;
                    if (!(maxBefore < halfAfter)) {
                        maxBefore = halfAfter;
                    }

                    int newStep = MathUtil.round(1.0F + maxBefore + maxBefore);
                    if (newStep <= 1) {
                        return 1;
                    }
                    if (newStep < maxStep)
                        maxStep = newStep;

                    // The capped half becomes the leading part of the next gap.
                    maxAfter = maxBefore;
                }
            } else if (isLeading) {
                maxBefore += 1.0F;
            } else {
                maxAfter += 1.0F;
            }
        }

        // When no second labelled node is reached, the span stays at 1.
        return maxStep != Integer.MAX_VALUE ? maxStep : 1;
    }

    /**
     * Measures the largest label box and stores it in labelWidth and labelHeight, which are read
     * when drawing. Axis type 3, an empty item list or negative scene.columns give (0, 0). This
     * call may raise tickSkip.
     */
    public static Point4 measureAxisLabels(AbstractGraphics ainfo, AxisContext ar, Rect2 contentBounds) {
        ArrayList values = ar.labelItems;

        if (ar.axisType != 3 && values.size() != 0) {
            Scene scene = ar.scene;
            if (scene.columns >= 0) {
                AxisStyle style = ar.style;

                // Measure a single character to derive the label offset
                Point4 metrics = FormulaFunctions.measureRotatedWrappedFromSize(scene.canvas, "a", style.getRotation(),
                        style.getFont(), contentBounds.getSizePoint(), 1, 1, style.getTextFlags());
                AxisStyle offsetStyle = ar.style;
                // The label offset scales with the width of one "a". A 10 px glyph at
                // offsetPercent 100 gives 4.
                offsetStyle.labelOffset = metrics.x * offsetStyle.offsetPercent / 250;

                Size2 bound = new Size2(0.0F, 0.0F);
                Scene pointScene = ar.scene;
                int count = values.size();
                Point3[] ends = ChartGeometry.getPoints(pointScene);

                // Ends with equal y mean the axis is horizontal.
                if (ends[0].y == ends[1].y) {
                    // horizontal axis: share the width evenly
                    float step = bound.width = Math.abs((ends[1].x - ends[0].x) / count);

                    // When scene.columns is 0, each label box is at least 40 px wide.
                    if (pointScene.columns == 0 && step < 40.0F)
                        bound.width = 40.0F;

                    bound.height = contentBounds.height * 0.5F;
                } else {
                    // vertical axis: share the height by item number
                    float pixelPerItem = Math.abs(ends[1].y - ends[0].y) / values.size();

                    bound.width = contentBounds.width * 0.5F;
                    bound.height = ar.tickSkip * pixelPerItem;

                    // Increase the tick skip until the text fits
                    if (ar.autoSkip) {
                        // Only unrotated text is checked, and the loop stops once tickSkip reaches
                        // the item count. With 6 px per item and 14 px text, tickSkip grows to 3,
                        // which gives 18 px.
                        while (bound.height < metrics.y && ar.style.getRotation() == 0 && ar.tickSkip < values.size()) {
                            int incSkip = ar.tickSkip + 1;
                            // The incSkip > 0 test keeps tickSkip from wrapping negative on
                            // overflow.
                            if (incSkip > 0)
                                ar.tickSkip = incSkip;
                            bound.height = ar.tickSkip * pixelPerItem;
                        }
                    }
                }

                // Rotated text swaps width and height
                if (!style.fixedBounds && Math.abs(style.getRotation()) == 90) {
                    float tmp = bound.width;
                    bound.width = bound.height;
                    bound.height = tmp;
                }

                // Find the largest extents of text
                int maxWidth = 0;
                int maxHeight = 0;

                for (int i = 0; i < values.size(); i++) {
                    Point4 labelSize = FormulaFunctions.measureRotatedWrapped(ainfo, formatValue(ar, ar.labelItems.get(i)),
                            style.getRotation(), style.getFont(), bound, 1, 1, style.getTextFlags());
                    int width = labelSize.x;
                    if (width > maxWidth)
                        maxWidth = width;

                    int height = labelSize.y;
                    if (height > maxHeight)
                        maxHeight = height;
                }

                ar.labelWidth = maxWidth;
                ar.labelHeight = maxHeight;

                return new Point4(maxWidth, maxHeight);
            }
        }
        return new Point4(0, 0);
    }

    /**
     * Measures the widest and tallest data label, adds the padding and gap, and stores the result
     * in labelWidth and labelHeight. Hidden labels, axis type 3 or an empty plot area give (0, 0).
     */
    public static Point4 measureDataLabels(AbstractGraphics ainfo, AxisContext ar, ColumnRef table, boolean colMode) {
        boolean visible = ar.labelsVisible;
        if (visible && ar.axisType != 3 && !ar.scene.plotArea.isEmpty()) {
            Scene view = ar.scene;
            ColumnModel valueColumn = table.getColumn(0);
            AxisStyle style = ar.style;

            String columnFormat;
            if (valueColumn != null) {
                columnFormat = valueColumn.displayFormat;
            } else {
                columnFormat = "";
            }
            boolean useSourceFormat = style.sourceLinked && valueColumn != null;

            ArrayList values = ar.labelItems;
            if (ar.logScale) {
                ar.scaleValue(ar.maxValue);
            }
            if (ar.logScale) {
                ar.scaleValue(ar.minValue);
            }
            double step = ar.logScale ? ar.scaleValue(ar.step) : ar.step;

            int maxWidth = 0;
            int maxHeight = 0;

            for (int i = 0; i < ar.labelItems.size(); i++) {
                double current = ByteUtil2.toDouble(values.get(i));
                double labelPoint = ar.logScale ? ar.unscaleValue(current) : current;

                int prev = i - 1;
                if (prev > 0) {
                    if (MathStringHelpers.computeAbsNestedValue(values, prev, current, step, step) > 1E10) {
                        continue;
                    }
                } else {
                    int next = i + 1;
                    if (next < values.size() && MathStringHelpers.computeAbsNestedValue(values, next, current, step, 1e-10) > 1E10) {
                        continue;
                    }
                }

                // Once zeroPercent is set, "0%" replaces the column format for this label and
                // every later one.
                if (ar.zeroPercent)
                    columnFormat = "0%";

                if (!ar.logScale)
                    labelPoint *= Math.pow(10.0, ar.slot.getExponent());

                Color2 customFormatColor = style.getColor();

                String labelText;
                if (useSourceFormat) {
                    labelText = LabelFactory.format(view.options, labelPoint, columnFormat, view.enabled);
                    LabelFactory.colorFor(labelPoint, columnFormat, customFormatColor);
                } else {
                    labelText = formatValue(ar, labelPoint);
                    LabelFactory.colorFor(labelPoint, style.format, customFormatColor);
                }

                // Determine label sizes against the active font settings
                Point4 textSize = FormulaFunctions.measureRotatedFromRect(ar.scene.canvas, labelText, style.getRotation(),
                        style.getFont(), ar.scene.plotArea.bounds.getSize(), 1, 1);

                // Padding is added on both sides. Padding 3 with text 40 wide gives 46.
                int width = ar.getCellPadding() * 2 + textSize.x;
                textSize.x = width;
                if (width > maxWidth)
                    maxWidth = width;

                if (textSize.y > maxHeight)
                    maxHeight = textSize.y;
            }

            if (colMode) {
                // The gap on both sides is added along the stacking direction and rounded. A
                // labelGap of 2.3 adds 5.
                maxHeight += (int) (ar.labelGap * 2 + 0.5);
            } else {
                maxWidth += (int) (ar.labelGap * 2 + 0.5);
            }

            ar.labelWidth = maxWidth;
            ar.labelHeight = maxHeight;

            return new Point4(maxWidth, maxHeight);
        }
        return new Point4(0, 0);
    }

    /**
     * Returns the largest extents of the node labels. Each node label may be narrowed to the width
     * of the columns it spans.
     */
    public static Point4 measureStrings(AbstractGraphics ainfo, List nList, int angle,
            AxisStyle style, Size2 bounds, double unitPerColumn) {
        Scene select = style.axis.scene;

        // This changes the caller's Size2 object, so every call widens it by another 4.
        bounds.width += 4.0F;

        int maxWidth = 0;
        int maxHeight = 0;

        for (int sub = 0; sub < nList.size(); sub++) {
            Node n = (Node) nList.get(sub);

            String formattedString = LabelFactory.format(select.options, n.value, n.name, select.enabled);
            int index = countLeaves(n);

            // Narrow the width to the span of the group when the longest word still fits
            Size2 constraint = new Size2(bounds.width, bounds.height);
            // A group spans its leaf count times unitPerColumn. For example, 3 leaves at 25 give
            // 75. The group width is narrowed only when 75 is below the bound and still wider than
            // the longest word, so no word is broken.
            float spanningUnits = (float) (index * unitPerColumn);
            float absoluteWidth = FormulaFunctions.maxWordWidth(ainfo, formattedString, style.getFont(), true);
            if (spanningUnits < constraint.width && spanningUnits > absoluteWidth)
                constraint.width = spanningUnits;

            Point4 size = FormulaFunctions.measureRotatedWrapped(ainfo, formattedString, angle, style.getFont(),
                    constraint, 1, 1, style.getTextFlags());
            int width = size.x;
            if (width > maxWidth)
                maxWidth = width;
            int height = size.y;
            if (height > maxHeight)
                maxHeight = height;
        }

        return new Point4(maxWidth, maxHeight);
    }

    /**
     * Returns the scene axis that matches the kind of the given axis.
     *
     * @param type axis whose kind is looked up
     * @return the matching axis, or null for an unknown kind
     */
    public static AxisContext getAxisByType(AxisContext type) {
        int kind = type.kind;
        return kind == 0 ? type.scene.headerLayer
                : kind == 2 ? type.scene.footerLayer
                : kind == 1 ? type.scene.borderLayer
                : kind == 3 ? type.scene.contentLayer
                : null;
    }

    /**
     * Determines the string value to be displayed for the corresponding axis.
     *
     * @param r axis
     * @param o original value
     * @return string value to be displayed for the corresponding axis
     */
    public static String formatValue(AxisContext r, Object o) {
        String localeSource = r.style.format;
        Scene view = r.scene;
        int kind = r.kind;

        String labelStr;
        // The date path is used only for kind 0 or 2 with valueType 2. Everything else is
        // formatted as a cell, or returned as raw text when useRawText is set and the value is
        // non-null.
        if (kind != 0 && kind != 2 || r.valueType != 2) {
            if (r.useRawText && o != null) {
                return ByteUtil2.toStringValue(o);
            }
            labelStr = LabelFactory.format(r.scene.options, o, localeSource, view.enabled);
        } else {
            DateTimeValue dat = DateSerialConverter.toDateTime(ByteUtil2.toType(o), r.scene.enabled);

            // Fall back to a format matching the date grouping when the axis format is missing or invalid
            if (!"".equals(localeSource)) {
                try {
                    // The result is discarded. This call only checks whether the format throws,
                    // and a throw selects the fallback for the date group.
                    CellWriter2.formatDateValue(r.scene.options, dat, localeSource, view.enabled);
                } catch (Exception e) {
                    int group = r.dateGroup;
                    // dateGroup 1 uses M/d/yyyy, 2 uses MMM-yy, and any other group uses yyyy.
                    if (group != 1) {
                        if (group == 2) {
                            localeSource = "MMM-yy";
                        } else {
                            localeSource = "yyyy";
                        }
                    } else {
                        localeSource = "M/d/yyyy";
                    }
                }
            } else {
                int group = r.dateGroup;
                if (group != 1) {
                    if (group == 2) {
                        localeSource = "MMM-yy";
                    } else {
                        localeSource = "yyyy";
                    }
                } else {
                    localeSource = "M/d/yyyy";
                }
            }

            // Day 60 is shown as the 29th
            if (ByteUtil2.toType(o) == 60) {
                labelStr = CellWriter2.formatDateTimeValue(r.scene.options, o, localeSource);

                // The swap happens only when the format shows a day.
                if (localeSource.indexOf("d") >= 0 && labelStr.indexOf("28") >= 0) {
                    labelStr = StringUtils.replaceString(labelStr, "28", "29");
                }
            } else {
                labelStr = CellWriter2.formatDateValue(r.scene.options, dat, localeSource, view.enabled);
            }
        }

        return labelStr;
    }

    /**
     * Finds the widest single word among the labels of the axis.
     *
     * @param ar axis
     * @param values label values
     * @param measureString whether the labels use the node formats
     * @param nList node list
     * @param cTable column reference
     * @param style axis style
     * @return the widest word
     */
    public static String findWidestLabel(AxisContext ar, ArrayList values, boolean measureString,
            ArrayList nList, ColumnRef cTable, AxisStyle style) {
        Scene sce = ar.scene;

        // The format text has to be read before the node is invalidated on the next line.
        String origFormat = cTable.getColumn(0).getText();
        cTable.getColumn(0).invalidate();
        NamedGroupPattern whitespace = new NamedGroupPattern("\\s+", 32);
        String biggestString = "";
        float largestValue = 0.0F;

        // Only every tickSkip-th label is measured, which matches the labels that are shown. A
        // tickSkip below 1 would never advance the loop.
        for (int i = 0; i < values.size(); i += ar.tickSkip) {
            String thisString;
            if (measureString) {
                String formattedCell = i < nList.size() ? ((Node) nList.get(i)).name : "";
                if (i < nList.size()) {
                    boolean isParent = ((Node) nList.get(i)).expandable;
                }

                if (cTable.isExpandable()) {
                    FormulaEngine options = sce.options;
                    double value = ByteUtil2.toDouble(values.get(i));
                    // Expandable columns use the exponent-scaled value with the original column
                    // format.
                    thisString = LabelFactory.format(options,
                            Math.pow(10.0, ar.slot.getExponent()) * value, origFormat, sce.enabled);
                } else {
                    thisString = LabelFactory.format(sce.options, values.get(i), formattedCell, sce.enabled);
                }
            } else {
                thisString = formatValue(ar, values.get(i));
            }

            // The -1 limit keeps trailing empty pieces, which measure as zero width.
            String[] stringArray = whitespace.pattern.split(thisString, -1);
            String biggestSub = "";
            float biggestWidth = 0.0F;

            for (int j = 0; j < stringArray.length; j++) {
                float thisWidth = FormulaFunctions.measureTextSize(sce.canvas, stringArray[j], style.getFont()).x;
                if (thisWidth > biggestWidth) {
                    biggestSub = stringArray[j];
                    biggestWidth = thisWidth;
                }
            }

            // Strict comparison keeps the first of equally wide words. An empty value list gives
            // "".
            if (biggestWidth > largestValue) {
                largestValue = biggestWidth;
                biggestString = biggestSub;
            }
        }

        return biggestString;
    }

    /**
     * Calculates the bounds of the label and hands them to the label sink.
     *
     * @param ai axis
     * @param label label to measure
     * @param bounds the raw bounds for the label
     */
    public static void layoutLabelBounds(AxisContext ai, String label, Rect3 bounds) {
        // A label sink in mode 0 receives no bounds.
        if (ai.labelSink.mode != 0) {
            AbstractGraphics ainfo = ai.scene.canvas;
            AxisStyle style = ai.style;

            Point4 size = FormulaFunctions.measureRotatedWrapped(ainfo, label, style.getRotation(),
                    style.getFont(), ai.scene.plotArea.bounds.getSize(), 1, 1, style.getTextFlags());

            Rect3 box;
            if (style.getRotation() == 0) {
                // unrotated: align to the bottom right of the raw bounds
                Size2 textSize = MathUtil.measureText(ainfo, label, style.getFont(), bounds.getSize());
                float measuredWidth = size.x;
                float textWidth = textSize.width;
                // This places the box at the right edge and shifts it left by half the extra
                // measured width. For example, x 0, width 100, text 40 and measured 50 give left
                // 55.
                float left = bounds.width - textWidth + bounds.x - (measuredWidth - textWidth) / 2.0F;
                float textHeight = textSize.height;
                box = new Rect3(left, bounds.height - textHeight + bounds.y, textWidth, textHeight);
            } else if (Math.abs(style.getRotation()) % 90 == 0) {
                // rotation of +-90: width and height are exchanged
                Size2 textSize = MathUtil.measureText(ainfo, label, style.getFont(),
                        new Size2(bounds.height, bounds.width));
                // The text is measured against the swapped size, and its extents are swapped back
                // for the box.
                box = new Rect3(bounds.x, bounds.y, textSize.height, textSize.width);
            } else {
                box = new Rect3(bounds.x, bounds.y, bounds.width, bounds.height);
            }

            ai.labelSink.setBounds(box);
        }
    }

    /**
     * Draws text into a rectangle, rotated about its centre.
     *
     * @param ainfo graphics instance
     * @param rect the bounds
     * @param string string to draw
     * @param newAngle rotation angle
     * @param f font
     * @param color text colour
     * @param hAlign horizontal alignment code
     * @param vAlign vertical alignment code
     * @param tFormat format to copy, or null
     */
    public static void drawAlignedText(AbstractGraphics ainfo, Rect2 rect, String string,
            int newAngle, Font2 f, Color2 color, int hAlign, int vAlign,
            MeasureContext tFormat) {
        // The alignment and flag changes below act on this new context and never on tFormat
        // itself.
        MeasureContext format;
        if (tFormat == null)
            format = new MeasureContext();
        else
            format = new MeasureContext(tFormat);

        format.alignment = FormulaFunctions.alignmentFromCode(hAlign);
        format.lineAlignment = FormulaFunctions.alignmentFromCode(vAlign);
        format.flags |= 0x800;

        int absAngle = Math.abs(newAngle);
        if (absAngle != 0) {
            if (absAngle != 90) {
                // Generic rotation: wrap to the diagonal of the rectangle
                ainfo.saveState();
                double widthSquared = Math.pow(rect.width, 2.0);
                // The wrap width is the rectangle diagonal. A 40 by 30 rectangle gives 50.
                double len = MathStringHelpers.computeSqrtPow(rect.height, 2.0, widthSquared);

                // This assignment replaces all earlier flags, including 0x800 and any flags taken
                // from tFormat.
                format.flags = 4096;
                Size2 size = ainfo.backend.measureTextWrapped(string, f, (int) len, format);

                float centerX = rect.width / 2 + rect.x;
                // Drawing happens about the rectangle centre, so text placed at minus half its
                // size ends up centred after the rotation.
                ainfo.translate(centerX, rect.height / 2 + rect.y);
                ainfo.rotate(-newAngle);
                float width = size.width;
                float height = size.height;
                ainfo.drawTextInternal(string, f, new SolidBrush(color), -width / 2.0F, -height / 2.0F,
                        width, height, format);
            } else {
                ainfo.saveState();
                float centerX = rect.width / 2 + rect.x;
                ainfo.translate(centerX, rect.height / 2 + rect.y);
                ainfo.rotate(-newAngle);

                int height = rect.height;
                int width = rect.width;
                // After a quarter turn the rectangle width and height trade roles, so they are
                // passed in swapped order.
                ainfo.drawTextInternal(string, f, new SolidBrush(color), -height / 2, -width / 2,
                        height, width, format);
            }
            // This pairs with the saveState of either rotated branch and undoes the translate and
            // rotate.
            ainfo.restoreState();
        } else {
            // Unrotated text needs no transform, so no state is saved.
            ainfo.drawStyledStringIn(string, f, new SolidBrush(color), rect, format);
        }
    }

    // 坐标轴渲染器
    /**
     * 绘制带角度的旋转标签
     */
    public static void drawRotatedLabel(
            AbstractGraphics canvas,
            Rect3 bounds,
            String text,
            int rotation,
            Font2 font,
            Color2 color,
            int hAlign,
            int vAlign) {
        // A fresh context is built from defaults on every call, and both alignment codes are
        // converted before branching, so all three drawing paths share the same alignment.
        MeasureContext ctx = new MeasureContext(MeasureContext.getDefault());
        ctx.alignment = FormulaFunctions.alignmentFromCode(hAlign);
        ctx.lineAlignment = FormulaFunctions.alignmentFromCode(vAlign);
        // The sign only matters for choosing a branch. The signed value is still passed on as
        // -rotation, so +90 and -90 both take the right-angle path but turn in opposite
        // directions.
        int normalizedRotation = Math.abs(rotation);
        // With zero rotation the text goes straight into bounds, and the canvas state is never
        // saved or restored.
        if (normalizedRotation != 0) {
            if (normalizedRotation != 90) {
                // This save is paired with the single restoreState after the if/else. Each rotated
                // branch must save exactly once, or the state stack goes out of balance.
                canvas.saveState();
                double squaredWidth = Math.pow(bounds.width, 2.0);
                // The wrap width comes from the bounds' height together with the squared width,
                // and the cast to int truncates it.
                int wrapWidth = (int) MathStringHelpers.computeSqrtPow(bounds.height, 2.0, squaredWidth);
                // The limit is raised before measuring, so the measured size is not clipped by the
                // default maxWidth.
                ctx.flags = 4096;
                Size2 size = canvas.backend.measureTextWrapped(text, font, wrapWidth, ctx);
                // centerX is the horizontal midpoint of bounds. It and the vertical inputs go to
                // sendComputedPosition before the rotation is applied.
                float centerX = bounds.x + bounds.width / 2.0F;
                MathStringHelpers.sendComputedPosition(bounds.height, 2.0F, bounds.y, canvas, centerX);
                canvas.rotate(-rotation);
                // The measured width and height are stored crosswise here, and that order is kept
                // in the drawTextInternal call below.
                float textHeight = size.width;
                float textWidth = size.height;
                SolidBrush brush = new SolidBrush(color);
                // Negative half sizes center the text box on the point set before the rotation, so
                // the label turns about its own middle.
                float x = -textHeight / 2.0F;
                float y = -textWidth / 2.0F;
                canvas.drawTextInternal(text, font, brush, x, y, textHeight, textWidth, ctx);
            } else {
                canvas.saveState();
                float centerX = bounds.x + bounds.width / 2.0F;
                MathStringHelpers.sendComputedPosition(bounds.height, 2.0F, bounds.y, canvas, centerX);
                canvas.rotate(-rotation);
                // At exactly 90 degrees nothing is measured. The box is the bounds with width and
                // height swapped, and mode 3 is set only on this path.
                float textWidth = bounds.height;
                float textHeight = bounds.width;
                ctx.mode = 3;
                SolidBrush brush = new SolidBrush(color);
                float x = -textWidth / 2.0F;
                float y = -textHeight / 2.0F;
                canvas.drawTextInternal(text, font, brush, x, y, textWidth, textHeight, ctx);
            }
            // This undoes the saveState from whichever rotated branch ran.
            canvas.restoreState();
        } else {
            SolidBrush brush = new SolidBrush(color);
            canvas.drawStyledStringRect(text, font, brush, bounds, ctx);
        }
    }

    /**
     * 沿圆周绘制刻度标签
     */
    public static void drawRadialLabels(AbstractGraphics canvas, NodeTable nodeTable, AxisContext axis, Rect2 bounds) {
        // Empty bounds, a hidden axis, or axis type 3 draw nothing.
        if (MathUtil.isEmpty(bounds)) {
            return;
        }
        if (!axis.visible) {
            return;
        }
        boolean labeled = axis.type != 3;
        if (!labeled) {
            return;
        }
        Scene scene = axis.scene;
        AxisStyle style = axis.getStyle();
        nodeTable.reset(0);
        // Side 0 takes the primary node list. Any other side takes the alternate list.
        ArrayList nodes =
                axis.side == 0
                        ? scene.items.primaryItems
                        : scene.items.secondaryItems;
        float labelOffset = style.getOffset();
        int nodeCount = RadarChartUtil.sectorCount(nodeTable.count);
        // Labels are spread evenly around the circle. For example, 8 nodes give a step of PI/4,
        // which is 45 degrees.
        double angleStep = 2.0 * Math.PI / (double) nodeCount;
        double centerX = (double) bounds.x + (double) bounds.width / 2.0;
        // Starting one step past PI/2 puts label 0 at PI/2, the top. Angles then decrease with i,
        // so the labels run clockwise and degrees fall from 90 toward -270.
        double startAngle = Math.PI / 2.0 + angleStep;
        double halfWidth = bounds.width / 2;
        // 标签较多时按步长跳过一部分
        int span = nodeCount - (nodeCount / 2 / 50 - 1);
        double centerY = (double) bounds.y + (double) bounds.height / 2.0;
        int stride = (int) Math.ceil(span / 2.0 / 50.0);
        for (int i = 0; i < nodeCount; i += stride) {
            double angle = startAngle - (i + 1) * angleStep;
            Color2 labelColor = style.getTextColor();
            Size2 labelSize = new Size2(axis.labelWidth, axis.labelHeight);
            String labelText;
            Color2 valueColor;
            // Node names are used only when labels are on and nodes exist. An index past the node
            // list gets an empty name. axis.values is read at every drawn index, so it needs an
            // entry for each node.
            if (style.showLabels && nodes.size() > 0) {
                String nodeName = i < nodes.size() ? ((Node) nodes.get(i)).name : "";
                boolean expandable = i < nodes.size() && ((Node) nodes.get(i)).expandable;
                labelText = LabelFactory.format(
                        scene.options, (Double) axis.values.get(i), nodeName, scene.enabled
                );
                valueColor = LabelFactory.colorFor((Double) axis.values.get(i), nodeName, labelColor);
            } else {
                labelText = formatValue(axis, axis.values.get(i));
                valueColor = LabelFactory.colorFor((Double) axis.values.get(i), style.format, labelColor);
            }
            Font2 labelFont = style.getFont();
            int rotation = style.getRotation();
            Point4 textSize = FormulaFunctions.measureRotatedWrapped(
                    scene.canvas, labelText, rotation, labelFont, labelSize, 1, 1, (int) style.getWrapWidth()
            );
            // The radius comes from the bounds' width only, plus the style offset. For example,
            // width 200 with offset 10 gives a radius of 110.
            double labelRadius = labelOffset + halfWidth;
            double labelX = labelRadius * Math.cos(angle);
            double labelY = labelRadius * Math.sin(angle);
            // labelX and labelY locate the box's top-left corner. Inside each 90-degree band the
            // shift moves smoothly with the angle. On the left band (-135 to -225) the box is
            // moved a full width to the left.
            double degrees = angle / Math.PI * 180.0;
            double adjustedX;
            if (degrees >= -135.0 && degrees <= -45.0) {
                adjustedX = MathStringHelpers.computeMulDivAdd(degrees - -45.0, textSize.x, 90.0, labelX);
                labelX = (float) adjustedX;
            } else if (degrees <= -225.0 && degrees >= -270.0) {
                adjustedX = MathStringHelpers.computeSubtractedRatio(degrees - -315.0, textSize.x, 90.0, labelX);
                labelX = (float) adjustedX;
            } else if (degrees <= 90.0 && degrees >= 45.0) {
                adjustedX = MathStringHelpers.computeSubtractedRatio(degrees - 45.0, textSize.x, 90.0, labelX);
                labelX = (float) adjustedX;
            } else if (degrees <= -135.0 && degrees >= -225.0) {
                labelX -= textSize.x;
            }
            // The vertical shift works the same way: an interpolated shift on the left and right
            // bands, and a full height added on the top bands.
            if (degrees >= -225.0 && degrees <= -135.0) {
                adjustedX = MathStringHelpers.computeSubtractedRatio(degrees - -135.0, textSize.y, 90.0, labelY);
                labelY = (float) adjustedX;
            } else if (degrees >= -45.0 && degrees <= 45.0) {
                adjustedX = MathStringHelpers.computeMulDivAdd(degrees + 45.0, textSize.y, 90.0, labelY);
                labelY = (float) adjustedX;
            } else if ((degrees <= -225.0 && degrees >= -270.0) || (degrees <= 90.0 && degrees >= 45.0)) {
                labelY += textSize.y;
            }
            // Screen y grows downward while sine is positive upward, so the y offset is subtracted
            // from the center.
            int drawX = (int) (centerX + labelX);
            int drawY = (int) (centerY - labelY);
            Rect2 labelRect = new Rect2(drawX, drawY, textSize.x, textSize.y);
            drawLabels(
                    canvas, labelRect, labelText, rotation, labelFont, valueColor, 1, 1
            );
        }
    }

    /**
     * 绘制坐标轴刻度
     */
    public static void drawAxisTicks(AbstractGraphics canvas, AxisContext axis) {
        // With no secondary view, nothing is drawn, not even the axis line.
        if (axis.scene.secondaryView.isEmpty()) {
            return;
        }
        Scene scene = axis.scene;
        int tileType = scene.tileType;
        GridOffsets edge = scene.startEdge;
        Point3 tickStart = ChartGeometry.getAxisPoint(scene.borderLayer, false);
        ShapeStyle shape = axis.shape;
        // The axis line runs upward from the axis point by the edge thickness.
        shape.drawLine(tickStart.x, tickStart.y, tickStart.x, tickStart.y - edge.thickness);
        Point3 origin = ChartGeometry.getOrigin(scene);
        AxisStyle style = axis.getStyle();
        ChildSpec firstChild = scene.items.getNode(0).cells.isEmpty() ? null : scene.items.getNode(0).cells.get(0);
        String nodeLabel = firstChild != null ? firstChild.label : "";
        boolean showNodeLabels = style.showLabels && firstChild != null;
        // By default, alignment 8 places labels left of the origin. When the origin lies right of
        // the edge center, alignment 7 places them beyond the tick on the right.
        int labelAlign = 8;
        float labelX;
        if (origin.x > scene.startEdge.getCenter()) {
            labelAlign = 7;
            labelX = origin.x + axis.tickLength + axis.getLabelOffset();
        } else {
            labelX = origin.x - axis.labelWidth - axis.tickLength - axis.getLabelOffset();
        }
        ArrayList values = axis.values;
        // On a log scale the range and step are converted first, so tick positions are linear in
        // log space. The label value is converted back through fromLogValue.
        double max = axis.logScale ? axis.toLog(axis.max) : axis.max;
        double min = axis.logScale ? axis.toLog(axis.min) : axis.min;
        double spacing = axis.logScale ? axis.toLog(axis.step) : axis.step;
        for (int i = 0; i < axis.values.size(); i++) {
            double value = (Double) axis.values.get(i);
            double adjustedValue = axis.logScale ? axis.fromLog(value) : value;
            boolean skip = false;
            if (i - 1 > 0) {
                double diff = MathStringHelpers.computeAbsNestedValue(
                        values, i - 1, ByteUtil2.toDouble(values.get(i)), spacing, spacing
                );
                if (diff > 1.0E-10) skip = true;
            } else if (i + 1 < values.size()) {
                double diff = MathStringHelpers.computeAbsNestedValue(
                        values, i + 1, ByteUtil2.toDouble(values.get(i)), spacing, spacing
                );
                if (diff > 1.0E-10) skip = true;
            }
            if (skip) continue;
            // This maps the value's fraction of the range onto the edge thickness. For min 0, max
            // 100, thickness 200 and value 25, scaled is 50.
            float scaled = (float) ((value - min) / (max - min) * scene.startEdge.thickness);
            float tickY;
            // Normally the offset is measured upward from the origin. On a reversed axis it is
            // measured downward from the top end.
            if (!axis.reversed) {
                tickY = origin.y - scaled;
            } else {
                tickY = origin.y - edge.thickness + scaled;
            }
            double drawValue = adjustedValue;
            // Type 3 axes still get tick marks, but no labels.
            if (axis.type != 3) {
                if (axis.zeroLabel) nodeLabel = "0%";
                // Linear values are multiplied back by the formatter's power of ten. For exponent
                // 3, the value 1.5 is shown as 1500.
                if (!axis.logScale) drawValue *= Math.pow(10.0, axis.slot.getExponent());
                Color2 textColor = style.getTextColor();
                Color2 labelColor;
                String labelText;
                if (showNodeLabels) {
                    labelText = LabelFactory.format(scene.options, drawValue, nodeLabel, scene.enabled);
                    labelColor = LabelFactory.colorFor(drawValue, nodeLabel, textColor);
                } else {
                    labelText = formatValue(axis, drawValue);
                    labelColor = LabelFactory.colorFor(drawValue, style.format, textColor);
                }
                float labelHeight = axis.labelHeight;
                float labelWidth = axis.labelWidth;
                int drawX = Math.round(labelX);
                // The label box is centered vertically on the tick.
                int drawY = Math.round(tickY - labelHeight / 2.0F);
                int drawW = Math.round(labelWidth);
                int drawH = Math.round(labelHeight);
                Rect2 labelRect = new Rect2(drawX, drawY, drawW, drawH);
                AxisPainter.drawRotatedText(
                        canvas, labelRect, labelText, style.getRotation(),
                        style.getFont(), labelColor, labelAlign, 1, MeasureContext.getDefault()
                );
            }
            float tickX = tickStart.x;
            // labelMode 2 suppresses tick marks. Mode 0 draws both sides. Modes 1 and 3 each
            // choose one side from the tick's position against the edge center, with 3 the mirror
            // of 1.
            if (axis.labelMode != 2 && axis.shape.hasStyle()) {
                boolean drawLeft = false;
                boolean drawRight = false;
                GridOffsets layer = axis.scene.startEdge;
                switch (axis.labelMode) {
                    case 0 -> {
                        drawLeft = true;
                        drawRight = true;
                    }
                    case 1 -> {
                        if (tickX > layer.getCenter()) drawRight = true;
                        else drawLeft = true;
                    }
                    case 3 -> {
                        if (tickX > layer.getCenter()) drawLeft = true;
                        else drawRight = true;
                    }
                }
                if (drawLeft) axis.shape.drawLine(tickX, tickY, tickX + axis.tickLength, tickY);
                if (drawRight) axis.shape.drawLine(tickX - axis.tickLength, tickY, tickX, tickY);
            }
        }
        float gridStartX = tickStart.x;
        float gridStartY = tickStart.y;
        float gridEndY = gridStartY - edge.thickness;
        // gridMode follows the same numbering as labelMode, with 1 and 3 mirrored.
        if (axis.gridMode != 2 && axis.shape.hasStyle()) {
            boolean drawGridLeft = false;
            boolean drawGridRight = false;
            GridOffsets edge2 = axis.scene.startEdge;
            switch (axis.gridMode) {
                case 0:
                    drawGridLeft = true;
                    drawGridRight = true;
                    break;
                case 1:
                    if (gridStartX > edge2.getCenter()) {
                        drawGridLeft = true;
                    } else {
                        drawGridRight = true;
                    }
                    break;
                case 3:
                    if (gridStartX > edge2.getCenter()) {
                        drawGridRight = true;
                    } else {
                        drawGridLeft = true;
                    }
            }
            // Converts the spacing into pixels along the axis. For spacing 10, range 100 and
            // length 200, each step is 20.
            float gridStep = (float) (axis.spacing / (axis.max - axis.min) * (gridStartY - gridEndY));
            float gridY;
            // A normal axis starts at the bottom and steps upward, so the step is negated. A
            // reversed axis starts at the top and steps down.
            if (!axis.reversed) {
                gridY = gridStartY;
                gridStep = -gridStep;
            } else {
                gridY = gridEndY;
            }
            // The first hatch is drawn before the test runs. The loop stops once gridY leaves the
            // span from gridEndY to gridStartY.
            do {
                if (drawGridRight) axis.shape.drawLine(gridStartX, gridY, gridStartX + axis.hatchLength, gridY);
                if (drawGridLeft) axis.shape.drawLine(gridStartX - axis.hatchLength, gridY, gridStartX, gridY);
                gridY += gridStep;
            } while (gridEndY <= gridY && gridY <= gridStartY);
        }
    }

    /**
     * 沿坐标轴两端点之间绘制主刻度和次刻度
     */
    public static void drawRadialGrid(AbstractGraphics canvas, AxisContext axis, int roundnessAbs) {
        Scene scene = axis.scene;
        GridOffsets edge = scene.startEdge;
        // Returns when both tick and grid marks are off (mode 2), or when the shape has no style
        // to draw with.
        if (axis.labelMode == 2 && axis.gridMode == 2 || !axis.shape.hasStyle()) {
            return;
        }
        Point3[] ends = ChartGeometry.getAxisEnds(scene);
        double bottomRightAngle;
        // This is the axis angle against horizontal. A vertical axis is set to PI/2 directly,
        // which avoids dividing by a zero x difference.
        if (ends[1].x == ends[0].x) {
            bottomRightAngle = Math.PI / 2.0;
        } else {
            bottomRightAngle = Math.atan(Math.abs((ends[0].y - ends[1].y) / (ends[1].x - ends[0].x)));
        }
        int axisMax = (int) axis.max;
        int axisMin = (int) axis.min;
        int tickCount = axis.tickCount;
        boolean hasGrid = axis.forceGrid || scene.initialized;
        int unitCount;
        // With a grid the span gets one extra unit. Without one, unitCount is at least 1, so dx
        // and dy below never divide by zero.
        if (hasGrid) {
            unitCount = dateDifference2(tickCount, axisMax, axisMin, axis.scene.enabled) + 1;
        } else {
            unitCount = dateDifference2(tickCount, axisMax, axisMin, axis.scene.enabled);
            if (unitCount == 0) {
                unitCount = 1;
            }
        }
        // 有偏移量时：columns 为负则先整体上移、只绘制一次，否则在原位置和上移后的位置各绘制一次
        if (scene.columns < 0 && roundnessAbs > 0) {
            // The endpoint objects are changed in place. Clearing roundnessAbs makes the outer
            // loop stop after one pass.
            ends[0].y -= roundnessAbs;
            ends[1].y -= roundnessAbs;
            roundnessAbs = 0;
        }
        // This runs at most twice: once at the given height, and once after shifting up by
        // roundnessAbs.
        while (true) {
            // An axis at or below 45 degrees is treated as horizontal, so its ticks are vertical
            // strokes. Steeper axes get horizontal strokes in the else branch.
            if (bottomRightAngle <= Math.PI / 4) {
                boolean drawAbove = false;
                boolean drawBelow = false;
                switch (axis.labelMode) {
                    case 0:
                        drawAbove = true;
                        drawBelow = true;
                        break;
                    case 1:
                        if (scene.columns < 0) {
                            drawBelow = true;
                        } else {
                            drawAbove = true;
                        }
                        break;
                    case 3:
                        if (scene.columns >= 0) {
                            drawBelow = true;
                        } else {
                            drawAbove = true;
                        }
                        break;
                }
                Point3 gridStart;
                Point3 gridEnd;
                if (!axis.reversed) {
                    gridStart = ends[0];
                    gridEnd = ends[1];
                } else {
                    gridStart = ends[1];
                    gridEnd = ends[0];
                }
                float gridX = gridStart.x;
                float dx = (gridEnd.x - gridX) / (float) unitCount;
                float gridY = gridStart.y;
                float dy = (gridEnd.y - gridY) / (float) unitCount;
                while (true) {
                    // Major ticks continue until gridX leaves the span between the ends. A
                    // position that rounds to either end still counts as inside, so the last tick
                    // is kept despite float drift.
                    if (!(gridStart.x <= gridX && gridX <= gridEnd.x) && !(gridStart.x >= gridX && gridX >= gridEnd.x)) {
                        double sampleCoord = gridX;
                        if (MathUtil.round(sampleCoord) != MathUtil.round(gridStart.x)
                                && MathUtil.round(sampleCoord) != MathUtil.round(gridEnd.x)) {
                            // 主刻度已画完，接着画次刻度
                            boolean minorAbove = false;
                            boolean minorBelow = false;
                            switch (axis.gridMode) {
                                case 0:
                                    minorAbove = true;
                                    minorBelow = true;
                                    break;
                                case 1:
                                    if (scene.columns < 0) {
                                        minorBelow = true;
                                    } else {
                                        minorAbove = true;
                                    }
                                    break;
                                case 3:
                                    if (scene.columns >= 0) {
                                        minorBelow = true;
                                    } else {
                                        minorAbove = true;
                                    }
                                    break;
                            }
                            float tickX = gridStart.x;
                            float tickY = gridStart.y;
                            // Minor marks restart at gridStart and use hatchLength. They use the
                            // same rounding test at the ends.
                            while (true) {
                                if (!(gridStart.x <= tickX && tickX <= gridEnd.x) && !(gridStart.x >= tickX && tickX >= gridEnd.x)) {
                                    double minorCoord = tickX;
                                    if (MathUtil.round(minorCoord) != MathUtil.round(gridStart.x)
                                            && MathUtil.round(minorCoord) != MathUtil.round(gridEnd.x)) {
                                        break;
                                    }
                                }
                                if (minorAbove) {
                                    axis.shape.drawLine(tickX, tickY - axis.hatchLength, tickX, tickY);
                                }
                                if (minorBelow) {
                                    axis.shape.drawLine(tickX, tickY, tickX, axis.hatchLength + tickY);
                                }
                                // The minor step uses startOffset and spacing. Major ticks below
                                // use tickSpacing and step. Both are multiplied by the per-unit dx
                                // and dy.
                                tickX += dateDifference2(
                                        tickCount,
                                        addPeriod(axis.tickCount, (int) axis.startOffset, (int) axis.spacing, (int) axis.min, axis.scene.enabled),
                                        (int) axis.min,
                                        axis.scene.enabled
                                ) * dx;
                                tickY += dateDifference2(
                                        tickCount,
                                        addPeriod(axis.tickCount, (int) axis.startOffset, (int) axis.spacing, (int) axis.min, axis.scene.enabled),
                                        (int) axis.min,
                                        axis.scene.enabled
                                ) * dy;
                            }
                            // This leaves the major loop once the minor marks are done.
                            break;
                        }
                    }
                    if (drawAbove) {
                        axis.shape.drawLine(gridX, gridY - axis.tickLength, gridX, gridY);
                    }
                    if (drawBelow) {
                        axis.shape.drawLine(gridX, gridY, gridX, axis.tickLength + gridY);
                    }
                    gridX = dateDifference2(
                            tickCount,
                            addPeriod(axis.tickCount, (int) axis.tickSpacing, (int) axis.step, (int) axis.min, axis.scene.enabled),
                            (int) axis.min,
                            axis.scene.enabled
                    ) * dx + gridX;
                    gridY += dateDifference2(
                            tickCount,
                            addPeriod(axis.tickCount, (int) axis.tickSpacing, (int) axis.step, (int) axis.min, axis.scene.enabled),
                            (int) axis.min,
                            axis.scene.enabled
                    ) * dy;
                }
            } else {
                boolean drawRight = false;
                boolean drawLeft = false;
                switch (axis.labelMode) {
                    case 0:
                        drawRight = true;
                        drawLeft = true;
                        break;
                    case 1:
                        // For steep axes the side is chosen from scene.gap ranges rather than from
                        // the sign of columns. Mode 3 is the exact complement of mode 1.
                        if (scene.gap < 90 || scene.gap >= 225 && scene.gap < 270) {
                            drawRight = true;
                        } else {
                            drawLeft = true;
                        }
                        break;
                    case 3:
                        if (scene.gap >= 90 && (scene.gap < 225 || scene.gap >= 270)) {
                            drawRight = true;
                        } else {
                            drawLeft = true;
                        }
                        break;
                }
                Point3 gridStart;
                Point3 gridEnd;
                if (!axis.reversed) {
                    gridStart = ends[0];
                    gridEnd = ends[1];
                } else {
                    gridStart = ends[1];
                    gridEnd = ends[0];
                }
                float gridX = gridStart.x;
                float dx = (gridEnd.x - gridX) / (float) unitCount;
                float gridY = gridStart.y;
                float dy = (gridEnd.y - gridY) / (float) unitCount;
                while (true) {
                    // Steep axes test y rather than x, because x may not change along a vertical
                    // axis.
                    if (!(gridStart.y <= gridY && gridY <= gridEnd.y) && !(gridStart.y >= gridY && gridY >= gridEnd.y)) {
                        double sampleCoord = gridY;
                        if (MathUtil.round(sampleCoord) != MathUtil.round(gridStart.y)
                                && MathUtil.round(sampleCoord) != MathUtil.round(gridEnd.y)) {
                            // 主刻度已画完，接着画次刻度
                            boolean minorRight = false;
                            boolean minorLeft = false;
                            switch (axis.gridMode) {
                                case 0:
                                    minorRight = true;
                                    minorLeft = true;
                                    break;
                                case 1:
                                    if (scene.gap < 90 || scene.gap >= 225 && scene.gap < 270) {
                                        minorRight = true;
                                    } else {
                                        minorLeft = true;
                                    }
                                    break;
                                case 3:
                                    if (scene.gap >= 90 && (scene.gap < 225 || scene.gap >= 270)) {
                                        minorRight = true;
                                    } else {
                                        minorLeft = true;
                                    }
                                    break;
                            }
                            float tickX = gridStart.x;
                            float tickY = gridStart.y;
                            while (true) {
                                if (!(gridStart.y <= tickY && tickY <= gridEnd.y) && !(gridStart.y >= tickY && tickY >= gridEnd.y)) {
                                    double minorCoord = tickY;
                                    if (MathUtil.round(minorCoord) != MathUtil.round(gridStart.y)
                                            && MathUtil.round(minorCoord) != MathUtil.round(gridEnd.y)) {
                                        break;
                                    }
                                }
                                if (minorRight) {
                                    axis.shape.drawLine(tickX, tickY, axis.hatchLength + tickX, tickY);
                                }
                                if (minorLeft) {
                                    axis.shape.drawLine(tickX - axis.hatchLength, tickY, tickX, tickY);
                                }
                                boolean enabled = axis.scene.enabled;
                                tickX += dateDifference2(
                                        tickCount,
                                        addPeriod(axis.tickCount, (int) axis.startOffset, (int) axis.spacing, (int) axis.min, enabled),
                                        (int) axis.min,
                                        enabled
                                ) * dx;
                                tickY += dateDifference2(
                                        tickCount,
                                        addPeriod(axis.tickCount, (int) axis.startOffset, (int) axis.spacing, (int) axis.min, enabled),
                                        (int) axis.min,
                                        enabled
                                ) * dy;
                            }
                            break;
                        }
                    }
                    if (drawRight) {
                        axis.shape.drawLine(gridX, gridY, axis.tickLength + gridX, gridY);
                    }
                    if (drawLeft) {
                        axis.shape.drawLine(gridX - axis.tickLength, gridY, gridX, gridY);
                    }
                    gridX += dateDifference2(
                            tickCount,
                            addPeriod(axis.tickCount, (int) axis.tickSpacing, (int) axis.step, (int) axis.min, axis.scene.enabled),
                            (int) axis.min,
                            axis.scene.enabled
                    ) * dx;
                    gridY += dateDifference2(
                            tickCount,
                            addPeriod(axis.tickCount, (int) axis.tickSpacing, (int) axis.step, (int) axis.min, axis.scene.enabled),
                            (int) axis.min,
                            axis.scene.enabled
                    ) * dy;
                }
            }
            // After the first pass, if an offset remains, the ends are shifted up and everything
            // is drawn once more.
            if (roundnessAbs <= 0) {
                return;
            }
            ends[0].y -= roundnessAbs;
            ends[1].y -= roundnessAbs;
            roundnessAbs = 0;
        }
    }

    // Draws a tick at every division along the axis, then the ticks halfway between them.
    // With a positive extraVOffset everything is drawn a second time, shifted up by that offset.
    public static void drawHatching(AbstractGraphics g, AxisContext a, int extraVOffset, int divisions) {
        Scene s = a.scene;
        GridOffsets std = s.startEdge;
        // Type 2 together with side 2 draws nothing at all.
        if (a.type == 2 && a.side == 2) {
            return;
        }
        // Ticks are only added to empty geometry, so calling this again adds no duplicates.
        if (a.geometry.shape.getCurrentPoint() != null) {
            return;
        }
        boolean labels = a.showLabels || a.scene.initialized;
        Point3[] ep;
        // Mode 4 takes the alternate endpoints and always counts every division.
        if (a.mode == 4) {
            ep = ChartGeometry.getAltPoints(s);
            labels = true;
        } else {
            ep = ChartGeometry.getPoints(s);
        }
        double angle;
        // Equal x would divide by zero, so a vertical axis gets a right angle directly. The angle
        // is always in 0..PI/2.
        if (ep[1].x == ep[0].x) {
            angle = Math.PI / 2.0;
        } else {
            angle = Math.atan(Math.abs((ep[0].y - ep[1].y) / (ep[1].x - ep[0].x)));
        }
        // Labels give one interval per division, otherwise one fewer. With 5 divisions that is 5
        // or 4; with 1 division and no labels it would be 0, so it is raised to 1.
        int hcount = labels ? divisions : (divisions - 1);
        if (!labels && hcount == 0) {
            hcount = 1;
        }

        // With negative columns the offset is applied before the first pass and then cleared, so
        // the ticks are drawn once, shifted, and not twice.
        if ((s.columns < 0) && (extraVOffset > 0)) {
            ep[0].y -= extraVOffset;
            ep[1].y -= extraVOffset;
            extraVOffset = 0;
        }

        // Runs at most twice: the first pass uses the original endpoints, and the second uses
        // endpoints moved in place by extraVOffset.
        while (true) {
            // The angle is at most PI/4 when |dy| <= |dx|. For example, 0,0 to 100,40 gives
            // atan(0.4) of about 0.38, so it is flat.
            if (angle <= Math.PI / 4.0) {
                // Flat axis: ticks are vertical.
                boolean doHMajor = false;
                boolean doHMinor = false;
                // For any columns value, type 3 picks the opposite side to type 1.
                switch (a.type) {
                    case 0:
                        doHMinor = true;
                        doHMajor = true;
                        break;
                    case 1:
                        if (s.columns < 0) {
                            doHMinor = true;
                        } else {
                            doHMajor = true;
                        }
                        break;
                    case 3:
                        if (s.columns < 0) {
                            doHMajor = true;
                        } else {
                            doHMinor = true;
                        }
                        break;
                    default:
                        break;
                }
                Point3 p1, p2;
                if (!a.reversed) {
                    p1 = ep[0];
                    p2 = ep[1];
                } else {
                    p1 = ep[1];
                    p2 = ep[0];
                }
                // This is the distance per interval. For example, x from 0 to 100 with hcount 4
                // gives dx 25, and each step moves a.step intervals.
                float dx = (p2.x - p1.x) / hcount;
                float dy = (p2.y - p1.y) / hcount;
                // With a zero-length axis the walk below would never leave the endpoint span and
                // would loop forever, so nothing is drawn.
                if ((dx == 0.0f) && (dy == 0.0f)) {
                    return;
                }
                float ax1 = p1.x;
                float ay1 = p1.y;
                while (true) {
                    // The walk stops only when the tick is outside the p1..p2 span and also rounds
                    // to neither endpoint. The rounding lets a tick that lands just past p2
                    // through accumulated float error still be drawn.
                    if ((!(((p1.x <= ax1) && (ax1 <= p2.x)) ||
                            ((p1.x >= ax1) && (ax1 >= p2.x)))) &&
                            ((DoubleUtil.round(ax1) != DoubleUtil.round(p1.x)) &&
                                    (DoubleUtil.round(ax1) != DoubleUtil.round(p2.x)))) {
                        break;
                    }
                    if (doHMajor) {
                        // The major flag draws toward smaller y and the minor flag toward larger
                        // y. Both use majorTickSize.
                        a.geometry.addLine(ax1, ay1 - a.majorTickSize, ax1, ay1);
                    }
                    if (doHMinor) {
                        a.geometry.addLine(ax1, ay1, ax1, a.majorTickSize + ay1);
                    }
                    ax1 += a.step * dx;
                    ay1 += a.step * dy;
                }
                boolean doMajor = false;
                boolean doMinor = false;
                // The side setting picks which sides get the in-between ticks. For any columns
                // value, side 3 is the opposite of side 1.
                switch (a.side) {
                    case 0:
                        doMajor = true;
                        doMinor = true;
                        break;
                    case 1:
                        if (s.columns < 0) {
                            doMajor = true;
                        } else {
                            doMinor = true;
                        }
                        break;
                    case 3:
                        if (s.columns >= 0) {
                            doMajor = true;
                        } else {
                            doMinor = true;
                        }
                        break;
                    default:
                        break;
                }
                float ax2 = MathUtils.computeMulDivOffset((float) a.step, dx, 2.0F, p1.x);
                float ay2 = MathUtils.computeMulDivOffset((float) a.step, dy, 2.0F, p1.y);
                while (true) {
                    if ((!(((p1.x <= ax2) && (ax2 <= p2.x)) ||
                            ((p1.x >= ax2) && (ax2 >= p2.x)))) &&
                            ((DoubleUtil.round(ax2) != DoubleUtil.round(p1.x)) &&
                                    (DoubleUtil.round(ax2) != DoubleUtil.round(p2.x)))) {
                        break;
                    }
                    if (doMinor) {
                        a.geometry.addLine(ax2, ay2 - a.minorTickSize, ax2, ay2);
                    }
                    if (doMajor) {
                        a.geometry.addLine(ax2, ay2, ax2, a.minorTickSize + ay2);
                    }
                    // Type 2 adds a further tick per step. The next position is then derived from
                    // that tick before the regular step is added.
                    if (a.type == 2) {
                        float ax3 = MathUtils.computeMulDivOffset((float) a.step, dx, 2.0F, ax2);
                        float ay3 = MathUtils.computeMulDivOffset((float) a.step, dy, 2.0F, ay2);
                        if (((p1.y <= ay3) && (ay3 <= p2.y)) ||
                                ((p1.y >= ay3) && (ay3 >= p2.y)) ||
                                (DoubleUtil.round(ay3) == DoubleUtil.round(p1.y)) ||
                                (DoubleUtil.round(ay3) == DoubleUtil.round(p2.y))) {
                            if (doMinor) {
                                a.geometry.addLine(ax3, ay3 - a.minorTickSize, ax3, ay3);
                            }
                            if (doMajor) {
                                a.geometry.addLine(ax3, ay3, ax3, a.minorTickSize + ay3);
                            }
                        }
                        ax2 = MathUtils.computeMulDivOffset((float) a.step, dx, 2.0F, ax3);
                        ay2 = MathUtils.computeMulDivOffset((float) a.step, dy, 2.0F, ay3);
                    }
                    ax2 += a.step * dx;
                    ay2 += a.step * dy;
                }
            } else {
                // Steep axis: ticks are horizontal.
                boolean doVMajor = false;
                boolean doVMinor = false;
                switch (a.type) {
                    case 0:
                        doVMajor = true;
                        doVMinor = true;
                        break;
                    case 1:
                        // Type 1 picks minor for a gap below 90 or in 225..269. Type 3 uses the
                        // exact complement, so the two always land on opposite sides.
                        if (s.gap < 90 ||
                                (s.gap >= 225 && s.gap < 270)) {
                            doVMinor = true;
                        } else {
                            doVMajor = true;
                        }
                        break;
                    case 3:
                        if (s.gap >= 90 &&
                                (s.gap < 225 || s.gap >= 270)) {
                            doVMinor = true;
                        } else {
                            doVMajor = true;
                        }
                        break;
                }
                Point3 p1, p2;
                if (!a.reversed) {
                    p1 = ep[0];
                    p2 = ep[1];
                } else {
                    p1 = ep[1];
                    p2 = ep[0];
                }
                float dx = (p2.x - p1.x) / hcount;
                float dy = (p2.y - p1.y) / hcount;
                if ((dx == 0.0f) && (dy == 0.0f)) {
                    return;
                }
                float ax1 = p1.x;
                float ay1 = p1.y;
                while (true) {
                    // The end test uses y here, because on a vertical axis dx is zero and x never
                    // leaves the span.
                    if ((!(((p1.y <= ay1) && (ay1 <= p2.y)) ||
                            ((p1.y >= ay1) && (ay1 >= p2.y)))) &&
                            ((DoubleUtil.round(ay1) != DoubleUtil.round(p1.y)) &&
                                    (DoubleUtil.round(ay1) != DoubleUtil.round(p2.y)))) {
                        break;
                    }
                    if (doVMinor) {
                        // The minor flag draws toward larger x and the major flag toward smaller
                        // x.
                        a.geometry.addLine(ax1, ay1, a.majorTickSize + ax1, ay1);
                    }
                    if (doVMajor) {
                        a.geometry.addLine(ax1 - a.majorTickSize, ay1, ax1, ay1);
                    }
                    ax1 += a.step * dx;
                    ay1 += a.step * dy;
                }
                boolean doMajor = false;
                boolean doMinor = false;
                switch (a.side) {
                    case 0:
                        doMajor = true;
                        doMinor = true;
                        break;
                    case 1:
                        if (s.gap < 90 ||
                                (s.gap >= 225 && s.gap < 270)) {
                            doMinor = true;
                        } else {
                            doMajor = true;
                        }
                        break;
                    case 3:
                        if (s.gap >= 90 &&
                                (s.gap < 225 || s.gap >= 270)) {
                            doMinor = true;
                        } else {
                            doMajor = true;
                        }
                        break;
                }
                float ax2 = MathUtils.computeMulDivOffset((float) a.step, dx, 2.0F, p1.x);
                float ay2 = MathUtils.computeMulDivOffset((float) a.step, dy, 2.0F, p1.y);
                while (true) {
                    if ((!(((p1.y <= ay2) && (ay2 <= p2.y)) ||
                            ((p1.y >= ay2) && (ay2 >= p2.y)))) &&
                            ((DoubleUtil.round(ay2) != DoubleUtil.round(p1.y)) &&
                                    (DoubleUtil.round(ay2) != DoubleUtil.round(p2.y)))) {
                        break;
                    }
                    if (doMinor) {
                        a.geometry.addLine(ax2, ay2, a.minorTickSize + ax2, ay2);
                    }
                    if (doMajor) {
                        a.geometry.addLine(ax2 - a.minorTickSize, ay2, ax2, ay2);
                    }
                    if (a.type == 2) {
                        float ax3 = MathUtils.computeMulDivOffset((float) a.step, dx, 2.0F, ax2);
                        float ay3 = MathUtils.computeMulDivOffset((float) a.step, dy, 2.0F, ay2);
                        if (((p1.y <= ay3) && (ay3 <= p2.y)) ||
                                ((p1.y >= ay3) && (ay3 >= p2.y)) ||
                                (DoubleUtil.round(ay3) == DoubleUtil.round(p1.y)) ||
                                (DoubleUtil.round(ay3) == DoubleUtil.round(p2.y))) {
                            if (doMinor) {
                                a.geometry.addLine(ax3, ay3, a.minorTickSize + ax3, ay3);
                            }
                            if (doMajor) {
                                a.geometry.addLine(ax3 - a.minorTickSize, ay3, ax3, ay3);
                            }
                        }
                        ax2 = MathUtils.computeMulDivOffset((float) a.step, dx, 2.0F, ax3);
                        ay2 = MathUtils.computeMulDivOffset((float) a.step, dy, 2.0F, ay3);
                    }
                    ax2 += a.step * dx;
                    ay2 += a.step * dy;
                }
            }
            // The offset is cleared after shifting, so a third pass never happens.
            if (extraVOffset <= 0) {
                return;
            }
            ep[0].y -= extraVOffset;
            ep[1].y -= extraVOffset;
            extraVOffset = 0;
        }
    }

    // Renderer for axis drawing.
    /**
     * Draws axis labels and tick marks.
     */
    public static void drawAxisLabels(AbstractGraphics g, AxisContext axis, int categoryCount, Rect2 region) {
        // A secondary view draws nothing for this axis.
        if (axis.page.secondaryView.getSecondaryView()) {
            return;
        }

        // Type 2 places labels by value buckets; other types space them evenly by categoryCount.
        if (axis.axisType == 2) {
            Scene graphPagePanel = axis.page;
            GridOffsets standardEdge = graphPagePanel.startEdge;
            Point3[] origin = ChartGeometry.getAltPoints(graphPagePanel);

            // Offset of the header axis crossing point, relative to its full range
            AxisContext headerAxis = graphPagePanel.headerLayer;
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
            AxisContext headerAxis2 = graphPagePanel.headerLayer;
            // The crossing point's share of the header range, scaled to the edge width and
            // truncated toward zero. For example, min 0, max 100, crossesAt 25 and width 400 give
            // 0.25 * 400 = 100 px.
            double scaleFactor = zoom / (headerAxis2.max - headerAxis2.min);
            GridOffsets edge = graphPagePanel.startEdge;
            int num3 = (int) (scaleFactor * edge.width);

            if (num3 != 0) {
                ShapeStyle freePen = axis.pen;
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

            AxisStyle standardFont = axis.font;
            ArrayList seriesList = axis.page.items.primaryItems;
            boolean hasLegend = standardFont.useSeriesFormat && seriesList.size() > 0;

            int maxValue = (int) axis.max;
            int minValue = (int) axis.min;
            int unit = axis.unit;
            // The slot count is the bucket index of the truncated max, plus one, so the max value
            // gets a slot of its own.
            int slotCount = dateDifference2(unit, maxValue, minValue, axis.page.enabled) + 1;
            float interval = standardEdge.height / slotCount;

            for (int index = 0; index < labelValues.size(); index++) {
                // Labels sit at the middle of their slot. For example, bucket 3 with a 40 px
                // interval gives 20 + 120 = 140 px from the start.
                float centerOffset = interval / 2.0F
                        + dateDifference2(unit, Values.toInt(axis.values.get(index)), minValue, axis.page.enabled) * interval;
                // A reversed axis measures from the top edge (origin y minus height) downward;
                // otherwise it measures from the origin upward.
                float yPos = axis.reversed
                        ? origin[0].y - graphPagePanel.startEdge.height + centerOffset
                        : origin[0].y - centerOffset;

                // labelStep thins labels to every labelStep-th index. It must not be zero, because
                // the int modulo would throw ArithmeticException.
                if (axis.labelPosition != 3 && index % axis.labelStep == 0 && index < axis.values.size()) {
                    Color2 baseColor = standardFont.getColor();
                    Color2 labelColor;
                    String labelData;
                    if (!hasLegend) {
                        labelData = formatValue(axis, axis.values.get(index));
                        labelColor = LabelFactory.colorFor(axis.values.get(index), standardFont.format, baseColor);
                    } else {
                        // Every label in this path uses the first series' format, not a per-label
                        // one.
                        String seriesFormat = ((DataPoint) seriesList.get(0)).format;
                        boolean seriesVisible = ((DataPoint) seriesList.get(0)).enabled;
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
                    drawLabels(g, new Rect2(intX, intY, intWidth, intHeight), labelData, standardFont.getRotation(),
                            standardFont.getFont(), labelColor, 8, 1);
                }
            }

            Scene tempGraphPage = axis.page;
            GridOffsets standardEdge2 = tempGraphPage.startEdge;
            // Ticks are skipped only when both kinds are code 2 or the pen is hidden.
            if ((axis.majorTickMark != 2 || axis.minorTickMark != 2) && axis.pen.isVisible()) {
                Point3[] origin2 = ChartGeometry.getAltPoints(tempGraphPage);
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
                            ? dateDifference2(unit2, (int) axis.max, (int) axis.min, axis.page.enabled) + 1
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
                                    minorY += dateDifference2(unit2,
                                            addPeriod(axis.unit, axis.minorUnit, axis.minorInterval, (int) axis.min, axis.page.enabled),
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
                        currentY += dateDifference2(unit2,
                                addPeriod(axis.unit, axis.majorUnit, axis.majorInterval, (int) axis.min, axis.page.enabled),
                                (int) axis.min, axis.page.enabled) * step;
                    }
                }
            }

            return;
        }

        Scene graphPage = axis.page;
        GridOffsets immediateEdge = graphPage.startEdge;
        Point3[] ticks = ChartGeometry.getAltPoints(graphPage);

        // Offset of the header axis crossing point, relative to its full range
        AxisContext headerAxis = graphPage.headerLayer;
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
        AxisContext headerAxis2 = graphPage.headerLayer;
        double span = formatMin / (headerAxis2.max - headerAxis2.min);
        GridOffsets edge = graphPage.startEdge;
        int integerOffset = (int) (span * edge.width);

        if (integerOffset != 0) {
            ShapeStyle pen = axis.pen;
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

        AxisStyle standardFont2 = axis.font;
        ArrayList seriesList = axis.page.items.primaryItems;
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
                Color2 baseColor = standardFont2.getColor();
                Color2 labelColor;
                String labelValue;

                if (!hasLookupData) {
                    labelValue = formatValue(axis, axis.values.get(l));
                    labelColor = LabelFactory.colorFor(axis.values.get(l), standardFont2.format, baseColor);
                } else {
                    String seriesFormat;
                    // Categories beyond the series count fall back to an empty format.
                    if (l < seriesList.size()) {
                        seriesFormat = ((DataPoint) seriesList.get(l)).format;
                    } else {
                        seriesFormat = "";
                    }

                    if (l < seriesList.size()) {
                        boolean seriesVisible = ((DataPoint) seriesList.get(l)).enabled;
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
                drawLabels(g, new Rect2(finalX, finalY, finalWidth, finalHeight), labelValue, standardFont2.getRotation(),
                        standardFont2.getFont(), labelColor, 8, 1);
            }
        }

        Scene secondPage = axis.page;
        GridOffsets secondaryEdge = secondPage.startEdge;
        if ((axis.majorTickMark != 2 || axis.minorTickMark != 2) && axis.pen.isVisible()) {
            Point3[] origin3 = ChartGeometry.getAltPoints(secondPage);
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
                    float halfwayY = axis.tickSpacing * tickDiv / 2.0F + currentTickY;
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
        ArrayList[] seriesGroups = graphPage.items.primaryGroups;
        // Group labels require seriesGroups[0] to hold at least one item, since its first entry is
        // read unchecked.
        if (seriesGroups != null && seriesGroups.length > 0 && seriesList.size() > 0 && axis.labelPosition != 3) {
            DataPoint firstItem = (DataPoint) seriesGroups[0].get(0);
            String legendText = LabelFactory.format(graphPage.options, firstItem.value, firstItem.format, graphPage.enabled);
            FormulaFunctions.measureRotatedWrapped(axis.page.canvas, legendText, 0, standardFont2.getFont(),
                    new Size2(region.width, region.height), 1, 1, standardFont2.getAngle());

            // Groups start at the bottom of the axis, or at the top when reversed.
            float gridStart = !axis.reversed ? ticks[0].y : ticks[0].y - graphPage.startEdge.height;
            // One offsetDistance is reserved per group, plus one more, then the label width. For
            // example, 2 groups at 20 px end 60 px plus labelWidth left of the axis.
            float gridEnd = ticks[0].x - offsetDistance * (seriesGroups.length + 1) - axis.labelWidth;
            drawHorizontalLabels(g, seriesGroups, true, axis, standardFont2, fractional, region, offsetDistance,
                    ticks[0].x, gridEnd, gridStart);
        }
    }

    /**
     * The major grid lines of a series (depth) axis: one line parallel to the axis line per series step back across
     * the floor depth (the spacing), the whole set moved by shift as the axis line is.
     */
    public static void drawGridLines(AbstractGraphics canvas, AxisContext context, int shift) {
        if (context.majorGrid == null) {
            return;
        }
        Point2[] points = AxisGeometry.getEndpoints(context.config);
        int lines = Math.max(context.count, 1);
        float step = (float) context.config.offsets.spacing / lines;
        for (int i = 1; i <= lines; i++) {
            float dy = shift + i * step;
            context.majorGrid.drawLine(points[0].x, points[0].y - dy, points[1].x, points[1].y - dy);
        }
    }

    /**
     * Draws concentric polygon rings centred in rect, one per major and one per minor interval,
     * each with edgeCount vertices. An empty rect draws nothing.
     */
    public static void drawGridLines(AbstractGraphics g, AxisContext axis, Rect2 rect, int edgeCount) {
        if (MathUtil.isEmptyRect(rect)) {
            return;
        }

        // This is the angle between neighbouring polygon vertices; edgeCount 6 gives PI/3. With
        // edgeCount zero the inner loops never run, so the infinite gap is never used.
        double minAngleGap = Math.PI * 2.0 / (double) edgeCount;
        double centerX = (double) rect.x + (double) rect.width / 2.0;
        double centerY = (double) rect.y + (double) rect.height / 2.0;
        // rect.width / 2 is integer division done before widening, so a width of 101 gives a
        // radius of 50.
        double radius = (double) (rect.width / 2);

        // Only the header layer of a polar scene reads the raw fields, including the intervals,
        // mapped through logValue when logScale is set. Every other axis uses the getters.
        if (axis.scene.polar && axis == axis.scene.headerLayer) {
            double maxValue = axis.logScale ? axis.toLog(axis.maxValue) : (double) axis.maxValue;
            double minValue = axis.logScale ? axis.toLog(axis.minValue) : axis.minValue;
            double started = axis.logScale ? axis.toLog((double) axis.majorInterval) : (double) axis.majorInterval;
            double ended = axis.logScale ? axis.toLog((double) axis.minorInterval) : (double) axis.minorInterval;
            if (started > 0.0) {
                // Rings start one interval above minValue, so none is drawn at the centre. Because
                // started is positive, a range with maxValue equal to minValue never enters the
                // loop, and the division below never sees a zero range.
                for (double value = minValue + started; value <= maxValue; value = MathUtil.addStep(value, started)) {
                    double distance = GeometryMath.scaleDelta(value, minValue, radius) / (maxValue - minValue);
                    Point3 current = Point3.create();
                    // Each ring is walked from PI/2 in steps of -minAngleGap, so vertex i lies at
                    // the same angle in every ring.
                    double angle = Math.PI / 2.0;

                    for (int i = 0; i < edgeCount; i++) {
                        if (axis.majorGrid.hasStyle()) {
                            double x = GeometryMath.polarX(angle, distance, centerX);
                            double y = GeometryMath.polarY(angle, distance, centerY);
                            Point3 prev = current;
                            current = new Point3((float) x, (float) y);
                            if (i == 0) {
                                // the first vertex is joined to the last one to close the polygon
                                double lastAngle = angle + minAngleGap;
                                double lastX = GeometryMath.polarX(lastAngle, distance, centerX);
                                double lastY = GeometryMath.polarY(lastAngle, distance, centerY);
                                prev = new Point3((float) lastX, (float) lastY);
                            }

                            // A segment is drawn only when its ends differ by more than one pixel
                            // in x or y. Otherwise current falls back to prev, so the next segment
                            // starts from the last vertex actually drawn and the outline stays
                            // connected. On small inner rings this merges several vertices into
                            // one longer segment.
                            if (!(Math.abs(current.x - prev.x) > 1.0F) && !(Math.abs(current.y - prev.y) > 1.0F)) {
                                current = prev;
                            } else {
                                axis.majorGrid.drawSegment(current, prev);
                            }
                        }

                        angle -= minAngleGap;
                    }
                }
            }

            if (ended > 0.0) {
                for (double value = minValue + ended; value <= maxValue; value = MathUtil.addStep(value, ended)) {
                    double distancex = GeometryMath.scaleDelta(value, minValue, radius) / (maxValue - minValue);
                    Point3 current = Point3.create();
                    double angle = Math.PI / 2.0;

                    for (int i = 0; i < edgeCount; i++) {
                        if (axis.minorGrid.hasStyle()) {
                            double x = GeometryMath.polarX(angle, distancex, centerX);
                            double y = GeometryMath.polarY(angle, distancex, centerY);
                            Point3 prev = current;
                            current = new Point3((float) x, (float) y);
                            // As in the major pass, prev becomes the vertex at angle +
                            // minAngleGap. That is the ring's last vertex, since PI/2 + gap and
                            // PI/2 - (edgeCount - 1) * gap differ by exactly one full turn, so the
                            // ring closes.
                            if (i == 0) {
                                double lastAngle = angle + minAngleGap;
                                double lastX = GeometryMath.polarX(lastAngle, distancex, centerX);
                                double lastY = GeometryMath.polarY(lastAngle, distancex, centerY);
                                prev = new Point3((float) lastX, (float) lastY);
                            }

                            if (!(Math.abs(current.x - prev.x) > 1.0F) && !(Math.abs(current.y - prev.y) > 1.0F)) {
                                current = prev;
                            } else {
                                axis.minorGrid.drawSegment(current, prev);
                            }
                        }

                        angle -= minAngleGap;
                    }
                }
            }
        } else {
            double maxValue = axis.getMax();
            double minValue = axis.getMin();
            double started = axis.getMajorInterval();
            double ended = axis.getMinorInterval();
            if (started > 0.0) {
                for (double value = minValue + started; value <= maxValue; value = MathUtil.addStep(value, started)) {
                    double distance = GeometryMath.scaleDelta(value, minValue, radius) / (maxValue - minValue);
                    Point3 current = Point3.create();
                    double angle = Math.PI / 2.0;

                    for (int i = 0; i < edgeCount; i++) {
                        if (axis.majorGrid.hasStyle()) {
                            double x = GeometryMath.polarX(angle, distance, centerX);
                            double y = GeometryMath.polarY(angle, distance, centerY);
                            Point3 prev = current;
                            current = new Point3((float) x, (float) y);
                            if (i == 0) {
                                double lastAngle = angle + minAngleGap;
                                double lastX = GeometryMath.polarX(lastAngle, distance, centerX);
                                double lastY = GeometryMath.polarY(lastAngle, distance, centerY);
                                prev = new Point3((float) lastX, (float) lastY);
                            }

                            if (!(Math.abs(current.x - prev.x) > 1.0F) && !(Math.abs(current.y - prev.y) > 1.0F)) {
                                current = prev;
                            } else {
                                axis.majorGrid.drawSegment(current, prev);
                            }
                        }

                        angle -= minAngleGap;
                    }
                }
            }

            if (ended > 0.0) {
                for (double value = minValue + ended; value <= maxValue; value = MathUtil.addStep(value, ended)) {
                    double distancex = GeometryMath.scaleDelta(value, minValue, radius) / (maxValue - minValue);
                    Point3 current = Point3.create();
                    double angle = Math.PI / 2.0;

                    for (int i = 0; i < edgeCount; i++) {
                        if (axis.minorGrid.hasStyle()) {
                            double x = GeometryMath.polarX(angle, distancex, centerX);
                            double y = GeometryMath.polarY(angle, distancex, centerY);
                            Point3 prev = current;
                            current = new Point3((float) x, (float) y);
                            if (i == 0) {
                                double lastAngle = angle + minAngleGap;
                                double lastX = GeometryMath.polarX(lastAngle, distancex, centerX);
                                double lastY = GeometryMath.polarY(lastAngle, distancex, centerY);
                                prev = new Point3((float) lastX, (float) lastY);
                            }

                            if (!(Math.abs(current.x - prev.x) > 1.0F) && !(Math.abs(current.y - prev.y) > 1.0F)) {
                                current = prev;
                            } else {
                                axis.minorGrid.drawSegment(current, prev);
                            }
                        }

                        angle -= minAngleGap;
                    }
                }
            }
        }
    }

    /**
     * Draws the axis line, a line at the other axis's origin, tick labels and level labels. Axes
     * of type 2 are handed to drawSeriesLabels instead, and nothing is drawn in the secondary
     * view.
     */
    public static void drawAxisLabels(AbstractGraphics g, AxisContext axis, int edgesCount, Rect2 shapeRect, boolean clipLabels) {
        if (axis.scene.secondaryView.getSecondaryView()) {
            return;
        }

        if (axis.type == 2) {
            drawSeriesLabels(g, axis);
        } else {
            Scene scene = axis.scene;
            GridOffsets b = scene.startEdge;
            Point3[] arrow = ChartGeometry.getEndpoints(scene);
            AxisContext other = scene.headerLayer;
            double max = other.getMax();
            double min = other.getMin();
            double organizerValue = other.getOrigin();
            boolean between = other.orientation == other.defaultOrientation;
            // The other axis's origin is turned into a pixel distance along b.size, truncated to
            // int. With min 0, max 100, origin 25 and size 200 this is 50, or 150 when the other
            // axis is reversed.
            int offset = (int) ((other.reversed ? max - organizerValue : organizerValue - min) / (max - min) * (double) b.thickness);
            if (offset != 0) {
                // The origin line is skipped when offset is 0, where it would coincide with the
                // base line.
                axis.lineStyle.drawLine(arrow[0].x, arrow[0].y - (float) offset, arrow[1].x, arrow[1].y - (float) offset);
            }

            if (scene.columns >= 0) {
                axis.lineStyle.drawLine(arrow[0].x, arrow[0].y, arrow[1].x, arrow[1].y);
            }

            if (axis.kind == 2) {
                // For kind 2 the endpoints themselves move by offset, so every label position
                // below follows the origin line instead of the base line.
                arrow[0].y -= (float) offset;
                arrow[1].y -= (float) offset;
            }

            NodeTable nodeLayer = scene.items;
            AxisStyle labelStyle = axis.labelStyle;
            ArrayList nodes = nodeLayer.primaryItems;
            float lblHeight = labelStyle.getLineHeight();
            // Kind 3 uses only the line height; other kinds add the tick offset and label padding
            // below the line.
            float downSize = axis.kind == 3 ? lblHeight : lblHeight + (axis.tickOffset + axis.labelPad);
            boolean inTick = axis.forceLabels || scene.initialized;
            // In tick mode, labels fill edgesCount slots between ticks. Otherwise they sit on
            // edgesCount tick positions separated by edgesCount - 1 gaps, forced to 1 so a single
            // label does not divide by zero. For a 200 px axis with 5 edges, that is 40 px slots
            // or 50 px gaps.
            int divisions = inTick ? edgesCount : edgesCount - 1;
            if (!inTick && divisions == 0) {
                divisions = 1;
            }

            // Angle of the axis against the horizontal: 0 for a horizontal axis, PI/2 for a vertical one
            double pointsAngle = arrow[1].x == arrow[0].x ? (Math.PI / 2.0) : Math.atan(Math.abs((arrow[0].y - arrow[1].y) / (arrow[1].x - arrow[0].x)));
            float xDist = (arrow[1].x - arrow[0].x) / (float) divisions;
            float yDist = (arrow[1].y - arrow[0].y) / (float) divisions;
            Point3 labelPoint = Point3.create();

            for (int i = 0; i < edgesCount; i++) {
                // Reversal changes which label value goes into slot i, not where the slots are.
                int index = axis.reversed ? edgesCount - 1 - i : i;
                Color2 textColor = labelStyle.getColor();

                String text;
                if (index < axis.labelValues.size()) {
                    text = formatValue(axis, axis.labelValues.get(index));
                    textColor = LabelFactory.colorFor(axis.labelValues.get(index), labelStyle.colors, textColor);
                    if (labelStyle.showNames && nodes.size() > 0) {
                        String name = index < nodes.size() ? ((Node) nodes.get(index)).name : "";
                        if (index < nodes.size()) {
                            boolean expandable = ((Node) nodes.get(index)).expandable;
                        }
                        text = LabelFactory.format(scene.options, axis.labelValues.get(index), name, scene.enabled);
                        textColor = LabelFactory.colorFor(axis.labelValues.get(index), name, textColor);
                    }
                } else {
                    text = "";
                }

                // tickSkip must not be zero, or the modulo throws ArithmeticException. Only every
                // tickSkip-th index is labelled, and kind 3 gets no labels here.
                if (axis.kind != 3 && index % axis.tickSkip == 0) {
                    Rect3 rect = new Rect3(0.0F, 0.0F, 0.0F, 0.0F);
                    boolean writeAsText = false;
                    if (inTick) {
                        if (scene.columns >= 0) {
                            if (arrow[0].y == arrow[1].y) {//Horizontal
                                // When xDist is negative, the slot's left edge is i + 1 steps
                                // along, so rect.x is always the smaller x and the width stays
                                // positive.
                                rect.x = xDist < 0.0F ? arrow[0].x + (float) (i + 1) * xDist : arrow[0].x + (float) i * xDist;
                                rect.y = arrow[0].y + downSize;
                                // One label may span tickSkip slots, and labelPoint.x is the
                                // centre of that span, used for rotated text.
                                rect.width = Math.abs((float) axis.tickSkip * xDist);
                                rect.height = axis.tickSize;
                                labelPoint.x = xDist < 0.0F ? rect.x - xDist / 2.0F : MathUtils.computeMulDivOffset(axis.tickSkip, xDist, 2.0F, rect.x);
                                labelPoint.y = rect.y;
                                writeAsText = true;
                            } else if (!(pointsAngle <= (Math.PI / 4.0))) {// steeper than 45°
                                float baseX = yDist > 0.0F ? arrow[0].x + (float) i * xDist : arrow[0].x + (float) (i + 1) * xDist;
                                double sin = Math.sin(pointsAngle);
                                // The sign of xDist * yDist picks the side of the sloped axis for
                                // the box, which sits sin(pointsAngle) * downSize away from it.
                                rect.x = xDist * yDist <= 0.0F ? (float) sin * downSize + baseX : baseX - (float) sin * downSize - axis.tickSpan;
                                float baseY = yDist > 0.0F ? arrow[0].y + (float) i * yDist : arrow[0].y + (float) (i + 1) * yDist;
                                rect.y = MathUtils.computeMulDivOffset(Math.abs(yDist) - axis.tickSize, (float) Math.sin(pointsAngle), 2.0F, baseY);
                                rect.width = axis.tickSpan;
                                rect.height = axis.tickSize;
                            } else {// up to 45°
                                rect.x = xDist < 0.0F ? arrow[0].x + (float) (i + 1) * xDist : arrow[0].x + (float) i * xDist;
                                rect.y = yDist > 0.0F ? arrow[0].y + (float) (i + 1) * yDist : arrow[0].y + (float) i * yDist;
                                rect.width = Math.abs(xDist);
                                rect.height = axis.tickSize;
                            }
                        } else if (!between && axis.kind == 2) {
                            if (arrow[0].y == arrow[1].y) {
                                rect.x = xDist > 0.0F ? arrow[0].x + (float) i * xDist : arrow[0].x + (float) (i + 1) * xDist;
                                rect.y = arrow[0].y - axis.tickSize - downSize;
                                rect.width = Math.abs(xDist);
                                rect.height = axis.tickSize;
                            } else if (!(pointsAngle <= (Math.PI / 4.0))) {
                                float baseX = yDist < 0.0F ? arrow[0].x + (float) i * xDist : arrow[0].x + (float) (i + 1) * xDist;
                                double sin = Math.sin(pointsAngle);
                                rect.x = xDist * yDist >= 0.0F ? (float) sin * downSize + baseX : baseX - (float) sin * downSize - axis.tickSpan;
                                float baseY = yDist < 0.0F ? arrow[0].y + (float) i * yDist : arrow[0].y + (float) (i + 1) * yDist;
                                rect.y = MathUtils.computeMulDivOffset(Math.abs(yDist) - axis.tickSize, (float) Math.sin(pointsAngle), 2.0F, baseY) - axis.tickSize;
                                rect.width = axis.tickSpan;
                                rect.height = axis.tickSize;
                            } else {
                                rect.x = xDist < 0.0F ? arrow[0].x + (float) (i + 1) * xDist : arrow[0].x + (float) i * xDist;
                                rect.y = (yDist < 0.0F ? arrow[0].y + (float) (i + 1) * yDist : arrow[0].y + (float) i * yDist) - axis.tickSize;
                                rect.width = Math.abs(xDist);
                                rect.height = axis.tickSize;
                            }
                        }
                    } else if (scene.columns >= 0) {
                        if (arrow[0].y == arrow[1].y) {
                            // In tick-centred layout the slot is shifted half a step, so its
                            // middle lies on tick i.
                            rect.x = xDist < 0.0F ? xDist / 2.0F + ((float) i * xDist + arrow[0].x) : (float) i * xDist + arrow[0].x - xDist / 2.0F;
                            rect.y = arrow[0].y + downSize;
                            rect.width = Math.abs(xDist);
                            rect.height = axis.tickSize;
                        } else if (!(pointsAngle <= (Math.PI / 4.0))) {
                            float baseX = (float) i * xDist + arrow[0].x;
                            double sin = Math.sin(pointsAngle);
                            rect.x = xDist * yDist <= 0.0F ? (float) sin * downSize + baseX : baseX - (float) sin * downSize - axis.tickSpan;
                            rect.y = (float) i * yDist + arrow[0].y - axis.tickSize / 2.0F;
                            rect.width = axis.tickSpan;
                            rect.height = axis.tickSize;
                        } else {
                            rect.x = (float) i * xDist + arrow[0].x - Math.abs(xDist) / 2.0F;
                            rect.y = (float) i * yDist + arrow[0].y + downSize;
                            rect.width = Math.abs(xDist);
                            rect.height = axis.tickSize;
                        }
                    } else if (!between && axis.kind == 2) {
                        if (arrow[0].y == arrow[1].y) {
                            rect.x = xDist > 0.0F ? (float) i * xDist + arrow[0].x - xDist / 2.0F : xDist / 2.0F + ((float) i * xDist + arrow[0].x);
                            rect.y = arrow[0].y - axis.tickSize - downSize;
                            rect.width = Math.abs(xDist);
                            rect.height = axis.tickSize;
                        } else if (!(pointsAngle <= (Math.PI / 4.0))) {
                            float baseX = (float) i * xDist + arrow[0].x;
                            rect.x = xDist * yDist >= 0.0F ? (float) Math.sin(pointsAngle) * downSize + baseX
                                    : baseX - (float) Math.sin(pointsAngle) * downSize - axis.tickSpan;
                            rect.y = (float) i * yDist + arrow[0].y - axis.tickSize / 2.0F;
                            rect.width = axis.tickSpan;
                            rect.height = axis.tickSize;
                        } else {
                            rect.x = (float) i * xDist + arrow[0].x - Math.abs(xDist) / 2.0F;
                            rect.y = ((float) i * yDist + arrow[0].y) - (axis.tickSize + downSize);
                            rect.width = Math.abs(xDist);
                            rect.height = axis.tickSize;
                        }
                    }

                    boolean emptyText = StringUtils2.isBlank(text);
                    ArrayList textWrapped = MathUtil.splitLines(text, labelStyle.wrapMode, labelStyle.maxLines, false);
                    // Layout rendering is used only for 0 and ±90 degrees. Other angles reach the
                    // rotated-text branch, and only when writeAsText was set by the horizontal
                    // tick-mode case.
                    if (textWrapped.size() > 0 && (Math.abs(labelStyle.getRotation()) == 90 || labelStyle.getRotation() == 0)) {
                        g.saveState();
                        if (labelStyle.getRotation() != 0) {
                            float saveLocalX = rect.x;
                            float saveLocalWidth = rect.width;
                            float saveLocalY = rect.y;
                            float saveLocalHeight = rect.height;
                            // For ±90 the box's width and height are swapped and it is centred on
                            // the origin, then the origin moves to the old box centre, so the
                            // turned text fills the same area. The saveState/restoreState pair
                            // keeps this translation from reaching later labels.
                            rect = new Rect3(-saveLocalHeight / 2.0F, -saveLocalWidth / 2.0F, saveLocalHeight, saveLocalWidth);
                            g.translate(saveLocalWidth / 2.0F + saveLocalX, saveLocalHeight / 2.0F + saveLocalY);
                            g.rotate(-labelStyle.getRotation());
                        }

                        Style style = new Style();
                        MathUtil.fillItems(textWrapped, style, labelStyle.getFont(), labelStyle.getColor(), new ExclusiveFlags());
                        LayoutParams layoutParams = new LayoutParams();
                        layoutParams.align = FormulaFunctions.alignmentFromCode(1);
                        layoutParams.mode = FormulaFunctions.alignmentFromCode(1);
                        Font2 valueSize = labelStyle.getFont();
                        new TextLayout(rect, layoutParams, style, valueSize, emptyText).render(g, scene.showGrid);
                        g.restoreState();
                    } else if (labelStyle.getBorder() != 0) {
                        Point4 textSize = FormulaFunctions.measureRotatedWrapped(g, text, labelStyle.getRotation(), labelStyle.getFont(), rect.getSize(), 1, 1, labelStyle.getBorder());
                        FormulaFunctions.drawWrappedText(g, text, labelStyle.getFont(), textColor, rect.x, rect.y, textSize.x, textSize.y, labelStyle.getBorder(), axis.labelStyle.wrapMode);
                    } else if (labelStyle.getRotation() != 0 && labelStyle.getRotation() != 90 && labelStyle.getRotation() != -90 && writeAsText) {
                        if (textWrapped.size() == 0) {
                            drawRotatedText(g, text, labelPoint, new Size2(axis.tickSpan, axis.tickSize), labelStyle.getRotation(), labelStyle.getFont(), textColor, axis.labelAlign);
                        } else {
                            drawCategoryLabel(g, text, labelPoint, new Size2(axis.tickSpan, axis.tickSize), labelStyle.getRotation(), labelStyle.getFont(), textColor, axis.labelAlign, labelStyle);
                        }
                    } else {
                        int labelAlignment;
                        if (labelStyle.getRotation() == 0) {
                            labelAlignment = axis.alignMode == 1 ? 9 : (axis.alignMode == 0 ? 0 : 1);
                        } else {
                            labelAlignment = 1;
                        }

                        // The height is replaced by the measured height of the text at its
                        // rotation before drawing.
                        rect.height = FormulaFunctions.measureRotatedWrapped(g, text, labelStyle.getRotation(), labelStyle.getFont(), rect.getSize(), 1, 1, labelStyle.getBorder()).y;
                        AxisPainter.drawRotatedText(g, Rect2.fromRect(rect), text, labelStyle.getRotation(), labelStyle.getFont(), textColor, 1, labelAlignment, MeasureContext.getDefault());
                    }
                }
            }

            drawHatching(g, axis, offset, edgesCount);
            ArrayList[] levels = nodeLayer.primaryGroups;
            boolean otherReversed = other.reversed;
            float drawLevel = arrow[0].y;
            if (levels != null && levels.length > 0 && nodes.size() > 0 && axis.kind != 3) {
                // levels[0] must hold at least one node, or get(0) throws.
                Node firstNode = (Node) levels[0].get(0);
                String firstLabel = LabelFactory.format(scene.options, firstNode.value, firstNode.name, scene.enabled);
                AbstractGraphics canvas = axis.scene.canvas;
                Font2 labelFont = labelStyle.getFont();
                FormulaFunctions.measureRotatedWrapped(canvas, firstLabel, 0, labelFont, new Size2(shapeRect.width, shapeRect.height), 1, 1, labelStyle.getBorder());
                float startX = (!axis.reversed ? arrow[0] : arrow[1]).x;
                // Level rows go below the axis line: one downSize per level plus one more, then
                // shifted by titleOffset.
                float levelY = (float) (levels.length + 1) * downSize + drawLevel + axis.titleOffset;
                // Multi-level labels are drawn only for a horizontal axis.
                if (arrow[0].y == arrow[1].y) {
                    drawVerticalLabels(g, levels, startX, levelY, downSize, false, axis, xDist, labelStyle, 9, drawLevel, shapeRect, clipLabels);
                }
            }
        }
    }

    /**
     * Draws major then minor grid lines inside rect. It returns without drawing for an empty rect
     * or when neither style is set.
     */
    public static void drawGridLines(
            AbstractGraphics chart,
            AxisContext axis,
            Rect2 rect,
            boolean first,
            ColumnRef headRef
    ) {
        if (MathUtil.isEmpty(rect)) {
            return;
        }

        if (!axis.majorStyle.hasStyle() && !axis.minorStyle.hasStyle()) {
            return;
        }

        // lineSize is the pixel length the value range is spread over. Which side of rect that is
        // depends on both position and first.
        int lineSize;
        if (first) {
            if (axis.position == 0 || axis.position == 2) {
                lineSize = rect.height;
            } else {
                lineSize = rect.width;
            }
        } else {
            if (axis.position == 0 || axis.position == 2) {
                lineSize = rect.width;
            } else {
                lineSize = rect.height;
            }
        }

        // Date spacing applies only to positions 0 and 2, and never when headRef is skipped.
        boolean dateAxis = (axis.mode == 2) && (axis.position == 0 || axis.position == 2);
        if (headRef.isSkipped()) {
            dateAxis = false;
        }
        // On a log scale, the bounds and the major step are compared in scaled units.
        double end = axis.logScale ? axis.scaleValue(axis.maxValue) : axis.maxValue;
        double majorStep = axis.logScale ? axis.scaleValue(axis.majorStep) : axis.majorStep;
        double scaleFactor;
        double origin;
        if (headRef.isSkipped()) {
            double endValue = axis.logScale ? axis.scaleValue(axis.maxValue) : axis.maxValue;
            origin = axis.logScale ? axis.scaleValue(axis.originValue) : axis.originValue;
            // The range is taken as linear from origin to the maximum. endValue must differ from
            // origin for a finite factor.
            scaleFactor = lineSize / (endValue - origin);
        } else if (axis.position == 0 || axis.position == 2) {
            // category positions are whole numbers
            double last = (int) axis.maxValue;
            origin = (int) axis.originValue;
            int count;
            if (dateAxis) {
                // With the border layer visible or the scene initialized, both end categories get
                // a slot and end moves one unit further. Otherwise the slot count is the plain
                // difference. For example, origin 1 and last 5 give 5 slots (500 px gives 100 px
                // each) or 4 slots (125 px each).
                if (axis.scene.borderLayer.visible || axis.scene.initialized) {
                    count = dateDifference2(axis.dateUnit, (int) last, (int) origin, axis.scene.enabled) + 1;
                    end = addPeriod(axis.dateUnit, (int) axis.dateStep, 1, (int) end, axis.scene.enabled);
                } else {
                    count = dateDifference2(axis.dateUnit, (int) last, (int) origin, axis.scene.enabled);
                    // Keeps a single-category axis from dividing by zero in the scale factor
                    // below.
                    if (count == 0) {
                        count = 1;
                    }
                }
            } else {
                if (axis.scene.borderLayer.visible || axis.scene.initialized) {
                    count = (int) last - (int) origin + 1;
                    end += 1.0;
                } else {
                    count = (int) last - (int) origin;
                    if (count == 0) {
                        count = 1;
                    }
                }
            }
            // Pixels per category slot.
            scaleFactor = (double) lineSize / count;
        } else {
            double endValue = axis.logScale ? axis.scaleValue(axis.maxValue) : axis.maxValue;
            origin = axis.logScale ? axis.scaleValue(axis.originValue) : axis.originValue;
            scaleFactor = lineSize / (endValue - origin);
        }

        if (axis.majorStyle.hasStyle() && majorStep > 0) {
            // rounded and end go through floorTo with the same decimals, so the loop bound
            // compares values at one shared precision. The unrounded value still drives the pixel
            // position.
            int decimals = MathUtil.decimalsOf(majorStep);
            double rounded = MathUtil.floorTo(origin, decimals);
            end = MathUtil.floorTo(end, decimals);
            double value = origin;
            int step = 1;
            while (rounded <= end) {
                double offset;
                if (dateAxis) {
                    // On a date axis, offsets count date units between value and origin, not raw
                    // differences.
                    offset = dateDifference2(axis.dateUnit, (int) value, (int) origin, axis.scene.enabled);
                } else {
                    offset = value - origin;
                }
                double pixelValue = offset * scaleFactor;

                // the first and last line are left out when the content layer is shown
                if (!axis.scene.secondaryView.contentLayer.isVisible()
                        || rounded != origin && rounded != end) {
                    // The first flag swaps orientation. With first set, positions other than 0 and
                    // 2 get vertical lines; without it, positions 0 and 2 do. When reversed,
                    // offsets run from the right or top edge instead of the left or bottom.
                    if (first) {
                        if (axis.position != 0 && axis.position != 2) {
                            if (axis.reversed) {
                                axis.majorStyle.drawLine((float) (rect.right() - pixelValue), rect.y, (float) (rect.right() - pixelValue), rect.bottom());
                            } else {
                                axis.majorStyle.drawLine((float) (rect.x + pixelValue), rect.y, (float) (rect.x + pixelValue), rect.bottom());
                            }
                        } else {
                            if (axis.reversed) {
                                axis.majorStyle.drawLine(rect.x, (float) (rect.y + pixelValue), rect.right(), (float) (rect.y + pixelValue));
                            } else {
                                axis.majorStyle.drawLine(rect.x, (float) (rect.bottom() - pixelValue), rect.right(), (float) (rect.bottom() - pixelValue));
                            }
                        }
                    } else {
                        if (axis.position == 0 || axis.position == 2) {
                            if (axis.reversed) {
                                axis.majorStyle.drawLine((float) (rect.right() - pixelValue), rect.y, (float) (rect.right() - pixelValue), rect.bottom());
                            } else {
                                axis.majorStyle.drawLine((float) (rect.x + pixelValue), rect.y, (float) (rect.x + pixelValue), rect.bottom());
                            }
                        } else {
                            if (axis.reversed) {
                                axis.majorStyle.drawLine(rect.x, (float) (rect.y + pixelValue), rect.right(), (float) (rect.y + pixelValue));
                            } else {
                                axis.majorStyle.drawLine(rect.x, (float) (rect.bottom() - pixelValue), rect.right(), (float) (rect.bottom() - pixelValue));
                            }
                        }
                    }
                }

                if (dateAxis) {
                    value = addPeriod(axis.dateUnit, (int) axis.dateStep, (int) majorStep, (int) value, axis.scene.enabled);
                    rounded = MathUtil.floorTo(value, decimals);
                } else {
                    // The linear path rebuilds each value as origin + step * majorStep, so
                    // rounding error does not pile up from line to line. The category path instead
                    // adds tickOffset * majorStep to the current value.
                    if (headRef.isSkipped()) {
                        value = step * majorStep + origin;
                        rounded = MathUtil.floorTo(value, decimals);
                    } else {
                        if (axis.position == 0 || axis.position == 2) {
                            value = axis.tickOffset * majorStep + value;
                            rounded = MathUtil.floorTo(value, decimals);
                        } else {
                            value = step * majorStep + origin;
                            rounded = MathUtil.floorTo(value, decimals);
                        }
                    }
                }
                // After this increment, step is the index of the next major line from origin.
                step++;
            }
        }

        if (!axis.logScale) {
            double spacing = axis.minorStep;
            if (axis.minorStyle.hasStyle() && spacing > 0) {
                int majorSpan;
                if (dateAxis) {
                    int nextMajor = addPeriod(axis.dateUnit, (int) axis.dateStep, (int) majorStep, (int) origin, axis.scene.enabled);
                    majorSpan = dateDifference2(axis.dateUnit, nextMajor, (int) origin, axis.scene.enabled);
                } else {
                    majorSpan = 0;
                }
                double value = origin;
                // When the major pass ran, end is already floored, so minor lines stop at the same
                // bound.
                while (value <= end) {
                    boolean majorTick;
                    double pixelValue;
                    if (dateAxis) {
                        int diff = dateDifference2(axis.dateUnit, (int) value, (int) origin, axis.scene.enabled);
                        pixelValue = diff * scaleFactor;
                        majorTick = diff % majorSpan == 0 && axis.majorStyle.hasStyle();
                    } else {
                        pixelValue = (value - origin) * scaleFactor;
                        // A minor line is skipped when it lands on a multiple of majorStep from
                        // origin and a major style exists, since the major pass already drew it
                        // there.
                        majorTick = MathUtil.difference(value, origin) % majorStep == 0 && axis.majorStyle.hasStyle();
                    }

                    // minor lines that fall on a major line are not drawn again
                    if ((!axis.scene.secondaryView.contentLayer.isVisible()
                            || value != origin && value != end) && !majorTick) {
                        if (first) {
                            if (axis.position != 0 && axis.position != 2) {
                                if (axis.reversed) {
                                    axis.minorStyle.drawLine((float) (rect.right() - pixelValue), rect.y, (float) (rect.right() - pixelValue), rect.bottom());
                                } else {
                                    axis.minorStyle.drawLine((float) (rect.x + pixelValue), rect.y, (float) (rect.x + pixelValue), rect.bottom());
                                }
                            } else {
                                if (axis.reversed) {
                                    axis.minorStyle.drawLine(rect.x, (float) (rect.y + pixelValue), rect.right(), (float) (rect.y + pixelValue));
                                } else {
                                    axis.minorStyle.drawLine(rect.x, (float) (rect.bottom() - pixelValue), rect.right(), (float) (rect.bottom() - pixelValue));
                                }
                            }
                        } else {
                            if (axis.position == 0 || axis.position == 2) {
                                if (axis.reversed) {
                                    axis.minorStyle.drawLine((float) (rect.right() - pixelValue), rect.y, (float) (rect.right() - pixelValue), rect.bottom());
                                } else {
                                    axis.minorStyle.drawLine((float) (rect.x + pixelValue), rect.y, (float) (rect.x + pixelValue), rect.bottom());
                                }
                            } else {
                                if (axis.reversed) {
                                    axis.minorStyle.drawLine(rect.x, (float) (rect.y + pixelValue), rect.right(), (float) (rect.y + pixelValue));
                                } else {
                                    axis.minorStyle.drawLine(rect.x, (float) (rect.bottom() - pixelValue), rect.right(), (float) (rect.bottom() - pixelValue));
                                }
                            }
                        }
                    }

                    if (dateAxis) {
                        value = addPeriod(axis.dateUnit, (int) axis.minorDateStep, (int) spacing, (int) value, axis.scene.enabled);
                    } else {
                        if (headRef.isSkipped()) {
                            value = MathUtil.addStep(value, spacing);
                        } else {
                            if (axis.position == 0 || axis.position == 2) {
                                value = axis.tickOffset * spacing + value;
                            } else {
                                value = MathUtil.addStep(value, spacing);
                            }
                        }
                    }
                }
            }
        } else if (axis.minorStyle.hasStyle()) {
            if (!axis.reversed) {
                // Log-scale minor lines are placed between each adjacent pair of values, walking
                // from the last pair down.
                for (int i = axis.values.size() - 2; i >= 0; i--) {
                    double dw1 = axis.scale(ByteUtil2.toDouble(axis.values.get(i + 1)));
                    double dw2 = axis.scale(ByteUtil2.toDouble(axis.values.get(i)));
                    // Each gap is cut into divisions parts, so divisions must be non-zero. For
                    // example, dw2 = 100 and divisions = 10 try shifts 10 to 90, since 95 stops
                    // the loop. A shift is drawn only when it lies beyond dw1 + 4.
                    double dwPart = dw2 / axis.divisions;
                    double dwShift = dwPart;

                    while (dwShift < dw2 - dwPart * 0.5) {
                        if (dwShift > dwPart * 0.4 + dw1) {
                            // Maps the shift into the min to max range, as a fraction of lineSize.
                            double scaleFactor1 = (axis.scaleValue(dwShift) - axis.getMinValue()) * lineSize / (axis.getMaxValue() - axis.getMinValue());
                            if (first || axis.isInverted()) {
                                axis.minorStyle.drawLine((float) (rect.x + scaleFactor1), rect.y, (float) (rect.x + scaleFactor1), rect.bottom());
                            } else {
                                axis.minorStyle.drawLine(rect.x, (float) (rect.bottom() - scaleFactor1), rect.right(), (float) (rect.bottom() - scaleFactor1));
                            }
                        }
                        dwShift += dwPart;
                    }
                }
            } else {
                // The reversed order walks pairs upward and measures from the right or top edge.
                for (int i = 0; i < axis.values.size() - 1; i++) {
                    double dw1 = axis.scale(ByteUtil2.toDouble(axis.values.get(i + 1)));
                    double dw2 = axis.scale(ByteUtil2.toDouble(axis.values.get(i)));
                    double dwPart = dw2 / axis.divisions;
                    double dwShift = dwPart;
                    while (dwShift < dw2 - dwPart * 0.5) {
                        if (dwShift > dwPart * 0.4 + dw1) {
                            double pixelValue;
                            pixelValue = (axis.scaleValue(dwShift) - axis.getMinValue()) * lineSize / (axis.getMaxValue() - axis.getMinValue());
                            if (first || axis.isInverted()) {
                                axis.minorStyle.drawLine((float) (rect.right() - pixelValue), rect.y, (float) (rect.right() - pixelValue), rect.bottom());
                            } else {
                                axis.minorStyle.drawLine(rect.x, (float) (rect.y + pixelValue), rect.right(), (float) (rect.y + pixelValue));
                            }
                        }
                        dwShift += dwPart;
                    }
                }
            }
        }
    }

    /**
     * Draws tick marks at (x, y). The top edge runs tickLength to the right, the bottom edge
     * tickLength to the left.
     */
    public static void drawEdges(
            AbstractGraphics chart,
            AxisContext axis,
            boolean isLeftAxis,
            float x,
            float y
    ) {
        boolean drawTopEdge;
        boolean drawBottomEdge;
        AxisContext mainAxis = getAxisByType(axis);

        // Types 1 and 3 mirror each other. A left axis swaps the edges, and a date main axis swaps
        // them again. Type 0 draws both edges; any other type draws none.
        switch (axis.tickType) {
            case 1 -> {
                drawTopEdge = true;
                drawBottomEdge = false;
                if (isLeftAxis) {
                    drawTopEdge = false;
                    drawBottomEdge = true;
                }
                if (mainAxis.dateAxis) {
                    boolean swap = drawTopEdge;
                    drawTopEdge = drawBottomEdge;
                    drawBottomEdge = swap;
                }
            }
            case 3 -> {
                drawBottomEdge = true;
                drawTopEdge = false;
                if (isLeftAxis) {
                    drawBottomEdge = false;
                    drawTopEdge = true;
                }
                if (mainAxis.dateAxis) {
                    boolean swap = drawTopEdge;
                    drawTopEdge = drawBottomEdge;
                    drawBottomEdge = swap;
                }
            }
            case 0 -> {
                drawTopEdge = true;
                drawBottomEdge = true;
            }
            default -> {
                drawBottomEdge = false;
                drawTopEdge = false;
            }
        }

        if (drawTopEdge) {
            axis.gridStyle.drawLine(x, y, axis.tickLength + x, y);
        }

        if (drawBottomEdge) {
            axis.gridStyle.drawLine(x - axis.tickLength, y, x, y);
        }
    }

    /**
     * The measured size is truncated toward zero by the int cast.
     */
    public static int measureSize(DateTimeValue date, boolean dategrp) {
        return (int) DateSerialConverter.toSerial(date, dategrp);
    }

    /**
     * An item with null or empty children counts as one leaf; otherwise its count is the sum over
     * its children. For example, a root whose two children hold one and three leaves gives 4.
     */
    public static int countLeaves(ListItem headRef) {
        if (headRef.getChildren() == null || ((ChildList) headRef.getChildren()).size() == 0) {
            return 1;
        } else {
            int totalLeaves = 0;
            for (int i = 0; i < ((ChildList) headRef.getChildren()).size(); i++) {
                totalLeaves += countLeaves((ListItem) headRef.getChildren().get(i));
            }
            return totalLeaves;
        }
    }

    // Axis label measurement and drawing.
    /**
     * Measures the labels of an axis. Depending on the label style it re-measures
     * repeatedly, adjusting the tick skip, the label rotation and the size factor of
     * the available label box until the labels fit. The resulting extents and
     * overflows are stored on the axis.
     *
     * @return the width and height taken by the labels
     */
    public static Point4 measureLabels(AbstractGraphics g, AxisContext axis, Rect2 dock, Rect2 extentClip, int axisIndex, boolean horizontal, ColumnRef column) {
        Class floatType = float.class;
        // The dock is read as x to axisDim, y to crossDim, width to crossLength and height to
        // axisLength; everything below uses these names.
        int axisDim = dock.getX();
        int crossDim = dock.getY();
        int crossLength = dock.getWidth();
        int axisLength = dock.getHeight();
        // Only crossLength and axisDim are divided by a scale above 1; axisLength and crossDim
        // keep their raw values. For example, scale 2 turns a width of 300 into 150.
        if(axis.getScene().getScale() > 1.0F) {
            crossLength = (int)(crossLength / axis.getScene().getScale());
            axisDim = (int)(axisDim / axis.getScene().getScale());
        }
        // This return happens before any axis state is changed, so extents, totals, offsets and
        // the skip keep their earlier values.
        if(!axis.isVisible() || axis.getAxisType() == 3 || crossLength <= 0 || axisLength <= 0) {
            return new Point4(0, 0);
        }
        boolean fixed = false;
        // Layout type 2 fixes the skip at 1 and turns off auto-rotation. It counts one slot per
        // tick, disables share shrinking in the unwrapped branch, and enables the key lookup for
        // rotation 255.
        if(axis.getLayoutType() == 2) {
            axis.setAutoRotate(false);
            axis.setTickSkip(1);
            fixed = true;
        }
        // The reversed values are written into a copy, so axis.tickValues keeps its original
        // values.
        ArrayList ticks = (ArrayList)axis.tickValues.clone();
        if(axis.isReversed()) {
            for(int j = 0; j < ticks.size(); ++j) {
                ticks.set(j, axis.scaleValue(ByteUtil2.toDouble(ticks.get(j))));
            }
        }
        Scene s = axis.getScene();
        boolean cellAssemblyFull = s.isInlineType();
        boolean reversed;
        ArrayList legends;
        ArrayList[] groups;
        if(axis.getMode() == 0) {
            legends = s.getItems().getLabels();
            groups = s.getItems().getGroups();
            reversed = s.getItems().reversed;
        }
        else {
            legends = s.getItems().getAltLabels();
            groups = s.getItems().getAltGroups();
            reversed = s.getItems().reversedAlt;
        }
        boolean hasLegends = groups != null && groups.length > 0;
        int preferredSkip = computeTickSkip(axis, axisIndex);
        AxisStyle axisStyle = axis.getStyle();
        // The prefix is read before refresh() runs on the same node.
        String prefix = column.getNodes().get(0).getPrefix();
        column.getNodes().get(0).refresh();
        boolean showLabels;
        // For kinds 60 and 12 the style flag alone decides, even with no legends; a missing legend
        // then formats with "". For other kinds legends are required, and groups with legends
        // force labels on even when the style disables them.
        if(column.chartType == 60 || column.chartType == 12) {
            if(!axisStyle.isLabelsEnabled()) {
                showLabels = false;
            }
            else {
                showLabels = true;
            }
        }
        else {
            showLabels = axisStyle.isLabelsEnabled() && legends.size() > 0;
            if(groups != null && groups.length > 0 && legends.size() > 0) {
                showLabels = true;
            }
        }
        Size2 availSize = new Size2(0.0F, 0.0F);
        int numSlots;
        // One slot per tick when slots are fixed or the scene is initialized. Otherwise the slots
        // are the intervals between ticks, with at least one: 5 ticks give 4.
        if(fixed || axis.isFixedSlots() || s.isInitialized()) {
            numSlots = ticks.size();
        }
        else {
            numSlots = ticks.size() - 1;
            if(numSlots == 0) {
                numSlots = 1;
            }
        }
        // step by which the tick skip grows or shrinks while fitting the labels
        int maxSkip = 100;
        // The step follows the pixels per slot. One pixel or more per slot gives step 1, and at
        // least a tenth of a pixel gives 10; otherwise the step stays 100. For example, 50 pixels
        // over 200 slots is 0.25 per slot, giving 10. Categorical columns always step by 1.
        if(!column.isCategorical()) {
            if(horizontal) {
                float fltSkip = (float)axisLength / numSlots;
                if(fltSkip >= 1.0F) {
                    maxSkip = 1;
                }
                else if(fltSkip * 10.0F >= 1.0F) {
                    maxSkip = 10;
                }
            }
            else {
                float fltSkip = (float)crossLength / numSlots;
                if(fltSkip >= 1.0F) {
                    maxSkip = 1;
                }
                else if(fltSkip * 10.0F >= 1.0F) {
                    maxSkip = 10;
                }
            }
        }
        else {
            maxSkip = 1;
        }
        // Full clipping lets the label box extend beyond the dock inside extentClip, up to half
        // the clip.
        boolean isFullClip = !s.getSecondaryView().isInlineType() && s.isClipped();
        float maxLabelWidth = 0.0F;
        // This pre-pass fixes the widest word over all ticks; it is used only by the horizontal
        // clip checks at 246 and 250.
        for(int i = 0; i < ticks.size(); i++) {
            String strRaw;
            if(showLabels) {
                String legend = i < legends.size() ? ((Node)legends.get(i)).getName() : "";
                if(i < legends.size()) {
                    ((Node)legends.get(i)).isExpandable();
                }
                // Categorical scaled values are multiplied by 10 to the axis exponent before
                // formatting. For example, exponent 3 turns 2.5 into 2500.
                if(column.isCategorical() && !axis.unscaled) {
                    FormulaEngine options = s.options;
                    double vi = ByteUtil2.toDouble(ticks.get(i));
                    strRaw = LabelFactory.format(options, Math.pow(10.0, axis.getScaleInfo().getExponent()) * vi, prefix, s.isEnabled());
                }
                else {
                    strRaw = LabelFactory.format(s.options, ticks.get(i), legend, s.isEnabled());
                }
            }
            else {
                strRaw = formatValue(axis, ticks.get(i));
            }
            float labelWidth = FormulaFunctions.maxWordWidth(g, strRaw, axisStyle.getFont(), !cellAssemblyFull);
            if(labelWidth > maxLabelWidth) {
                maxLabelWidth = labelWidth;
            }
        }
        int endOverflow;
        boolean widened;
        int leadOverflow;
        int maxWidth;
        int maxHeight;
        if(axisStyle.isWrapped()) {
            Point4 charSize = FormulaFunctions.measureTextSize(g, "a", axisStyle.getFont());
            Size2 charExtent = FormulaFunctions.measureExtent(g, "a", axisStyle.getFont());
            int tickCount = ticks.size();
            int[] dims = new int[2];
            dims[1] = 2;
            dims[0] = tickCount;
            // float[tickCount][2]: column 0 holds the widest word and column 1 the full
            // single-line width of each label.
            float[][] textSizes = (float[][])Array.newInstance(floatType, dims);
            Point4[] cachedBoxes = new Point4[ticks.size()];
            String[] labels = new String[ticks.size()];
            int pass = 0;
            float prevSpan = 0.0F;
            int prevMaxWidth = 0;
            // This is the fraction of the cross dimension offered to labels; each shrink
            // multiplies it by 4/5. Vertically it goes 0.55, 0.44, 0.352, 0.2816 and then stops
            // because it is no longer above 0.3. Horizontally it can go on to 0.225 and 0.18.
            float uniformFactor = 0.55F;
            // After one back-off step the next pass that reaches the auto-step check ends the
            // loop. This keeps the skip from oscillating between two values forever.
            boolean backedOff = false;
            int prevMaxHeight = 0;
            int trailOverflow;
            while(true) {
                float axisSpan;
                if(!column.isCategorical()) {
                    if(!horizontal) {
                        float slot;
                        float skip;
                        // Both branches compute the same slot; only the multiplier differs, taking
                        // the larger of preferredSkip and the tick skip. For example, crossLength
                        // 400, 10 slots and skip 3 give 120.
                        if(preferredSkip > axis.getTickSkip()) {
                            slot = (float)crossLength / numSlots;
                            skip = preferredSkip;
                        }
                        else {
                            slot = (float)crossLength / numSlots;
                            skip = axis.getTickSkip();
                        }
                        availSize.setWidth(slot * skip);
                        availSize.setHeight(axisLength * uniformFactor);
                        // Full clipping only ever enlarges the box, into the room above the dock
                        // (position 2) or below it (position 1). The result is then capped at half
                        // the clip height.
                        if(isFullClip) {
                            int position = axis.dockPosition;
                            int limit;
                            if(position == 2) {
                                if(availSize.getHeight() < crossDim - extentClip.getTop()) {
                                    limit = crossDim - extentClip.getTop();
                                    availSize.setHeight(limit);
                                }
                            }
                            else if(position == 1) {
                                float height = availSize.getHeight();
                                int bottom = extentClip.getBottom();
                                int labelBottom = crossDim + axisLength;
                                if(height < bottom - labelBottom) {
                                    limit = extentClip.getBottom() - labelBottom;
                                    availSize.setHeight(limit);
                                }
                            }
                            if(availSize.getHeight() > extentClip.getHeight() * 0.5F) {
                                availSize.setHeight(extentClip.getHeight() * 0.5F);
                            }
                        }
                        // Too narrow a slot grows the skip and retries without measuring any
                        // labels. The slot widens with the skip, so the retries end.
                        if(axis.isAutoStep()) {
                            if(Math.abs(axisStyle.getRotation()) == 0) {
                                if(availSize.getWidth() < charSize.getWidth()) {
                                    axis.setTickSkip(axis.getTickSkip() + maxSkip);
                                    continue;
                                }
                                axisSpan = availSize.getWidth();
                            }
                            else {
                                // At 90 degrees the slot must exceed the character height, less 2
                                // pixels outside inline scenes. If it is too narrow, the skip
                                // grows; without groups the rotation also drops to 45, which the
                                // next pass no longer tests.
                                if(Math.abs(axisStyle.getRotation()) == 90
                                        && (!s.isInlineType() && availSize.getWidth() < charExtent.getHeight() - 2.0F || s.isInlineType() && availSize.getWidth() < charExtent.getHeight())) {
                                    axis.setTickSkip(axis.getTickSkip() + maxSkip);
                                    if(!hasLegends) {
                                        axisStyle.setRotation(45);
                                    }
                                    continue;
                                }
                                axisSpan = availSize.getWidth();
                            }
                        }
                        else {
                            axisSpan = availSize.getWidth();
                        }
                    }
                    else {
                        float slot;
                        float skip;
                        if(preferredSkip > axis.getTickSkip()) {
                            slot = (float)axisLength / numSlots;
                            skip = preferredSkip;
                        }
                        else {
                            slot = (float)axisLength / numSlots;
                            skip = axis.getTickSkip();
                        }
                        availSize.setHeight(slot * skip);
                        availSize.setWidth(crossLength * uniformFactor);
                        // Horizontally the width grows into the room right of the dock (position
                        // 2) when the widest label fits there. At position 1 it grows into the
                        // room on the left, provided the widest label fits there and the slot is
                        // taller than 1.5 font sizes. Both are capped at half the clip width.
                        if(isFullClip) {
                            int position = axis.dockPosition;
                            if(position == 2) {
                                int right = extentClip.getRight();
                                int labelRight = axisDim + crossLength;
                                if(maxLabelWidth < right - labelRight) {
                                    availSize.setWidth(extentClip.getRight() - labelRight);
                                }
                            }
                            else if(position == 1 && maxLabelWidth < axisDim - extentClip.getX() && availSize.getHeight() > axisStyle.getFont().getSize() * 1.5) {
                                availSize.setWidth(axisDim - extentClip.getX());
                            }
                            if(availSize.getWidth() > extentClip.getWidth() * 0.5F) {
                                availSize.setWidth(extentClip.getWidth() * 0.5F);
                            }
                        }
                        // Unrotated, the height is tested against a character height only while
                        // the skip is below numSlots. At 90 degrees it is tested against a
                        // character width. Once the skip reaches numSlots, no retry is made.
                        if(axis.isAutoStep() && (Math.abs(axisStyle.getRotation()) == 0 && axis.getTickSkip() < numSlots ? availSize.getHeight() < charSize.getHeight()
                                : Math.abs(axisStyle.getRotation()) == 90 && availSize.getHeight() < charSize.getWidth() && axis.getTickSkip() < numSlots)) {
                            axis.setTickSkip(axis.getTickSkip() + maxSkip);
                            continue;
                        }
                        axisSpan = availSize.getHeight();
                    }
                }
                else {
                    // A categorical box spans one of size - 1 segments (at least 1), plus one
                    // digit extent. For example, 4 ticks on 300 pixels give 100 plus the digit
                    // height. A categorical column never retries with another skip.
                    int segments = ticks.size() - 1;
                    if(segments <= 0) {
                        segments = 1;
                    }
                    Size2 digitExtent = FormulaFunctions.measureExtent(g, "3", axisStyle.getFont());
                    if(horizontal) {
                        availSize.setHeight((float)axisLength / segments);
                        availSize.setWidth(crossLength * uniformFactor);
                        availSize.setHeight(availSize.getHeight() + MathUtil.toInt(digitExtent.getHeight()));
                        axisSpan = availSize.getHeight();
                    }
                    else {
                        availSize.setWidth((float)crossLength / segments);
                        availSize.setHeight(axisLength * uniformFactor);
                        availSize.setWidth(availSize.getWidth() + MathUtil.toInt(digitExtent.getWidth()));
                        axisSpan = availSize.getWidth();
                    }
                }
                float gap;
                // gap is non-zero only at exactly 45 degrees and is an integer slot size, because
                // it comes from integer division. At other slant angles every offset collapses to
                // 0, so the full extent counts as overflow.
                if(axisStyle.getRotation() == 45) {
                    int slotSize;
                    if(column.isCategorical()) {
                        int segments = ticks.size() - 1;
                        if(segments <= 0) {
                            segments = 1;
                        }
                        slotSize = horizontal ? axisLength / segments : crossLength / segments;
                    }
                    else {
                        slotSize = horizontal ? axisLength / numSlots : crossLength / numSlots;
                    }
                    gap = slotSize;
                }
                else {
                    gap = 0.0F;
                }
                float maxTextWidth = 0.0F;
                float widestWord = 0.0F;
                maxWidth = 0;
                maxHeight = 0;
                trailOverflow = 0;
                leadOverflow = 0;
                for(int k = 0; k < ticks.size(); k++) {
                    int reverseIndex = ListUtil.reverseIndex(ticks, -1, k);
                    // This block runs only at rotation 45, so the rotation > 0 tests are always
                    // true. An inverted axis uses k and a normal axis uses reverseIndex.
                    // Horizontally the height becomes the distance from the slot centre to the
                    // axis end. For example, axisLength 300, gap 50 and index 2 give 300 - 100 -
                    // 25 = 175. Under full clipping the clip-extended width is kept.
                    if(axisStyle.getRotation() == 45) {
                        boolean inverted = axis.isInverted();
                        float pos;
                        if(horizontal) {
                            float base;
                            float index;
                            if(inverted) {
                                if(axisStyle.getRotation() > 0) {
                                    if(!isFullClip) {
                                        availSize.setWidth(crossLength * uniformFactor);
                                    }
                                    base = axisLength;
                                    index = k;
                                }
                                else {
                                    if(!isFullClip) {
                                        availSize.setWidth(crossLength * uniformFactor);
                                    }
                                    base = axisLength;
                                    index = reverseIndex;
                                }
                            }
                            else if(axisStyle.getRotation() <= 0) {
                                if(!isFullClip) {
                                    availSize.setWidth(crossLength * uniformFactor);
                                }
                                base = axisLength;
                                index = k;
                            }
                            else {
                                if(!isFullClip) {
                                    availSize.setWidth(crossLength * uniformFactor);
                                }
                                base = axisLength;
                                index = reverseIndex;
                            }
                            pos = base - index * gap - gap / 2.0F;
                            availSize.setHeight(pos);
                        }
                        else if(inverted) {
                            if(axisStyle.getRotation() > 0) {
                                availSize.setWidth(crossLength - k * gap - gap / 2.0F);
                                if(!isFullClip) {
                                    pos = axisLength * uniformFactor;
                                    availSize.setHeight(pos);
                                }
                            }
                            else {
                                availSize.setWidth(crossLength - reverseIndex * gap - gap / 2.0F);
                                if(!isFullClip) {
                                    pos = axisLength * uniformFactor;
                                    availSize.setHeight(pos);
                                }
                            }
                        }
                        else if(axisStyle.getRotation() > 0) {
                            availSize.setWidth(crossLength - reverseIndex * gap - gap / 2.0F);
                            if(!isFullClip) {
                                pos = axisLength * uniformFactor;
                                availSize.setHeight(pos);
                            }
                        }
                        else {
                            availSize.setWidth(crossLength - k * gap - gap / 2.0F);
                            if(!isFullClip) {
                                pos = axisLength * uniformFactor;
                                availSize.setHeight(pos);
                            }
                        }
                        // Both dimensions are floored at the uniform share, so labels near the
                        // axis end are never given less room than the share.
                        float width = availSize.getWidth();
                        float minWidth = crossLength * uniformFactor;
                        if(width < minWidth) {
                            availSize.setWidth(minWidth);
                        }
                        float height = availSize.getHeight();
                        float minHeight = axisLength * uniformFactor;
                        if(height < minHeight) {
                            availSize.setHeight(minHeight);
                        }
                    }
                    // The spacing is set once, from the first label of the first pass. For
                    // example, a 6-pixel character with 50 percent gives 6 * 50 / 300 = 1.
                    if(k == 0 && pass <= 0) {
                        axis.getStyle().setLabelSpacing(charSize.getWidth() * axis.getStyle().getSpacingPercent() / 300);
                    }
                    String label;
                    // Formatted text is cached per tick index so later passes skip formatting.
                    if(pass > 0 && labels[k] != null) {
                        label = labels[k];
                    }
                    else {
                        if(showLabels) {
                            String legend;
                            if(k < legends.size()) {
                                legend = ((Node)legends.get(k)).getName();
                            }
                            else {
                                legend = "";
                            }
                            if(k < legends.size()) {
                                ((Node)legends.get(k)).isExpandable();
                            }
                            if(column.isCategorical() && !axis.unscaled) {
                                FormulaEngine options = s.options;
                                double value = ByteUtil2.toDouble(ticks.get(k));
                                label = LabelFactory.format(options, Math.pow(10.0, axis.getScaleInfo().getExponent()) * value, prefix, s.isEnabled());
                            }
                            else {
                                label = LabelFactory.format(s.options, ticks.get(k), legend, s.isEnabled());
                            }
                        }
                        else {
                            label = formatValue(axis, ticks.get(k));
                        }
                        labels[k] = label;
                    }
                    float wordWidth;
                    float extentWidth;
                    // Word and extent widths do not depend on the box, so they are measured on the
                    // first pass only and read from textSizes afterwards.
                    if(pass <= 0) {
                        wordWidth = FormulaFunctions.maxWordWidth(g, label, axisStyle.getFont(), !cellAssemblyFull);
                        extentWidth = FormulaFunctions.measureExtent(g, label, axisStyle.getFont()).getWidth();
                        textSizes[k][0] = wordWidth;
                        textSizes[k][1] = extentWidth;
                    }
                    else {
                        wordWidth = textSizes[k][0];
                        extentWidth = textSizes[k][1];
                    }
                    widestWord = wordWidth > widestWord ? wordWidth : widestWord;
                    if(extentWidth > maxTextWidth) {
                        maxTextWidth = extentWidth;
                    }
                    Point4 box;
                    // Only unrotated, non-reversed labels with an empty pattern use the
                    // unconstrained size cached from pass 0. Those cached objects are the ones
                    // resized at 456, so later passes see the adjusted size. Every other label is
                    // measured against the current box on each pass.
                    if(!reversed && axisStyle.getRotation() == 0 && "".equals(axis.getStyle().getPattern())) {
                        if(pass <= 0) {
                            box = FormulaFunctions.measureTextSize(g, label, axisStyle.getFont());
                            cachedBoxes[k] = box;
                        }
                        else {
                            box = cachedBoxes[k];
                        }
                    }
                    else {
                        box = FormulaFunctions.measureWrapped(g, label, axisStyle.getRotation(), axisStyle.getFont(), availSize, 1, 1, axisStyle.getWrapMode());
                    }
                    // A height of 1.5 to 3 font sizes means the label wrapped. For example, a
                    // 22-pixel box with a 10-point font gives 2.2. If the single-line extent fits
                    // the available width and is at least the wrapped width, the single-line size
                    // replaces the box.
                    float lineRatio = (float)box.getHeight() / axisStyle.getFont().getSize();
                    if(axisStyle.getRotation() == 0 && lineRatio > 1.5F && lineRatio < 3.0F && !horizontal) {
                        Size2 textExtent = FormulaFunctions.measureExtent(g, label, axisStyle.getFont());
                        if(textExtent.getWidth() <= MathUtil.toInt(availSize.getWidth()) && textExtent.getWidth() >= box.getWidth()) {
                            box.setWidth(MathUtil.toInt(textExtent.getWidth()));
                            box.setHeight(MathUtil.toInt(textExtent.getHeight()));
                        }
                    }
                    if(box.getWidth() > maxWidth) {
                        maxWidth = box.getWidth();
                    }
                    if(box.getHeight() > maxHeight) {
                        maxHeight = box.getHeight();
                    }
                    // extent is the running maximum over the labels measured so far, not this
                    // label's own size, so a large early label raises the overflow checks for
                    // every later one.
                    int extent;
                    if(horizontal) {
                        extent = maxHeight;
                    }
                    else {
                        extent = maxWidth;
                    }
                    // slanted labels may reach beyond the axis ends
                    if(axisStyle.getRotation() != 0 && Math.abs(axisStyle.getRotation()) != 90) {
                        // The slant overflow is the amount by which the label extent exceeds the
                        // distance from the label's slot centre to the axis end. That distance is
                        // gap/2 + index * gap. For example, extent 80 with gap 40 at index 0 gives
                        // an offset of 20 and an excess of 60. Align codes 0 and 1 count positive
                        // rotations toward the lead end; codes 2 and 3 count negative rotations
                        // toward it. Every other code records nothing. Each end keeps its maximum,
                        // truncated to int.
                        int alignCode = axis.getAlignCode();
                        float leadExcess;
                        float trailExcess;
                        if(alignCode == 0) {
                            if(axis.isInverted()) {
                                if(axisStyle.getRotation() > 0) {
                                    float offset = gap / 2.0F + reverseIndex * gap;
                                    float labelExtent = extent;
                                    if(!(labelExtent > offset)) {
                                        continue;
                                    }
                                    leadExcess = labelExtent - offset;
                                    if(!(leadExcess > leadOverflow)) {
                                        continue;
                                    }
                                    leadOverflow = (int)leadExcess;
                                    continue;
                                }
                                float offset = gap / 2.0F + k * gap;
                                float labelExtent = extent;
                                if(!(labelExtent > offset) || !((trailExcess = labelExtent - offset) > trailOverflow)) {
                                    continue;
                                }
                            }
                            else {
                                if(axisStyle.getRotation() > 0) {
                                    float offset = gap / 2.0F + k * gap;
                                    float labelExtent = extent;
                                    if(!(labelExtent > offset)) {
                                        continue;
                                    }
                                    leadExcess = labelExtent - offset;
                                    if(!(leadExcess > leadOverflow)) {
                                        continue;
                                    }
                                    leadOverflow = (int)leadExcess;
                                    continue;
                                }
                                float offset = gap / 2.0F + reverseIndex * gap;
                                float labelExtent = extent;
                                if(!(labelExtent > offset) || !((trailExcess = labelExtent - offset) > trailOverflow)) {
                                    continue;
                                }
                            }
                        }
                        else if(alignCode == 1) {
                            if(axis.isInverted()) {
                                if(axisStyle.getRotation() > 0) {
                                    float offset = gap / 2.0F + reverseIndex * gap;
                                    float labelExtent = extent;
                                    if(!(labelExtent > offset)) {
                                        continue;
                                    }
                                    leadExcess = labelExtent - offset;
                                    if(!(leadExcess > leadOverflow)) {
                                        continue;
                                    }
                                    leadOverflow = (int)leadExcess;
                                    continue;
                                }
                                float offset = gap / 2.0F + k * gap;
                                float labelExtent = extent;
                                if(!(labelExtent > offset) || !((trailExcess = labelExtent - offset) > trailOverflow)) {
                                    continue;
                                }
                            }
                            else {
                                if(axisStyle.getRotation() > 0) {
                                    float offset = gap / 2.0F + k * gap;
                                    float labelExtent = extent;
                                    if(!(labelExtent > offset)) {
                                        continue;
                                    }
                                    leadExcess = labelExtent - offset;
                                    if(!(leadExcess > leadOverflow)) {
                                        continue;
                                    }
                                    leadOverflow = (int)leadExcess;
                                    continue;
                                }
                                float offset = gap / 2.0F + reverseIndex * gap;
                                float labelExtent = extent;
                                if(!(labelExtent > offset) || !((trailExcess = labelExtent - offset) > trailOverflow)) {
                                    continue;
                                }
                            }
                        }
                        else if(alignCode != 2) {
                            if(alignCode != 3) {
                                continue;
                            }
                            if(axis.isInverted()) {
                                if(axisStyle.getRotation() < 0) {
                                    float offset = gap / 2.0F + reverseIndex * gap;
                                    float labelExtent = extent;
                                    if(!(labelExtent > offset)) {
                                        continue;
                                    }
                                    leadExcess = labelExtent - offset;
                                    if(!(leadExcess > leadOverflow)) {
                                        continue;
                                    }
                                    leadOverflow = (int)leadExcess;
                                    continue;
                                }
                                float offset = gap / 2.0F + k * gap;
                                float labelExtent = extent;
                                if(!(labelExtent > offset) || !((trailExcess = labelExtent - offset) > trailOverflow)) {
                                    continue;
                                }
                            }
                            else {
                                if(axisStyle.getRotation() < 0) {
                                    float offset = gap / 2.0F + k * gap;
                                    float labelExtent = extent;
                                    if(!(labelExtent > offset)) {
                                        continue;
                                    }
                                    leadExcess = labelExtent - offset;
                                    if(!(leadExcess > leadOverflow)) {
                                        continue;
                                    }
                                    leadOverflow = (int)leadExcess;
                                    continue;
                                }
                                float offset = gap / 2.0F + reverseIndex * gap;
                                float labelExtent = extent;
                                if(!(labelExtent > offset) || !((trailExcess = labelExtent - offset) > trailOverflow)) {
                                    continue;
                                }
                            }
                        }
                        else if(axis.isInverted()) {
                            if(axisStyle.getRotation() < 0) {
                                float offset = gap / 2.0F + reverseIndex * gap;
                                float labelExtent = extent;
                                if(!(labelExtent > offset)) {
                                    continue;
                                }
                                leadExcess = labelExtent - offset;
                                if(!(leadExcess > leadOverflow)) {
                                    continue;
                                }
                                leadOverflow = (int)leadExcess;
                                continue;
                            }
                            float offset = gap / 2.0F + k * gap;
                            float labelExtent = extent;
                            if(!(labelExtent > offset) || !((trailExcess = labelExtent - offset) > trailOverflow)) {
                                continue;
                            }
                        }
                        else {
                            if(axisStyle.getRotation() < 0) {
                                float offset = gap / 2.0F + k * gap;
                                float labelExtent = extent;
                                if(!(labelExtent > offset)) {
                                    continue;
                                }
                                leadExcess = labelExtent - offset;
                                if(!(leadExcess > leadOverflow)) {
                                    continue;
                                }
                                leadOverflow = (int)leadExcess;
                                continue;
                            }
                            float offset = gap / 2.0F + reverseIndex * gap;
                            float labelExtent = extent;
                            if(!(labelExtent > offset) || !((trailExcess = labelExtent - offset) > trailOverflow)) {
                                continue;
                            }
                        }
                        // This line is reached only after the trail comparison has passed, so
                        // trailExcess is always assigned by then.
                        trailOverflow = (int)trailExcess;
                    }
                }
                pass++;
                float heightF = maxHeight;
                axis.heightExtent = heightF;
                float widthF = maxWidth;
                axis.widthExtent = widthF;
                // Shrinking the uniform share is tried first, unless the labels are reversed and
                // the widest word exceeds the span. Horizontal: the share shrinks when the
                // available height is over 2.5 times the label height, the share is above 0.2, and
                // the widest word fits in 4/5 of the width. Vertical: it shrinks when the width is
                // over twice the label width and the share is above 0.3. A zero label size gives
                // an infinite ratio, so the share keeps shrinking until it reaches its floor.
                if(!reversed || !(widestWord > axisSpan)) {
                    if(horizontal) {
                        if(availSize.getHeight() / heightF > 2.5 && (uniformFactor > 0.2 && availSize.getWidth() * 4.0F / 5.0F > widestWord)) {
                            uniformFactor = uniformFactor * 4.0F / 5.0F;
                            continue;
                        }
                    }
                    else if(availSize.getWidth() / widthF > 2.0F && uniformFactor > 0.3) {
                        uniformFactor = uniformFactor * 4.0F / 5.0F;
                        continue;
                    }
                }
                else if(!horizontal) {
                    if(!hasLegends) {
                        // Rotation only ever steps upward, 0 to 45 to 90, which bounds the number
                        // of retries this block can cause. From 0 the step happens when labels are
                        // taller than 1.6 character heights. A span of at most 1.25 character
                        // heights goes straight to 90. A wider span goes to 45, and on to 90 at
                        // once when the scene allows vertical labels.
                        if(axisStyle.getRotation() == 0 && heightF > charExtent.getHeight() * 1.6F) {
                            if(!(axisSpan <= charExtent.getHeight() * 1.25F)) {
                                axisStyle.setRotation(45);
                                if(!s.allowsVerticalLabels() || axisStyle.getRotation() == 90) {
                                    continue;
                                }
                            }
                            axisStyle.setRotation(90);
                            continue;
                        }
                        if(axisStyle.getRotation() == 45 && axisSpan <= charExtent.getHeight() * 1.25F) {
                            axisStyle.setRotation(90);
                            continue;
                        }
                    }
                    else if(axisStyle.getRotation() != 90) {
                        axisStyle.setRotation(90);
                        continue;
                    }
                }
                if(!axis.isAutoStep() || backedOff) {
                    break;
                }
                if(horizontal) {
                    // The labels are treated as settled when sizes and span are unchanged since
                    // the previous pass, when the labels already fit the available height, or when
                    // the skip has reached numSlots. In that case the skip is lowered by one step
                    // (never below 1) and measured once more; at skip 1 the loop just ends. For
                    // example, with step 10 and skip 25 the back-off gives 15.
                    if(maxWidth == prevMaxWidth && maxHeight == prevMaxHeight && prevSpan == availSize.getHeight() || !(heightF > availSize.getHeight()) || axis.getTickSkip() >= numSlots) {
                        if(axis.getTickSkip() <= 1) {
                            break;
                        }
                        axis.setTickSkip(axis.getTickSkip() - maxSkip);
                        if(axis.getTickSkip() < 1) {
                            axis.setTickSkip(1);
                        }
                        backedOff = true;
                        continue;
                    }
                    prevSpan = availSize.getHeight();
                }
                else {
                    // The fit test differs by scene type. In an inline scene the labels count as
                    // fitting when widthF <= available width. Otherwise they count as fitting when
                    // widthF <= available width - 5, or when the widest box is at least four
                    // character widths. Any of these, an unchanged pass, or a skip already at
                    // numSlots leads to the back-off below instead of a larger skip.
                    if(maxWidth == prevMaxWidth && maxHeight == prevMaxHeight && prevSpan == availSize.getWidth()
                            || (s.isInlineType() || !(widthF > availSize.getWidth() - 5.0F) || maxWidth >= charSize.getWidth() * 4) && (!s.isInlineType() || !(widthF > availSize.getWidth()))
                            || axis.getTickSkip() >= numSlots) {
                        if(axis.getTickSkip() <= 1) {
                            break;
                        }
                        axis.setTickSkip(axis.getTickSkip() - maxSkip);
                        if(axis.getTickSkip() < 1) {
                            axis.setTickSkip(1);
                        }
                        backedOff = true;
                        continue;
                    }
                    prevSpan = availSize.getWidth();
                }
                // The labels still do not fit, so the skip grows by one step. The sizes are
                // remembered for the no-progress test on the next pass.
                axis.setTickSkip(axis.getTickSkip() + maxSkip);
                prevMaxHeight = maxHeight;
                prevMaxWidth = maxWidth;
            }
            // For wrapped labels the two ends swap when the axis is inverted: endOverflow takes
            // the lead value and leadOverflow takes the trail value. When it is not inverted,
            // endOverflow is the trail value and leadOverflow is kept. The final offsets read
            // leadOverflow as labelOffset and endOverflow as labelShift.
            if(axis.isInverted()) {
                endOverflow = leadOverflow;
                leadOverflow = trailOverflow;
            }
            else {
                endOverflow = trailOverflow;
            }
            widened = false;
        }
        else if(axisStyle.getRotation() == 0 || axisStyle.getRotation() == 90 || axisStyle.getRotation() == -90) {
            Point4 charSize = FormulaFunctions.measureTextSize(g, "a", axisStyle.getFont());
            int tickCount = ticks.size();
            int[] dims = new int[2];
            dims[1] = 2;
            dims[0] = tickCount;
            float[][] textSizes = (float[][])Array.newInstance(floatType, dims);
            String[] labels = new String[ticks.size()];
            String strWidest = findWidestLabel(axis, ticks, showLabels, legends, column, axisStyle);
            int prevMaxHeight = 0;
            int prevMaxWidth = 0;
            float uniformFactor = 0.5F;
            widened = false;
            boolean backedOff = false;
            int pass = 0;
            int trailOverflow;
            while(true) {
                if(!column.isCategorical()) {
                    if(horizontal) {
                        // The horizontal slot uses only the current tick skip, not preferredSkip.
                        availSize.setHeight((float)axisLength / numSlots * axis.getTickSkip());
                        availSize.setWidth(crossLength * uniformFactor);
                        // The width may grow into the room beside the dock, then is capped at half
                        // the clip width.
                        if(isFullClip) {
                            int position = axis.dockPosition;
                            int limit;
                            if(position == 2) {
                                float width = availSize.getWidth();
                                int right = extentClip.getRight();
                                int labelRight = axisDim + crossLength;
                                if(width < right - labelRight) {
                                    limit = extentClip.getRight() - labelRight;
                                    availSize.setWidth(limit);
                                }
                            }
                            else if(position == 1 && availSize.getWidth() < axisDim - extentClip.getX()) {
                                limit = axisDim - extentClip.getX();
                                availSize.setWidth(limit);
                            }
                            if(availSize.getWidth() > extentClip.getWidth() * 0.5F) {
                                availSize.setWidth(extentClip.getWidth() * 0.5F);
                            }
                        }
                        if(axis.isAutoStep() && (Math.abs(axisStyle.getRotation()) == 0 && axis.getTickSkip() < numSlots ? availSize.getHeight() < charSize.getHeight()
                                : Math.abs(axisStyle.getRotation()) == 90 && availSize.getHeight() < charSize.getWidth() && axis.getTickSkip() < numSlots)) {
                            axis.setTickSkip(axis.getTickSkip() + maxSkip);
                            continue;
                        }
                    }
                    else {
                        // When a vertical unrotated axis has no auto step, the widest label is
                        // wrapped in one slot width with a height of about Integer.MAX_VALUE, so
                        // only the width limits it. If it needs more than 2.5 character heights,
                        // preferredSkip is raised to at least five times the tick skip. For
                        // example, skip 1 with preferredSkip 2 becomes 5. The raised skip and the
                        // widened flag persist for the rest of the method.
                        if(Math.abs(axisStyle.getRotation()) == 0 && !axis.isAutoStep()) {
                            float fltLength = preferredSkip > axis.getTickSkip() ? (float)crossLength / numSlots * preferredSkip : (float)crossLength / numSlots * axis.getTickSkip() + 3.0F;
                            if(FormulaFunctions.measureWrapped(g, strWidest, axisStyle.getRotation(), axisStyle.getFont(), new Size2(fltLength, 2.1474836E09F), 1, 1, axisStyle.getWrapMode()).getHeight()
                                    > charSize.getHeight() * 2.5F) {
                                if(preferredSkip < axis.getTickSkip() * 5) {
                                    preferredSkip = axis.getTickSkip() * 5;
                                }
                                widened = true;
                            }
                        }
                        float width;
                        // The slot width is the larger of preferredSkip and the tick skip times
                        // the slot; the 3-pixel allowance is added only in the tick-skip case. For
                        // example, crossLength 400, numSlots 8 and skip 2 give 100 + 3 = 103.
                        if(preferredSkip > axis.getTickSkip()) {
                            width = (float)crossLength / numSlots * preferredSkip;
                        }
                        else {
                            availSize.setWidth((float)crossLength / numSlots * axis.getTickSkip());
                            width = availSize.getWidth() + 3.0F;
                        }
                        availSize.setWidth(width);
                        float height;
                        // In a clipped, non-inline scene, the height is the clip height times the
                        // share. It is limited to the room below the dock less the padding and 4
                        // pixels, but is never under a quarter of axisLength. For example, a share
                        // of 200 with clip bottom 500, label bottom 420 and padding 6 gives a room
                        // of 70, which is kept because it is above 50 when axisLength is 200. A
                        // dock whose bottom lies outside the clip gets height 0.
                        if(!s.getSecondaryView().isInlineType() && s.isClipped() && !s.isInlineType()) {
                            int labelBottom = crossDim + axisLength;
                            if(labelBottom <= extentClip.getBottom()) {
                                availSize.setHeight(extentClip.getHeight() * uniformFactor);
                                int charWidth = charSize.getWidth();
                                // Adding 0.5 before the cast rounds a non-negative padding to the
                                // nearest pixel.
                                int padding = (int)(axis.getStyle().getPadding() + 0.5);
                                int room = extentClip.getBottom() - labelBottom - padding - 4;
                                float curHeight = availSize.getHeight();
                                float roomF = room;
                                if(curHeight > roomF) {
                                    availSize.setHeight(roomF);
                                    float newHeight = availSize.getHeight();
                                    float minHeight = axisLength * 0.25F;
                                    if(newHeight < minHeight) {
                                        availSize.setHeight(minHeight);
                                    }
                                }
                            }
                            else {
                                height = 0.0F;
                                availSize.setHeight(height);
                            }
                        }
                        else {
                            height = axisLength * uniformFactor;
                            availSize.setHeight(height);
                        }
                        // abs() makes -90 take the same character-height test as 90.
                        if(axis.isAutoStep()
                                && (Math.abs(axisStyle.getRotation()) == 0 ? availSize.getWidth() < charSize.getWidth() : Math.abs(axisStyle.getRotation()) == 90 && availSize.getWidth() < charSize.getHeight())) {
                            axis.setTickSkip(axis.getTickSkip() + maxSkip);
                            continue;
                        }
                    }
                }
                else {
                    int segments = ticks.size() - 1;
                    if(segments <= 0) {
                        segments = 1;
                    }
                    Size2 digitExtent = FormulaFunctions.measureExtent(g, "3", axisStyle.getFont());
                    if(horizontal) {
                        availSize.setHeight((float)axisLength / segments);
                        availSize.setWidth(crossLength * uniformFactor);
                        availSize.setHeight(availSize.getHeight() + MathUtil.toInt(digitExtent.getHeight()));
                    }
                    else {
                        availSize.setWidth((float)crossLength / segments);
                        availSize.setHeight(axisLength * uniformFactor);
                        availSize.setWidth(availSize.getWidth() + MathUtil.toInt(digitExtent.getWidth()));
                    }
                }
                float maxTextWidth = 0.0F;
                float widestWord = 0.0F;
                maxHeight = 0;
                maxWidth = 0;
                leadOverflow = 0;
                trailOverflow = 0;
                // Only every tick-skip-th label is measured, starting at index 0. For example, 11
                // ticks with skip 3 visit 0, 3, 6 and 9. The last tick is visited only when (size
                // - 1) is a multiple of the skip; otherwise leadOverflow stays 0 for the pass. A
                // label is formatted on its first visit and reused afterwards, so a skip change
                // between passes simply formats the newly reached indices.
                for(int k = 0; k < ticks.size(); k = axis.getTickSkip() + k) {
                    if(k == 0 && pass <= 0) {
                        AxisStyle style = axis.getStyle();
                        int charWidth = charSize.getWidth();
                        style.setLabelSpacing(axis.getStyle().getSpacingPercent() * charWidth / 300);
                    }
                    String label;
                    if(pass > 0 && labels[k] != null) {
                        label = labels[k];
                    }
                    else {
                        if(showLabels) {
                            String legend = k < legends.size() ? ((Node)legends.get(k)).getName() : "";
                            if(k < legends.size()) {
                                ((Node)legends.get(k)).isExpandable();
                            }
                            if(column.isCategorical() && !axis.unscaled) {
                                FormulaEngine options = s.options;
                                double value = ByteUtil2.toDouble(ticks.get(k));
                                label = LabelFactory.format(options, Math.pow(10.0, axis.getScaleInfo().getExponent()) * value, prefix, s.isEnabled());
                            }
                            else {
                                label = LabelFactory.format(s.options, ticks.get(k), legend, s.isEnabled());
                            }
                        }
                        else {
                            label = formatValue(axis, ticks.get(k));
                        }
                        labels[k] = label;
                    }
                    float wordWidth;
                    float extentWidth;
                    if(pass <= 0) {
                        wordWidth = FormulaFunctions.maxWordWidth(g, label, axisStyle.getFont(), !cellAssemblyFull);
                        extentWidth = FormulaFunctions.measureExtent(g, label, axisStyle.getFont()).getWidth();
                        textSizes[k][0] = wordWidth;
                        textSizes[k][1] = extentWidth;
                    }
                    else {
                        wordWidth = textSizes[k][0];
                        extentWidth = textSizes[k][1];
                    }
                    widestWord = wordWidth > widestWord ? wordWidth : widestWord;
                    maxTextWidth = extentWidth > maxTextWidth ? extentWidth : maxTextWidth;
                    Point4 box = FormulaFunctions.measureWrapped(g, label, axisStyle.getRotation(), axisStyle.getFont(), availSize, 1, 1, axisStyle.getWrapMode());
                    float lineRatio = (float)box.getHeight() / axisStyle.getFont().getSize();
                    if(axisStyle.getRotation() == 0 && lineRatio > 1.5F && lineRatio < 3.0F) {
                        Size2 textExtent = FormulaFunctions.measureExtent(g, label, axisStyle.getFont());
                        if(textExtent.getWidth() < availSize.getWidth() && textExtent.getWidth() >= box.getWidth()) {
                            box.setWidth(MathUtil.toInt(textExtent.getWidth()));
                            box.setHeight(MathUtil.toInt(textExtent.getHeight()));
                        }
                    }
                    if(box.getWidth() > maxWidth) {
                        maxWidth = box.getWidth();
                    }
                    if(box.getHeight() > maxHeight) {
                        maxHeight = box.getHeight();
                    }
                    // half of the first and of the last label reaches beyond the axis ends
                    if(k == 0) {
                        if(horizontal) {
                            trailOverflow = box.getHeight() / 2;
                        }
                        else {
                            trailOverflow = box.getWidth() / 2;
                            if(widened) {
                                int slot = crossLength / numSlots;
                                if(trailOverflow > slot) {
                                    trailOverflow -= slot;
                                }
                            }
                        }
                    }
                    if(k == ticks.size() - 1) {
                        if(horizontal) {
                            leadOverflow = box.getHeight() / 2;
                        }
                        else {
                            leadOverflow = box.getWidth() / 2;
                            if(widened) {
                                int slot = crossLength / numSlots;
                                if(leadOverflow > slot) {
                                    leadOverflow -= slot;
                                }
                            }
                        }
                    }
                }
                pass++;
                float heightF = maxHeight;
                axis.heightExtent = heightF;
                float widthF = maxWidth;
                axis.widthExtent = widthF;
                // The fixed layout never shrinks the share. Horizontally it goes 0.5, 0.4, 0.32,
                // 0.256 and then stops because it is no longer above 0.3. Vertically it shrinks
                // only in an inline plot area and only while the share is at least 0.5, so at most
                // once.
                if(!fixed) {
                    if(horizontal) {
                        if(availSize.getHeight() / heightF > 2.5 && uniformFactor > 0.3) {
                            uniformFactor = uniformFactor * 4.0F / 5.0F;
                            continue;
                        }
                    }
                    else if(availSize.getWidth() / widthF > 2.0F && uniformFactor >= 0.5 && s.isInlineType()) {
                        uniformFactor = uniformFactor * 4.0F / 5.0F;
                        continue;
                    }
                }
                if(!axis.isAutoStep() || backedOff) {
                    break;
                }
                if(horizontal) {
                    // Here the no-progress test ignores the span, and fitting allows a 5-pixel
                    // margin.
                    if(maxWidth == prevMaxWidth && maxHeight == prevMaxHeight || !(heightF > availSize.getHeight() - 5.0F) || axis.getTickSkip() >= numSlots) {
                        if(axis.getTickSkip() <= 1) {
                            break;
                        }
                        axis.setTickSkip(axis.getTickSkip() - maxSkip);
                        if(axis.getTickSkip() < 1) {
                            axis.setTickSkip(1);
                        }
                        backedOff = true;
                        continue;
                    }
                }
                else if(maxWidth == prevMaxWidth && maxHeight == prevMaxHeight || !(widthF > availSize.getWidth() - 5.0F) || !(widthF < widestWord * 2.0F) || axisStyle.getWrapMode() != 0
                        || axis.getTickSkip() >= numSlots) {
                    if(axis.getTickSkip() <= 1) {
                        break;
                    }
                    axis.setTickSkip(axis.getTickSkip() - maxSkip);
                    if(axis.getTickSkip() < 1) {
                        axis.setTickSkip(1);
                    }
                    backedOff = true;
                    continue;
                }
                axis.setTickSkip(axis.getTickSkip() + maxSkip);
                prevMaxHeight = maxHeight;
                prevMaxWidth = maxWidth;
            }
            // Here the non-inverted case is the one that swaps: endOverflow takes the last label's
            // half size and leadOverflow the first label's. When the axis is inverted, endOverflow
            // is the first label's half size and leadOverflow keeps the last label's.
            if(axis.isInverted()) {
                endOverflow = trailOverflow;
            }
            else {
                endOverflow = leadOverflow;
                leadOverflow = trailOverflow;
            }
        }
        else if(axisStyle.getRotation() != 255) {
            Point4 charSize = FormulaFunctions.measureTextSize(g, "a", axisStyle.getFont());
            float slotSize;
            while(true) {
                if(column.isCategorical()) {
                    int segments = ticks.size() - 1;
                    if(segments <= 0) {
                        segments = 1;
                    }
                    Size2 digitExtent = FormulaFunctions.measureExtent(g, "3", axisStyle.getFont());
                    float span;
                    float charSpan;
                    if(horizontal) {
                        span = axisLength / segments;
                        charSpan = digitExtent.getHeight();
                    }
                    else {
                        span = crossLength / segments;
                        charSpan = digitExtent.getWidth();
                    }
                    slotSize = charSpan + span;
                    break;
                }
                // The skip grows until the slot covers a character height, the skip reaches
                // numSlots, or auto step is off. For example, axisLength 300 with numSlots 30
                // gives 10 per slot; with a 14-pixel character and step 1 the skip stops at 2,
                // giving 20.
                int slot = horizontal ? axisLength / numSlots : crossLength / numSlots;
                slotSize = axis.getTickSkip() * slot;
                if(!axis.isAutoStep() || axis.getTickSkip() >= numSlots || !(slotSize < charSize.getHeight())) {
                    break;
                }
                axis.setTickSkip(axis.getTickSkip() + maxSkip);
            }
            // endOverflow doubles as the running trail maximum in this branch and is compared
            // directly at each label.
            endOverflow = 0;
            maxHeight = 0;
            maxWidth = 0;
            leadOverflow = 0;
            // Every tick is measured here regardless of the skip, and labels are formatted again
            // rather than cached.
            for(int k = 0; k < ticks.size(); k++) {
                int reverseIndex = ListUtil.reverseIndex(ticks, -1, k);
                float pos;
                if(horizontal) {
                    float base;
                    float index;
                    if(axis.isInverted()) {
                        if(axisStyle.getRotation() > 0) {
                            availSize.setWidth(crossLength * 0.5F);
                            base = axisLength;
                            index = k;
                        }
                        else {
                            availSize.setWidth(crossLength * 0.5F);
                            base = axisLength;
                            index = reverseIndex;
                        }
                    }
                    else if(axisStyle.getRotation() <= 0) {
                        availSize.setWidth(crossLength * 0.5F);
                        base = axisLength;
                        index = k;
                    }
                    else {
                        availSize.setWidth(crossLength * 0.5F);
                        base = axisLength;
                        index = reverseIndex;
                    }
                    pos = base - index * slotSize - slotSize / 2.0F;
                }
                else {
                    float base;
                    float index;
                    if(axis.isInverted() ? axisStyle.getRotation() <= 0 : axisStyle.getRotation() > 0) {
                        index = reverseIndex;
                        base = crossLength;
                    }
                    else {
                        base = crossLength;
                        index = k;
                    }
                    availSize.setWidth(base - index * slotSize - slotSize / 2.0F);
                    pos = axisLength * 0.5F;
                }
                availSize.setHeight(pos);
                float width = availSize.getWidth();
                float minWidth = crossLength * 0.5F;
                if(width < minWidth) {
                    availSize.setWidth(minWidth);
                }
                float height = availSize.getHeight();
                float minHeight = axisLength * 0.5F;
                if(height < minHeight) {
                    availSize.setHeight(minHeight);
                }
                // In this branch the label spacing is doubled and is not normalized. For example,
                // 6 * 50 / 300 = 1 becomes 2.
                if(k == 0) {
                    Point4 refSize = FormulaFunctions.measureTextSize(g, "a", axisStyle.getFont());
                    axis.getStyle().setLabelSpacing(refSize.getWidth() * axis.getStyle().getSpacingPercent() / 300);
                    axis.getStyle().setLabelSpacing(axis.getStyle().getLabelSpacing() * 2.0F);
                }
                String label;
                if(showLabels) {
                    String legend;
                    if(k < legends.size()) {
                        legend = ((Node)legends.get(k)).getName();
                    }
                    else {
                        legend = "";
                    }
                    if(k < legends.size()) {
                        ((Node)legends.get(k)).isExpandable();
                    }
                    if(column.isCategorical() && !axis.unscaled) {
                        FormulaEngine options = s.options;
                        double value = ByteUtil2.toDouble(ticks.get(k));
                        label = LabelFactory.format(options, Math.pow(10.0, axis.getScaleInfo().getExponent()) * value, prefix, s.isEnabled());
                    }
                    else {
                        label = LabelFactory.format(s.options, ticks.get(k), legend, s.isEnabled());
                    }
                }
                else {
                    label = formatValue(axis, ticks.get(k));
                }
                Point4 box = FormulaFunctions.measureWrapped(g, label, axisStyle.getRotation(), axisStyle.getFont(), availSize, 1, 1, axisStyle.getWrapMode());
                if(box.getWidth() > maxWidth) {
                    maxWidth = box.getWidth();
                }
                if(box.getHeight() > maxHeight) {
                    maxHeight = box.getHeight();
                }
                int extent;
                if(horizontal) {
                    extent = maxHeight;
                }
                else {
                    extent = maxWidth;
                }
                int alignCode = axis.getAlignCode();
                float trailExcess;
                float leadExcess;
                // The offset is index * slotSize, plus half a slot only for fixed slots, where
                // ticks sit in slot centres. For example, slotSize 40 at k = 1 with fixed slots
                // gives 60.
                if(alignCode == 0) {
                    if(axis.isInverted()) {
                        if(axisStyle.getRotation() > 0) {
                            float offset = reverseIndex * slotSize;
                            if(axis.isFixedSlots()) {
                                offset += slotSize / 2.0F;
                            }
                            float labelExtent = extent;
                            if(!(labelExtent > offset)) {
                                continue;
                            }
                            leadExcess = labelExtent - offset;
                            if(!(leadExcess > leadOverflow)) {
                                continue;
                            }
                            leadOverflow = (int)leadExcess;
                            continue;
                        }
                        float offset = k * slotSize;
                        if(axis.isFixedSlots()) {
                            offset += slotSize / 2.0F;
                        }
                        float labelExtent = extent;
                        if(!(labelExtent > offset) || !((trailExcess = labelExtent - offset) > endOverflow)) {
                            continue;
                        }
                    }
                    else {
                        if(axisStyle.getRotation() > 0) {
                            float offset = k * slotSize;
                            if(axis.isFixedSlots()) {
                                offset += slotSize / 2.0F;
                            }
                            float labelExtent = extent;
                            if(!(labelExtent > offset)) {
                                continue;
                            }
                            leadExcess = labelExtent - offset;
                            if(!(leadExcess > leadOverflow)) {
                                continue;
                            }
                            leadOverflow = (int)leadExcess;
                            continue;
                        }
                        float offset = reverseIndex * slotSize;
                        if(axis.isFixedSlots()) {
                            offset += slotSize / 2.0F;
                        }
                        float labelExtent = extent;
                        if(!(labelExtent > offset) || !((trailExcess = labelExtent - offset) > endOverflow)) {
                            continue;
                        }
                    }
                }
                else if(alignCode != 1) {
                    if(alignCode != 2) {
                        if(alignCode != 3) {
                            continue;
                        }
                        if(axis.isInverted()) {
                            if(axisStyle.getRotation() < 0) {
                                float offset = reverseIndex * slotSize;
                                if(axis.isFixedSlots()) {
                                    offset += slotSize / 2.0F;
                                }
                                float labelExtent = extent;
                                if(labelExtent > offset) {
                                    float excess = labelExtent - offset;
                                    if(excess > leadOverflow) {
                                        leadOverflow = (int)excess;
                                    }
                                }
                                continue;
                            }
                            float offset = k * slotSize;
                            if(axis.isFixedSlots()) {
                                offset += slotSize / 2.0F;
                            }
                            float labelExtent = extent;
                            if(!(labelExtent > offset) || !((trailExcess = labelExtent - offset) > endOverflow)) {
                                continue;
                            }
                        }
                        else {
                            if(axisStyle.getRotation() < 0) {
                                float offset = k * slotSize;
                                if(axis.isFixedSlots()) {
                                    offset += slotSize / 2.0F;
                                }
                                float labelExtent = extent;
                                if(!(labelExtent > offset)) {
                                    continue;
                                }
                                leadExcess = labelExtent - offset;
                                if(!(leadExcess > leadOverflow)) {
                                    continue;
                                }
                                leadOverflow = (int)leadExcess;
                                continue;
                            }
                            float offset = reverseIndex * slotSize;
                            if(axis.isFixedSlots()) {
                                offset += slotSize / 2.0F;
                            }
                            float labelExtent = extent;
                            if(!(labelExtent > offset) || !((trailExcess = labelExtent - offset) > endOverflow)) {
                                continue;
                            }
                        }
                    }
                    else if(axis.isInverted()) {
                        if(axisStyle.getRotation() < 0) {
                            float offset = reverseIndex * slotSize;
                            if(axis.isFixedSlots()) {
                                offset += slotSize / 2.0F;
                            }
                            float labelExtent = extent;
                            if(!(labelExtent > offset)) {
                                continue;
                            }
                            leadExcess = labelExtent - offset;
                            if(!(leadExcess > leadOverflow)) {
                                continue;
                            }
                            leadOverflow = (int)leadExcess;
                            continue;
                        }
                        float offset = k * slotSize;
                        if(axis.isFixedSlots()) {
                            offset += slotSize / 2.0F;
                        }
                        float labelExtent = extent;
                        if(!(labelExtent > offset) || !((trailExcess = labelExtent - offset) > endOverflow)) {
                            continue;
                        }
                    }
                    else {
                        if(axisStyle.getRotation() < 0) {
                            float offset = k * slotSize;
                            if(axis.isFixedSlots()) {
                                offset += slotSize / 2.0F;
                            }
                            float labelExtent = extent;
                            if(!(labelExtent > offset)) {
                                continue;
                            }
                            leadExcess = labelExtent - offset;
                            if(!(leadExcess > leadOverflow)) {
                                continue;
                            }
                            leadOverflow = (int)leadExcess;
                            continue;
                        }
                        float offset = reverseIndex * slotSize;
                        if(axis.isFixedSlots()) {
                            offset += slotSize / 2.0F;
                        }
                        float labelExtent = extent;
                        if(!(labelExtent > offset) || !((trailExcess = labelExtent - offset) > endOverflow)) {
                            continue;
                        }
                    }
                }
                else if(axis.isInverted()) {
                    if(axisStyle.getRotation() > 0) {
                        float offset = reverseIndex * slotSize;
                        if(axis.isFixedSlots()) {
                            offset += slotSize / 2.0F;
                        }
                        float labelExtent = extent;
                        if(!(labelExtent > offset)) {
                            continue;
                        }
                        leadExcess = labelExtent - offset;
                        if(!(leadExcess > leadOverflow)) {
                            continue;
                        }
                        leadOverflow = (int)leadExcess;
                        continue;
                    }
                    float offset = k * slotSize;
                    if(axis.isFixedSlots()) {
                        offset += slotSize / 2.0F;
                    }
                    float labelExtent = extent;
                    if(!(labelExtent > offset) || !((trailExcess = labelExtent - offset) > endOverflow)) {
                        continue;
                    }
                }
                else {
                    if(axisStyle.getRotation() > 0) {
                        float offset = k * slotSize;
                        if(axis.isFixedSlots()) {
                            offset += slotSize / 2.0F;
                        }
                        float labelExtent = extent;
                        if(!(labelExtent > offset)) {
                            continue;
                        }
                        leadExcess = labelExtent - offset;
                        if(!(leadExcess > leadOverflow)) {
                            continue;
                        }
                        leadOverflow = (int)leadExcess;
                        continue;
                    }
                    float offset = reverseIndex * slotSize;
                    if(axis.isFixedSlots()) {
                        offset += slotSize / 2.0F;
                    }
                    float labelExtent = extent;
                    if(!(labelExtent > offset) || !((trailExcess = labelExtent - offset) > endOverflow)) {
                        continue;
                    }
                }
                // This line is reached only after the trail comparison passed, so trailExcess is
                // assigned by then.
                endOverflow = (int)trailExcess;
            }
            axis.widthExtent = maxWidth;
            axis.heightExtent = maxHeight;
            widened = false;
        }
        else {
            // For rotation 255 the size is one "H" wide and one "H" height per character of the
            // longest label, capped at half the axis length. For example, an H 12 pixels high with
            // a 6-character label gives 72, which is capped to 50 when axisLength is 100. This
            // branch records no overflow.
            Point4 charSize = FormulaFunctions.measureTextSize(g, "H", axisStyle.getFont());
            String longest = "";
            for(int k = 0; k < ticks.size(); k += axis.getTickSkip()) {
                if(k == 0) {
                    AxisStyle style = axis.getStyle();
                    int charWidth = charSize.getWidth();
                    style.setLabelSpacing(axis.getStyle().getSpacingPercent() * charWidth / 300);
                }
                String label;
                // In the fixed layout with reversed labels, the legends are searched for a node
                // whose key, parsed as int, equals the tick as int; that node's name is formatted.
                // When no node matches, the loop exits through the label and keeps the formatValue
                // text.
                if(fixed) {
                    lookup: {
                        if(showLabels && reversed) {
                            label = formatValue(axis, ticks.get(k));
                            Iterator iterator = legends.iterator();
                            Node node;
                            do {
                                if(!iterator.hasNext()) {
                                    break lookup;
                                }
                                node = (Node)iterator.next();
                            } while(EqualityUtil.keyOf(node.getKey(), s.isEnabled()) != ByteUtil.keyOf(ticks.get(k)));
                            String name = node.getName();
                            label = LabelFactory.format(axis.getScene().options, ticks.get(k), name, s.isEnabled());
                        }
                        else {
                            label = formatValue(axis, ticks.get(k));
                        }
                    }
                }
                else if(showLabels) {
                    String legend = k < legends.size() ? ((Node)legends.get(k)).getName() : "";
                    if(k < legends.size()) {
                        ((Node)legends.get(k)).isExpandable();
                    }
                    if(column.isCategorical() && !axis.unscaled) {
                        FormulaEngine options = axis.getScene().options;
                        double value = ByteUtil2.toDouble(ticks.get(k));
                        label = LabelFactory.format(options, Math.pow(10.0, axis.getScaleInfo().getExponent()) * value, prefix, s.isEnabled());
                    }
                    else {
                        label = LabelFactory.format(axis.getScene().options, ticks.get(k), legend, s.isEnabled());
                    }
                }
                else {
                    label = formatValue(axis, ticks.get(k));
                }
                // Longest means most characters, not widest when drawn.
                if(label.length() > longest.length()) {
                    longest = label;
                }
            }
            maxWidth = charSize.getWidth();
            int length = longest.length();
            maxHeight = charSize.getHeight() * length;
            int limit = axisLength / 2;
            if(maxHeight > limit) {
                maxHeight = limit;
            }
            axis.heightExtent = maxHeight;
            axis.widthExtent = maxWidth;
            endOverflow = 0;
            leadOverflow = 0;
            widened = false;
        }
        // Each group divides the axis length evenly among its items using integer division; for
        // example, 300 pixels and 4 items give 75. Horizontal groups are measured at 90 degrees
        // and add width; vertical groups are measured at 0 and add height.
        if(groups != null && (groups.length > 0 && legends.size() > 0)) {
            int slot;
            if(column.isCategorical()) {
                int segments = ticks.size() - 1;
                if(segments <= 0) {
                    segments = 1;
                }
                slot = horizontal ? axisLength / segments : crossLength / segments;
            }
            else {
                slot = horizontal ? axisLength / numSlots : crossLength / numSlots;
            }
            float slotF = slot;
            int groupRotation = horizontal ? 90 : 0;
            for(int gi = 0; gi < groups.length; gi++) {
                List group = groups[gi];
                int size = group.size();
                if(horizontal) {
                    availSize.setHeight(axisLength / size);
                    availSize.setWidth(crossLength * 0.5F);
                }
                else {
                    availSize.setWidth(crossLength / size);
                    availSize.setHeight(axisLength * 0.5F);
                }
                Point4 groupSize = measureStrings(g, group, groupRotation, axisStyle, availSize, slotF);
                if(horizontal) {
                    maxWidth = groupSize.getWidth() + maxWidth;
                }
                else {
                    maxHeight += groupSize.getHeight();
                }
            }
        }
        // The totals include the group sizes, but widthExtent and heightExtent do not.
        float totalWidth = maxWidth;
        axis.totalWidth = totalWidth;
        float totalHeight = maxHeight;
        axis.totalHeight = totalHeight;
        if(shouldShowLabels(axis, column)) {
            if(horizontal) {
                axis.labelOffset = totalHeight / 2.0F;
            }
            else {
                axis.labelOffset = totalWidth / 2.0F;
            }
            float offset = axis.labelOffset;
            axis.labelShift = offset;
        }
        else if(isLabelVisible(axis, column)) {
            float gap;
            if(horizontal) {
                gap = axisLength / numSlots;
            }
            else {
                gap = crossLength / numSlots;
            }
            float fltSize;
            if(horizontal) {
                fltSize = (totalHeight - gap) / 2.0F;
            }
            else {
                fltSize = (totalWidth - gap) / 2.0F;
            }
            if(fltSize > 0.0F) {
                axis.labelShift = axis.labelOffset = fltSize + 2.0F;
            }
        }
        else if(shouldDrawDiagonalLabel(axis, column) || widened) {
            axis.labelOffset = leadOverflow;
            float shift = endOverflow;
            axis.labelShift = shift;
        }
        return new Point4(maxWidth, maxHeight);
    }

    /**
     * Draws a label by delegating to drawRotatedText with a null last argument.
     *
     * @param g        the drawing surface
     * @param bounds   the bounding rectangle
     * @param text     the label text
     * @param rotation rotation angle in degrees
     * @param font     the font to use
     * @param color    the text color
     * @param xOffset  horizontal offset
     * @param yOffset  vertical offset
     */
    public static void drawLabels(AbstractGraphics g, Rect2 bounds, String text, int rotation, Font2 font, Color2 color, int xOffset, int yOffset) {
        AxisPainter.drawRotatedText(g, bounds, text, rotation, font, color, xOffset, yOffset, null);
    }
}
