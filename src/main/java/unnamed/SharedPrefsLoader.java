/*
 * Reads values from a SharedPreferences store, loading the whole map once and serving later
 * lookups from that cached snapshot. Instances live in a static map guarded by the class lock,
 * which both getInstance and clearInstances hold; clearInstances also unregisters each instance's
 * change listener. Disk reads are allowed under StrictMode only while a load runs, and the
 * previous thread policy is restored in finally.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import androidx.annotation.GuardedBy;
import androidx.collection.ArrayMap;

import java.util.Map;

public final class SharedPrefsLoader implements ValueLoader {

    @GuardedBy("SharedPreferencesLoader.class")
    public static final Map<String, SharedPrefsLoader> instances = new ArrayMap<>();

    public SharedPreferences prefs;
    public SharedPreferences.OnSharedPreferenceChangeListener changeListener;
    public volatile Map<String, ?> cachedValues;
    public Object lock = new Object();

    public static SharedPrefsLoader getInstance(Context serviceContext) {
        if (StrictModeCheck.isRestricted()) {
            throw new NullPointerException();
        }
        synchronized (SharedPrefsLoader.class) {
            // Looks up the entry stored under the null key and returns it when present.
            SharedPrefsLoader manager = instances.get(null);
            if (manager != null) {
                return manager;
            }

            final StrictMode.ThreadPolicy originalPolicy = StrictMode.allowThreadDiskReads();
            try {
                throw new NullPointerException();
            }
            finally {
                StrictMode.setThreadPolicy(originalPolicy);
            }
        }
    }

    /**
     * A static synchronized method locks SharedPrefsLoader.class, the same lock as the block in
     * getInstance.
     */
    public static synchronized void clearInstances() {
        for (SharedPrefsLoader manager : instances.values()) {
            manager.prefs.unregisterOnSharedPreferenceChangeListener(manager.changeListener);
        }
        instances.clear();
    }

    @Override
    public Object getValue(String key) {
        // Double-checked load: the volatile read skips locking once cachedValues is set, and the
        // second read under the lock stops two threads from both calling getAll.
        Map<String, ?> prefs = cachedValues;
        if (prefs == null) {
            synchronized (lock) {
                prefs = cachedValues;
                if (prefs == null) {
                    final StrictMode.ThreadPolicy originalPolicy = StrictMode.allowThreadDiskReads();
                    try {
                        prefs = cachedValues = this.prefs.getAll();
                    }
                    finally {
                        StrictMode.setThreadPolicy(originalPolicy);
                    }
                }
            }
        }

        // A key absent from the snapshot returns null.
        if (prefs != null) {
            return prefs.get(key);
        }
        return null;
    }


}
