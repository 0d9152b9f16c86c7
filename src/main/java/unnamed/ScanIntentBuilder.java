/*
 * Collects what starting a zxing scan from an activity needs: the formats to accept, extra intent
 * values and the capture screen class. When the scan returns, parseActivityResult turns the result
 * intent into a ScanResult carrying only the decoded contents.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * What a scan request to the zxing scanner screen carries: the accepted formats, the extras and
 * the screen to start; its result is read back with zxing-android-embedded's IntentIntegrator.
 */
public class ScanIntentBuilder {
    public static final Collection<String> QR_FORMATS = Collections.singletonList(IntentIntegrator.QR_CODE);
    /**
     * The one-dimensional barcode formats that IntentIntegrator groups together.
     */
    public static final Collection<String> BARCODE_FORMATS = IntentIntegrator.ONE_D_CODE_TYPES;

    public final Activity activity;
    public final Map<String, Object> extras = new HashMap<>();
    public Collection<String> formats;
    public Class<?> captureActivityClass;

    public ScanIntentBuilder(Activity activity) {
        this.activity = activity;
    }

    /** The scan's result for the scanner's request code, or null for any other request. */
    public static ScanResult parseActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // IntentIntegrator returns null for request codes that are not its own. Otherwise only the
        // contents are kept, so the ScanResult's bytes, points and format stay null.
        return result == null ? null : new ScanResult(result.getContents());
    }
}
