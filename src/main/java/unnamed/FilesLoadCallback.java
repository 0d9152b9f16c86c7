/*
 * Ties a media query for one FileType to the gallery's Files tab. The parent runs the query, and
 * onResult passes the items to the fragment's static folder builder.
 */
package unnamed;

import com.ralmedex.converter.compress.fragments.FilesFragment;

/** Loads the files of one FileType and lists their folders in the gallery's Files tab. */
public class FilesLoadCallback extends MediaQueryCallback {
    public final FilesFragment fragment;

    public FilesLoadCallback(FilesFragment fragment, FileType type) {
        super(type);
        this.fragment = fragment;
    }

    @Override
    public void onResult(TimedItemList result) {
        FilesFragment.populateFolders(fragment, result);
    }
}
