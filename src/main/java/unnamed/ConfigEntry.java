/*
 * Mutable settings record; scale starts at 1.0 and the other fields at their Java defaults.
 */
package unnamed;

public class ConfigEntry {
    public Color2 source;
    public boolean enabled;
    public double scale = 1.0;
    public EntryOptions options;
    public String name;
}
