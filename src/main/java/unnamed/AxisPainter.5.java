package unnamed;
import java.util.ArrayList;

public final class AxisPainter {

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
            CanvasUtil.drawLine(g, anchorX, anchorY, anchorX, anchorY - transform.length, item.stroke);
            LabelStyle labelStyle = item.labelStyle;
            // This needs at least one child with at least one label entry. A null label only turns
            // values off and leaves the text empty.
            Label label = drawObject.children.get(0).labels.get(0);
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
            double max = item.logScale ? MathUtil.logValue(item.max) : item.max;
            double min = item.logScale ? MathUtil.logValue(item.min) : item.min;
            double baseline = item.logScale ? MathUtil.logValue(item.baseline) : item.baseline;
            for (int m = 0; m < item.values.size(); m++) {
                double vm = item.values.get(m);
                double logVal = item.logScale ? MathUtil.expValue(vm) : vm;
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
                        drawText = LabelFactory.textFor(item.drawObject.style, logVal, labelText, drawObject.selected);
                        drawColor = LabelFactory.colorFor(logVal, labelText, fillColor);
                    } else {
                        drawText = formatLabel(item, logVal);
                        drawColor = LabelFactory.colorFor(logVal, labelStyle.altColor, fillColor);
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
                            , drawText, labelStyle.getFontSize(), labelStyle.getFont(), drawColor
                            , labelAnchor, 1, MeasureContext.create());
                }

                float log = anchorPoint.x;
                // primaryTicks 2 means no major ticks, while the label above is still drawn.
                if (item.primaryTicks != 2 && item.stroke.isVisible()) {
                    var box = item.drawObject.transform;

                    boolean drawRight;
                    boolean drawLeft;
                    // Despite the names, drawLeft paints from the axis toward +x and drawRight
                    // toward -x. So INSIDE points the tick toward the box midpoint and OUTSIDE
                    // points it away.
                    switch (item.primaryTicks) {
                        case 1: // INSIDE
                            drawRight = log > box.midpoint();
                            drawLeft =  !(log > box.midpoint());
                            break;
                        case 0: // CROSS
                            drawLeft = true;
                            drawRight = true;
                            break;
                        case 3: // OUTSIDE
                            drawLeft = log > box.midpoint();
                            drawRight = !(log > box.midpoint());
                            break;
                        default:
                            drawLeft = false;
                            drawRight = false;
                            break;
                    }
                    if (drawLeft) {
                        CanvasUtil.drawLine(g, log, labelAnchorY, log + item.majorTickLength, labelAnchorY, item.stroke);
                    }

                    if (drawRight) {
                        CanvasUtil.drawLine(g, log - item.majorTickLength, labelAnchorY, log, labelAnchorY, item.stroke);
                    }
                }
            }

            // Minor ticks run along the whole axis, from anchorY up to anchorY - length.
            float log = anchorX;
            float labelAnchorY = anchorY - transform.length;
            if (item.secondaryTicks != 2 && item.stroke.isVisible()) {
                var box = item.drawObject.transform;

                boolean drawRight;
                boolean drawLeft;
                // Here drawRight paints toward +x, the reverse of the major-tick flags above.
                // INSIDE therefore still faces the midpoint for minor ticks.
                switch (item.secondaryTicks) {
                    case 1: // INSIDE
                        drawRight = !(log > box.midpoint());
                        drawLeft = log > box.midpoint();
                        break;
                    case 0: // CROSS
                        drawLeft = true;
                        drawRight = true;
                        break;
                    case 3: // OUTSIDE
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
                        CanvasUtil.drawLine(g, log, position, log + item.minorTickLength, position, item.stroke);
                    }

                    if (drawLeft) {
                        CanvasUtil.drawLine(g, log - item.minorTickLength, position, log, position, item.stroke);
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
        if (item.primaryTicks == 2 && item.secondaryTicks == 2 || !item.stroke.isVisible()) {
            return;
        }

        boolean allowOnCurve = item.forceInside || drawObject.active;
        Point3[] line;
        // axisType 4 uses the edge points and always keeps the full n intervals.
        if (item.axisType == 4) {
            allowOnCurve = true;
            line = LabelLayout3.getLabelEdgePoints(drawObject);
        } else {
            line = LabelLayout3.getLabelPoints(drawObject);
        }

        // A vertical line gets pi/2 directly instead of dividing by zero.
        double slope = line[1].x == line[0].x ? 1.5707963267948966 : Math.atan(Math.abs((line[0].y - line[1].y) / (line[1].x - line[0].x)));
        // Example: points (0,0) and (100,50) give atan(0.5), about 26.6 degrees, which counts as
        // horizontal.
        var horizontal = MathUtil.roundAngle(slope * 180.0 / 3.141592653589793) <= 34;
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
                    case 3: /* OUTSIDE */
                        drawLeft = drawObject.margin < 0;
                        drawRight = !(drawObject.margin < 0);
                        break;
                    case 0: /* CROSS */
                        drawRight = true;
                        drawLeft = true;
                        break;
                    case 1: /* INSIDE */
                        drawLeft = drawObject.margin >= 0;
                        drawRight = !(drawObject.margin >= 0);
                        break;
                    case 2: /* NONE */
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
                            if (DoubleUtil.roundKey(k) != DoubleUtil.roundKey(p1.x) && DoubleUtil.roundKey(k) != DoubleUtil.roundKey(p2.x)) {
                                // Minor ticks between the major ones
                                boolean minorLeft;
                                boolean minorRight;
                                switch (item.secondaryTicks) {
                                    case 3: /* OUTSIDE */
                                        minorLeft = drawObject.margin < 0;
                                        minorRight = !(drawObject.margin < 0);
                                        break;
                                    case 0: /* CROSS */
                                        minorLeft = true;
                                        minorRight = true;
                                        break;
                                    case 1: /* INSIDE */
                                        minorLeft = drawObject.margin >= 0;
                                        minorRight = !(drawObject.margin >= 0);
                                        break;
                                    case 2: /* NONE */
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
                                            if (DoubleUtil.roundKey(s) != DoubleUtil.roundKey(p1.x) && DoubleUtil.roundKey(s) != DoubleUtil.roundKey(p2.x)) {
                                                break;
                                            }
                                        }
                                    }

                                    if (minorLeft) {
                                        CanvasUtil.drawLine(g, subtickX, subtickY - item.minorTickLength, subtickX, subtickY, item.stroke);
                                    }

                                    if (minorRight) {
                                        CanvasUtil.drawLine(g, subtickX, subtickY, subtickX, subtickY + item.minorTickLength, item.stroke);
                                    }

                                    // Only when major ticks are NONE are extra minor ticks added
                                    // at the helper-computed points, kept while halfY stays
                                    // between the ends. The position is then rebuilt from halfX
                                    // and halfY before the usual advance.
                                    if (item.primaryTicks == 2) {
                                        float halfX = MathStringHelpers.computeMulDivAddFloat(item.stepScale, valueStepXFloat, 2.0F, subtickX);
                                        float halfY = MathStringHelpers.computeMulDivAddFloat(item.stepScale, valueStepYFloat, 2.0F, subtickY);
                                        if (p1.y <= halfY && halfY <= p2.y || p1.y >= halfY && halfY >= p2.y
                                                || DoubleUtil.roundKey(halfY) == DoubleUtil.roundKey(p1.y) || DoubleUtil.roundKey(halfY) == DoubleUtil.roundKey(p2.y)) {
                                            if (minorLeft) {
                                                CanvasUtil.drawLine(g, halfX, halfY - item.minorTickLength, halfX, halfY, item.stroke);
                                            }

                                            if (minorRight) {
                                                CanvasUtil.drawLine(g, halfX, halfY, halfX, halfY + item.minorTickLength, item.stroke);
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
                        CanvasUtil.drawLine(g, tickX, tickY - item.majorTickLength, tickX, tickY, item.stroke);
                    }

                    if (drawRight) {
                        CanvasUtil.drawLine(g, tickX, tickY, tickX, tickY + item.majorTickLength, item.stroke);
                    }

                    tickX += item.stepScale * valueStepXFloat;
                    tickY += item.stepScale * valueStepYFloat;
                }
            } else {
                boolean drawRight;
                boolean drawLeft;
                switch (item.primaryTicks) {
                    case 3: /* OUTSIDE */ {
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
                    case 0: /* CROSS */
                        drawLeft = true;
                        drawRight = true;
                        break;
                    case 1: /* INSIDE */ {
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
                    case 2: /* NONE */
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
                            if (DoubleUtil.roundKey(k) != DoubleUtil.roundKey(p1.y) && DoubleUtil.roundKey(k) != DoubleUtil.roundKey(p2.y)) {
                                // Minor ticks between the major ones
                                boolean minorRight;
                                boolean minorLeft;
                                switch (item.secondaryTicks) {
                                    case 3: /* OUTSIDE */ {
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
                                    case 0: /* CROSS */
                                        minorRight = true;
                                        minorLeft = true;
                                        break;
                                    case 1: /* INSIDE */ {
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
                                    case 2: /* NONE */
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
                                            if (DoubleUtil.roundKey(s) != DoubleUtil.roundKey(p1.y) && DoubleUtil.roundKey(s) != DoubleUtil.roundKey(p2.y)) {
                                                break;
                                            }
                                        }
                                    }

                                    if (minorRight) {
                                        CanvasUtil.drawLine(g, subtickX, subtickY, subtickX + item.minorTickLength, subtickY, item.stroke);
                                    }

                                    if (minorLeft) {
                                        CanvasUtil.drawLine(g, subtickX - item.minorTickLength, subtickY, subtickX, subtickY, item.stroke);
                                    }

                                    if (item.primaryTicks == 2) {
                                        float halfX = MathStringHelpers.computeMulDivAddFloat(item.stepScale, valueStepXFloat, 2.0F, subtickX);
                                        float halfY = MathStringHelpers.computeMulDivAddFloat(item.stepScale, valueStepYFloat, 2.0F, subtickY);
                                        if (p1.y <= halfY && halfY <= p2.y || p1.y >= halfY && halfY >= p2.y
                                                || DoubleUtil.roundKey(halfY) == DoubleUtil.roundKey(p1.y) || DoubleUtil.roundKey(halfY) == DoubleUtil.roundKey(p2.y)) {
                                            if (minorRight) {
                                                CanvasUtil.drawLine(g, halfX, halfY, item.minorTickLength + halfX, halfY, item.stroke);
                                            }

                                            if (minorLeft) {
                                                CanvasUtil.drawLine(g, halfX - item.minorTickLength, halfY, halfX, halfY, item.stroke);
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
                        CanvasUtil.drawLine(g, tickX, tickY, tickX + item.majorTickLength, tickY, item.stroke);
                    }

                    if (drawLeft) {
                        CanvasUtil.drawLine(g, tickX - item.majorTickLength, tickY, tickX, tickY, item.stroke);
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

}
