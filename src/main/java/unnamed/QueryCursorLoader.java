/*
 * Loads a cursor for a UriQueryDescriptor's URI, projection, selection and arguments, sorted by
 * MediaStore's modification date with the newest first.
 */
package unnamed;

import android.content.Context;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

/** A cursor loader running the query a descriptor supplies, newest files first. */
public class QueryCursorLoader extends CursorLoader {
    public QueryCursorLoader(Context context, UriQueryDescriptor query) {
        super(context, query.getUri(), query.getProjection(), query.getSelection(), query.getSelectionArgs(),
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
    }
}
