/*
 * Reads the offset-size byte of a CFF INDEX from the shared FontDataInput, which advances its
 * position by one.
 */
package unnamed;

/** Where FieldReader reads a CFF INDEX from: the font's bytes, and the offset size byte before the offsets. */
public class FontIndexSource {
    public final FontDataInput input;

    public FontIndexSource(FontDataInput input) {
        this.input = input;
    }

    /** The byte count (1 to 4) of each offset that follows. */
    public short readWidth() {
        // Masking reads 0x80 as 128 rather than -128.
        return (short) (input.readBytes(1)[0] & 0xff);
    }
}
