package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AxisPainter {
    /**
     * Lays out the labels of one axis and returns their total width and height, including group
     * rows. It also updates item: step, angle, scaled font size, label and total sizes, and
     * origin. It returns (0, 0) for an unlabelled axis, for type 3, or for empty bounds.
     */
    public static Point4 computeLabelLayout(AbstractGraphics graphics, ItemElement item, Rect2 bounds, int labelCount, boolean vertical, UiElement element) {
        if (!item.isLabelled() || item.getType() == 3 || MathUtil.isEmpty(bounds)) {
            return new Point4(0, 0);
        }
        boolean rawDisplayValue = false;
        // Rotation mode 2 labels every value: step is fixed at 1, auto-fit is off, and labelCount
        // becomes the number of values.
        if (item.getRotationMode() == 2) {
            item.setAutoFit(false);
            item.setStep(1);
            rawDisplayValue = true;
        }
        // Works on a copy, so the log conversion below replaces elements only in the copy and
        // item.values keeps its original numbers.
        ArrayList values = (ArrayList) item.values.clone();
        if (item.isLog()) {
            for (int index = 0; index < values.size(); index++) {
                values.set(index, MathUtil.toLogScale(ByteUtil2.toDouble(values.get(index))));
            }
        }
        DrawObject chart = item.getChart();
        boolean matchByValue = false;
        ArrayList dataPoints;
        ArrayList[] seriesGroups;
        if (item.getDirection() == 0) {
            dataPoints = chart.getChildren().getXPoints();
            seriesGroups = chart.getChildren().getXGroups();
            matchByValue = chart.getChildren().xKeyed;
        } else {
            dataPoints = chart.getChildren().getYPoints();
            seriesGroups = chart.getChildren().getYGroups();
            matchByValue = chart.getChildren().yKeyed;
        }
        // Group rows are counted only when groups exist, there are data points, and groupCount is
        // non-zero.
        boolean hasGroups = false;
        if (seriesGroups != null && seriesGroups.length > 0) {
            if (dataPoints.size() > 0) {
                if (item.groupCount != 0) {
                    hasGroups = true;
                }
            }
        }
        LabelStyle labelStyle = item.getLabelStyle();
        float scale = CellWriter2.scaleFactor(chart, vertical);
        // Only the first series supplies the format code used for scaled continuous labels.
        String formatCode = element.getSeriesList().get(0).getFormatCode();
        element.getSeriesList().get(0).getTitle();
        boolean useDataPointLabels = false;
        // Chart types 60 and 12 take source labels without needing data points. Other types need
        // points, and groups always switch to per-point labels when points exist.
        if (element.getChartType() == 60 || element.getChartType() == 12) {
            if (labelStyle.usesSourceLabels()) {
                useDataPointLabels = true;
            }
        } else {
            if (labelStyle.usesSourceLabels() && dataPoints.size() > 0) {
                useDataPointLabels = true;
            }
            if (seriesGroups != null && seriesGroups.length > 0) {
                if (dataPoints.size() > 0) {
                    useDataPointLabels = true;
                }
            }
        }
        Size2 slot = new Size2(0.0F, 0.0F);
        if (rawDisplayValue) {
            labelCount = values.size();
        } else if (!item.isCategoryAxis() && !chart.isCategoryChart()) {
            labelCount--;
            if (labelCount == 0) {
                labelCount = 1;
            }
        }
        // On a horizontal axis the slot never spans fewer labels than this interval, even when the
        // step is smaller.
        int minInterval = computeLabelInterval(item);
        // Step increment grows when a single label slot is smaller than one pixel
        int stepIncrement = 1;
        // The increment scales with crowding. With a height of 50 and 100 labels each label gets
        // 0.5 px, so the step grows by 10. With 1000 labels it gets 0.05 px; times 10 that is
        // still under 1, so it grows by 100.
        if (!element.isContinuous()) {
            float perLabel;
            if (vertical) {
                perLabel = (float) bounds.getHeight() / labelCount;
                if (perLabel < 1.0F) {
                    stepIncrement = 10;
                    if (((float) bounds.getHeight() / labelCount) * 10.0F < 1.0F) {
                        stepIncrement = 100;
                    }
                }
            } else {
                perLabel = (float) bounds.getWidth() / labelCount;
                if (perLabel < 1.0F) {
                    stepIncrement = 10;
                    if (((float) bounds.getWidth() / labelCount) * 10.0F < 1.0F) {
                        stepIncrement = 100;
                    }
                }
            }
        }
        int maxHeight = 0;
        int maxWidth = 0;
        int startOverhang = 0;
        int endOverhang = 0;
        boolean autoLayout = labelStyle.isAutoLayout();
        if (autoLayout) {
            Point4 charSize = FormulaFunctions.measureText(graphics, "a", labelStyle.getFont());
            int count = values.size();
            // Text sizes and unrotated bounds are measured on the first pass only and reused by
            // later passes.
            float[][] measuredSizes = new float[count][2];
            Point4[] cachedBounds = new Point4[values.size()];
            String[] labels = new String[values.size()];
            int pass = 0;
            boolean stepReduced = false;
            float lastExtent = 0.0F;
            // Share of the cross-axis extent a label slot may use.
            float fraction = 0.55F;
            int lastWidth = 0;
            int lastHeight = 0;
            // Retries with other steps, angles and slot fractions until the labels fit
            while (true) {
                float available;
                if (!element.isContinuous()) {
                    if (vertical) {
                        // Slot length is the per-label height times the step: a height of 200, 10
                        // labels and step 2 give 40.
                        slot.setHeight((float) bounds.getHeight() / labelCount * item.getStep());
                        slot.setWidth(bounds.getWidth() * fraction);
                        // At angle 0 the step grows while the slot is shorter than one character,
                        // but only up to labelCount. At ±90 it grows while the slot is shorter
                        // than one character width. Any other angle never grows it here. continue
                        // skips measuring until the slot is large enough.
                        if (item.isRotating() && (Math.abs(labelStyle.getAngle()) == 0 && item.getStep() < labelCount
                                ? slot.getHeight() < charSize.getHeight()
                                : Math.abs(labelStyle.getAngle()) == 90 && slot.getHeight() < charSize.getWidth() && item.getStep() < labelCount)) {
                            item.setStep(item.getStep() + stepIncrement);
                            continue;
                        }
                        available = slot.getHeight();
                    } else {
                        if (minInterval > item.getStep()) {
                            slot.setWidth(((float) bounds.getWidth() / labelCount) * minInterval);
                        } else {
                            slot.setWidth(((float) bounds.getWidth() / labelCount) * item.getStep());
                        }
                        slot.setHeight(bounds.getHeight() * fraction);
                        // Unlike the vertical test, this has no labelCount bound. The step keeps
                        // growing until the slot width reaches the reference character size.
                        if (item.isRotating() && (Math.abs(labelStyle.getAngle()) == 0 ? slot.getWidth() < charSize.getWidth()
                                : Math.abs(labelStyle.getAngle()) == 90 && slot.getWidth() < charSize.getHeight())) {
                            item.setStep(item.getStep() + stepIncrement);
                            continue;
                        }
                        available = slot.getWidth();
                    }
                } else {
                    // On a continuous axis the slot covers one interval plus the width of a digit,
                    // and the step is not adjusted.
                    int intervals = values.size() - 1;
                    if (intervals <= 0) {
                        intervals = 1;
                    }
                    Size2 extent = FormulaFunctions.measureExtent(graphics, "3", labelStyle.getFont());
                    if (!vertical) {
                        slot.setWidth((float) bounds.getWidth() / intervals);
                        slot.setHeight(bounds.getHeight() * fraction);
                        slot.setWidth(slot.getWidth() + MathUtil.round(extent.getWidth()));
                        available = slot.getWidth();
                    } else {
                        slot.setHeight((float) bounds.getHeight() / intervals);
                        slot.setWidth(bounds.getWidth() * fraction);
                        slot.setHeight(slot.getHeight() + MathUtil.round(extent.getHeight()));
                        available = slot.getHeight();
                    }
                }
                float diagonalSpacing;
                // At 45° each label gets a slot that shrinks with its distance from the end it
                // leans toward.
                if (labelStyle.getAngle() == 45) {
                    int spacing;
                    if (element.isContinuous()) {
                        int intervals = values.size() - 1;
                        if (intervals <= 0) {
                            intervals = 1;
                        }
                        spacing = (vertical ? bounds.getHeight() : bounds.getWidth()) / intervals;
                    } else {
                        spacing = (vertical ? bounds.getHeight() : bounds.getWidth()) / labelCount;
                    }
                    diagonalSpacing = spacing;
                } else {
                    diagonalSpacing = 0.0F;
                }
                startOverhang = 0;
                endOverhang = 0;
                float maxTextWidth = 0.0F;
                float maxTextExtent = 0.0F;
                maxWidth = 0;
                maxHeight = 0;
                for (int index = 0; index < values.size(); index++) {
                    if (labelStyle.getAngle() == 45) {
                        int mirroredIndex = MathStringHelpers.computeListSizeDiff(values, -1, index);
                        boolean reversed = item.isReversed();
                        if (vertical) {
                            // The angle is 45 in this block, so the mirrored index is used when
                            // the axis is not reversed, and the plain index when it is.
                            if (reversed ? labelStyle.getAngle() <= 0 : labelStyle.getAngle() > 0) {
                                slot.setWidth(bounds.getWidth() * fraction);
                                // For example, a height of 300, spacing 30 and index 2 give 300 −
                                // 60 − 15 = 225.
                                slot.setHeight(bounds.getHeight() - mirroredIndex * diagonalSpacing - diagonalSpacing / 2.0F);
                            } else {
                                slot.setWidth(bounds.getWidth() * fraction);
                                slot.setHeight(bounds.getHeight() - index * diagonalSpacing - diagonalSpacing / 2.0F);
                            }
                        } else {
                            if (reversed ? labelStyle.getAngle() <= 0 : labelStyle.getAngle() > 0) {
                                slot.setWidth(bounds.getWidth() - mirroredIndex * diagonalSpacing - diagonalSpacing / 2.0F);
                            } else {
                                slot.setWidth(bounds.getWidth() - index * diagonalSpacing - diagonalSpacing / 2.0F);
                            }
                            slot.setHeight(bounds.getHeight() * fraction);
                        }
                        // A slot never drops below the cross-axis fraction of the bounds.
                        if (slot.getWidth() < bounds.getWidth() * fraction) {
                            slot.setWidth(bounds.getWidth() * fraction);
                        }
                        if (slot.getHeight() < bounds.getHeight() * fraction) {
                            slot.setHeight(bounds.getHeight() * fraction);
                        }
                    }
                    // The scaled font size is set once, on the first label of the first pass.
                    if (index == 0 && pass <= 0) {
                        item.getLabelStyle().setScaledSize(MathUtil.round((charSize.getWidth() * item.getLabelStyle().getSize()) / scale));
                    }
                    String label;
                    if (pass > 0 && labels[index] != null) {
                        label = labels[index];
                    } else {
                        if (rawDisplayValue) {
                            // A value-matched label uses the format of the data point whose key
                            // equals the value. Without a match it keeps the default formatting.
                            if (useDataPointLabels && matchByValue) {
                                label = formatLabel(item, values.get(index));
                                Iterator iterator = dataPoints.iterator();
                                while (iterator.hasNext()) {
                                    DataPoint dataPoint = (DataPoint) iterator.next();
                                    if (EqualityUtil.toKey(dataPoint.getValue(), chart.getFormatOptions()) == ByteUtil2.toLong(values.get(index))) {
                                        label = LabelFactory.format(item.getChart().getValueFormat(), values.get(index), dataPoint.getFormatCode(), chart.getFormatOptions());
                                        break;
                                    }
                                }
                            } else {
                                label = formatLabel(item, values.get(index));
                            }
                        } else if (useDataPointLabels) {
                            // Indexes beyond the data points get an empty format code.
                            String pointFormat = index < dataPoints.size() ? ((DataPoint) dataPoints.get(index)).getFormatCode() : "";
                            if (index < dataPoints.size()) {
                                ((DataPoint) dataPoints.get(index)).getTitle();
                            }
                            // Continuous values are scaled by the axis exponent before formatting:
                            // 2.5 with exponent 3 becomes 2500.
                            if (element.isContinuous() && !item.rawValues) {
                                label = LabelFactory.format(item.getChart().getValueFormat(), ByteUtil2.toDouble(values.get(index)) * Math.pow(10.0D, item.getScale().getExponent()), formatCode, chart.getFormatOptions());
                            } else {
                                label = LabelFactory.format(item.getChart().getValueFormat(), values.get(index), pointFormat, chart.getFormatOptions());
                            }
                        } else {
                            label = formatLabel(item, values.get(index));
                        }
                        labels[index] = label;
                    }
                    float textWidth;
                    float textExtent;
                    if (pass <= 0) {
                        textWidth = FormulaFunctions.textWidth(graphics, label, labelStyle.getFont());
                        textExtent = FormulaFunctions.textBounds(graphics, label, labelStyle.getFont()).getWidth();
                        measuredSizes[index][0] = textWidth;
                        measuredSizes[index][1] = textExtent;
                    } else {
                        textWidth = measuredSizes[index][0];
                        textExtent = measuredSizes[index][1];
                    }
                    if (textWidth > maxTextWidth) {
                        maxTextWidth = textWidth;
                    }
                    if (textExtent > maxTextExtent) {
                        maxTextExtent = textExtent;
                    }
                    // The break below stops after the first label, so this widening happens once
                    // per pass.
                    if (hasGroups && labelStyle.getAngle() == 0 && !vertical) {
                        slot.setWidth(slot.getWidth() + 1.0F);
                    }
                    Point4 labelBounds;
                    // Only unrotated, unpatterned, unmatched labels skip the rotated measurement,
                    // and only these bounds are cached.
                    if (!matchByValue && labelStyle.getAngle() == 0 && "".equals(item.getLabelStyle().getPattern())) {
                        if (pass <= 0) {
                            labelBounds = FormulaFunctions.measureText(graphics, label, labelStyle.getFont());
                            cachedBounds[index] = labelBounds;
                        } else {
                            labelBounds = cachedBounds[index];
                        }
                    } else {
                        labelBounds = FormulaFunctions.rotatedBounds(graphics, label, labelStyle.getAngle(), labelStyle.getFont(), slot, 1, 1);
                    }
                    if (labelBounds.getWidth() > maxWidth) {
                        maxWidth = labelBounds.getWidth();
                    }
                    if (labelBounds.getHeight() > maxHeight) {
                        maxHeight = labelBounds.getHeight();
                    }
                    // Overhang is half of the first or last label along the axis.
                    if (index == 0) {
                        startOverhang = (vertical ? labelBounds.getHeight() : labelBounds.getWidth()) / 2;
                    }
                    if (index == values.size() - 1) {
                        endOverhang = (vertical ? labelBounds.getHeight() : labelBounds.getWidth()) / 2;
                    }
                    // With groups, a horizontal unrotated axis measures only the first label.
                    // Decrementing pass here means the pass++ below leaves it at 0, so every retry
                    // formats and measures afresh instead of reading the caches, which hold only
                    // index 0. The end overhang stays 0 in this case.
                    if (hasGroups && index == 0 && labelStyle.getAngle() == 0 && !vertical) {
                        pass--;
                        break;
                    }
                }
                pass++;
                float labelHeight = maxHeight;
                item.labelHeight = labelHeight;
                float labelWidth = maxWidth;
                item.labelWidth = labelWidth;
                // Only for value-matched labels wider than the slot does the angle escalate: 0 to
                // 45 when labels already take more than 1.5 character heights, then 45 to 90 when
                // the rotated extent is too large.
                if (matchByValue && available < maxTextWidth) {
                    if (vertical) {
                        if (labelStyle.getAngle() == 0 && labelHeight > charSize.getHeight() * 1.5F) {
                            labelStyle.setAngle(45);
                            continue;
                        }
                        if (labelStyle.getAngle() == 45) {
                            double radians = Math.abs(labelStyle.getAngle()) / 180.0 * 3.141592653589793;
                            // Width of the longest text projected at 45°: an extent of 100 gives
                            // about 70.7.
                            double projected = Math.cos(radians) * maxTextExtent;
                            if (MathStringHelpers.rotatedExtent(radians, charSize.getHeight(), projected) > maxWidth) {
                                labelStyle.setAngle(90);
                                continue;
                            }
                        }
                    } else {
                        if (labelStyle.getAngle() == 0 && labelHeight > charSize.getHeight() * 1.5F) {
                            labelStyle.setAngle(45);
                            continue;
                        }
                        if (labelStyle.getAngle() == 45) {
                            double radians = Math.abs(labelStyle.getAngle()) / 180.0 * 3.141592653589793;
                            double projected = Math.cos(radians) * maxTextExtent;
                            double charHeight = charSize.getHeight();
                            if (hasGroups) {
                                if (MathStringHelpers.rotatedExtent(radians, charHeight, projected) > maxWidth) {
                                    labelStyle.setAngle(90);
                                    continue;
                                }
                            } else {
                                // Without groups a horizontal axis turns to 90 in two cases. One
                                // is when the 45° extent exceeds 30% of the bounds height while
                                // the slot is wider than 2.5 characters. The other is when two 45°
                                // lines plus 3 px exceed the slot; with a 12 px character that is
                                // about 12 × 0.707 × 2 + 3 ≈ 20 px.
                                if (MathStringHelpers.rotatedExtent(radians, charHeight, projected) > bounds.getHeight() * 0.3F && available > charSize.getHeight() * 2.5) {
                                    labelStyle.setAngle(90);
                                    continue;
                                }
                                double lineHeight = charSize.getHeight();
                                if (Math.cos(radians) * lineHeight * 2.0 + 3.0 > available) {
                                    labelStyle.setAngle(90);
                                    continue;
                                }
                            }
                        }
                    }
                } else if (vertical ? slot.getHeight() / labelHeight > 2.5 && fraction > 0.2 && slot.getWidth() * 4.0F / 5.0F > maxTextWidth
                        : slot.getWidth() / labelWidth > 2.0F && fraction > 0.3) {
                    // Labels much smaller than their slot shrink the cross-axis fraction by a
                    // fifth (0.55, 0.44, 0.352, ...). This stops at 0.2 when vertical and at 0.3
                    // when horizontal; vertical also needs the text to fit in 4/5 of the slot
                    // width.
                    fraction = fraction * 4.0F / 5.0F;
                    continue;
                }
                // Without rotation the first accepted pass is final. After a step reduction the
                // pass that follows is final, so the step is lowered at most once.
                if (!item.isRotating() || stepReduced) {
                    break;
                }
                if (vertical) {
                    // Step growth stops when a pass gave the same sizes at the same slot height,
                    // when the labels sit more than 5 px inside the slot, or when step has reached
                    // labelCount. The step is then lowered by one increment (never below 1) and
                    // one final pass runs with stepReduced set, which ends the loop at the check
                    // above.
                    if (maxWidth == lastWidth && maxHeight == lastHeight && lastExtent == slot.getHeight() || !(labelHeight > slot.getHeight() - 5.0F) || item.getStep() >= labelCount) {
                        if (item.getStep() <= 1) {
                            break;
                        }
                        item.setStep(item.getStep() - stepIncrement);
                        if (item.getStep() < 1) {
                            item.setStep(1);
                        }
                        stepReduced = true;
                        continue;
                    }
                    lastExtent = slot.getHeight();
                } else {
                    // Same stop rule as the vertical case, measured along the slot width.
                    if (maxWidth == lastWidth && maxHeight == lastHeight && lastExtent == slot.getWidth() || !(labelWidth > slot.getWidth() - 5.0F) || item.getStep() >= labelCount) {
                        if (item.getStep() <= 1) {
                            break;
                        }
                        item.setStep(item.getStep() - stepIncrement);
                        if (item.getStep() < 1) {
                            item.setStep(1);
                        }
                        stepReduced = true;
                        continue;
                    }
                    lastExtent = slot.getWidth();
                }
                item.setStep(item.getStep() + stepIncrement);
                lastHeight = maxHeight;
                lastWidth = maxWidth;
            }
            // On a reversed axis the first label sits at the end, so the overhangs swap.
            if (item.isReversed()) {
                int swap = endOverhang;
                endOverhang = startOverhang;
                startOverhang = swap;
            }
        } else if (labelStyle.getAngle() == 0 || labelStyle.getAngle() == 90 || labelStyle.getAngle() == -90) {
            Point4 charSize = FormulaFunctions.measureText(graphics, "a", labelStyle.getFont());
            String[] labels = new String[values.size()];
            float maxStringWidth = 0.0F;
            // The step must be at least 1 here and in the loops below, or the index never
            // advances.
            for (int index = 0; index < values.size(); index += item.getStep()) {
                String label;
                if (rawDisplayValue) {
                    if (useDataPointLabels && matchByValue) {
                        label = formatLabel(item, values.get(index));
                        Iterator iterator = dataPoints.iterator();
                        while (iterator.hasNext()) {
                            DataPoint dataPoint = (DataPoint) iterator.next();
                            if (EqualityUtil.toKey(dataPoint.getValue(), chart.getFormatOptions()) == ByteUtil2.toLong(values.get(index))) {
                                label = LabelFactory.format(item.getChart().getValueFormat(), values.get(index), dataPoint.getFormatCode(), chart.getFormatOptions());
                                break;
                            }
                        }
                    } else {
                        label = formatLabel(item, values.get(index));
                    }
                } else if (useDataPointLabels) {
                    String pointFormat = index < dataPoints.size() ? ((DataPoint) dataPoints.get(index)).getFormatCode() : "";
                    if (index < dataPoints.size()) {
                        ((DataPoint) dataPoints.get(index)).getTitle();
                    }
                    if (element.isContinuous() && !item.rawValues) {
                        label = LabelFactory.format(item.getChart().getValueFormat(), ByteUtil2.toDouble(values.get(index)) * Math.pow(10.0D, item.getScale().getExponent()), formatCode, chart.getFormatOptions());
                    } else {
                        label = LabelFactory.format(item.getChart().getValueFormat(), values.get(index), pointFormat, chart.getFormatOptions());
                    }
                } else {
                    label = formatLabel(item, values.get(index));
                }
                float textWidth = FormulaFunctions.textWidth(graphics, label, labelStyle.getFont());
                if (textWidth > maxStringWidth) {
                    maxStringWidth = textWidth;
                }
            }
            int lastHeight = 0;
            int lastWidth = 0;
            float fraction = 0.5F;
            int pass = 0;
            boolean stepReduced = false;
            while (true) {
                if (!element.isContinuous()) {
                    if (!vertical) {
                        if (minInterval > item.getStep()) {
                            slot.setWidth(((float) bounds.getWidth() / labelCount) * minInterval);
                        } else {
                            slot.setWidth(((float) bounds.getWidth() / labelCount) * item.getStep());
                        }
                        slot.setHeight(bounds.getHeight() * fraction);
                        if (item.isRotating()) {
                            // At angle 0 the step grows by 1; at ±90 it grows by the crowding
                            // increment.
                            if (Math.abs(labelStyle.getAngle()) == 0) {
                                if (slot.getWidth() < charSize.getWidth()) {
                                    item.setStep(item.getStep() + 1);
                                    continue;
                                }
                            } else if (Math.abs(labelStyle.getAngle()) == 90 && slot.getWidth() < charSize.getHeight()) {
                                item.setStep(item.getStep() + stepIncrement);
                                continue;
                            }
                        }
                        // At angle 0, once no more step changes will happen, the slot is widened
                        // to the longest label so the measurement below has room for it.
                        if (Math.abs(labelStyle.getAngle()) == 0 && (!item.isRotating() || item.isRotating() && stepReduced) && slot.getWidth() < maxStringWidth) {
                            slot.setWidth(maxStringWidth);
                        }
                    } else {
                        slot.setHeight((float) bounds.getHeight() / labelCount * item.getStep());
                        slot.setWidth(bounds.getWidth() * fraction);
                        if (item.isRotating() && (Math.abs(labelStyle.getAngle()) == 0 && item.getStep() < labelCount
                                ? slot.getHeight() < charSize.getHeight()
                                : Math.abs(labelStyle.getAngle()) == 90 && slot.getHeight() < charSize.getWidth() && item.getStep() < labelCount)) {
                            item.setStep(item.getStep() + stepIncrement);
                            continue;
                        }
                    }
                } else {
                    int intervals = values.size() - 1;
                    if (intervals <= 0) {
                        intervals = 1;
                    }
                    Size2 extent = FormulaFunctions.measureExtent(graphics, "3", labelStyle.getFont());
                    if (vertical) {
                        slot.setHeight((float) bounds.getHeight() / intervals);
                        slot.setWidth(bounds.getWidth() * fraction);
                        slot.setHeight(slot.getHeight() + MathUtil.round(extent.getHeight()));
                    } else {
                        slot.setWidth((float) bounds.getWidth() / intervals);
                        slot.setHeight(bounds.getHeight() * fraction);
                        slot.setWidth(slot.getWidth() + MathUtil.round(extent.getWidth()));
                    }
                }
                maxWidth = 0;
                int firstHalf = 0;
                int lastHalf = 0;
                maxHeight = 0;
                // Labels are cached by value index. A changed step visits new indexes, which are
                // formatted on first use.
                for (int index = 0; index < values.size(); index = item.getStep() + index) {
                    if (index == 0 && pass <= 0) {
                        item.getLabelStyle().setScaledSize(MathUtil.truncate((charSize.getWidth() * item.getLabelStyle().getSize()) / scale));
                    }
                    String label;
                    if (pass > 0 && labels[index] != null) {
                        label = labels[index];
                    } else {
                        if (rawDisplayValue) {
                            if (useDataPointLabels && matchByValue) {
                                label = formatLabel(item, values.get(index));
                                Iterator iterator = dataPoints.iterator();
                                while (iterator.hasNext()) {
                                    DataPoint dataPoint = (DataPoint) iterator.next();
                                    if (EqualityUtil.toKey(dataPoint.getValue(), chart.getFormatOptions()) == ByteUtil2.toLong(values.get(index))) {
                                        label = LabelFactory.format(item.getChart().getValueFormat(), values.get(index), dataPoint.getFormatCode(), chart.getFormatOptions());
                                        break;
                                    }
                                }
                            } else {
                                label = formatLabel(item, values.get(index));
                            }
                        } else if (useDataPointLabels) {
                            String pointFormat = index < dataPoints.size() ? ((DataPoint) dataPoints.get(index)).getFormatCode() : "";
                            if (index < dataPoints.size()) {
                                ((DataPoint) dataPoints.get(index)).getTitle();
                            }
                            if (element.isContinuous() && !item.rawValues) {
                                label = LabelFactory.format(item.getChart().getValueFormat(), ByteUtil2.toDouble(values.get(index)) * Math.pow(10.0D, item.getScale().getExponent()), formatCode, chart.getFormatOptions());
                            } else {
                                label = LabelFactory.format(item.getChart().getValueFormat(), values.get(index), pointFormat, chart.getFormatOptions());
                            }
                        } else {
                            label = formatLabel(item, values.get(index));
                        }
                        labels[index] = label;
                    }
                    Point4 labelBounds = FormulaFunctions.rotatedBounds(graphics, label, labelStyle.getAngle(), labelStyle.getFont(), slot, 1, 1);
                    maxWidth = labelBounds.getWidth() > maxWidth ? labelBounds.getWidth() : maxWidth;
                    if (labelBounds.getHeight() > maxHeight) {
                        maxHeight = labelBounds.getHeight();
                    }
                    if (index == 0) {
                        firstHalf = (vertical ? labelBounds.getHeight() : labelBounds.getWidth()) / 2;
                    }
                    if (index == values.size() - 1) {
                        lastHalf = (vertical ? labelBounds.getHeight() : labelBounds.getWidth()) / 2;
                    }
                }
                pass++;
                float labelHeight = maxHeight;
                item.labelHeight = labelHeight;
                float labelWidth = maxWidth;
                item.labelWidth = labelWidth;
                // A pass is accepted for step handling when values are raw, when labels fill a
                // large share of the slot, or when fraction is already at most 0.3. Otherwise
                // fraction shrinks by a fifth below and the pass repeats: 0.5, 0.4, 0.32, then
                // 0.256 is accepted.
                if (rawDisplayValue
                        || (vertical ? !(slot.getHeight() / labelHeight > 2.5) || !(fraction > 0.3) : !(slot.getWidth() / labelWidth > 2.0F) || !(fraction > 0.3))) {
                    if (item.isRotating() && !stepReduced) {
                        if (vertical) {
                            // The step grows while sizes still change between passes, labels are
                            // within 5 px of the slot, and step is below labelCount. Otherwise it
                            // is lowered once, and the next pass exits.
                            if ((maxWidth != lastWidth || maxHeight != lastHeight) && labelHeight > slot.getHeight() - 5.0F && item.getStep() < labelCount) {
                                item.setStep(item.getStep() + stepIncrement);
                                lastWidth = maxWidth;
                                lastHeight = maxHeight;
                                continue;
                            }
                            if (item.getStep() > 1) {
                                item.setStep(item.getStep() - stepIncrement);
                                if (item.getStep() < 1) {
                                    item.setStep(1);
                                }
                                stepReduced = true;
                                continue;
                            }
                        } else {
                            if ((maxWidth != lastWidth || maxHeight != lastHeight) && labelWidth > slot.getWidth() - 5.0F && item.getStep() < labelCount) {
                                item.setStep(item.getStep() + stepIncrement);
                                lastWidth = maxWidth;
                                lastHeight = maxHeight;
                                continue;
                            }
                            if (item.getStep() > 1) {
                                item.setStep(item.getStep() - stepIncrement);
                                if (item.getStep() < 1) {
                                    item.setStep(1);
                                }
                                stepReduced = true;
                                continue;
                            }
                        }
                    }
                    // Overhangs come from the first and last visited labels. With 10 values and
                    // step 4 the loop visits 0, 4 and 8 only, so lastHalf stays 0.
                    if (item.isReversed()) {
                        startOverhang = lastHalf;
                        endOverhang = firstHalf;
                    } else {
                        startOverhang = firstHalf;
                        endOverhang = lastHalf;
                    }
                    break;
                }
                fraction = fraction * 4.0F / 5.0F;
            }
        } else if (labelStyle.getAngle() != 255) {
            Point4 charSize = FormulaFunctions.measureText(graphics, "a", labelStyle.getFont());
            float spacing;
            while (true) {
                if (element.isContinuous()) {
                    int intervals = values.size() - 1;
                    if (intervals <= 0) {
                        intervals = 1;
                    }
                    Size2 extent = FormulaFunctions.measureExtent(graphics, "3", labelStyle.getFont());
                    float perInterval;
                    float extentSize;
                    if (vertical) {
                        perInterval = (float) bounds.getHeight() / intervals;
                        extentSize = extent.getHeight();
                    } else {
                        perInterval = (float) bounds.getWidth() / intervals;
                        extentSize = extent.getWidth();
                    }
                    // A continuous axis uses one interval plus a digit's extent, and the step
                    // stays as it is.
                    spacing = extentSize + perInterval;
                    break;
                }
                // Spacing is the per-label length times the step: a width of 400, 20 labels and
                // step 2 give 40.
                spacing = (float) (vertical ? bounds.getHeight() : bounds.getWidth()) / labelCount * item.getStep();
                // The step grows only while rotating, below labelCount, and while the spacing is
                // less than one character height.
                if (!item.isRotating() || item.getStep() >= labelCount || !(spacing < charSize.getHeight())) {
                    break;
                }
                item.setStep(item.getStep() + stepIncrement);
            }
            endOverhang = 0;
            startOverhang = 0;
            maxHeight = 0;
            maxWidth = 0;
            for (int index = 0; index < values.size(); index++) {
                int mirroredIndex = MathStringHelpers.mirrorIndex(values, 1, index);
                float offset;
                if (vertical) {
                    float position;
                    if (item.isReversed()) {
                        slot.setWidth(bounds.getWidth() * 0.5F);
                        position = labelStyle.getAngle() > 0 ? index : mirroredIndex;
                    } else {
                        slot.setWidth(bounds.getWidth() * 0.5F);
                        position = labelStyle.getAngle() <= 0 ? index : mirroredIndex;
                    }
                    offset = bounds.getHeight() - position * spacing - spacing / 2.0F;
                } else {
                    float position;
                    if (item.isReversed() ? labelStyle.getAngle() <= 0 : labelStyle.getAngle() > 0) {
                        position = mirroredIndex;
                    } else {
                        position = index;
                    }
                    slot.setWidth(bounds.getWidth() - position * spacing - spacing / 2.0F);
                    offset = bounds.getHeight() * 0.5F;
                }
                slot.setHeight(offset);
                // A slot never drops below half the bounds in either direction.
                if (slot.getWidth() < bounds.getWidth() * 0.5F) {
                    slot.setWidth(bounds.getWidth() * 0.5F);
                }
                if (slot.getHeight() < bounds.getHeight() * 0.5F) {
                    slot.setHeight(bounds.getHeight() * 0.5F);
                }
                if (index == 0) {
                    item.getLabelStyle().setScaledSize(MathUtil.round((charSize.getWidth() * item.getLabelStyle().getSize()) / scale));
                }
                String label;
                if (rawDisplayValue) {
                    if (useDataPointLabels && matchByValue) {
                        label = formatLabel(item, values.get(index));
                        Iterator iterator = dataPoints.iterator();
                        while (iterator.hasNext()) {
                            DataPoint dataPoint = (DataPoint) iterator.next();
                            if (EqualityUtil.toKey(dataPoint.getValue(), chart.getFormatOptions()) == ByteUtil2.toLong(values.get(index))) {
                                label = LabelFactory.format(item.getChart().getValueFormat(), values.get(index), dataPoint.getFormatCode(), chart.getFormatOptions());
                                break;
                            }
                        }
                    } else {
                        label = formatLabel(item, values.get(index));
                    }
                } else if (useDataPointLabels) {
                    String pointFormat = index < dataPoints.size() ? ((DataPoint) dataPoints.get(index)).getFormatCode() : "";
                    if (index < dataPoints.size()) {
                        ((DataPoint) dataPoints.get(index)).getTitle();
                    }
                    if (element.isContinuous() && !item.rawValues) {
                        label = LabelFactory.format(item.getChart().getValueFormat(), ByteUtil2.toDouble(values.get(index)) * Math.pow(10.0D, item.getScale().getExponent()), formatCode, chart.getFormatOptions());
                    } else {
                        label = LabelFactory.format(item.getChart().getValueFormat(), values.get(index), pointFormat, chart.getFormatOptions());
                    }
                } else {
                    label = formatLabel(item, values.get(index));
                }
                Point4 labelBounds = FormulaFunctions.rotatedBounds(graphics, label, labelStyle.getAngle(), labelStyle.getFont(), slot, 1, 1);
                if (labelBounds.getWidth() > maxWidth) {
                    maxWidth = labelBounds.getWidth();
                }
                if (labelBounds.getHeight() > maxHeight) {
                    maxHeight = labelBounds.getHeight();
                }
                // This uses the running maximum, so a label is tested with the largest extent seen
                // so far, not only its own.
                int labelExtent = vertical ? maxHeight : maxWidth;
                // Axis positions 0 and 1 overhang toward the start for positive angles, 2 and 3 for negative ones
                int axisPosition = item.getPosition();
                // Positions outside 0 to 3 leave both overhangs at 0.
                if (axisPosition >= 0 && axisPosition <= 3) {
                    boolean towardStart = axisPosition <= 1 ? labelStyle.getAngle() > 0 : labelStyle.getAngle() < 0;
                    // A label leaning toward the start is measured from the far end on a reversed
                    // axis, and from the near end otherwise.
                    int slotIndex = item.isReversed() == towardStart ? mirroredIndex : index;
                    // Distance from the edge to this label's centre: spacing 40 and slotIndex 2
                    // give 100. A label extent of 130 then overhangs by 30.
                    float slotStart = spacing / 2.0F + slotIndex * spacing;
                    float labelSpan = labelExtent;
                    if (labelSpan > slotStart) {
                        float overhang = labelSpan - slotStart;
                        if (towardStart) {
                            if (overhang > startOverhang) {
                                startOverhang = (int) overhang;
                            }
                        } else if (overhang > endOverhang) {
                            endOverhang = (int) overhang;
                        }
                    }
                }
            }
            item.labelWidth = maxWidth;
            item.labelHeight = maxHeight;
        } else {
            // Angle 255: characters stacked on top of each other
            Point4 charSize = FormulaFunctions.measureText(graphics, "H", labelStyle.getFont());
            // The longest label is chosen by character count, since stacked text is one character
            // wide.
            String longest = "";
            for (int index = 0; index < values.size(); index += item.getStep()) {
                if (index == 0) {
                    item.getLabelStyle().setScaledSize(MathUtil.truncate((charSize.getWidth() * item.getLabelStyle().getSize()) / scale));
                }
                String label;
                if (rawDisplayValue) {
                    if (useDataPointLabels && matchByValue) {
                        label = formatLabel(item, values.get(index));
                        Iterator iterator = dataPoints.iterator();
                        while (iterator.hasNext()) {
                            DataPoint dataPoint = (DataPoint) iterator.next();
                            if (EqualityUtil.toKey(dataPoint.getValue(), chart.getFormatOptions()) == ByteUtil2.toLong(values.get(index))) {
                                label = LabelFactory.format(item.getChart().getValueFormat(), values.get(index), dataPoint.getFormatCode(), chart.getFormatOptions());
                                break;
                            }
                        }
                    } else {
                        label = formatLabel(item, values.get(index));
                    }
                } else if (useDataPointLabels) {
                    String pointFormat = index < dataPoints.size() ? ((DataPoint) dataPoints.get(index)).getFormatCode() : "";
                    if (index < dataPoints.size()) {
                        ((DataPoint) dataPoints.get(index)).getTitle();
                    }
                    if (element.isContinuous() && !item.rawValues) {
                        label = LabelFactory.format(item.getChart().getValueFormat(), ByteUtil2.toDouble(values.get(index)) * Math.pow(10.0D, item.getScale().getExponent()), formatCode, chart.getFormatOptions());
                    } else {
                        label = LabelFactory.format(item.getChart().getValueFormat(), values.get(index), pointFormat, chart.getFormatOptions());
                    }
                } else {
                    label = formatLabel(item, values.get(index));
                }
                if (label.length() > longest.length()) {
                    longest = label;
                }
            }
            maxWidth = charSize.getWidth();
            int stackedHeight = charSize.getHeight() * longest.length();
            // Stacked height is character height times length, capped at half the bounds height:
            // 14 px × 8 characters = 112, capped to 90 for bounds of 180.
            maxHeight = stackedHeight > bounds.getHeight() / 2 ? bounds.getHeight() / 2 : stackedHeight;
            item.labelHeight = maxHeight;
            item.labelWidth = maxWidth;
            startOverhang = 0;
            endOverhang = 0;
        }
        // Group rows reset the step to 1 and add their size across the axis. They are drawn
        // horizontally on a horizontal axis and at 90° on a vertical one.
        if (seriesGroups != null && seriesGroups.length > 0) {
            if (dataPoints.size() > 0) {
                item.setStep(1);
                int groupAngle = 0;
                if (vertical) {
                    groupAngle = 90;
                }
                int groupIndex = 0;
                while (groupIndex < seriesGroups.length) {
                    List group = seriesGroups[groupIndex];
                    if (vertical) {
                        // Each group must be non-empty, since this is an integer division by its
                        // size.
                        slot.setHeight(bounds.getHeight() / group.size());
                        slot.setWidth(bounds.getWidth() * 0.5F);
                    } else {
                        slot.setWidth(bounds.getWidth() / group.size());
                        slot.setHeight(bounds.getHeight() * 0.5F);
                    }
                    Point4 groupSize = measureLabelList(graphics, group, groupAngle, labelStyle, slot);
                    if (vertical) {
                        maxWidth += groupSize.getWidth();
                    } else {
                        maxHeight += groupSize.getHeight();
                    }
                    groupIndex++;
                }
            }
        }
        // Totals include the group rows added above.
        item.totalWidth = maxWidth;
        item.totalHeight = maxHeight;
        // When series are drawn the origin is centred on the label size. When labels rotate it
        // takes the overhangs. Otherwise the origin stays as it was.
        if (shouldDrawSeries(item, element)) {
            item.originX = vertical ? maxHeight / 2.0F : maxWidth / 2.0F;
            item.originY = item.originX;
        } else if (shouldRotateLabel(item, element)) {
            item.originX = startOverhang;
            item.originY = endOverhang;
        }
        return new Point4(maxWidth, maxHeight);
    }

    /**
     * Draws one label through drawRotatedText, passing null as the last argument.
     */
    public static void drawAxisLabels(AbstractGraphics graphics, Rect2 bounds, String label, int rotation, Font2 font, Color2 color, int offsetX, int offsetY) {
        drawRotatedText(graphics, bounds, label, rotation, font, color, offsetX, offsetY, null);
    }

}
