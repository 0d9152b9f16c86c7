/*
 * Forwards the layout's refresh gesture to a static reload on the fragment it was built with.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralmedex.converter.compress.fragments.AudioFragment;

/** Swipe-to-refresh of the gallery's Audio tab: loads its folders again. */
public class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final AudioFragment fragment;

    public SwipeRefreshListener(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // reloadFolders is static and takes the fragment, so this listener keeps the fragment only
        // to pass it along.
        AudioFragment.reloadFolders(fragment);
    }
}
