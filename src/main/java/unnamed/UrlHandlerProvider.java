/*
 * Supplies AdResponse builders asynchronously: createBuilder submits a HandlerFactory built from
 * this provider, giving it access to adManager and context, and returns the pending future.
 * findViewHandler is a static helper that asks PackageManager which activity would open a URI with
 * ACTION_VIEW.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

public final class UrlHandlerProvider implements ComponentBuilderProvider<AdResponse> {
    public final ListenableExecutorService adManager;
    public final Context context;

    public UrlHandlerProvider(ListenableExecutorService adManager, Context context) {
        this.adManager = adManager;
        this.context = context;
    }

    @Override
    public final ListenableFuture<AdResponse> createBuilder() {
        return adManager.submit(new HandlerFactory(this));
    }

    /**
     * Returns the activity that would open the URI with ACTION_VIEW, or null if there is none.
     */
    public static ResolveInfo findViewHandler(PackageManager packageManager, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // MATCH_DEFAULT_ONLY limits the result to activities that accept the default category, as
        // an implicit view intent needs.
        return packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }
}
