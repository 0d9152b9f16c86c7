// Stand-in for Play-services' service client base (binds a Play-services service and hands out its interface): lets the code compile and run; it never binds, so no service interface is handed out.
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public abstract class RemoteServiceClient {
    public final Context context;

    public RemoteServiceClient(Context context, Looper looper, int serviceId, ClientCallbacks.ConnectedListener connectedListener,
            ClientCallbacks.FailedListener failedListener) {
        this.context = context;
    }

    public abstract IInterface asInterface(IBinder binder);

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    public IInterface getServiceInterface() {
        throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
    }
}
