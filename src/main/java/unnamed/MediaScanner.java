/*
 * Asks the media scanner to index one written file, always as application/pdf, and logs the path
 * and resulting content URI once the scan completes.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.util.Log;

/** Makes a file the PDF tools wrote visible to other apps through the media store. */
public class MediaScanner {
    public final Context context;

    public MediaScanner(Context context) {
        this.context = context;
    }

    /** Scans the file at path; operation names what was done to it ("Encrypted", "Decrypted") and is logged with it. */
    public void scan(String path, String operation) {
        // The callback runs after the scan; the URI is null when the scan failed.
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"application/pdf"},
                (scanned, uri) -> Log.i("MediaScanner", operation + ": " + scanned + " -> " + uri));
    }
}
