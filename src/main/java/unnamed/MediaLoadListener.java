/*
 * Queries audio files, then fills AudioListActivity's folder list and shows it.
 */
package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.activities.setlock.AudioListActivity;
import com.ralmedex.converter.compress.activities.setlock.adapter.AudioListAdapter;

/**
 * Loads the device's audio files into the vault's audio folder grid; as the adapter's listener it
 * lets a folder tap (AudioListFolderClickListener) reach the activity.
 */
public class MediaLoadListener extends MediaQueryCallback implements AudioListAdapter.AudioItemListener {
    public final AudioListActivity activity;

    public MediaLoadListener(AudioListActivity activity) {
        super(FileType.AUDIO);
        this.activity = activity;
    }

    @Override
    public void onResult(TimedItemList result) {
        // No extension filter is given, so every audio file the query found is grouped; items is
        // set before the adapter that reads it is built.
        activity.items = groupByFolder(result, null);
        activity.listAdapter = new AudioListAdapter(activity, activity.items, this);
        activity.imgFolderRecycler.setAdapter(activity.listAdapter);
        // The progress bar is hidden only once the adapter is in place.
        activity.progressBar.setVisibility(View.GONE);
    }
}
