/*
 * Answers flag lookups from a JSON configuration, a Bundle or a deferred task, after waiting for
 * initialization to be signalled. Reads block on initializedSignal for up to five seconds. They
 * fall back to the template's default value while the store is not initialized or has no
 * preferences. A change reported for the key flag_configuration reloads the JSON when preferences
 * are set.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ConditionVariable;

import androidx.annotation.Nullable;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONException;
import org.json.JSONObject;

@ParametersAreNonnullByDefault
public final class FlagStore implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final long CONFIGURATION_TIMEOUT_MS = 5000L;
    public Context context;
    public final ConditionVariable initializedSignal = new ConditionVariable();
    public final Object lock = new Object();
    public volatile boolean initCalled = false;
    public volatile boolean initialized = false;
    public JSONObject jsonConfig = new JSONObject();
    public Bundle bundle = new Bundle();
    @Nullable
    public SharedPreferences prefs = null;

    public final <T> T getFlagValue(FlagTemplate<T> template) {
        // A timeout only throws when initCalled is still false; otherwise the lookup goes on and
        // may return the default.
        if (!this.initializedSignal.block(CONFIGURATION_TIMEOUT_MS)) {
            synchronized (this.lock) {
                if (!this.initCalled) {
                    throw new IllegalStateException("Flags.initialize() was not called!");
                }
            }
        }
        // Rechecked under the lock before falling back to the template default.
        if (!this.initialized || this.prefs == null) {
            synchronized (this.lock) {
                if (!this.initialized || this.prefs == null) {
                    return template.defaultValue;
                }
            }
        }
        // Type 2 flags read the Bundle, or get the default when it is null; type 1 flags read the
        // JSON when it has their name; everything else runs a FlagValueTask.
        if (template.flagType == 2) {
            Bundle bundle = this.bundle;
            if (bundle == null) {
                return template.defaultValue;
            }
            return template.readFromBundle(bundle);
        } else if (template.flagType == 1 && this.jsonConfig.has(template.name)) {
            return template.readFromJson(this.jsonConfig);
        }
        return (T) Logger4.runSafely(new FlagValueTask(this, template));
    }

    public final void loadConfiguration() {
        if (this.prefs == null) {
            return;
        }
        try {
            // Configuration text that does not parse leaves the previous jsonConfig in place.
            this.jsonConfig = new JSONObject(Logger4.runSafely(new ConfigLoadTask(this)));
        } catch (JSONException e) {
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("flag_configuration".equals(key)) {
            loadConfiguration();
        }
    }
}
