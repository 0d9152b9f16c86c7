// Stand-in for the ads SDK's mediation adapter failure: lets the code compile and run; no ad loads.
package unnamed;

public class AdapterCallException extends Exception {
    public AdapterCallException(Throwable cause) {
        super(cause);
    }
}
