/*
 * Republishes a theme attribute id from the app's generated R class as a static field.
 */
package unnamed;

import com.ralmedex.converter.compress.R;

/** The media picker's theme attribute ids. */
public final class AttrIds {
    public static final int album_thumbnail_placeholder = R.attr.album_thumbnail_placeholder;
}
