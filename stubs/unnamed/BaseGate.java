// Stand-in for the ads SDK's ad-display gate: lets the code compile and run; shows nothing.
package unnamed;

public class BaseGate {
}
