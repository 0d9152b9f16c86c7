// Stand-in for com.willy.ratingbar.ScaleRatingBar (a star rating bar with a scale animation, from a
// library no registry serves to this build): the framework RatingBar, five stars, whole steps.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class ScaleRatingBar extends RatingBar {

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumStars(5);
        setStepSize(1f);
    }
}
