// Stand-in for the ads SDK's reward (type and amount): lets the code compile and run; no reward is ever granted.
package unnamed;

public final class RewardItem {
    public final String type;
    public final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
