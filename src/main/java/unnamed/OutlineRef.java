/*
 * Callers change the legend only through these setters. Entries are addressed by an integer index,
 * and Outline backs them with a map keyed by that index.
 */
package unnamed;

/**
 * What a chart hands out as its legend frame (see DrawObject.getOutline): the box it is laid out
 * in, its docking position (0 bottom, 1 corner, 2 top, 3 left, 4 right, 5 custom), whether it
 * may overlap the plot, and whether its entries run vertically.
 */
public interface OutlineRef {
    StyleHost getBox();

    void setPosition(int position);

    void setOverlay(boolean overlay);

    void setVertical(boolean vertical);

    /** The text of the legend entry at index, made on first use. */
    Request2 getEntry(int index);
}
