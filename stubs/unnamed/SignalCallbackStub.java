// Stand-in for the ads SDK's remote ad-session listener (a binder): lets the code compile and run; no call is sent.
package unnamed;

import android.os.RemoteException;

public class SignalCallbackStub {
    public void onClosed() throws RemoteException {
    }
}
