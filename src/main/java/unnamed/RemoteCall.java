package unnamed;

/**
 * Call contract over OkHttp: expose its Request, execute for a Response, or cancel.
 */
public interface RemoteCall extends Cloneable {
    void cancel();

    okhttp3.Request getRequest();

    okhttp3.Response execute();
}
