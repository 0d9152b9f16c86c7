/*
 * Carries the activity whose image rows it serves, implementing the adapter's item-listener
 * interface so that rows can call back into that activity.
 */
package unnamed;

import com.ralmedex.converter.compress.activities.setlock.ImageChildListActivity;
import com.ralmedex.converter.compress.activities.setlock.adapter.ImageChildListListAdapter;

/** Lets the image rows' click listener (ImageCheckClickListener) reach their activity. */
public class ImageChildRowListener implements ImageChildListListAdapter.ImageChildItemListener {
    public final ImageChildListActivity activity;

    public ImageChildRowListener(ImageChildListActivity activity) {
        this.activity = activity;
    }
}
