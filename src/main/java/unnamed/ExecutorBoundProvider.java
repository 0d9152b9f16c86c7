package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorBoundProvider implements Provider2 {
	public final Provider3<Executor> executorProvider;
	public final Provider3<SignalsLoader> trackerProvider;

	public ExecutorBoundProvider(Provider3<Executor> provider, Provider3<SignalsLoader> provider2) {
		this.executorProvider = provider;
		this.trackerProvider = provider2;
	}

	@Override
	public final Object get() {
		// Each call builds a new handler from whatever executor and tracker the providers return.
		return new TimedRequestHandler(executorProvider.get(), trackerProvider.get());
	}
}
