/*
 * On each swipe-to-refresh, calls the fragment's static reload with the fragment.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralmedex.converter.compress.fragments.PhotosFragment;

/** Swipe-to-refresh of the gallery's Photo tab: loads its folders again. */
public class PhotosRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PhotosFragment fragment;

    public PhotosRefreshListener(PhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        PhotosFragment.reload(fragment);
    }
}
