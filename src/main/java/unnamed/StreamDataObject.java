/*
 * Reads the whole stream at construction and keeps the bytes for writeTo and computeSize, which
 * must agree on the layout. try-with-resources closes the stream even if reading throws. Equality
 * and hash use the bytes only, so a constructed and a primitive object with the same content are
 * equal.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * An OCTET STRING holding all the bytes of a stream (read and closed at construction): written
 * primitive (tag 0x04), or, when constructed, as one 0x04 segment inside tag 0x24.
 */
public class StreamDataObject extends DataObject {
    public final byte[] bytes;
    public final boolean constructed;

    public StreamDataObject(InputStream stream, boolean constructed) throws IOException {
        try (InputStream in = stream) {
            this.bytes = StreamUtils2.readAllBytes(in);
        }
        this.constructed = constructed;
    }

    @Override
    public boolean isRepeated() {
        return constructed;
    }

    @Override
    public void writeTo(CodedOutput out) throws IOException {
        if (!constructed) {
            out.writeEncoded(0x04, bytes);
            return;
        }
        // The inner 0x04 segment is encoded into its own buffer first, since the outer 0x24 length
        // needs its full size.
        ByteArrayOutputStream segment = new ByteArrayOutputStream();
        new CodedOutput(segment).writeEncoded(0x04, bytes);
        out.writeEncoded(0x24, segment.toByteArray());
    }

    @Override
    public int computeSize() {
        int size = 1 + VarintUtil.lengthSize(bytes.length) + bytes.length;
        // Tag byte plus length bytes plus content. If lengthSize gives 1 for small lengths, 5
        // bytes make 7, and the constructed form wraps that into 1 + 1 + 7 = 9.
        return constructed ? 1 + VarintUtil.lengthSize(size) + size : size;
    }

    @Override
    public boolean equalsValue(DataObject other) {
        return other instanceof StreamDataObject && Arrays.equals(bytes, ((StreamDataObject) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
