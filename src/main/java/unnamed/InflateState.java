/*
 * Mutable holder whose fields are not checked here; whoever sets them keeps them consistent with
 * each other.
 */
package unnamed;

/** The inflate side of a CodecStream: its block decoder, wrapping (noWrap 1: raw deflate, no zlib header), window bits and mode. */
public class InflateState {
    public BlockInflater blocks;
    public int noWrap;
    public int windowBits;
    public int mode;
}
