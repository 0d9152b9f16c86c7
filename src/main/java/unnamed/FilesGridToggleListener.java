/*
 * Forwards a tap on the File tab's grid icon to the shared toggle. It passes the fragment's icon,
 * recycler, adapter and both layout managers so the toggle can swap layouts.
 */
package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.fragments.FilesFragment;

/** Switches the gallery's File tab between grid and list. */
public class FilesGridToggleListener implements View.OnClickListener {
    public final FilesFragment fragment;

    public FilesGridToggleListener(FilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ViewModeClickListener.toggle(fragment.getActivity(), fragment.imgGrid, fragment.imgFolderRecycler,
                fragment.adapter, fragment.gridLayoutManager, fragment.linearLayoutManager);
    }
}
