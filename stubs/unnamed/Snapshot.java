// Stand-in for the ads SDK's ad-view state snapshot: lets the code compile and run; holds no ad state.
package unnamed;

public class Snapshot {
}
