// Stand-in for the analytics (measurement) SDK's proxy to the measurement service: lets the code compile and run; it loads no measurement module, so its tasks never run and nothing is sent.
package unnamed;

import android.content.Context;
import android.os.RemoteException;

public class MeasurementProxy {
    public static boolean forceLocal;

    public String moduleName;
    public MeasurementService service;

    /** No caller is trusted: no identity is passed on. */
    public static boolean isCallerTrusted(String packageName, String callerName) {
        return false;
    }

    public static void prepareContext(Context context) {
    }

    public void reportException(Exception e, boolean fatal, boolean log) {
    }

    /** A call to the measurement service, stamped when it is made. */
    public abstract class Task implements Runnable {
        public final long timestamp = System.currentTimeMillis();
        public final boolean enabled;

        public Task(boolean enabled) {
            this.enabled = enabled;
        }

        public abstract void execute() throws RemoteException;

        /** Runs instead of execute when the service cannot be reached. */
        public void onFailure() {
        }

        @Override
        public void run() {
        }
    }

    /** Relays the activities' lifecycle to the service. */
    public class ActivityCallbacks {
        public final MeasurementProxy outer = MeasurementProxy.this;
    }
}
