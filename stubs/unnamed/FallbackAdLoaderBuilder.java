// Stand-in for the ads SDK's local ad-loader builder used when no remote one is there: lets the code compile and run; it loads no ad.
package unnamed;

public class FallbackAdLoaderBuilder {
}
