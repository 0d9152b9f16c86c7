/*
 * Runnable that marks buffered offline pings for one query id as state 1 in SQLite. It then hands
 * the ping data to ApiSource.processPing on the same database.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class OfflinePingStateTask implements Runnable {
    public final SQLiteDatabase database;
    public final String queryId;
    public final PingData pingData;

    public OfflinePingStateTask(SQLiteDatabase database, String queryId, PingData pingData) {
        this.database = database;
        this.queryId = queryId;
        this.pingData = pingData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SQLiteDatabase db = this.database;
        String queryId = this.queryId;
        PingData pingData = this.pingData;
        ContentValues values = new ContentValues();
        // Only the event_state column changes; other columns of the matching rows are untouched.
        values.put("event_state", 1);
        // Every row in offline_buffered_pings whose gws_query_id matches is updated before
        // processing, and it affects zero rows if none match.
        db.update("offline_buffered_pings", values, "gws_query_id = ?", new String[]{queryId});
        ApiSource.processPing(db, pingData);
    }
}
