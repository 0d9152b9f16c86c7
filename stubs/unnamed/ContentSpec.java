// Stand-in for the ads SDK's ad HTML of an ad response (its base URL and body): lets the code compile and run; no ad response arrives, so it holds none.
package unnamed;

public class ContentSpec {
    public String baseUrl;
    public String body;
}
