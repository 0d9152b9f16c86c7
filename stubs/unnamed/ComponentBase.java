// Stand-in for an ads/analytics SDK component base: lets the code compile and run; does nothing.
package unnamed;

public class ComponentBase {
}
