/*
 * Handles a tap on a video folder by opening MyChildPhotoActivity with the folder's title, the
 * type "video" and the folder's tags packed in a Bundle.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.ralmedex.converter.compress.activities.MyChildPhotoActivity;
import com.ralmedex.converter.compress.adapter.PhotoFolderAdapter;
import com.ralmedex.converter.compress.fragments.VideoFragment;

public class VideoFolderClickListener implements PhotoFolderAdapter.ItemClickListener {
    public final VideoFragment fragment;

    public VideoFolderClickListener(VideoFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int i) {

        Intent intent = new Intent(fragment.getActivity(), MyChildPhotoActivity.class);

        Bundle bundle = new Bundle();
        // The tag list is carried inside the intent as a serializable extra rather than through
        // static state; index i must be valid for VideoFragment.folders.
        bundle.putSerializable("ARRAYLIST", VideoFragment.folders.get(i).tags);
        intent.putExtra("BUNDLE", bundle);
        intent.putExtra("folderName", VideoFragment.folders.get(i).title);
        intent.putExtra("type", "video");
        fragment.startActivity(intent);
        Logger4.afterNavigation(fragment.getActivity());

    }
}
