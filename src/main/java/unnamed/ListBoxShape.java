/*
 * A type-18 drawing object that holds its list items and an optional selection list. Its item
 * count is simply the size of items.
 */
package unnamed;

import java.util.ArrayList;

public class ListBoxShape extends DrawingObject {
    public ArrayList items = new ArrayList();
    // selected item indexes, or null for none
    public ArrayList selection;

    public int getItemCount() {
        return items.size();
    }

    public ListBoxShape(ShapeCollection sheet) {
        super(sheet, 18, 4095, sheet);
    }
}
