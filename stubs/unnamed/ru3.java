// Stand-in for the ads SDK's preferences supplier: lets the code compile and run; answers the app's ad-flag preferences, fetches nothing.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class ru3 implements Callable<SharedPreferences> {
    public final Context context;

    public ru3(Context context) {
        this.context = context;
    }

    @Override
    public SharedPreferences call() {
        return context.getSharedPreferences("google_ads_flags", Context.MODE_PRIVATE);
    }
}
