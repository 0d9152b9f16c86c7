// Stand-in for com.willy.ratingbar.PartialView (one star of the rating bar library no registry serves to this
// build): the framework's star image; setPartialFilled(fraction) shows it selected at that opacity,
// setEmpty() shows it empty.
package com.willy.ratingbar;

import android.content.Context;
import android.widget.ImageView;

public class PartialView extends ImageView {
    public PartialView(Context context) {
        super(context);
        setImageResource(android.R.drawable.btn_star);
    }

    /**
     * The fraction sets opacity in this stub, while the library's PartialView clips the filled
     * star to that fraction of its width.
     */
    public void setPartialFilled(float fraction) {
        setSelected(true);
        setAlpha(fraction);
    }

    public void setEmpty() {
        setSelected(false);
        setAlpha(1f);
    }
}
