/*
 * Describes a node in a tree of axis categories, reached downward through getChildren and upward
 * through getParent. Both default methods derive from getValue: getText gives an empty string for
 * a null value, and isDate is true only for java.util.Date values, so it is false for null.
 */
package unnamed;

/**
 * A category of a chart axis: its value, its name (the number format of the value), its state
 * (the value type), whether it is hidden or selected, and its child categories on the next level.
 */
public interface ListItem {
    Object getValue();

    String getName();

    void setName(String name);

    int getState();

    void setState(int state);

    boolean isHidden();

    void setHidden(boolean hidden);

    boolean isSelected();

    void setSelected(boolean selected);

    boolean isExpandable();

    EditableList getChildren();

    ListItem getParent();

    /**
     * The item as text: its value's text.
     */
    default String getText() {
        Object value = getValue();
        return value == null ? "" : value.toString();
    }

    default boolean isDate() {
        return getValue() instanceof java.util.Date;
    }
}
