/*
 * Installs a newly connected RemoteService on the owner's client while holding the owner's lock,
 * so the connecting flag and client state change together.
 */
package unnamed;

public final class ServiceConnectedTask implements Runnable
{

	public final ServiceOwner owner;
	public final RemoteService service;

	public ServiceConnectedTask(ServiceOwner owner, RemoteService service)
	{
		this.owner = owner;
		this.service = service;
	}

	@Override
	public final void run()
	{
		synchronized (owner)
		{
			owner.connecting = false;
			// If the client already reports a connection, only the connecting flag is cleared and
			// this service is not installed.
			if (!owner.client.isConnected())
			{
				RemoteService connected = service;
				AppMeasurementService measurementService = owner.client;
				measurementService.logger().verbose.log("Connected to service");
				measurementService.checkThread();
				Logger4.checkNotNull(connected);
				measurementService.service = connected;
				measurementService.resetIdleTimer();
				measurementService.processPendingTasks();
			}
			return;
		}
	}
}
