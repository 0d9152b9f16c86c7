// Stand-in for the ads SDK's network request logger and response listener: lets the code compile and run; logging is off, nothing is logged and no response arrives.
package unnamed;

public class NetworkRequestLogger {
    public NetworkRequestLogger(String tag) {
    }

    public static boolean isEnabled() {
        return false;
    }

    public void log(String event, JsonWritable params) {
    }

    public void onResponse(String response) {
    }
}
