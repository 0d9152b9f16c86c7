/*
 * Toggles one adapter row's selection on a click: the row position is added to or removed from the
 * adapter's selectedPositions list, and the row's check icon is switched to match. It then updates
 * the owning activity through the adapter's listener: the lock icon is visible only while
 * something is selected, the title shows the selection count, and the activity's own selection
 * list is refilled from the adapter's.
 */
package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.R;
import com.ralmedex.converter.compress.activities.setlock.ImageChildListActivity;
import com.ralmedex.converter.compress.activities.setlock.adapter.ImageChildListListAdapter;

import java.util.ArrayList;

public class ImageCheckClickListener implements View.OnClickListener {

    public final ImageChildListListAdapter adapter;
    public final int position;
    public final ImageChildListListAdapter.ViewMergeFilesHolder holder;

    public ImageCheckClickListener(ImageChildListListAdapter adapter, int position, ImageChildListListAdapter.ViewMergeFilesHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A position not yet in the list is selected; one already in it is deselected. Example:
        // with [2, 5], a click on row 5 removes index 1 and leaves [2].
        if (adapter.selectedPositions.size() == 0 || !adapter.selectedPositions.contains(position)) {
            adapter.selectedPositions.add(position);
            holder.imgChecked.setImageResource(R.drawable.ic_checked);
        } else {
            holder.imgChecked.setImageResource(R.drawable.ic_unchecked);
            for (int i = 0; i < adapter.selectedPositions.size(); i++) {
                if (adapter.selectedPositions.get(i).equals(position))
                    adapter.selectedPositions.remove(i);
            }
        }
        String integerArrayList = "integerArrayList : " + adapter.selectedPositions;
        ImageChildListListAdapter.ImageChildItemListener imageChildItemListener = adapter.listener;
        ArrayList<Integer> selectedPositions = adapter.selectedPositions;

        // adapter.listener must be a ImageChildRowListener; any other listener fails here with
        // ClassCastException.
        ImageChildRowListener rowListener = (ImageChildRowListener) imageChildItemListener;

        int size = selectedPositions.size();
        // Example: folder extra "Trips" with two selected rows gives the title "Trips (2)"; with
        // none selected the title is the bare folder name.
        if (size == 0) {
            rowListener.activity.imgLock.setVisibility(View.GONE);
            ImageChildListActivity activity = rowListener.activity;
            activity.txtScreenTitle.setText(activity.getIntent().getStringExtra("folderName"));
        } else {
            rowListener.activity.imgLock.setVisibility(View.VISIBLE);
            rowListener.activity.txtScreenTitle.setText(rowListener.activity.getIntent().getStringExtra("folderName") + " (" + size + ")");
        }
        // Cleared before addAll so the activity's list ends up with the adapter's current entries
        // instead of piling them onto earlier ones.
        rowListener.activity.selectedPositions.clear();
        rowListener.activity.selectedPositions.addAll(selectedPositions);
    }
}
