// Stand-in for the ads SDK's parent ad-unit node: lets the code compile and run; holds nothing.
package unnamed;

public final class AdUnit {
}
