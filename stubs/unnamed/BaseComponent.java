// Stand-in for an ads SDK component base: lets the code compile and run; does nothing.
package unnamed;

public class BaseComponent {
}
