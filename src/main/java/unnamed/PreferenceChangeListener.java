/*
 * Reacts to any shared preference change, whatever the key. Under the owner's lock it drops the
 * owner's cached flags and bumps the global FlagVersions counter, then, holding the owner's
 * monitor, it tells every registered observer to invalidate.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final PreferenceFlagSource owner;

    public PreferenceChangeListener(PreferenceFlagSource owner) {
        this.owner = owner;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        PreferenceFlagSource source = this.owner;
        synchronized (source.lock) {
            source.cachedFlags = null;
            FlagVersions.counter.incrementAndGet();
        }
        synchronized (this.owner) {
            for (FlagObserver observer : this.owner.listeners) {
                observer.invalidate();
            }
        }
    }
}
