/*
 * Delivers the list of PDF paths a background scan found.
 */
package unnamed;

import java.util.ArrayList;

/** Receives the PDF paths a background file scan found. */
public interface FilesCallback {
    void onFilesLoaded(ArrayList<String> paths);
}
