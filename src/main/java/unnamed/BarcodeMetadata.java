/*
 * Holds decoded PDF417 metadata as final fields; the constructor's only computation is the total
 * row count.
 */
package unnamed;

/** What the row indicator columns of a PDF417 barcode tell: column count, row counts and error correction level. */
public final class BarcodeMetadata {
    /** Column count. */
    public final int startIndex;
    /** Rows of the upper part. */
    public final int blockB;
    /** Rows of the lower part. */
    public final int offset;
    /** Error correction level. */
    public final int blockA;
    /** Row count: both parts. */
    public final int maxBox;

    public BarcodeMetadata(int startIndex, int blockB, int offset, int blockA) {
        this.startIndex = startIndex;
        this.blockB = blockB;
        this.offset = offset;
        this.blockA = blockA;
        // Example: 10 upper rows (blockB) and 5 lower rows (offset) give maxBox 15.
        this.maxBox = blockB + offset;
    }
}
