/*
 * Mirrors one Android layout resource id from the generated R class.
 */
package unnamed;

import com.ralmedex.converter.compress.R;

/** The media preview's layout ids. */
public final class LayoutResources {
    public static final int fragment_preview_item = R.layout.fragment_preview_item;
}
