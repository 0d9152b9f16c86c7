/*
 * Handles taps in a list of PDF tools by opening the activity for the tapped position. Positions 0
 * to 5 each map to one tool, and any other position does nothing. The static field
 * NavigationDrawerActivity.pendingCount decides when the full-screen ad held in ViewModeHolder is
 * tried. When the count is even and the ad is loaded, the tool opens from the ad's close callback
 * instead of directly. Every startActivity here is followed by Logger4.afterLaunch on the host
 * activity, and the counter rises once per handled tap.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralmedex.converter.compress.activities.AddImageToPdfActivity;
import com.ralmedex.converter.compress.activities.NavigationDrawerActivity;
import com.ralmedex.converter.compress.activities.PdfToImageActivity;
import com.ralmedex.converter.compress.activities.ReOrderActivity;
import com.ralmedex.converter.compress.activities.RemovePagesPdfActivity;
import com.ralmedex.converter.compress.activities.RoatatePagesActivity;
import com.ralmedex.converter.compress.adapter.PdfListAdapter;
import com.ralmedex.converter.compress.fragments.PdfConverterFragment;

/**
 * Holds no state besides the fragment it was created with.
 */
public class PdfToolLauncher implements PdfListAdapter.OnItemClickListener {

    /**
     * Used to build intents and, in the ad callbacks, to check that the fragment is still
     * attached.
     */
    public final PdfConverterFragment fragment;
    public PdfToolLauncher(PdfConverterFragment fragment) {
        this.fragment = fragment;
    }

