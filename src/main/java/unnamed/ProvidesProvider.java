/*
 * Provider that wraps the injected AppLifecycleHandler in a new ExecutorTask bound to the
 * background thread pool on every get.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvidesProvider implements Provider<Object> {
	public final Provider<AppLifecycleHandler> handlerProvider;

	public ProvidesProvider(EventBus module, Provider<AppLifecycleHandler> provider) {
		this.handlerProvider = provider;
	}

	@Override
	public final Object get() {
		AppLifecycleHandler handler = handlerProvider.get();
		ExecutorTask task = new ExecutorTask<>(handler, ThreadPools.backgroundExecutor);
		// A null result is rejected with this message, as a non-nullable provides method requires.
		Preconditions.checkNotNull(task, "Cannot return null from a non-@Nullable @Provides method");
		return task;
	}
}
