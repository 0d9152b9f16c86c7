/*
 * A plain, mutable holder that a reader fills field by field; nothing here checks or links the
 * values.
 */
package unnamed;

/** The identity of a stored picture: the digest of its bytes, its blip types and the read position. */
public class ImageHeader {
    public byte[] digest;
    public byte primaryType;
    public byte secondaryType;
    public int position;
    /** The store entry's tag, reference count and flags byte. */
    public short typeCode;
    public int sizeField;
    public byte flags;
}
