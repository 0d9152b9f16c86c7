// Stand-in for Play-services' client connection callbacks: lets the code compile and run; no service client connects.
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

public final class ClientCallbacks {
    public interface ConnectedListener {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface FailedListener {
        void onConnectionFailed(@NonNull ConnectionResult result);
    }
}
