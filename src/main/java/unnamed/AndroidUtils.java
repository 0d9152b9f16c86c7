/*
 * Static helpers for Android code that share no state and can be called in any order: a
 * main-thread check, turning a throwable's trace into text, pixel-to-dp conversion with a density
 * guard, turning canonical UUID text into an encoding of its 16 raw bytes, and finding the
 * Activity behind a view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.UUID;

public final class AndroidUtils {

    static {
        "0123456789abcdef".toCharArray();
    }

    public static boolean isMainThread() {
        // A thread without a looper gets null from myLooper, so it reports false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String stackTraceToString(Throwable th) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        ThrowablePrinter.INSTANCE.print(th, printWriter);
        return stringWriter.toString();
    }

    public static long pxToDp(double px, DisplayMetrics displayMetrics) {
        // Rounds to the nearest whole unit: 300 px at density 2.0 gives 150, and 3 px gives 1.5,
        // which rounds to 2. Check hasDensity first, since a zero density makes the quotient
        // infinite or NaN.
        return Math.round(px / displayMetrics.density);
    }

    public static boolean hasDensity(DisplayMetrics displayMetrics) {
        return displayMetrics != null && displayMetrics.density != 0.0f;
    }

    /**
     * Encodes a UUID string from its 16 raw bytes.
     *
     * @param uuid A string in canonical UUID form.
     * @return The encoded bytes, or the input value if it is not in canonical UUID form.
     */
    public static String toCompactUuid(String uuid) {
        // Null, or anything not shaped as 8-4-4-4-12 hex digits, is returned unchanged, so
        // UUID.fromString only sees well-formed input.
        if (uuid == null || !uuid.matches("^[a-fA-F0-9]{8}-([a-fA-F0-9]{4}-){3}[a-fA-F0-9]{12}$")) {
            return uuid;
        }
        UUID parsed = UUID.fromString(uuid);
        byte[] buffer = new byte[16];
        ByteBuffer bbuffer = ByteBuffer.wrap(buffer);
        // ByteBuffer writes big-endian by default, so the 16 bytes follow the hex digits in order.
        bbuffer.putLong(parsed.getMostSignificantBits());
        bbuffer.putLong(parsed.getLeastSignificantBits());
        return et3.encodeBytes(buffer, true);
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static Activity findActivity(View view) {
        View rootView = view.getRootView();
        if (rootView == null) {
            rootView = view;
        }
        Context context = rootView.getContext();
        // Unwraps at most ten wrapper layers looking for an Activity; a context that is not a
        // wrapper, or a deeper chain, gives null.
        for (int i = 0; (context instanceof ContextWrapper) && i < 10; i++) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
