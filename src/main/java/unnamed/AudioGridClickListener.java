package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.AudioPickUpActivity;
import com.ralmedex.converter.compress.adapter.PhotoFolderAdapter;

/** Switches the audio picker's folders between grid and list, and stores the choice. */
public class AudioGridClickListener implements View.OnClickListener {
    public final AudioPickUpActivity activity;

    public AudioGridClickListener(AudioPickUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.imgFolderRecycler.setAdapter(null);
        if (ViewModeHolder.mode.equals("Linear")) {
            PreferenceHelper.saveViewMode(activity, "Linear");
            ViewModeHolder.mode = "Grid";
            activity.imgGrid.setImageResource(R.drawable.ic_liniar);
            activity.imgFolderRecycler.setLayoutManager(activity.gridLayoutManager);
        } else {
            PreferenceHelper.saveViewMode(activity, "Grid");
            ViewModeHolder.mode = "Linear";
            activity.imgGrid.setImageResource(R.drawable.ic_grid);
            activity.imgFolderRecycler.setLayoutManager(activity.linearLayoutManager);
        }
        // The adapter picks grid or list cells when it makes its holders, so it is rebuilt.
        activity.folderAdapter = new PhotoFolderAdapter(activity, AudioPickUpActivity.folders,
                new AudioFolderSelectListener(activity), "audio");
        activity.imgFolderRecycler.setAdapter(activity.folderAdapter);
    }
}
