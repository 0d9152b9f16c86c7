// Stand-in for com.willy.ratingbar.PartialView (one star of the rating bar library no registry serves to this
// build): the framework's star image; f(fraction) shows it selected at that opacity, d() shows it empty.
package com.willy.ratingbar;

import android.content.Context;
import android.widget.ImageView;

public class PartialView extends ImageView {
    public PartialView(Context context) {
        super(context);
        setImageResource(android.R.drawable.btn_star);
    }

    public void f(float fraction) {
        setSelected(true);
        setAlpha(fraction);
    }

    public void d() {
        setSelected(false);
        setAlpha(1f);
    }
}
