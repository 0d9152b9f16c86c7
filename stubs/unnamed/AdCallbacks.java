// Stand-in for the ads SDK's ad callback types: lets the code compile and run; no ad calls back.
package unnamed;

public class AdCallbacks {
    public interface RewardListener {
    }
}
