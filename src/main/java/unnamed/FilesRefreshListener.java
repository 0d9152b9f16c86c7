/*
 * Answers a pull-to-refresh on the File tab by asking the shared MediaLoader to load DOC files
 * again. A FilesLoadCallback then rebuilds the fragment's folder list from the result.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralmedex.converter.compress.fragments.FilesFragment;

/** Swipe-to-refresh of the gallery's File tab: loads the documents again. */
public class FilesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FilesFragment fragment;

    public FilesRefreshListener(FilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        MediaLoader.instance.load(fragment.getActivity(), new FilesLoadCallback(fragment, FileType.DOC));
    }
}
