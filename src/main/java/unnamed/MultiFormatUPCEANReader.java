/*
 * Adapts the library's combined UPC/EAN row reader to ZxingRowReader and passes the hints to it
 * unchanged.
 */
package unnamed;

import com.google.zxing.DecodeHintType;

import java.util.Map;

/** UPC-A, UPC-E, EAN-8 and EAN-13 rows, those the POSSIBLE_FORMATS hint names (zxing's reader). */
public final class MultiFormatUPCEANReader extends ZxingRowReader {
    public MultiFormatUPCEANReader(Map<DecodeHintType, ?> hints) {
        super(new com.google.zxing.oned.MultiFormatUPCEANReader(hints));
    }
}
