/*
 * Collects configuration objects in fields and chained setters, then builds an AppComponent3 from
 * them plus newly created modules. build checks config and repository with Checks.checkSet before
 * construction. networkConfig, analytics and cacheConfig are passed on as they stand, so they may
 * be null.
 */
package unnamed;

public final class DaggerComponentBuilder implements ComponentBuilder2 {
  public EventListenersConfig config;
  public RequestConfig3 repository;
  public ResultPair networkConfig;
  public AnalyticsConfig analytics;
  public CacheConfig cacheConfig;

    public final AppBindings parent;

    /**
     * The token argument is not stored; only the parent bindings are kept.
     */
    public DaggerComponentBuilder(AppBindings componentBuilder, BuilderToken token) {
        this.parent = componentBuilder;
    }

  @Override
  public final Object build() {
    Checks.checkSet(config, EventListenersConfig.class);
    Checks.checkSet(repository, RequestConfig3.class);
    // Each build call creates new module instances, so two builds share only the parent and the
    // configured objects.
    return new AppComponent3(
        parent,
        new CoreModule(),
        new ViewModule(),
        new ServiceModule(),
        new SetModule(),
        config,
        repository,
        new StorageModule(),
        networkConfig,
        analytics,
        cacheConfig,
        null);
  }

  @Override
  public final ComponentBuilder2 withModule(ResultPair networkConfig) {
    this.networkConfig = networkConfig;
    return this;
  }

  @Override
  public final ComponentBuilder2 withNetwork(AnalyticsConfig analytics) {
    this.analytics = analytics;
    return this;
  }

  @Override
  public final ComponentBuilder2 withConfig(CacheConfig cacheConfig) {
    this.cacheConfig = cacheConfig;
    return this;
  }

}
