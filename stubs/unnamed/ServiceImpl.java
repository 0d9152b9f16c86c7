// Stand-in for the ads SDK's ad service component (opens an ad's links, from its context, ad size, name, clock, storage and config): lets the code compile and run; it opens nothing.
package unnamed;

import android.content.Context;
import android.net.Uri;

public class ServiceImpl implements ServiceRef {
    public final Context context;

    public ServiceImpl(Context context, AdLoaderListener adSize, String name, Clock clock, Storage storage, Config4 config) {
        this.context = context;
    }

    public ServiceImpl(TaskExecutor executor, Context context, String apiKey, ListenableExecutorService clock) {
        this.context = context;
    }

    /** An ad's link: not opened, as no ad is shown. */
    public void openUri(Uri uri) {
    }
}
