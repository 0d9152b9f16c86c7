// Stand-in for the ads SDK's full-screen content callback: lets the code compile and run; no ad loads, so it is never used.
package unnamed;

public interface FullScreenCallback {
}
