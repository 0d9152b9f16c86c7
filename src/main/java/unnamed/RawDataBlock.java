package unnamed;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the raw data of a block read from a stream.
 */
public class RawDataBlock implements DataBlock {
    public static Logger log = LoggerFactory.getLogger(RawDataBlock.class);

    public byte[] data;
    public boolean hasData;
    public boolean incomplete;

    public RawDataBlock(InputStream inp, int length) {
        data = new byte[length];

        // Now read the data
        int read = StreamUtils2.readFully(inp, data);
        // Any byte read counts as data, even if the block is short.
        hasData = (read > 0);

        // Did we run out of data?
        if (read == -1) {
            // A result of -1 means the stream ended before any byte was read.
            incomplete = true;
        } else if (read != length) {
            // On a short read, the bytes past `read` stay zero.
            incomplete = true;

            String plural = "s";
            if (read == 1) plural = "";

            log.warn("Unable to read entire block; " + read + " byte" + plural + " read before EOF; expected " + length + " bytes");
        } else {
            incomplete = false;
        }
    }

    /**
     * Returns the raw data of the block
     *
     * @return The raw data of the block
     */
    @Override
    public byte[] getData() {
        // A short block is still returned as data. Only a block with no bytes fails.
        try {
            if (hasData) {
                return data;
            }
            throw new IOException("Cannot return empty data");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String toString() {
        // The size reported is the allocated length, not the number of bytes read.
        return MathStringHelpers.newBuilderWithString("RawDataBlock of size ").append(data.length).toString();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so a checked exception escapes undeclared.
        throw (T) thrown;
    }
}
