// Stand-in for the ads SDK's logging-client configuration: lets the code compile and run; no client logs anything.
package unnamed;

import android.content.Context;

public class ClientConfig {
    public final Context context;
    public final ClockSource settings;

    public ClientConfig(Context context, ClockSource settings) {
        this.context = context;
        this.settings = settings;
    }
}
