/*
 * javax.inject Provider that turns five dependency providers into AppEventHandler instances.
 * create and the constructor only store the providers, and all of the work happens in get.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

/**
 * Builds a new AppEventHandler on every get(), pulling each dependency from its provider at that
 * moment.
 */
public final class AppEventHandlerFactory implements Provider<Object> {
    /**
     * The providers are stored without being queried. Nothing is resolved until get, so a provider
     * whose dependency is not ready yet can still be passed in.
     */
    public final Provider<Context> contextProvider;
    public final Provider<AdRequestParameters> settingsProvider;
    public final Provider<ClockSource> prefsProvider;
    public final Provider<LicenseStore> fileProvider;
    public final Provider<Stoppable> licenseProvider;

    public AppEventHandlerFactory(Provider<Context> contextProvider, Provider<AdRequestParameters> settingsProvider, Provider<ClockSource> prefsProvider, Provider<LicenseStore> fileProvider, Provider<Stoppable> licenseProvider) {
        this.contextProvider = contextProvider;

        this.settingsProvider = settingsProvider;

        this.prefsProvider = prefsProvider;

        this.fileProvider = fileProvider;

        this.licenseProvider = licenseProvider;
    }

    /**
     * Each call queries every provider afresh, so whether instances are shared depends on the
     * providers' own scoping. An exception from any provider propagates, and no handler is built.
     */
    @Override
    public final Object get() {
        // Argument order must match the AppEventHandler constructor.
        return new AppEventHandler(
                this.contextProvider.get(),
                this.settingsProvider.get(),
                this.prefsProvider.get(),
                this.fileProvider.get(),
                this.licenseProvider.get()
        );
    }

    /**
     * Static factory, same as calling the constructor.
     */
    public static AppEventHandlerFactory create(Provider<Context> contextProvider, Provider<AdRequestParameters> settingsProvider, Provider<ClockSource> prefsProvider, Provider<LicenseStore> fileProvider, Provider<Stoppable> licenseProvider) {
        return new AppEventHandlerFactory(contextProvider, settingsProvider, prefsProvider, fileProvider, licenseProvider);
    }
}
