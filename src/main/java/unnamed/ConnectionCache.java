/*
 * Keeps a scene's legend settings and hands out one entry object per index, making each on demand.
 * The box is built in the constructor with the scene and this frame, so getBox never returns null.
 * release drops the scene link and marks the frame released.
 */
package unnamed;

/** The legend frame of a scene: its box, docking position, overlap and direction; released with the scene. */
public class ConnectionCache implements OutlineRef {
    public Scene owner;
    public boolean released;
    public CellStyle2 box;
    public int position = 4;
    public boolean overlay;
    public boolean vertical = true;
    /** The legend entries by index, made on first use. */
    public final java.util.HashMap<Integer, ImageRequest> entries = new java.util.HashMap<>();

    public ConnectionCache(Scene owner) {
        this.owner = owner;
        this.box = new CellStyle2(owner, this, 2, 2);
    }

    public StyleHost getBox() {
        return box;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOverlay(boolean overlay) {
        this.overlay = overlay;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    @Override
    public Request2 getEntry(int index) {
        // computeIfAbsent makes at most one ImageRequest per index: asking for index 3 twice
        // returns the same object, built with the owner current at the first call.
        return entries.computeIfAbsent(index, i -> new ImageRequest(owner, null, i));
    }

    public void release() {
        owner = null;
        released = true;
    }
}
