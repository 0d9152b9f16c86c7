/*
 * Query descriptor whose subclasses must handle the cursor once a loader finishes.
 */
package unnamed;

import android.database.Cursor;

import androidx.loader.content.Loader;

public abstract class CursorLoaderCallbacks implements UriQueryDescriptor {
   public abstract void onLoadFinished(Loader<Cursor> loader, Cursor cursor);
}
