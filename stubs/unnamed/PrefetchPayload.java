// Stand-in for the ads SDK's prefetched ad payload: lets the code compile and run; no ad is prefetched.
package unnamed;

public class PrefetchPayload {
}
