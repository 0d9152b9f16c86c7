/*
 * Click callback for the folder-child list adapter, keeping a final reference to the activity it
 * acts for, set once in the constructor.
 */
package unnamed;

import com.ralmedex.converter.compress.activities.MyChildFilesActivity;
import com.ralmedex.converter.compress.adapter.FolderChildeFilesListAdapter;

/** The click listener MyChildFilesActivity hands to its file list; it keeps the activity. */
public class ItemClickListener implements FolderChildeFilesListAdapter.OnFolderChildClickListener {
    public final MyChildFilesActivity activity;

    public ItemClickListener(MyChildFilesActivity activity) {
        this.activity = activity;
    }
}
