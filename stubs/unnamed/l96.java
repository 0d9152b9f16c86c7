// Stand-in for the ads SDK's ad request context (the request and its server parameters): lets the code compile and run; no ad loads.
package unnamed;

public class l96 {
    public final Request a = new Request();

    public static class Request {
        public p96 a;
    }
}
