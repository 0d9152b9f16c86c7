/*
 * Mutable pair of a ConfigEntry and a ForwardedEventListener, both initially null.
 */
package unnamed;

public class ConfigHolder {
    public ConfigEntry entry;
    public ForwardedEventListener listener;

    public ConfigHolder() {

    }
}
