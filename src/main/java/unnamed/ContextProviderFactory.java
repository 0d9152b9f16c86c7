/*
 * Dagger factory whose get() builds a new Config2 from the provided Context and the options of the
 * provided PrefsStore; only the two providers are kept, not the module argument.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;
import javax.inject.Provider;

public final class ContextProviderFactory implements Factory {

  public final Provider<Context> contextProvider;
  public final Provider<PrefsStore> configProvider;

  public ContextProviderFactory(BaseComponentBuilder module, Provider<Context> contextProvider, Provider<PrefsStore> configProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public final Object get() {
    // Both providers are read on every call, so each get() yields a separate Config2.
    Context context = contextProvider.get();
    PrefsStore config = configProvider.get();
    Config2 storage = new Config2(context, config.options);
    Preconditions.checkNotNull(storage, "Cannot return null from a non-@Nullable @Provides method");
    return storage;
  }
}
