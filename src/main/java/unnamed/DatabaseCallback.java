/*
 * Runs the held DatabaseFunction on the SQLiteDatabase a future delivers. Exceptions from that
 * function, and failure of the future itself, are caught here and not rethrown.
 */
package unnamed;

import com.google.common.util.concurrent.FutureCallback;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseCallback implements FutureCallback {
  public final DatabaseFunction function;

  public DatabaseCallback(DatabaseFunction function) {
    this.function = function;
  }

  @Override
  public final void onSuccess(Object obj) {
    // The result must be a SQLiteDatabase; any other type throws ClassCastException before the try
    // block is reached.
    SQLiteDatabase sQLiteDatabase2 = (SQLiteDatabase) obj;
    try {
      // An Exception thrown by the function does not leave onSuccess.
      this.function.apply(sQLiteDatabase2);
    } catch (Exception e) {
      String valueOf = String.valueOf(e.getMessage());
      if (valueOf.length() == 0) {
        String str = new String("Error executing function on offline signal database: ");
        return;
      }
      "Error executing function on offline signal database: ".concat(valueOf);
    }
  }

  @Override
  public final void onFailure(Throwable th) {
    String valueOf = String.valueOf(th.getMessage());
    if (valueOf.length() == 0) {
      String str = new String("Failed to get offline signal database: ");
      return;
    }
    "Failed to get offline signal database: ".concat(valueOf);
  }
}
