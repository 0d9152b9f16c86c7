// Stand-in for the ads SDK's mediation ad loader (and the texts of its adapters' load errors): lets the code compile and run; no adapter loads an ad.
package unnamed;

public class ErrorMessages<R, C, L> {
    /** The text of an adapter's load error. */
    public static String getMessage(String adapter, int code) {
        return "Adapter " + adapter + " failed to load an ad: error " + code;
    }
}
