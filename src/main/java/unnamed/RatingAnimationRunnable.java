/*
 * When run, sets one star view of a ScaleRatingBar to partly filled or empty and, when its index
 * matches ratingValue, starts the bar's scale-up and scale-down animations on it.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.willy.ratingbar.PartialView;
import com.willy.ratingbar.ScaleRatingBar;

public class RatingAnimationRunnable implements Runnable {

    public final ScaleRatingBar ratingBar;
    public final int index;
    public final double rating;
    public final PartialView partialView;
    public final float ratingValue;

    public RatingAnimationRunnable(ScaleRatingBar ratingBar, int index, double rating, PartialView partialView, float value) {
        this.ratingBar = ratingBar;
        this.index = index;
        this.rating = rating;
        this.partialView = partialView;
        this.ratingValue = value;
    }

    @Override
    public void run() {
        // The int index widens to double and must match exactly: index 3 with rating 3.0 fills the
        // view partially by ratingValue, while index 3 with rating 3.5 empties it.
        if (index == rating) {
            partialView.setPartialFilled(ratingValue);
        } else {
            partialView.setEmpty();
        }

        // This check compares against ratingValue, not rating, so it is independent of the fill
        // choice above.
        if (index == ratingValue) {
            Animation scaleUp = AnimationUtils.loadAnimation(ratingBar.getContext(), RatingBarAnim.scale_up);
            Animation scaleDown = AnimationUtils.loadAnimation(ratingBar.getContext(), RatingBarAnim.scale_down);

            partialView.startAnimation(scaleUp);
            partialView.startAnimation(scaleDown);
        }
    }
}
