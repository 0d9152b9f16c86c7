/*
 * Serializes a PageSetup into the fixed 24-byte body of record type 652 when it is constructed, so
 * the record is complete as soon as it exists. Offsets 0, 4, 8 and 12 hold four-byte numbers, 16
 * the first page number and 18 the flags.
 */
package unnamed;

/**
 * The page setup record (652) of a chart sheet: paper size, resolution (600 dpi, the format's
 * default), one copy, the first page number, the flags and no printer settings part.
 */
public class PageSetupWriter extends ByteBackedValue {

    public PageSetupWriter(PageSetup setup) {
        this.recordType = 652;
        // Bytes 16 and 17 stay zero when page numbering is automatic, because only an explicit
        // number is copied there.
        this.data = new byte[24];
        System.arraycopy(ByteUtil2.intToBytes(setup.paperSize), 0, data, 0, 4);
        System.arraycopy(ByteUtil2.intToBytes(600), 0, data, 4, 4);
        System.arraycopy(ByteUtil2.intToBytes(600), 0, data, 8, 4);
        System.arraycopy(ByteUtil2.intToBytes(1), 0, data, 12, 4);
        // 1 landscape, 4 black and white, 0x10 the first page number is set
        int flags = setup.orientation == 1 ? 1 : 0;
        if (setup.blackAndWhite) {
            flags |= 4;
        }
        if (!setup.isAutoPageNumber()) {
            // Only the first two bytes of the converted number are copied, so the page number has
            // to fit in two bytes.
            System.arraycopy(ByteUtil2.intToBytes(setup.firstPageNumber), 0, data, 16, 2);
            flags |= 0x10;
        }
        System.arraycopy(ByteUtil2.intToBytes(flags), 0, data, 18, 2);
        // Offsets 20 to 23 are filled with the byte -1 (0xFF).
        fill(20, 4, (byte) -1);
    }
}
