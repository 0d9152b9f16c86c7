package unnamed;

/**
 * An item of a category or label list: a value with a display name.
 */
public interface ListItem {
    Object getValue();

    String getName();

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
