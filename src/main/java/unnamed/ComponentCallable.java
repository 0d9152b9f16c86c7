/*
 * Builds an AdLoader for one request when called, wiring the dependency graph by hand from
 * providers held by the AdComponentImpl. It creates per-call parameter modules and a request scope
 * from the context. It then groups the component's load and click listener providers into two
 * provider sets and turns each set into a dispatcher. These and a session factory feed
 * AdLoaderFactory2, and the final loader provider is read once, so each call yields a loader tied
 * to that call's context and settings.
 */
package unnamed;

import javax.inject.Provider;
import java.util.Set;
import java.util.concurrent.Callable;

public final class ComponentCallable implements Callable {
    public final RequestModule module;
    public final ResultPair context;
    public final AppSettings config;

    public ComponentCallable(RequestModule module, ResultPair context, AppSettings config) {
        this.module = module;
        this.context = context;
        this.config = config;
    }

    @Override
    public final Object call() {
        RequestModule module = this.module;
        ResultPair context = this.context;
        AppSettings config = this.config;
        AdRequestFactory factory = module.factory;
        // One params object backs the params, config and state modules, so all three see the same
        // context and settings.
        AdapterLoadParams params = new AdapterLoadParams(context, config, null);
        // The scope's first argument comes from loading context.first.source at call time, and its
        // callback is given the module, context and settings.
        RequestScope scope = new RequestScope(context.first.source.load(), new RequestCallback(module, context, config));
        AdComponentImpl component = (AdComponentImpl) factory;
        // A null factory throws NullPointerException here, before any provider is read from it.
        if (component == null) {
            throw null;
        }
        AdapterParamsModule paramsModule = new AdapterParamsModule(params);
        AdapterConfigModule configModule = new AdapterConfigModule(params);
        // The builder arguments match what follows: 0 single providers and 2 set providers for
        // load listeners.
        ProviderSetBuilder loadBuilder = ProviderSet.builder(0, 2);
        Provider<Set<ListenerEntry<LoadEventListener>>> loadListeners = component.loadListeners;
        loadBuilder.collectionProviders.add(loadListeners);
        Provider<Set<ListenerEntry<LoadEventListener>>> extraLoadListeners = component.extraLoadListeners;
        loadBuilder.collectionProviders.add(extraLoadListeners);
        ProviderSet loadSet = loadBuilder.build();
        Provider loadDispatcher = CachingProvider.wrap(new LoadEventDispatcherFactory(loadSet));
        // Here 4 single providers and 3 set providers are added, matching the arguments 4 and 3.
        ProviderSetBuilder clickBuilder = ProviderSet.builder(4, 3);
        Provider<ListenerEntry<ClickEventListener>> firstClickListener = component.firstClickListener;
        clickBuilder.providers.add(firstClickListener);
        Provider<ListenerEntry<ClickEventListener>> secondClickListener = component.secondClickListener;
        clickBuilder.providers.add(secondClickListener);
        Provider<ListenerEntry<ClickEventListener>> thirdClickListener = component.thirdClickListener;
        clickBuilder.providers.add(thirdClickListener);
        Provider<Set<ListenerEntry<ClickEventListener>>> firstClickListeners = component.firstClickListeners;
        clickBuilder.collectionProviders.add(firstClickListeners);
        Provider<Set<ListenerEntry<ClickEventListener>>> secondClickListeners = component.secondClickListeners;
        clickBuilder.collectionProviders.add(secondClickListeners);
        Provider<Set<ListenerEntry<ClickEventListener>>> thirdClickListeners = component.thirdClickListeners;
        clickBuilder.collectionProviders.add(thirdClickListeners);
        Provider<ListenerEntry<ClickEventListener>> fourthClickListener = component.fourthClickListener;
        clickBuilder.providers.add(fourthClickListener);
        ProviderSet clickSet = clickBuilder.build();
        Provider clickDispatcher = CachingProvider.wrap(new ClickEventDispatcherFactory(clickSet));
        AdapterStateModule stateModule = new AdapterStateModule(params);
        Provider<AdConfig> adConfig = component.adConfig;
        AdSessionFactory sessionFactory = new AdSessionFactory(configModule, stateModule, adConfig);
        // The session factory shares configModule with the loader factory, so both read the same
        // params object.
        Provider emptyProvider = CachingProvider.wrap(EmptyFactory.INSTANCE);
        AdLoaderFactory2 loaderFactory = AdLoaderFactory2.create(paramsModule, configModule, loadDispatcher, clickDispatcher, component.eventState, sessionFactory, emptyProvider);
        ScopeParamsProvider scopeParams = new ScopeParamsProvider(scope);
        ScopeCallbackProvider scopeCallback = new ScopeCallbackProvider(scope);
        Provider executor = component.parentComponent.executor;
        // The provider is wrapped and read in the same statement, so the loader is obtained once
        // per call.
        AdLoader loader = CachingProvider.wrap(new AdLoaderProviderFactory(loaderFactory, scopeParams, scopeCallback, executor)).get();
        // The result is passed to checkNotNull with a provider-style message before it is
        // returned.
        Preconditions.checkNotNull(loader, "Cannot return null from a non-@Nullable @Provides method");
        return loader;
    }
}
