// Stand-in for the ads SDK's session of a loaded ad: lets the code compile and run; no ad is loaded.
package unnamed;

public interface AdSession {
}
