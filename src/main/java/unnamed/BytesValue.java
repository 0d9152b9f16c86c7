/*
 * Holds a byte string that is compared and hashed by content, written under tag 20 and shown as
 * hex.
 */
package unnamed;

import java.io.IOException;

/**
 * Byte string value, written with tag 20.
 */
public class BytesValue extends DataObject {
    public byte[] bytes;

    public BytesValue(byte[] bytes) {
        this.bytes = PreferenceHelper.copyOf(bytes);
    }

    @Override
    public boolean isRepeated() {
        // A primitive encoding, even when bytes is empty.
        return false;
    }

    @Override
    public boolean equalsValue(DataObject obj) {
        if (!(obj instanceof BytesValue)) {
            return false;
        }
        BytesValue other = (BytesValue)obj;
        // Only another BytesValue with equal bytes matches.
        return PreferenceHelper.bytesEqual(this.bytes, other.bytes);
    }

    @Override
    public int hashCode() {
        // Hashes the bytes, just as equality compares them.
        return PreferenceHelper.hashBytes(bytes);
    }

    @Override
    public void writeTo(CodedOutput out) throws IOException {
        out.writeEncoded(20, bytes);
    }

    @Override
    public int computeSize() {
        // The tag byte, the length prefix and the data: for 3 bytes whose length takes one byte, 1
        // + 1 + 3 = 5.
        return VarintUtil.lengthSize(bytes.length) + bytes.length + 1;
    }

    @Override
    public String toString() {
        return toEncodedString();
    }

    public String toEncodedString() {
        return HexUtil.toHexString(bytes);
    }
}
