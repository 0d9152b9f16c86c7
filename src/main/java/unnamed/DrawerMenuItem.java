/*
 * Holds a navigation drawer row's label, id and icon resource.
 */
package unnamed;

/** One row of the navigation drawer menu: its label, its id and its icon. */
public class DrawerMenuItem {
    public final String name;
    public final int id;
    public final int iconRes;

    public DrawerMenuItem(String name, int id, int iconRes) {
        this.name = name;
        this.id = id;
        this.iconRes = iconRes;
    }
}
