/*
 * Adapts the scan output screen to the edit row's listener interface, and keeps the activity so
 * edit choices can be shown over it.
 */
package unnamed;

import com.ralmedex.converter.compress.activities.ScanOutputActivity;
import com.ralmedex.converter.compress.adapter.ScanImageEditListAdapter;

/** The scan screen as the edit-option row's listener; TagClickListener shows its choices over activity. */
public class ScanImageEditListener implements ScanImageEditListAdapter.ScanEditListener {
    public final ScanOutputActivity activity;

    public ScanImageEditListener(ScanOutputActivity activity) {
        this.activity = activity;
    }
}
