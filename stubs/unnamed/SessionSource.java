// Stand-in for the ads SDK's request session (context, version info, executor and request options of an ad request): lets the code compile and run; no ad request is made.
package unnamed;

import com.google.common.util.concurrent.MoreExecutors;

import android.content.Context;

import java.util.concurrent.Executor;

public class SessionSource {
    public Context context;
    public ClockSource versionInfo;
    public Executor executor = MoreExecutors.directExecutor();
    public PrefsStore request = new PrefsStore();
}
