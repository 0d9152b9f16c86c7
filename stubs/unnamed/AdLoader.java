// Stand-in for the ads SDK's ad loader: lets the code compile and run; it loads no ad.
package unnamed;

public class AdLoader {
    public AdLoader(Object... parts) {
    }
}
