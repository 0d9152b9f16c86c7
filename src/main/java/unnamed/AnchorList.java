/*
 * A typed ItemListBase of anchors tied to its sheet; getAt and get both read the backing items by
 * index.
 */
package unnamed;

/** The cell anchors of a sheet's shapes. */
public class AnchorList extends ItemListBase<Anchor> {
    public final WorkbookSheet owner;

    public AnchorList(WorkbookSheet owner) {
        this.owner = owner;
    }

    public Anchor getAt(int index) {
        return this.get(index);
    }

    @Override
    public Anchor get(int index) {
        return this.items.get(index);
    }
}
