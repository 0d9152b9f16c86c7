/*
 * Builds a FORMULA record with the tokens copied to offset 20. The first 20 bytes are left zero
 * here.
 */
package unnamed;

/**
 * The FORMULA record (0x0006) of a cell: row, column and style at 0-5, the cached result at 6-13,
 * flags at 14, then at 20 the formula's tokens (their byte count first).
 */
public class FormulaCellRecord extends BasePacket {
    public FormulaCellRecord(byte[] tokens) {
        type = 0x0006;
        size = 20 + tokens.length;
        data = new byte[size];
        System.arraycopy(tokens, 0, data, 20, tokens.length);
    }
}
