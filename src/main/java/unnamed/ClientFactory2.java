package unnamed;

public final class ClientFactory2 implements Provider2 {
    public final Provider3<LicenseStore> storeProvider;

    public ClientFactory2(Provider3<LicenseStore> storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        // Calls storeProvider.get() again on every get(), and each call builds a new
        // LicenseClient.
        return new LicenseClient(this.storeProvider.get());
    }
}
