package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Builds a new EventRouter on every get call. Nothing is cached here, so each call asks every
 * provider for its current value.
 */
public final class EventRouterFactory implements Provider2
{
	public final Provider3<Context>			contextProvider;
	public final Provider3<Executor>			executorProvider;
	public final Provider3<ConfigStore>		configProvider;
	public final Provider3<Router<EventRequest, ViewAdapterItem>> routerProvider;
	public final Provider3<ParentAwareBridge>	helperProvider;
	public final Provider3<EventLogger>		loggerProvider;

	public EventRouterFactory(
					Provider3<Context> contextProvider,
					Provider3<Executor> executorProvider,
					Provider3<ConfigStore> configProvider,
					Provider3<Router<EventRequest, ViewAdapterItem>> routerProvider,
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
	 * Declared to return Object to fit Provider2, but always returns an EventRouter. The providers
	 * are queried in constructor-argument order.
	 */
	@Override
	public final Object get()
	{
		Context context = contextProvider.get();
		Executor executor = executorProvider.get();
		ConfigStore config = configProvider.get();
		Router<EventRequest, ViewAdapterItem> router2 = routerProvider.get();
		ParentAwareBridge helper = helperProvider.get();
		EventLogger logger = loggerProvider.get();
		return new EventRouter(context, executor, config, router2, helper, logger);
	}
}
