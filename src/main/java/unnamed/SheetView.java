package unnamed;

/** The drawn layout of a sheet: its row heights and the cache of laid-out pages. */
public class SheetView {
    public final SheetLayout layout = new SheetLayout();
}
