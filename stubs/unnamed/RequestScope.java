// Stand-in for the ads SDK's per-request module (the ad source's load and the request's callback): lets the code compile and run; no ad loads.
package unnamed;

public class RequestScope {
    public RequestScope(Object load, RequestCallback callback) {
    }
}
