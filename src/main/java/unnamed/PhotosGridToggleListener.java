/*
 * Hands the fragment's toggle icon, recycler, adapter and both layout managers to
 * ViewModeClickListener.toggle on every tap.
 */
package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.fragments.PhotosFragment;

/** Switches the gallery's Photo tab between grid and list. */
public class PhotosGridToggleListener implements View.OnClickListener {
    public final PhotosFragment fragment;

    public PhotosGridToggleListener(PhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ViewModeClickListener.toggle(fragment.getActivity(), fragment.imgGrid, fragment.imgFolderRecycler,
                fragment.adapter, fragment.gridLayoutManager, fragment.linearLayoutManager);
    }
}
