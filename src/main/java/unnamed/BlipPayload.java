/*
 * Holds the body of a picture record and measures it. The data constructor derives instance,
 * record type and compression from the owner's imageType. computeLength and getExtraLength then
 * size the record from the fields set so far. isMetafile decides both the 34-byte header versus
 * the 1-byte tag and the default compression.
 */
package unnamed;

/**
 * The payload of a picture record (a blip): record instance and type, optional second id, the metafile header
 * values (uncompressed size, compression 0 deflate / 254 none, filter 254) or the bitmap tag, and the data.
 */
public class BlipPayload {
    public final BlipImage owner;
    public short instance;
    public short recordType;
    public byte[] secondaryUid;
    public int uncompressedSize;
    /**
     * The data constructor sets this to 0 for metafiles; every other type keeps 254.
     */
    public byte compression = (byte) 254;
    public byte filter = (byte) 254;
    public byte tag = (byte) 255;
    public byte[] data;

    public BlipPayload(BlipImage owner) {
        this.owner = owner;
    }

    /** New data of the owner's type; a metafile's data is deflated from uncompressedSize bytes. */
    public BlipPayload(BlipImage owner, byte[] data, int uncompressedSize) {
        this(owner);
        this.data = data;
        this.uncompressedSize = uncompressedSize;
        switch (owner.imageType) {
            case 2: instance = 980; break;
            case 3: instance = 534; break;
            case 4: instance = 1346; break;
            case 5: instance = 1130; break;
            case 7: instance = 1960; break;
            default: instance = 1760; break;
        }
        // Example: imageType 5 gives record type 0xF01D and instance 1130, and the record carries
        // no metafile header.
        recordType = (short) (0xF018 + owner.imageType);
        if (isMetafile()) {
            compression = 0;
        }
    }

    /** EMF, WMF and PICT records carry a metafile header. */
    public boolean isMetafile() {
        return owner.imageType >= 2 && owner.imageType <= 4;
    }

    /** The record length after its 8-byte header: ids, metafile header (34) or tag (1), data. */
    public long computeLength() {
        // The 16 is the fixed record id. Example: a metafile with no secondary id and 100 data
        // bytes measures 16 + 34 + 100 = 150.
        long length = 16 + (secondaryUid != null ? secondaryUid.length : 0) + (isMetafile() ? 34 : 1);
        return length + (data != null ? data.length : 0);
    }

    /** The record length before the data: ids and the metafile header or tag. */
    public int getExtraLength() {
        // Needs data set, because data.length is read; for the example above this gives 50.
        return (int) computeLength() - data.length;
    }
}
