// Stand-in for the ads SDK's interstitial launch parameters: lets the code compile and run; no ad is shown.
package unnamed;

public class LaunchParams {
}
