/*
 * Hands the result of a media query for one file type to the document picker, which builds its
 * folder list from the returned items.
 */
package unnamed;

import com.ralmedex.converter.compress.activities.DocumentPickUpActivity;

/** Loads the files of one FileType and lists their folders in the document picker. */
public class DocumentLoadCallback extends MediaQueryCallback {
    public final DocumentPickUpActivity activity;

    public DocumentLoadCallback(DocumentPickUpActivity activity, FileType type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onResult(TimedItemList result) {
        DocumentPickUpActivity.populateFolders(activity, result);
    }
}
