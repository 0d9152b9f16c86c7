package unnamed;
import java.util.ArrayList;
import java.util.Iterator;

// This file holds part 8 of 11 of one long class, the axis painter. Its other parts hold the
// remaining members, so a member that appears unassigned, unused or undeclared here may be
// assigned, used or declared in those parts. This part draws the vertical axis with its labels,
// ticks and label groups.
// Used here, declared in other parts:
//   public static void drawHorizontalLabelGroups(AbstractGraphics canvas, ArrayList[] lists, boolean reversed, AxisConfig2 config, LabelStyle style, double step, Rect2 bounds, float spacing, float start, float end, float anchor)
//   public static void drawHorizontalTicks(AbstractGraphics canvas, AxisConfig2 config, boolean reversed, float origin, float position)
//   public static int shiftDate(int unit, int step, int start, int value, boolean flag)
//   public static int dateDifference(int unit, int from, int to, boolean flag)
//   public static String formatLabel(AxisConfig2 config, Object value)
//   public static void drawTickMark(AbstractGraphics canvas, AxisConfig2 config, boolean reversed, float origin, float position)
//   public static void drawRotatedLabel(AbstractGraphics canvas, String text, Point3 point, Size2 size, int rotation, Font2 font, Color2 color, int flag)
//   public static void drawAxisLabels(AbstractGraphics canvas, Rect2 bounds, String text, int rotation, Font2 font, Color2 color, int alignFlag, int lineCount)
public final class AxisPainter {

