package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Builds a new AltEventRouter on every get call, fetching each dependency from its provider at
 * that moment. Unlike EventRouterFactory, its router provider handles AbstractResultSource and
 * ForegroundNoticeGate.
 */
public final class EventRouterFactoryAlt implements Provider2
{
	public final Provider3<Context>			contextProvider;
	public final Provider3<Executor>			executorProvider;
	public final Provider3<ConfigStore>		configProvider;
	public final Provider3<Router<AbstractResultSource, ForegroundNoticeGate>> routerProvider;
	public final Provider3<ParentAwareBridge>	helperProvider;
	public final Provider3<EventLogger>		loggerProvider;

	public EventRouterFactoryAlt(
					Provider3<Context> contextProvider,
					Provider3<Executor> executorProvider,
					Provider3<ConfigStore> configProvider,
					Provider3<Router<AbstractResultSource, ForegroundNoticeGate>> routerProvider,
					Provider3<ParentAwareBridge> helperProvider,
					Provider3<EventLogger> loggerProvider)
	{
		this.contextProvider = contextProvider;
		this.executorProvider = executorProvider;
		this.configProvider = configProvider;
		this.routerProvider = routerProvider;
		this.helperProvider = helperProvider;
		this.loggerProvider = loggerProvider;
	}

	/**
	 * Declared to return Object to fit Provider2, but always returns an AltEventRouter. The
	 * providers are queried in constructor-argument order.
	 */
	@Override
	public final Object get()
	{
		Context context = contextProvider.get();
		Executor executor = executorProvider.get();
		ConfigStore config = configProvider.get();
		Router<AbstractResultSource, ForegroundNoticeGate> router2 = routerProvider.get();
		ParentAwareBridge helper = helperProvider.get();
		EventLogger logger = loggerProvider.get();
		return new AltEventRouter(context, executor, config, router2, helper, logger);
	}
}
