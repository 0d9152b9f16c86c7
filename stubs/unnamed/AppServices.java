// Stand-in for the ads SDK's service bundle built by AppServicesFactory2: lets the code compile and run; holds its parts, runs nothing.
package unnamed;

import android.content.Context;

public final class AppServices {
    public final Context context;
    public final AdRequestFactory requestFactory;
    public final ConfigSource configSource;
    public final ListenableExecutorService executor;
    public final ServiceCallback callback;
    public final ClockSource versionInfo;
    public final ConfigStore component;
    public final AdapterFactory<EventKey, EventValue> adapters;
    public final EventBus eventBus;
    public final ServiceFactory serviceFactory;
    public final TimerService timer;
    public final DataFormatter formatter;

    public AppServices(Context context, AdRequestFactory requestFactory, ConfigSource configSource,
                       ListenableExecutorService executor, ServiceCallback callback) {
        this.context = context;
        this.requestFactory = requestFactory;
        this.configSource = configSource;
        this.executor = executor;
        this.callback = callback;
        this.versionInfo = null;
        this.component = null;
        this.adapters = null;
        this.eventBus = null;
        this.serviceFactory = null;
        this.timer = null;
        this.formatter = null;
    }

    /** The mediation services' bundle (AppServicesFactory). */
    public AppServices(Context context, ClockSource versionInfo, ConfigStore component, AdapterFactory<EventKey, EventValue> adapters,
                       EventBus eventBus, ServiceFactory serviceFactory, TimerService timer, DataFormatter formatter) {
        this.context = context;
        this.requestFactory = null;
        this.configSource = null;
        this.executor = null;
        this.callback = null;
        this.versionInfo = versionInfo;
        this.component = component;
        this.adapters = adapters;
        this.eventBus = eventBus;
        this.serviceFactory = serviceFactory;
        this.timer = timer;
        this.formatter = formatter;
    }
}
