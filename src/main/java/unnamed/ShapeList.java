package unnamed;

/** The shapes of a sheet, with the container holding their anchors and links. */
public class ShapeList extends BaseListAdapter<Shape> {
    public ShapeContainer container;
}
