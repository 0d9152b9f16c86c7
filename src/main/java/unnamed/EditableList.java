/*
 * Declares indexed access to a widget group's anchors, along with insertion and removal.
 */
package unnamed;

/** A list of items that can be edited in place (the anchors of a widget group). */
public interface EditableList {

    Object get(int index);

    ListItem getItem(int index);

    ListItem addValue(Object value);

    void insertItem(int index, ListItem item);

    void removeItem(int index);
}
