/*
 * Plain holder of an anchor's mode, corner cells and offsets, which callers copy in and out.
 */
package unnamed;

/**
 * The cell anchor of a drawing saved while it is positioned absolutely: mode, corner cells and the
 * offsets inside them.
 */
public class CellAnchorBackup {
    public int mode;
    public int leftCol;
    public int topRow;
    public int rightCol;
    public int bottomRow;
    public int leftOffset;
    public int topOffset;
    public int rightOffset;
    public int bottomOffset;
}
