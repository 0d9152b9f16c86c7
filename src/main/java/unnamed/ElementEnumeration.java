/*
 * Walks the bytes one tag-length-value element at a time, advancing pos past each one;
 * hasMoreElements only compares pos with the array length.
 */
package unnamed;

import java.util.Arrays;
import java.util.Enumeration;

/**
 * Reads the elements of DER-encoded sequence contents one by one: a nested SEQUENCE becomes an
 * EncodedSequence (itself decoded when read), any other element an EncodedElement.
 */
public class ElementEnumeration implements Enumeration {
    public final byte[] data;
    public int pos;

    public ElementEnumeration(byte[] data) {
        this.data = data;
    }

    @Override
    public boolean hasMoreElements() {
        return pos < data.length;
    }

    @Override
    public Object nextElement() {
        // Masking with 0xff keeps bytes above 127 positive; the top three bits become flags and
        // the low five the tag.
        int b = data[pos++] & 0xff;
        int flags = b & 0xe0;
        int tagNo = b & 0x1f;
        // Five set low bits mean a long tag, built from 7-bit groups until a byte lacks its high
        // bit: 0x81 0x01 gives 129.
        if (tagNo == 0x1f) {
            tagNo = 0;
            do {
                b = data[pos++] & 0xff;
                tagNo = tagNo << 7 | b & 0x7f;
            } while ((b & 0x80) != 0);
        }
        int length = data[pos++] & 0xff;
        // Long form: the low bits count the length bytes, so 0x82 0x01 0x00 gives 256.
        if (length > 127) {
            int size = length & 0x7f;
            if (size == 0) {
                throw new IllegalStateException("indefinite length in a DER encoding");
            }
            length = 0;
            while (size-- > 0) {
                length = length << 8 | data[pos++] & 0xff;
            }
        }
        byte[] contents = Arrays.copyOfRange(data, pos, pos + length);
        pos += length;
        if (flags == 0x20 && tagNo == 16) {
            return new EncodedSequence(contents);
        }
        return new EncodedElement(flags, tagNo, contents);
    }
}
