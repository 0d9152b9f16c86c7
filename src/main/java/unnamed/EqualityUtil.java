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

    /** The category labels on the axis line: the leaves of the label trees, in order. */
    public static ArrayList buildBarriers(List roots) {
        ArrayList leaves = new ArrayList();
        for (Object root : roots) {
            addLeaves((DataPoint) root, leaves);
        }
        return leaves;
    }

    private static void addLeaves(DataPoint point, ArrayList leaves) {
        if (point.children.isEmpty()) {
            leaves.add(point);
            return;
        }
        for (DataPoint child : point.children) {
            addLeaves(child, leaves);
        }
    }

    /**
     * The group labels above the leaves, one list per level: [0] holds the parents of the leaves, the last
     * list the roots. Labels of one level stay in axis order.
     */
    public static ArrayList[] splitLists(List roots) {
        ArrayList<ArrayList> levels = new ArrayList<>();
        ArrayList level = new ArrayList(roots);
        while (true) {
            ArrayList groups = new ArrayList();
            ArrayList next = new ArrayList();
            for (Object o : level) {
                DataPoint point = (DataPoint) o;
                if (!point.children.isEmpty()) {
                    groups.add(point);
                    next.addAll(point.children);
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
}
