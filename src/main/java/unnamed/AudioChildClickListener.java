/*
 * Handles a tap on one row of the audio file list. It flips that row's position in the adapter's
 * selection set and swaps its check icon. It then reaches the activity through the adapter's
 * listener, which must be an AudioChildItemListener, and copies the whole selection into the
 * activity's own list so the two match.
 */
package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.setlock.AudioChildListActivity;
import com.ralmedex.converter.compress.activities.setlock.adapter.AudioChildListAdapter;

/**
 * Toggles one audio file in the adapter's selection and mirrors it into the activity: the lock shows
 * with a " (n)" count after the title while n > 0.
 */
public class AudioChildClickListener implements View.OnClickListener {
    public final AudioChildListAdapter adapter;
    public final int position;
    public final AudioChildListAdapter.ViewMergeFilesHolder holder;

    public AudioChildClickListener(AudioChildListAdapter adapter, int position, AudioChildListAdapter.ViewMergeFilesHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // remove(Integer) removes the value, not the element at that index. A true result means
        // the row was selected, so this tap deselects it.
        if (adapter.selectedPositions.remove(Integer.valueOf(position))) {
            holder.imgChecked.setImageResource(R.drawable.ic_unchecked);
        } else {
            adapter.selectedPositions.add(position);
            holder.imgChecked.setImageResource(R.drawable.ic_checked);
        }
        // The cast throws ClassCastException if the adapter's listener is any other kind.
        AudioChildListActivity activity = ((AudioChildItemListener) adapter.listener).activity;
        int size = adapter.selectedPositions.size();
        String title = activity.getIntent().getStringExtra("folderName");
        activity.imgLock.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        // With the folder title Music and two rows selected, the title reads Music (2). With none
        // selected it goes back to plain Music.
        activity.txtScreenTitle.setText(size == 0 ? title : title + " (" + size + ")");
        // Cleared and refilled rather than added to, so a deselected position cannot linger in the
        // activity's list.
        activity.selectedPositions.clear();
        activity.selectedPositions.addAll(adapter.selectedPositions);
    }
}
