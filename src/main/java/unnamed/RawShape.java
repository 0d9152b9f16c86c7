/*
 * An abstract image with public fields for record bytes, the picture's offset and a count.
 */
package unnamed;

/**
 * A picture store entry still held as the record it was read from: the record bytes, where the
 * picture starts in them, and the entry's reference count.
 */
public abstract class RawShape extends BaseImage {
    public byte[] data;
    public int offset;
    public int sizeValue;
}
