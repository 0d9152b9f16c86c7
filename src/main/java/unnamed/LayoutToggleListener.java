/*
 * Switches the image picker's folder list between grid and linear layouts on each click. It flips
 * the shared ViewModeHolder.viewMode, saves a mode string through PreferenceHelper, swaps the icon
 * and layout manager, and builds a new PhotoFolderAdapter. The adapter's item click opens
 * MyChildPhotoActivity with the folder's tags, its title and the picker's settings. The old
 * adapter is detached before the layout manager changes, and the new one is attached only after it
 * is built.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.ImagePickUpActivity;
import com.ralmedex.converter.compress.activities.MyChildPhotoActivity;
import com.ralmedex.converter.compress.adapter.PhotoFolderAdapter;

public class LayoutToggleListener implements View.OnClickListener {

    public final ImagePickUpActivity activity;

    public LayoutToggleListener(ImagePickUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A "Linear" mode switches to the grid manager and sets the mode to "Grid"; any other
        // value takes the linear path. The string saved to preferences is the mode being left, not
        // the new one.
        if(ViewModeHolder.viewMode.equals("Linear")) {
            PreferenceHelper.saveLayoutMode(activity,"Linear");
            ViewModeHolder.viewMode = "Grid";
            activity.imgGrid.setImageResource(R.drawable.ic_liniar);
            activity.imgFolderRecycler.setAdapter(null);
            activity.imgFolderRecycler.setLayoutManager(activity.gridLayoutManager);
            activity.folderAdapter = new PhotoFolderAdapter(activity, ImagePickUpActivity.folders, new PhotoFolderAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(activity, MyChildPhotoActivity.class);
                    Bundle bundle = new Bundle();
                    // position indexes the adapter's displayedFolders at click time, not the
                    // folders list that was passed to the adapter.
                    bundle.putSerializable("ARRAYLIST", activity.folderAdapter.displayedFolders.get(position).tags);
                    intent.putExtra("BUNDLE", bundle);
                    intent.putExtra("folderName", activity.folderAdapter.displayedFolders.get(position).title);
                    intent.putExtra("type", "image");
                    intent.putExtra("arg", 1);
                    intent.putExtra("formate", activity.target);
                    intent.putExtra("position", activity.position);
                    if (activity.imageType.equals("ocr")) {
                        intent.putExtra("ocr", 1);
                    }
                    // compressMode 1 adds a compress level of 3 for gif and 2 for any other type.
                    if (activity.compressMode == 1) {
                        int level = activity.imageType.equals("gif") ? 3 : 2;
                        intent.putExtra("compress", level);
                    }
                    activity.startActivity(intent);
                    Logger4.applyTransition(activity);
                }
            }, "image");

        } else {
            ViewModeHolder.viewMode = "Linear";
            PreferenceHelper.saveLayoutMode(activity,"Grid");
            activity.imgGrid.setImageResource(R.drawable.ic_grid);
            activity.imgFolderRecycler.setAdapter(null);
            activity.imgFolderRecycler.setLayoutManager(activity.linearLayoutManager);
            // Click handling is the same as in the grid branch; only the layout manager, the icon
            // and the saved string differ.
            activity.folderAdapter = new PhotoFolderAdapter(activity, ImagePickUpActivity.folders, new PhotoFolderAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(activity, MyChildPhotoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ARRAYLIST", activity.folderAdapter.displayedFolders.get(position).tags);
                    intent.putExtra("BUNDLE", bundle);
                    intent.putExtra("folderName", activity.folderAdapter.displayedFolders.get(position).title);
                    intent.putExtra("type", "image");
                    intent.putExtra("arg", 1);
                    intent.putExtra("formate", activity.target);
                    intent.putExtra("position", activity.position);
                    if (activity.imageType.equals("ocr")) {
                        intent.putExtra("ocr", 1);
                    }
                    if (activity.compressMode == 1) {
                        int level = activity.imageType.equals("gif") ? 3 : 2;
                        intent.putExtra("compress", level);
                    }
                    activity.startActivity(intent);
                    Logger4.applyTransition(activity);
                }
            }, "image");
        }
        // Runs after either branch, attaching the adapter that was just built.
        activity.imgFolderRecycler.setAdapter(activity.folderAdapter);
    }
}
