package unnamed;

import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

public final class VarintReader {
    public static final long[] varintMasks = new long[]{128, 64, 32, 16, 8, 4, 2, 1};  // bit masks for each varint length
    public final byte[] buffer = new byte[8];
    public int length;      // 1 once the first byte has been read, else 0
    public int varintLength;  // total varint length (determined from first byte)

    public final long readVarint(ExtractorInput input, boolean allowEndOfStream, boolean stripLengthMarker, int maxAllowedLength) throws IOException, InterruptedException {
        // If an earlier call threw after the first byte, length is still 1 and that byte is not
        // read again.
        if (this.length == 0) {
            // read first byte
            if (!((DefaultExtractorInput) input).readFully(this.buffer, 0, 1, allowEndOfStream)) {
                // -1 means the first byte could not be read.
                return -1;
            }

            // determine varint length from first byte
            int mask = this.buffer[0] & 255;
            // The highest set bit gives the length: 0x80 gives 1, 0x40 gives 2, up to 0x01 giving
            // 8. A zero byte gives -1.
            this.varintLength = findVarintLength(mask);
            if (this.varintLength == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }

            this.length = 1;
        }

        // check if varint is too long
        if (this.varintLength > maxAllowedLength) {
            this.length = 0;
            // -2 marks a varint longer than allowed. Its remaining bytes are left unread.
            return -2;
        }

        // read remaining bytes
        if (this.varintLength != 1) {
            ((DefaultExtractorInput) input).readFully(this.buffer, 1, this.varintLength - 1, false);
        }

        this.length = 0;
        return decodeVarint(this.buffer, this.varintLength, stripLengthMarker);
    }

    // decode varint from bytes with optional bit stripping
    public static long decodeVarint(byte[] bytes, int len, boolean stripMarkerBits) {
        // Big-endian. For bytes 0x41 0x23 with length 2, stripping gives 0x0123 = 291; without
        // stripping the result is 0x4123 = 16675.
        long result = bytes[0] & 255;
        if (stripMarkerBits) {
            result &= ~varintMasks[len - 1];
        }
        for (int i = 1; i < len; i++) {
            result <<= 8;
            result |= (long) (bytes[i] & 255);
        }
        return result;
    }

    // find which bit is set to determine varint length
    public static int findVarintLength(int firstByte) {
        for (int len = 0; len < varintMasks.length; len++) {
            if ((varintMasks[len] & (long) firstByte) != 0) {
                return len + 1;
            }
        }
        return -1;
    }
}
