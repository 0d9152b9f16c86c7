/*
 * One instance per bound tile: the position is fixed at creation, and the adapter's listener is
 * read on every tap, so a listener set later still gets clicks.
 */
package unnamed;

import android.view.View;

import com.ralmedex.converter.compress.adapter.PdfListAdapter;

/** A tap on a PDF tile: passes the view and the tile's position to the adapter's listener. */
public class PdfItemClickListener implements View.OnClickListener {
    public final PdfListAdapter adapter;
    public final int position;

    public PdfItemClickListener(PdfListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Without a listener the tap is ignored.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(view, position);
        }
    }
}
