// Stand-in for the ads SDK's ad reward: lets the code compile and run; no ad loads.
package unnamed;

public class RewardInfo {
}
