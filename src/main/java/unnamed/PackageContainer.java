/*
 * Parts keeps the added parts in a list. addPart compares names without regard to case, so a name
 * that differs only in case replaces the earlier part and keeps its position.
 */
package unnamed;

/** A package being written: its parts, in the order they were added. */
public class PackageContainer {
    public final Parts parts = new Parts();

    public static class Parts extends ItemListBase<PackagePart> {
        @Override
        public PackagePart get(int index) {
            return items.get(index);
        }

        /** Adds the part, replacing a part of the same name. */
        public void addPart(PackagePart part) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).uri.equalsIgnoreCase(part.uri)) {
                    items.set(i, part);
                    return;
                }
            }
            items.add(part);
        }
    }
}
