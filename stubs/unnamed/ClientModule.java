// Stand-in for the ads SDK's logging-client module (its context and settings): lets the code compile and run; no client logs anything.
package unnamed;

import android.content.Context;

public class ClientModule {
    public Context context;
    public ClockSource settings;
}
