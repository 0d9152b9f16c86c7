/*
 * Drawing object of a combo box: its list items, the selected index (-1 until one is set) and its
 * drop-down bytes.
 */
package unnamed;

import java.util.ArrayList;

public class ComboBoxShape extends DrawingObject {
    public ArrayList items = new ArrayList();
    public int selectedIndex = -1;
    public byte[] dropDownData;

    public int getItemCount() {
        return items.size();
    }

    /**
     * Stores the index as given, without checking it against getItemCount.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public ComboBoxShape(ShapeCollection sheet) {
        super(sheet, 20, 4095, sheet);
    }
}
