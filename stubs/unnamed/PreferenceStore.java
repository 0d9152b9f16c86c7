// Stand-in for the analytics SDK's preference store: lets the code compile and run; keeps the values in a private
// preferences file of the app and sends nothing anywhere.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    public final Context context;
    public final Host host = new Host();

    public PreferenceStore(Context context) {
        this.context = context;
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences("measurement_stand_in", Context.MODE_PRIVATE);
    }

    public void checkOnWorkerThread() {
    }

    public static final class Host {
        public final Clock clock = new Clock();
    }

    public static final class Clock {
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    }
}
