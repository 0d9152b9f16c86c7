package unnamed;
import java.util.ArrayList;

public final class AxisRenderer {

    /**
     * Draws concentric polygon rings centred in rect, one per major and one per minor interval,
     * each with edgeCount vertices. An empty rect draws nothing.
     */
    public static void drawGridLines(AbstractGraphics g, Axis axis, Rect2 rect, int edgeCount) {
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
            double maxValue = axis.logScale ? axis.logValue(axis.maxValue) : (double) axis.maxValue;
            double minValue = axis.logScale ? axis.logValue(axis.minValue) : (double) axis.minValue;
            double started = axis.logScale ? axis.logValue((double) axis.majorInterval) : (double) axis.majorInterval;
            double ended = axis.logScale ? axis.logValue((double) axis.minorInterval) : (double) axis.minorInterval;
            if (started > 0.0) {
                // Rings start one interval above minValue, so none is drawn at the centre. Because
                // started is positive, a range with maxValue equal to minValue never enters the
                // loop, and the division below never sees a zero range.
                for (double value = minValue + started; value <= maxValue; value = MathUtil.nextTick(value, started)) {
                    double distance = GeometryMath.scaleDelta(value, minValue, radius) / (maxValue - minValue);
                    Point3 current = Point3.origin();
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
                for (double value = minValue + ended; value <= maxValue; value = MathUtil.nextTick(value, ended)) {
                    double distancex = GeometryMath.scaleDelta(value, minValue, radius) / (maxValue - minValue);
                    Point3 current = Point3.origin();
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
                for (double value = minValue + started; value <= maxValue; value = MathUtil.nextTick(value, started)) {
                    double distance = GeometryMath.scaleDelta(value, minValue, radius) / (maxValue - minValue);
                    Point3 current = Point3.origin();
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
                for (double value = minValue + ended; value <= maxValue; value = MathUtil.nextTick(value, ended)) {
                    double distancex = GeometryMath.scaleDelta(value, minValue, radius) / (maxValue - minValue);
                    Point3 current = Point3.origin();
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
    public static void drawAxisLabels(AbstractGraphics g, Axis axis, int edgesCount, Rect2 shapeRect, boolean clipLabels) {
        if (axis.scene.secondaryView.getSecondaryView()) {
            return;
        }

        if (axis.type == 2) {
            drawSeriesLabels(g, axis);
        } else {
            Scene scene = axis.scene;
            Bounds3 b = scene.startEdge;
            Point3[] arrow = ChartGeometry.getEndpoints(scene);
            Axis other = scene.headerLayer;
            double max = other.getMax();
            double min = other.getMin();
            double organizerValue = other.getOrigin();
            boolean between = other.orientation == other.defaultOrientation;
            // The other axis's origin is turned into a pixel distance along b.size, truncated to
            // int. With min 0, max 100, origin 25 and size 200 this is 50, or 150 when the other
            // axis is reversed.
            int offset = (int) ((other.reversed ? max - organizerValue : organizerValue - min) / (max - min) * (double) b.size);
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
            ArrayList nodes = nodeLayer.nodes;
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
            Point3 labelPoint = Point3.origin();

            for (int i = 0; i < edgesCount; i++) {
                // Reversal changes which label value goes into slot i, not where the slots are.
                int index = axis.reversed ? edgesCount - 1 - i : i;
                Color2 textColor = labelStyle.getColor();

                String text;
                if (index < axis.labelValues.size()) {
                    text = formatValue(axis, axis.labelValues.get(index));
                    textColor = TextFormatter.colorFor(axis.labelValues.get(index), labelStyle.colors, textColor);
                    if (labelStyle.showNames && nodes.size() > 0) {
                        String name = index < nodes.size() ? ((Node) nodes.get(index)).name : "";
                        if (index < nodes.size()) {
                            boolean expandable = ((Node) nodes.get(index)).expandable;
                        }
                        text = TextFormatter.formatLabel(scene.options, axis.labelValues.get(index), name, scene.enabled);
                        textColor = TextFormatter.colorFor(axis.labelValues.get(index), name, textColor);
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
                                labelPoint.x = xDist < 0.0F ? rect.x - xDist / 2.0F : GeometryMath.mulDivAdd(axis.tickSkip, xDist, 2.0F, rect.x);
                                labelPoint.y = rect.y;
                                writeAsText = true;
                            } else if (!(pointsAngle <= (Math.PI / 4.0))) {// steeper than 45°
                                float baseX = yDist > 0.0F ? arrow[0].x + (float) i * xDist : arrow[0].x + (float) (i + 1) * xDist;
                                double sin = Math.sin(pointsAngle);
                                // The sign of xDist * yDist picks the side of the sloped axis for
                                // the box, which sits sin(pointsAngle) * downSize away from it.
                                rect.x = xDist * yDist <= 0.0F ? (float) sin * downSize + baseX : baseX - (float) sin * downSize - axis.tickSpan;
                                float baseY = yDist > 0.0F ? arrow[0].y + (float) i * yDist : arrow[0].y + (float) (i + 1) * yDist;
                                rect.y = GeometryMath.mulDivAdd(Math.abs(yDist) - axis.tickSize, (float) Math.sin(pointsAngle), 2.0F, baseY);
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
                                rect.y = GeometryMath.mulDivOffset(Math.abs(yDist) - axis.tickSize, (float) Math.sin(pointsAngle), 2.0F, baseY) - axis.tickSize;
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
                    ArrayList textWrapped = MathUtil.wrapLines(text, labelStyle.wrapMode, labelStyle.maxLines, false);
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
                            g.setLineWidth(-labelStyle.getRotation());
                        }

                        Style style = new Style();
                        MathUtil.layoutRows(textWrapped, style, labelStyle.getFont(), labelStyle.getColor(), new ExclusiveFlags());
                        LayoutParams layoutParams = new LayoutParams();
                        layoutParams.horizontal = FormulaFunctions.alignmentFromCode(1);
                        layoutParams.vertical = FormulaFunctions.alignmentFromCode(1);
                        Font2 valueSize = labelStyle.getFont();
                        new TextLayout(rect, layoutParams, style, valueSize, emptyText).render(g, scene.showGrid);
                        g.restoreState();
                    } else if (labelStyle.getBorder() != 0) {
                        Point4 textSize = FormulaFunctions.measureRotatedWrapped(g, text, labelStyle.getRotation(), labelStyle.getFont(), rect.toSize(), 1, 1, labelStyle.getBorder());
                        FormulaFunctions.drawWrappedText(g, text, labelStyle.getFont(), textColor, rect.x, rect.y, textSize.x, textSize.y, labelStyle.getBorder(), axis.labelStyle.wrapMode);
                    } else if (labelStyle.getRotation() != 0 && labelStyle.getRotation() != 90 && labelStyle.getRotation() != -90 && writeAsText) {
                        if (textWrapped.size() == 0) {
                            drawRotatedText(g, text, labelPoint, new Size2(axis.tickSpan, axis.tickSize), labelStyle.getRotation(), labelStyle.getFont(), textColor, axis.labelGap);
                        } else {
                            drawCategoryLabel(g, text, labelPoint, new Size2(axis.tickSpan, axis.tickSize), labelStyle.getRotation(), labelStyle.getFont(), textColor, axis.labelGap, labelStyle);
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
                        rect.height = FormulaFunctions.measureRotatedWrapped(g, text, labelStyle.getRotation(), labelStyle.getFont(), rect.toSize(), 1, 1, labelStyle.getBorder()).y;
                        drawTextInRect(g, Rect2.fromRect(rect), text, labelStyle.getRotation(), labelStyle.getFont(), textColor, 1, labelAlignment, MeasureContext.create());
                    }
                }
            }

            drawHatching(g, axis, offset, edgesCount);
            ArrayList[] levels = nodeLayer.levels;
            boolean otherReversed = other.reversed;
            float drawLevel = arrow[0].y;
            if (levels != null && levels.length > 0 && nodes.size() > 0 && axis.kind != 3) {
                // levels[0] must hold at least one node, or get(0) throws.
                Node firstNode = (Node) levels[0].get(0);
                String firstLabel = TextFormatter.formatLabel(scene.options, firstNode.value, firstNode.name, scene.enabled);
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
}
