package unnamed;

/** The legend frame of a scene: its box, docking position, overlap and direction; released with the scene. */
public class ConnectionCache implements OutlineRef {
    public Scene owner;
    public boolean released;
    public CellStyle2 box;
    public int position = 4;
    public boolean overlay;
    public boolean vertical = true;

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

    public void release() {
        owner = null;
        released = true;
    }
}
