/*
 * Binds a media query for one FileType to the vault's file list. The parent runs the query, and
 * onResult hands the found items to the activity's static loader.
 */
package unnamed;

import com.ralmedex.converter.compress.activities.setlock.FileChildListActivity;

/** Loads the files of one FileType into the vault's file list. */
public class FileItemListener extends MediaQueryCallback {
    public final FileChildListActivity activity;

    public FileItemListener(FileChildListActivity activity, FileType type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onResult(TimedItemList result) {
        FileChildListActivity.loadFiles(activity, result);
    }
}
