// Stand-in for the ads SDK's ad callback options: lets the code compile and run; no ad loads.
package unnamed;

public interface AdCallback {
}
