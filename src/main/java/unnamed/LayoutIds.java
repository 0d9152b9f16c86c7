/*
 * Copies three Android layout resource ids from the generated R class into constants that callers
 * can reference here.
 */
package unnamed;

import com.ralmedex.converter.compress.R;

/** Layout ids of the media picker and the scanner. */
public final class LayoutIds {
    public static final int album_list_item = R.layout.album_list_item;
    public static final int fragment_edition = R.layout.fragment_edition;
    public static final int fragment_shape_validation = R.layout.fragment_shape_validation;
}
