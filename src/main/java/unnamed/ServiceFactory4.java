package unnamed;

import android.content.Context;

public final class ServiceFactory4 implements Provider2 {

  public final Provider3<Context> contextProvider;
  public final Provider3<AdRequestParameters> configProvider;

  public ServiceFactory4(
        Registration module,
        Provider3<Context> contextProvider,
        Provider3<AdRequestParameters> configProvider
    ) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  /**
   * Each call resolves both providers and builds a new LoadSettings; nothing is cached.
   */
  @Override
  public final Object get() {
    Context context = contextProvider.get();
    AdRequestParameters config = configProvider.get();
    LoadSettings2 settings = new LoadSettings2(context, config.settings);
    Checks.checkNotNull(settings, "Cannot return null from a non-@Nullable @Provides method");
    return settings;
  }
}
