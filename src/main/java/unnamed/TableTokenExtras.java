/*
 * Measures how far the extra data of a table token runs, so a reader can step past it.
 */
package unnamed;

// Sizes of the additional data that formula tokens keep after the token stream.
public class TableTokenExtras {
    // Bytes of additional data a table token (0x18 0x19) at pos owns, starting at extraPos: none unless
    // bits 4-5 of its flags byte are 0x20, else up to three length-prefixed blocks (as CodeInstructionReader skips them).
    public static int getPtgSize(Workbook2 wb, byte[] code, int pos, int extraPos) {
        if ((code[pos + 5] & 0x30) != 0x20) {
            return 0;
        }
        int p = extraPos;
        boolean hasSecond = code[p] != 0;
        // Each first block is a 5-byte head with a 16-bit character count at offset 3, doubled; a
        // count of 4 gives 5+8 = 13 bytes.
        p += 5 + ((ByteUtil2.readShort(code, p + 3) & 0xffff) << 1);
        if (hasSecond) {
            p += 2;
            boolean hasThird = code[p] == 0x02;
            // After a 2-byte step, the second block has a 6-byte head with its count at offset 4.
            p += 6 + ((ByteUtil2.readShort(code, p + 4) & 0xffff) << 1);
            if (hasThird) {
                p += 5 + ((ByteUtil2.readShort(code, p + 3) & 0xffff) << 1);
            }
        }
        // A token with only a first block of count 4 returns 13.
        return p - extraPos;
    }
}
