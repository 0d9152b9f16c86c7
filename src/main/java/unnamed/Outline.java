package unnamed;

/** The legend frame of a chart: its box, docking position, overlap and direction; released with the chart. */
public class Outline implements OutlineRef {
    public DrawObject owner;
    public boolean released;
    public LayoutElement2 box;
    public int position = 4;
    public boolean overlay;
    public boolean vertical = true;

    public Outline(DrawObject owner) {
        this.owner = owner;
        this.box = new LayoutElement2(owner, this, 2);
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
