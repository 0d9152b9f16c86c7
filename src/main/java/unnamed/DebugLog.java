package unnamed;

import android.util.Log;

/** Diagnostics for code paths the engine does not support. */
public final class DebugLog {

    private DebugLog() {
    }

    public static void unsupported() {
        Log.w("DebugLog", "unsupported operation");
    }
}
