/*
 * Creates a loader result for each call from a fixed component, a shared request builder and a
 * listener config. Each call writes the request parameters and bundle into the builder, builds a
 * config and checks that both config parts are set. It then assembles a LoaderComponent with fresh
 * modules and returns the result of load().
 */
package unnamed;

import android.os.Bundle;

public final class BundleLoaderFactory extends BaseLoaderFactory<LoadResult> {
  public final ConfigStore component;
  public final RequestConfig3.Builder builder;
  public final EventListenersConfig module;

  @Override
  public final PendingResult<LoadResult> createLoader(AdRequestParameters logger, Bundle savedInstanceState) {
    // The stored component must actually be a DaggerAppBindings, or the cast throws
    // ClassCastException.
    DaggerAppBindings component = (DaggerAppBindings) this.component;
    // Throwing null raises a NullPointerException.
    if (component == null) { throw null; }
    RequestConfig3.Builder builder = this.builder;
    // The builder is shared, and requestInfo and extras are overwritten on each call.
    builder.requestInfo = logger;
    builder.extras = savedInstanceState;
    RequestConfig3 config = builder.build();
    EventListenersConfig module = this.module;
    if (module == null) { throw null; }
    // Both required parts are checked before any component is built.
    Checks.requireSet(module, EventListenersConfig.class);
    Checks.requireSet(config, RequestConfig3.class);
    return new LoaderComponent(component, new LoaderModule(), new ExecutorModule(), new StateModule(), new SetModule(), module, config, new OptionsModule(), null, null, null, null)
        .loader()
        .load();
  }

  public BundleLoaderFactory(ConfigStore component, RequestConfig3.Builder builder, EventListenersConfig module) {
    this.component = component;
    this.builder = builder;
    this.module = module;
  }

}
