/*
 * Each click steps the fragment's preview through its kept candidates, and shown holds the index
 * now on screen.
 */
package unnamed;

import android.view.View;

/**
 * Shows the next outline the search kept (DocumentScanFragment.candidates, best first) on the
 * polygon view, wrapping round after the last.
 */
public final class ShapeInfoClickListener implements View.OnClickListener {
    public final DocumentScanFragment fragment;
    public int shown;

    public ShapeInfoClickListener(DocumentScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.candidates == null || fragment.candidates.isEmpty()) {
            return;
        }
        // shown advances before use, so the first click shows index 1; with three candidates it
        // runs 1, 2, 0.
        shown = (shown + 1) % fragment.candidates.size();
        fragment.showPreview(fragment.candidates.get(shown));
    }
}
