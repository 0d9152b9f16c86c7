/*
 * Builds a new EventRouter on every get call from six injected providers: context, executor,
 * config store, a router typed by EventRequest and ViewAdapterItem, a bridge helper, and a logger.
 * Each call queries every provider afresh, so whether the dependencies are shared or recreated is
 * decided by those providers, not by this factory.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

import java.util.concurrent.Executor;

public final class EventRouterFactory implements Provider<Object>
{
	public final Provider<Context>			contextProvider;
	public final Provider<Executor>			executorProvider;
	public final Provider<ConfigStore>		configProvider;
	public final Provider<Router<EventRequest, ViewAdapterItem>> routerProvider;
	public final Provider<ParentAwareBridge>	helperProvider;
	public final Provider<EventLogger>		loggerProvider;

	public EventRouterFactory(
					Provider<Context> contextProvider,
					Provider<Executor> executorProvider,
					Provider<ConfigStore> configProvider,
					Provider<Router<EventRequest, ViewAdapterItem>> routerProvider,
					Provider<ParentAwareBridge> helperProvider,
					Provider<EventLogger> loggerProvider)
	{
		this.contextProvider = contextProvider;
		this.executorProvider = executorProvider;
		this.configProvider = configProvider;
		this.routerProvider = routerProvider;
		this.helperProvider = helperProvider;
		this.loggerProvider = loggerProvider;
	}

	/**
	 * Declared to return Object to fit Provider<Object>, but always returns an EventRouter. The providers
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
		// Nothing is cached here, so each call returns a distinct router instance.
		return new EventRouter(context, executor, config, router2, helper, logger);
	}
}
