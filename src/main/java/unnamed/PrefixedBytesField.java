/*
 * Writes a byte payload as an encoded value under field number 3, with the type code prepended as
 * one byte; computeSize counts the same bytes.
 */
package unnamed;

import java.io.IOException;

public class PrefixedBytesField extends BaseBytesField
{

    @Override
    public void writeTo(final CodedOutput out) throws IOException
    {
        byte[] bytes = this.bytes;

        final byte[] prefixedBytes = new byte[bytes.length + 1];
        // Only the low 8 bits of type survive the cast.
        prefixedBytes[0] = (byte) type;
        System.arraycopy(bytes, 0, prefixedBytes, 1, prefixedBytes.length - 1);

        out.writeEncoded(3, prefixedBytes);
    }

    public PrefixedBytesField(final byte[] bytes, final int type) {
        super(bytes, type);
    }

    @Override
    public int computeSize()
    {
        // Returns 1 plus the length prefix size plus the payload with its type byte: 5 payload
        // bytes give 1 + 6 + VarintUtil.lengthSize(6).
        final int encodedLength = bytes.length + 1;
        final int valueSize = encodedLength + VarintUtil.lengthSize(encodedLength);
        return 1 + valueSize;
    }

    @Override
    public boolean isRepeated()
    {
        // A primitive encoding, even when the payload is empty.
        return false;
    }
}
