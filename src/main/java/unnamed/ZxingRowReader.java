/*
 * Decodes one row through a wrapped zxing one-dimensional reader and translates its Result and
 * ReaderException via ZxingResults; reset is forwarded.
 */
package unnamed;

import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.common.BitArray;

import java.util.Map;

/** A one-dimensional format whose rows zxing's reader of that format decodes. */
public abstract class ZxingRowReader extends OneDReader {
    /**
     * The zxing type is written in full because this class extends a OneDReader of its own
     * package.
     */
    public final com.google.zxing.oned.OneDReader delegate;

    public ZxingRowReader(com.google.zxing.oned.OneDReader delegate) {
        this.delegate = delegate;
    }

    @Override
    public ScanResult decodeRow(int rowNumber, BitArray row, Map<DecodeHintType, ?> hints) {
        try {
            return ZxingResults.toScanResult(delegate.decodeRow(rowNumber, row, hints));
        } catch (ReaderException e) {
            throw ZxingResults.toControlException(e);
        }
    }

    @Override
    public void reset() {
        delegate.reset();
    }
}
