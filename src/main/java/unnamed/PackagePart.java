/*
 * Each part starts with an empty byte buffer and a relationship registry keyed by its own name.
 * bytes returns what has been written so far.
 */
package unnamed;

/** A part of a package: its name, content type, the bytes written to it, and the relationships it owns. */
public class PackagePart {
    public final String uri;
    public final String contentType;
    public ByteArrayOutput stream = new ByteArrayOutput(0);
    public final UrlRegistry relationships;

    public PackagePart(String uri, String contentType) {
        this.uri = uri;
        this.contentType = contentType;
        this.relationships = new UrlRegistry(uri);
    }

    /** What has been written to the part. */
    public byte[] bytes() {
        return stream.toByteArray();
    }
}
