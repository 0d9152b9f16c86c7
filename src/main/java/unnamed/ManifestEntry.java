/*
 * Holds one manifest entry in public, mutable fields. The four-argument constructor first runs the
 * two-argument one, so only it replaces the -1 size. Both constructors leave encryption null.
 */
package unnamed;

/** A file-entry of an ODF package's manifest: media type, path, version, plain size (-1 when unknown) and encryption. */
public class ManifestEntry {
    public String mediaType;
    public String path;
    public String version;
    public int size = -1;
    public EncryptionData encryption;

    public ManifestEntry(String mediaType, String path) {
        this.mediaType = mediaType;
        this.path = path;
    }

    public ManifestEntry(String mediaType, String path, String version, int size) {
        this(mediaType, path);
        this.version = version;
        this.size = size;
    }
}
