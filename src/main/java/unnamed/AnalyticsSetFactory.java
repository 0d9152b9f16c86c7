package unnamed;

import java.util.Set;

public final class AnalyticsSetFactory implements Provider2
{
	public final Provider3<Set<ExecutorTask<Timer>>> setProvider;
	public final Provider3<AppSettings> clockProvider;
	
	public AnalyticsSetFactory( Provider3<Set<ExecutorTask<Timer>>> setProvider, Provider3<AppSettings> clockProvider )
	{
		this.setProvider = setProvider;
		this.clockProvider = clockProvider;
	}

	/**
	 * Reads both providers on every call and returns a new Scanner. Nothing is cached.
	 */
	@Override
	public final Object get()
	{
		Set<ExecutorTask<Timer>> set = setProvider.get();
		AppSettings clock = clockProvider.get();
		return new Scanner(set, clock);
	}
}
