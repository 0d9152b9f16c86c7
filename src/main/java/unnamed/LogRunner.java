/*
 * A singleton, reached through INSTANCE or getInstance, that writes each message to Logcat at
 * debug level under the tag LogRunner.
 */
package unnamed;

import android.util.Log;

public final class LogRunner {
    public static final LogRunner INSTANCE = new LogRunner();

    public static LogRunner getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.d("LogRunner", message);
    }
}
