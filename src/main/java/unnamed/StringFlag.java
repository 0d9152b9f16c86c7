/*
 * Flag holding a string value, written with putString under its name. It is read by name from
 * SharedPreferences or a JSONObject, with the default as fallback.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public final class StringFlag extends FlagTemplate {
    public StringFlag(String key, String defValue) {
        super(1, key, defValue, null);
    }

    @Override
    public final void writeToEditor(SharedPreferences.Editor editor, Object value) {
        editor.putString(this.name, (String) value);
    }

    @Override
    public final Object readFromPreferences(SharedPreferences preferences) {
        return preferences.getString(this.name, (String) this.defaultValue);
    }

    @Override
    public final Object readFromBundle(Bundle bundle) {
        // The key is a fixed package-style prefix followed by the name. The default is returned
        // only when the key is absent; otherwise the stored string is returned as it is.
        return bundle.containsKey(String.valueOf(this.name).length() != 0 ? "com.google.android.gms.ads.flag.".concat(String.valueOf(this.name)) : new String("com.google.android.gms.ads.flag.")) ? bundle.getString(String.valueOf(this.name).length() != 0 ? "com.google.android.gms.ads.flag.".concat(String.valueOf(this.name)) : new String("com.google.android.gms.ads.flag.")) : (String) this.defaultValue;
    }

    @Override
    public final Object readFromJson(JSONObject json) {
        return json.optString(this.name, (String) this.defaultValue);
    }
}
