/*
 * Holds the list activity so that AudioChildClickListener can cast the adapter's listener to this
 * class and read activity. It adds no callback methods of its own.
 */
package unnamed;

import com.ralmedex.converter.compress.activities.setlock.AudioChildListActivity;
import com.ralmedex.converter.compress.activities.setlock.adapter.AudioChildListAdapter;

/** Lets the audio rows' click listener (AudioChildClickListener) reach their activity. */
public class AudioChildItemListener implements AudioChildListAdapter.AudioChildItemListener {
    public final AudioChildListActivity activity;

    public AudioChildItemListener(AudioChildListActivity activity) {
        this.activity = activity;
    }
}
