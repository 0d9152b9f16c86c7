/*
 * Writes one sheet's settings as a fixed sequence of records between an opening 0x81 record and a
 * closing 130 record. Between them come the name and flags, view options, page margins, the page
 * setup and layout blocks, optional extra data and up to four optional path strings. Each record
 * is built from the sheet info in data and written straight to output in the order shown. Each
 * optional record is skipped when its source is null.
 */
package unnamed;

public class SheetPacketWriter extends Writable
{
    public WorkbookWriter parent;
    public Workbook target;
    public SheetData data;

    @Override
    public void write()
    {
        WorkbookSheet sheetInfo = this.data.info;

        byte[] sheetBody = new byte[8];
        MathStringHelpers.writeComputedBytes(sheetBody, 0, 0x81, 1, this.output, sheetBody, 0);

        String sheetName = sheetInfo.name;
        // A null name gives a 14-byte body with no string; otherwise computeLengthProduct sizes
        // the body from the name.
        byte[] sheetNameBytes = new byte[(sheetName != null) ? MathStringHelpers.computeLengthProduct(sheetName, 2, 14) : 14];

        // putFields writes from offset 2 using the sheet flags, the constant 0x40 and the workbook
        // locale, and the name follows at offset 10.
        ByteBackedValue.putFields(sheetNameBytes, 2, sheetInfo.flags, 0x40, sheetInfo.workbook.getLocale());
        ByteUtils.writeString(sheetNameBytes, 10, sheetName);

        // record header: type, then body length
        byte[] temp = new byte[8];

        int pos = 0;
        pos = ByteBackedValue.putInt(temp, pos, 651);
        pos = ByteBackedValue.putInt(temp, pos, sheetNameBytes.length);

        this.output.write(temp, 0, pos);
        this.output.write(sheetNameBytes, 0, sheetNameBytes.length);

        byte[] headerCopy = new byte[8];
        MathStringHelpers.writeComputedBytesAlt(headerCopy, 0, 139, 1, this.output, headerCopy, 0);

        WorkbookSheet options = this.data.info;

        byte[] sheetOptionData = new byte[10];
        // Option body: byte 0 is 1 when the sheet is active, byte 1 stays zero, the zoom scale
        // fills bytes 2-5 and bytes 6-9 stay zero.
        sheetOptionData[0] = options.active ? (byte)1 : (byte)0;

        System.arraycopy(ByteUtil2.toBytes(options.zoomScale), 0, sheetOptionData, 2, 4);

        byte[] recordHeaderCopy = new byte[8];
        MathStringHelpers.writeNestedComputedBytes(recordHeaderCopy, 0, 141, recordHeaderCopy, sheetOptionData.length, this.output, recordHeaderCopy, 0);

        this.output.write(sheetOptionData, 0, sheetOptionData.length);

        byte[] headerCopy2 = new byte[8];
        MathStringHelpers.writeComputedBytesAlt(headerCopy2, 0, 142, 1, this.output, headerCopy2, 0);

        byte[] body = new byte[8];
        // Writes one byte more than putInt filled; that byte is zero because the array is newly
        // allocated.
        this.output.write(body, 0, ByteBackedValue.putInt(body, 0, 140) + 1);

        // Both locals come from separate getPageSetup calls: dimensions supplies the margins and
        // dimensionsRecord the layout writer, while the page setup writer below makes its own
        // call.
        PageSetup dimensionsRecord = sheetInfo.getPageSetup();
        PageSetup dimensions = sheetInfo.getPageSetup();

        // Six 8-byte margins in the order left, right, top, bottom, header, footer, so 48 bytes in
        // all.
        byte[] buf = new byte[48];

        System.arraycopy(ByteUtil2.toBytes8(dimensions.leftMargin), 0, buf, 0, 8);
        System.arraycopy(ByteUtil2.toBytes8(dimensions.rightMargin), 0, buf, 8, 8);
        System.arraycopy(ByteUtil2.toBytes8(dimensions.topMargin), 0, buf, 16, 8);
        System.arraycopy(ByteUtil2.toBytes8(dimensions.bottomMargin), 0, buf, 24, 8);
        System.arraycopy(ByteUtil2.toBytes8(dimensions.headerMargin), 0, buf, 32, 8);
        System.arraycopy(ByteUtil2.toBytes8(dimensions.footerMargin), 0, buf, 40, 8);

        byte[] tempHeaderCopy = new byte[8];
        MathStringHelpers.writeNestedComputedBytes(tempHeaderCopy, 0, 476, tempHeaderCopy, buf.length, this.output, tempHeaderCopy, 0);

        this.output.write(buf, 0, buf.length);

        PageSetupWriter labelCellBlock = new PageSetupWriter(sheetInfo.getPageSetup());
        labelCellBlock.writeTo(this.output);

        PageLayoutWriter sheetView = new PageLayoutWriter();
        sheetView.setSource(dimensionsRecord);
        sheetView.writeTo(this.output);

        byte[] rowOptionsHeaderCopy = new byte[8];
        MathStringHelpers.writeComputedBytesAlt(rowOptionsHeaderCopy, 0, 480, 1, this.output, rowOptionsHeaderCopy, 0);

        // The test reads the extra field directly, while the writer is built from getExtra().
        if(this.data.info.extra != null)
        {
            ArchiveHeader rowOptions = new ArchiveHeader(sheetInfo.getExtra());
            rowOptions.writeTo(this.output);
        }

        // data.picture is dereferenced without a check, so it must be set even when it has no
        // path; the four path records use types 550, 551, 552 and 562, and each body is only the
        // string.
        String path = this.data.picture.path;
        if(path != null)
        {
            byte[] pathBytes = new byte[MathStringHelpers.computeLengthProduct(path, 2, 4)];
            ByteUtils.writeString(pathBytes, 0, path);

            byte[] temp2 = new byte[8];

            int pos1 = 0;
            pos1 = ByteBackedValue.putInt(temp2, pos1, 550);
            pos1 = ByteBackedValue.putInt(temp2, pos1, pathBytes.length);

            this.output.write(temp2, 0, pos1);
            this.output.write(pathBytes, 0, pathBytes.length);
        }

        String path1 = this.data.overlayPath;
        if(path1 != null)
        {
            byte[] pathBytes1 = new byte[MathStringHelpers.computeLengthProduct(path1, 2, 4)];
            ByteUtils.writeString(pathBytes1, 0, path1);

            byte[] temp3 = new byte[8];

            int pos2 = 0;
            pos2 = ByteBackedValue.putInt(temp3, pos2, 551);
            pos2 = ByteBackedValue.putInt(temp3, pos2, pathBytes1.length);

            this.output.write(temp3, 0, pos2);
            this.output.write(pathBytes1, 0, pathBytes1.length);
        }

        String path2 = this.data.headerPath;
        if(path2 != null)
        {
            byte[] pathBytes2 = new byte[MathStringHelpers.computeLengthProduct(path2, 2, 4)];
            ByteUtils.writeString(pathBytes2, 0, path2);

            byte[] temp4 = new byte[8];

            int pos3 = 0;
            pos3 = ByteBackedValue.putInt(temp4, pos3, 552);
            pos3 = ByteBackedValue.putInt(temp4, pos3, pathBytes2.length);

            this.output.write(temp4, 0, pos3);
            this.output.write(pathBytes2, 0, pathBytes2.length);
        }

        String path3 = this.data.backgroundPath;
        if(path3 != null)
        {
            byte[] pathBytes3 = new byte[MathStringHelpers.computeLengthProduct(path3, 2, 4)];
            ByteUtils.writeString(pathBytes3, 0, path3);

            byte[] temp5 = new byte[8];

            int pos4 = 0;
            pos4 = ByteBackedValue.putInt(temp5, pos4, 562);
            pos4 = ByteBackedValue.putInt(temp5, pos4, pathBytes3.length);

            this.output.write(temp5, 0, pos4);
            this.output.write(pathBytes3, 0, pathBytes3.length);
        }

        byte[] endHeaderCopy = new byte[8];
        // Closing record paired with the 0x81 opening written at the start.
        MathStringHelpers.writeComputedBytes(endHeaderCopy, 0, 130, 1, this.output, endHeaderCopy, 0);
    }

    /**
     * target is read from parent.workbook at construction, so parent must be non-null, and later
     * changes to parent.workbook are not seen.
     */
    public SheetPacketWriter(WorkbookWriter parent, SheetData sheetData)
    {
        this.parent = parent;
        this.target = this.parent.workbook;
        this.data = sheetData;
    }
}
