/*
 * Supplies a new LicenseClient on each request, built around whatever LicenseStore the injected
 * store provider returns at that moment.
 */
package unnamed;

import javax.inject.Provider;

/**
 * Declared as a Provider of Object, so callers receive the client untyped and must cast it
 * themselves.
 */
public final class LicenseClientFactory implements Provider<Object> {
    public final Provider<LicenseStore> storeProvider;

    public LicenseClientFactory(Provider<LicenseStore> storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        // Calls storeProvider.get() again on every get(), and each call builds a new
        // LicenseClient.
        return new LicenseClient(this.storeProvider.get());
    }
}
