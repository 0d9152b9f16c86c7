// Stand-in for Play-services status helpers: lets the code compile and run; no Play-services call is made.
package unnamed;

public class StatusUtil {
}
