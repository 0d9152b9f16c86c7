/*
 * Reads the system density on each call, such as 2.0 on a 320 dpi screen.
 */
package unnamed;

import android.content.res.Resources;

/** The display's density: how many pixels one density-independent pixel takes. */
public class DisplayScale {

    public static float current() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
