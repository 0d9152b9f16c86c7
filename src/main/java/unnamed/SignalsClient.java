/*
 * Connects to a signals service through a SignalsServiceClient that takes this object as its
 * callbacks. On the first onConnected, it sends the pending request with a SignalsResultCallback.
 * If sending fails, the shared result future is failed with an INTERNAL_ERROR RequestException,
 * and unexpected throwables are reported to the crash reporter first.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.io.InputStream;

public final class SignalsClient extends SignalsClientBase {
    public SignalsClient(Context context) {
        this.client = new SignalsServiceClient(context, AppComponents.instance.looperProvider.getLooper(), this, this);
    }

    @Override
    public final void onConnected(Bundle bundle) {
        ErrorCode errorCode = ErrorCode.INTERNAL_ERROR;
        // The lock and the connected flag make only the first onConnected send the request; later
        // calls do nothing.
        synchronized (this.lock) {
            if (!this.connected) {
                this.connected = true;
                ResultFuture<InputStream> future;
                RequestException error;
                try {
                    this.client.getService().requestSignals(this.request, new SignalsResultCallback(this));
                    // On success the result arrives later through SignalsResultCallback, so the
                    // future is not completed here.
                    return;
                } catch (RemoteException | IllegalArgumentException e) {
                    future = this.result;
                    error = new RequestException(errorCode);
                } catch (Throwable th) {
                    AppState appState = AppComponents.instance.appState;
                    CrashReporter.getInstance(appState.context, appState.versionInfo).report(th, "RemoteSignalsClientTask.onConnected");
                    future = this.result;
                    error = new RequestException(errorCode);
                }
                future.fail(error);
            }
        }
    }
}
