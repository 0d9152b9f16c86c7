/*
 * Passes the refresh gesture to the activity's static image loader, handing it the activity this
 * listener was built with. The listener holds a strong reference to that activity.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralmedex.converter.compress.activities.ImagePickUpActivity;

/** Swipe-to-refresh of the image picker: loads the images again. */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ImagePickUpActivity activity;

    public RefreshListener(ImagePickUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        ImagePickUpActivity.loadImages(activity);
    }
}
