// Stand-in for the ads SDK's client factory: lets the code compile and run; it holds no remote creator and records nothing.
package unnamed;

import android.content.Context;

public class AdClientFactory {
    public AdLoaderBuilderCreator b;

    /** Notes which ad type fell back to the local client: nothing is recorded here. */
    public static void b(Context context, String adType) {
    }
}
