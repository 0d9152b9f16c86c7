/*
 * As a MediaQueryCallback it fills activity.folders and a new VideoListAdapter with itself as
 * listener. VideoListFolderClickListener casts that listener back to reach the activity and its
 * folders.
 */
package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.activities.setlock.VideListActivity;
import com.ralmedex.converter.compress.activities.setlock.adapter.VideoListAdapter;

/**
 * Loads the device's videos into the vault's video folder grid; as the adapter's listener it
 * lets a folder tap (VideoListFolderClickListener) reach the activity.
 */
public class VideoItemHost extends MediaQueryCallback implements VideoListAdapter.VideoItemListener {
    public final VideListActivity activity;

    public VideoItemHost(VideListActivity activity) {
        super(FileType.VIDEO);
        this.activity = activity;
    }

    @Override
    public void onResult(TimedItemList result) {
        // This replaces the list object instead of refilling it, so folder taps read the new list.
        activity.folders = groupByFolder(result, null);
        activity.adapter = new VideoListAdapter(activity, activity.folders, this);
        activity.imgFolderRecycler.setAdapter(activity.adapter);
        activity.progressBar.setVisibility(View.GONE);
    }
}
