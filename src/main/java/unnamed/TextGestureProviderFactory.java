/*
 * Provider that first checks it was given a module and then builds a new
 * DefaultTextGestureProvider on every get call, so each call returns a distinct instance.
 */
package unnamed;

import javax.inject.Provider;

public final class TextGestureProviderFactory implements Provider<Object> {
  public final GestureModule module;

  @Override
  public final Object get() {
    if (module == null) {
      // throw null raises NullPointerException when there is no module.
      throw null;
    }
    DefaultTextGestureProvider provider = new DefaultTextGestureProvider();
    Checks.checkNotNull(provider, "Cannot return null from a non-@Nullable @Provides method");
    return provider;
  }

  public TextGestureProviderFactory(GestureModule module) {
    this.module = module;
  }
}
