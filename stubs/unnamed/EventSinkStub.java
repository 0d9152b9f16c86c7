// Stand-in for the ads SDK's remote ad-stream listener (a binder): lets the code compile and run; no call is sent.
package unnamed;

import android.os.RemoteException;

public class EventSinkStub {
    public void onClosed() throws RemoteException {
    }

    public void onStarted() throws RemoteException {
    }
}
