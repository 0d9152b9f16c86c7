/*
 * onResult refills the static videoFolders list through groupByFolder with the activity's
 * extensions. It then builds a folder adapter with this callback as click listener, wires the grid
 * toggle and the search box, and shows txtNoItem when no folder was found. onItemClick later opens
 * the chosen folder.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralmedex.converter.compress.activities.MyChildPhotoActivity;
import com.ralmedex.converter.compress.activities.VideoPickUpActivity;
import com.ralmedex.converter.compress.adapter.PhotoFolderAdapter;

/**
 * Loads the device's videos into the video picker's folder list (only the activity's extensions),
 * and opens a tapped folder in MyChildPhotoActivity.
 */
public class VideoPickUpCallback extends MediaQueryCallback implements PhotoFolderAdapter.ItemClickListener {
    public final VideoPickUpActivity activity;

    public VideoPickUpCallback(VideoPickUpActivity activity) {
        super(FileType.VIDEO);
        this.activity = activity;
    }

    @Override
    public void onResult(TimedItemList result) {
        // Clearing and refilling keeps the same static list object, which the new adapter
        // receives.
        VideoPickUpActivity.videoFolders.clear();
        VideoPickUpActivity.videoFolders.addAll(groupByFolder(result, activity.extensions));
        activity.folderAdapter = new PhotoFolderAdapter(activity, VideoPickUpActivity.videoFolders, this, "video");
        activity.imgFolderRecycler.setAdapter(activity.folderAdapter);
        activity.imgGrid.setOnClickListener(new VideoFolderToggleListener(activity));
        activity.edtSearch.addTextChangedListener(new VideoPickUpSearchWatcher(activity));
        activity.txtNoItem.setVisibility(VideoPickUpActivity.videoFolders.isEmpty() ? View.VISIBLE : View.GONE);
        activity.swipRefresh.setRefreshing(false);
    }

    @Override
    public void onItemClick(int position) {
        // Reads displayedFolders, not videoFolders, so after a search narrows the list the
        // position still picks the folder shown in that row.
        StringListParcelable folder = activity.folderAdapter.displayedFolders.get(position);
        Intent intent = new Intent(activity, MyChildPhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARRAYLIST", folder.tags);
        intent.putExtra("BUNDLE", bundle);
        intent.putExtra("folderName", folder.title);
        intent.putExtra("type", "video");
        intent.putExtra("arg", 1);
        // The target format, the position and a fixed arg of 1 are passed on to
        // MyChildPhotoActivity as they are.
        intent.putExtra("formate", activity.targetType);
        intent.putExtra("position", activity.position);
        // compress is added only when compressMode is 1; otherwise the extra is absent.
        if (activity.compressMode == 1) {
            intent.putExtra("compress", activity.compressMode);
        }
        activity.startActivity(intent);
    }
}
