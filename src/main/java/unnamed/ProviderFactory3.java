package unnamed;

import javax.inject.Provider;

public final class ProviderFactory3 implements Provider<Object> {
  public final Provider<Size> provider;

  public ProviderFactory3(Provider<Size> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    // Every get builds a new ExecutorTask from the current Size on ThreadPools.executor.
    Size size = provider.get();
    ExecutorTask i = new ExecutorTask<>(size, ThreadPools.executor);
    Checks.checkNotNull(i, "Cannot return null from a non-@Nullable @Provides method");
    return i;
  }
}
