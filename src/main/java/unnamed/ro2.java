/*
 * Names the serialization switches, each carrying the value it takes when nothing sets it. Only
 * the dates, empty-array and null-map-value switches are on by default.
 */
package unnamed;

/** Switches of JSON serialization, each with its default. */
public enum ro2 {
    WRITE_DATES_AS_TIMESTAMPS(true),
    WRITE_CHAR_ARRAYS_AS_JSON_ARRAYS(false),
    WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED(false),
    WRITE_EMPTY_JSON_ARRAYS(true),
    WRITE_NULL_MAP_VALUES(true),
    ORDER_MAP_ENTRIES_BY_KEYS(false),
    /** Values are written with the serializer of their declared type, not of their runtime class. */
    USE_STATIC_TYPING(false);

    public final boolean enabledByDefault;

    ro2(boolean enabledByDefault) {
        this.enabledByDefault = enabledByDefault;
    }
}
