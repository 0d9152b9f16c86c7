/*
 * Keeps one workbook's differential styles in a list, and a style's position there is the index
 * that references use. getStyleIndex matches styles with CellStyle.equals, so an equal style gets
 * its existing index back.
 */
package unnamed;

import java.util.ArrayList;

/** Formats that conditional formats and tables refer to by index (differential formats). */
public class DifferentialFormats {
    public final Workbook2 workbook;
    public final ArrayList<CellStyle> styles = new ArrayList<>();

    public DifferentialFormats(Workbook2 workbook) {
        this.workbook = workbook;
    }

    public int size() {
        return styles.size();
    }

    /**
     * ArrayList.get throws for an index outside 0 to size() - 1.
     */
    public CellStyle getItem(int index) {
        return styles.get(index);
    }

    /** Index of the style, added at the end when absent. */
    public int getStyleIndex(CellStyle style) {
        int index = styles.indexOf(style);
        if (index < 0) {
            styles.add(style);
            index = styles.size() - 1;
        }
        return index;
    }
}
