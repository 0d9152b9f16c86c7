// Stand-in for Play-services' GASS (ads signals) service client: lets the code compile and run; it never connects, so each start reports a failed connection and no signals are fetched.
package unnamed;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public final class GassServiceClient {
    public final ClientCallbacks.FailedListener failedListener;

    public GassServiceClient(Context context, Looper looper, ClientCallbacks.ConnectedListener connectedListener,
            ClientCallbacks.FailedListener failedListener, int minApkVersion) {
        this.failedListener = failedListener;
    }

    public void startConnection() {
        failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
    }

    public GassService getService() throws DeadObjectException {
        throw new IllegalStateException("not connected");
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isConnecting() {
        return false;
    }

    public void disconnect() {
    }
}
