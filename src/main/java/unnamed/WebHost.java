/*
 * url reads the base from the default shared preferences on every call, so a changed setting takes
 * effect at once. Only the path and query of the address are kept; its scheme and host are
 * dropped.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * Where the web pages and endpoints the app reads live (the privacy page, the store page of the
 * version check, the feedback endpoint, the more-apps page): the "web_server_url" setting, by
 * default a server on this machine. A page keeps the path and query of the code's address.
 */
public final class WebHost {
    public static final String KEY = "web_server_url";
    public static final String DEFAULT_URL = "http://127.0.0.1:8081/";

    private WebHost() {
    }

    public static String url(Context context, String address) {
        String base = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, DEFAULT_URL);
        Uri uri = Uri.parse(address);
        String query = uri.getEncodedQuery();
        // Trailing slashes are stripped from the base before the path is appended. For example,
        // base "B//", path "/p/q" and query "a=1" give "B/p/q?a=1"; with no query, no "?" is
        // added.
        return base.replaceAll("/+$", "") + uri.getEncodedPath() + (query == null ? "" : "?" + query);
    }
}
