// Stand-in for the ads SDK's host of an ad's deep links (holds the ad's configuration): lets the code compile and run; opens nothing.
package unnamed;

public class DeepLinkHost {
    public ConfigWrapper wrapper;
}
