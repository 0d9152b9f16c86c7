package unnamed;

import android.content.Context;

/**
 * Builds a new AppEventHandler on every get(), pulling each dependency from its provider at that
 * moment.
 */
public final class AppEventHandlerFactory implements Provider2 {
    public final Provider3<Context> contextProvider;
    public final Provider3<AdRequestParameters> settingsProvider;
    public final Provider3<ClockSource> prefsProvider;
    public final Provider3<LicenseStore> fileProvider;
    public final Provider3<Stoppable> licenseProvider;

    public AppEventHandlerFactory(Provider3<Context> contextProvider, Provider3<AdRequestParameters> settingsProvider, Provider3<ClockSource> prefsProvider, Provider3<LicenseStore> fileProvider, Provider3<Stoppable> licenseProvider) {
        this.contextProvider = contextProvider;

        this.settingsProvider = settingsProvider;

        this.prefsProvider = prefsProvider;

        this.fileProvider = fileProvider;

        this.licenseProvider = licenseProvider;
    }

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
    public static AppEventHandlerFactory create(Provider3<Context> contextProvider, Provider3<AdRequestParameters> settingsProvider, Provider3<ClockSource> prefsProvider, Provider3<LicenseStore> fileProvider, Provider3<Stoppable> licenseProvider) {
        return new AppEventHandlerFactory(contextProvider, settingsProvider, prefsProvider, fileProvider, licenseProvider);
    }
}
