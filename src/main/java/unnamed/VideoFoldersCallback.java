/*
 * When the video query finishes, onResult refills the static folders list, which every
 * VideoFragment shares. It then builds a new adapter over that list, attaches a search watcher and
 * stops the refresh spinner.
 */
package unnamed;

import com.ralmedex.converter.compress.adapter.PhotoFolderAdapter;
import com.ralmedex.converter.compress.fragments.VideoFragment;

/** Loads the device's videos into the secure gallery's Video tab, one entry per folder. */
public class VideoFoldersCallback extends MediaQueryCallback {
    public final VideoFragment fragment;

    public VideoFoldersCallback(VideoFragment fragment) {
        super(FileType.VIDEO);
        this.fragment = fragment;
    }

    @Override
    public void onResult(TimedItemList result) {
        VideoFragment.folders.clear();
        // The list is cleared and refilled in place rather than replaced; null goes where the
        // picker passes its extension list.
        VideoFragment.folders.addAll(groupByFolder(result, null));
        fragment.folderAdapter = new PhotoFolderAdapter(fragment.getActivity(), VideoFragment.folders,
                new VideoFolderClickListener(fragment), "video");
        fragment.imgFolderRecycler.setAdapter(fragment.folderAdapter);
        fragment.edtSearch.addTextChangedListener(new VideoTabSearchWatcher(fragment));
        fragment.swipRefresh.setRefreshing(false);
    }
}
