// Stand-in for the ads SDK's factory of ad sources: lets the code compile and run; it makes none, as no ad loads.
package unnamed;

public class AdSourceFactory {
}
