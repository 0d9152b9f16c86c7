/*
 * Holds one decoded code and its extras. Both constructors set contents and text to the same
 * string. Metadata starts null and is created or adopted only when putMetadata or addMetadata
 * first runs.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.EnumMap;
import java.util.Map;

/**
 * A decoded code: its text (contents), the raw bytes when the format has them, the points found in
 * the image, its format and metadata (country, issue number, ...). A result from the scanner screen
 * carries only the contents.
 */
public class ScanResult {
    public final String contents;
    public final String text;
    public final byte[] rawBytes;
    public ResultPoint[] points;
    public final BarcodeFormat format;
    public Map<ResultMetadataType, Object> metadata;

    public ScanResult(String contents) {
        // Only the text is known here, so bytes, points and format stay null.
        this(contents, null, null, null);
    }

    public ScanResult(String text, byte[] rawBytes, ResultPoint[] points, BarcodeFormat format) {
        this.contents = text;
        this.text = text;
        this.rawBytes = rawBytes;
        this.points = points;
        this.format = format;
    }

    public void putMetadata(ResultMetadataType type, Object value) {
        if (metadata == null) {
            // An EnumMap keyed by ResultMetadataType is created on the first put.
            metadata = new EnumMap<>(ResultMetadataType.class);
        }
        metadata.put(type, value);
    }

    public void addMetadata(Map<ResultMetadataType, Object> values) {
        if (values == null) {
            // A null map adds nothing.
            return;
        }
        if (metadata == null) {
            // The first map passed in becomes the metadata itself, so later puts write into the
            // caller's map.
            metadata = values;
        } else {
            metadata.putAll(values);
        }
    }
}
