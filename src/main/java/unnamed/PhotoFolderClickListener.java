/*
 * When a folder of the Photo tab is tapped, opens MyChildPhotoActivity with that folder's tags,
 * its title and the type "image", then logs the navigation.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.ralmedex.converter.compress.activities.MyChildPhotoActivity;
import com.ralmedex.converter.compress.adapter.PhotoFolderAdapter;
import com.ralmedex.converter.compress.fragments.PhotosFragment;

public class PhotoFolderClickListener implements PhotoFolderAdapter.ItemClickListener {

    public final PhotosFragment fragment;

    public PhotoFolderClickListener(PhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this.fragment.getActivity(), MyChildPhotoActivity.class);
        Bundle bundle = new Bundle();
        // position indexes the static PhotosFragment.photoFolders list, and the same index is read
        // again for the title.
        bundle.putSerializable("ARRAYLIST", PhotosFragment.photoFolders.get(position).tags);
        intent.putExtra("BUNDLE", bundle);
        intent.putExtra("folderName", PhotosFragment.photoFolders.get(position).title);
        intent.putExtra("type", "image");
        this.fragment.startActivity(intent);
        // Logged after the activity has been started.
        Logger4.logNavigation(this.fragment.getActivity());
    }
}
