package unnamed;

/** The shapes of a sheet, with the container holding their anchors and links. */
public class ShapeList extends BaseListAdapter<Shape> {
    public ShapeListContainer container;

    @Override
    public Shape get(int index) {
        return (Shape) this.items.get(index);
    }
}
