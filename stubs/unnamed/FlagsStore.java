// Stand-in for the ads SDK's flags store (flags handed to its JS engine, with the time of the last update): lets the code compile and run; there are no ads flags and no engine takes them.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class FlagsStore {
    public interface Writer {
        ListenableFuture<?> write(JSONObject flags);
    }

    public final Object lock = new Object();
    public Context context;
    public SharedPreferences prefs;
    public Writer writer = flags -> new ImmediateFuture.Failed<>(new IllegalStateException("no ads JS engine takes flags"));

    /** The ads flags to hand on: none. */
    public static JSONObject collectFlags(Context context) {
        return new JSONObject();
    }
}
