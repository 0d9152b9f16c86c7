/*
 * Supplies an ExecutorTask to the dependency graph. Each get call builds a new task from the
 * config store and executor that its two providers return at that moment, and checks it for null
 * before handing it over.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import java.util.concurrent.Executor;

public final class DependencyProvider implements Factory
{
	  public final Provider<ConfigStore2> configStoreProvider;
	  public final Provider<Executor> executorProvider;

	  public DependencyProvider(Provider<ConfigStore2> configStoreProvider,
	      Provider<Executor> executorProvider) {
	    this.configStoreProvider = configStoreProvider;
	    this.executorProvider = executorProvider;
	  }

	  @Override public final Object get() {
	    ConfigStore2 configStore = configStoreProvider.get();
	    Executor executor = executorProvider.get();
	    ExecutorTask task = new ExecutorTask<>(configStore, executor);
	    Preconditions.checkNotNull(
	        task,
	        "Cannot return null from a non-@Nullable @Provides method");
	    return task;
	  }
	}
