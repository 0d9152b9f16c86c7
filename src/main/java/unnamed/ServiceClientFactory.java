/*
 * Builds an ApiServiceClient from the context, looper, settings and both callbacks; the options
 * argument is not passed on.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ServiceClientFactory extends Api2.ClientBuilder
{
    @Override
    public final Api2.ApiClient createClient(Context context, Looper looper, ConnectionSettings settings, Object options, ClientConnection.Callbacks callbacks, ClientConnection.FailureListener failedListener)
    {
        return new ApiServiceClient(context, looper, settings, callbacks, failedListener);
    }
}
