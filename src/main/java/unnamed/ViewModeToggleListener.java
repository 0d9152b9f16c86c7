/*
 * Switches the audio folder list between linear and grid layouts on each click, reading and
 * flipping the shared ViewModeHolder.viewMode string. Each branch saves a mode, swaps the toggle
 * icon and layout manager, and builds a fresh folder adapter over the static AudioFragment.folders
 * list. The adapter is attached once both branches rejoin.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.MyChildPhotoActivity;
import com.ralmedex.converter.compress.adapter.PhotoFolderAdapter;
import com.ralmedex.converter.compress.fragments.AudioFragment;

public class ViewModeToggleListener implements View.OnClickListener {
    public final AudioFragment fragment;

    public ViewModeToggleListener(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Any value other than "Linear" takes the else branch. Each branch saves the mode it is
        // leaving, "Linear" here and "Grid" below, not the one it switches to.
        if (ViewModeHolder.viewMode.equals("Linear")) {

            PreferenceHelper.saveViewMode(fragment.getActivity(), "Linear");
            ViewModeHolder.viewMode = "Grid";

            fragment.imgGrid.setImageResource(R.drawable.ic_liniar);
            // Detaching the adapter first leaves the list empty while the layout manager is
            // replaced.
            fragment.imgFolderRecycler.setAdapter(null);
            fragment.imgFolderRecycler.setLayoutManager(fragment.gridLayoutManager);

            fragment.adapter = new PhotoFolderAdapter(fragment.getActivity(), AudioFragment.folders, new PhotoFolderAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(fragment.getActivity(), MyChildPhotoActivity.class);
                    // Only the folder title and the "audio" type go in the intent; the folder's
                    // tags pass through the static ViewModeHolder.audioFiles instead, so click
                    // positions must still match AudioFragment.folders.
                    ViewModeHolder.audioFiles = AudioFragment.folders.get(position).tags;
                    ViewModeHolder.audioFiles.size();

                    intent.putExtra("folderName", AudioFragment.folders.get(position).title);
                    intent.putExtra("type", "audio");
                    fragment.startActivity(intent);
                    Logger4.logNavigation(fragment.getActivity());
                }
            }, "audio");
        } else {
            // Same steps as above with the grid icon and the linear manager; the click handler is
            // identical.
            ViewModeHolder.viewMode = "Linear";
            PreferenceHelper.saveViewMode(fragment.getActivity(), "Grid");

            fragment.imgGrid.setImageResource(R.drawable.ic_grid);
            fragment.imgFolderRecycler.setAdapter(null);
            fragment.imgFolderRecycler.setLayoutManager(fragment.linearLayoutManager);

            fragment.adapter = new PhotoFolderAdapter(fragment.getActivity(), AudioFragment.folders, new PhotoFolderAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(fragment.getActivity(), MyChildPhotoActivity.class);
                    ViewModeHolder.audioFiles = AudioFragment.folders.get(position).tags;
                    ViewModeHolder.audioFiles.size();

                    intent.putExtra("folderName", AudioFragment.folders.get(position).title);
                    intent.putExtra("type", "audio");
                    fragment.startActivity(intent);
                    Logger4.logNavigation(fragment.getActivity());
                }
            }, "audio");
        }
        fragment.imgFolderRecycler.setAdapter(fragment.adapter);


    }
}
