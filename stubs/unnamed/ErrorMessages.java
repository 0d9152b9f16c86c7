// Stand-in for the ads SDK's mediation ad loader (and the texts of its adapters' load errors): lets the code compile and run; no adapter loads an ad.
package unnamed;

public class ErrorMessages<R, C, L> {
    /** Loads an adapter's ad for a request: no adapter is loaded here. */
    public interface Handler {
        void handle(ResultPair request, AppSettings response, RequestContext session);
    }

    public Handler handler = (request, response, session) -> { };

    /** The text of an adapter's load error. */
    public static String getMessage(String adapter, int code) {
        return "Adapter " + adapter + " failed to load an ad: error " + code;
    }
}
