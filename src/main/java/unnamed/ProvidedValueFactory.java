/*
 * Provider that, on each get, wraps the injected AdEventListener in a new ExecutorTask bound to
 * the default thread-pool executor.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvidedValueFactory implements Provider<Object> {
  public final BaseComponentBuilder builder;

  public final Provider<AdEventListener> provider;

  public ProvidedValueFactory(BaseComponentBuilder builder, Provider<AdEventListener> provider) {
    this.builder = builder;
    this.provider = provider;
  }

  @Override
  public final Object get() {
    AdEventListener listener = provider.get();
    ExecutorTask task = new ExecutorTask<>(listener, ThreadPools.defaultExecutor);
    // Enforces the injection rule that a non-nullable provides method must not yield null.
    Checks.checkNotNull(task, "Cannot return null from a non-@Nullable @Provides method");
    return task;
  }
}
