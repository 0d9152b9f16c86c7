// Stand-in for the ads SDK's advertising-id signal task (AndroidIdFallback's owner): lets the code compile and run; it holds the app's Context and collects no signal.
package unnamed;

import android.content.Context;

public final class Context3 {
    public final Context context;

    public Context3(Context context) {
        this.context = context;
    }
}
