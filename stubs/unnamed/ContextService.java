// Stand-in for the ads SDK's context service: lets the code compile and run; shows/fetches nothing.
package unnamed;

import android.content.Context;

public final class ContextService {
    public final ProviderFactory5 executor;
    public final Context context;

    public ContextService(ProviderFactory5 executor, Context context) {
        this.executor = executor;
        this.context = context;
    }
}
