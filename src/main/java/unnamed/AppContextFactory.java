/*
 * Provider that hands out the context held by an AppModule; Checks.checkNotNull fails the call
 * when that context is null.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

public final class AppContextFactory implements Provider<Object> {
  public final AppModule module;

  /**
   * Fails with this message when the module holds no context, since callers expect a non-null
   * value.
   */
  public static Context proxyContext(AppModule instance) {
    Context context = instance.context;
    Checks.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }

  public AppContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    return proxyContext(module);
  }
}
