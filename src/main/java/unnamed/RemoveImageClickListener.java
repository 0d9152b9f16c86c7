/*
 * Click handler bound to one row position. It removes the bitmap at that position and refreshes
 * the whole list.
 */
package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.adapter.ScanImageAdapter;

/**
 * Removes one scanned bitmap from the adapter's list (the screen's own list) and redraws the rows.
 */
public class RemoveImageClickListener implements View.OnClickListener {
    public final ScanImageAdapter adapter;
    public final int position;

    public RemoveImageClickListener(ScanImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Removes by index, which shifts the later bitmaps down one place; notifyDataSetChanged
        // then rebinds every row.
        adapter.bitmaps.remove(position);
        adapter.notifyDataSetChanged();
    }
}
