// Stand-in for the ads SDK's remote native-ad listener (a binder): lets the code compile and run; no call is sent.
package unnamed;

import android.os.RemoteException;

public class RemoteStub {
    public void send(RemoteCall call) throws RemoteException {
    }
}
