/*
 * Static helpers for laying out a chart held by a DrawObject. resetState and applyLayoutDefaults
 * clear the handles and set orientation and stacking from the chart type. The legend is then
 * filled by prepareGroups or prepareFirst, and the category trees are flattened into leaf labels
 * and per-level group lists. computeRange sums the series links into a value range, which
 * layoutHandle hands to scaleHandle to settle bounds, steps and tick values; adjustTopHandle
 * reruns that scaling once the plot edge is known. The stacked and percent flags that resetState
 * sets feed both computeRange and scaleHandle, so resetState must run before them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Matching of category keys, and the label levels of a multi-level category axis. */
public final class EqualityUtil {
    private EqualityUtil() {
    }

    /**
     * The key a category value is matched by: dates count as their serial number in the workbook's date system
     * (date1904), numbers by their bits, anything else by its hash (as ByteUtil.keyOf).
     */
    public static long keyOf(Object value, boolean date1904) {
        // A date is turned into its serial first, so a date and the equal serial number map to the
        // same key; date1904 decides which serial the date gets.
        if (value instanceof DateTimeValue) {
            value = DateSerialConverter.toSerial((DateTimeValue) value, date1904);
        }
        return ByteUtil.keyOf(value);
    }

    /** The number of entries that are set. */
    public static int countItems(List items) {
        int count = 0;
        for (Object item : items) {
            // Null entries are holes and are not counted, e.g. [a, null, b] counts 2.
            if (item != null) {
                count++;
            }
        }
        return count;
    }

    /** The category labels on the axis line: the leaves of the category trees of an anchor, in order. */
    public static ArrayList buildBarriers(WrappedList roots) {
        ArrayList leaves = new ArrayList();
        for (int i = 0; i < roots.size(); i++) {
            // Each root is walked depth first, left to right, so leaves keep axis order; a root
            // without children is itself a leaf.
            addLeaves((Node) roots.get(i), leaves);
        }
        return leaves;
    }

    private static void addLeaves(Node node, ArrayList leaves) {
        // A null and an empty children list both mark a leaf.
        if (node.children == null || node.children.size() == 0) {
            leaves.add(node);
            return;
        }
        for (int i = 0; i < node.children.size(); i++) {
            addLeaves((Node) node.children.get(i), leaves);
        }
    }

    /**
     * The group labels above the leaves, one list per level: [0] holds the parents of the leaves, the last
     * list the roots. Labels of one level stay in axis order.
     */
    public static ArrayList[] splitLists(WrappedList roots) {
        ArrayList<ArrayList> levels = new ArrayList<>();
        ArrayList level = new ArrayList();
        for (int i = 0; i < roots.size(); i++) {
            level.add(roots.get(i));
        }
        // Walks the trees one depth at a time: each pass keeps the nodes of the current level that
        // have children as that level's groups and gathers their children as the next level,
        // stopping at the first level where no node has children.
        while (true) {
            ArrayList groups = new ArrayList();
            ArrayList next = new ArrayList();
            for (Object o : level) {
                Node node = (Node) o;
                if (node.children != null && node.children.size() > 0) {
                    groups.add(node);
                    for (int i = 0; i < node.children.size(); i++) {
                        next.add(node.children.get(i));
                    }
                }
            }
            if (groups.isEmpty()) {
                break;
            }
            // Inserting at the front reverses the order of levels: roots A(B(x, y)) give passes
            // [A] then [B], stored as [[B], [A]], so the leaves' parents land at index 0.
            levels.add(0, groups);
            level = next;
        }
        return levels.toArray(new ArrayList[0]);
    }

    /**
     * The pixel where the value axis crosses (at its origin, kept within its range) on an extent of length pixels
     * from start: measured from start when the value axis runs across (vertical chart types, bars), from the far
     * end when it runs up the plot (columns); a reversed axis is measured from the other end.
     */
    public static float computeStart(ItemElement axis, float start, float length, boolean vertical) {
        // Bounds and origin are compared in the positions toPosition maps them to, not as raw
        // values.
        double min = axis.toPosition(axis.minValue);
        double max = axis.toPosition(axis.maxValue);
        // The crossing value is clamped to [minValue, maxValue] so the fraction stays within 0..1.
        double origin = axis.toPosition(Math.max(axis.minValue, Math.min(axis.maxValue, axis.origin)));
        // A zero-width range puts the crossing at fraction 0 instead of dividing by zero.
        double fraction = max == min ? 0 : (origin - min) / (max - min);
        if (axis.reversed) {
            fraction = 1 - fraction;
        }
        // Example: start 10, length 100, fraction 0.25 gives 35 when vertical and 85 otherwise,
        // the latter counted back from the far end.
        return vertical ? (float) (start + fraction * length) : (float) (start + length - fraction * length);
    }

