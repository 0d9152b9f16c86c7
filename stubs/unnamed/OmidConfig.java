// Stand-in for the ads SDK's native-ad measurement (OMID) set-up: lets the code compile and run; nothing is measured and no ad web view is made.
package unnamed;

import android.content.Context;

public class OmidConfig {
    public Context context;
    public NavigationHandler options;
    public FileStore versionInfo;
    public MessageFactory tracker;
    public EventTracker handle;
}
