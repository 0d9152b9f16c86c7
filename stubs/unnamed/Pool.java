// Stand-in for the ads SDK's ad-view pool (makes the ad's web view): lets the code compile and run; pools and makes nothing.
package unnamed;

import org.json.JSONObject;

import java.util.concurrent.Executor;

public abstract class Pool {
    public abstract ViewHolder createView(Executor executor, AppSettings settings, JSONObject adConfig);
}
