/*
 * Plain mutable holder of title and summary text, two flags and four string arrays; it has no
 * behaviour.
 */
package unnamed;

public class ManifestInfo {
    public boolean visible;
    public String title;
    public String summary;
    public String[] permissions;
    public String[] requirements;
    public String[] included;
    public String[] excluded;
    public boolean enabled;
}
