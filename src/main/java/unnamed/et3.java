package unnamed;

import android.util.Base64;

/** Static helpers of the ads SDK pieces. */
public final class et3 {
    private et3() {
    }

    /** Base64 of bytes on one line; webSafe uses the URL alphabet without padding. */
    public static String encodeBytes(byte[] bytes, boolean webSafe) {
        return Base64.encodeToString(bytes, webSafe ? Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP : Base64.NO_WRAP);
    }
}
