/*
 * An immutable pair: the icon and the name are final and stored as given, without checks.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/** One tile of a PDF tool's options list: an icon and a name. */
public class EnhancementOption {
    public final Drawable icon;
    public final String name;

    public EnhancementOption(Drawable icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
