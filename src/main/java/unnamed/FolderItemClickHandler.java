/*
 * Turns a folder tap in the My Files list into an Intent that opens MyChildFilesActivity for that
 * folder.
 */
package unnamed;

import android.content.Intent;

import com.ralmedex.converter.compress.activities.MyChildFilesActivity;
import com.ralmedex.converter.compress.activities.MyFilesActivity;
import com.ralmedex.converter.compress.adapter.AllFolderFilesListAdapter;

import java.io.File;

/** A tap on a folder of My Files: opens the folder's files (extras folderName, folderPath). */
public class FolderItemClickHandler implements AllFolderFilesListAdapter.OnFolderClickListener {
    public final MyFilesActivity activity;

    public FolderItemClickHandler(MyFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderClick(int position) {
        // The position must index activity.folderPaths, so that list has to stay in step with the
        // adapter's rows.
        String path = activity.folderPaths.get(position);
        Intent intent = new Intent(activity, MyChildFilesActivity.class);
        // The shown name is the last path component, so /storage/x/Docs gives Docs.
        intent.putExtra("folderName", new File(path).getName());
        intent.putExtra("folderPath", path);
        activity.startActivity(intent);
    }
}
