/*
 * Delivers an empty result list to the callback held by the delegate. It does nothing when none is
 * set and swallows a RemoteException thrown by onResults.
 */
package unnamed;

import android.os.RemoteException;

import java.util.Collections;

public final class EmptyListDelivery implements Runnable {
    public final CallbackHolder delegate;

    public EmptyListDelivery(CallbackHolder delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        // The callback is read when run executes, not at construction, so a callback set or
        // cleared in between is honored.
        ResultListener listener = this.delegate.callback;
        if (listener != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                listener.onResults(Collections.emptyList());
            } catch (RemoteException ignored) {
            }
        }
    }
}
