/*
 * Lazily creates two independent SettingsSource instances, service and client, each under its own
 * lock so that creating one never waits on the other. After the first creation, later calls return
 * the same instance and ignore the context and configuration passed in.
 */
package unnamed;

import android.content.Context;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.GuardedBy;

/**
 * Lazily creates the shared service and client settings sources.
 */
@ParametersAreNonnullByDefault
public final class ServiceClientProvider
{
	@GuardedBy("lockService")
	public SettingsSource service;

	public final Object	  lockService		 = new Object();

	@GuardedBy("lockClient")
	public SettingsSource	  client;
	public final Object lockClient = new Object();

	public final SettingsSource getService(Context context, ClockSource configuration)
	{
		SettingsSource result;
		synchronized (this.lockService)
		{
			if (null == this.service)
			{
				Context appContext = context.getApplicationContext();
				// Uses the given context itself when it has no application context.
				if (null == appContext)
				{
					appContext = context;
				}

				this.service = new SettingsSource(appContext, configuration, ServiceDefaults.INSTANCE.value());
			}

			result = this.service;
		}

		return result;
	}

	public final SettingsSource getClient(Context context, ClockSource configuration)
	{
		SettingsSource result;
		synchronized (this.lockClient)
		{
			if (null == this.client)
			{
				Context appContext = context.getApplicationContext();
				if (null == appContext)
				{
					appContext = context;
				}

				// The client identity is read from the global flags only when the client is first
				// created.
				String identity = AppComponent2.instance.flags.get(SettingsKeys.CLIENT_ID);
				this.client = new SettingsSource(appContext, configuration, identity);
			}

			result = this.client;
		}

		return result;
	}
}
