// Stand-in for the ads SDK's ping reporter (reports SDK events to the ad server): lets the code compile and run; it never sends anything.
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class PingReporter {
    public final Set<String> sentPaths = Collections.emptySet();
    public final String version = "";
    public final String baseUrl = "";

    public String buildUrl(String base, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(base).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    /** Sends nothing: no ad server is reached from this build. */
    public void send(String url, Object extras) {
    }

    /** Reports an app event of an ad session: sends nothing either. */
    public void send(Context context, ClockSource versionInfo, boolean immediate, WriterState state, String path, String tag, Runnable done) {
    }
}
