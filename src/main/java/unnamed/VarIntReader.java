package unnamed;

/**
 * Reads variable length integers whose byte count is given by the position of the first set bit
 * in the leading byte.
 */
public final class VarIntReader {

    public final BitReader buffer;
    public int bytesConsumed;

    public VarIntReader() {
        this.buffer = new BitReader(8);
    }

    /**
     * Example: first byte 0x41 stops the mask at 64, so length is 1 and the value starts at 1. A
     * next byte of 0x23 gives (1 << 8) + 0x23 = 291.
     */
    public final long readVarInt(ExtractorInput input) {
        input.readFully(buffer.data, 0, 1, false);
        int firstByte = buffer.data[0] & 0xFF;
        if (firstByte == 0) {
            // No length marker in the first byte; not supported.
            return Long.MIN_VALUE;
        }

        // The position of the most-significant set bit in the first byte gives the number of
        // additional bytes that follow.
        int mask = 128;
        int length = 0;
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            length++;
        }

        // Mask out the marker to get our value without the marker.
        long value = firstByte & ~mask;

        input.readFully(this.buffer.data, 1, length, false);
        for (int i = 0; i < length; i++) {
            value = (value << 8) + (this.buffer.data[i + 1] & 0xFF);
        }

        // This keeps a running total across calls and is never reset here.
        this.bytesConsumed += (1 + length);
        return value;
    }

}
