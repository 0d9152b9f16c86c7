/*
 * Provider that builds a new ContextBoundObject on every get, asking both injected providers for a
 * context and an executor at that moment.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

public final class ContextDependentFactory implements Provider<Object> {
  public final Provider<Context> contextProvider;
  public final Provider<ListenableExecutorService> executorProvider;

  public ContextDependentFactory(Provider<Context> contextProvider, Provider<ListenableExecutorService> executorProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public final Object get() {
    return new ContextBoundObject(contextProvider.get(), executorProvider.get());
  }
}