    // On every other launch a ready full-screen ad is shown first and the tool opens when it closes.
    @Override
    public void onItemClick(View view, int position) {
        // Each case builds the same intent in three places: the ad callback, the path where no ad
        // is loaded, and the odd-count path. Changing a tool's target or extra means editing all
        // three.
        switch (position) {
            // Position 0 opens RemovePagesPdfActivity with no extras.
            case 0:

                // Only an even count tries the ad. With an even count but no loaded ad, the tool
                // opens at once, just as with an odd count.
                if (NavigationDrawerActivity.pendingCount % 2 == 0) {
                    if (ViewModeHolder.fullScreenAd.isLoaded()) {
                        ViewModeHolder.fullScreenAd.show();
                        // The close callback both opens the tool and starts loading the next ad,
                        // so an ad can be ready for a later even-count tap.
                        ViewModeHolder.fullScreenAd.setCallback(new TaskCallback() {
                            @Override
                            public void onClosed() {
                                // The fragment may no longer be added by the time the ad closes.
                                // In that case the tool is not opened.
                                if (fragment.isAdded()) {
                                    Intent intent = new Intent(fragment.getActivity(), RemovePagesPdfActivity.class);
                                    fragment.startActivity(intent);
                                    Logger4.afterLaunch(fragment.getActivity());
                                }
                                // The reload runs whether or not the tool was opened, using a
                                // request built from a new builder.
                                ViewModeHolder.fullScreenAd.load(new ConfigHolder2(new ConfigHolder2.Builder()));
                            }
                        });
                    } else {
                        Intent intent = new Intent(fragment.getActivity(), RemovePagesPdfActivity.class);
                        fragment.startActivity(intent);
                        Logger4.afterLaunch(fragment.getActivity());
                    }
                } else {
                    Intent intent = new Intent(fragment.getActivity(), RemovePagesPdfActivity.class);
                    fragment.startActivity(intent);
                    Logger4.afterLaunch(fragment.getActivity());
                }
                break;
            // Position 1 opens ReOrderActivity with the text Reorder pages under the key
            // bundle_data.
            case 1:
                if (NavigationDrawerActivity.pendingCount % 2 == 0) {
                    if (ViewModeHolder.fullScreenAd.isLoaded()) {
                        ViewModeHolder.fullScreenAd.show();
                        ViewModeHolder.fullScreenAd.setCallback(new TaskCallback() {
                            @Override
                            public void onClosed() {
                                if (fragment.isAdded()) {
                                    Intent intent = new Intent(fragment.getActivity(), ReOrderActivity.class);
                                    intent.putExtra("bundle_data", "Reorder pages");
                                    fragment.startActivity(intent);
                                    Logger4.afterLaunch(fragment.getActivity());
                                }
                                ViewModeHolder.fullScreenAd.load(new ConfigHolder2(new ConfigHolder2.Builder()));
                            }
                        });
                    } else {
                        Intent intent = new Intent(fragment.getActivity(), ReOrderActivity.class);
                        intent.putExtra("bundle_data", "Reorder pages");
                        fragment.startActivity(intent);
                        Logger4.afterLaunch(fragment.getActivity());
                    }
                } else {
                    Intent intent = new Intent(fragment.getActivity(), ReOrderActivity.class);
                    intent.putExtra("bundle_data", "Reorder pages");
                    fragment.startActivity(intent);
                    Logger4.afterLaunch(fragment.getActivity());
                }
                break;
            // Position 2 opens PdfToImageActivity with pdf_to_images under bundle_data.
            case 2:
                if (NavigationDrawerActivity.pendingCount % 2 == 0) {
                    if (ViewModeHolder.fullScreenAd.isLoaded()) {
                        ViewModeHolder.fullScreenAd.show();
                        ViewModeHolder.fullScreenAd.setCallback(new TaskCallback() {
                            @Override
                            public void onClosed() {
                                if (fragment.isAdded()) {
                                    Intent intent = new Intent(fragment.getActivity(), PdfToImageActivity.class);
                                    intent.putExtra("bundle_data", "pdf_to_images");
                                    fragment.startActivity(intent);
                                    Logger4.afterLaunch(fragment.getActivity());
                                }
                                ViewModeHolder.fullScreenAd.load(new ConfigHolder2(new ConfigHolder2.Builder()));
                            }
                        });
                    } else {
                        Intent intent = new Intent(fragment.getActivity(), PdfToImageActivity.class);
                        intent.putExtra("bundle_data", "pdf_to_images");
                        fragment.startActivity(intent);
                        Logger4.afterLaunch(fragment.getActivity());
                    }
                } else {
                    Intent intent = new Intent(fragment.getActivity(), PdfToImageActivity.class);
                    intent.putExtra("bundle_data", "pdf_to_images");
                    fragment.startActivity(intent);
                    Logger4.afterLaunch(fragment.getActivity());
                }
                break;
            // Positions 3 and 4 open the same RoatatePagesActivity and differ only in the integer
            // under bundle_data: 20 here and 23 for position 4.
            case 3:
                if (NavigationDrawerActivity.pendingCount % 2 == 0) {
                    if (ViewModeHolder.fullScreenAd.isLoaded()) {
                        ViewModeHolder.fullScreenAd.show();
                        ViewModeHolder.fullScreenAd.setCallback(new TaskCallback() {
                            @Override
                            public void onClosed() {
                                if (fragment.isAdded()) {
                                    Intent intent = new Intent(fragment.getActivity(), RoatatePagesActivity.class);
                                    intent.putExtra("bundle_data", 20);
                                    fragment.startActivity(intent);
                                    Logger4.afterLaunch(fragment.getActivity());
                                }
                                ViewModeHolder.fullScreenAd.load(new ConfigHolder2(new ConfigHolder2.Builder()));
                            }
                        });
                    } else {
                        Intent intent = new Intent(fragment.getActivity(), RoatatePagesActivity.class);
                        intent.putExtra("bundle_data", 20);
                        fragment.startActivity(intent);
                        Logger4.afterLaunch(fragment.getActivity());
                    }
                } else {
                    Intent intent = new Intent(fragment.getActivity(), RoatatePagesActivity.class);
                    intent.putExtra("bundle_data", 20);
                    fragment.startActivity(intent);
                    Logger4.afterLaunch(fragment.getActivity());
                }
                break;
            // Same activity as position 3. If 23 and 20 were made equal, the two taps would behave
            // identically.
            case 4:
                if (NavigationDrawerActivity.pendingCount % 2 == 0) {
                    if (ViewModeHolder.fullScreenAd.isLoaded()) {
                        ViewModeHolder.fullScreenAd.show();
                        ViewModeHolder.fullScreenAd.setCallback(new TaskCallback() {
                            @Override
                            public void onClosed() {
                                if (fragment.isAdded()) {
                                    Intent intent = new Intent(fragment.getActivity(), RoatatePagesActivity.class);
                                    intent.putExtra("bundle_data", 23);
                                    fragment.startActivity(intent);
                                    Logger4.afterLaunch(fragment.getActivity());
                                }
                                ViewModeHolder.fullScreenAd.load(new ConfigHolder2(new ConfigHolder2.Builder()));
                            }
                        });
                    } else {
                        Intent intent = new Intent(fragment.getActivity(), RoatatePagesActivity.class);
                        intent.putExtra("bundle_data", 23);
                        fragment.startActivity(intent);
                        Logger4.afterLaunch(fragment.getActivity());
                    }
                } else {
                    Intent intent = new Intent(fragment.getActivity(), RoatatePagesActivity.class);
                    intent.putExtra("bundle_data", 23);
                    fragment.startActivity(intent);
                    Logger4.afterLaunch(fragment.getActivity());
                }
                break;
            // Position 5 opens AddImageToPdfActivity with add_images under bundle_data.
            case 5:
                if (NavigationDrawerActivity.pendingCount % 2 == 0) {
                    if (ViewModeHolder.fullScreenAd.isLoaded()) {
                        ViewModeHolder.fullScreenAd.show();
                        ViewModeHolder.fullScreenAd.setCallback(new TaskCallback() {
                            @Override
                            public void onClosed() {
                                if (fragment.isAdded()) {
                                    Intent intent = new Intent(fragment.getActivity(), AddImageToPdfActivity.class);
                                    intent.putExtra("bundle_data", "add_images");
                                    fragment.startActivity(intent);
                                    Logger4.afterLaunch(fragment.getActivity());
                                }
                                ViewModeHolder.fullScreenAd.load(new ConfigHolder2(new ConfigHolder2.Builder()));
                            }
                        });
                    } else {
                        Intent intent = new Intent(fragment.getActivity(), AddImageToPdfActivity.class);
                        intent.putExtra("bundle_data", "add_images");
                        fragment.startActivity(intent);
                        Logger4.afterLaunch(fragment.getActivity());
                    }
                } else {
                    Intent intent = new Intent(fragment.getActivity(), AddImageToPdfActivity.class);
                    intent.putExtra("bundle_data", "add_images");
                    fragment.startActivity(intent);
                    Logger4.afterLaunch(fragment.getActivity());
                }
                break;
            default:
                // Returning here skips the increment, so taps on unknown positions do not change
                // when the ad is next tried.
                return;
        }

        // Runs at tap time, before any ad has closed, so the counter moves on while the tool still
        // waits behind the ad. Example: a count of 4 tries the ad and becomes 5, and the next tap
        // opens its tool directly.
        NavigationDrawerActivity.pendingCount++;
    }
}
