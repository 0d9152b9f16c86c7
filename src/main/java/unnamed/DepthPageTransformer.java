/*
 * ViewPager calls transformPage for each page with its offset from the centre: -1 one page to the
 * left, 0 centred, 1 one page to the right. Alpha, translation and scale are set from that offset
 * alone.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Pages swiped to the left slide away; the page coming from the right fades in and grows from
 * three quarters of its size, as if it rose from below.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Pages more than one page width away are made invisible.
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
        } else if (position <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // At position 0.5 the page is half transparent and shifted back by half its width,
            // which cancels the pager's own slide. It is scaled to 0.75 + 0.25 * 0.5 = 0.875.
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
