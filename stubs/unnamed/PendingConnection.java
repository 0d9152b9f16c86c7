// Stand-in for a Play-services connection being set up: lets the code compile and run; connects to nothing.
package unnamed;

import android.os.IInterface;

public final class PendingConnection {
    public final Object lock = new Object();
    public IInterface service;
    public BaseClient client;

    public static void onDeadObject(PendingConnection connection) {
        connection.service = null;
    }
}
