/*
 * Holds the running state of one PDF being written and also starts the output. The constructor
 * writes the header lines first. It then creates the owner context, and after it the information
 * dictionary and catalog that take that context as their owner. Object numbers and element names
 * come from two separate counters that only grow, so each number and each name is handed out once.
 */
package unnamed;

/**
 * The state of a PDF document being written: the object numbers handed out so far, the writer, the objects
 * written at the end (objects: page resources and links), the information dictionary, the catalog, the page
 * being written, and the file identifiers of the trailer.
 */
public class DocumentState {
    public int objectCount;
    public PdfSettings settings;
    public PdfWriter writer;
    public final ObjectRegistry objects = new ObjectRegistry();
    public Owner context;
    public DocumentInfo info;
    public Catalog catalog;
    /** The security handler, or null for a file that is not encrypted. */
    public Encrypter encrypter;
    public byte[] id1;
    public byte[] id2;
    /** The output is closed after the trailer; otherwise the caller still owns it. */
    public boolean closeWriter;
    public PageWriter currentPage;
    public final ImageSettings imageSettings = new ImageSettings();
    private int nameCount;

    public DocumentState(ByteStream output, PdfSettings settings) {
        this.writer = new PdfWriter(output);
        // the header, and a comment of bytes above 127 that marks the file as binary
        writer.writeLine("%PDF-1.4");
        writer.writeLine("%\u00e2\u00e3\u00cf\u00d3");
        this.settings = settings;
        // The context must exist before info and catalog are built, since both receive it as their
        // owner.
        this.context = new Owner(this);
        this.info = new DocumentInfo(context);
        this.catalog = new Catalog(context);
    }

    /** The number of a new indirect object: 1, 2, 3 ... */
    public int newObject() {
        // The pre-increment makes the first call return 1, so object 0 is never handed out.
        return ++objectCount;
    }

    /** A name no other element of the document has, e.g. "E12". */
    public String newName() {
        // This counter is separate from objectCount, so the name E1 and object 1 can exist side by
        // side.
        return "E" + (++nameCount);
    }

    /** An identifier in hex digits, e.g. "0A1B". */
    public String hexId(byte[] id) {
        return ByteUtil2.toHex(id);
    }

    /** How images are written: compressionLevel (pixels per inch above which an image is resampled, 0: never), mode (5: resampled). */
    public static class ImageSettings {
        public int compressionLevel;
        public int mode;
    }
}
