/*
 * Holds a drawing part's pictures. get() takes a 0-based list position, while drawings refer to
 * entries by 1-based blip index, and copyEntry translates an entry from another store into this
 * one.
 */
package unnamed;

/**
 * The pictures of a drawing part, addressed by 1-based blip index from the drawings.
 */
public class PictureStore extends ItemListBase<BaseImage> {
    @Override
    public BaseImage get(int index) {
        return this.items.get(index);
    }

    /**
     * Makes entry, stored at 1-based index in its own store, available here and returns its index
     * here: the same entry gains a user within one store, another store's entry is appended.
     */
    public int copyEntry(BaseImage entry, int index, boolean sameStore) {
        // A null entry yields 0, the index that means no picture.
        if (entry == null) {
            return 0;
        }
        // Within one store the entry is shared, so only its user count grows and the given index
        // stays valid.
        if (sameStore) {
            entry.adjustRefCount(1);
            return index;
        }
        // After the append, the new size is the entry's 1-based index: a store with 4 entries
        // returns 5.
        this.items.add(entry);
        return this.items.size();
    }

    /** Adds a picture read from its bytes (type: its format name, or null to detect it) and returns its 0-based index. */
    public int appendData(byte[] data, String type) {
        BlipImage image = new BlipImage();
        image.loadFromBytes(data, 96, 0, type);
        this.items.add(image);
        // Unlike copyEntry this index is 0-based: the same four-entry store returns 4.
        return this.items.size() - 1;
    }
}
