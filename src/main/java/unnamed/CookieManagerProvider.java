/*
 * Provider that builds a future for a WEBVIEW_COOKIE task. The task gets the cookie manager for
 * the provided context, runs a CookieManagerCallable on it on the task factory's executor with a
 * one-second timeout, and falls back to CookieFallbacks.DEFAULT on any Exception. The built handle
 * is returned as a ListenableFuture.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import javax.inject.Provider;
import android.content.Context;
import android.webkit.CookieManager;

import java.util.concurrent.TimeUnit;

public final class CookieManagerProvider implements Provider<Object> {
    public final Provider<TaskGraph> configProvider;
    public final Provider<Context> contextProvider;

    public CookieManagerProvider(Provider<TaskGraph> configProvider, Provider<Context> contextProvider) {
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        TaskFactory config = configProvider.get();
        Context context = contextProvider.get();
        CookieManager cookieManager = AppComponents.instance.webViewHelper.getCookieManager(context);
        PendingTask cookieTask = config.newTask(TaskType.WEBVIEW_COOKIE);
        // catching is chained after withTimeout, so a failure raised by the timeout step also
        // reaches the fallback if it is an Exception.
        TaskBuilder builder = cookieTask.then(new CookieManagerCallable(cookieManager), cookieTask.factory.executor).withTimeout(1L, TimeUnit.SECONDS);
        Class exceptionType = Exception.class;
        AsyncFallback fallback = CookieFallbacks.DEFAULT;
        TaskHandle handle = builder.catching(exceptionType, new FallbackAdapter(fallback)).build();
        // Fails with this message if build returns null, because this provider must not return
        // null.
        Preconditions.checkNotNull(handle, "Cannot return null from a non-@Nullable @Provides method");
        return (ListenableFuture) handle;
    }
}
