package unnamed;

public final class LicenseClientFactory implements Provider2 {
    public final Provider3<LicenseStore> storeProvider;

    public LicenseClientFactory(Provider3<LicenseStore> storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        // Calls storeProvider.get() again on every get(), and each call builds a new
        // LicenseClient.
        return new LicenseClient(this.storeProvider.get());
    }
}
