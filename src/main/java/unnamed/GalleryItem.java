/*
 * Holds a gallery tab's display name, numeric id and icon resource id, all set once in the
 * constructor.
 */
package unnamed;

/** One tab of the secure gallery: its name, id and icon. */
public class GalleryItem {
    public String name;
    public int id;
    public int iconResId;

    public GalleryItem(String name, int id, int iconResId) {
        this.name = name;
        this.id = id;
        this.iconResId = iconResId;
    }
}
