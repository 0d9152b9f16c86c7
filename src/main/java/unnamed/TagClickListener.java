/*
 * Handles clicks on items of a scan edit list by showing a short toast chosen from the clicked
 * view's integer tag.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.ralmedex.converter.compress.activities.ScanOutputActivity;
import com.ralmedex.converter.compress.adapter.ScanImageEditListAdapter;

public class TagClickListener implements View.OnClickListener {
    public final ScanImageEditListAdapter adapter;
    public final int position;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ScanImageEditListAdapter.ScanEditListener editListener = this.adapter.editListener;
        // Clicks are ignored while the adapter has no edit listener or the view carries no tag.
        if (editListener == null) {
            return;
        }
        // The listener must be a ScanImageEditListener and the tag an Integer, otherwise these
        // casts throw ClassCastException.
        ScanImageEditListener handler = (ScanImageEditListener) editListener;
        if (view == null || view.getTag() == null) {
            return;
        }
        String str = ScanOutputActivity.className;
        MathStringHelpers.newBuilderWithString("Title = ").append(view.getTag()).toString();
        int intValue = ((Integer) view.getTag()).intValue();
        // Only tags 10011 and 10012 produce a toast, shown on the handler's activity; other values
        // do nothing.
        if (intValue == 10011) {
            Toast.makeText(handler.activity, "ORIGNAL_ID", Toast.LENGTH_SHORT).show();
        }

        else if (intValue == 10012) {
            Toast.makeText(handler.activity, "MAGIC_COLOR_ID", Toast.LENGTH_SHORT).show();
        }

    }

    public TagClickListener(ScanImageEditListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
