// Stand-in for the ads SDK's context service: lets the code compile and run; shows/fetches nothing.
package unnamed;

import android.content.Context;

public final class ContextService {
    public final ListenableExecutorService executor;
    public final Context context;

    public ContextService(ListenableExecutorService executor, Context context) {
        this.executor = executor;
        this.context = context;
    }
}
