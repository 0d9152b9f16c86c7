/*
 * Integer flag with a name and a default value. It reads its value from shared preferences, a
 * Bundle or a JSON object, falling back to the default when the value is missing, and writes it
 * through a preferences editor.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public final class IntFlag extends FlagTemplate {
    public IntFlag(String key, Integer defaultValue) {
        super(1, key, defaultValue, null);
    }

    @Override
    public final Object readFromPreferences(SharedPreferences prefs) {
        return Integer.valueOf(prefs.getInt(name, ((Integer) defaultValue).intValue()));
    }

    @Override
    public final Object readFromBundle(Bundle bunds) {
        String key = this.name;
        // Bundle keys are the fixed flag prefix followed by the name. The builder is sized as the
        // name length plus 32 to hold the prefix.
        key = new StringBuilder(key.length() + 32)
                .append("com.google.android.gms.ads.flag.")
                .append(key).toString();
        // containsKey is checked first because Bundle.getInt returns 0 for a missing key, which
        // would hide the default.
        if (!bunds.containsKey(key)) {
            return (Integer) defaultValue;
        }
        key = this.name;
        key = new StringBuilder(key.length() + 32)
                .append("com.google.android.gms.ads.flag.")
                .append(key).toString();
        return Integer.valueOf(bunds.getInt(key));
    }

    @Override
    public final void writeToEditor(SharedPreferences.Editor editor, Object value) {
        Integer value2 = (Integer) value;
        editor.putInt(name, value2.intValue());
    }

    @Override
    public final Object readFromJson(JSONObject json) {
        // optInt returns the default when the name is missing or its value can't be read as a
        // number.
        return Integer.valueOf(json.optInt(name, ((Integer) defaultValue).intValue()));
    }
}
