/*
 * The parts of a content query: its URI, projection, selection and selection arguments.
 */
package unnamed;

import android.net.Uri;

public interface UriQueryDescriptor {
    String[] getProjection();

    Uri getUri();

    String[] getSelectionArgs();

    String getSelection();
}
