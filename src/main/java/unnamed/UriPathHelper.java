/*
 * Maps a uri to a readable local path by trying, in order, a file uri's own path, the external
 * storage provider's document id, the provider's data column, and finally a copy into the app
 * cache. Each step returns as soon as it yields a path.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Turns a picked document's uri into a file path the PDF tools can open. */
public final class UriPathHelper {
    private UriPathHelper() {
    }

    /**
     * A file uri gives its path; a document on the primary external storage its path there; a
     * media uri its stored file. Any other content is copied into the cache and that copy's path
     * is returned (null when it cannot be read).
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri) && "com.android.externalstorage.documents".equals(uri.getAuthority())) {
            // "primary:Download/a.pdf" splits into "primary" and "Download/a.pdf"; the limit of 2
            // keeps later colons in the path. Other volumes fall through to the query.
            String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
            if ("primary".equalsIgnoreCase(split[0]) && split.length == 2) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // A stored path that cannot be read falls through to the copy.
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null && new File(cursor.getString(0)).canRead()) {
                return cursor.getString(0);
            }
        } catch (IllegalArgumentException e) {
            // The provider has no _data column: the content is copied below.
        }
        // Slashes and colons are replaced so the name stays one file in the cache directory. A
        // null segment gives the name "null", and an earlier copy with the same name is
        // overwritten.
        File copy = new File(context.getCacheDir(), String.valueOf(uri.getLastPathSegment()).replace('/', '_').replace(':', '_'));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
