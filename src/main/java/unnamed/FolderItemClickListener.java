/*
 * Captures an adapter and a row position when a row is bound, and forwards the click to whichever
 * adapter's listener is set.
 */
package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.adapter.AllFolderFilesListAdapter;
import com.ralmedex.converter.compress.adapter.PhotoFolderAdapter;

/** A tap on a folder row: passes the row's position to the listener of the adapter that bound it. */
public class FolderItemClickListener implements View.OnClickListener {
    public final AllFolderFilesListAdapter folderAdapter;
    public final PhotoFolderAdapter photoAdapter;
    public final int position;

    /**
     * Each constructor sets exactly one adapter and leaves the other null, and onClick tells them
     * apart by that.
     */
    public FolderItemClickListener(AllFolderFilesListAdapter adapter, int position) {
        this.folderAdapter = adapter;
        this.photoAdapter = null;
        this.position = position;
    }

    public FolderItemClickListener(PhotoFolderAdapter adapter, int position) {
        this.folderAdapter = null;
        this.photoAdapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A non-null folder adapter takes the first branch; otherwise the photo adapter must be
        // the one that was set.
        if (folderAdapter != null) {
            folderAdapter.listener.onFolderClick(position);
        } else if (photoAdapter.itemClickListener != null) {
            photoAdapter.itemClickListener.onItemClick(position);
        }
    }
}
