// Stand-in for the ads SDK's prefetch session handler: lets the code compile and run; no ad is prefetched.
package unnamed;

public class SessionHandler {
}
