// Stand-in for the ads SDK's ad loader: lets the code compile and run; loads no ad.
package unnamed;

public class AdLoader {
}
