package unnamed;

/** The shapes of a sheet, with the container holding their anchors and links. */
public class ShapeList extends BaseListAdapter<Shape> {
    public ShapeContainer container;

    @Override
    public Shape get(int index) {
        return (Shape) this.items.get(index);
    }
}
