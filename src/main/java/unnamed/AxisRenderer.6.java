package unnamed;
import java.util.ArrayList;
import java.util.List;

/** Static helpers that measure, lay out and draw chart axis labels. */
public final class AxisRenderer {

    /**
     * Draws the labels of a value axis inside bounds and moves the axis slot next to them. It
     * returns at once when bounds is empty. The reversed flag mirrors positions and the order of
     * drawing, and it uses its own test for skipping labels.
     */
    public static void drawLabels(AbstractGraphics canvas, ChartAxis axis, boolean flipped, float baseY, Rect2 bounds, ColumnRef columnRef) {
        if (MathUtil.isEmpty(bounds)) {
            return;
        }

        // Shift the base line past the labels of the parent axis
        ChartAxis parentAxis = axis.parentAxis;
        if (parentAxis != null) {
            int align = axis.labelAlign;
            if (align == 1) {
                // Only labelAlign 3 keeps this shift. Alignments 1 and 2 replace baseY with the
                // edge of bounds further down.
                baseY += (float) (parentAxis.metrics.height + axis.labelGap);
            } else if (align == 2) {
                baseY -= (float) (parentAxis.metrics.height + axis.labelGap);
            }
        }

        Scene scene = axis.scene;
        ManagedRegion slot = axis.slot;

        float labelY = 0.0F;
        float textHeight = axis.style.getHeightExtent();
        // Child labels sit past the band of the parent axis, so the offset from the base line
        // includes the parent height plus the gap.
        if (axis.parentAxis != null) {
            textHeight += (float) (axis.parentAxis.metrics.height + axis.labelGap);
        }

        int labelAlign = axis.labelAlign;
        if (labelAlign == 1) {
            // labels below the plot area
            baseY = bounds.getBottom();
            labelY = baseY + textHeight;
            // The slot goes just below the label band, which starts at labelY and is labelHeight
            // tall.
            slot.owner.rect.y = (int) (axis.labelHeight + labelY);
        } else if (labelAlign == 2) {
            // labels above the plot area
            baseY = bounds.y;
            labelY = baseY - textHeight - axis.labelHeight;
            // Above the plot the slot ends where the label band starts, so its top is labelY minus
            // its own height.
            slot.owner.rect.y = (int) labelY - slot.owner.rect.height;
        } else if (labelAlign == 3) {
            if (!flipped) {
                labelY = baseY + textHeight;
                slot.owner.rect.y = (int) (axis.labelHeight + labelY);
            } else {
                labelY = baseY - textHeight - axis.labelHeight;
                slot.owner.rect.y = (int) labelY - slot.owner.rect.height;
            }
        }

        // The slot is right-aligned to the bounds.
        slot.owner.rect.x = bounds.getRight() - slot.owner.rect.width;

        AxisStyle style = axis.style;

        ColumnModel column = columnRef.columns.getColumn(0);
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
                        labelText = TextFormatter.formatCell(scene.options, labelAmount, columnFormat, scene.enabled);
                        textColor = TextFormatter.createTextFormat(labelAmount, columnFormat, baseColor);
                    } else {
                        labelText = formatValue(axis, labelAmount);
                        textColor = TextFormatter.createTextFormat(labelAmount, style.numberFormat, baseColor);
                    }

                    // The 10000 by 10000 limit is large enough that the text is measured in
                    // practice without wrapping.
                    Size2 availBounds = new Size2(10000.0F, 10000.0F);
                    Point4 textSize = FormulaFunctions.measureRotatedWrapped(canvas, labelText, 0, style.getFont(),
                            availBounds, 1, 1, 0);