    /** The whole date serials of the category labels (ListItems), in order, in the workbook's date system. */
    public static ArrayList collectItems(ArrayList categories, boolean date1904) {
        ArrayList dates = new ArrayList();
        for (Object category : categories) {
            dates.add(ValueConverter.toDateKey(((ListItem) category).getValue(), date1904));
        }
        return dates;
    }

    /** Bar shapes (2-D and 3-D bars, cylinder, cone and pyramid bars): the value axis runs across, the categories up. */
    public static boolean isVerticalType(int type) {
        return type >= 6 && type <= 11 || type >= 24 && type <= 26 || type >= 31 && type <= 33 || type >= 53 && type <= 55;
    }

    /**
     * Stacked chart types; resetState turns this into the value handle's stacked flag.
     */
    private static boolean isStackedType(int type) {
        return type == 4 || type == 10 || type == 18 || type == 21 || type == 25 || type == 28 || type == 32 || type == 50 || type == 54;
    }

    /**
     * Percent-stacked types; resetState also sets stacked for these, and scaleHandle pins their
     * automatic bounds to 0 or ±100.
     */
    private static boolean isPercentType(int type) {
        return type == 5 || type == 11 || type == 19 || type == 22 || type == 26 || type == 29 || type == 33 || type == 51 || type == 55;
    }

    /**
     * The category slot spacing of the category handle, from the plot extent that runs along it: the vertical extent
     * of a bar chart, the horizontal one otherwise (the extent across is left alone).
     */
    public static void applyRange(ItemElement axis, float start, float length, boolean vertical, WidgetGroup children) {
        AxisOptions plot = axis.owner.transform;
        float alongStart = vertical ? plot.bottom - plot.height : plot.left;
        float alongLength = vertical ? plot.height : plot.width;
        // Only an extent that exactly matches the plot's extent along the categories is used; any
        // other start or length leaves the handle unchanged. For bars that extent runs from
        // plot.bottom - plot.height over plot.height.
        if (start != alongStart || length != alongLength) {
            return;
        }
        // At least one slot, so a chart without categories does not divide by zero; e.g. length
        // 300 over 4 categories gives a tick spacing of 75.
        int slots = Math.max(children.getMaxValue(), 1);
        axis.startOffset = start;
        axis.endOffset = start + length;
        axis.tickSpacing = length / slots;
    }

    /** An empty text when the series can be drawn together, else why not. */
    public static String validateLayout(DrawObject drawObject) {
        for (UiElement element : drawObject.children) {
            int type = element.getChartType();
            // Only series whose own type differs from the chart's and lies within 0..72 are
            // checked, and the first incompatible one ends the search with its message.
            if (type != drawObject.type && type >= 0 && type <= 72 && !ChartTypes.isCombinable(type, drawObject.type)) {
                return "Chart type " + type + " cannot be combined with chart type " + drawObject.type;
            }
        }
        // Callers test for an empty text, never null.
        return "";
    }

    /** Clears what the last layout left on the handles and sets the value handle's stacking from the chart type. */
    public static void resetState(DrawObject drawObject) {
        // All five handles are cleared and refreshed, not only the two that applyLayoutDefaults
        // places.
        ItemElement[] handles = {drawObject.startHandle, drawObject.topHandle, drawObject.endHandle, drawObject.bottomHandle, drawObject.centerHandle};
        for (ItemElement handle : handles) {
            handle.labels.clear();
            handle.values.clear();
            handle.refreshLayout();
        }
        // topHandle is the value handle; percent mode implies stacked, so computeRange sums the
        // series into stacks in both cases.
        ItemElement value = drawObject.topHandle;
        value.percentMode = isPercentType(drawObject.type);
        value.stacked = value.percentMode || isStackedType(drawObject.type);
    }

    /** Places the category and value handles for the chart's orientation: categories left of bars, below columns. */
    public static void applyLayoutDefaults(DrawObject drawObject) {
        boolean vertical = isVerticalType(drawObject.type);
        // The category and value handles swap their orientation codes between bar and column
        // charts, so the two always get opposite values.
        drawObject.startHandle.orientation = vertical ? 2 : 0;
        drawObject.topHandle.orientation = vertical ? 0 : 2;
        drawObject.startHandle.categoryAxis = true;
        drawObject.topHandle.categoryAxis = false;
    }

