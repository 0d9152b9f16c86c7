/*
 * Provider that creates a new ExecutorTask on every get call, built from the current values of its
 * two providers, and checks it for null before returning it.
 */
package unnamed;

import javax.inject.Provider;
import java.util.concurrent.Executor;

public final class ProviderFactory4 implements Provider<Object> {

  public final Provider<r05> contextProvider;
  public final Provider<Executor> executorProvider;

  public ProviderFactory4(Provider<r05> systemServiceProvider, Provider<Executor> executorProvider) {
    this.contextProvider = systemServiceProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public final Object get() {
    ExecutorTask task = new ExecutorTask<>(contextProvider.get(), executorProvider.get());
    // A freshly constructed object is never null, so this check always passes.
    SharedUtils.checkNotNull(task, "Cannot return null from a non-@Nullable @Provides method");
    return task;
  }
}
