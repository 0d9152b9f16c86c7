/*
 * Serializes a revision log's entry list as a count record, a start marker, per-entry records and
 * an end marker; nothing at all is written when the list is null.
 */
package unnamed;

public class EntryWriterTask extends Writable {

    public RevisionLog workbook;

    public EntryWriterTask(RevisionLog workbook) {
        this.workbook = workbook;
    }

    @Override
    public void writeRecords() {
        ItemListBase p = this.workbook.entries;
        if (p == null) {
            return;
        }
        // Entry count, then one record per entry between the start and end markers.
        ByteBackedValue.writeValue(399, p.size(), 2, this.out);
        ByteBackedValue.writeMarker(401, this.out);
        // Each entry is written by a new SheetEntryWriter, in list order.
        for (DefinedNameRecord sheetContext : (Iterable<DefinedNameRecord>) this.workbook.entries) {
            SheetEntryWriter helper = new SheetEntryWriter(sheetContext);
            helper.write(this.out);
        }
        ByteBackedValue.writeMarker(403, this.out);
    }
}
