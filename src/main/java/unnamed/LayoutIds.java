package unnamed;

import com.ralmedex.converter.compress.R;

/** The media picker's layout ids. */
public final class LayoutIds {
    public static final int album_list_item = R.layout.album_list_item;
}