    /** The legend lists one entry per series, in drawing order, keeping the entries hidden before. */
    public static void prepareGroups(DrawObject drawObject) {
        LabelList list = drawObject.legend.labelList;
        // Series are listed in the order sortedCopy gives; an unnamed series is called SeriesN
        // after its one-based position in its parent, e.g. index 2 gives Series3.
        ArrayList sorted = drawObject.children.sortedCopy();
        for (int i = 0; i < sorted.size(); i++) {
            UiElement element = (UiElement) sorted.get(i);
            String name = element.getName();
            addLegendEntry(drawObject, list, i, name != null ? name : "Series" + (element.indexInParent() + 1), element);
        }
        // Entries beyond the series count are dropped from the end, so a legend left longer by an
        // earlier layout shrinks.
        trimLegend(list, sorted.size());
    }

    /** The legend of a single-series chart (pies, one row) lists its points by category. */
    public static void prepareFirst(DrawObject drawObject, UiElement first) {
        LabelList list = drawObject.legend.labelList;
        ArrayList categories = drawObject.children.barriers;
        // One legend entry per link of the first series, all pointing back to that series.
        int count = first.links.size();
        for (int i = 0; i < count; i++) {
            // Points past the last category are named by one-based index, e.g. the fifth point of
            // a series with three categories is "5".
            String name = i < categories.size() ? ByteUtil2.toText(((Node) categories.get(i)).value) : String.valueOf(i + 1);
            addLegendEntry(drawObject, list, i, name, first);
        }
        trimLegend(list, count);
    }

    private static void addLegendEntry(DrawObject drawObject, LabelList list, int index, String text, UiElement element) {
        // An item already at this index is reused and only its text, kind and links are
        // overwritten, so its other settings, such as being hidden, carry over; a new item is
        // appended only when the list is shorter.
        LabelItem item = index < list.size() ? list.get(index) : new LabelItem();
        item.text = text;
        item.kind = 1;
        item.element = element;
        item.drawObject = drawObject;
        item.owner = drawObject.legend;
        if (index >= list.size()) {
            list.add(item);
        }
    }

    private static void trimLegend(LabelList list, int count) {
        // A count of 0 empties the list.
        while (list.size() > count) {
            list.remove(list.size() - 1);
        }
    }

    /** Before the data table is measured, the category handle of a chart with a table shows no labels of its own. */
    public static void prepareLabelSpace(DrawObject drawObject) {
        ItemElement categories = drawObject.startHandle;
        categories.labelWidth = 0;
        categories.labelHeight = 0;
        // Zero label size together with skipLabels leaves the category labels no room in the
        // layout.
        categories.skipLabels = true;
    }

    /**
     * The lowest and highest value the value handle must show (stacked handles: the lowest and highest stack of a
     * category); false when no series has a drawable value.
     */
    public static boolean computeRange(ArrayList widgets, double[] low, double[] high, ItemElement axis) {
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        // slots is the longest series' link count, so stack totals can be indexed by link position
        // across all series.
        int slots = 0;
        for (Object w : widgets) {
            slots = Math.max(slots, ((UiElement) w).links.size());
        }
        double[] positive = new double[slots];
        double[] negative = new double[slots];
        boolean found = false;
        for (Object w : widgets) {
            ChildList links = ((UiElement) w).links;
            for (int i = 0; i < links.size(); i++) {
                Link link = links.getChild(i);
                // Links that are missing, skipped, hidden or NaN are left out, and on a scaled
                // handle so are values at or below zero.
                if (link == null || link.skipped || link.isHidden() || Double.isNaN(link.value) || axis.scaled && link.value <= 0) {
                    continue;
                }
                found = true;
                // Zero counts toward the positive stack.
                if (link.value >= 0) {
                    positive[i] += link.value;
                } else {
                    negative[i] += link.value;
                }
                min = Math.min(min, link.value);
                max = Math.max(max, link.value);
            }
        }
        // Stacked handles replace the single-value range by the stack extremes, starting from 0 so
        // the range always includes zero.
        if (found && axis.stacked) {
            min = 0;
            max = 0;
            for (int i = 0; i < slots; i++) {
                // negative[i] is never above zero, so total is the sum of magnitudes; e.g. +30 and
                // -10 in one category give total 40, a percent top of 75 and a bottom of -25.
                double total = positive[i] - negative[i];
                double top = axis.percentMode ? (total == 0 ? 0 : positive[i] / total * 100) : positive[i];
                double bottom = axis.percentMode ? (total == 0 ? 0 : negative[i] / total * 100) : negative[i];
                max = Math.max(max, top);
                min = Math.min(min, bottom);
            }
        }
        // With nothing found both bounds are 0, and layoutHandle then scales over 0..1.
        low[0] = found ? min : 0;
        high[0] = found ? max : 0;
        return found;
    }

