/*
 * Runnable that disconnects the holder's connection, if one is set, and then flushes the calling
 * thread's pending Binder commands.
 */
package unnamed;

import android.os.Binder;

public final class DisconnectTask implements Runnable {
    public final ServiceHolder holder;

    @Override
    public final void run() {
        ServiceHolder holder = this.holder;
        if (holder.connection != null) {
            holder.connection.disconnect();
            Binder.flushPendingCommands();
        }
    }

    public DisconnectTask(ServiceHolder holder) {
        this.holder = holder;
    }
}
