// Stand-in for the ads SDK's ad-request event messages: lets the code compile and run; no event is sent.
package unnamed;

public class AdRequestEvents {
    /** The ad format an ad request is for. */
    public enum AdFormat {
        AD_INITIATER_UNSPECIFIED, BANNER, INTERSTITIAL, AD_LOADER, REWARD_BASED_VIDEO_AD
    }
}
