// Stand-in for the ads SDK's loaded-ad type of an ad loader: lets the code compile and run; no ad loads.
package unnamed;

public class AdSettings {
}
