package unnamed;

import android.content.Context;

public final class ContextDependentFactory implements Provider2 {
  public final Provider3<Context> contextProvider;
  public final Provider3<ListenableExecutorService> executorProvider;

  public ContextDependentFactory(Provider3<Context> contextProvider, Provider3<ListenableExecutorService> executorProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public final Object get() {
    // Each get() fetches both dependencies again and builds a new object; nothing is cached.
    return new ContextBoundObject(contextProvider.get(), executorProvider.get());
  }
}
