package unnamed;

import android.content.Context;

public final class ContextDependentFactory implements Provider2 {
  public final Provider3<Context> contextProvider;
  public final Provider3<ListenableExecutorService> providerFactoryProvider;

  public ContextDependentFactory(Provider3<Context> contextProvider, Provider3<ListenableExecutorService> providerFactoryProvider) {
    this.contextProvider = contextProvider;
    this.providerFactoryProvider = providerFactoryProvider;
  }

  @Override
  public final Object get() {
    // Each get() fetches both dependencies again and builds a new object; nothing is cached.
    return new ContextBoundObject(contextProvider.get(), providerFactoryProvider.get());
  }
}
