/*
 * Copies the zxing library's message ids into constants, so handlers can tell decode,
 * decode-result, result-point and preview-failure messages apart.
 */
package unnamed;

import com.google.zxing.client.android.R;

/** The scanner library's message ids (its R.id values). */
public final class ScannerIds {
    public static final int zxing_decode = R.id.zxing_decode;
    public static final int zxing_decode_failed = R.id.zxing_decode_failed;
    public static final int zxing_decode_succeeded = R.id.zxing_decode_succeeded;
    public static final int zxing_possible_result_points = R.id.zxing_possible_result_points;
    public static final int zxing_preview_failed = R.id.zxing_preview_failed;
}
