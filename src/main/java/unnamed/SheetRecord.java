/*
 * Serializes a DefinedNameRecord into a type-24 packet: the constructor first sums the byte size,
 * then fills a 14-byte header, the name or built-in code, the formula bytes after their first two,
 * and up to four optional texts. Each string takes one flag byte, 0 when encoding yields one byte
 * per character and 1 otherwise, plus its encoded bytes. The size pass and the write pass must
 * agree, or arraycopy runs past the end of data.
 */
package unnamed;

public class SheetRecord extends BasePacket {
    public SheetRecord(DefinedNameRecord sheetRecord) {
        this.type = (short) 24;
        FieldInfo header = sheetRecord.definition;
        // 14-byte fixed header, followed by the name, the formula data and the optional texts
        this.size = (short) 14;
        byte[] thumbnail = header.formulaData;
        if (thumbnail != null) {
            // The first two formula bytes are stored in the header at offsets 4 and 5, so only the
            // rest adds to the size.
            this.size = (short) (this.size + (short) (thumbnail.length - 2));
        }

        // A built-in name (type 0) takes two bytes, the flag slot at 14 and the code at 15; a user
        // name takes its character count, doubled when not single-byte, plus the flag byte.
        // Example: name Abc with 7 formula bytes and no texts gives 14 + 5 + 4 = 23.
        this.size = (short) (sheetRecord.getNameType() == 0 ? this.size + 2 : this.size + (short) ((ByteUtils.isSingleByte(sheetRecord.definition.name) ? sheetRecord.definition.name.length() : sheetRecord.definition.name.length() * 2) + 1));
        String text = sheetRecord.menuText;
        if (text != null) {
            this.size = (short) (this.size + (short) ((ByteUtils.isSingleByte(text) ? sheetRecord.menuText.length() : sheetRecord.menuText.length() * 2) + 1));
        }

        text = sheetRecord.description;
        if (text != null) {
            this.size = (short) (this.size + (short) ((ByteUtils.isSingleByte(text) ? sheetRecord.description.length() : sheetRecord.description.length() * 2) + 1));
        }

        text = sheetRecord.helpText;
        if (text != null) {
            this.size = (short) (this.size + (short) ((ByteUtils.isSingleByte(text) ? sheetRecord.helpText.length() : sheetRecord.helpText.length() * 2) + 1));
        }

        text = sheetRecord.statusText;
        if (text != null) {
            this.size = (short) (this.size + (short) ((ByteUtils.isSingleByte(text) ? sheetRecord.statusText.length() : sheetRecord.statusText.length() * 2) + 1));
        }

        this.data = new byte[this.size];
        System.arraycopy(ByteUtil2.toBytes(sheetRecord.definition.optionFlags), 0, this.data, 0, 2);
        this.data[2] = sheetRecord.keyboardShortcut;
        // Character count of the name, or 1 for a built-in name's single code byte.
        this.data[3] = (byte) (sheetRecord.getNameType() == 0 ? 1 : sheetRecord.definition.name.length());
        thumbnail = sheetRecord.definition.formulaData;
        if (thumbnail != null) {
            System.arraycopy(thumbnail, 0, this.data, 4, 2);
        }

        // Bytes 6 and 7 stay zero; bytes 10 to 13 hold each optional text's character count, 0
        // when absent.
        System.arraycopy(ByteUtil2.toBytes(sheetRecord.definition.sheetIndex), 0, this.data, 8, 2);
        this.data[10] = (byte) (sheetRecord.menuText == null ? 0 : sheetRecord.menuText.length());
        this.data[11] = (byte) (sheetRecord.description == null ? 0 : sheetRecord.description.length());
        this.data[12] = (byte) (sheetRecord.helpText == null ? 0 : sheetRecord.helpText.length());
        this.data[13] = (byte) (sheetRecord.statusText == null ? 0 : sheetRecord.statusText.length());
        int offset = 15;
        byte[] encoded;
        int next;
        // Built-ins leave flag byte 14 at zero and put the code at 15; an empty user name writes
        // only the flag, so the next data starts at 15. In the example, Abc fills 15 to 17 and
        // offset becomes 18.
        if (sheetRecord.getNameType() == 0) {
            this.data[15] = sheetRecord.builtinCode;
            offset = 16;
        } else {
            String name = sheetRecord.definition.name;
            if (!"".equals(name)) {
                encoded = ByteUtils.encode(name);
                this.data[14] = (byte) (encoded.length == name.length() ? 0 : 1);
                System.arraycopy(encoded, 0, this.data, 15, encoded.length);
                offset = 15 + encoded.length;
            } else {
                this.data[14] = 0;
            }
        }

        thumbnail = sheetRecord.definition.formulaData;
        if (thumbnail != null) {
            // In the example, formula bytes 2 to 6 go to offsets 18 through 22 and offset moves to
            // 23, which equals the size.
            System.arraycopy(thumbnail, 2, this.data, offset, thumbnail.length - 2);
            offset += sheetRecord.definition.formulaData.length - 2;
        }

        text = sheetRecord.menuText;
        if (text != null) {
            encoded = ByteUtils.encode(text);
            next = offset + 1;
            // Flag byte first, then the encoded text; offset moves past both for the next field.
            this.data[offset] = (byte) (encoded.length == text.length() ? 0 : 1);
            System.arraycopy(encoded, 0, this.data, next, encoded.length);
            offset = next + encoded.length;
        }

        text = sheetRecord.description;
        if (text != null) {
            encoded = ByteUtils.encode(text);
            next = offset + 1;
            this.data[offset] = (byte) (encoded.length == text.length() ? 0 : 1);
            System.arraycopy(encoded, 0, this.data, next, encoded.length);
            offset = next + encoded.length;
        }

        text = sheetRecord.helpText;
        if (text != null) {
            encoded = ByteUtils.encode(text);
            next = offset + 1;
            this.data[offset] = (byte) (encoded.length == text.length() ? 0 : 1);
            System.arraycopy(encoded, 0, this.data, next, encoded.length);
            offset = next + encoded.length;
        }

        text = sheetRecord.statusText;
        if (text != null) {
            encoded = ByteUtils.encode(text);
            next = offset + 1;
            this.data[offset] = (byte) (encoded.length == text.length() ? 0 : 1);
            // Status text is the last field, so offset is not advanced.
            System.arraycopy(encoded, 0, this.data, next, encoded.length);
        }

    }
}
