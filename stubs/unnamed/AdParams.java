// Stand-in for the ads SDK's ad-view parameters: lets the code compile and run; no ad is loaded, so it carries nothing.
package unnamed;

public interface AdParams {
}
