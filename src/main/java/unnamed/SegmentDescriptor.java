/*
 * The constructor decodes the flag word and the position word found at offset into public fields.
 * initialize is idempotent: it loads the charset only while the field is still null.
 */
package unnamed;

import java.nio.charset.Charset;

/**
 * The 8-byte descriptor of a piece of a Word document's text: where its bytes start in the
 * document stream and whether they are 2-byte (UTF-16LE) or 1-byte (code page 1252) characters.
 */
public class SegmentDescriptor {
    /** The code page of 1-byte pieces, set by initialize. */
    public static Charset narrowCharset;

    public short flags;
    public int filePosition;
    public boolean wideChars;

    public static void initialize() {
        if (narrowCharset == null) {
            narrowCharset = Charset.forName("windows-1252");
        }
    }

    public SegmentDescriptor(byte[] data, int offset) {
        // Little-endian: data[offset] is the low byte, so bytes 0x34 then 0x12 give 0x1234.
        this.flags = (short) ((data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8);
        int fc = ByteUtil2.readInt(data, offset + 2);
        // Bit 30 marks 1-byte text, whose position is stored doubled.
        if ((fc & 0x40000000) == 0) {
            this.wideChars = true;
            this.filePosition = fc;
        } else {
            this.wideChars = false;
            // Example: a stored word of 0x40000800 has bit 30 cleared to 0x800, which is halved to
            // 0x400.
            this.filePosition = (fc & ~0x40000000) / 2;
        }
    }
}
