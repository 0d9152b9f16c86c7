package unnamed;
import java.util.ArrayList;

public final class AxisRenderer {

    public static void drawSeriesLabels(Canvas2 canvas, AxisContext context) {
        AxisConfig config = context.config;
        GridOffsets offsets = config.offsets;
        Point2[] points = AxisGeometry.getPoints(config);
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
        LabelStyle labelStyle = context.labelStyle;
        ArrayList rows = nodes.rows;
        float labelOffset = labelStyle.getLabelOffset();
        if (context.kind != 3) {
            labelOffset += (float) (context.gapBefore + context.gapAfter);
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

        int first = (int) context.first;
        int last = (int) context.last;
        int count = context.count;
        boolean shifted = context.shifted || config.initialized;
        int segments;

        // Shifted labels get one extra segment. The unshifted count is floored at 1 so the step
        // divisions below never divide by zero.
        if (shifted) {
            segments = dateDifference2(count, first, last, context.config.dense) + 1;
        } else {
            segments = dateDifference2(count, first, last, context.config.dense);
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

            dateDifference2(count, ByteUtil.toInt(context.values.get(index)), last, context.config.dense);
            Color2 color = labelStyle.getColor();
            String text;
            // An index outside values still gets a rectangle, drawn with empty text.
            if (valueIndex < context.values.size()) {
                text = formatValue(context, context.values.get(valueIndex));
                color = LabelFactory.colorFor(context.values.get(valueIndex), labelStyle.format, color);
                // Custom labels replace the text and colour above, using the name of the first
                // row.
                if (labelStyle.customLabels && rows.size() > 0) {
                    String name = ((SeriesItem) rows.get(0)).name;
                    boolean expandable = ((SeriesItem) rows.get(0)).expandable;
                    text = LabelFactory.formatLabel(config.options, context.values.get(valueIndex), name, config.dense);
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
        CalendarDate start;
        if (period != 1) {
            if (period == 2) {
                CalendarDate date = MathUtil.dateAt(xOff, dense);
                start = new CalendarDate(date.getYear(), date.getMonth(), 1);
            } else {
                CalendarDate date = MathUtil.dateAt(xOff, dense);
                start = new CalendarDate(date.getYear(), 1, 1);
            }

            xOff = measureSize(start, dense);
        }

        return xOff;
    }

    /**
     * Labels are stacked along the area's height, and an empty area draws nothing and leaves the
     * slot untouched. Alignment 0 computes positions but draws no labels.
     */
    public static void drawHorizontalAxisLabels(Canvas2 canvas, AxisContext context, boolean inside, float position, Rect2 area, ChildNode childNode) {
        if (!MathUtil.isEmpty(area)) {
            AxisConfig config = context.config;
            int level = childNode.level;
            LabelStyle labelStyle = context.labelStyle;
            // A null first spec gives an empty label and disables custom labels.
            ChildSpec spec = childNode.specs.get(0);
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

            SlotRef slot = context.slot;
            float offset = 0.0F;
            int gap = context.gapBefore * 2;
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
            int digits = MathUtil.digitsOf(first);
            int lastDigits = MathUtil.digitsOf(last);
            int stepDigits = MathUtil.digitsOf(step);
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
                            text = LabelFactory.formatLabel(config.options, value, specLabel, config.dense);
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
                        drawRotatedText(canvas, ri, text, labelStyle.getIndex(), labelStyle.getFont(), color, textAlign, 1, RenderParams.defaults());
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
                            text = LabelFactory.formatLabel(config.options, value, specLabel, config.dense);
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
                        drawRotatedText(canvas, ri, text, labelStyle.getIndex(), labelStyle.getFont(), color, textAlign, 1, RenderParams.defaults());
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
    public static void drawVerticalAxisLabels(Canvas2 canvas, AxisContext context, boolean inside, float position, Rect2 area, ChildNode childNode) {
        if (!MathUtil.isEmpty(area)) {
            int level = childNode.level;
            AxisConfig config = context.config;
            LabelStyle labelStyle = context.labelStyle;
            ChildSpec spec = childNode.specs.get(0);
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

            SlotRef slot = context.slot;
            float offset = 0.0F;
            float gap = (float) (context.gapBefore * 2);
            float halfThickness = context.thickness / 2.0F;
            int alignment = context.alignment;

            if (alignment != 1) {
                AxisSettings settings;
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
            int digits = MathUtil.digitsOf(step);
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
                        int scale = MathUtil.scaleOf(value, (Double) values.get(previous));
                        // The neighbour must match the step exactly, with no tolerance. The step
                        // is first rounded to the scale derived from both values.
                        if (Math.abs(MathUtil.remainder(value, ((Double) values.get(previous)).doubleValue())) != MathUtil.roundTo(step, scale)) {
                            // The index must be advanced before continue, because this is a while
                            // loop and it would otherwise test the same value forever.
                            ++index;
                            continue;
                        }
                    } else if (index + 1 < values.size()) {
                        int scale = MathUtil.scaleOf(value, (Double) values.get(index + 1));
                        if (Math.abs(MathUtil.remainder(value, ((Double) values.get(index + 1)).doubleValue())) != MathUtil.roundTo(step, scale)) {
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
                            text = LabelFactory.formatLabel(config.options, value, specLabel, config.dense);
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
                        int scale = MathUtil.scaleOf(value, (Double) values.get(previous));
                        if (Math.abs(MathUtil.remainder(value, ((Double) values.get(previous)).doubleValue())) != MathUtil.roundTo(step, scale)) {
                            // The index must step down before continue, for the same reason as in
                            // the forward loop: the while loop would otherwise never end.
                            --index;
                            continue;
                        }
                    } else if (index + 1 < values.size()) {
                        int scale = MathUtil.scaleOf(value, (Double) values.get(index + 1));
                        if (Math.abs(MathUtil.remainder(value, ((Double) values.get(index + 1)).doubleValue())) != MathUtil.roundTo(step, scale)) {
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
                            text = LabelFactory.formatLabel(config.options, value, specLabel, config.dense);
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
}
