// Stand-in for the ads SDK's remote client API (binder interface of the ads module): lets the code compile and run; no ads module is loaded.
package unnamed;

public interface RemoteClientApi {
    Object createSearchLoader(ObjectWrapper context, AdLoaderListener size, String query, int version);
}
