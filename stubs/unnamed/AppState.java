// Stand-in for the ads SDK's app state (its context and version info): lets the code compile and run; holds no ad state.
package unnamed;

import android.content.Context;

public class AppState {
    public Context context;
    public ClockSource versionInfo;
}
