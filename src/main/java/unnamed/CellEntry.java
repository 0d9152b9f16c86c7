/*
 * A plain holder for one picture file name, set by the constructor.
 */
package unnamed;

/** A picture a shape shows over its fill: the file it is read from. */
public class CellEntry {
    public String file;

    public CellEntry(String file) {
        this.file = file;
    }
}
