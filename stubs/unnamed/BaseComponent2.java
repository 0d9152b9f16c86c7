// Stand-in for the ads SDK's base Dagger component (the app-wide bindings the ads graph reads): lets the code compile and run; it provides nothing.
package unnamed;

import javax.inject.Provider;

public class BaseComponent2 {
    public final Provider storageConfigProvider = NullProviders.INSTANCE;
    public final Provider settingsSourceProvider = NullProviders.INSTANCE;
    public final Provider clockProvider = NullProviders.INSTANCE;
    public final Provider executorProvider = NullProviders.INSTANCE;
    public final Provider gateConfigProvider = NullProviders.INSTANCE;
    public final Provider apiClientProvider = NullProviders.INSTANCE;
    public final Provider credentialsProvider = NullProviders.INSTANCE;
    public final Provider engineOptionsProvider = NullProviders.INSTANCE;
    public final Provider sharedOptionsProvider = NullProviders.INSTANCE;
    public final Provider engineExtrasProvider = NullProviders.INSTANCE;
    public final Provider mediaConfigProvider = NullProviders.INSTANCE;
    public final Provider cameraConfigProvider = NullProviders.INSTANCE;
    public final Provider galleryConfigProvider = NullProviders.INSTANCE;
    public final Provider handlerConfigProvider = NullProviders.INSTANCE;
}
