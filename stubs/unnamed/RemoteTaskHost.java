// Stand-in for an ads SDK host of a remote (binder) service: lets the code compile and run; the remote receives nothing.
package unnamed;

import android.os.RemoteException;

public class RemoteTaskHost {
    public final Remote remote = new Remote();

    public static class Remote {
        public void deliver(ObjectWrapper payload) throws RemoteException {
        }
    }
}
