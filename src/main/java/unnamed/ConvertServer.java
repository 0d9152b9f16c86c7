/*
 * Builds endpoint URLs from a base address that can be changed in settings.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Where the file conversion server lives: the "convert_server_url" setting, by default a server on
 * this machine. Endpoints (ConvertFile.php, GetDownloadLink.php) are resolved against it.
 */
public final class ConvertServer {
    public static final String KEY = "convert_server_url";
    public static final String DEFAULT_URL = "http://127.0.0.1:8080/api/";

    private ConvertServer() {
    }

    public static String url(Context context, String endpoint) {
        // Read on every call, so a changed setting applies to the next request.
        String base = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, DEFAULT_URL);
        // Adds exactly one slash when needed: a base ending in "api" plus ConvertFile.php gives
        // "api/ConvertFile.php".
        return base.endsWith("/") ? base + endpoint : base + "/" + endpoint;
    }
}
