// Stand-in for the ads SDK's settings of an ad web view: lets the code compile and run; no ad web view is made.
package unnamed;

public class ViewConfig {
}
