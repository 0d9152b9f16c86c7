/*
 * Wraps a GradientDrawable with public width and height fields, both zero until assigned.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;

public class DrawableHolder {
    public GradientDrawable drawable;
    public int width;
    public int height;

    public DrawableHolder(GradientDrawable drawable) {
        this.drawable = drawable;
    }
}
