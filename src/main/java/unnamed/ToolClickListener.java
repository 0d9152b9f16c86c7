/*
 * Handles taps on a list of tools. Position 0 opens the QR and barcode screen, 1 the text
 * extraction screen and 2 the image-to-PDF screen. The static
 * NavigationDrawerActivity.pendingCount alternates what happens on a tap. On an odd count the
 * screen opens at once. On an even count a loaded fullScreenAd is shown first, and the screen
 * opens only when it closes. After each launch, Logger4.afterLaunch receives the host activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralmedex.converter.compress.activities.ImageToPdfActivity;
import com.ralmedex.converter.compress.activities.NavigationDrawerActivity;
import com.ralmedex.converter.compress.activities.QrBarCodeActivity;
import com.ralmedex.converter.compress.adapter.PdfListAdapter;
import com.ralmedex.converter.compress.fragments.ExtractTextPdfActivity;
import com.ralmedex.converter.compress.fragments.PdfConverterFragment;

public class ToolClickListener implements PdfListAdapter.OnItemClickListener {
    public final PdfConverterFragment fragment;

    public ToolClickListener(PdfConverterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Any position other than 0, 1 or 2 returns before the counter changes.
        switch (position) {
            case 0:
                // Example: with pendingCount 0 this tap checks fullScreenAd and the count becomes
                // 1. The next tap then opens directly and makes it 2, so the check comes back on
                // the tap after.
                if (NavigationDrawerActivity.pendingCount % 2 != 0) {
                    fragment.startActivity(new Intent(fragment.getActivity(), QrBarCodeActivity.class));
                    Logger4.afterLaunch(fragment.getActivity());
                    break;
                } else if (!ViewModeHolder.fullScreenAd.isLoaded()) {
                    fragment.startActivity(new Intent(fragment.getActivity(), QrBarCodeActivity.class));
                    Logger4.afterLaunch(fragment.getActivity());
                    break;
                } else {
                    // show() runs before setCallback, and the launch waits for onClosed.
                    ViewModeHolder.fullScreenAd.show();
                    ViewModeHolder.fullScreenAd.setCallback(new TaskCallback() {
                        @Override
                        public void onClosed() {
                            // Skips the launch if the fragment was detached while fullScreenAd was
                            // on screen.
                            if (fragment.isAdded()) {
                                fragment.startActivity(new Intent(fragment.getActivity(), QrBarCodeActivity.class));
                                Logger4.afterLaunch(fragment.getActivity());
                            }
                            // Reloads fullScreenAd after it closes so a later even-count tap can
                            // show it again. Here the reload comes after the launch, while
                            // positions 1 and 2 reload first.
                            ViewModeHolder.fullScreenAd.load(new ConfigHolder2(new ConfigHolder2.Builder()));
                        }
                    });
                    break;
                }
            case 1:
                if (NavigationDrawerActivity.pendingCount % 2 != 0) {
                    fragment.startActivity(new Intent(fragment.getActivity(), ExtractTextPdfActivity.class));
                    Logger4.afterLaunch(fragment.getActivity());
                    break;
                } else if (!ViewModeHolder.fullScreenAd.isLoaded()) {
                    fragment.startActivity(new Intent(fragment.getActivity(), ExtractTextPdfActivity.class));
                    Logger4.afterLaunch(fragment.getActivity());
                    break;
                } else {
                    ViewModeHolder.fullScreenAd.show();
                    ViewModeHolder.fullScreenAd.setCallback(new TaskCallback() {
                        @Override
                        public void onClosed() {
                            ViewModeHolder.fullScreenAd.load(new ConfigHolder2(new ConfigHolder2.Builder()));
                            if (fragment.isAdded()) {
                                fragment.startActivity(new Intent(fragment.getActivity(), ExtractTextPdfActivity.class));
                                Logger4.afterLaunch(fragment.getActivity());
                            }
                        }
                    });
                    break;
                }
            case 2:
                if (NavigationDrawerActivity.pendingCount % 2 != 0) {
                    fragment.startActivity(new Intent(fragment.getActivity(), ImageToPdfActivity.class));
                    Logger4.afterLaunch(fragment.getActivity());
                    break;
                } else if (!ViewModeHolder.fullScreenAd.isLoaded()) {
                    fragment.startActivity(new Intent(fragment.getActivity(), ImageToPdfActivity.class));
                    Logger4.afterLaunch(fragment.getActivity());
                    break;
                } else {
                    ViewModeHolder.fullScreenAd.show();
                    ViewModeHolder.fullScreenAd.setCallback(new TaskCallback() {
                        @Override
                        public void onClosed() {
                            ViewModeHolder.fullScreenAd.load(new ConfigHolder2(new ConfigHolder2.Builder()));
                            if (fragment.isAdded()) {
                                fragment.startActivity(new Intent(fragment.getActivity(), ImageToPdfActivity.class));
                                Logger4.afterLaunch(fragment.getActivity());
                            }
                        }
                    });
                    break;
                }
            default:
                return;
        }
        // Reached by every branch of positions 0 to 2. On the fullScreenAd path, this happens
        // before the screen has opened.
        NavigationDrawerActivity.pendingCount++;
    }
}
