/*
 * A javax.inject Provider that builds a LoadSettings2 from a Context and the settings field of
 * AdRequestParameters. It pulls both values from their providers on every get, so each call may
 * see fresh dependencies and returns a new object.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

public final class LoadSettingsFactory implements Provider<Object> {

  public final Provider<Context> contextProvider;
  public final Provider<AdRequestParameters> configProvider;

  public LoadSettingsFactory(
        Registration module,
        Provider<Context> contextProvider,
        Provider<AdRequestParameters> configProvider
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
    // The value comes straight from a constructor, so this check cannot fail. It keeps get's
    // contract of never returning null.
    Checks.checkNotNull(settings, "Cannot return null from a non-@Nullable @Provides method");
    return settings;
  }
}
