/*
 * Serializes one external book reference as a run of framed records, each an 8-byte header of
 * record type and payload length followed by the payload. write first emits the type-dependent
 * header record. It then hands the sheet names and each defined name's body to
 * ExternalSheetsWriter and ExternalNameWriter, wrapping each name in its own records. Cell blocks
 * come from the columns array when the reference has a workbook, and from the reference's own
 * sheetCells list otherwise. Each sheet's cells are grouped under row records.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Writes a 360 header record, then optional sheet names, then each defined name in its own
 * records. Per-sheet cell blocks follow, and a 588 trailer ends the output.
 */
public class ExternalBookWriter extends Writable {
    public ExternalBookRef worksheet = null;
    /**
     * columns is indexed by sheet position and is read only when the reference has a workbook. In
     * that case its length must cover sheetNames.length.
     */
    public SheetCells[] columns = null;

    @Override
    public void write() {
        ExternalBookRef sheet = this.worksheet;
        int type = sheet.type;
        byte[] buf;

        // Kind 0 goes into a fixed 18-byte payload: kind, "rId1", then four 0xFF bytes.
        if (type == 0) {
            buf = new byte[18];
            byte[] auto = new byte[] { -1, -1, -1, -1 };
            // writeString returns the offset just after what it wrote, which places the 0xFF bytes
            // right after the text.
            System.arraycopy(ByteUtil.toShortBytes((short) 0), 0, buf, 0, 2);
            System.arraycopy(auto, 0, buf, BufferUtil.writeString(buf, 2, "rId1"), 4);
        } else if (type == 3) {
            String[] paths = sheet.getPaths();
            // The payload is 2 bytes of kind, 2 bytes per character of each path, and 8 more
            // bytes. For example, paths "a" and "bc" give 2+8+4+2 = 16. Only paths[0] and paths[1]
            // are used.
            buf = new byte[(paths[0].length() << 1) + 8 + (paths[1].length() << 1) + 2];
            System.arraycopy(ByteUtil.toShortBytes((short) 1), 0, buf, 0, 2);
            BufferUtil.writeString(buf, BufferUtil.writeString(buf, 2, paths[0]), paths[1]);
        } else {
            // Any other type is written as kind 2, with "rId1" followed by the id taken from the
            // split reference.
            String[] idHolder = {null};
            String[] pathHolder = {null};

            // splitReference fills the one-element holder arrays as out-parameters.
            sheet.splitReference(idHolder, pathHolder);
            String id = idHolder[0];
            String path = pathHolder[0];
            buf = new byte[MathUtils.computeLengthSum(id, 2, 16, 2)];
            // Kind 2 goes in the first two bytes, then rId1, then the id at the offset that
            // writeString returns.
            System.arraycopy(ByteUtil.toShortBytes((short) 2), 0, buf, 0, 2);
            BufferUtil.writeString(buf, BufferUtil.writeString(buf, 2, "rId1"), id);
        }

        // 8-byte header: record type, then payload length
        ByteSink out = this.output;
        byte[] buffer = new byte[8];
        // The inner writeInt returns the offset for the length. The outer one returns the byte
        // count to send.
        out.write(buffer, 0, BasePacket.writeInt(buffer, BasePacket.writeInt(buffer, 0, 360), buf.length));
        out.write(buf, 0, buf.length);

        // Sheet names are written right after the header record and before any defined names.
        if (sheet.sheetNames != null) {
            new ExternalSheetsWriter(sheet).writeTo(this.output);
        }

        // names holds ArgumentRef entries; each one is cast and read for its info name and data.
        ArrayList scope = sheet.names;
        if (scope.size() != 0) {
            // There is no increment here. i advances only through the return value of
            // writeEndRecordAndNext, so that value must grow or the loop never ends.
            for (int i = 0; i < scope.size(); ) {
                ArgumentRef arg = (ArgumentRef) scope.get(i);
                String scopeName = arg.info.name;

                // computeLengthProduct sizes the name buffer from the name, and the same nameLen
                // goes into the 577 header, so the header and payload agree.
                int nameLen = MathUtils.computeLengthProduct(scopeName, 2, 4);
                byte[] nameBuf = new byte[nameLen];
                BufferUtil.writeString(nameBuf, 0, scopeName);

                byte[] nameHeader = new byte[8];
                // A 577 record holds the name text.
                MathUtils.writeRecordHeader(nameHeader, 0, 577, nameHeader, nameLen, this.output, nameHeader, 0);
                this.output.write(nameBuf, 0, nameLen);

                byte[] scopeBytes = arg.info.data;
                // A 585 record is written only when the name carries data, and it sends a copy of
                // that data.
                if (scopeBytes != null) {
                    byte[] scopeCopy;
                    if (scopeBytes != null) {
                        int copyLength = scopeBytes.length;
                        scopeCopy = new byte[copyLength];
                        System.arraycopy(scopeBytes, 0, scopeCopy, 0, copyLength);
                    } else {
                        byte[] empty = new byte[0];
                        scopeCopy = empty;
                    }

                    byte[] scopeHeader = new byte[8];
                    // Each writeInt returns the next offset, so frameLen counts exactly the type
                    // and length fields, and only those bytes are sent.
                    int frameLen0 = BasePacket.writeInt(scopeHeader, 0, 585);
                    int frameLen = BasePacket.writeInt(scopeHeader, frameLen0, scopeCopy.length);
                    this.output.write(scopeHeader, 0, frameLen);
                    this.output.write(scopeCopy, 0, scopeCopy.length);
                }

                // The name body comes after its 577 and optional 585 records and before the 587
                // closing record.
                new ExternalNameWriter(sheet, arg).writeTo(this.output);

                // writes the closing record and yields the next index
                byte[] endHeader = new byte[8];
                i = MathUtils.writeEndRecordAndNext(endHeader, 0, 587, 1, this.output, endHeader, 0, i, 1);
            }
        }
        // sheetCells is a list of RowCells, one per sheet position, and may be null. It is used
        // only when the reference has no workbook.
        ArrayList rowCellsList = sheet.sheetCells;
        // With a workbook, column data is required. Without one, at least one RowCells entry is
        // required. Either way the loop uses sheetNames.length, so sheetNames must not be null
        // here.
        if (sheet.workbook != null ? this.columns != null : rowCellsList != null && rowCellsList.size() >= 1) {
            // The sheet count comes from sheetNames, not from the cell data, so the loop runs once
            // per named sheet.
            int sheetCount = sheet.sheetNames.length;
            for (int i = 0; i < sheetCount; i++) {
                // cellsHidden stays false for workbook-backed sheets, because only the RowCells
                // path can set it.
                boolean cellsHidden = false;
                CellIterator iterator = null;

                if (sheet.workbook == null) {
                    // Sheets past the end of the list still get begin and end records with no
                    // cells. A null entry skips the sheet entirely.
                    if (i < rowCellsList.size()) {
                        RowCells rowCells = (RowCells) rowCellsList.get(i);
                        if (rowCells == null) {
                            continue;
                        }
                        // hasCells decides whether an iterator exists. Without one, the sheet gets
                        // only its begin and end records.
                        if (rowCells.hasCells()) {
                            // The iterator spans rows 0 to 1048575 and columns 0 to 16383.
                            iterator = new RowCellIterator(rowCells, 0, 0, 1048575, 16383, true);
                        }
                        if (rowCells.properties != null) {
                            // Property 3 marks the cells hidden only when its value is the String
                            // "true".
                            Object hidden = rowCells.getProperties().getValue(3);
                            if (hidden != null && ((String) hidden).equals("true")) {
                                cellsHidden = true;
                            }
                        }
                    }
                } else {
                    // Sheets with no column data, or whose entry kind is not 1, get no records at
                    // all.
                    if (this.columns[i] == null || this.columns[i].isEmpty()) {
                        continue;
                    }
                    // The sheet-list entry at the same position decides whether the sheet is
                    // written, and its data is handed to the iterator.
                    EntryIndex p = sheet.workbook.sheetList.getEntry(i);
                    if (p.kind != 1) {
                        continue;
                    }

                    iterator = new SheetCellIterator(this.columns[i], p.data, true);
                }

                // The begin record carries the sheet position i and cellsHidden.
                new SheetBeginWriter(i, cellsHidden).writeTo(this.output);

                if (iterator != null) {
                    // A 366 row record is written each time the row changes. Starting at -1 forces
                    // one before the first cell. A row that comes back after another row gets a
                    // second record.
                    int lastRowIndex = -1;
                    while (iterator.hasNext()) {
                        if (iterator.currentRow() != lastRowIndex) {
                            lastRowIndex = iterator.currentRow();
                            // The row record's payload is the bytes toBytes gives for the row
                            // index, and its length goes into the header.
                            byte[] rowIndexBytes = ByteUtil.toBytes(lastRowIndex);
                            byte[] rowHeader = new byte[8];
                            this.output.write(rowHeader, 0, BasePacket.writeInt(rowHeader, BasePacket.writeInt(rowHeader, 0, 366), rowIndexBytes.length));
                            this.output.write(rowIndexBytes, 0, rowIndexBytes.length);
                        }

                        // next is called only after the row check, so that check relies on
                        // currentRow describing the cell next will return.
                        CellValue cell = iterator.next();
                        // Types 0 and 5 and unknown types write nothing, though their row record
                        // may already be out.
                        switch (cell.type) {
                            case 0:
                            case 5:
                            default:
                                break;
                            // Numbers become 12 bytes in a 368 record: a 4-byte column, then an
                            // 8-byte double.
                            case 1:
                                short col = cell.column;
                                // The value must be a Double here, or the cast throws
                                // ClassCastException.
                                double doubleValue = ((Double) cell.value).doubleValue();
                                byte[] out1 = new byte[12];

                                System.arraycopy(ByteUtil.toBytes(col), 0, out1, 0, 4);
                                System.arraycopy(ByteUtil.toDoubleBytes(doubleValue), 0, out1, 4, 8);

                                byte[] hdr = new byte[8];
                                MathUtils.writeRecordHeader(hdr, 0, 368, hdr, 12, this.output, hdr, 0);
                                this.output.write(out1, 0, 12);
                                // Each case ends in break, so no record falls through into the
                                // next case.
                                break;
                            // Booleans become a 5-byte 369 record. The last byte is 1 for true and
                            // stays 0 for false.
                            case 2:
                                short col2 = cell.column;
                                boolean boolValue = ((Boolean) cell.value).booleanValue();
                                byte[] out2 = new byte[5];

                                System.arraycopy(ByteUtil.toBytes(col2), 0, out2, 0, 4);
                                if (boolValue) {
                                    out2[4] = 1;
                                }

                                byte[] hdr2 = new byte[8];
                                MathUtils.writeRecordHeader(hdr2, 0, 369, hdr2, 5, this.output, hdr2, 0);
                                this.output.write(out2, 0, 5);
                                break;
                            // Byte values become a 5-byte 370 record, with the raw byte after the
                            // column.
                            case 3:
                                short col3 = cell.column;
                                // The value must be a Byte; it is copied unchanged into the last
                                // byte.
                                byte byteValue = ((Byte) cell.value).byteValue();
                                byte[] out3 = new byte[5];

                                System.arraycopy(ByteUtil.toBytes(col3), 0, out3, 0, 4);
                                out3[4] = byteValue;

                                byte[] hdr3 = new byte[8];
                                MathUtils.writeRecordHeader(hdr3, 0, 370, hdr3, 5, this.output, hdr3, 0);
                                this.output.write(out3, 0, 5);
                                break;
                            // Strings become a 371 record sized from the text, with the text after
                            // the 4-byte column.
                            case 4:
                                short col4 = cell.column;
                                String text = (String) cell.value;

                                // textLength is used both for the header and for the write, so the
                                // record length matches the bytes sent.
                                int textLength = MathUtils.computeLengthProduct(text, 2, 8);
                                byte[] out4 = new byte[textLength];

                                System.arraycopy(ByteUtil.toBytes(col4), 0, out4, 0, 4);
                                BufferUtil.writeString(out4, 4, text);

                                byte[] hdr4 = new byte[8];
                                MathUtils.writeRecordHeader(hdr4, 0, 371, hdr4, textLength, this.output, hdr4, 0);
                                this.output.write(out4, 0, textLength);
                                break;
                            // Integers are widened to double and written as a 368 record, the same
                            // as numbers.
                            case 6:
                                short col5 = cell.column;
                                // The Integer is unboxed to int and then widened to double, which
                                // is exact for every int value.
                                double intValue = ((Integer) cell.value).intValue();
                                byte[] out5 = new byte[12];

                                System.arraycopy(ByteUtil.toBytes(col5), 0, out5, 0, 4);
                                System.arraycopy(ByteUtil.toDoubleBytes(intValue), 0, out5, 4, 8);

                                byte[] hdr5 = new byte[8];
                                MathUtils.writeRecordHeader(hdr5, 0, 368, hdr5, 12, this.output, hdr5, 0);
                                this.output.write(out5, 0, 12);
                                break;
                        }
                    }
                }

                // Every sheet that gets a begin record is closed with a 364 record, even when it
                // has no cells.
                byte[] endBuf = new byte[8];
                // writeEndRecord is passed the output, and no separate write of endBuf follows.
                MathUtils.writeEndRecord(endBuf, 0, 364, 1, this.output, endBuf, 0);
            }
        }

        // The 588 trailer is always written, even when nothing else was.
        byte[] finalBuf = new byte[8];
        // Nothing is written after the 588 record, so it is always the last bytes that write
        // sends.
        MathUtils.writeTrailerRecord(finalBuf, 0, 588, 1, this.output, finalBuf, 0);
    }

    public ExternalBookWriter(ExternalBookRef referent, SheetCells[] colProps) {
        // Both fields are public and can be replaced after construction; write reads them only
        // when it runs.
        this.worksheet = referent;
        this.columns = colProps;
    }
}
