/*
 * Caches one boolean stored under a fixed key. getValue reads the store only on its first call and
 * then returns the cached copy. setValue writes through with apply() and updates the cache. Both
 * methods are annotated to run off the main thread.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.annotation.WorkerThread;

public final class CachedBooleanPreference {
    public final PreferenceStore storage;
    public final String key;

    public final boolean defaultValue;
    public boolean value;
    /**
     * Set only by the first getValue. setValue leaves it false, so a later first read still loads
     * from the store, which apply() has already updated in memory.
     */
    public boolean loaded;

    public CachedBooleanPreference(PreferenceStore storage, String key, boolean defaultValue) {
        this.storage = storage;
        Logger4.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @WorkerThread
    public final void setValue(boolean value) {
        SharedPreferences.Editor edit = this.storage.getPreferences().edit();
        edit.putBoolean(this.key, value);
        edit.apply();
        this.value = value;
    }

    @WorkerThread
    public final boolean getValue() {
        if (!this.loaded) {
            this.loaded = true;
            this.value = this.storage.getPreferences().getBoolean(this.key, this.defaultValue);
        }
        return this.value;
    }
}
