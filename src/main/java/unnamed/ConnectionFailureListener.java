package unnamed;

import androidx.annotation.NonNull;

public final class ConnectionFailureListener implements br3.b {

    public final ih4 target;
    public ConnectionFailureListener(ih4 target) {
        this.target = target;
    }

    @Override
    public final void onConnectionFailed(@NonNull ro3 result) {
        // Every failure reports the same generic exception, and the result's details are not
        // passed on.
        this.target.b(new RuntimeException("Connection failed."));
    }
}
