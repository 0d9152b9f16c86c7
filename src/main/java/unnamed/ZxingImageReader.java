/*
 * Decodes a whole image through a zxing Reader. The image value becomes a MatrixLuminanceSource,
 * then a HybridBinarizer turns it into a BinaryBitmap. zxing's Result and ReaderException are
 * translated by ZxingResults, and reset is forwarded to the wrapped reader.
 */
package unnamed;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/** A two-dimensional format that zxing's reader of that format decodes from the whole image. */
public abstract class ZxingImageReader implements BarcodeReader {
    public final Reader delegate;

    public ZxingImageReader(Reader delegate) {
        this.delegate = delegate;
    }

    @Override
    public ScanResult decode(LazyValueHolder image) {
        // Null hints leave zxing to use its defaults.
        return decode(image, null);
    }

    @Override
    public ScanResult decode(LazyValueHolder image, Map<DecodeHintType, ?> hints) {
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new MatrixLuminanceSource(image.getValue())));
        try {
            return ZxingResults.toScanResult(delegate.decode(bitmap, hints));
        } catch (ReaderException e) {
            // zxing's checked ReaderException is rethrown as this code's ControlException, so
            // callers never see zxing exception types.
            throw ZxingResults.toControlException(e);
        }
    }

    @Override
    public void reset() {
        delegate.reset();
    }
}
