package unnamed;

import android.content.SharedPreferences;

import androidx.annotation.WorkerThread;

/**
 * <p>Keeps a counter's state in the preferences of a {@link PreferenceStore}, under keys derived
 * from the counter's name.</p>
 */
public final class PrefsCounterReset {
    public final PreferenceStore owner;
    /**
     * SharedPreferences keys.
     */
    public final String startKey;
    public final String countKey;
    public final String valueKey;
    public final long interval;

    /**
     * Creates a counter.
     *
     * @param key        a string identifying this counter
     * @param interval   must be positive
     */
    public PrefsCounterReset(final PreferenceStore owner, final String key, final long interval, final ConstructorMarker unused) {
        this.owner = owner;
        Checks.checkNotEmpty(key);
        // The interval must be greater than zero, and the key must not be empty.
        Checks.checkArgument(interval > 0);

        // All three keys share the counter name as a prefix, so name "x" gives "x:start",
        // "x:count" and "x:value".
        this.startKey = key.concat(":start");
        this.countKey = key.concat(":count");
        this.valueKey = key.concat(":value");
        this.interval = interval;
    }

    @WorkerThread
    public final void reset() {
        // This must run on the owner's worker thread.
        owner.checkOnWorkerThread();

        final long now = owner.host.clock.currentTimeMillis();

        final SharedPreferences.Editor editor = owner.getPreferences().edit();
        // Dropping count and value and stamping a new start time begins a fresh period from now.
        // apply() updates memory at once and writes to disk later.
        editor.remove(countKey);
        editor.remove(valueKey);
        editor.putLong(startKey, now);
        editor.apply();
    }
}
