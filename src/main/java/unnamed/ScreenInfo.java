/*
 * Reads the system-wide display density, independent of any activity's configuration.
 */
package unnamed;

import android.content.res.Resources;

/** Facts about the device screen. */
public class ScreenInfo
{
	/** The screen density in dots per inch. */
	public static float getDpi() {
		return Resources.getSystem().getDisplayMetrics().densityDpi;
	}
}
