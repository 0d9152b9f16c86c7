/*
 * Fails the pending ResultFuture with a generic RuntimeException when the Google API client
 * reports a connection failure; the ConnectionResult details are not passed on.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class ConnectionFailureListener implements GoogleApiClient.OnConnectionFailedListener {

    public final ResultFuture<?> target;
    public ConnectionFailureListener(ResultFuture<?> target) {
        this.target = target;
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult result) {
        this.target.fail(new RuntimeException("Connection failed."));
    }
}
