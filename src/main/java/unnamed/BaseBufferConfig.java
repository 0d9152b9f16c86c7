package unnamed;

/**
 * A BIFF record being built: record type, body size and body bytes, plus option flags that some
 * records carry.
 */
public class BaseBufferConfig {
    public short type;
    public short size;
    public byte[] data;
    public int flags;
}
