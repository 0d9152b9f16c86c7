// Stand-in for the ads SDK's reward listener set: lets the code compile and run; no reward is given.
package unnamed;

public class RewardDispatcher {
    public void dispatch(RewardEvent event) {
    }

    public void notifyCompleted() {
    }
}
