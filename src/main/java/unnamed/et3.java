/*
 * Static Android helpers: Base64 encoding, collecting non-empty flag values, dispatching to a
 * listener held in an AtomicReference, hashing, reading a child Bundle and running a task with
 * disk reads permitted. The helpers share no state and may be called in any order.
 */
package unnamed;

import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Base64;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** Static helpers of the ads SDK pieces. */
public final class et3 {
    private et3() {
    }

    /** Base64 of bytes on one line; webSafe uses the URL alphabet without padding. */
    public static String encodeBytes(byte[] bytes, boolean webSafe) {
        // Without NO_WRAP, Android's Base64 breaks long output into lines. The web-safe form uses
        // - and _ in place of + and / and drops the trailing = padding.
        return Base64.encodeToString(bytes, webSafe ? Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP : Base64.NO_WRAP);
    }

    /** Adds the flag's value to ids unless it is empty. */
    public static void l2(List<String> ids, Flag<String> flag) {
        String value = flag.value;
        // Both a null and a zero-length value are skipped.
        if (!TextUtils.isEmpty(value)) {
            ids.add(value);
        }
    }

    /** Runs action on the listener ref holds, if any. */
    public static void dispatch(AtomicReference<?> ref, ListenerAction action) {
        // The reference is read once, so the listener checked for null is the same one dispatched
        // to, even if another thread swaps it in between.
        Object listener = ref.get();
        if (listener != null) {
            action.dispatch(listener);
        }
    }

    /** The hash table slot start of an object: its hash code with the bits spread. */
    public static int hashOf(Object object) {
        return CollectionSupport.smearedHash(object);
    }

    /** The bundle under key in bundle, or a new one when there is none. */
    public static Bundle S0(Bundle bundle, String key) {
        Bundle child = bundle.getBundle(key);
        return child != null ? child : new Bundle();
    }

    /** Runs task with disk reads allowed on this thread and returns its result. */
    public static <T> T v1(Callable<T> task) throws Exception {
        // allowThreadDiskReads returns the policy in force before it loosened it, and the finally
        // restores that policy even when task throws.
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
        try {
            return task.call();
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
    }
}
