// Stand-in for the ads SDK's ad-request info: lets the code compile and run; no ad is loaded, so it carries nothing.
package unnamed;

public class AdRequestInfo {
    /** The adapter the request went to. */
    public String name;
}
