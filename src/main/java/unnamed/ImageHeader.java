package unnamed;

/** The identity of a stored picture: the digest of its bytes, its blip types and the read position. */
public class ImageHeader {
    public byte[] digest;
    public byte primaryType;
    public byte secondaryType;
    public int position;
}
