// Stand-in for part of the ads SDK's ad component module: lets the code compile and run; builds no ad.
package unnamed;

public final class ComponentImplementation {
}
