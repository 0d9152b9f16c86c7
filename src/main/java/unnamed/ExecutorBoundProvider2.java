package unnamed;


import dagger.internal.Factory;
import javax.inject.Provider;
import java.util.concurrent.Executor;

public final class ExecutorBoundProvider2 implements Factory {
   public final Provider<ConfigStore2> dqProvider;
   public final Provider<Executor> executorProvider;

   public ExecutorBoundProvider2(Provider<ConfigStore2> dqProvider, Provider<Executor> executorProvider) {
      this.dqProvider = dqProvider;
      this.executorProvider = executorProvider;
   }

   @Override
   public final Object get() {
      ConfigStore2 configStore = this.dqProvider.get();
      Executor executor = this.executorProvider.get();
      ExecutorTask task = new ExecutorTask<>(configStore, executor);
      Preconditions.checkNotNull(task, "Cannot return null from a non-@Nullable @Provides method");
      return task;
   }
}
