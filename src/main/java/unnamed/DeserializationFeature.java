/*
 * Lists the switches a deserializer checks through DeserializationContext.isEnabled, which returns
 * enabledByDefault unless a context overrides it. All five default to false, so a bare context
 * reads strictly.
 */
package unnamed;

/** Switches of JSON deserialization, each with its default. */
public enum DeserializationFeature {
    /** A one-element array stands for its element where a single value is expected. */
    UNWRAP_SINGLE_VALUE_ARRAYS(false),
    /** A name that matches no constant of an enum reads as null instead of failing. */
    READ_UNKNOWN_ENUM_VALUES_AS_NULL(false),
    /** A creator parameter that got no value fails instead of getting its absent value. */
    FAIL_ON_MISSING_CREATOR_PROPERTIES(false),
    /** An empty array reads as null where an object is expected. */
    ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT(false),
    /** An empty string reads as null where an object is expected. */
    ACCEPT_EMPTY_STRING_AS_NULL_OBJECT(false);

    /**
     * Fixed per constant when it is built; the default isEnabled returns it directly.
     */
    public final boolean enabledByDefault;

    DeserializationFeature(boolean enabledByDefault) {
        this.enabledByDefault = enabledByDefault;
    }
}
