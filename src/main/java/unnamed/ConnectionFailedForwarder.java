/*
 * Adapts an ApiClient failure listener to the ClientBase failure-listener interface, passing each
 * ConnectionOutcome through unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Forwards connection failures to the wrapped listener.
 */
public final class ConnectionFailedForwarder implements ClientBase.FailureListener {
    public final ApiClient.OnFailureListener mDelegate;

    public ConnectionFailedForwarder(ApiClient.OnFailureListener delegate) {
        this.mDelegate = delegate;
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionOutcome result) {
        mDelegate.onConnectionFailed(result);
    }
}
