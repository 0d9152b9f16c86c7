/*
 * Wraps the file list activity as the adapter's item listener. Row click listeners cast the
 * adapter's listener back to this type to reach the activity's views and selection.
 */
package unnamed;

import com.ralmedex.converter.compress.activities.setlock.FileChildListActivity;
import com.ralmedex.converter.compress.activities.setlock.adapter.FileChildListAdapter;

/** Lets the file rows' click listener (FileChildClickListener) reach their activity. */
public class FileChildItemListener implements FileChildListAdapter.FileChildItemListener {
    public final FileChildListActivity activity;

    public FileChildItemListener(FileChildListActivity activity) {
        this.activity = activity;
    }
}
