/*
 * Serialises a string as a length-prefixed block through a BinaryWriter.
 */
package unnamed;

/** A string written as a block: its length (4 bytes) then its UTF-16LE characters. */
public class StringBlock {
    public final String text;

    public StringBlock(String text) {
        this.text = text;
    }

    public void write(BinaryWriter writer) {
        // The whole block is built in one array, sized by computeLengthSum and filled by
        // writeString from offset 0, so the writer gets it in a single call.
        byte[] data = new byte[MathStringHelpers.computeLengthSum(text, 2, 4, 0)];
        ByteUtils.writeString(data, 0, text);
        writer.writeBytes(data);
    }
}
