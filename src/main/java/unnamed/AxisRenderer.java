package unnamed;

import java.util.ArrayList;

/**
 * Static helpers that draw ticks and labels for one chart axis described by an AxisContext.
 */
public final class AxisRenderer {

    // ── LOGARITHMIC TICKS ───────────────────────────────────────

    public static void drawLogTicks(Canvas2 canvas, AxisContext axis, boolean opposite, float x, float top, float bottom, double exponent, double previousExponent) {
        // Draws the minor ticks of one power band of a log axis, from base^previousExponent up to
        // base^exponent. Mode 2 draws nothing.
        if (axis.tickMode == 2) {
            return;
        }
        AxisContext crossAxis = getCrossAxis(axis);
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

    public static void drawTicks(Canvas2 canvas, AxisContext axis, boolean opposite, float y, Rect2 bounds, int count) {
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
            AxisConfig config = axis.config;
            axis.lineRenderer.drawLine(bounds.left, y, bounds.right(), y);
            int maximum = (int) axis.maximum;
            int current = (int) axis.minimum;
            int baseUnit = axis.baseUnit;
            // On-tick mode divides the width by the base units from minimum to maximum, with ticks
            // at both ends, and keeps 1 when the span is zero. Between mode adds one so each date
            // gets its own slot. Example: a 4-unit span over 200 px gives 50 px steps, or 40 px in
            // between mode.
            if (!config.primaryAxis.crossBetween && !config.forceBetween) {
                float span = countIntervals(baseUnit, maximum, current, axis.config.date1904);
                if (span != 0.0F) {
                    divisions = span;
                }
                if (axis.shiftHalf) {
                    divisions += 0.5F;
                }
            } else {
                divisions = countIntervals(baseUnit, maximum, current, axis.config.date1904) + 1;
            }
            int width = bounds.width;
            double step = (double) width / divisions;
            float position = axis.reversed ? bounds.left + width : bounds.left;
            for (int i = 0; i < labels.size(); i++) {
                int value = Convert.toInt(axis.labels.get(i));
                // Each label moves the position by one major unit counted from that label. The
                // tick for label i therefore sits at the end of its interval, and the start edge
                // gets its own tick on the first pass.
                float offset = (float) (countIntervals(baseUnit, addInterval(axis.baseUnit, axis.majorUnitType, (int) axis.majorUnit, value, axis.config.date1904), value, axis.config.date1904) * step);
                if (axis.reversed) {
                    position -= offset;
                } else {
                    position += offset;
                }
                if (i == 0) {
                    drawMajorTick(canvas, axis, opposite, !axis.reversed ? bounds.left : bounds.right(), y);
                }
                // tickSkip must be at least 1, because the modulo throws ArithmeticException on
                // zero. Only every tickSkip-th label gets a major tick.
                if (i % axis.tickSkip == 0) {
                    int left = bounds.left;
                    // The 0.01 tolerance keeps a tick whose accumulated float position lands a
                    // hair past either edge.
                    if (position + 0.01F >= left && position - 0.01F <= left + bounds.width) {
                        drawMajorTick(canvas, axis, opposite, position, y);
                    }
                }
            }
            float minorPosition = axis.reversed ? bounds.left + bounds.width : bounds.left;
            int nextMajor = addInterval(axis.baseUnit, axis.majorUnitType, (int) axis.majorUnit, current, axis.config.date1904);
            // The loop ends only by returning once the running position leaves the bounds. This
            // date branch therefore never reaches the plain-axis code below, and each pass must
            // move the position or the walk never stops.
            while (true) {
                int nextMinor = addInterval(axis.baseUnit, axis.minorUnitType, (int) axis.minorUnit, current, axis.config.date1904);
                boolean isMinor;
                // A minor step that lands exactly on the next major date is not drawn as a minor
                // tick. The next major target then moves on by one major unit.
                if (nextMinor == nextMajor) {
                    nextMajor = addInterval(axis.baseUnit, axis.majorUnitType, (int) axis.majorUnit, nextMajor, axis.config.date1904);
                    isMinor = false;
                } else {
                    isMinor = true;
                }
                // A minor step that overshoots the major date without landing on it also moves the
                // target on, so later coincidences are still caught.
                if (nextMinor >= nextMajor) {
                    nextMajor = addInterval(axis.baseUnit, axis.majorUnitType, (int) axis.majorUnit, nextMajor, axis.config.date1904);
                }
                // The position builds up interval by interval from the start edge, so float
                // rounding in each step carries into the next.
                float offset = (float) (countIntervals(baseUnit, nextMinor, current, axis.config.date1904) * step);
                if (axis.reversed) {
                    minorPosition -= offset;
                } else {
                    minorPosition += offset;
                }
                if (isMinor) {
                    int left = bounds.left;
                    if (minorPosition >= left && minorPosition <= left + bounds.width) {
                        drawMinorTick(canvas, axis, opposite, minorPosition, y);
                    }
                }
                int left = bounds.left;
                // Unlike the major ticks, there is no 0.01 tolerance here. The first minor
                // position outside the bounds ends the walk.
                if (!(minorPosition >= left) || !(minorPosition <= left + bounds.width)) {
                    return;
                }
                current = nextMinor;
            }
        }
        axis.lineRenderer.drawLine(bounds.left, y, bounds.right(), y);
        AxisConfig config = axis.config;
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
                exact = (i + 1) * step + bounds.left;
            } else {
                exact = bounds.left + bounds.width - (i + 1) * step;
            }
            float position = (float) exact;
            if (i == 0) {
                float start = !axis.reversed ? bounds.left : bounds.right();
                drawMajorTick(canvas, axis, opposite, start, y);
                float minor;
                if (!axis.reversed) {
                    minor = start - (float) (axis.tickSkip * step / 2.0);
                } else {
                    minor = start + (float) (axis.tickSkip * step / 2.0);
                }
                int left = bounds.left;
                if (minor > left && minor < left + bounds.width) {
                    drawMinorTick(canvas, axis, opposite, minor, y);
                }
            }
            // The counter is bumped before the modulo, so a major tick closes each group of
            // tickSkip slots. With tickSkip 2 they fall after slots 2, 4 and 6.
            i++;
            if (i % axis.tickSkip == 0) {
                int left = bounds.left;
                // A tick within half a line width of the last one drawn is skipped, so ticks that
                // round to the same spot are not stroked twice.
                if (position >= left && position <= left + bounds.width && Math.abs(lastMajor - position) > (float) axis.lineRenderer.getWidth() / 2.0F) {
                    drawMajorTick(canvas, axis, opposite, position, y);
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
                int minLeft = bounds.left;
                // Strict bounds leave the exact edges without minor ticks.
                if (minor > minLeft && minor < minLeft + bounds.width && Math.abs(lastMinor - minor) > (float) axis.lineRenderer.getWidth() / 2.0F) {
                    drawMinorTick(canvas, axis, opposite, minor, y);
                    lastMinor = minor;
                }
            }
        }
    }

    // ── LABEL DRAWING ───────────────────────────────────────────

    public static void drawLabels(Canvas2 canvas, AxisContext axis, boolean opposite, float y, Rect2 bounds, int count, boolean unshifted) {
        // Draws axis labels below, above or beside bounds according to labelPosition. Position 0
        // draws no labels at all.
        if (MathUtil.isEmpty(bounds)) {
            return;
        }
        if (axis.axisType == 2) {
            // date axis labels
            ArrayList labels = axis.labels;
            AxisConfig config = axis.config;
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
                anchorY = bounds.top - gap;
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
            LabelStyle style = axis.style;
            ArrayList[] levels;
            ArrayList categories;
            if (axis.axisIndex == 0) {
                SeriesData data = config.seriesData;
                categories = data.primaryCategories;
                levels = data.primaryLevels;
            } else {
                SeriesData data = config.seriesData;
                categories = data.secondaryCategories;
                levels = data.secondaryLevels;
            }
            boolean useCategories = style.useCategoryText && categories.size() > 0;
            boolean useCategoryText = (levels != null && levels.length > 0 && categories.size() > 0) || useCategories;
            int maximum = (int) axis.maximum;
            int minimum = (int) axis.minimum;
            int baseUnit = axis.baseUnit;
            float divisions;
            if (!config.primaryAxis.crossBetween && !config.forceBetween) {
                divisions = countIntervals(baseUnit, maximum, minimum, axis.config.date1904);
                if (divisions == 0.0F) {
                    divisions = 1.0F;
                }
                if (axis.shiftHalf) {
                    divisions += 0.5F;
                }
            } else {
                divisions = countIntervals(baseUnit, maximum, minimum, axis.config.date1904) + 1;
            }
            double step = (double) bounds.width / divisions;
            Size2 maxSize = new Size2(axis.dateLabelWidth, axis.labelHeight);
            for (int i = 0; i < labels.size(); i++) {
                float offset = (float) (countIntervals(baseUnit, Convert.toInt(axis.labels.get(i)), minimum, axis.config.date1904) * step);
                // In between mode a date label moves half a step into the centre of its slot
                // instead of sitting on the tick.
                if (axis.crossBetween || config.forceBetween) {
                    offset += (float) (step / 2.0);
                }
                float x = axis.reversed ? bounds.left + bounds.width - offset : bounds.left + offset;
                if (axis.labelPosition != 0 && i % axis.labelSkip == 0) {
                    Color2 color = style.getColor();
                    Color2 textColor;
                    String text;
                    if (!useCategoryText) {
                        text = formatValue(axis, axis.labels.get(i));
                        textColor = LabelFactory.resolveColor(axis.labels.get(i), style.format, color);
                    } else {
                        // Every date label takes its format from the first category item.
                        String format = ((SeriesItem) categories.get(0)).text;
                        boolean linked = ((SeriesItem) categories.get(0)).linked;
                        text = LabelFactory.formatLabel(config.numberFormats, axis.labels.get(i), format, config.date1904);
                        textColor = LabelFactory.resolveColor(axis.labels.get(i), format, color);
                    }
                    float defaultHeight = axis.labelHeight;
                    float labelHeight = ExtraFunctions.measureRotated(canvas, text, style.getRotation(), style.getFont(), maxSize, 1, 1, style.getWrapMode()).height;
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
                        drawRotatedText(canvas, text, new Point2(x, anchorY), new Size2(axis.dateLabelWidth, labelHeight), style.getRotation(), style.getFont(), textColor, axis.labelAlign);
                    } else {
                        fitLabelRect(axis, text, rect);
                        drawBox(canvas, Rect2.from(rect), text, style.getRotation(), style.getFont(), textColor, 1, 1);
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
                anchorY = bounds.top - gap;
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
        AxisConfig config = axis.config;
        SeriesData data = config.seriesData;
        LabelStyle style = axis.style;
        ArrayList categories;
        ArrayList[] levels;
        if (axis.axisIndex == 0) {
            categories = data.primaryCategories;
            levels = data.primaryLevels;
        } else {
            categories = data.secondaryCategories;
            levels = data.secondaryLevels;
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
        // chart type 75 orders the labels by its first series' points
        ArrayList points = config.chartType == 75 ? config.seriesData.getSeries(0).values.toList() : null;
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
                double end = bounds.left + slotEnd;
                slotStart = (float) (end - step);
                slotCenter = (float) (end - step / 2.0);
            } else {
                // Reversed slots run leftward from the right edge. slotStart is then the slot's
                // left end, so the centre is still the start plus half a step.
                double end = bounds.left + bounds.width - slotEnd;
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
                    textColor = LabelFactory.resolveColor(axis.labels.get(index), style.format, color);
                } else {
                    String format;
                    if (i < categories.size()) {
                        format = ((SeriesItem) categories.get(index)).text;
                    } else {
                        format = "";
                    }
                    if (i < categories.size()) {
                        boolean linked = ((SeriesItem) categories.get(index)).linked;
                    }
                    text = LabelFactory.formatLabel(config.numberFormats, axis.labels.get(index), format, config.date1904);
                    textColor = LabelFactory.resolveColor(axis.labels.get(index), format, color);
                }
                float defaultHeight = axis.labelHeight;
                float labelHeight = ExtraFunctions.measureRotated(canvas, text, style.getRotation(), style.getFont(), maxSize, 1, 1, style.getWrapMode()).height;
                if (!(labelHeight < axis.labelHeight)) {
                    labelHeight = defaultHeight;
                }
                double center = step / 2.0 + slotStart;
                float slotWidth = axis.labelWidth;
                Rect3 rect = new Rect3((float) (center - slotWidth / 2.0F), labelTop, slotWidth, labelHeight);
                boolean emptyText = StringUtil2.isEmpty(text);
                ArrayList runs = MathUtil.parseRuns(text, style.direction, style.markup, false);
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
                        canvas.setLineWidth(-style.getRotation());
                    }
                    ItemSource items = new ItemSource();
                    MathUtil.fillItems(runs, items, style.getFont(), style.getColor(), new FontStyleFlags());
                    LayoutParams layout = new LayoutParams();
                    layout.horizontal = ExtraFunctions.toAlignment(1);
                    layout.vertical = ExtraFunctions.toAlignment(1);
                    new LabelRenderer(rect, layout, items, style.getFont(), emptyText).draw(canvas, config.drawMode);
                    canvas.restoreState();
                } else if (style.getWrapMode() != 0) {
                    Dimensions size = ExtraFunctions.measureRotated(canvas, text, style.getRotation(), style.getFont(), rect.getSize(), 1, 1, style.getWrapMode());
                    Font2 font = style.getFont();
                    float textWidth = size.width;
                    float textHeight = size.height;
                    int wrapMode = style.getWrapMode();
                    int direction = axis.style.direction;
                    ExtraFunctions.drawWrappedText(canvas, text, font, textColor, slotCenter - textWidth / 2.0F, labelTop, textWidth, textHeight, wrapMode, direction);
                } else {
                    if (style.getRotation() == 0 || style.getRotation() == 90 || style.getRotation() == -90) {
                        if (style.getRotation() != 90 && style.getRotation() != -90) {
                            Rect3 box = new Rect3(rect.x, rect.y, rect.width, rect.height);
                            // A box shorter than one font line is measured unwrapped and widened
                            // to the text width, rounded up.
                            if (box.height < style.getFont().getHeight()) {
                                RenderParams params = new RenderParams(RenderParams.defaults());
                                params.flags |= 0x800;
                                Font2 font = style.getFont();
                                Size2 measured = canvas.textEngine.measureWrapped(text, font, 10000, params);
                                float boxWidth = box.width;
                                float measuredWidth = measured.width;
                                if (boxWidth < measuredWidth) {
                                    box.width = MathUtil.ceil(measuredWidth);
                                    box.height = MathUtil.ceil(measured.height);
                                }
                            }
                            fitLabelRect(axis, text, box);
                            // Fewer than 1.5 font lines counts as a single line.
                            float lines = box.height / style.getFont().getHeight();
                            if (style.getRotation() == 0 && lines < 1.5F) {
                                // single-line label: widen the box to the whole slot
                                float boxWidth = box.width;
                                if (step > boxWidth) {
                                    float boxX = box.x;
                                    float slot = (float) step;
                                    box.x = MathUtils.centeredStart(slot, boxWidth, 2.0F, boxX);
                                    box.width = slot;
                                }
                            }
                            drawLabelBox(canvas, box, text, style.getRotation(), style.getFont(), textColor, 1, textAlign);
                            continue;
                        }
                        Dimensions size = ExtraFunctions.measureRotated(canvas, text, style.getRotation(), style.getFont(), rect.getSize(), 1, 1, style.getWrapMode());
                        // Fit is measured against the box with its sides swapped, since vertical
                        // text runs along the height.
                        Size2 fitted = MathUtil.fitText(canvas, text, style.getFont(), new Size2(rect.height, rect.width));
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
                            boxY = MathUtils.centeredEnd(sizeHeight, fitted.width, 2.0F, top);
                        } else {
                            float top = box.y;
                            boxY = MathUtils.centeredStart(size.height, fitted.width, 2.0F, top);
                        }
                        box.y = boxY;
                        if (box.width < size.height) {
                            box.width = fitted.height + 1.0F;
                        }
                        fitLabelRect(axis, text, rect);
                        drawLabelBox(canvas, box, text, style.getRotation(), style.getFont(), textColor, 1, 1);
                        continue;
                    }
                    if (runs.size() == 0) {
                        drawRotatedText(config.canvas, text, new Point2(slotCenter, anchorY), new Size2(axis.labelWidth, labelHeight), style.getRotation(), style.getFont(), textColor, axis.labelAlign);
                    } else {
                        drawCategoryLabel(config.canvas, text, new Point2(slotCenter, anchorY), new Size2(axis.labelWidth, labelHeight), style.getRotation(), style.getFont(), textColor, axis.labelAlign, style);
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
            SeriesItem first = (SeriesItem) levels[0].get(0);
            String text = LabelFactory.formatLabel(config.numberFormats, first.value, first.text, config.date1904);
            Dimensions size = ExtraFunctions.measureText(axis.config.canvas, text, 0, style.getFont(), bounds.getSize(), 1, 1, style.getWrapMode());
            int levelPlacement = axis.labelPosition;
            boolean above;
            if (levelPlacement == 1) {
                labelTop = bounds.bottom() + levelsHeight + axis.levelOffset;
                y = bounds.bottom();
                above = false;
            } else if (levelPlacement == 2) {
                edge = bounds.top;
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
            drawVerticalLabels(canvas, levels, !axis.reversed ? bounds.left : bounds.right(), labelTop, gap, above, axis, step, style, textAlign, y, bounds, unshifted);
        }
    }

    // ── ROTATED TEXT ────────────────────────────────────────────

    public static void drawRotatedText(final Canvas2 canvas, final String label, final Point2 position, final Size2 boundSize, final int roatedAngle, final Font2 font, final Color2 textColor, final int align) {
        // Translates and turns the canvas to draw the label, all inside saveState/restoreState so
        // both are undone on return. The sign of the angle picks the side, and its size feeds the
        // width math.
        canvas.saveState();
        final SolidBrush backGround = new SolidBrush(textColor);
        RenderParams formMinsize = new RenderParams(RenderParams.defaults());
        formMinsize.lineAlignment = 3;
        RenderParams totalSize = new RenderParams(RenderParams.defaults());
        final Size2 size = canvas.textEngine.measureString(label, font, position, totalSize);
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
        canvas.setLineWidth(-roatedAngle);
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
}
