/*
 * Immutable pair of a ConfigEntry and a boolean enabled flag, both set once.
 */
package unnamed;

public final class ConfigWithFlag {
    public final boolean enabled;
    public final ConfigEntry config;

    public ConfigWithFlag(ConfigEntry config, boolean enabled) {
        this.enabled = enabled;
        this.config = config;
    }
}
