// Stand-in for Play-services' thread checks (as the ads SDK uses them): lets the code compile and run.
package unnamed;

import android.os.Looper;

public final class ThreadChecks {
    /** Throws unless called on the main thread. */
    public static void checkMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
