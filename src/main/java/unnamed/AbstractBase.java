/*
 * Holds the settings a subclass is built from, fixed at construction.
 */
package unnamed;

/** Base built from its settings. */
public abstract class AbstractBase {
    public final BaseConfig config;

    public AbstractBase(BaseConfig config) {
        this.config = config;
    }
}
