package unnamed;

import java.util.concurrent.Executor;

public final class ProviderFactory4 implements Provider2 {

  public final Provider4<r05> contextProvider;
  public final Provider4<Executor> executorProvider;

  public ProviderFactory4(Provider4<r05> systemServiceProvider, Provider4<Executor> executorProvider) {
    this.contextProvider = systemServiceProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public final Object get() {
    // Each call builds a new ExecutorTask from the current provider values. Instances are never
    // shared.
    ExecutorTask task = new ExecutorTask<>(contextProvider.get(), executorProvider.get());
    SharedUtils.checkNotNull(task, "Cannot return null from a non-@Nullable @Provides method");
    return task;
  }
}
