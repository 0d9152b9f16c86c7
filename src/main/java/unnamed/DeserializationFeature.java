package unnamed;

/** Switches of JSON deserialization, each with its default. */
public enum DeserializationFeature {
    /** A one-element array stands for its element where a single value is expected. */
    UNWRAP_SINGLE_VALUE_ARRAYS(false);

    public final boolean enabledByDefault;

    DeserializationFeature(boolean enabledByDefault) {
        this.enabledByDefault = enabledByDefault;
    }
}
