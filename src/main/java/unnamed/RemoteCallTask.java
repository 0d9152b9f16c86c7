/*
 * Runnable that hands the payload, wrapped in a LocalObjectWrapper, to the host's remote
 * interface; a RemoteException is logged rather than thrown, so the task always ends normally.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteCallTask implements Runnable {
    public final RemoteTaskHost service;
    public final RemotePayload callback;

    @Override
    public final void run() {
        try {
            service.remote.deliver(new LocalObjectWrapper<>(callback));
        } catch (RemoteException e) {
            Preconditions.logError("#007 Could not call remote method.", e);
        }
    }

    public RemoteCallTask(RemoteTaskHost service, RemotePayload callback) {
        this.service = service;
        this.callback = callback;
    }
}
