/*
 * A sheet's shape list that can copy a band of rows of shapes from another list, shifted to new
 * rows.
 */
package unnamed;

/** The shapes of a sheet, with the container holding their anchors and links. */
public class ShapeList extends ItemListBase<Shape> {
    public ShapeListContainer container;

    @Override
    public Shape get(int index) {
        return this.items.get(index);
    }

    /** Copies the shapes of source anchored in count rows from sourceRow to the rows from destRow. */
    public void copyRows(ItemListBase source, int sourceRow, int destRow, int count, SheetLinkMapper copy) {
        for (Object item : source.items) {
            if (item instanceof Shape) {
                Shape shape = (Shape) item;
                // Only Shape items count, in rows sourceRow up to but not including sourceRow +
                // count, so a count of 0 copies nothing; rows 4 and 5 copied to destRow 10 move
                // down by 6.
                if (shape.getRow() >= sourceRow && shape.getRow() < sourceRow + count) {
                    this.items.add(shape.copyShifted(destRow - sourceRow, copy));
                }
            }
        }
    }

    public boolean remove(Shape shape) {
        return this.items.remove(shape);
    }
}
