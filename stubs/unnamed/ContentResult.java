// Stand-in for the ads SDK's precached ad body: lets the code compile and run; no ad body is fetched.
package unnamed;

public class ContentResult {
    public String content;
}