    /**
     * Scales the value handle over the data range: automatic bounds and unit are rounded to a 1-2-5 step that leaves
     * labels room on the plot length (decades on a log handle), the crossing is kept within them, and the tick values
     * and label texts are filled in. The automatic flags are cleared, the scale being settled.
     */
    public static void layoutHandle(AbstractGraphics canvas, ItemElement axis, double high, double low, boolean found, ArrayList labels, int type, Rect2 area, boolean vertical, UiElement first) {
        // The value handle is measured along the plot width for bars and along its height for
        // columns.
        float length = vertical ? area.width : area.height;
        scaleHandle(axis, found ? low : 0, found ? high : 1, length, labelRoom(canvas, axis, vertical), isPercentType(type));
        labels.clear();
        for (Object tick : axis.values) {
            double position = ((Number) tick).doubleValue();
            // Tick values of a scaled handle are turned back by 10^position before formatting,
            // e.g. tick 2 is labelled as 100.
            labels.add(AxisPainter.formatLabel(axis, axis.scaled ? Math.pow(10, position) : position));
        }
    }

    /** The pixels one value label needs along the value handle, with a gap. */
    private static float labelRoom(AbstractGraphics canvas, ItemElement axis, boolean vertical) {
        Size2 size = canvas.measureText("0000", axis.labelSettings.getFont());
        // The measured size of a four-character sample is doubled to leave a gap between labels.
        return (vertical ? size.width : size.height) * 2.0F;
    }

    private static void scaleHandle(ItemElement axis, double low, double high, float length, float room, boolean percent) {
        double min = axis.minValue;
        double max = axis.maxValue;
        if (axis.scaled) {
            if (axis.autoMin) {
                // Automatic bounds widen to whole powers of ten around the data, e.g. data 3..450
                // gives 1..1000; non-positive data falls back to 1 and 10.
                min = Math.pow(10, Math.floor(Math.log10(low > 0 ? low : 1)));
            }
            if (axis.autoMax) {
                max = Math.pow(10, Math.ceil(Math.log10(high > 0 ? high : 10)));
            }
            // Equal decades, e.g. all values 1, would leave no range, so max becomes ten times
            // min.
            if (max <= min) {
                max = min * 10;
            }
            axis.majorStep = 1;
            axis.minorStep = 1;
        } else {
            // Percent charts set automatic bounds to 0 or ±100 whatever the spread of the data.
            if (percent && axis.autoMin) {
                low = low < 0 ? -100 : 0;
            }
            if (percent && axis.autoMax) {
                high = high > 0 ? 100 : 0;
            }
            if (axis.autoMin) {
                // A non-negative minimum starts at zero unless it exceeds five sixths of the
                // maximum: low 10, high 60 gives 0, while low 55, high 60 keeps 55.
                min = low >= 0 && low < high * 5 / 6 ? 0 : low;
            }
            if (axis.autoMax) {
                // A negative maximum becomes zero when it lies above five sixths of the minimum:
                // high -10, low -60 gives 0, while high -55 keeps -55.
                max = high <= 0 && high > low * 5 / 6 ? 0 : high;
            }
            if (max <= min) {
                // An empty or inverted range is widened by 1 at zero and by |min| otherwise, e.g.
                // 5..5 becomes 5..10.
                max = min + (min == 0 ? 1 : Math.abs(min));
            }
            double step = axis.majorStep;
            if (axis.autoStep || step <= 0) {
                // The tick count is the length divided by the label room, clamped to 2..10; e.g.
                // length 400 and room 60 give 6 ticks.
                int ticks = Math.max(2, Math.min(10, (int) (length / Math.max(room, 1))));
                step = niceStep((max - min) / ticks);
            }
            if (axis.autoMin) {
                // Automatic bounds are snapped outward to multiples of the step, e.g. 0..130 with
                // step 50 becomes 0..150.
                min = Math.floor(min / step) * step;
            }
            if (axis.autoMax) {
                max = Math.ceil(max / step) * step;
            }
            axis.majorStep = (float) step;
            axis.minorStep = (float) (step / 5);
        }
        axis.minValue = min;
        axis.maxValue = max;
        // The crossing is clamped again to the new bounds and kept in origin, which computeStart
        // reads.
        axis.origin = Math.max(min, Math.min(max, axis.crossValue));
        axis.range = max - min;
        axis.values.clear();
        double from = axis.toPosition(min);
        double to = axis.toPosition(max);
        // Tick positions run from the first position in majorStep increments to the last, with a
        // tiny tolerance so floating-point rounding does not drop the final tick.
        for (int i = 0; from + i * axis.majorStep <= to + axis.majorStep * 1e-9; i++) {
            axis.values.add(from + i * axis.majorStep);
        }
        axis.refreshRange();
        // Clearing the automatic flags makes later calls keep these bounds and step;
        // adjustTopHandle restores them before scaling again.
        axis.autoScale = false;
        axis.autoMin = false;
        axis.autoMax = false;
        axis.autoStep = false;
    }

