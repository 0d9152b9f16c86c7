// Stand-in for the ads SDK's internal helpers: lets the code compile and run; reports nothing.
package unnamed;

public class InternalUtils {
}
