/*
 * Click handler that flips the document picker's folder list between a grid and a list layout.
 * onClick reads the icon, recycler, adapter and both layout managers from the activity's fields at
 * click time and passes them to toggle. toggle is static and takes all its views as arguments, so
 * it depends on no activity type. The mode lives in two places that toggle updates together:
 * ViewModeHolder.viewMode and a stored preference.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.DocumentPickUpActivity;

/** Switches the document picker's folders between grid and list. */
public class ViewModeClickListener implements View.OnClickListener {
    public final DocumentPickUpActivity activity;

    public ViewModeClickListener(DocumentPickUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The fields are read on each click, so whatever adapter and managers the activity holds
        // at that moment are used.
        toggle(activity, activity.imgGrid, activity.imgFolderRecycler, activity.folderAdapter,
                activity.gridLayoutManager, activity.linearLayoutManager);
    }

    /**
     * Swaps grid and list, stores the mode being left (as the screens read it back: "Grid" opens
     * the list) and re-attaches the adapter so its holders are inflated for the new mode.
     */
    public static void toggle(Context context, ImageView icon, RecyclerView recycler, RecyclerView.Adapter adapter,
                              GridLayoutManager grid, LinearLayoutManager linear) {
        // Detached before the layout manager is swapped, so the swap never happens with the
        // adapter attached.
        recycler.setAdapter(null);
        // Any value other than exactly "Linear" takes the else branch. Example: "Linear" saves
        // "Linear", sets the mode to "Grid", attaches the grid manager and shows ic_liniar, so the
        // icon shows the mode the next tap will lead to.
        if (ViewModeHolder.viewMode.equals("Linear")) {
            PreferenceHelper.saveViewMode(context, "Linear");
            // The static field changes along with the preference, so other screens that read
            // ViewModeHolder see the new mode without reloading it.
            ViewModeHolder.viewMode = "Grid";
            icon.setImageResource(R.drawable.ic_liniar);
            recycler.setLayoutManager(grid);
        } else {
            PreferenceHelper.saveViewMode(context, "Grid");
            ViewModeHolder.viewMode = "Linear";
            icon.setImageResource(R.drawable.ic_grid);
            recycler.setLayoutManager(linear);
        }
        recycler.setAdapter(adapter);
    }
}
