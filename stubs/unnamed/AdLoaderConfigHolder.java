// Stand-in for the ads SDK's ad-size signal input: lets the code compile and run; no ad request is built.
package unnamed;

public class AdLoaderConfigHolder {
}
