package unnamed;

/** The marker of a series or data point of a scene chart: its symbol (kind, 1 for none), size (mode), fill and outline. */
public class HeightConstraint {
    public int kind;
    public int mode;
    public Painter anchor;
    public ShapeStyle extent;

    public int getKind() {
        return kind;
    }

    public boolean isVisible() {
        return kind != 1;
    }
}
