// Stand-in for the ads SDK's feature flag (a key, its default, and how it is read): lets the code compile and run; every ads flag keeps its default.
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public class FlagTemplate<T> {
    public final int flagType;
    public final String name;
    public final T defaultValue;

    public FlagTemplate(int flagType, String name, T defaultValue, Object source) {
        this.flagType = flagType;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public T readFromPreferences(SharedPreferences preferences) {
        return defaultValue;
    }

    public T readFromBundle(Bundle bundle) {
        return defaultValue;
    }

    public void writeToEditor(SharedPreferences.Editor editor, T value) {
    }

    public T readFromJson(JSONObject json) {
        return defaultValue;
    }
}
