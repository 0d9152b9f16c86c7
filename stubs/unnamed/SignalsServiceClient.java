// Stand-in for Play-services' signals service client: lets the code compile and run; it never connects, so each start reports a failed connection.
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

public final class SignalsServiceClient {
    public interface Callbacks {
        void onConnected(Bundle bundle);

        void onConnectionFailed(@NonNull ConnectionResult connectionResult);
    }

    public interface Service {
        void requestSignals(ErrorInfo request, SignalsResultCallback callback) throws RemoteException;
    }

    public final Callbacks callbacks;

    public SignalsServiceClient(Context context, Looper looper, Callbacks callbacks, Callbacks failureListener) {
        this.callbacks = callbacks;
    }

    public void start() {
        callbacks.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
    }

    public Service getService() {
        throw new IllegalStateException("not connected");
    }

    public void disconnect() {
    }
}
