// Stand-in for the ads SDK's context-bound service object: lets the code compile and run; shows/fetches nothing.
package unnamed;

import android.content.Context;

public final class ContextBoundObject {
    public final Context context;
    public final ListenableExecutorService executor;

    public ContextBoundObject(Context context, ListenableExecutorService executor) {
        this.context = context;
        this.executor = executor;
    }
}
