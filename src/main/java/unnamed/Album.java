/*
 * Maps one album cursor row to an immutable Album; isAll compares the id with ALBUM_ID_ALL, the
 * string "-1".
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

/** A media album (a bucket of MediaStore) read from an album cursor row: bucket_id, bucket_display_name, uri of its cover, count. */
public class Album {
    public static final String ALBUM_ID_ALL = String.valueOf(-1);

    public final String id;
    public final Uri coverUri;
    public final String displayName;
    public final long count;

    public Album(String id, Uri coverUri, String displayName, long count) {
        this.id = id;
        this.coverUri = coverUri;
        this.displayName = displayName;
        this.count = count;
    }

    public static Album fromCursor(Cursor cursor) {
        String uri = cursor.getString(cursor.getColumnIndex("uri"));
        // A null cover uri becomes an empty Uri, so coverUri is never null.
        return new Album(cursor.getString(cursor.getColumnIndex("bucket_id")), Uri.parse(uri != null ? uri : ""),
                cursor.getString(cursor.getColumnIndex("bucket_display_name")), cursor.getLong(cursor.getColumnIndex("count")));
    }

    public boolean isAll() {
        // Calling equals on the constant lets a null id give false instead of throwing.
        return ALBUM_ID_ALL.equals(id);
    }
}
