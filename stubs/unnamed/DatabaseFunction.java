// Stand-in for the ads SDK's offline-signal database function: lets the code compile and run; nothing implements it.
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseFunction {
    void apply(SQLiteDatabase db);
}
