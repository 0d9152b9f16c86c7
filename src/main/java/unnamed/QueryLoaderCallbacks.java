/*
 * Base loader callbacks that build a QueryCursorLoader from the data source given at construction;
 * subclasses handle the loaded cursor.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.lang.ref.WeakReference;

public abstract class QueryLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor>{

    public int loaderId;
    /**
     * Held weakly, so these callbacks do not keep the context alive.
     */
    public WeakReference<Context> contextRef;
    public CursorLoaderCallbacks dataSource;

    public QueryLoaderCallbacks(Context context, CursorLoaderCallbacks dataSource) {
        this.contextRef = new WeakReference<>(context);
        this.dataSource = dataSource;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        this.loaderId = id;
        // dataSource is passed where a UriQueryDescriptor is expected, so the data source must be
        // one.
        return new QueryCursorLoader(this.contextRef.get(), this.dataSource);
    }
}
