/*
 * Client builder that constructs a ProfileScope from the context, looper, settings and both
 * connection listeners.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class SqClientFactory extends Api2.ClientBuilder {
  @Override
  public final Api2.ApiClient createClient(Context context, Looper looper, ConnectionSettings settings,
      Object options, ClientConnection.Callbacks listener,
      ClientConnection.FailureListener onConnectionFailedListener) {
    // options must be a ProfileClient, otherwise this cast throws ClassCastException.
    ProfileClient profileOptions = (ProfileClient) options;
    return new ProfileScope(
        context, looper, settings,
        listener, onConnectionFailedListener);
  }
}
