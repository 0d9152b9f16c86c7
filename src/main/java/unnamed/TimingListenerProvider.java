/*
 * Provider that builds a new TimingListener on every get, passing the Clock and RequestTimer its
 * two providers currently supply.
 */
package unnamed;

import javax.inject.Provider;

public final class TimingListenerProvider implements Provider<Object> {
	public final Provider<Clock> clockProvider;
	public final Provider<RequestTimer> timerProvider;

	public TimingListenerProvider(Provider<Clock> provider, Provider<RequestTimer> provider2) {
		this.clockProvider = provider;
		this.timerProvider = provider2;
	}

	@Override
	public final Object get() {
		return new TimingListener(clockProvider.get(), timerProvider.get());
	}
}
