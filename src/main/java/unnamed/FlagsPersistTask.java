/*
 * Persists the collected flags at most once per refresh interval. It opens a private preferences
 * file under the store's lock on first use, then compares the clock with the stored last-update
 * stamp. When the interval has passed it starts an asynchronous write, whose result
 * FlagsSavedCallback handles on the background pool; otherwise it uses an already-completed null
 * future. Failures of either future are logged under "persistFlags".
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import android.content.Context;

import org.json.JSONObject;

public final class FlagsPersistTask implements Runnable {
    public final FlagsModule owner;

    @Override
    public final void run() {
        FlagsStore store = (FlagsStore) owner.flagsStore;
        Object obj = null;
        synchronized (store.lock) {
            if (store.prefs == null) {
                store.prefs = store.context.getSharedPreferences("google_ads_flags_meta", Context.MODE_PRIVATE);
            }
        }
        // A missing stamp reads as 0, so the elapsed time is then the whole clock value.
        long lastUpdate = store.prefs.getLong("js_last_update", 0);
        ListenableFuture future;
        if (AppComponents.instance.clock.currentTimeMillis() - lastUpdate >= FlagDefinitions.refreshInterval.get().longValue()) {
            JSONObject flags = FlagsStore.collectFlags(store.context);
            future = FutureUtils.transform(store.writer.write(flags), new FlagsSavedCallback(store), ThreadPools.background);
        } else {
            future = FutureUtils.immediateFuture(obj);
        }
        FutureUtils.logOnFailure(future, "persistFlags");
    }

    public FlagsPersistTask(FlagsModule owner) {
        this.owner = owner;
    }
}
