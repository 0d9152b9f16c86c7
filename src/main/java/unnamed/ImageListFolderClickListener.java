/*
 * Opens the folder screen for one tapped folder. It reaches the activity through the adapter's
 * listener, packs that folder's images and name into the intent, and starts the child list
 * activity with a transition.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralmedex.converter.compress.activities.setlock.ImageChildListActivity;
import com.ralmedex.converter.compress.activities.setlock.adapter.ImageListAdapter;

public class ImageListFolderClickListener implements View.OnClickListener {

    public final ImageListAdapter adapter;
    /**
     * Fixed when the listener is made; onClick reads activity.images at this index, so the list
     * must not shrink or reorder in between.
     */
    public final int position;

    public ImageListFolderClickListener(ImageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ImageListAdapter.ImageItemListener imageItemListener = adapter.listener;
        int clickedPosition = position;

        // The listener must be an ImageListCallback, or this cast throws ClassCastException.
        ImageListCallback callback = (ImageListCallback) imageItemListener;

        Intent intent = new Intent(callback.activity, ImageChildListActivity.class);

        Bundle args = new Bundle();

        // The receiving activity must read the images from the "ARRAYLIST" entry of the "BUNDLE"
        // extra, and the folder name from "folderName".
        args.putSerializable("ARRAYLIST", callback.activity.images.get(clickedPosition).tags);

        intent.putExtra("BUNDLE", args);
        intent.putExtra("folderName", callback.activity.images.get(clickedPosition).title);

        // Tells the receiving activity that the opened list holds images.
        intent.putExtra("type", "image");
        callback.activity.startActivity(intent);
        Logger4.animateTransition(callback.activity);

    }
}
