/*
 * Holds one option row entry; SortAdapter shows iconRes as the image and name as the label.
 */
package unnamed;

/** One action in the preview screen's option row: its icon and its label. */
public class SortItem {
    public final int iconRes;
    public final String name;

    public SortItem(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }
}
