/*
 * Hands out a handle to one shared connection, starting a background connection attempt when none
 * is stored or the stored one reports status -1. getConnection runs under lock and uses state,
 * which is set to 2 when it starts an attempt, to choose between reusing and reconnecting. connect
 * builds an AdState, submits a ConnectTask to the shared executor, and then registers success and
 * failure listeners bound to this connector and that AdState.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Creates and hands out a shared connection, starting a new connection attempt when needed.
 */
@ParametersAreNonnullByDefault
public final class ClientConnector
{
	public final String clientName;

	public final Context appContext;

	public final ClockSource config;

	/**
	 * The stored attempt; it is replaced only when it is missing or reports status -1.
	 */
	@Nullable
	public AdState connection;

	public RouteConfigurer<AdInstance> onSuccess;

	public RouteConfigurer<AdInstance> onFailure;

	public final Object lock = new Object();

	/**
	 * Connection state; starts at 1 and is set to 2 once a connection attempt has been started.
	 */
	public int state = 1;

	public ClientConnector(Context applicationContext, ClockSource configuration,
						   String clientName, RouteConfigurer<AdInstance> onSuccess,
						   RouteConfigurer<AdInstance> onFailure)
	{
		this.clientName = clientName;
		this.appContext = applicationContext.getApplicationContext();
		this.config = configuration;
		// These defaults are immediately overwritten by the configurers passed in.
		this.onSuccess = new DefaultRouteConfigurer<AdInstance>();
		this.onFailure = new DefaultRouteConfigurer<AdInstance>();
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	public final AdState connect(@Nullable final ConnectionCallback callback)
	{
		final AdState newConnection = new AdState(onFailure);
		ThreadPools.executor.execute(new ConnectTask(this, callback, newConnection));
		newConnection.addListeners(new ConnectSuccessListener(this, newConnection), new ConnectFailureListener(this, newConnection));
		return newConnection;
	}

	public final ConnectionHandle getConnection()
	{
		synchronized (lock)
		{
			synchronized (lock)
			{
				if (null != connection && 0 == state)
				{
					// In state 0 with a stored connection, a ReadyCallback is attached, with
					// failures ignored, before the handle is returned.
					connection.addListeners(new ReadyCallback(this), IgnoredFailureListener.INSTANCE);
				}
			}
			// A missing connection or status -1 always starts a new attempt, and the new AdState
			// replaces the stored one.
			if (null == connection || -1 == connection.getStatus())
			{
				state = 2;
				connection = connect(null);
				return connection.getHandle();
			}
			else if (0 == state)
			{
				return connection.getHandle();
			}
			else if (1 == state)
			{
				state = 2;
				// In state 1 a new attempt starts, but its AdState is not stored, so the handle
				// comes from the existing connection.
				connect(null);
				return connection.getHandle();
			}
			else if (2 == state)
			{
				return connection.getHandle();
			}
			return connection.getHandle();
		}
	}
}
