/*
 * Each public hook passes a fixed message to log. log raises one class-wide counter and writes a
 * warning under the Diagnostics tag with a new Throwable, so the entry carries the caller's stack.
 * count and log share the class lock, so a read sees every finished increment.
 */
package unnamed;

import android.util.Log;

/** Hooks the engine calls when it meets something it does not handle; each one counts and logs the event. */
public class Diagnostics {
    private static final String TAG = "Diagnostics";
    private static int count;

    public static synchronized int count() {
        return count;
    }

    private static synchronized void log(String what) {
        count++;
        Log.w(TAG, what, new Throwable(what));
    }

    public static void report() {
        log("unsupported feature");
    }

    public static void reportError() {
        log("error ignored");
    }

    public static void record() {
        log("exception created");
    }

    public static void unexpectedToken() {
        log("unexpected token");
    }

    public static void printStackTrace() {
        log("environment lookup failed");
    }

    public static void printLocaleStackTrace() {
        log("locale lookup failed");
    }
}
