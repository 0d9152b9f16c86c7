// Stand-in for the ads SDK's service bundle built by AppServicesFactory2: lets the code compile and run; holds its parts, runs nothing.
package unnamed;

import android.content.Context;

public final class AppServices {
    public final Context context;
    public final AdRequestFactory requestFactory;
    public final ConfigSource configSource;
    public final ProviderFactory5 providerFactory;
    public final ServiceCallback callback;

    public AppServices(Context context, AdRequestFactory requestFactory, ConfigSource configSource,
                       ProviderFactory5 providerFactory, ServiceCallback callback) {
        this.context = context;
        this.requestFactory = requestFactory;
        this.configSource = configSource;
        this.providerFactory = providerFactory;
        this.callback = callback;
    }
}
