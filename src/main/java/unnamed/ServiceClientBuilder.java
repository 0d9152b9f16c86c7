/*
 * Client builder whose createClient returns a ServiceClient built from the given context, looper,
 * settings, callbacks and failure listener.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ServiceClientBuilder extends Api2.ClientBuilder {
    @Override
    public final Api2.ApiClient createClient(Context context, Looper looper, ConnectionSettings clientSettings, Object obj, ClientConnection.Callbacks callbacks, ClientConnection.FailureListener failedListener) {
        return new ServiceClient(context, looper, clientSettings, callbacks, failedListener);
    }
}
