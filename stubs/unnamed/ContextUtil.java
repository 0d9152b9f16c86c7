// Stand-in for the ads SDK's context wrapper for service clients: lets the code compile and run; hands on the application context.
package unnamed;

import android.content.Context;

public final class ContextUtil {
    public static Context wrap(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
