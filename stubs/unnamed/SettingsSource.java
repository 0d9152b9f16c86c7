// Stand-in for the ads SDK's JS engine client (a connector to the engine, whose message routes it sets up): lets the code compile and run; no engine is made, so it serves nothing.
package unnamed;

import android.content.Context;

public final class SettingsSource {
    public final ClientConnector client;

    public SettingsSource(Context context, ClockSource versionInfo, String clientName) {
        this.client = new ClientConnector(context, versionInfo, clientName, new MessageRouteConfigurer(), new ResultPathInjector());
    }
}
