/*
 * Copies four string resource ids into constants so callers can refer to them without the resource
 * class.
 */
package unnamed;

import com.ralmedex.converter.compress.R;

/** The scanner's string ids. */
public final class StringIds {
    public static final int analyse_image = R.string.analyse_image;
    public static final int application = R.string.application;
    public static final int rotation = R.string.rotation;
    public static final int scanning = R.string.scanning;
}
