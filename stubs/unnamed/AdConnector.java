// Stand-in for the ads SDK's ad web view connector: lets the code compile and run; it connects nothing.
package unnamed;

public class AdConnector {
}
