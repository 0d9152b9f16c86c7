package unnamed;

import java.util.ArrayList;

public class CoreUtils {
    public static void addItem(ArrayList list, Object item) {
        list.add(item);
    }

    public static String asString(Object value) {
        return value == null ? null : value.toString();
    }

    /**
     * Removes count items starting at index start.
     */
    public static void removeRange(ArrayList list, int start, int count) {
        list.subList(start, start + count).clear();
    }
}
