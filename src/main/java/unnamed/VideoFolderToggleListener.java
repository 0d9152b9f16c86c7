/*
 * Click listener for the video picker's view-mode toggle. Each click builds a new
 * PhotoFolderAdapter over the static VideoPickUpActivity.videoFolders list, with a new item
 * listener, to replace the activity's folderAdapter. The old adapter is detached before the layout
 * manager changes, and the new one is attached only after activity.folderAdapter holds it. Tapping
 * a folder starts MyChildPhotoActivity with that folder's tags and title plus the activity's
 * targetType, position and compressMode as extras. The two branches differ in layout manager, icon
 * and saved preference, but their item listeners are the same.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.MyChildPhotoActivity;
import com.ralmedex.converter.compress.activities.VideoPickUpActivity;
import com.ralmedex.converter.compress.adapter.PhotoFolderAdapter;

/**
 * Each click switches ViewModeHolder.viewMode between "Linear" and "Grid" and swaps the layout manager
 * and adapter to match.
 */
public class VideoFolderToggleListener implements View.OnClickListener {
    public final VideoPickUpActivity activity;

    public VideoFolderToggleListener(VideoPickUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VideoPickUpActivity target;
        PhotoFolderAdapter adapter;
        // The branch follows the mode as it was before this click: "Linear" leads to the grid
        // layout, and any other value leads to the linear one.
        if (ViewModeHolder.viewMode.equals("Linear")) {
            PreferenceHelper.saveLayoutMode(activity, "Linear");
            ViewModeHolder.viewMode = "Grid";
            // In grid layout the button shows ic_liniar, and in linear layout it shows ic_grid.
            activity.imgGrid.setImageResource(R.drawable.ic_liniar);
            // Clearing the adapter first means the recycler never holds the old adapter while the
            // layout manager is being swapped.
            activity.imgFolderRecycler.setAdapter(null);
            VideoPickUpActivity pickup = activity;
            pickup.imgFolderRecycler.setLayoutManager(pickup.gridLayoutManager);
            target = activity;
            // Every click builds a new adapter and a new item listener; the old adapter is simply
            // replaced.
            adapter = new PhotoFolderAdapter(target, VideoPickUpActivity.videoFolders, new PhotoFolderAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    Intent intent = new Intent(VideoFolderToggleListener.this.activity, MyChildPhotoActivity.class);
                    Bundle bundle = new Bundle();
                    // The folder is read from the adapter's shown list by index when the item is
                    // clicked, not when the listener is built.
                    bundle.putSerializable("ARRAYLIST", activity.folderAdapter.displayedFolders.get(i).tags);
                    intent.putExtra("BUNDLE", bundle);
                    // The title comes from the same index as the tags, read from displayedFolders
                    // at click time.
                    intent.putExtra("folderName", activity.folderAdapter.displayedFolders.get(i).title);
                    intent.putExtra("type", "video");
                    // From this screen type is always "video" and arg always 1.
                    intent.putExtra("arg", 1);
                    intent.putExtra("formate", VideoFolderToggleListener.this.activity.targetType);
                    intent.putExtra("position", VideoFolderToggleListener.this.activity.position);
                    int compressMode = VideoFolderToggleListener.this.activity.compressMode;
                    // The compress extra is added only when compressMode is 1; for any other value
                    // the started activity receives no compress extra.
                    if (compressMode == 1) {
                        intent.putExtra("compress", compressMode);
                    }
                    VideoFolderToggleListener.this.activity.startActivity(intent);
                    ParcelUtils2.applyTransition(VideoFolderToggleListener.this.activity);
                }
            }, "video");
        } else {
            // Handles "Grid" and any other value, always switching viewMode back to "Linear".
            ViewModeHolder.viewMode = "Linear";
            PreferenceHelper.saveLayoutMode(activity, "Grid");
            activity.imgGrid.setImageResource(R.drawable.ic_grid);
            activity.imgFolderRecycler.setAdapter(null);
            VideoPickUpActivity pickup = activity;
            pickup.imgFolderRecycler.setLayoutManager(pickup.linearLayoutManager);
            target = activity;
            // This item listener does the same as the one in the grid branch.
            adapter = new PhotoFolderAdapter(target, VideoPickUpActivity.videoFolders, new PhotoFolderAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    Intent intent = new Intent(VideoFolderToggleListener.this.activity, MyChildPhotoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ARRAYLIST", activity.folderAdapter.displayedFolders.get(i).tags);
                    intent.putExtra("BUNDLE", bundle);
                    intent.putExtra("folderName", activity.folderAdapter.displayedFolders.get(i).title);
                    intent.putExtra("type", "video");
                    intent.putExtra("arg", 1);
                    intent.putExtra("formate", VideoFolderToggleListener.this.activity.targetType);
                    intent.putExtra("position", VideoFolderToggleListener.this.activity.position);
                    int compressMode = VideoFolderToggleListener.this.activity.compressMode;
                    if (compressMode == 1) {
                        intent.putExtra("compress", compressMode);
                    }
                    VideoFolderToggleListener.this.activity.startActivity(intent);
                    ParcelUtils2.applyTransition(VideoFolderToggleListener.this.activity);
                }
            }, "video");
        }
        // The field has to be set before the next line, which attaches pickup.folderAdapter; the
        // item listeners also read it when an item is clicked.
        target.folderAdapter = adapter;
        VideoPickUpActivity pickup = activity;
        pickup.imgFolderRecycler.setAdapter(pickup.folderAdapter);
    }
}
