/*
 * Copies a picture into out: the re-encoded bytes when any remain after the stream's position,
 * otherwise the original source bytes.
 */
package unnamed;

/** Stores a re-encoded picture in place of its source bytes. */
public class PictureConverter {
    public final byte[] source;
    public final ByteArrayOutput out;

    public PictureConverter(byte[] source, ByteArrayOutput out) {
        this.source = source;
        this.out = out;
    }

    /** Writes the encoded picture from its position to out; when nothing was encoded, the source as it is. */
    public void writeTo(ByteArrayOutput encoded) {
        // Counts from the current position to the end, so a length of 1000 with position 200
        // copies 800 bytes.
        int count = (int) (encoded.length() - encoded.position());
        // An empty or fully read stream falls back to the source.
        if (count <= 0) {
            out.write(source, 0, source.length);
            return;
        }
        byte[] bytes = new byte[count];
        encoded.read(bytes, 0, count);
        out.write(bytes, 0, count);
    }
}
