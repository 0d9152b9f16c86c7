package unnamed;

/** A preset shape geometry: handles, guides, connection sites, adjust values, paths and the text rectangle's corners. */
public class ShapeDefinition {
    public final ShapeHandle[] handles;
    public final ShapeGuide[] guides;
    public final ShapeConnection[] connections;
    public final ShapeGuide[] adjustValues;
    public final GeometryPath[] paths;
    public final ShapePoint textTopLeft;
    public final ShapePoint textBottomRight;

    public ShapeDefinition(ShapeHandle[] handles, ShapeGuide[] guides, ShapeConnection[] connections, ShapeGuide[] adjustValues,
            GeometryPath[] paths, ShapePoint textTopLeft, ShapePoint textBottomRight) {
        this.handles = handles;
        this.guides = guides;
        this.connections = connections;
        this.adjustValues = adjustValues;
        this.paths = paths;
        this.textTopLeft = textTopLeft;
        this.textBottomRight = textBottomRight;
    }
}
