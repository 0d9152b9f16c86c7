/*
 * Connection listener that publishes the client's service to a PendingConnection under its lock.
 * It wakes every thread waiting on that lock, whether the connection came up, was suspended, or
 * hit a dead object.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;

import androidx.annotation.Nullable;

public final class ConnectionCallbacks implements BaseClient.ConnectionListener {
    public final PendingConnection owner;

    public ConnectionCallbacks(PendingConnection owner) {
        this.owner = owner;
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        synchronized (owner.lock) {
            // Clearing the service lets waiting threads see that the connection is gone.
            owner.service = null;
            owner.lock.notifyAll();
        }
    }

    @Override
    public final void onConnected(@Nullable Bundle connectionHint) {
        synchronized (owner.lock) {
            try {
                // Keeps the DeadObjectException handler below reachable for the compiler.
                if (false) {
                    throw (DeadObjectException) null;
                }
                // A null client leaves service unchanged, but waiting threads are still notified
                // below.
                if (owner.client != null) {
                    owner.service = owner.client.getService();
                }
            } catch (DeadObjectException e) {
                PendingConnection.onDeadObject(owner);
            }

            owner.lock.notifyAll();
        }
    }
}
