// Stand-in for the ads SDK's helpers: lets the code compile and run; logs and sends nothing.
package unnamed;

public class AdUtil {
}
