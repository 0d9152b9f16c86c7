/*
 * Collects the configuration objects an AdComponentImpl needs and builds it once the six required
 * ones are present. Three values come through null-checked setters and three through the unchecked
 * ComponentBuilder2 methods. The listener, store and scheduler are public fields that callers
 * assign directly. build and buildComponent give the same result, and each call creates fresh
 * module instances, so built components share no modules.
 */
package unnamed;

public final class ComponentBuilder3 implements ComponentBuilder2 {
    public EventListenersConfig pageOptions;
    public final AppBindings appContext;
    public RequestConfig3 listener;
    public TokenStore clock;
    public ReporterConfig reporter;
    public TrackerConfig tracker;
    public StoreConfig store;
    public ResultPair sink;
    public NetworkConfig network;
    public SchedulerConfig scheduler;

    public ComponentBuilder3(AppBindings appBindings, BuilderAccess access) {
        this.appContext = appBindings;
    }

    public final ComponentBuilder3 setClock(TokenStore d) {
        // Passing null throws NullPointerException, so a required value cannot be cleared through
        // these set methods.
        if (d == null) {
            throw null;
        }
        this.clock = d;
        return this;
    }

    public final ComponentBuilder3 setNetwork(NetworkConfig network) {
        if (network == null) {
            throw null;
        }
        this.network = network;
        return this;
    }

    public final ComponentBuilder3 setPageOptions(EventListenersConfig aji) {
        if (aji == null) {
            throw null;
        }
        this.pageOptions = aji;
        return this;
    }

    @Override
    public final Object build() {
        return buildComponent();
    }

    @Override
    public final ComponentBuilder2 withModule(ResultPair moduleConfig) {
        // Unlike the set methods, these accept null; sink, reporter and tracker are not checked in
        // buildComponent and may stay null.
        this.sink = moduleConfig;
        return this;
    }

    @Override
    public final ComponentBuilder2 withNetwork(ReporterConfig d) {
        this.reporter = d;
        return this;
    }

    @Override
    public final ComponentBuilder2 withConfig(TrackerConfig trackerConfig) {
        this.tracker = trackerConfig;
        return this;
    }

    public final AdRequestFactory buildComponent() {
        // Each required field goes through checkBuilderRequirement with its type before any module
        // is constructed; sink, reporter and tracker are passed on unchecked.
        CheckUtils.checkBuilderRequirement(this.pageOptions, EventListenersConfig.class);
        CheckUtils.checkBuilderRequirement(this.listener, RequestConfig3.class);
        CheckUtils.checkBuilderRequirement(this.clock, TokenStore.class);
        CheckUtils.checkBuilderRequirement(this.scheduler, SchedulerConfig.class);
        CheckUtils.checkBuilderRequirement(this.store, StoreConfig.class);
        CheckUtils.checkBuilderRequirement(this.network, NetworkConfig.class);
        return new AdComponentImpl(this.appContext, this.store, this.network, new BaseModule(), new SharedModule(), new CommonModule(), new SetModule(), this.pageOptions, this.listener, new ExtraModule(), this.clock, this.scheduler, this.sink, this.reporter, this.tracker, null);
    }
}
