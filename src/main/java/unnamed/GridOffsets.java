/*
 * Mutable record filled in by whoever measures the edge; getFill and getLine expose the Painter
 * and the ShapeStyle as ChartFill and ChartLine.
 */
package unnamed;

/**
 * The measured geometry of one plot edge of a scene: its box, the length values are spread over
 * (thickness), the spacing between grid lines and how many ticks it carries.
 */
public class GridOffsets implements EdgeSlot, OptionsRef {
    public Scene scene;
    public float left;
    public float top;
    public float width;
    public int height;
    public float thickness;
    public int spacing;
    public int tickCount;

    /** The fill and border of the wall or floor this edge bounds. */
    public Painter fill = new Painter(this);
    /**
     * Created in the constructor from the scene passed there, and never replaced by release.
     */
    public ShapeStyle line;

    public GridOffsets(Scene scene) {
        this.scene = scene;
        this.line = new ShapeStyle(scene, 0);
    }

    public ChartFill getFill() {
        return fill;
    }

    public ChartLine getLine() {
        return line;
    }

    /** Horizontal middle of the edge. */
    public float getCenter() {
        return left + width / 2.0F;
    }

    /**
     * After release, scene is null, so anything that reads scene later must cope with null.
     */
    public void release() {
        scene = null;
    }
}
