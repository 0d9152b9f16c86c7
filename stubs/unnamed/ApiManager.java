// Stand-in for the Play-services client API manager: lets the code compile and run; it connects to nothing.
package unnamed;

public class ApiManager {
    /** A connection to a Play-services client. */
    public static class ClientConnection<O> {
    }
}
