// Stand-in for the ads SDK's navigation helper (one of its process-wide components): lets the code compile and run; it does nothing.
package unnamed;

public class NavigationHelper {
}
