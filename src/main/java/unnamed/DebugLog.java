/*
 * Carries a per-instance tag, but the static unsupported method logs its warning under the fixed
 * tag "DebugLog".
 */
package unnamed;

import android.util.Log;

/** Diagnostics for code paths the engine does not support. */
public final class DebugLog {

    /** The tag a component's diagnostics go under. */
    public final String tag;

    public DebugLog(String tag) {
        this.tag = tag;
    }

    public static void unsupported() {
        Log.w("DebugLog", "unsupported operation");
    }
}
