/*
 * Declares what each barcode format's reader offers: decode with or without zxing hints, and reset
 * between images.
 */
package unnamed;

import com.google.zxing.DecodeHintType;

import java.util.Map;

/** Finds and decodes a code in a binarized image. A failed decode throws a ControlException (NotFoundException, ...). */
public interface BarcodeReader {
    ScanResult decode(LazyValueHolder image);

    ScanResult decode(LazyValueHolder image, Map<DecodeHintType, ?> hints);

    /** Forgets what earlier decodes left behind. */
    void reset();
}
