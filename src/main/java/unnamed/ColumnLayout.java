/*
 * Counts the spokes of a radial layout, treating a null column list as empty.
 */
package unnamed;

import java.util.List;

/** The value columns of a radial layout (one spoke each). */
public final class ColumnLayout {
    private ColumnLayout() {
    }

    /** How many columns there are; none when the layout has no column list. */
    public static int count(List columns) {
        return columns == null ? 0 : columns.size();
    }
}
