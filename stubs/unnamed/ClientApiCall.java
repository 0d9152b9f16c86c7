// Stand-in for the ads SDK's client API call (tries the remote ads module, then the local one, then a fallback): lets the code compile and run; no ads module answers.
package unnamed;

public abstract class ClientApiCall {
    public abstract Object callRemote(RemoteClientApi api);

    public abstract Object fetch();

    public abstract Object onSearch();
}
