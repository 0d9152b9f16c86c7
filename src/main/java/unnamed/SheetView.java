/*
 * Pairs a sheet's layout with its view settings in two final fields created with each view.
 */
package unnamed;

/** The drawn layout of a sheet: its row heights, the cache of laid-out pages and its view settings. */
public class SheetView {
    public final SheetLayout layout = new SheetLayout();
    public final ViewSettings settings = new ViewSettings();
}
