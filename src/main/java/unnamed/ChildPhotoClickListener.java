/*
 * Passes a row click on to the adapter's item listener, with the position fixed when this listener
 * was made.
 */
package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.adapter.FolderChildePhotoListAdapter;

/** A tap on a file row of MyChildPhotoActivity: hands its position to the adapter's listener. */
public class ChildPhotoClickListener implements View.OnClickListener {
    public final FolderChildePhotoListAdapter adapter;
    public final int position;

    public ChildPhotoClickListener(FolderChildePhotoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // adapter.listener is read at click time, so it must be set before the first click. The
        // clicked view is not used.
        adapter.listener.onItemClick(position);
    }
}
