/*
 * Wraps one java.util.zip Inflater, whose nowrap mode follows the state's noWrap flag, and resets
 * it between streams.
 */
package unnamed;

import java.util.zip.Inflater;

/** Decodes the deflate blocks of a stream, through java.util.zip's Inflater. */
public class BlockInflater {
    public final Inflater inflater;

    public BlockInflater(CodecStream stream, InflateState state, int windowSize) {
        this.inflater = new Inflater(state.noWrap != 0);
    }

    /** Starts over; check, when given, receives the checksum of the data inflated so far. */
    public void reset(CodecStream stream, long[] check) {
        // The checksum is read before the reset, because reset clears the running Adler-32 value.
        if (check != null) {
            check[0] = inflater.getAdler();
        }
        inflater.reset();
    }
}
