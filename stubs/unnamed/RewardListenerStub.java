// Stand-in for the ads SDK's reward listener (a binder stub): lets the code compile and run; no reward event comes.
package unnamed;

public abstract class RewardListenerStub {
    public abstract void forwardEvent(RewardEvent event);
}
