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
        if (value instanceof DateTimeValue) {
            value = DateSerialConverter.toSerial((DateTimeValue) value, date1904);
        }
        return ByteUtil.keyOf(value);
    }

    /** The number of entries that are set. */
    public static int countItems(List items) {
        int count = 0;
        for (Object item : items) {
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
            addLeaves((Node) roots.get(i), leaves);
        }
        return leaves;
    }

    private static void addLeaves(Node node, ArrayList leaves) {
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
        double min = axis.toPosition(axis.minValue);
        double max = axis.toPosition(axis.maxValue);
        double origin = axis.toPosition(Math.max(axis.minValue, Math.min(axis.maxValue, axis.origin)));
        double fraction = max == min ? 0 : (origin - min) / (max - min);
        if (axis.reversed) {
            fraction = 1 - fraction;
        }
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
}
