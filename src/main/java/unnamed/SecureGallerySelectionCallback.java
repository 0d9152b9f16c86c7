/*
 * Turns a tab choice in the secure gallery list into a new fragment and shows it in the activity.
 * The fragment is chosen by the item's id, not by its position.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.ralmedex.converter.compress.activities.SecureGalleryActivity;
import com.ralmedex.converter.compress.adapter.SecureGalleryListAdapter;
import com.ralmedex.converter.compress.fragments.AudioFragment;
import com.ralmedex.converter.compress.fragments.FilesFragment;
import com.ralmedex.converter.compress.fragments.HistoryFileFragment;
import com.ralmedex.converter.compress.fragments.PhotosFragment;
import com.ralmedex.converter.compress.fragments.VideoFragment;

/** Shows the fragment of the chosen secure-gallery tab (History, Photo, Video, Audio, File). */
public class SecureGallerySelectionCallback implements SecureGalleryListAdapter.SelectionCallback {
    public final SecureGalleryActivity activity;

    public SecureGallerySelectionCallback(SecureGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, GalleryItem item) {
        Fragment fragment;
        // Ids 10012 to 10015 give photos, video, audio and files. Every other id, including the
        // History item's, falls to the history fragment.
        switch (item.id) {
            case 10012:
                fragment = new PhotosFragment();
                break;
            case 10013:
                fragment = new VideoFragment();
                break;
            case 10014:
                fragment = new AudioFragment();
                break;
            case 10015:
                fragment = new FilesFragment();
                break;
            default:
                fragment = new HistoryFileFragment();
                break;
        }
        // Every choice goes through the same showFragment call with the flag true.
        activity.showFragment(fragment, true);
    }
}
