// Stand-in for the ads SDK's remote signals task (asks a Play-services signals service for the request's signals): lets the code compile and run; no such service connects, so the result fails.
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

import java.io.InputStream;

public abstract class SignalsClientBase implements SignalsServiceClient.Callbacks {
    public final Object lock = new Object();
    public final ResultFuture<InputStream> result = new ResultFuture<>();
    public boolean connected;
    public boolean started;
    public ErrorInfo request;
    public SignalsServiceClient client;

    public abstract void onConnected(Bundle bundle);

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        result.fail(new RequestException(ErrorCode.INTERNAL_ERROR));
    }

    /** Once the result is in, the service connection is given up. */
    public final void onResult() {
        synchronized (lock) {
            connected = true;
            client.disconnect();
        }
    }
}
