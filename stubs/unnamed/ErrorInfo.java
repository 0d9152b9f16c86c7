// Stand-in for the ads SDK's signals request (its identifier and the response body read for it): lets the code compile and run; no ad request is made.
package unnamed;

public class ErrorInfo {
    public String identifier;
    public String body;
}
