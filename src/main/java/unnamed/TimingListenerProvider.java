package unnamed;

public final class TimingListenerProvider implements Provider2 {
	public final Provider3<Clock> clockProvider;
	public final Provider3<RequestTimer> timerProvider;

	public TimingListenerProvider(Provider3<Clock> provider, Provider3<RequestTimer> provider2) {
		this.clockProvider = provider;
		this.timerProvider = provider2;
	}

	@Override
	public final Object get() {
		// Each call builds a new listener from freshly obtained clock and timer instances.
		return new TimingListener(clockProvider.get(), timerProvider.get());
	}
}
