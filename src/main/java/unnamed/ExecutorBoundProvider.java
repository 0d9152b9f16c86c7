/*
 * Injection provider that builds a new TimedRequestHandler on every get, from the Executor and
 * SignalsLoader its two providers supply at that moment.
 */
package unnamed;

import javax.inject.Provider;
import java.util.concurrent.Executor;

public final class ExecutorBoundProvider implements Provider<Object> {
	public final Provider<Executor> executorProvider;
	public final Provider<SignalsLoader> trackerProvider;

	public ExecutorBoundProvider(Provider<Executor> provider, Provider<SignalsLoader> provider2) {
		this.executorProvider = provider;
		this.trackerProvider = provider2;
	}

	@Override
	public final Object get() {
		return new TimedRequestHandler(executorProvider.get(), trackerProvider.get());
	}
}
