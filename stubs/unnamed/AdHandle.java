// Stand-in for the ads SDK's ad handle: lets the code compile and run; holds no ad.
package unnamed;

public class AdHandle {
}
