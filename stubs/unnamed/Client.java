// Stand-in for the ads SDK's logging client (reports ad sessions to the ad server): lets the code compile and run; it sends nothing.
package unnamed;

import org.json.JSONObject;

public class Client {
    public Client(ClientConfig config) {
    }

    public Client(String sessionId, ClockSource settings, String appId, JSONObject extras, boolean enabled) {
    }
}
