/*
 * An immutable holder that pairs a picture's bytes with their measured type and size and with the
 * package path they are stored under.
 */
package unnamed;

/** An image stored once in a package: its part name, what it is, and its bytes. */
public class ImageResource {
    public final String path;
    public final ImageInfo2 info;
    public final byte[] data;

    public ImageResource(String path, ImageInfo2 info, byte[] data) {
        this.path = path;
        this.info = info;
        this.data = data;
    }
}
