package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralmedex.converter.compress.activities.VideoPickUpActivity;

/**
 * Swipe-to-refresh handler that reloads the videos of the activity it was built with.
 */
public class VideoPickUpRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final VideoPickUpActivity activity;

    public VideoPickUpRefreshListener(VideoPickUpActivity videoPickUpActivity) {
        this.activity = videoPickUpActivity;
    }

    @Override
    public void onRefresh() {
        VideoPickUpActivity.loadVideos(activity);
    }
}
