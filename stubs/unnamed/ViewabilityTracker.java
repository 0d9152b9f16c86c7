// Stand-in for the ads SDK's viewability tracker: lets the code compile and run; measures nothing.
package unnamed;

public class ViewabilityTracker {
}
