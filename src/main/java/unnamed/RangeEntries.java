/*
 * Parses a table block into RangeEntry objects. For each of count records it reads a start and an
 * end offset from the offset table and asks the RangeIndex for the ranges between them. It then
 * builds one entry per range, each with a filename read from the record's 13-byte slot.
 */
package unnamed;

import java.util.ArrayList;

public final class RangeEntries extends TableBlock {

    public ArrayList<RangeEntry> entries = new ArrayList<>();

    public RangeEntries(byte[] raw, byte[] stringsRaw, int offsetInBytes, IndexSource index) {
        super(raw, offsetInBytes);
        for (int i = 0; i < count; i++) {
            // Offsets i and i + 1 bound record i, so the table holds count + 1 four-byte values.
            int offh = BinaryReader.readIntFromBytes(i, 4, offset, data);
            int offh2 = BinaryReader.readIntFromBytes(i + 1, 4, offset, data);
            for (int[] offsets : ((RangeIndex) index).rangesBetween(offh, offh2)) {
                int mfrom = offsets[0];
                int mto = offsets[1];
                // Records follow the (count + 1) four-byte offsets at 13 bytes each; the record's
                // first byte times two gives the filename's position.
                int fileid = (data[(count + 1) * 4 + i * 13 + offset] & 0xFF) * 2;
                int fnsize = (data[fileid + offset] & 0xFF) * 2;
                // A zero length byte means the length sits in the next byte; otherwise the stored
                // length is reduced by one.
                if (fnsize == 0) {
                    fileid++;
                    fnsize = (data[fileid + offset] & 0xFF) * 2;
                } else {
                    fnsize--;
                }
                byte[] fn = new byte[fnsize];
                System.arraycopy(data, fileid + 1 + offset, fn, 0, fnsize);
                LargeRangeEntry large_range_entry = new LargeRangeEntry(data, ((((offset + 1) + (count + 1) * 4) + i * 13)));
                RangeEntry entry =
                        new RangeEntry(
                                mfrom,
                                mto,
                                fn,
                                large_range_entry,
                                stringsRaw);
                entries.add(entry);
            }
        }
        // Drops this block's reference to the raw bytes once all entries are built.
        data = null;
    }
}
