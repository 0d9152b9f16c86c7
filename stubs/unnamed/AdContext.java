// Stand-in for the ads SDK's native-ad context: lets the code compile and run; no native ad loads.
package unnamed;

public interface AdContext {
}
