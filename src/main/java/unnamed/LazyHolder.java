/*
 * Has three public fields and no methods, so callers keep the relation between them themselves.
 */
package unnamed;

/**
 * A message field kept as it was read: pending holds its unparsed bytes until value is parsed from
 * them, cachedBytes the encoding of value once it was computed. Setting value clears both.
 */
public class LazyHolder {
    public ByteInput pending;
    public ConfigSource2 value;
    public ByteInput cachedBytes;
}
