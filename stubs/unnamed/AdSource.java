// Stand-in for the ads SDK's mediation adapter of a loaded ad: lets the code compile and run; no ad is loaded.
package unnamed;

public class AdSource {
}
