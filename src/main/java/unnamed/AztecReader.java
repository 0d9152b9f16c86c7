/*
 * Passes a new zxing Aztec reader to the ZxingImageReader wrapper.
 */
package unnamed;

/** Aztec codes (zxing's reader). */
public final class AztecReader extends ZxingImageReader {
    public AztecReader() {
        super(new com.google.zxing.aztec.AztecReader());
    }
}
