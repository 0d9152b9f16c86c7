// Stand-in for the ads SDK's ad-view state listener: lets the code compile and run; no ad view changes state.
package unnamed;

public interface Listener3 {
}
