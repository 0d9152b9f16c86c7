/*
 * Re-exports two colour resource ids of the app's R class as plain int constants.
 */
package unnamed;

import com.ralmedex.converter.compress.R;

/** The scanner's colour ids. */
public final class ColorIds {
    public static final int selected_text = R.color.selected_text;
    public static final int text_title = R.color.text_title;
}
