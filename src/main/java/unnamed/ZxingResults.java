/*
 * Converts zxing output into this code's types. toScanResult copies a Result's text, raw bytes,
 * format, points and metadata into a ScanResult. toControlException maps zxing's checked
 * ReaderException subtypes onto this package's shared exception instances. Both zxing readers,
 * whole-image and row-based, route through here.
 */
package unnamed;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.EnumMap;
import java.util.Map;

/** Turns what zxing's readers give (a Result, or a checked ReaderException) into this code's ScanResult and ControlExceptions. */
public final class ZxingResults {
    /**
     * A private constructor so the class cannot be instantiated.
     */
    private ZxingResults() {
    }

    public static ScanResult toScanResult(Result result) {
        ResultPoint[] found = result.getResultPoints();
        ResultPoint[] points = null;
        if (found != null) {
            points = new ResultPoint[found.length];
            for (int i = 0; i < found.length; i++) {
                // Points are copied into new ResultPoint objects and null slots stay null; a null
                // array gives null points.
                points[i] = found[i] == null ? null : new ResultPoint(found[i].getX(), found[i].getY());
            }
        }
        ScanResult scan = new ScanResult(result.getText(), result.getRawBytes(), points, result.getBarcodeFormat());
        Map<ResultMetadataType, Object> metadata = result.getResultMetadata();
        if (metadata != null) {
            // Metadata is copied into a new EnumMap before it is handed over.
            scan.addMetadata(new EnumMap<>(metadata));
        }
        return scan;
    }

    public static ControlException toControlException(ReaderException e) {
        if (e instanceof ChecksumException) {
            // The names clash with zxing's imported classes, so this package's exceptions are
            // written in full.
            return unnamed.ChecksumException.getChecksumInstance();
        }
        if (e instanceof FormatException) {
            return unnamed.FormatException.getFormatInstance();
        }
        // Any other ReaderException, such as zxing's NotFoundException, maps to the shared
        // NotFoundException.INSTANCE.
        return NotFoundException.INSTANCE;
    }
}
