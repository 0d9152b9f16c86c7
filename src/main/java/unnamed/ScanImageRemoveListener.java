/*
 * Adapts the scan output screen to the page grid's remove listener interface, and holds the
 * activity whose pages are removed.
 */
package unnamed;

import com.ralmedex.converter.compress.activities.ScanOutputActivity;
import com.ralmedex.converter.compress.adapter.ScanImageAdapter;

/** The scan screen as the page grid's remove listener; RemoveImageClickListener drops the page. */
public class ScanImageRemoveListener implements ScanImageAdapter.ImageRemoveListener {
    public final ScanOutputActivity activity;

    public ScanImageRemoveListener(ScanOutputActivity activity) {
        this.activity = activity;
    }
}
