// Stand-in for the ads SDK's shared-preferences helper: lets the code compile and run; stores nothing.
package unnamed;

import android.content.Context;

public class PrefsStore {
    /** The stored request options: no test devices. */
    public final ConfigValues options = new ConfigValues();
    /** The ad request's parameters: none, as no ad is requested. */
    public final AdRequestParameters params = new AdRequestParameters();

    public static void saveValue(Context context, String key, String value) {
    }
}
