/*
 * Reads QR codes from an image by wrapping zxing's QRCodeReader in ZxingImageReader.
 */
package unnamed;

/** QR codes (zxing's reader). */
public final class QrCodeReader extends ZxingImageReader {
    public QrCodeReader() {
        super(new com.google.zxing.qrcode.QRCodeReader());
    }
}
