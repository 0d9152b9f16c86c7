/*
 * isWrapped scans the entries in order and stops at the first shown entry whose callback reports a
 * line type. Cancelled entries and entries without a callback never count.
 */
package unnamed;

import java.util.ArrayList;

/** The entries of a chart legend, one per series or point, in display order. */
public class RowSet extends ArrayList<ImageRequest> {
    /** Whether a shown entry keys a line series: the legend keys are then drawn wide, as a line with its marker. */
    public boolean isWrapped() {
        for (ImageRequest entry : this) {
            if (!entry.cancelled && entry.callback != null && entry.callback.isLineType()) {
                return true;
            }
        }
        return false;
    }
}
