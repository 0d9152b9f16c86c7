/*
 * Pairs a ContentResolver with the Uri to query; PROJECTION names the columns to read, key first
 * and value second.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

/** A content provider of key/value rows: the resolver and the uri to query, with the key and value columns. */
public class CursorSource {
    public static final String[] PROJECTION = {"key", "value"};
    public final ContentResolver contentResolver;
    public final Uri uri;

    public CursorSource(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }
}