    /**
     * Draws the vertical axis line, labels and ticks at x over rect. Time-scale axes space labels
     * by date differences, and all other axes space them by groupCount.
     */
    public static void drawVerticleAxis(AbstractGraphics g, AxisConfig2 config, boolean fromRight, float x, Rect2 rect, int groupCount) {
        // An empty rect draws nothing, not even the axis line.
        if (MathUtil.isEmpty(rect)) {
            return;
        }
        if (config.orientation == 2) {
            // Time scale: labels follow the date values, ticks follow the major and minor steps.
            ArrayList values = config.labels;
            DrawObject chart = config.chart;
            CanvasUtil.drawLine(g, x, rect.top, x, rect.getBottom(), config.lineColor);
            float gap = config.labelStyle.gap;
            int labelAlign = config.labelAlign;
            float labelX;
            int alignFlag;
            // Align 1 puts labels left of rect and 2 right of it. Align 3 puts them beside the
            // axis line, on the side set by fromRight. Any other value draws no labels.
            if (labelAlign == 1) {
                labelX = rect.left - config.labelWidth - gap;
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
                ChartChildren children = chart.children;
                items = children.barriers;
                groups = children.leftLists;
                matchByKey = children.leftMatchByKey;
            } else {
                ChartChildren children = chart.children;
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
            float tickPos = config.ascending ? rect.top : rect.top + height;

            for (int a = 0; a < values.size(); a++) {
                int value = ListUtil.getInt(config.labels, a);
                float offset = (float) (dateDifference(unit, value, end, config.chart.selected) * step);
                // tickPos is cumulative. Each value moves it by the distance to its next major
                // date, so iterations must run in list order from the first label.
                float advance = (float) (dateDifference(unit, shiftDate(config.unit, config.majorStep, (int) config.majorOrigin, value, config.chart.selected), value, config.chart.selected) * step);
                if (config.betweenTicks || chart.active) {
                    offset += (float) (step / 2.0);
                }
                float labelCenter;
                if (config.ascending) {
                    tickPos += advance;
                    labelCenter = rect.top + offset;
                } else {
                    tickPos -= advance;
                    labelCenter = rect.top + rect.height - offset;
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
                        textColor = LabelFactory.create(config.labels.get(a), style.font, color);
                        // An item whose key matches the value overrides the label text and color.
                        Iterator iterator = items.iterator();
                        while (iterator.hasNext()) {
                            AxisItem item = (AxisItem) iterator.next();
                            if (KeyUtil.keyOf(item.key, chart.selected) == Conversions.toKey(config.labels.get(a))) {
                                String name = item.name;
                                text = LabelFactory.format(config.chart.style, config.labels.get(a), name, chart.selected);
                                textColor = LabelFactory.create(config.labels.get(a), name, textColor);
                                break;
                            }
                        }
                    } else {
                        text = formatLabel(config, config.labels.get(a));
                        textColor = LabelFactory.create(config.labels.get(a), style.font, color);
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
                    drawTickMark(g, config, fromRight, x, config.ascending ? rect.top : rect.getBottom());
                }

                if (a % config.tickInterval == 0) {
                    // A 0.01 tolerance keeps ticks that float rounding puts just outside the rect
                    // edges.
                    if (tickPos + 0.01F >= rect.top && tickPos - 0.01F <= rect.top + rect.height) {
                        drawTickMark(g, config, fromRight, x, tickPos);
                    }
                }
            }

            // Minor ticks walk outward from end one minor step at a time. A step that lands on the
            // next major date is skipped, because the label loop already drew a major tick there.
            // The loop's only exit is the return below, once the position leaves rect, so a
            // time-scale axis never reaches the category code after this branch.
            float minorPos = config.ascending ? rect.top : rect.top + rect.height;
            int current = end;
            int nextMajor = shiftDate(config.unit, config.majorStep, (int) config.majorOrigin, current, config.chart.selected);
            while (true) {
                int next = shiftDate(config.unit, config.minorStep, (int) config.minorOrigin, current, config.chart.selected);
                boolean minorOnly;
                if (next == nextMajor) {
                    nextMajor = shiftDate(config.unit, config.majorStep, (int) config.majorOrigin, nextMajor, config.chart.selected);
                    minorOnly = false;
                } else {
                    minorOnly = true;
                }
                // If a minor step jumps past the pending major date, that date moves on one major
                // step so later comparisons line up. It moves only once per pass.
                if (next >= nextMajor) {
                    nextMajor = shiftDate(config.unit, config.majorStep, (int) config.majorOrigin, nextMajor, config.chart.selected);
                }
                float advance = (float) (dateDifference(unit, next, current, config.chart.selected) * step);
                if (config.ascending) {
                    minorPos += advance;
                } else {
                    minorPos -= advance;
                }
                if (minorOnly) {
                    if (minorPos >= rect.top && minorPos <= rect.top + rect.height) {
                        drawHorizontalTicks(g, config, fromRight, x, minorPos);
                    }
                }
                // This bounds check comes after the drawing, so the first out-of-range step ends
                // the loop without drawing anything.
                if (!(minorPos >= rect.top) || !(minorPos <= rect.top + rect.height)) {
                    return;
                }
                current = next;
            }
        }

        CanvasUtil.drawLine(g, x, rect.top, x, rect.getBottom(), config.lineColor);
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
            float maxWidth = rect.left - config.tickSize - length;
            extent_x = maxWidth;
            ref_x = rect.left - length;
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
                tick_y = (float) (rect.top + y);
                ext_y = (float) ((rect.top + labelY) - yScale);
            } else {
                tick_y = (float) ((rect.top + rect.height) - y);
                ext_y = (float) (((rect.top + rect.height) - labelY) + yScale);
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
                        title = ((AxisItem) labels.get(a)).name;
                    } else {
                        title = "";
                    }
                    if (a < labels.size()) {
                        boolean enabled = ((AxisItem) labels.get(a)).enabled;
                    }

                    text = LabelFactory.format(config.chart.style, config.labels.get(a), title, chart.selected);
                    color2 = LabelFactory.create(config.labels.get(a), title, color);
                } else {
                    text = formatLabel(config, config.labels.get(a));
                    color2 = LabelFactory.create(config.labels.get(a), config.labelStyle.font, color);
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
                float firstTick = config.ascending ? rect.top : rect.getBottom();
                if (firstTick >= rect.top && firstTick <= rect.top + rect.height) {
                    drawTickMark(g, config, fromRight, x, firstTick);
                }
                float firstMinor;
                if (!config.ascending) {
                    firstMinor = firstTick + (float) (config.tickInterval * yScale / 2.0);
                } else {
                    firstMinor = firstTick - (float) (config.tickInterval * yScale / 2.0);
                }
                if (firstMinor >= rect.top && firstMinor <= rect.top + rect.height) {
                    drawHorizontalTicks(g, config, fromRight, x, firstMinor);
                }
            }

            // A major tick comes every tickInterval groups, with a minor tick halfway back toward
            // the previous one. For example, tickInterval 2 and yScale 40 place it 40 px back
            // toward the start.
            if ((a + 1) % config.tickInterval == 0) {
                if (tick_y >= rect.top && tick_y <= rect.top + rect.height) {
                    drawTickMark(g, config, fromRight, x, tick_y);
                }
                float minor_y;
                if (!config.ascending) {
                    minor_y = tick_y + (float) (config.tickInterval * yScale / 2.0);
                } else {
                    minor_y = tick_y - (float) (config.tickInterval * yScale / 2.0);
                }
                if (minor_y >= rect.top && minor_y <= rect.top + rect.height) {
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
                    x2 = rect.left - config.labelWidth - ref_x2;
                    leftToRight = true;
                    startX = rect.left;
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
                    startX = rect.left;
                }

                drawHorizontalLabelGroups(g, labels2, leftToRight, config, config.labelStyle, yScale, rect, length, startX, x2, config.ascending ? rect.top : rect.getBottom());
            }
        }
    }
}
