// Stand-in for the ads SDK's custom-rendered ad signals component (tags click and impression URLs with view signals from its JS engine): lets the code compile and run; no JS engine runs, so signal requests fail at once and no URL is tagged.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import android.content.Context;
import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class UriUtils {
    /** The ad servers whose URLs get signals: none, as no ad is served. */
    public static final List<String> hosts = Collections.emptyList();
    public static final List<String> paths = Collections.emptyList();
    public static final String NAS_SCHEME = "";
    public static final String NAS_HOST = "";

    public final Context context;
    public final Executor executor;
    public final SignalSourceProvider signalSource;
    /** The client version of the signal request: 0, no ads SDK client runs. */
    public final ClientVersion config = new ClientVersion();

    public static final class ClientVersion {
        public final int version = 0;
    }

    public UriUtils(Context context, Executor executor, SignalSourceProvider signalSource) {
        this.context = context;
        this.executor = executor;
        this.signalSource = signalSource;
    }

    public static boolean matches(Uri uri, List<String> hosts, List<String> paths) {
        return hosts.contains(uri.getHost()) && paths.contains(uri.getPath());
    }

    public static boolean isNasUri(Uri uri, String scheme, String host) {
        return scheme.equals(uri.getScheme()) && host.equals(uri.getHost());
    }

    public static Uri withParameter(Uri uri, String name, String value) {
        return uri.buildUpon().appendQueryParameter(name, value).build();
    }

    public static Uri appendParam(Uri uri, String name, String value) {
        return withParameter(uri, name, value);
    }

    /** Signals from the JS function of that name: none, no JS engine runs. */
    public ListenableFuture<String> requestSignals(String function) {
        return new ImmediateFuture.Failed<>(new IllegalStateException("no ads JS engine for " + function));
    }

    public ListenableFuture<String> getEngineFunction(String function) {
        return requestSignals(function);
    }
}
