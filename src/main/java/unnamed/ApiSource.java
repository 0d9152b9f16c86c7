/*
 * Holds entry points for cancelling a pending request, migrating its table and processing a ping.
 * Every body is empty, so calls leave the database, executor and arguments untouched.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Book-keeping of the ad network's pending requests. Ad services are not rebuilt: nothing is
 * requested, so there is nothing to cancel or migrate.
 */
public final class ApiSource {
    public ApiSource(android.content.Context context, ListenableExecutorService executor) {
    }

    public void cancelRequest(String requestId) {
    }

    public static void migrate(SQLiteDatabase db, String table) {
    }

    public static void processPing(SQLiteDatabase db, PingData pingData) {
    }
}
