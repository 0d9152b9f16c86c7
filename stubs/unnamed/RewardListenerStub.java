// Stand-in for the ads SDK's reward-listener binder: lets the code compile and run; no reward is given.
package unnamed;

public class RewardListenerStub {
}
