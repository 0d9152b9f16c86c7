/*
 * Holds the context, time sources, storage provider, package name and token source, and creates a
 * license store from AppComponents when it is constructed. The static updateLastSuccessTime finds
 * the latest timestamp among statistic records flagged TRUE and writes it to the
 * 'last_successful_request_time' row of offline_signal_statistics.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;

public final class OfflineSignalStore {

    public final TokenSource storage;
    public Context context;
    public ClockSource config;
    public TimeSource clock;
    public StorageProvider settings;
    public final LicenseStore preferences;
    public final String packageName;

    public OfflineSignalStore(Context context, ClockSource clockSource, TimeSource clock, StorageProvider storageProvider, String packageName,
                              TokenSource storage) {
        this.context = context;
        this.config = clockSource;
        this.clock = clock;
        this.settings = storageProvider;
        this.packageName = packageName;
        this.storage = storage;
        this.preferences = AppComponents.instance.licenseStore.create();
    }

    public static void updateLastSuccessTime(SQLiteDatabase database, ArrayList<SignalStats.Record> stats) {
        long lastTime = 0;
        Iterator iterator = stats.iterator();

        while(iterator.hasNext()) {
            SignalStats.Record stat = (SignalStats.Record) iterator.next();
            // An unknown flag value, where fromValue returns null, is treated as FALSE, so that
            // record never counts.
            TriStateResult flag = TriStateResult.fromValue(stat.flagValue);
            if (flag == null) {
                flag= TriStateResult.ENUM_FALSE;
            }

            if (flag == TriStateResult.ENUM_TRUE && stat.lastTime > lastTime) {
                lastTime = stat.lastTime;
            }
        }

        // Example: records with TRUE at 100, FALSE at 300 and TRUE at 250 store 250. If no TRUE
        // record has a positive time, nothing is written. Because update never inserts, a missing
        // row stays missing.
        if (lastTime != 0) {
            ContentValues value = new ContentValues();
            value.put("value", lastTime);
            database.update("offline_signal_statistics", value, "statistic_name = 'last_successful_request_time'", (String[])null);
        }

    }
}
