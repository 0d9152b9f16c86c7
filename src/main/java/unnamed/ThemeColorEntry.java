/*
 * Holds one theme colour slot: an enabled flag, its Color2, key and value strings, and a Store,
 * all set by the constructor.
 */
package unnamed;

public class ThemeColorEntry {

    public boolean enabled;

    public Color2 config;

    public String key;

    public String value;

    public Store store;

    /**
     * Starts disabled with no key or value, and gets fresh config and store objects.
     */
    public ThemeColorEntry() {
        this.enabled = false;
        this.config = new Color2();
        this.key = null;
        this.value = null;
        this.store = new Store();
    }

}
