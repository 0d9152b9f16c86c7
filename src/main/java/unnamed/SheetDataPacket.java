/*
 * Builds a type-405 packet whose 31-byte payload holds the encoded sheet record, then one enabled
 * byte, then the record's value written by ByteWriter.
 */
package unnamed;

public class SheetDataPacket extends BasePacket {
    public Workbook workbook;
    public SheetRecord sheetData;

    public SheetDataPacket(SheetRecord sheet, Workbook workbook) {
        this.type = 405;
        this.sheetData = sheet;
        this.workbook = workbook;
        this.data = new byte[31];

        SheetRecordEncoder stream = new SheetRecordEncoder(sheet, false);
        int offset = stream.encode(this.data);

        if (this.sheetData.enabled) {
            this.data[offset] = 1;
        }

        // The offset steps past the flag byte even when it stays 0, so the value always follows
        // it.
        offset++;
        ByteWriter.writeField(this.sheetData.value, this.data, offset);
    }
}
