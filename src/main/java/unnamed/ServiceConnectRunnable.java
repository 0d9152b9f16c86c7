/*
 * Finishes connecting a client to a remote service under the owner's lock. It clears the
 * connecting flag on every run. Only when the client is not yet connected does it store the
 * service, start the idle timer and run the queued tasks.
 */
package unnamed;

public final class ServiceConnectRunnable implements Runnable {
    public final ServiceOwner owner;
    public final RemoteService service;

    public ServiceConnectRunnable(ServiceOwner owner, RemoteService service) {
        this.owner = owner;
        this.service = service;
    }

    @Override
    public final void run() {
        synchronized (this.owner) {
            this.owner.connecting = false;
            if (!this.owner.client.isConnected()) {
                this.owner.client.getLogger().info.log("Connected to remote service");
                ServiceClient client = this.owner.client;
                RemoteService service = this.service;
                client.checkThread();
                Logger4.checkNotNull(service);
                // The service is stored before runQueuedTasks, so queued work finds it already
                // set.
                client.service = service;
                client.startIdleTimer();
                client.runQueuedTasks();
            }
        }
    }
}
