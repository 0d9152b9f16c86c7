// Stand-in for the ads SDK's mediation adapter failure: lets the code compile and run; no ad loads.
package unnamed;

public class w96 extends Exception {
    public w96(Throwable cause) {
        super(cause);
    }
}
