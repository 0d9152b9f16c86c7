// Stand-in for the ads SDK's utility component (main-thread handler, permission and JSON helpers): lets the code compile and run; it loads and shows no ad.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;

public class AdUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether an ad overlay may show over a locked screen: never, as no ad overlay shows. */
    public static boolean check(Context context) {
        return false;
    }

    /** Whether requests of that identifier are refused: none is, as no ad request is made. */
    public boolean isRejected(String identifier) {
        return false;
    }

    /** Loads nothing: no ad resource is fetched from this build. */
    public Object loadFromUri(Uri uri) {
        return null;
    }

    /** The map as JSON: nested maps and collections become objects and arrays. */
    public JSONObject toJson(Map<String, ?> map) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            json.put(entry.getKey(), toJsonValue(entry.getValue()));
        }
        return json;
    }

    private Object toJsonValue(Object value) throws JSONException {
        if (value instanceof Map) {
            return toJson((Map<String, ?>) value);
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        return value == null ? JSONObject.NULL : value;
    }
}
