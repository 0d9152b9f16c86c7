/*
 * One choice in the scan edit row: display name, numeric id and icon resource, all fixed at
 * construction.
 */
package unnamed;

/**
 * One scan edit option: its name, its id (the cell's tag) and its icon.
 */
public class ScanEditOption {
    public final String name;
    public final int id;
    public final int iconRes;

    public ScanEditOption(String name, int id, int iconRes) {
        this.name = name;
        this.id = id;
        this.iconRes = iconRes;
    }
}
