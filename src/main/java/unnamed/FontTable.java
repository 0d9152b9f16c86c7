/*
 * Holds the workbook's fonts untyped; getFont casts, so an item that is not a FontState throws
 * ClassCastException.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The fonts of a workbook in table order.
 */
public class FontTable {
    public ArrayList items = new ArrayList();

    public int size() {
        return items.size();
    }

    public FontState getFont(int index) {
        return (FontState) items.get(index);
    }
}
