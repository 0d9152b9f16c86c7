/*
 * Supplies a ViewHierarchyCollector asynchronously: createBuilder wraps this provider in a new
 * AdViewTask and submits it to the adManager executor, and the returned ListenableFuture completes
 * with the task's result.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public final class AdViewProvider implements ComponentBuilderProvider<ViewHierarchyCollector> {
    public final ListenableExecutorService adManager;
    public final Context context;
    public final AdRequestParameters settings;
    /**
     * May be null, since the constructor accepts a nullable ViewGroup here.
     */
    public final View adView;

    public AdViewProvider(
            ListenableExecutorService adManager,
            Context context,
            AdRequestParameters settings,
            @Nullable ViewGroup adView) {
        this.adManager = adManager;
        this.context = context;
        this.settings = settings;
        this.adView = adView;
    }

    @Override
    public final ListenableFuture<ViewHierarchyCollector> createBuilder() {
        return adManager.submit(
                new AdViewTask(
                        this));
    }
}