                    if (style.getRotation() == 0) {
                        Rect2 boundingBox = new Rect2(Math.round(centerX - axis.labelWidth / 2.0F),
                                Math.round(labelY), Math.round(axis.labelWidth), Math.round(axis.labelHeight));

                        drawBoxedLabel(canvas, boundingBox, labelText, style.getRotation(), style.getFont(),
                                textColor, 1, 1);
                    } else if (style.getRotation() == 90) {
                        // At 90 degrees, textAlignment 0 maps to code 8, 3 maps to 7, and anything
                        // else maps to 1. The -90 branch swaps 7 and 8.
                        int alignment = axis.textAlignment == 0 ? 8 : axis.textAlignment == 3 ? 7 : 1;

                        // centre the rotated text on the tick
                        float cx = centerX - textSize.y / 2.0F;

                        Rect2 boundingBox = new Rect2(Math.round(cx),
                                Math.round(labelY), Math.round(axis.labelWidth), Math.round(axis.labelHeight));

                        drawBoxedLabel(canvas, boundingBox, labelText, style.getRotation(), style.getFont(),
                                textColor, alignment, 1);
                    } else if (style.getRotation() == -90) {
                        int alignment = axis.textAlignment == 0 ? 7 : axis.textAlignment == 3 ? 8 : 1;

                        // centre the rotated text on the tick
                        float cx = centerX - textSize.y / 2.0F;

                        Rect2 boundingBox = new Rect2(Math.round(cx),
                                Math.round(labelY), Math.round(axis.labelWidth), Math.round(axis.labelHeight));

                        drawBoxedLabel(canvas, boundingBox, labelText, style.getRotation(), style.getFont(),
                                textColor, alignment, 1);
                    } else {
                        drawRotatedLabel(scene.canvas, labelText, new Point3(centerX, labelY),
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
                        labelText = TextFormatter.formatCell(scene.options, labelAmount, columnFormat, scene.enabled);
                        textColor = TextFormatter.createTextFormat(labelAmount, columnFormat, baseColor);
                    } else {
                        labelText = formatValue(axis, labelAmount);
                        textColor = TextFormatter.createTextFormat(labelAmount, style.numberFormat, baseColor);
                    }

                    Size2 availBounds = new Size2(10000.0F, 10000.0F);
                    Point4 textSize = FormulaFunctions.measureRotatedWrapped(canvas, labelText, 0, style.getFont(),
                            availBounds, 1, 1, 0);

                    if (style.getRotation() == 0) {
                        Rect2 boundingBox = new Rect2(Math.round(centerX - axis.labelWidth / 2.0F),
                                Math.round(labelY), Math.round(axis.labelWidth), Math.round(axis.labelHeight));

                        drawBoxedLabel(canvas, boundingBox, labelText, style.getRotation(), style.getFont(),
                                textColor, 1, 1);
                    } else if (style.getRotation() == 90) {
                        int alignment = axis.textAlignment == 0 ? 8 : axis.textAlignment == 3 ? 7 : 1;

                        // centre the rotated text on the tick
                        float cx = centerX - textSize.y / 2.0F;

                        Rect2 boundingBox = new Rect2(Math.round(cx),
                                Math.round(labelY), Math.round(axis.labelWidth), Math.round(axis.labelHeight));

                        drawBoxedLabel(canvas, boundingBox, labelText, style.getRotation(), style.getFont(),
                                textColor, alignment, 1);
                    } else if (style.getRotation() == -90) {
                        int alignment = axis.textAlignment == 0 ? 7 : axis.textAlignment == 3 ? 8 : 1;

                        // centre the rotated text on the tick
                        float cx = centerX - textSize.y / 2.0F;

                        Rect2 boundingBox = new Rect2(Math.round(cx),
                                Math.round(labelY), Math.round(axis.labelWidth), Math.round(axis.labelHeight));

                        drawBoxedLabel(canvas, boundingBox, labelText, style.getRotation(), style.getFont(),
                                textColor, alignment, 1);
                    } else {
                        drawRotatedLabel(scene.canvas, labelText, new Point3(centerX, labelY),
                                new Size2(textSize.x, textSize.y), style.getRotation(), style.getFont(), textColor,
                                axis.textAlignment);
                    }
                }
            }
        }

        // Called after the slot rectangle has been moved so the slot picks up the new position.
        slot.update();
    }

    /**
     * Returns how many category items each group label spans, or 1 when rows or columns are not
     * grouped. The result is the smallest span found over all labelled nodes.
     */
    public static int computeTickSkip(ChartAxis ar, int maxAxisStep) {
        Scene scene = ar.scene;
        ArrayList tableNodes;
        boolean autoLevels;

        if (ar.kind == 0) {
            NodeTable table = scene.items;
            tableNodes = table.rowNodes;
            autoLevels = table.rowsGrouped;
        } else {
            NodeTable table = scene.items;
            tableNodes = table.columnNodes;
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

                    int newStep = MathUtil.computeRoundedInt(1.0F + maxBefore + maxBefore);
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
    public static Point4 measureAxisLabels(AbstractGraphics ainfo, ChartAxis ar, Rect2 contentBounds) {
        ArrayList values = ar.labelItems;

        if (ar.axisType != 3 && values.size() != 0) {
            Scene scene = ar.scene;
            if (scene.columns >= 0) {
                AxisStyle style = ar.style;

                // Measure a single character to derive the label offset
                Point4 metrics = FormulaFunctions.measureRotatedWrappedFromSize(scene.canvas, "a", style.getRotation(),
                        style.getFont(), contentBounds.getSize(), 1, 1, style.getTextFlags());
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
    public static Point4 measureDataLabels(AbstractGraphics ainfo, ChartAxis ar, ColumnRef table, boolean colMode) {
        boolean visible = ar.labelsVisible;
        if (visible && ar.axisType != 3 && !ar.scene.plotArea.isEmpty()) {
            Scene view = ar.scene;
            ColumnModel valueColumn = table.columns.getColumn(0);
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
                    labelText = TextFormatter.formatCell(view.options, labelPoint, columnFormat, view.enabled);
                    TextFormatter.createTextFormat(labelPoint, columnFormat, customFormatColor);
                } else {
                    labelText = formatValue(ar, labelPoint);
                    TextFormatter.createTextFormat(labelPoint, style.numberFormat, customFormatColor);
                }

                // Determine label sizes against the active font settings
                Point4 textSize = FormulaFunctions.measureRotatedFromSize(ar.scene.canvas, labelText, style.getRotation(),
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

            String formattedString = TextFormatter.formatCell(select.options, n.value, n.name, select.enabled);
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
    public static ChartAxis getAxisByType(ChartAxis type) {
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
    public static String formatValue(ChartAxis r, Object o) {
        String localeSource = r.style.numberFormat;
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
            labelStr = TextFormatter.formatCell(r.scene.options, o, localeSource, view.enabled);
        } else {
            DateTimeValue dat = MathUtil.parseDateValue(ByteUtil2.toType(o), r.scene.enabled);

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
    public static String findWidestLabel(ChartAxis ar, ArrayList values, boolean measureString,
            ArrayList nList, ColumnRef cTable, AxisStyle style) {
        Scene sce = ar.scene;

        // The format text has to be read before the node is invalidated on the next line.
        String origFormat = cTable.columns.getFormatNode(0).getText();
        cTable.columns.getFormatNode(0).invalidate();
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
                    FormatOptions options = sce.options;
                    double value = ByteUtil2.toDouble(values.get(i));
                    // Expandable columns use the exponent-scaled value with the original column
                    // format.
                    thisString = TextFormatter.formatCell(options,
                            Math.pow(10.0, ar.slot.getExponent()) * value, origFormat, sce.enabled);
                } else {
                    thisString = TextFormatter.formatCell(sce.options, values.get(i), formattedCell, sce.enabled);
                }
            } else {
                thisString = formatValue(ar, values.get(i));
            }

            // The -1 limit keeps trailing empty pieces, which measure as zero width.
            String[] stringArray = whitespace.pattern.split(thisString, -1);
            String biggestSub = "";
            float biggestWidth = 0.0F;

            for (int j = 0; j < stringArray.length; j++) {
                float thisWidth = FormulaFunctions.measureTextSize(sce.canvas, stringArray[j], style.getFont()).width;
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
    public static void layoutLabelBounds(ChartAxis ai, String label, Rect3 bounds) {
        // A label sink in mode 0 receives no bounds.
        if (ai.labelSink.mode != 0) {
            AbstractGraphics ainfo = ai.scene.canvas;
            AxisStyle style = ai.style;

            Point4 size = FormulaFunctions.measureRotatedWrappedFromSize(ainfo, label, style.getRotation(),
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

        format.horizontalAlignment = FormulaFunctions.alignmentFromCode(hAlign);
        format.verticalAlignment = FormulaFunctions.alignmentFromCode(vAlign);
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
}
