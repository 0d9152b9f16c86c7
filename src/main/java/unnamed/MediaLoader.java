/*
 * Starts a media-store query for a CursorLoaderCallbacks on the activity's LoaderManager and hands
 * the cursor back when loading ends.
 */
package unnamed;

import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Runs media-store queries on an activity's loader manager. Each callback class has its own
 * loader, so a new load of the same kind replaces the running one and other kinds go on.
 */
public class MediaLoader {
    public static final MediaLoader instance = new MediaLoader();
    /**
     * Both names refer to the same single object.
     */
    public static final MediaLoader loader = instance;

    public void load(FragmentActivity activity, CursorLoaderCallbacks callback) {
        // The id is the hash of the callback's class name, so restartLoader drops a running load
        // from the same class and starts anew.
        LoaderManager.getInstance(activity).restartLoader(callback.getClass().getName().hashCode(), null,
                new QueryLoaderCallbacks(activity, callback) {
                    @Override
                    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                        dataSource.onLoadFinished(loader, cursor);
                    }

                    // Nothing is held after a reset, so there is nothing to release.
                    @Override
                    public void onLoaderReset(Loader<Cursor> loader) {
                    }
                });
    }
}
