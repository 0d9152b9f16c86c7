package unnamed;

import javax.inject.Provider;

/**
 * Provider that lazily builds one SubscriptionController from a clock, a gate and a store, and
 * caches it in the shared EventListenersConfig so later calls return that same controller.
 */
public final class ServiceProvider implements Provider<Object> {
    public final EventListenersConfig module;
    public final Provider<Clock> clockProvider;
    public final Provider<SubscriptionGate> gateProvider;
    public final Provider<SubscriptionStore> storeProvider;

    public ServiceProvider(EventListenersConfig eventListenersConfig, Provider<Clock> clockProvider, Provider<SubscriptionGate> gateProvider, Provider<SubscriptionStore> storeProvider) {
        this.module = eventListenersConfig;
        this.clockProvider = clockProvider;
        this.gateProvider = gateProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        EventListenersConfig eventListenersConfig = this.module;
        // All three dependencies are fetched on every call, before the cache is checked.
        Clock clock = this.clockProvider.get();
        SubscriptionGate gate = this.gateProvider.get();
        SubscriptionStore store = this.storeProvider.get();
        // Only a call that finds the field empty constructs a controller; once one exists it is
        // returned, even if the providers now give different objects.
        if (eventListenersConfig.subscriptionController == null) {
            eventListenersConfig.subscriptionController = new SubscriptionController(clock, gate, store);
        }
        SubscriptionController subscription = eventListenersConfig.subscriptionController;
        Preconditions.checkNotNull(subscription, "Cannot return null from a non-@Nullable @Provides method");
        return subscription;
    }
}
