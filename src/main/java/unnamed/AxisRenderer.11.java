package unnamed;

public final class AxisRenderer {

    /**
     * Draws major then minor grid lines inside rect. It returns without drawing for an empty rect
     * or when neither style is set.
     */
    public static void drawGridLines(
            AbstractGraphics chart,
            Axis axis,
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
                    end = addDateOffset(axis.dateUnit, axis.dateStep, 1, (int) end, axis.scene.enabled);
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
            int decimals = MathUtil.orderOfMagnitude(majorStep);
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
                                axis.majorStyle.drawLine((float) (rect.right() - pixelValue), rect.top, (float) (rect.right() - pixelValue), rect.bottom());
                            } else {
                                axis.majorStyle.drawLine((float) (rect.left + pixelValue), rect.top, (float) (rect.left + pixelValue), rect.bottom());
                            }
                        } else {
                            if (axis.reversed) {
                                axis.majorStyle.drawLine(rect.left, (float) (rect.top + pixelValue), rect.right(), (float) (rect.top + pixelValue));
                            } else {
                                axis.majorStyle.drawLine(rect.left, (float) (rect.bottom() - pixelValue), rect.right(), (float) (rect.bottom() - pixelValue));
                            }
                        }
                    } else {
                        if (axis.position == 0 || axis.position == 2) {
                            if (axis.reversed) {
                                axis.majorStyle.drawLine((float) (rect.right() - pixelValue), rect.top, (float) (rect.right() - pixelValue), rect.bottom());
                            } else {
                                axis.majorStyle.drawLine((float) (rect.left + pixelValue), rect.top, (float) (rect.left + pixelValue), rect.bottom());
                            }
                        } else {
                            if (axis.reversed) {
                                axis.majorStyle.drawLine(rect.left, (float) (rect.top + pixelValue), rect.right(), (float) (rect.top + pixelValue));
                            } else {
                                axis.majorStyle.drawLine(rect.left, (float) (rect.bottom() - pixelValue), rect.right(), (float) (rect.bottom() - pixelValue));
                            }
                        }
                    }
                }

                if (dateAxis) {
                    value = addDateOffset(axis.dateUnit, axis.dateStep, (int) majorStep, (int) value, axis.scene.enabled);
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
                    int nextMajor = addDateOffset(axis.dateUnit, axis.dateStep, (int) majorStep, (int) origin, axis.scene.enabled);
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
                        majorTick = MathUtil.remainder(value, origin) % majorStep == 0 && axis.majorStyle.hasStyle();
                    }

                    // minor lines that fall on a major line are not drawn again
                    if ((!axis.scene.secondaryView.contentLayer.isVisible()
                            || value != origin && value != end) && !majorTick) {
                        if (first) {
                            if (axis.position != 0 && axis.position != 2) {
                                if (axis.reversed) {
                                    axis.minorStyle.drawLine((float) (rect.right() - pixelValue), rect.top, (float) (rect.right() - pixelValue), rect.bottom());
                                } else {
                                    axis.minorStyle.drawLine((float) (rect.left + pixelValue), rect.top, (float) (rect.left + pixelValue), rect.bottom());
                                }
                            } else {
                                if (axis.reversed) {
                                    axis.minorStyle.drawLine(rect.left, (float) (rect.top + pixelValue), rect.right(), (float) (rect.top + pixelValue));
                                } else {
                                    axis.minorStyle.drawLine(rect.left, (float) (rect.bottom() - pixelValue), rect.right(), (float) (rect.bottom() - pixelValue));
                                }
                            }
                        } else {
                            if (axis.position == 0 || axis.position == 2) {
                                if (axis.reversed) {
                                    axis.minorStyle.drawLine((float) (rect.right() - pixelValue), rect.top, (float) (rect.right() - pixelValue), rect.bottom());
                                } else {
                                    axis.minorStyle.drawLine((float) (rect.left + pixelValue), rect.top, (float) (rect.left + pixelValue), rect.bottom());
                                }
                            } else {
                                if (axis.reversed) {
                                    axis.minorStyle.drawLine(rect.left, (float) (rect.top + pixelValue), rect.right(), (float) (rect.top + pixelValue));
                                } else {
                                    axis.minorStyle.drawLine(rect.left, (float) (rect.bottom() - pixelValue), rect.right(), (float) (rect.bottom() - pixelValue));
                                }
                            }
                        }
                    }

                    if (dateAxis) {
                        value = addDateOffset(axis.dateUnit, axis.minorDateStep, (int) spacing, (int) value, axis.scene.enabled);
                    } else {
                        if (headRef.isSkipped()) {
                            value = MathUtil.nextValue(value, spacing);
                        } else {
                            if (axis.position == 0 || axis.position == 2) {
                                value = axis.tickOffset * spacing + value;
                            } else {
                                value = MathUtil.nextValue(value, spacing);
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
                    double dw1 = axis.toPixel(ByteUtil2.toDouble(axis.values.get(i + 1)));
                    double dw2 = axis.toPixel(ByteUtil2.toDouble(axis.values.get(i)));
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
                                axis.minorStyle.drawLine((float) (rect.left + scaleFactor1), rect.top, (float) (rect.left + scaleFactor1), rect.bottom());
                            } else {
                                axis.minorStyle.drawLine(rect.left, (float) (rect.bottom() - scaleFactor1), rect.right(), (float) (rect.bottom() - scaleFactor1));
                            }
                        }
                        dwShift += dwPart;
                    }
                }
            } else {
                // The reversed order walks pairs upward and measures from the right or top edge.
                for (int i = 0; i < axis.values.size() - 1; i++) {
                    double dw1 = axis.toPixel(ByteUtil2.toDouble(axis.values.get(i + 1)));
                    double dw2 = axis.toPixel(ByteUtil2.toDouble(axis.values.get(i)));
                    double dwPart = dw2 / axis.divisions;
                    double dwShift = dwPart;
                    while (dwShift < dw2 - dwPart * 0.5) {
                        if (dwShift > dwPart * 0.4 + dw1) {
                            double pixelValue;
                            pixelValue = (axis.scaleValue(dwShift) - axis.getMinValue()) * lineSize / (axis.getMaxValue() - axis.getMinValue());
                            if (first || axis.isInverted()) {
                                axis.minorStyle.drawLine((float) (rect.right() - pixelValue), rect.top, (float) (rect.right() - pixelValue), rect.bottom());
                            } else {
                                axis.minorStyle.drawLine(rect.left, (float) (rect.top + pixelValue), rect.right(), (float) (rect.top + pixelValue));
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
            Axis axis,
            boolean isLeftAxis,
            float x,
            float y
    ) {
        boolean drawTopEdge;
        boolean drawBottomEdge;
        Axis mainAxis = getAxisByType(axis);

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
        return (int) MathUtil.measureDate(date, dategrp);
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
                totalLeaves += countLeaves(headRef.getChildren().get(i));
            }
            return totalLeaves;
        }
    }
}
