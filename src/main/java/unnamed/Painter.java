package unnamed;

/**
 * The area fill of a chart marker: its mode (0 none, 1 automatic) and its colour, empty while none is chosen.
 * An automatic element format takes the colour, or turns the fill off when there is none (LayoutApplier).
 */
public class Painter {
    public final Object owner;
    public int fillMode = 1;
    public Color2 target = new Color2();

    public Painter(Object owner) {
        this.owner = owner;
    }

    public boolean isFilled() {
        return fillMode != 0 && !target.empty;
    }

    public Color2 getColor() {
        return target;
    }

    public Color2 getTarget() {
        return target;
    }

    public boolean isSame(Painter o) {
        return fillMode == o.fillMode && target.equals(o.target);
    }

    /** Drops the colour. */
    public void release() {
        target = new Color2();
    }
}
