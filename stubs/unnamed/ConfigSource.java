// Stand-in for the ads SDK's remote ad configuration source: lets the code compile and run; fetches nothing.
package unnamed;

public final class ConfigSource extends JsonStore {
    /** The ad service that opens an ad's links: none, as no ad service runs. */
    public ServiceRef getServiceRef() {
        return null;
    }
}
