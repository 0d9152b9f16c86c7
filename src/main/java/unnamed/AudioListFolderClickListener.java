/*
 * Opens one audio folder's file list. It takes the activity from the adapter's MediaLoadListener,
 * puts the folder's tags in ViewModeHolder.items and starts AudioChildListActivity with the folder
 * title as "folderName". Last, it logs the navigation.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralmedex.converter.compress.activities.setlock.AudioChildListActivity;
import com.ralmedex.converter.compress.activities.setlock.adapter.AudioListAdapter;

public class AudioListFolderClickListener implements View.OnClickListener {
    public final int position;
    public final AudioListAdapter adapter;

    public AudioListFolderClickListener(AudioListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MediaLoadListener audioItemListener = (MediaLoadListener) adapter.listener;
        // Throwing null raises a NullPointerException when the adapter has no listener. The
        // listener must also be a MediaLoadListener.
        if (audioItemListener == null)
            throw null;
        Intent audioChildListActivityIntent = new Intent(audioItemListener.activity, AudioChildListActivity.class);
        // The folder's files go into the static holder before the activity starts. position must be
        // a valid index into items.
        ViewModeHolder.items = audioItemListener.activity.items.get(position).tags;
        // AudioChildClickListener reads this folderName extra back to build the screen title with
        // its selection count.
        audioChildListActivityIntent.putExtra("folderName", audioItemListener.activity.items.get(position).title);
        audioItemListener.activity.startActivity(audioChildListActivityIntent);
        // Runs right after startActivity returns, since startActivity only queues the launch.
        Logger4.logNavigation(audioItemListener.activity);
    }
}
