/*
 * Fixes DividerItemDecoration to the VERTICAL orientation, so callers pass only a context.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/** The divider between the rows of a vertical file list. */
public class SpacingItemDecoration extends DividerItemDecoration {
    public SpacingItemDecoration(Context context) {
        super(context, VERTICAL);
    }
}
