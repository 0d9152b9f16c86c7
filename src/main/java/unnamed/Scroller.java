/*
 * Holds a scene legend's layout pane, built in the constructor from the scene and the given owner,
 * type and snaps, plus flags for orientation and order. release releases that pane.
 */
package unnamed;

/** The legend of a scene: the box it is drawn in, its orientation and its order. */
public class Scroller {
    public Scene scene;
    public CellStyle2 pane;
    /** Entries run top to bottom (a legend at the left or right) rather than across. */
    public boolean vertical;
    /** Entries are listed last series first. */
    public boolean reversed;

    public Scroller(Scene scene, Object owner, int type, int snaps) {
        this.scene = scene;
        this.pane = new CellStyle2(scene, owner, type, snaps);
    }

    public boolean isVertical() {
        return vertical;
    }

    public void release() {
        pane.release(true);
    }
}
