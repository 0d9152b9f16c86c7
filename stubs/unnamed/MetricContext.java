// Stand-in for the ads SDK's signal-collection context (the loaded signal code and its listener): lets the code compile and run; loads no code, so no signal method is found and nothing runs.
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

public final class MetricContext {
    public MetricsListener listener;
    /** The app context the signal methods read; none, as no signal code is loaded. */
    public Context context;

    public Method getMethod(String className, String signature) {
        return null;
    }
}
