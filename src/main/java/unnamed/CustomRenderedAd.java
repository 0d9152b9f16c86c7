/*
 * Lists the calls a client makes on the remote service; a callback is passed wrapped in an
 * ObjectWrapper.
 */
package unnamed;

import android.os.IInterface;

/**
 * Binder interface for a remote service: connection, callback registration, version and token.
 */
public interface CustomRenderedAd extends IInterface {
    String getVersion();

    void registerCallback(ObjectWrapper callback);

    void connect();

    void disconnect();

    String getToken();

}
