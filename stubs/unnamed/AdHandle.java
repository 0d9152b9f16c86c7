// Stand-in for the ads SDK's loaded-ad handle: lets the code compile and run; it holds no ad.
package unnamed;

public class AdHandle {
    public void destroy() {
    }
}
