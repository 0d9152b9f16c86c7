/*
 * Opens a PDF tool screen for the tapped tile, sometimes behind a full-screen ad. Launches are
 * counted in NavigationDrawerActivity.pendingCount, and that count decides when the next ad shows.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralmedex.converter.compress.activities.InvertPdfActivity;
import com.ralmedex.converter.compress.activities.NavigationDrawerActivity;
import com.ralmedex.converter.compress.activities.RoatatePagesActivity;
import com.ralmedex.converter.compress.activities.SplitePdfActivity;
import com.ralmedex.converter.compress.adapter.PdfListAdapter;
import com.ralmedex.converter.compress.fragments.PdfConverterFragment;

/**
 * The "Modify PDF" tiles: 0 Merge PDF (the PDF list, whose menu merges), 1 Split PDF, 2 Invert
 * PDF. Like the other PDF tiles, every other launch first shows a loaded full-screen ad and
 * opens the tool when it closes.
 */
public class ModifyPdfClickListener implements PdfListAdapter.OnItemClickListener {
    public final PdfConverterFragment fragment;

    public ModifyPdfClickListener(PdfConverterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case 0:
                launch(RoatatePagesActivity.class);
                break;
            case 1:
                launch(SplitePdfActivity.class);
                break;
            case 2:
                launch(InvertPdfActivity.class);
                break;
            default:
                // Unknown positions open nothing and leave the counter as it is.
                return;
        }
        // The counter rises after launch has read it: from 0 the ad shows (if loaded), and from 1
        // the tool opens at once.
        NavigationDrawerActivity.pendingCount++;
    }

    public final void launch(Class<?> screen) {
        if (NavigationDrawerActivity.pendingCount % 2 == 0 && ViewModeHolder.fullScreenAd.isLoaded()) {
            ViewModeHolder.fullScreenAd.show();
            ViewModeHolder.fullScreenAd.setCallback(() -> {
                // The ad may close after the fragment has left its activity; starting an activity
                // from a detached fragment throws, so it is skipped.
                if (fragment.isAdded()) {
                    fragment.startActivity(new Intent(fragment.getActivity(), screen));
                }
                // A fresh ad is loaded for the next even launch, whether or not the tool opened.
                ViewModeHolder.fullScreenAd.load(new ConfigHolder2(new ConfigHolder2.Builder()));
            });
        } else {
            fragment.startActivity(new Intent(fragment.getActivity(), screen));
        }
    }
}
