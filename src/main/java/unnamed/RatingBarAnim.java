/*
 * Holds the resource ids of the scale_up and scale_down animations as constants; it cannot be
 * instantiated.
 */
package unnamed;

import com.ralmedex.converter.compress.R;

/** The animations of a rating bar's star: it grows, then shrinks back. */
public final class RatingBarAnim {
    public static final int scale_up = R.anim.scale_up;
    public static final int scale_down = R.anim.scale_down;

    private RatingBarAnim() {
    }
}
