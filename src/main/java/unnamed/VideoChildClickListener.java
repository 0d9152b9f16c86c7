/*
 * Each click flips one video's selection in the adapter's shared list, updates the tick image,
 * then passes the whole list to the activity. adapter.listener must be a VideoChildListActivity,
 * or the cast throws.
 */
package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.setlock.VideoChildListActivity;
import com.ralmedex.converter.compress.activities.setlock.adapter.VideoChildListAdapter;

/** Toggles one video in the adapter's selection, shows its check mark, and tells the activity. */
public class VideoChildClickListener implements View.OnClickListener {
    public final VideoChildListAdapter adapter;
    public final int position;
    public final VideoChildListAdapter.ViewMergeFilesHolder holder;

    public VideoChildClickListener(VideoChildListAdapter adapter, int position, VideoChildListAdapter.ViewMergeFilesHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Boxing makes remove drop the value rather than the element at that index; it returns
        // true when the video was selected.
        if (adapter.selectedPositions.remove(Integer.valueOf(position))) {
            holder.imgChecked.setImageResource(R.drawable.ic_unchecked);
        } else {
            adapter.selectedPositions.add(position);
            holder.imgChecked.setImageResource(R.drawable.ic_checked);
        }
        ((VideoChildListActivity) adapter.listener).onSelectionChanged(adapter.selectedPositions);
    }
}
