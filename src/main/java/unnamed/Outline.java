package unnamed;

/** The outline drawn around a chart; released with the chart. */
public class Outline implements OutlineRef {
    public DrawObject owner;
    public boolean released;

    public Outline(DrawObject owner) {
        this.owner = owner;
    }

    public void release() {
        owner = null;
        released = true;
    }
}
