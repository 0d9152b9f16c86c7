/*
 * Injection provider that assembles a new AltEventRouter each time get is called. It pulls the
 * context, executor, config store, a router typed by AbstractResultSource and
 * ForegroundNoticeGate, a bridge helper, and a logger from their providers on every call. How long
 * those dependencies live is therefore up to the providers themselves.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

import java.util.concurrent.Executor;

public final class EventRouterFactoryAlt implements Provider<Object>
{
	public final Provider<Context>			contextProvider;
	public final Provider<Executor>			executorProvider;
	public final Provider<ConfigStore>		configProvider;
	public final Provider<Router<AbstractResultSource, ForegroundNoticeGate>> routerProvider;
	public final Provider<ParentAwareBridge>	helperProvider;
	public final Provider<EventLogger>		loggerProvider;

	public EventRouterFactoryAlt(
					Provider<Context> contextProvider,
					Provider<Executor> executorProvider,
					Provider<ConfigStore> configProvider,
					Provider<Router<AbstractResultSource, ForegroundNoticeGate>> routerProvider,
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
	 * Declared to return Object to fit Provider<Object>, but always returns an AltEventRouter. The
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
		// No instance is kept, so repeated calls yield separate AltEventRouter objects.
		return new AltEventRouter(context, executor, config, router2, helper, logger);
	}
}
