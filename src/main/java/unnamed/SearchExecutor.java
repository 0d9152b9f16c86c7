/*
 * Binds a context, listener and query to three ClientApiCall hooks. callRemote forwards them to
 * RemoteClientApi.createSearchLoader, fetch hands them to the hub's local loader factory, and
 * onSearch reports search as unavailable and returns a NoOpAdManager. None of the hooks calls
 * another.
 */
package unnamed;

import android.content.Context;

/**
 * Creates a search loader through the remote API, locally, or falls back to a no-op manager.
 */
public final class SearchExecutor extends ClientApiCall {

    public final ClientApiHub repository;

    public final android.content.Context context;
    public final AdLoaderListener            request;
    public final String                query;

    @Override
    public final Object callRemote(RemoteClientApi api) {
        Context context = this.context;
        // The context crosses to the remote side inside a LocalObjectWrapper.
        return api.createSearchLoader(new LocalObjectWrapper<>(context), request, query, 204102000);
    }

    @Override
    public final Object fetch() {
        return repository.local.createLoader(context, request, query, null, 3);
    }

    public SearchExecutor(ClientApiHub repository, Context context, AdLoaderListener request, String query) {
        this.repository = repository;
        this.context = context;
        this.request = request;
        this.query = query;
    }

    @Override
    public final Object onSearch() {
        ClientApiHub.reportUnavailable(context, "search");
        return new NoOpAdManager();
    }
}
