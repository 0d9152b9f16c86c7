/*
 * An immutable tile description: title text, an id and an icon resource id.
 */
package unnamed;

/** A PDF tool tile: title, id and icon. */
public class PdfItem {
    public final String title;
    public final int id;
    public final int iconRes;

    public PdfItem(String title, int id, int iconRes) {
        this.title = title;
        this.id = id;
        this.iconRes = iconRes;
    }
}
