// Stand-in for the ads SDK's web-view bridge callback: lets the code compile and run; no ad is loaded, so it carries nothing.
package unnamed;

public interface BridgeCallback {
}
