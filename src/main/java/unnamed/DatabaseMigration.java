/*
 * Adapts a table name into a DbFunction, so that ApiSource.migrate runs on the SQLiteDatabase
 * passed to apply. It always returns null.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseMigration implements DbFunction {

    public final ApiSource owner;
    public final String table;

    public DatabaseMigration(ApiSource owner, String table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public final Object apply(Object db) {
        ApiSource.migrate((SQLiteDatabase) db, this.table);
        return null;
    }
}
