/*
 * Click handler bound to one adapter position. It records the selection on the adapter, redraws
 * the list and then notifies the optional callback.
 */
package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.adapter.SecureGalleryListAdapter;

/** Marks the tapped gallery tab as selected and reports it to the adapter's callback. */
public class GalleryItemClickListener implements View.OnClickListener {
    public final SecureGalleryListAdapter adapter;
    public final int position;

    public GalleryItemClickListener(SecureGalleryListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = position;
        // The whole list is rebound, so both the previously selected row and the new one update.
        adapter.notifyDataSetChanged();
        if (adapter.selectionCallback != null) {
            // position was fixed when the listener was made, while the item is read from the
            // adapter's list at click time.
            adapter.selectionCallback.onItemSelected(position, adapter.items.get(position));
        }
    }
}
