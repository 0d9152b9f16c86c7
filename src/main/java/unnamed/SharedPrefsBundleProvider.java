/*
 * Builds a Bundle from values stored in shared preferences, as described by a JSON array of
 * entries, and offers an asynchronous builder through the executor. Each entry names a bundle key
 * (bk), a preferences key (sk) and a value type. The value is copied into the bundle only when its
 * stored Java type fits the requested case. Entries that are incomplete, have an unknown type or
 * have no stored value are skipped silently.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SharedPrefsBundleProvider implements ComponentBuilderProvider<BundleWriter<Bundle>> {
    public final ListenableExecutorService factory;
    public final Context context;

    public SharedPrefsBundleProvider(ListenableExecutorService providerClient, Context context) {
        this.factory = providerClient;
        this.context = context;
    }

    @Override
    public final ListenableFuture<BundleWriter<Bundle>> createBuilder() {
        return this.factory.submit(new SharedPrefsBundleCallable(this));
    }

    public static Bundle parseBundleFromJson(Context context, JSONArray array) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            String bundleKey = object.optString("bk");
            String prefsKey = object.optString("sk");
            int valueType;
            // JSON types 0, 1 and 2 become 1, 2 and 3; a missing or other type becomes 0, which
            // marks the entry to be skipped. The shifted value indexes PrefTypeSwitchMap.cases
            // below.
            switch (object.optInt("type", -1)) {
                case 0:
                    valueType = 1;
                    break;
                case 1:
                    valueType = 2;
                    break;
                case 2:
                    valueType = 3;
                    break;
                default:
                    valueType = 0;
                    break;
            }
            if (!TextUtils.isEmpty(bundleKey) && !TextUtils.isEmpty(prefsKey) && valueType != 0) {
                // "file/key" reads a named preferences file, "key" the default one
                String[] split = prefsKey.split("/");
                Object value;
                // More than one slash, as in "a/b/c", yields no value, and so does a key of only
                // slashes such as "/", which splits into an empty array.
                if (split.length > 2 || split.length == 0) {
                    value = null;
                } else {
                    SharedPreferences sharedPreferences;
                    String key;
                    if (split.length == 1) {
                        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        key = split[0];
                    } else {
                        sharedPreferences = context.getSharedPreferences(split[0], Context.MODE_PRIVATE);
                        key = split[1];
                    }
                    // The value is read from getAll rather than a typed getter, so a stored value
                    // of another type is not copied instead of causing an exception.
                    value = sharedPreferences.getAll().get(key);
                }
                if (value != null) {
                    // The label chosen through PrefTypeSwitchMap.cases decides which stored Java
                    // types are accepted.
                    switch (PrefTypeSwitchMap.cases[valueType - 1]) {
                        case 1:
                            if (value instanceof String) {
                                bundle.putString(bundleKey, (String) value);
                            }
                            break;
                        case 2:
                            // Numbers keep their stored width: an Integer becomes an int, a Long a
                            // long and a Float a float; other number types are skipped.
                            if (value instanceof Integer) {
                                bundle.putInt(bundleKey, (Integer) value);
                            } else if (value instanceof Long) {
                                bundle.putLong(bundleKey, (Long) value);
                            } else if (value instanceof Float) {
                                bundle.putFloat(bundleKey, (Float) value);
                            }
                            break;
                        case 3:
                            if (value instanceof Boolean) {
                                bundle.putBoolean(bundleKey, (Boolean) value);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return bundle;
    }
}
