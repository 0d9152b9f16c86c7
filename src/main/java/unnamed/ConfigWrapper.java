/*
 * Holds one ConfigSource, set at construction and never reassigned.
 */
package unnamed;

public final class ConfigWrapper {
    public final ConfigSource config;

    public ConfigWrapper(ConfigSource source) {
        config = source;
    }
}
