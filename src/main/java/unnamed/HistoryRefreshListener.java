/*
 * On a swipe refresh it detaches the fragment's recycler adapter, clears the fragment's path list
 * and the shared static history list, then reloads history.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralmedex.converter.compress.fragments.HistoryFileFragment;

public class HistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   public final HistoryFileFragment fragment;

   public HistoryRefreshListener(HistoryFileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onRefresh() {
      this.fragment.imgFolderRecycler.setAdapter(null);
      this.fragment.filePaths.clear();
      // The static list is cleared as well, so the reload starts from empty lists on both.
      HistoryFileFragment.historyPaths.clear();
      this.fragment.loadHistory();
   }
}
