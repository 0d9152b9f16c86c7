// Stand-in for the ads SDK's holder of its settings store: lets the code compile and run; the store keeps nothing.
package unnamed;

public final class AdSettingsStores {
    public final LicenseStore store = new AdSettingsStore();

    public LicenseStore getLicenseStore() {
        return store;
    }

    public LicenseStore create() {
        return store;
    }
}
