// Stand-in for the ads SDK's remote task runner (runs a task in the ads process): lets the code compile and run; runs nothing remotely.
package unnamed;

import android.os.RemoteException;

public final class pt4 {
    public final Runner h = new Runner();

    public static final class Runner {
        /** No remote runner is present: the caller runs the task itself. */
        public boolean B6(ObjectWrapper task) throws RemoteException {
            return false;
        }
    }
}
