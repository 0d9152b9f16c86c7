/*
 * Serializes an ArgumentRef into a type 35 packet. The layout is a 2-byte option flags field, a
 * 4-byte sheet index, a length byte, an encoding flag byte, the name bytes from offset 8, and then
 * any formula bytes. size is computed first, and data is allocated to that size before anything is
 * copied in.
 */
package unnamed;

public class PacketWriter2 extends BasePacket {
    public PacketWriter2() {
        this.type = 35;
    }

    public void buildPacket(ArgumentRef argumentRef) {
        byte[] textBytes;
        if (argumentRef.isBuiltIn()) {
            textBytes = new byte[]{argumentRef.builtInIndex};
        } else {
            textBytes = ByteUtils.encode(argumentRef.field.name);
        }
        // For a name that encodes to 5 bytes and a 7-byte formula, size becomes 5 + 8 + 7 = 20.
        this.size = (short) (textBytes.length + 8);
        // The definition is read even for built-ins, so argumentRef.field must be non-null
        // here.
        byte[] formula = argumentRef.field.formulaBytes;
        if (formula != null) {
            this.size = (short) (this.size + ((short) formula.length));
        } else if (argumentRef.source.type == 0) {
            this.size = (short) (this.size + 2);
        }
        this.data = new byte[this.size];
        System.arraycopy(ByteUtil2.toBytes(argumentRef.field.optionFlags), 0, this.data, 0, 2);
        System.arraycopy(ByteUtil2.toBytes(argumentRef.field.sheetIndex), 0, this.data, 2, 4);
        if (argumentRef.isBuiltIn()) {
            // Built-ins store 1 as the length and leave byte 7 at zero.
            this.data[6] = 1;
        } else {
            this.data[6] = (byte) argumentRef.field.name.length();
            // set when the encoded length differs from the character count
            this.data[7] = (byte) (textBytes.length == argumentRef.field.name.length() ? 0 : 1);
        }
        System.arraycopy(textBytes, 0, this.data, 8, textBytes.length);
        byte[] formulaBytes = argumentRef.field.formulaBytes;
        if (formulaBytes != null) {
            System.arraycopy(formulaBytes, 0, this.data, textBytes.length + 8, formulaBytes.length);
        }
    }
}
