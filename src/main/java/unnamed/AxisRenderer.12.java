package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Axis label measurement and drawing.
 */
public final class AxisRenderer {

    /**
     * Measures the labels of an axis. Depending on the label style it re-measures
     * repeatedly, adjusting the tick skip, the label rotation and the size factor of
     * the available label box until the labels fit. The resulting extents and
     * overflows are stored on the axis.
     *
     * @return the width and height taken by the labels
     */
    public static Point4 measureLabels(AbstractGraphics g, Axis axis, Rect2 dock, Rect2 extentClip, int axisIndex, boolean horizontal, ColumnRef column) {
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
                ticks.set(j, axis.scaleValue(ByteUtil2.asDouble(ticks.get(j))));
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
        String prefix = column.getNodes().itemAt(0).getPrefix();
        column.getNodes().itemAt(0).refresh();
        boolean showLabels;
        // For kinds 60 and 12 the style flag alone decides, even with no legends; a missing legend
        // then formats with "". For other kinds legends are required, and groups with legends
        // force labels on even when the style disables them.
        if(column.getKind() == 60 || column.getKind() == 12) {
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
                    FormatOptions options = s.getOptions();
                    double vi = ByteUtil2.asDouble(ticks.get(i));
                    strRaw = TextFormatter.format(options, Math.pow(10.0, axis.getScaleInfo().getExponent()) * vi, prefix, s.isEnabled());
                }
                else {
                    strRaw = TextFormatter.format(s.getOptions(), ticks.get(i), legend, s.isEnabled());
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
            Size2 charExtent = FormulaFunctions.measureTextExtent(g, "a", axisStyle.getFont());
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
                    Size2 digitExtent = FormulaFunctions.measureCharExtent(g, "3", axisStyle.getFont());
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
                                FormatOptions options = s.getOptions();
                                double value = ByteUtil2.asDouble(ticks.get(k));
                                label = TextFormatter.format(options, Math.pow(10.0, axis.getScaleInfo().getExponent()) * value, prefix, s.isEnabled());
                            }
                            else {
                                label = TextFormatter.format(s.getOptions(), ticks.get(k), legend, s.isEnabled());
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
                        extentWidth = FormulaFunctions.measureTextExtent(g, label, axisStyle.getFont()).getWidth();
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
                        box = FormulaFunctions.measureBox(g, label, axisStyle.getRotation(), axisStyle.getFont(), availSize, 1, 1, axisStyle.getWrapMode());
                    }
                    // A height of 1.5 to 3 font sizes means the label wrapped. For example, a
                    // 22-pixel box with a 10-point font gives 2.2. If the single-line extent fits
                    // the available width and is at least the wrapped width, the single-line size
                    // replaces the box.
                    float lineRatio = (float)box.getHeight() / axisStyle.getFont().getSize();
                    if(axisStyle.getRotation() == 0 && lineRatio > 1.5F && lineRatio < 3.0F && !horizontal) {
                        Size2 textExtent = FormulaFunctions.measureTextExtent(g, label, axisStyle.getFont());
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
                            if(FormulaFunctions.measureBox(g, strWidest, axisStyle.getRotation(), axisStyle.getFont(), new Size2(fltLength, 2.1474836E09F), 1, 1, axisStyle.getWrapMode()).getHeight()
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
                                MathUtil.normalize(axis.getStyle().getSpacingPercent() * charWidth / 300);
                                // Adding 0.5 before the cast rounds a non-negative padding to the
                                // nearest pixel.
                                int padding = (int)(axis.getStyle().getLabelPadding() + 0.5);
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
                    Size2 digitExtent = FormulaFunctions.measureCharExtent(g, "3", axisStyle.getFont());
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
                        style.setLabelSpacing(MathUtil.normalize(axis.getStyle().getSpacingPercent() * charWidth / 300));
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
                                FormatOptions options = s.getOptions();
                                double value = ByteUtil2.asDouble(ticks.get(k));
                                label = TextFormatter.format(options, Math.pow(10.0, axis.getScaleInfo().getExponent()) * value, prefix, s.isEnabled());
                            }
                            else {
                                label = TextFormatter.format(s.getOptions(), ticks.get(k), legend, s.isEnabled());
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
                        extentWidth = FormulaFunctions.measureTextExtent(g, label, axisStyle.getFont()).getWidth();
                        textSizes[k][0] = wordWidth;
                        textSizes[k][1] = extentWidth;
                    }
                    else {
                        wordWidth = textSizes[k][0];
                        extentWidth = textSizes[k][1];
                    }
                    widestWord = wordWidth > widestWord ? wordWidth : widestWord;
                    maxTextWidth = extentWidth > maxTextWidth ? extentWidth : maxTextWidth;
                    Point4 box = FormulaFunctions.measureBox(g, label, axisStyle.getRotation(), axisStyle.getFont(), availSize, 1, 1, axisStyle.getWrapMode());
                    float lineRatio = (float)box.getHeight() / axisStyle.getFont().getSize();
                    if(axisStyle.getRotation() == 0 && lineRatio > 1.5F && lineRatio < 3.0F) {
                        Size2 textExtent = FormulaFunctions.measureTextExtent(g, label, axisStyle.getFont());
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
                    else if(availSize.getWidth() / widthF > 2.0F && uniformFactor >= 0.5 && ((PlotArea)s.getPlotArea()).isInlineType()) {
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
                    Size2 digitExtent = FormulaFunctions.measureCharExtent(g, "3", axisStyle.getFont());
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
                        FormatOptions options = s.getOptions();
                        double value = ByteUtil2.asDouble(ticks.get(k));
                        label = TextFormatter.format(options, Math.pow(10.0, axis.getScaleInfo().getExponent()) * value, prefix, s.isEnabled());
                    }
                    else {
                        label = TextFormatter.format(s.getOptions(), ticks.get(k), legend, s.isEnabled());
                    }
                }
                else {
                    label = formatValue(axis, ticks.get(k));
                }
                Point4 box = FormulaFunctions.measureBox(g, label, axisStyle.getRotation(), axisStyle.getFont(), availSize, 1, 1, axisStyle.getWrapMode());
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
                    style.setLabelSpacing(MathUtil.normalize(axis.getStyle().getSpacingPercent() * charWidth / 300));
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
                            } while(ValueParser.parseInt(node.getKey(), s.isEnabled()) != ByteUtil2.asInt(ticks.get(k)));
                            String name = node.getName();
                            label = TextFormatter.format(axis.getScene().getOptions(), ticks.get(k), name, s.isEnabled());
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
                        FormatOptions options = axis.getScene().getOptions();
                        double value = ByteUtil2.asDouble(ticks.get(k));
                        label = TextFormatter.format(options, Math.pow(10.0, axis.getScaleInfo().getExponent()) * value, prefix, s.isEnabled());
                    }
                    else {
                        label = TextFormatter.format(axis.getScene().getOptions(), ticks.get(k), legend, s.isEnabled());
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
        drawRotatedText(g, bounds, text, rotation, font, color, xOffset, yOffset, null);
    }
}
