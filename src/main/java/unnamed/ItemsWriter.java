package unnamed;

public class ItemsWriter extends Writable {

    public RevisionLog items;

    /**
     * Constructor
     *
     * @param items A RevisionLog object
     */
    public ItemsWriter(RevisionLog items) {
        this.items = items;
    }

    /**
     * Writes the protection record first, then one row record per RevisionEntry, then record 403 last.
     */
    @Override
    public void write() {
        SheetProtectRecord protect = new SheetProtectRecord(items);
        protect.write(output);

        for (RevisionEntry info : (Iterable<RevisionEntry>) items) {
            RowEntry entry = new RowEntry(info);
            entry.write(output);
        }

        ByteBackedValue.writeRecord(403, output);
    }
}
