// Stand-in for the ads SDK's base Dagger component (the app-wide bindings the ads graph reads): lets the code compile and run; it provides nothing.
package unnamed;

public class BaseComponent2 {
    public final Provider3 storageConfigProvider = NullProviders.INSTANCE;
    public final Provider3 settingsSourceProvider = NullProviders.INSTANCE;
    public final Provider3 clockProvider = NullProviders.INSTANCE;
    public final Provider3 executorProvider = NullProviders.INSTANCE;
    public final Provider3 gateConfigProvider = NullProviders.INSTANCE;
    public final Provider3 apiClientProvider = NullProviders.INSTANCE;
    public final Provider3 credentialsProvider = NullProviders.INSTANCE;
    public final Provider3 engineOptionsProvider = NullProviders.INSTANCE;
    public final Provider3 sharedOptionsProvider = NullProviders.INSTANCE;
    public final Provider3 engineExtrasProvider = NullProviders.INSTANCE;
    public final Provider3 mediaConfigProvider = NullProviders.INSTANCE;
    public final Provider3 cameraConfigProvider = NullProviders.INSTANCE;
    public final Provider3 galleryConfigProvider = NullProviders.INSTANCE;
    public final Provider3 handlerConfigProvider = NullProviders.INSTANCE;
}
