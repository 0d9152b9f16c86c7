/*
 * Base for entries identified by a key string within a scope string.
 */
package unnamed;

/** An entry named by a key within a scope. */
public abstract class BaseKey {
    public String key;
    public String scope;
}