    /** The 1, 2 or 5 times a power of ten at or above raw. */
    private static double niceStep(double raw) {
        // raw is always positive here, since max exceeds min. Example: raw 21.7 gives magnitude
        // 10, fraction 2.17 and step 50; raw 0.3 gives magnitude 0.1, fraction 3 and step 0.5.
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double fraction = raw / magnitude;
        return (fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10) * magnitude;
    }

    /**
     * The category handle's labels: one per category slot (the category texts, or 1, 2, ...), or on a date handle
     * the first and last category date as its bounds. Area types put categories on the ticks, the others between.
     */
    public static void layoutStartHandle(AbstractGraphics canvas, ItemElement axis, ArrayList labels, Rect2 area, int type, WidgetGroup children, boolean vertical) {
        labels.clear();
        int count = children.getMaxValue();
        ArrayList categories = children.barriers;
        // Whether categories sit between ticks is decided from the type code alone.
        axis.betweenCategories = type > 5;
        // On a date handle the bounds are the earliest and latest date, whatever their order,
        // while the labels keep category order.
        if (axis.scaleType == 2 && !categories.isEmpty()) {
            ArrayList dates = collectItems(categories, axis.owner.date1904);
            double first = Double.POSITIVE_INFINITY;
            double last = Double.NEGATIVE_INFINITY;
            for (Object date : dates) {
                first = Math.min(first, ((Number) date).doubleValue());
                last = Math.max(last, ((Number) date).doubleValue());
            }
            axis.setMinValue(first);
            axis.setMaxValue(last);
            for (Object date : dates) {
                labels.add(AxisPainter.formatLabel(axis, date));
            }
        } else {
            // count comes from the widest series; slots past the named categories are labelled by
            // one-based index, and the handle runs from 0 to count.
            for (int i = 0; i < count; i++) {
                labels.add(i < categories.size() ? ByteUtil2.toText(((Node) categories.get(i)).value) : String.valueOf(i + 1));
            }
            axis.setMinValue(0);
            axis.setMaxValue(count);
        }
        axis.applySpacing(axis.spacing);
    }

    /**
     * Settles the value handle again once the plot's left edge is known: the automatic flags are restored and the
     * scale redone over the plot width, less what the first label overhangs the room left of the plot.
     */
    public static void adjustTopHandle(ItemElement axis, double high, double low, float left, boolean vertical, UiElement first, boolean autoMax, boolean autoStep, boolean autoScale) {
        AxisOptions plot = axis.owner.transform;
        // The overhang is how far half the first label reaches past the room left of the plot;
        // e.g. a 60-pixel label with left 20 loses 10 pixels.
        float overhang = Math.max(0, axis.labelWidth / 2 - left);
        // Restoring the automatic flags that scaleHandle cleared lets this second pass choose the
        // bounds and step again.
        axis.autoScale = autoScale;
        axis.autoMax = autoMax;
        axis.autoStep = autoStep;
        // Label room here is 1.5 times the measured label width, with the width taken as at least
        // 1.
        scaleHandle(axis, low, high, (vertical ? plot.width : plot.height) - overhang, Math.max(axis.labelWidth, 1) * 1.5F, axis.percentMode);
    }

    /** How far the end labels of the value handle reach past the plot: half the widest label across bars, half the tallest along columns. */
    public static int measureTopHandle(AbstractGraphics canvas, ItemElement axis, boolean vertical, UiElement first, Rect2 area) {
        Point4 size = AxisPainter.measureLabels(canvas, axis, first, vertical);
        // Integer division rounds down, e.g. a 45-pixel label reaches 22.
        return vertical ? size.x / 2 : size.y / 2;
    }
}
