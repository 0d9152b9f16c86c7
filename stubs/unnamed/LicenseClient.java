// Stand-in for the ads SDK's client over its settings store: lets the code compile and run; fetches nothing.
package unnamed;

public final class LicenseClient {
    public final LicenseStore store;

    public LicenseClient(LicenseStore store) {
        this.store = store;
    }
}
