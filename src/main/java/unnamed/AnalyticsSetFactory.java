/*
 * Builds a new Scanner on every get call from a set of ExecutorTask<Timer> and an AppSettings,
 * reading the set provider first and then the settings provider each time, so nothing is cached
 * here.
 */
package unnamed;

import javax.inject.Provider;
import java.util.Set;

public final class AnalyticsSetFactory implements Provider<Object>
{
	public final Provider<Set<ExecutorTask<Timer>>> setProvider;
	public final Provider<AppSettings> clockProvider;
	
	public AnalyticsSetFactory( Provider<Set<ExecutorTask<Timer>>> setProvider, Provider<AppSettings> clockProvider )
	{
		this.setProvider = setProvider;
		this.clockProvider = clockProvider;
	}

	@Override
	public final Object get()
	{
		Set<ExecutorTask<Timer>> set = setProvider.get();
		AppSettings clock = clockProvider.get();
		return new Scanner(set, clock);
	}
}
