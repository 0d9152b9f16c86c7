package unnamed;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.MyChildPhotoActivity;

/**
 * Switches MyChildPhotoActivity's files between grid and list and stores the choice; the stored
 * value is the mode being left, as the activity reads it back ("Grid" then opens the list).
 */
public class GridToggleClickListener implements View.OnClickListener {
    public final MyChildPhotoActivity activity;
    public final GridLayoutManager gridLayoutManager;
    public final LinearLayoutManager linearLayoutManager;

    public GridToggleClickListener(MyChildPhotoActivity activity, GridLayoutManager gridLayoutManager,
                                   LinearLayoutManager linearLayoutManager) {
        this.activity = activity;
        this.gridLayoutManager = gridLayoutManager;
        this.linearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onClick(View view) {
        // The adapter is detached during the swap, so every holder is inflated again in the new mode.
        activity.recyclerView.setAdapter(null);
        if (ViewModeHolder.viewMode.equals("Linear")) {
            PreferenceHelper.saveLayoutMode(activity, "Linear");
            ViewModeHolder.viewMode = "Grid";
            activity.imgGrid.setImageResource(R.drawable.ic_liniar);
            activity.recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            PreferenceHelper.saveLayoutMode(activity, "Grid");
            ViewModeHolder.viewMode = "Linear";
            activity.imgGrid.setImageResource(R.drawable.ic_grid);
            activity.recyclerView.setLayoutManager(linearLayoutManager);
        }
        activity.recyclerView.setAdapter(activity.adapter);
    }
}
