/*
 * Receives the device's image query result, groups it into folders, puts them on the activity's
 * grid and hides the progress bar. The same object is handed to the adapter as its item listener,
 * so a folder click listener can cast back to it and reach the activity.
 */
package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.activities.setlock.ImageLIstActivity;
import com.ralmedex.converter.compress.activities.setlock.adapter.ImageListAdapter;

/**
 * Loads the device's images into the vault's image folder grid; as the adapter's listener it
 * lets a folder tap (ImageListFolderClickListener) reach the activity.
 */
public class ImageListCallback extends MediaQueryCallback implements ImageListAdapter.ImageItemListener {
    public final ImageLIstActivity activity;

    public ImageListCallback(ImageLIstActivity activity) {
        super(FileType.IMAGE);
        this.activity = activity;
    }

    @Override
    public void onResult(TimedItemList result) {
        // images must be set before the adapter is built, since later folder clicks look entries
        // up in this list by position.
        activity.images = groupByFolder(result, null);
        activity.adapter = new ImageListAdapter(activity, activity.images, this);
        activity.imgFolderRecycler.setAdapter(activity.adapter);
        activity.progressBar.setVisibility(View.GONE);
    }
}
